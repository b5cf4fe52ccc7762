// Stand-in for the Material Dialogs library's DialogAction, the action buttons. Not the library.
package com.afollestad.materialdialogs;

/**
 * No NEUTRAL here.
 */
public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
