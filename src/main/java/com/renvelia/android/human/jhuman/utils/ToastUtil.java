/*
 * Shows short toasts on the application context, reusing one Toast so a new message replaces the
 * text on screen instead of queueing behind it.
 */
package com.renvelia.android.human.jhuman.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.renvelia.android.human.jhuman.App;

public class ToastUtil {
    private ToastUtil() {}
    private static Toast toast;
 
    public static void show(String s) {
        // Null or empty text is dropped without showing anything.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(App.getAppContext(), s, Toast.LENGTH_SHORT);
        } else {
            toast.setText(s);
        }
        toast.show();
    }
 
    /**
     * Here s is a string resource id, and no emptiness check is made.
     */
    public static void show(int s) {
        if (toast == null) {
            toast = Toast.makeText(App.getAppContext(), s, Toast.LENGTH_SHORT);
        } else {
            toast.setText(s);
        }
        toast.show();
    }
}
