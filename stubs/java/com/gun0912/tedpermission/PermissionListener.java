/*
 * Stand-in for TedPermission 2.x's listener (the library is not served here): told once per
 * check whether every asked permission is granted.
 */
package com.gun0912.tedpermission;

import java.util.List;

public interface PermissionListener {

    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
