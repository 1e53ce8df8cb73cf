/*
 * Holds the app's custom permission name as a compile-time string constant.
 */
package com.ralvirex.topnew;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.ralvirex.topnew.permission.JPUSH_MESSAGE";
    }
}
