package com.belredex.allysian.ui.main;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Written by hand in the shape of PermissionsDispatcher's generated class: location for the
 * near-me screens, and the address book for its sync.
 */
final class MainActivityPermissionsDispatcher {

  private static final String[] PERMISSION_LOCATIONACCESS = new String[] {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

  private static final int REQUEST_LOCATIONACCESS = 10;

  private static final String[] PERMISSION_SYNCADDRESSBOOK = new String[] {Manifest.permission.READ_CONTACTS};

  private static final int REQUEST_SYNCADDRESSBOOK = 11;

  private MainActivityPermissionsDispatcher() {
  }

  static void locationAccessWithPermissionCheck(@NonNull MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_LOCATIONACCESS)) {
      target.locationAccess();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_LOCATIONACCESS, REQUEST_LOCATIONACCESS);
    }
  }

  static void syncAddressBookWithPermissionCheck(@NonNull MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SYNCADDRESSBOOK)) {
      target.syncAddressBook();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SYNCADDRESSBOOK, REQUEST_SYNCADDRESSBOOK);
    }
  }

  /**
   * Location: granted runs locationAccess, refused runs accessLocationDenied. Address book:
   * granted runs the sync; refused for good ("never ask again") shows the way to the settings.
   */
  static void onRequestPermissionsResult(@NonNull MainActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_LOCATIONACCESS:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.locationAccess();
        } else {
          target.accessLocationDenied();
        }
        break;
      case REQUEST_SYNCADDRESSBOOK:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.syncAddressBook();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SYNCADDRESSBOOK)) {
          target.onNeverAskContactsSelected();
        }
        break;
      default:
        break;
    }
  }
}
