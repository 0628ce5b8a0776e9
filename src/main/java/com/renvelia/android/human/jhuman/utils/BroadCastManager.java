/*
 * In-process broadcast helper built on LocalBroadcastManager with one fixed action, so every
 * receiver registered through it gets every intent sent through it. EmploymentFragment, for one,
 * reloads its list on any such broadcast.
 */
package com.renvelia.android.human.jhuman.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 应用内广播，发送和接收都使用同一个 action
 */
public class BroadCastManager {
    private static final String ACTION = "com.renvelia.android.human.jhuman.UPDATA";
    private static BroadCastManager instance = new BroadCastManager();

    public static BroadCastManager getInstance() {
        return instance;
    }

    public void sendBroadCast(Context context, Intent intent) {
        // Overwrites any action already on the intent so that the receivers' filter matches it.
        intent.setAction(ACTION);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void registerReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION));
    }

    public void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
