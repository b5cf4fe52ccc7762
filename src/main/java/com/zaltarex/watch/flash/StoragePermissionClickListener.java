/*
 * Asks for WRITE_EXTERNAL_STORAGE with request code 4 on click; SensorSyncActivity handles that
 * code and calls onStoragePermissionGranted on a grant.
 */
package com.zaltarex.watch.flash;

import android.support.v4.app.ActivityCompat;
import android.view.View;

final class StoragePermissionClickListener
  implements View.OnClickListener
{
  final SensorSyncActivity activity;

  StoragePermissionClickListener(SensorSyncActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    ActivityCompat.requestPermissions(activity, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 4);
  }
}
