package com.zaltarex.watch.flash;

import android.view.View;

import com.mikepenz.materialdrawer.h;

/**
 * Forwards drawer item clicks to the activity and returns its Boolean, unboxed, so the activity
 * must never return null.
 */
final class DrawerItemClickHandler
  implements h
{
  final SensorSyncActivity activity;

  DrawerItemClickHandler(SensorSyncActivity activity)
  {
    this.activity = activity;
  }
  
  public final boolean a(View view, com.mikepenz.materialdrawer.c.a.a_2 item)
  {
    return activity.onDrawerItemClick(item).booleanValue();
  }
}
