package com.belredex.allysian.ui.groups.profile;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class ProfileGroupsActivityPermissionsDispatcher {

  private static final int REQUEST_INITIATEPHONECALL = 10;

  private static final String[] PERMISSION_INITIATEPHONECALL = new String[] {Manifest.permission.CALL_PHONE};

  private static GrantableRequest PENDING_INITIATEPHONECALL;

  private static final int REQUEST_GETLOCATION = 11;

  private static final String[] PERMISSION_GETLOCATION = new String[] {Manifest.permission.ACCESS_COARSE_LOCATION};

  private ProfileGroupsActivityPermissionsDispatcher() {
  }

  static void initiatePhoneCallWithPermissionCheck(@NonNull ProfileGroupsActivity target, String phoneNumber) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITIATEPHONECALL)) {
      target.initiatePhoneCall(phoneNumber);
    } else {
      PENDING_INITIATEPHONECALL = new ProfileGroupsActivityInitiatePhoneCallPermissionRequest(target, phoneNumber);
      ActivityCompat.requestPermissions(target, PERMISSION_INITIATEPHONECALL, REQUEST_INITIATEPHONECALL);
    }
  }

  static void getLocationWithPermissionCheck(@NonNull ProfileGroupsActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETLOCATION)) {
      target.getLocation();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETLOCATION, REQUEST_GETLOCATION);
    }
  }

  static void onRequestPermissionsResult(@NonNull ProfileGroupsActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_INITIATEPHONECALL:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_INITIATEPHONECALL != null) {
          PENDING_INITIATEPHONECALL.grant();
        }
      }
      PENDING_INITIATEPHONECALL = null;
      break;
      case REQUEST_GETLOCATION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.getLocation();
      }
      break;
      default:
      break;
    }
  }

  private static final class ProfileGroupsActivityInitiatePhoneCallPermissionRequest implements GrantableRequest {
    private final WeakReference<ProfileGroupsActivity> weakTarget;

    private final String phoneNumber;

    private ProfileGroupsActivityInitiatePhoneCallPermissionRequest(@NonNull ProfileGroupsActivity target,
        String phoneNumber) {
      this.weakTarget = new WeakReference<ProfileGroupsActivity>(target);
      this.phoneNumber = phoneNumber;
    }

    @Override
    public void proceed() {
      ProfileGroupsActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_INITIATEPHONECALL, REQUEST_INITIATEPHONECALL);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void grant() {
      ProfileGroupsActivity target = weakTarget.get();
      if (target == null) return;
      target.initiatePhoneCall(phoneNumber);
    }
  }
}
