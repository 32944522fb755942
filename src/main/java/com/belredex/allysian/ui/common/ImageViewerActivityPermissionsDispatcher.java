/*
 * Gates ImageViewerActivity.downloadFileAndSetToClipboard behind the WRITE_EXTERNAL_STORAGE
 * permission. If the permission is already held, the method runs at once. Otherwise the permission
 * is requested with request code 10, and the activity must forward its permission result to
 * onRequestPermissionsResult.
 */
package com.belredex.allysian.ui.common;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ImageViewerActivityPermissionsDispatcher {

    private static final int REQUEST_DOWNLOADFILEANDSETTOCLIPBOARD = 10;

    private static final String[] PERMISSION_DOWNLOADFILEANDSETTOCLIPBOARD = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};



    private ImageViewerActivityPermissionsDispatcher() {
    }

    static void downloadFileAndSetToClipboardWithPermissionCheck(ImageViewerActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DOWNLOADFILEANDSETTOCLIPBOARD)) {
            target.downloadFileAndSetToClipboard();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_DOWNLOADFILEANDSETTOCLIPBOARD, REQUEST_DOWNLOADFILEANDSETTOCLIPBOARD);
        }
    }


    /**
     * Only request code 10 is handled; other codes are ignored. If any permission is denied,
     * nothing runs and nothing is reported.
     */
    static void onRequestPermissionsResult(ImageViewerActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_DOWNLOADFILEANDSETTOCLIPBOARD:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.downloadFileAndSetToClipboard();
                }
                break;
            default:
                break;
        }
    }
}
