/*
 * Builds and sends a multipart/form-data POST by hand over HttpURLConnection. Text fields go
 * first, then each file streamed from disk, then the closing boundary, and the whole response body
 * is returned decoded as UTF-8. An IOException is turned into a JSON error string, so an I/O
 * failure still yields text with a state field.
 */
package com.renvelia.android.human.jhuman.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpClientUtils {
    private static final String BOUNDARY = "----JhumanFormBoundary";

    /**
     * 以 multipart/form-data 提交文本字段和文件（fileMap 的值为本地文件路径），返回响应内容
     */
    public static String formUpload(String url, Map<String, String> textMap, Map<String, String> fileMap) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Both limits are 30000 ms: thirty seconds for connecting and thirty for each read.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            OutputStream out = conn.getOutputStream();
            if (textMap != null) {
                for (Map.Entry<String, String> entry : textMap.entrySet()) {
                    // Each text part is the dashed boundary line, a Content-Disposition header
                    // naming the field, a blank line, the value and CRLF. Keys and values are
                    // written as given.
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
                }
            }
            if (fileMap != null) {
                for (Map.Entry<String, String> entry : fileMap.entrySet()) {
                    File file = new File(entry.getValue());
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    InputStream in = new FileInputStream(file);
                    copy(in, out);
                    in.close();
                    out.write("\r\n".getBytes("UTF-8"));
                }
            }
            // The boundary with trailing dashes ends the body; with both maps null it is the only
            // thing sent.
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            out.close();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // HttpURLConnection throws IOException here for an error status such as 404, so those
            // responses also come back as the fallback JSON below.
            InputStream in = conn.getInputStream();
            copy(in, body);
            in.close();
            conn.disconnect();
            return body.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // 调用处直接按 JSON 解析并读取 state，失败时也返回同样格式
            return "{\"state\":1,\"message\":\"网络连接失败\"}";
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int len;
        // read returns -1 at the end of the stream, so a 10000-byte file is copied as 4096, 4096
        // and 1808 bytes.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
