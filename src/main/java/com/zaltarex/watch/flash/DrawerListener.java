/*
 * Holds a SensorSyncActivity reference as a Material Drawer listener, with no callbacks of its
 * own.
 */
package com.zaltarex.watch.flash;

import com.mikepenz.materialdrawer.Drawer;

final class DrawerListener
  implements Drawer.OnDrawerListener
{
  final SensorSyncActivity activity;

  DrawerListener(SensorSyncActivity activity)
  {
    this.activity = activity;
  }
}
