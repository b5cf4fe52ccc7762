// Stand-in for the Material Dialogs library's Theme. Not the library: LIGHT is the light theme,
// its background and text colours.
package com.afollestad.materialdialogs;

import android.graphics.Color;

/**
 * Only LIGHT exists in this stub; the library's Theme also has DARK.
 */
public enum Theme {
    LIGHT(Color.WHITE, 0xde000000);

    final int background;
    final int text;

    Theme(int background, int text) {
        this.background = background;
        this.text = text;
    }
}
