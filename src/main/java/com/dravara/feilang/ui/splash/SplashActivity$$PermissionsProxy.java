/*
 * Routes Permissions4M results for SplashActivity by request code. Codes 777, 888 and 999 map to
 * the write-storage, read-storage and phone-state grant callbacks, and any other code is ignored.
 * The rationale and intent hooks do nothing, and customRationale reports false.
 */
package com.dravara.feilang.ui.splash;

import android.content.Intent;

import com.joker.api.Permissions4M;
import com.joker.api.PermissionsProxy;

public class SplashActivity$$PermissionsProxy implements PermissionsProxy<SplashActivity> {
  @Override
  public void startSyncRequestPermissionsMethod(SplashActivity obj) {
    Permissions4M.requestPermission(obj, "null", 0);
  }

  @Override
  public void denied(final SplashActivity obj, final int requestCode) {
    // All three go to onPermissionDenied, which shows the vivo grant dialog.
    switch (requestCode) {
      case 777:
        obj.onPermissionDenied(requestCode);
        break;
      case 888:
        obj.onPermissionDenied(requestCode);
        break;
      case 999:
        obj.onPermissionDenied(requestCode);
        break;
      default:
        break;
    }
  }

  @Override
  public void granted(final SplashActivity obj, final int requestCode) {
    // These codes must match the ones set in SplashActivity.requestPermissions. If one side
    // changes alone, the grant flag is never set and vivoInit never starts the content.
    switch (requestCode) {
      case 777:
        obj.onGrantedStorageWrite();
        break;
      case 888:
        obj.onGrantedStorageRead();
        break;
      case 999:
        obj.onGrantedPhoneState();
        break;
      default:
        break;
    }
  }

  @Override
  public void rationale(final SplashActivity obj, final int requestCode) {
  }

  @Override
  public boolean customRationale(final SplashActivity obj, final int requestCode) {
    return false;
  }

  @Override
  public void intent(final SplashActivity obj, final int requestCode, final Intent intent) {
  }
}
