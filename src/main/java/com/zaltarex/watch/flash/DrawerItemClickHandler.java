/*
 * Adapts the Material Drawer item-click callback to SensorSyncActivity.onDrawerItemClick and
 * unboxes its Boolean, so the drawer gets the activity's answer; a null Boolean would throw
 * NullPointerException here.
 */
package com.zaltarex.watch.flash;

import android.view.View;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;

final class DrawerItemClickHandler
  implements Drawer.OnDrawerItemClickListener
{
  final SensorSyncActivity activity;

  DrawerItemClickHandler(SensorSyncActivity activity)
  {
    this.activity = activity;
  }
  
  public final boolean onItemClick(View view, PrimaryDrawerItem item)
  {
    return activity.onDrawerItemClick(item).booleanValue();
  }
}
