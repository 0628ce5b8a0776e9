/*
 * Uploads one image to a URL as a multipart/form-data POST over HttpURLConnection and reports the
 * outcome as a string. It writes three text fields, then the file part, then the closing boundary,
 * and then reads the reply. Every outcome becomes the returned string: the reply body on HTTP 200,
 * the status code otherwise, "file not found" for a null file, and "failed" on URL or I/O errors.
 */
package com.renvelia.android.human.jhuman.utils;

import android.util.Log;

import com.renvelia.android.human.jhuman.App;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UploadImage {
    private static final String TAG = "uploadFile";
    /**
     * Milliseconds for both connect and read, so 100000000 ms is about 27.8 hours.
     */
    private static final int TIME_OUT = 100000000; // 超时时间
    private static final String CHARSET = "utf-8"; // 设置编码
    /**
     * Separates the parts: every part begins with -- plus this value, and the body ends with --
     * plus this value plus --.
     */
    private static final String BOUNDARY = "FlPm4LpSXsE";
    private static final String CONTENT_TYPE = "multipart/form-data"; // 内容类型
    private static final String PREFIX = "--";
    private static final String LINE_END = "\r\n";

    /**
     * 
     * @param file
     *            要上传的文件
     * @param RequestURL
     *            请求的rul
     * @return 返回的信息
     */
    public static String uploadFile(File file, String RequestURL) {
        try {
        HttpURLConnection conn = (HttpURLConnection) new URL(RequestURL).openConnection();
        conn.setReadTimeout(TIME_OUT);
        conn.setConnectTimeout(TIME_OUT);
        conn.setDoInput(true); // 允许输入流
        conn.setDoOutput(true); // 允许输出流
        conn.setUseCaches(false); // 不允许使用缓存
        conn.setRequestMethod("POST"); // 请求方式
        conn.setRequestProperty("Charset", CHARSET);// 设置编码
        conn.setRequestProperty("Connection", "keep-alive");// 维持长连接
        conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
        if (file != null) {

            OutputStream outputStream = conn.getOutputStream();
            DataOutputStream dos = new DataOutputStream(outputStream);
            // The names carry their own quotes because they are pasted straight into the
            // Content-Disposition header; value_arr lines up index by index, so docName gets the
            // file name, docType gets jpg and uid gets App.userId.
            String[] param_arr = { "\"docName\"", "\"docType\"", "\"uid\"" };
            String[] value_arr = { file.getName(), "jpg", App.userId };
            // Each field becomes --boundary, CRLF, the disposition header, a blank line, the value
            // and CRLF; getBytes uses the platform default charset.
            for (int i = 0; i < param_arr.length; i++) {
                StringBuffer sb = new StringBuffer();
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(LINE_END);
                sb.append("Content-Disposition: form-data; name=" + param_arr[i] + LINE_END);
                sb.append(LINE_END);
                sb.append(value_arr[i]);
                sb.append(LINE_END);
                dos.write(sb.toString().getBytes());
            }

            StringBuffer sb = new StringBuffer();
            sb.append(PREFIX);
            sb.append(BOUNDARY);
            sb.append(LINE_END);
            sb.append("Content-Disposition: form-data; name=\"data\";" + "filename=\"" + file.getName() + "\"" + LINE_END);
            sb.append("Content-Type: image/jpg" + LINE_END);
            sb.append(LINE_END);
            dos.write(sb.toString().getBytes());

            // File bytes are copied in 1024-byte chunks, and the finally block closes the file
            // even if a write fails.
            InputStream is = new FileInputStream(file);
            try {
                byte[] bytes = new byte[1024];
                int len = 0;
                while ((len = is.read(bytes)) != -1) {
                    dos.write(bytes, 0, len);
                }
            } finally {
                is.close();
            }

            // This CRLF ends the file data before the --boundary-- terminator; without it the last
            // boundary would not start on its own line.
            dos.write(LINE_END.getBytes());
            byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
            dos.write(end_data);
            dos.flush();
            dos.close();
            /**
             * 获取响应码 200=成功 当响应成功，获取响应的流
             */
            int res = conn.getResponseCode();
            Log.e(TAG, "response code:" + res);
            // sb here is the file part header, so the log shows the URL followed by that header.
            Log.e(TAG + "-------------", RequestURL + sb.toString());
            if (res == HttpURLConnection.HTTP_OK) {
                StringBuffer response = new StringBuffer();
                BufferedReader input = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String oneLine;
                // readLine drops line breaks, so a reply of several lines comes back joined into
                // one line.
                while ((oneLine = input.readLine()) != null) {
                    response.append(oneLine);
                }
                input.close();
                conn.disconnect();
                return response.toString();
            }else{
                conn.disconnect();
                // A status such as 500 comes back as the string "500".
                return res+"";
            }
        } else {
            return "file not found";
        }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return "failed";
        } catch (IOException e) {
            e.printStackTrace();
            return "failed";
        }

    }


}
