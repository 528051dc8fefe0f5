package org.mirolin.ddailyapp.generic;

import android.os.Build;

public class AndroidVersion {

    public static boolean isBeforeLollipop() {
        return Build.VERSION.SDK_INT < 21;
    }

    public static boolean isHoneycombOrHigher() {
        return Build.VERSION.SDK_INT >= 11;
    }

    public static boolean isBeforeJellyBeanMr2() {
        return Build.VERSION.SDK_INT < 18;
    }
}
