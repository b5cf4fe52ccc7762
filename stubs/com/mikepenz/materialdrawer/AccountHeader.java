// Stand-in for the Material Drawer library's AccountHeader. Not the library; it
// shows no accounts, so it has no state of its own to save.
package com.mikepenz.materialdrawer;

import android.app.Activity;
import android.os.Bundle;

public class AccountHeader {
    public AccountHeader(Activity activity) {
    }

    public Bundle saveInstanceState(Bundle bundle) {
        // Returns the bundle unchanged; the library saves the header's state into it.
        return bundle;
    }
}
