// Stand-in for the Material Dialogs library's input callback (shortened name g). Not the library.
package com.afollestad.materialdialogs;

public interface g {
    void a(MaterialDialog dialog, CharSequence input);
}
