// Stand-in for the Material Dialogs library's button callback (shortened name m). Not the library.
package com.afollestad.materialdialogs;

public interface m {
    void a(MaterialDialog dialog);
}
