// Stand-in for the Material Dialogs library's dialog builder (shortened name f). Not the library: it
// collects what the dialog shows and builds a MaterialDialog.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.text.InputType;

public class f {
    final Context context;
    String title;
    String content;
    String positiveText;
    String negativeText;
    m positiveCallback;
    m negativeCallback;
    w theme = w.a;
    int inputType = InputType.TYPE_CLASS_TEXT;
    CharSequence inputHint;
    CharSequence inputPrefill;
    boolean inputAllowEmpty;
    g inputCallback;
    boolean alwaysCallInputCallback;
    int customLayout;

    public f(Context context) {
        this.context = context;
    }

    /** Title. */
    public f a(String title) {
        this.title = title;
        return this;
    }

    /** Content text. */
    public f b(String content) {
        this.content = content;
        return this;
    }

    /** Input type of the input field. */
    public f b(int inputType) {
        this.inputType = inputType;
        return this;
    }

    /** Positive button text. */
    public f c(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    /** Positive button with the default text. */
    public f c() {
        return c(context.getString(android.R.string.ok));
    }

    /** Negative button text. */
    public f d(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    /** Negative button with the default text. */
    public f d() {
        return d(context.getString(android.R.string.cancel));
    }

    /** Positive button callback. */
    public f a(m callback) {
        positiveCallback = callback;
        return this;
    }

    /** Negative button callback. */
    public f b(m callback) {
        negativeCallback = callback;
        return this;
    }

    public f a(w theme) {
        this.theme = theme;
        return this;
    }

    /** Calls the input callback on every text change instead of on the positive button. */
    public f e() {
        alwaysCallInputCallback = true;
        return this;
    }

    /** Input field; the positive button is disabled while it is empty unless allowEmpty. */
    public f a(CharSequence hint, CharSequence prefill, boolean allowEmpty, g callback) {
        inputHint = hint;
        inputPrefill = prefill;
        inputAllowEmpty = allowEmpty;
        inputCallback = callback;
        return this;
    }

    public f a(CharSequence hint, CharSequence prefill, g callback) {
        return a(hint, prefill, true, callback);
    }

    /** Custom view inflated from a layout. */
    public f a(int layoutRes) {
        customLayout = layoutRes;
        return this;
    }

    /** Builds the dialog. */
    public MaterialDialog f() {
        return new MaterialDialog(this);
    }
}
