/*
 * Runs the location permission flow for GroupsEventsActivity. When coarse and fine location are
 * both held, getLocation is called at once. Otherwise both are requested under
 * REQUEST_GETLOCATION, and the result handler calls getLocation only if that reply grants them.
 */
package com.belredex.allysian.ui.groups;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class GroupsEventsActivityPermissionsDispatcher {

  private static final String[] PERMISSION_GETLOCATION = new String[] {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

  /**
   * The same code links the request to its result in onRequestPermissionsResult.
   */
  private static final int REQUEST_GETLOCATION = 9;

  private GroupsEventsActivityPermissionsDispatcher() {
  }

  static <T> void getLocationWithPermissionCheck(@NonNull GroupsEventsActivity<T> target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETLOCATION)) {
      target.getLocation();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETLOCATION, REQUEST_GETLOCATION);
    }
  }

  static <T> void onRequestPermissionsResult(@NonNull GroupsEventsActivity<T> target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETLOCATION:
      // On denial nothing happens, so no fix is taken and no default location is searched.
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getLocation();
        }
        break;
      default:
        break;
    }
  }
}
