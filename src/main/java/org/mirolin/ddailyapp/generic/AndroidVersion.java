/*
 * Three checks of the running platform's API level against fixed Android releases; two are strict
 * "before" checks, and one includes Honeycomb itself.
 */
package org.mirolin.ddailyapp.generic;

import android.os.Build;

public class AndroidVersion {

    public static boolean isBeforeLollipop() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isHoneycombOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isBeforeJellyBeanMr2() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
}
