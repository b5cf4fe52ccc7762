// Stand-in for the Material Drawer library's account header (shortened name a_2). Not the library; it
// shows no accounts, so it has no state of its own to save.
package com.mikepenz.materialdrawer;

import android.app.Activity;
import android.os.Bundle;

public class a_2 {
    public a_2(Activity activity) {
    }

    public Bundle a(Bundle bundle) {
        return bundle;
    }
}
