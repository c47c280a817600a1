// Stand-in for a runtime-permissions helper library: the see-through screen that asks the system
// for the missing permissions, calls the handler back with the answer, and closes.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;

public class PermissionsActivity extends Activity {

    static final String EXTRA_PERMISSIONS = "permissions";
    private static final int REQUEST_PERMISSIONS = 6739;

    static PermissionHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> permissions = getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS);
        requestPermissions(permissions.toArray(new String[0]), REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Checked again rather than read from the results, which are empty when the ask was
        // interrupted.
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS)) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        PermissionHandler permissionHandler = handler;
        handler = null;
        finish();
        if (denied.isEmpty()) {
            permissionHandler.onGranted();
        } else {
            permissionHandler.onDenied(this, denied);
        }
    }
}
