/*
 * Turns JSON text or org.json objects into typed objects with Gson, and checks server replies for
 * success, showing the reply's msg through ToastUtil whenever a check fails.
 */
package com.renvelia.android.human.jhuman.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class JsonTranslfer {
    public static Object transferJson(String jsonStr, Object t) {
        Gson gson = new Gson();
        // t must be a java.lang.reflect.Type such as a Class, or the cast throws
        // ClassCastException; a new Gson is built on every call.
        return gson.fromJson(jsonStr, (Type) t);
    }

    public static Object transferJson(JSONObject jsonObject, Object t) {
        Gson gson = new Gson();
        return gson.fromJson(jsonObject.toString(), (Type) t);
    }

    public static boolean judgeIsRequestSuccess(JSONObject object) {
        boolean success = true;
        // Fails only when code is not SUC and msg is not true as well; a reply with code ERR and
        // msg true still passes.
        if (!object.optString("code").equals("SUC")&&!object.optString("msg").equals("true")) {
            success = false;
            showError(object.optString("msg"));
        }
        return success;
    }

    public static boolean judgeIsRequestSuccess(JSONObject object,boolean iscode) {
        boolean success = true;
        // Here only code decides, so a reply with code ERR and msg true fails.
        if (!object.optString("code").equals("SUC")) {
            success = false;
            showError(object.optString("msg"));
        }
        return success;
    }

    public static void showError(String s) {
        ToastUtil.show(s);
    }

    public static boolean isLoginAgain(JSONObject object) {
        return object.optString("msg").equals("qing");
    }

}
