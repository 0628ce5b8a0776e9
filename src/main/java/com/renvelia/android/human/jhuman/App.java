/*
 * Application subclass that sets up process-wide services at startup and keeps static state shared
 * by every screen: the logged-in user's fields, two image display options, and a list of open
 * activities that pushActivity, popActivity and clearActivity keep in stack order.
 */
package com.renvelia.android.human.jhuman;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {
    private static App instance;
    private static List<Activity> activities = new ArrayList<>();

    //登录用户信息
    public static String userId = "";
    public static String userName = "";
    public static String userPass = "";
    public static String userAuthority = "";
    public static boolean isLogin;

    public DisplayImageOptions options;
    public DisplayImageOptions options1;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that getInstance and getAppContext return this object to any code run
        // during the rest of startup.
        instance = this;
        x.Ext.init(this);
        // ImageLoader has to be initialized here before any displayImage call, such as the one in
        // CommAdapter.ViewHolder.setImageByUrl.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        options1 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public static void popActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭第 index 个及之后的所有 Activity
     */
    public static void clearActivity(int index) {
        // Finishes activities from the top down until index of them remain. With four open and
        // index 1, entries 3, 2 and 1 are removed and finished and entry 0 stays; index 0 closes
        // them all.
        while (activities.size() > index) {
            activities.remove(activities.size() - 1).finish();
        }
    }
}
