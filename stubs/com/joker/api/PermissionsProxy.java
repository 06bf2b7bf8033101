/*
 * Stand-in for Permissions4M's PermissionsProxy (com.joker.api), which no registry serves: the
 * callbacks an <Activity>$$PermissionsProxy class maps request codes onto (the app's
 * SplashActivity$$PermissionsProxy implements it).
 */
package com.joker.api;

import android.content.Intent;

public interface PermissionsProxy<T> {
    void startSyncRequestPermissionsMethod(T object);

    void denied(T object, int requestCode);

    void granted(T object, int requestCode);

    void rationale(T object, int requestCode);

    boolean customRationale(T object, int requestCode);

    void intent(T object, int requestCode, Intent intent);
}
