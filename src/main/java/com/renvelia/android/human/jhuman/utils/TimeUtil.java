/*
 * Turns a millisecond timestamp string into a yyyy-MM-dd date.
 */
package com.renvelia.android.human.jhuman.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /**
     * 毫秒时间戳转为 yyyy-MM-dd
     */
    public static String stampToDate(String stamp) {
        // Uses the default time zone; non-numeric input throws NumberFormatException.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(stamp)));
    }
}
