/*
 * Asks the window to turn the screen on, then finishes at once without showing any content.
 */
package com.zaltarex.watch.flash;

import android.app.Activity;
import android.os.Bundle;

public class WindowActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // FLAG_TURN_SCREEN_ON
        getWindow().addFlags(0x00200000);

        super.finish();

    }

}
