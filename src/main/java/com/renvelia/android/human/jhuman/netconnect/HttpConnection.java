/*
 * Static HTTP helpers. CommonRequest sends a JSON request through one lazily created Volley queue,
 * adds optional query parameters built by transferGetParams, and reports to a RequestListener.
 * uploadHeaderImage posts a file as multipart data through xUtils and reports to a
 * MyResultInterface. The queue is the only state the helpers share.
 */
package com.renvelia.android.human.jhuman.netconnect;

import android.net.Uri;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.renvelia.android.human.jhuman.App;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.http.body.MultipartBody;
import org.xutils.x;

public class HttpConnection {
    /**
     * Created on the first CommonRequest with the application context and reused after that.
     */
    private static RequestQueue queue;

    public static void CommonRequest(boolean isPost, String url, Map<String, Object> getMap, JSONObject object, final RequestListener<JSONObject> listener) {
        if (queue == null) {
            queue = Volley.newRequestQueue(App.getAppContext());
        }
        // transferGetParams puts '&' before every pair, so after a trailing '?' its first
        // character is dropped. For example, url "a.html?" with {page=1} becomes "a.html?page=1".
        // An empty map adds nothing.
        if (getMap != null) {
            String paramsInfo = transferGetParams(getMap);
            if (url.endsWith("?") && !paramsInfo.isEmpty()) {
                url += paramsInfo.substring(1);
            } else {
                url += paramsInfo;
            }
        }
        int Method;
        if (isPost) {
            Method = Request.Method.POST;
        } else {
            Method = Request.Method.GET;
        }

        // object is the request body for both POST and GET. A JSONException thrown by the listener
        // is only printed. Any network or parse failure reaches onError with one fixed message.
        final JsonObjectRequest request = new JsonObjectRequest(Method, url, object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject o) {
                Log.i("TAG", "object---->" + o.toString());
                try {
                    listener.onSuccess(o);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError("请求数据失败");
            }
        });

        Log.e("tag", "url--->" + url.toString() + "-----" + object);
        queue.add(request);
    }

    // 传递get方式的参数
    public static String transferGetParams(Map<String, Object> map) {
        // Values go through String.valueOf and Uri.encode, keys are used as given, and pairs
        // follow the map's iteration order. For example, {a=1, b="x y"} yields "&a=1&b=x%20y".
        String infor = "";
        Iterator iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            Object val = entry.getValue();
            infor += "&" + key + "=" + Uri.encode(String.valueOf(val));
        }
        return infor;
    }
    public static void uploadHeaderImage(String uid, String session_id, File file,
                                         final MyResultInterface<JSONObject> listener) {
        // URL_ENTRE_GET ends with '?', so uid 7 and session_id s1 give
        // ".../product/addProduct.html?uid=7&__sid=s1". Both values are concatenated as given.
        RequestParams requestParams = new RequestParams(URLConst.URL_ENTRE_GET + "uid=" + uid
                + "&__sid=" + session_id);
        List<KeyValue> list = new ArrayList<KeyValue>();
        // The file is sent as the multipart part named head.
        list.add(new KeyValue("head", file));
        MultipartBody body = new MultipartBody(list, "UTF-8"); // 传递请求参数
        requestParams.setRequestBody(body);
        x.http().post(requestParams, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) { // 如果上传成功了，那么会调用这个方法
                Log.i("TAG", "result------>" + result.toString());
                listener.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // ex.getMessage() can be null. Cancellation and completion reach no listener.
                listener.onError(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
