package com.facebook.soloader;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's native library loader (SoLoader 0.6, used by Fresco): the Robolectric
 * host has no APK native library folder and cannot load Android .so files, so initialising the
 * loader does nothing and a library load reports that nothing was loaded.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {
    @Implementation
    protected static void init(Context context, int flags) {
    }

    @Implementation
    protected static boolean loadLibrary(String shortName, int loadFlags) {
        return false;
    }
}
