// Stand-in for the Material Drawer library's item click listener (shortened name h). Not the library.
package com.mikepenz.materialdrawer;

import android.view.View;

public interface h {
    boolean a(View view, com.mikepenz.materialdrawer.c.a.a_2 item);
}
