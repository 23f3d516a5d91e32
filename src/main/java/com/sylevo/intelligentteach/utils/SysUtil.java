/*
 * Static helpers that read package and device facts from the Context, the display metrics and the
 * network interfaces, plus an MD5 shortcut to AppMD5Util and a call that hides the soft keyboard.
 * Failures come back as empty strings rather than exceptions.
 */
package com.sylevo.intelligentteach.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Device and package facts, and the soft keyboard.
 */
public class SysUtil {

    public static String md5(String text) {
        return AppMD5Util.getMD5(text);
    }

    public static String getVersionName(Context context) {
        try {
            // Looks up this app's own package; if the lookup fails, the result is an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The first IPv4 address of a network interface other than loopback, or "" when offline. */
    public static String getLocalIpAddress(Context context) {
        try {
            // Walks interfaces and addresses in the order the system lists them and returns the
            // first match, so on a device with several active networks the pick follows that
            // order.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 addresses are skipped, so a device that has only IPv6 gets an empty
                    // string.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException ignored) {
        }
        return "";
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the service is unavailable, nothing happens.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
