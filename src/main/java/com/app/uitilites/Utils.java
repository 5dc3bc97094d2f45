package com.app.uitilites;

import android.content.Context;
import android.content.pm.PackageManager;

import com.BuildConfig;

/**
 * Small app-wide helpers.
 */
public class Utils {

    /**
     * Returns the version code of the installed app, or BuildConfig.VERSION_CODE if the package
     * manager cannot tell.
     */
    @SuppressWarnings("deprecation")
    public static Integer getAppInstalledVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return BuildConfig.VERSION_CODE;
        }
    }
}
