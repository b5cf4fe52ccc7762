// Stand-in for the Material Dialogs library's MaterialDialog. Not the library: a framework Dialog with a
// title, content, optional input field, optional custom view and a negative/positive button row.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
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
    final f builder;
    EditText input;
    View customView;
    final Button positive;
    final Button negative;

    MaterialDialog(final f builder) {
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
                if (builder.negativeCallback != null) builder.negativeCallback.a(MaterialDialog.this);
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
                if (input != null && !builder.alwaysCallInputCallback) builder.inputCallback.a(MaterialDialog.this, input.getText());
                if (builder.positiveCallback != null) builder.positiveCallback.a(MaterialDialog.this);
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
                    if (builder.alwaysCallInputCallback) builder.inputCallback.a(MaterialDialog.this, s);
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
    public EditText f() {
        return input;
    }

    /** The custom view. */
    public View g() {
        return customView;
    }

    /** The action button. */
    public Button a(b which) {
        return which == b.POSITIVE ? positive : negative;
    }
}
