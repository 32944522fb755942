package com.belredex.allysian.utils;

import android.content.pm.PackageManager;

/**
 * Package checks for the pickers and external apps Navigator opens.
 */
public class ImagePickerUtil {

    /** True when the package is installed (and visible to this app). */
    public static boolean appInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
