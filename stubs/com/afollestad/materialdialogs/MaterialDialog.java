// Stand-in for the Material Dialogs library's MaterialDialog. Not the library: a framework Dialog with a
// title, content, optional input field, optional custom view and a negative/positive button row,
// with its Builder and callbacks.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialDialog extends Dialog {
    final Builder builder;
    EditText input;
    View customView;
    final Button positive;
    final Button negative;

    MaterialDialog(final Builder builder) {
        super(builder.context);
        this.builder = builder;
        Context context = builder.context;
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 3);
        root.setBackgroundColor(builder.theme.background);
        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setTextSize(20);
            title.setTextColor(builder.theme.text);
            title.setText(builder.title);
            root.addView(title);
        }
        if (builder.content != null) {
            TextView content = new TextView(context);
            content.setTextSize(16);
            content.setTextColor(builder.theme.text);
            content.setText(builder.content);
            root.addView(content);
        }
        if (builder.inputCallback != null) {
            input = new EditText(context);
            input.setInputType(builder.inputType);
            input.setHint(builder.inputHint);
            root.addView(input);
        }
        if (builder.customLayout != 0) {
            customView = LayoutInflater.from(context).inflate(builder.customLayout, root, false);
            root.addView(customView);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        negative = new Button(context);
        negative.setText(builder.negativeText);
        negative.setVisibility(builder.negativeText != null ? View.VISIBLE : View.GONE);
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (builder.negativeCallback != null) builder.negativeCallback.onClick(MaterialDialog.this);
                dismiss();
            }
        });
        buttons.addView(negative);
        positive = new Button(context);
        // an input dialog gets a positive button even without a text for it
        positive.setText(builder.positiveText != null || input == null ? builder.positiveText : context.getString(android.R.string.ok));
        positive.setVisibility(positive.getText().length() > 0 ? View.VISIBLE : View.GONE);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (input != null && !builder.alwaysCallInputCallback) builder.inputCallback.onInput(MaterialDialog.this, input.getText());
                if (builder.positiveCallback != null) builder.positiveCallback.onClick(MaterialDialog.this);
                // Both buttons always dismiss the dialog; the library's Builder.autoDismiss(false)
                // can keep it open.
                dismiss();
            }
        });
        buttons.addView(positive);
        root.addView(buttons);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        if (input != null) {
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    positive.setEnabled(builder.inputAllowEmpty || s.length() > 0);
                    if (builder.alwaysCallInputCallback) builder.inputCallback.onInput(MaterialDialog.this, s);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            positive.setEnabled(builder.inputAllowEmpty);
            input.setText(builder.inputPrefill);
        }
    }

    /** The input field. */
    public EditText getInputEditText() {
        return input;
    }

    /** The custom view. */
    public View getCustomView() {
        return customView;
    }

    /** The action button. */
    public Button getActionButton(DialogAction which) {
        return which == DialogAction.POSITIVE ? positive : negative;
    }

    public interface SingleButtonCallback {
        /**
         * The library's callback also gets the DialogAction pressed; here it gets only the dialog.
         */
        void onClick(MaterialDialog dialog);
    }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    public static class Builder {
        final Context context;
        String title;
        String content;
        String positiveText;
        String negativeText;
        SingleButtonCallback positiveCallback;
        SingleButtonCallback negativeCallback;
        Theme theme = Theme.LIGHT;
        int inputType = InputType.TYPE_CLASS_TEXT;
        CharSequence inputHint;
        CharSequence inputPrefill;
        boolean inputAllowEmpty;
        InputCallback inputCallback;
        boolean alwaysCallInputCallback;
        int customLayout;

        public Builder(Context context) {
            this.context = context;
        }

        /** Title. */
        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /** Content text. */
        public Builder content(String content) {
            this.content = content;
            return this;
        }

        /** Input type of the input field. */
        public Builder inputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        /** Positive button text. */
        public Builder positiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        /** Positive button with the default text. */
        public Builder positiveText() {
            return positiveText(context.getString(android.R.string.ok));
        }

        /** Negative button text. */
        public Builder negativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        /** Negative button with the default text. */
        public Builder negativeText() {
            return negativeText(context.getString(android.R.string.cancel));
        }

        /** Positive button callback. */
        public Builder onPositive(SingleButtonCallback callback) {
            positiveCallback = callback;
            return this;
        }

        /** Negative button callback. */
        public Builder onNegative(SingleButtonCallback callback) {
            negativeCallback = callback;
            return this;
        }

        public Builder theme(Theme theme) {
            this.theme = theme;
            return this;
        }

        /** Calls the input callback on every text change instead of on the positive button. */
        public Builder alwaysCallInputCallback() {
            alwaysCallInputCallback = true;
            return this;
        }

        /** Input field; the positive button is disabled while it is empty unless allowEmpty. */
        public Builder input(CharSequence hint, CharSequence prefill, boolean allowEmpty, InputCallback callback) {
            inputHint = hint;
            inputPrefill = prefill;
            inputAllowEmpty = allowEmpty;
            inputCallback = callback;
            return this;
        }

        public Builder input(CharSequence hint, CharSequence prefill, InputCallback callback) {
            return input(hint, prefill, true, callback);
        }

        /** Custom view inflated from a layout. */
        public Builder customView(int layoutRes) {
            customLayout = layoutRes;
            return this;
        }

        /** Builds the dialog. */
        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}
