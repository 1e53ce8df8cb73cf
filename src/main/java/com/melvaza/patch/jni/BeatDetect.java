/*
 * Loads the native analizer library when the class loads and declares its detect method.
 */
package com.melvaza.patch.jni;

public class BeatDetect {
    static {
        System.loadLibrary("analizer");
    }

    public native int detect(float[] buf, int len, float rate, float minHeight, float share);
}
