/*
 * Holds the shared JSON keys, mode values and mutable globals used by the update checker classes.
 * The key strings must match the field names in the server's update descriptor.
 */
package com.pelranix.autoupdate_library;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * 定义常量类
 */
public class Constants {

    /**
     * Empty until the app assigns it. CheckUpdateTask copies it once, when that class loads.
     */
    public static String UPDATE_URL = "";

    //async Context  Using WeakReference
    public static WeakReference<Context> CONTEXT;

    final static String APK_VERSION_CODE = "versionCode";
    final static String APK_DOWNLOAD_URL = "url";
    final static String APK_UPDATE_CONTENT = "updateMessage";
    final static String UPDATE_REQUIRED = "required";

    final static int TYPE_DIALOG = 1;
    final static int TYPE_NOTIFICATION = 2;
    final static int TYPE_REQUIRED = 3;

    final static String TAG = "UpdateChecker";
}
