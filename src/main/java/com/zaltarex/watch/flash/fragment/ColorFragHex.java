/*
 * Lets the user type a six-digit hex colour for one stored colour setting and apply it. The
 * setting's key arrives as a fragment argument, and the field starts with the stored value. Each
 * edit is checked against HexValidator's pattern; a valid entry updates the preview and enables
 * Apply. Apply saves the colour with full alpha, pushes it, hides the keyboard and has
 * CompanionActivity refresh and collapse its bottom sheet, so the host must be a
 * CompanionActivity.
 */
package com.zaltarex.watch.flash.fragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltarex.watch.flash.CompanionActivity;
import com.zaltarex.watch.flash.R;
import com.zaltarex.watch.flash.backup.HexValidator;
import com.zaltarex.watch.flash.settings.Prefs;
import com.zaltarex.watch.flash.ui.RoundedImageView;

public class ColorFragHex extends Fragment {
    /**
     * The preference key of the colour being edited, not a colour value.
     */
    String colorHex;

    @BindView
    AppCompatButton mApply;

    @BindView
    AppCompatEditText etHex;

    @BindView
    TextInputLayout etHexLayout;

    @BindView
    RoundedImageView ibColorHex;

    HexValidator validator;

    /**
     * Stores the key under "color_hex", which onCreate reads back, so instances must be created
     * through this method.
     */
    public static ColorFragHex newInstance(String colorHex) {
        final ColorFragHex f = new ColorFragHex();
        final Bundle args = new Bundle();
        args.putString("color_hex", colorHex);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        colorHex = getArguments().getString("color_hex");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_color_hex, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        validator = new HexValidator();

        // Apply starts disabled and only the text watcher enables it, after a valid entry.
        mApply.setEnabled(false);
        etHex.addTextChangedListener(new android.text.TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                s.toString();
                Integer.toString(count);
                // Only exactly six characters are tested, and the pattern receives the text with a
                // leading '#'. Any other length, or a mismatch, disables Apply and shows the
                // error.
                if (s.length() == 6) {
                    validator.matcher = validator.pattern.matcher("#" + etHex.getText().toString());
                    Boolean.toString(validator.matcher.matches());
                    if (validator.matcher.matches()) {
                        // The "#ff" prefix makes the colour fully opaque: typing 00ff00 parses
                        // "#ff00ff00" as ARGB.
                        ibColorHex.setIconColor(Color.parseColor("#ff" + etHex.getText().toString()));
                        mApply.setEnabled(true);
                        etHexLayout.setError(null);
                        return;
                    }
                }
                mApply.setEnabled(false);
                etHexLayout.setError(getString(R.string.snackbar_valid_color));
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });

        mApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The colour is saved in the same "#ff" plus six-digit form that the field is
                // later filled from.
                String theme = "#ff" + etHex.getText().toString();

                Prefs.putPref(colorHex, theme);
                Prefs.pushColor(theme);

                // hide keyboard
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etHex.getWindowToken(), 0);

                ((CompanionActivity) getActivity()).hideColorReveal();
                ((CompanionActivity) getActivity()).refreshColors();
                ((CompanionActivity) getActivity()).canvasClock.refreshSettings();
                ((CompanionActivity) getActivity()).bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });

        // The watcher is registered before this line, so filling the field runs validation and can
        // enable Apply. substring(3) drops the '#' and the two alpha digits, so a stored
        // "#ff112233" shows as "112233".
        etHex.setText(Prefs.findPref(colorHex).substring(3));

        ibColorHex.setIconColor(Color.parseColor(Prefs.findPref(colorHex)));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // etHex is null until the view is bound, because the hint can be set before onCreateView.
        // Once the view exists, the keyboard is shown when the page becomes visible and hidden
        // when it leaves.
        if (etHex != null) {
            if (isVisibleToUser) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etHex, InputMethodManager.SHOW_IMPLICIT);
            } else {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etHex.getWindowToken(), 0);
            }
        }
    }
}
