// Stand-in for the Material Dialogs library's theme (shortened name w). Not the library: a is the light
// theme, its background and text colours.
package com.afollestad.materialdialogs;

import android.graphics.Color;

public enum w {
    a(Color.WHITE, 0xde000000);

    final int background;
    final int text;

    w(int background, int text) {
        this.background = background;
        this.text = text;
    }
}
