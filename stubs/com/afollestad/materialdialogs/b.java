// Stand-in for the Material Dialogs library's action buttons (shortened name b). Not the library.
package com.afollestad.materialdialogs;

public enum b {
    POSITIVE,
    NEGATIVE
}
