/*
 * Requests the body sensors permission as soon as it is created, and closes itself once that
 * single permission is granted.
 */
package com.zaltarex.watch.flash;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

public class PermissionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String p[] = {Manifest.permission.BODY_SENSORS};
        // Request code 1 is matched in the result callback below.
        ActivityCompat.requestPermissions(this, p, 1);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        new StringBuilder("Request code: ").append(requestCode).append(", Permissions: ").append(permissions)
                .append(", Results: ").append(grantResults);

        // A denial leaves the activity open, and an empty result array fails the length check.
        if (requestCode == 1 && grantResults.length == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                finish();
            }
        }
    }
}
