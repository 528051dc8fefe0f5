/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package org.mirolin.ddailyapp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "org.mirolin.ddailyapp.permission.C2D_MESSAGE";
    }
}
