// Stand-in for the support library's AppCompatActivity: a plain framework Activity whose support
// action bar hands on to the framework action bar.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
    /**
     * Never null here, unlike the library.
     */
    public ActionBar getSupportActionBar() {
        return new ActionBar(this);
    }
}
