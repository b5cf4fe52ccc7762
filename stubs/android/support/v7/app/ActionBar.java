// Stand-in for the support library's ActionBar: the title call hands on to the activity's
// framework action bar (nothing happens when the activity has none).
package android.support.v7.app;

import android.app.Activity;

public class ActionBar {
    private final Activity activity;

    ActionBar(Activity activity) {
        this.activity = activity;
    }

    public void setTitle(String title) {
        if (activity.getActionBar() != null)
            activity.getActionBar().setTitle(title);
    }
}
