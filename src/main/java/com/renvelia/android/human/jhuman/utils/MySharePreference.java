/*
 * Keeps the logged-in user's id, name, password, login mode, session id, push id and image URL in
 * the private SharedPreferences file UserInfo. Every getter reopens that file and falls back to an
 * empty string, or to false for mobileLogin, when a key was never written; setters commit each
 * change at once.
 */
package com.renvelia.android.human.jhuman.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharePreference {
    /**
     * Static, so every instance writes to the same preferences and editor references; each method
     * reassigns them before use.
     */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;
    private Context context;

    public MySharePreference(Context c) {
        context = c;
    }

    public void saveUserInfo(String id, String name, String psd,boolean mobileLogin,String sessionid) {
        editor = context.getSharedPreferences("UserInfo", context.MODE_PRIVATE).edit();
        editor.putString("id", id);
        editor.putString("loginName", name);
        editor.putBoolean("mobileLogin", mobileLogin);
        editor.putString("sessionid", sessionid);
        editor.putString("password", psd);
        // commit writes to disk synchronously, so the values are readable right after saveUserInfo
        // returns, and all five keys land in one write.
        editor.commit();
    }
    public String getJpushId() {
        sharedPreferences = context.getSharedPreferences("UserInfo", context.MODE_PRIVATE);
        return sharedPreferences.getString("jpushId", "");
    }
    /**
     * jpushId is stored apart from saveUserInfo, so saving user info leaves it untouched.
     */
    public void setJpushId(String id) {
        editor = context.getSharedPreferences("UserInfo", context.MODE_PRIVATE).edit();
        editor.putString("jpushId", id);
        editor.commit();
    }

    public String getUserId(){
        sharedPreferences = context.getSharedPreferences("UserInfo", context.MODE_PRIVATE);
        return sharedPreferences.getString("id", "");
    }
    public boolean getIsMobileLogin(){
        sharedPreferences = context.getSharedPreferences("UserInfo", context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("mobileLogin", false);
    }
    public String getUserName() {
        sharedPreferences = context.getSharedPreferences("UserInfo", context.MODE_PRIVATE);
        return sharedPreferences.getString("loginName", "");
    }

    public String getUserPassword() {
        sharedPreferences = context.getSharedPreferences("UserInfo", context.MODE_PRIVATE);
        return sharedPreferences.getString("password", "");
    }

    public String getSessionId() {
        sharedPreferences = context.getSharedPreferences("UserInfo", context.MODE_PRIVATE);
        return sharedPreferences.getString("sessionid", "");
    }
    public String getUserImageUrl() {
        sharedPreferences = context.getSharedPreferences("UserInfo", context.MODE_PRIVATE);
        return sharedPreferences.getString("imageUrl", "");
    }
    /**
     * imageUrl is likewise set only here and is never written by saveUserInfo.
     */
    public void setUserImageUrl(String urlPath) {
        editor = context.getSharedPreferences("UserInfo", context.MODE_PRIVATE).edit();
        editor.putString("imageUrl", urlPath);
        editor.commit();
    }
}
