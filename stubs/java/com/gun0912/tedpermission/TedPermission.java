/*
 * Stand-in for TedPermission 2.x (not served here): a builder that checks runtime permissions
 * and tells a PermissionListener the outcome, with only the members the app calls.
 * Granted permissions are reported at once. Missing ones are asked for through the system dialog
 * (from a headless fragment when the context is a FragmentActivity, whose result comes back to
 * it); a refusal shows the denied message, and closing it reports the denied permissions.
 */
package com.gun0912.tedpermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class TedPermission {

    private static final int REQUEST_CODE = 77;

    private final Context context;
    private PermissionListener listener;
    private CharSequence deniedMessage;
    private String[] permissions = new String[0];

    private TedPermission(Context context) {
        this.context = context;
    }

    public static TedPermission with(Context context) {
        return new TedPermission(context);
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public TedPermission setDeniedMessage(CharSequence deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void check() {
        ArrayList<String> denied = deniedOf(context, permissions);
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
        } else if (context instanceof FragmentActivity
                && !((FragmentActivity) context).getSupportFragmentManager().isStateSaved()) {
            RequestFragment fragment = new RequestFragment();
            fragment.request = this;
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                    .add(fragment, "TedPermission" + System.identityHashCode(fragment))
                    .commitAllowingStateLoss();
        } else {
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context, permissions, REQUEST_CODE);
            }
            reportDenied(denied);
        }
    }

    private static ArrayList<String> deniedOf(Context context, String[] permissions) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /** The listener hears of a refusal once the user has closed the denied message, if any. */
    private void reportDenied(final List<String> denied) {
        if (deniedMessage == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            listener.onPermissionDenied(denied);
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(deniedMessage)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onPermissionDenied(denied))
                .show();
    }

    /** Asks for the permissions from inside the activity and receives the system's answer. */
    public static class RequestFragment extends Fragment {

        TedPermission request;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) { // recreated by the system after the check was lost
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(request.permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || request == null) return;
            TedPermission done = request;
            request = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            ArrayList<String> denied = deniedOf(done.context, done.permissions);
            if (denied.isEmpty()) {
                done.listener.onPermissionGranted();
            } else {
                done.reportDenied(denied);
            }
        }
    }
}
