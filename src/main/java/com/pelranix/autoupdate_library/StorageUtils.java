package com.pelranix.autoupdate_library;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    /**
     * The app's internal cache directory, which provider_paths shares as "cache".
     */
    public static File getCacheDirectory(Context context) {
        return context.getCacheDir();
    }
}
