/*
 * Fragment that shows the watch face's widget, battery-gauge and colour settings, loads them from
 * Prefs, and writes the user's changes back under fixed string keys. Each spinner change and user
 * tap on the battery switch saves its preference. It then pushes the configuration to the watch
 * only while the send-watch preference is on, and always refreshes the host's preview clock.
 * Colour swatches do not change colours themselves: a click hands the preference key to the host
 * callback, and a SharedPreferences listener repaints the swatches when any of those four keys is
 * written. onAttach must set the callback before any click. The preferences listener lives from
 * onViewCreated to onDestroyView.
 */
package com.zaltarex.watch.flash.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.wearable.Wearable;
import com.zaltarex.watch.flash.SensorSyncActivity;
import com.zaltarex.watch.flash.SendUpdateCallback;
import com.zaltarex.watch.flash.CompanionActivity;
import com.zaltarex.watch.flash.R;
import com.zaltarex.watch.flash.settings.Prefs;
import com.zaltarex.watch.flash.ui.RoundedImageView;

/**
 * Settings screen for the watch-face widget slots, the battery gauge, the battery-phone switch and
 * four colour swatches. The host activity must be a StringCallback (checked in onAttach) and is
 * also cast to CompanionActivity and SensorSyncActivity, so it must be all three.
 */
public class DesignWidgetsFrag extends Fragment implements View.OnClickListener {
  /**
   * Colour swatches: their clicks go to onClick and their fill comes from updateColors.
   */
  @BindView(R.id.widget_text_color) RoundedImageView ibWidgetTextColor;
  @BindView(R.id.widget_icon_color) RoundedImageView ibWidgetIconColor;
  @BindView(R.id.bat_phone_color) RoundedImageView ibBatPhoneColor;
  @BindView(R.id.bat_watch_color) RoundedImageView ibBatWatchColor;

  @BindView(R.id.battery_phone_enable) SwitchCompat swBatteryPhone;

  /**
   * Left and right index into widget_options, while bottom, top and center index into
   * widget_options_digital. Each spinner's tag holds the last position this fragment saved or
   * loaded.
   */
  @BindView(R.id.widget_left) AppCompatSpinner spWidgetLeft;
  @BindView(R.id.widget_bottom) AppCompatSpinner spWidgetBottom;
  @BindView(R.id.widget_right) AppCompatSpinner spWidgetRight;
  @BindView(R.id.widget_top) AppCompatSpinner spWidgetTop;
  @BindView(R.id.widget_center) AppCompatSpinner spWidgetCenter;
  @BindView(R.id.bat_gauge) AppCompatSpinner spBatGauge;

  @BindView(R.id.widget_layout) LinearLayout mWidgetLayout;
  /**
   * Null until onAttach runs, and onClick dereferences it without a check.
   */
  StringCallback listener = null;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The third argument is false because the fragment manager adds the returned view to the
    // container itself.
    View view = inflater.inflate(R.layout.settings_widget_detail, container, false);
    // Fills every @BindView field through the generated binder, which must happen before
    // onViewCreated touches any of them.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    ibWidgetTextColor.setOnClickListener(this);
    ibWidgetIconColor.setOnClickListener(this);
    ibBatPhoneColor.setOnClickListener(this);
    ibBatWatchColor.setOnClickListener(this);
    // The listener is set before setChecked, so loading the stored value fires it once. isPressed
    // is false then, so nothing is saved or sent, but the preview clock still refreshes.
    swBatteryPhone.setOnCheckedChangeListener(batteryListener);

    swBatteryPhone.setChecked(Prefs.getBatteryPhone());
    updateColors();

    final String[] batteryGaugeOptions = getResources().getStringArray(R.array.battery_gauge_options);

    // Maps the stored name to a spinner index. The match ignores case and the first hit wins, e.g.
    // a stored "ring" selects an option "Ring".
    // A stored value that matches no option leaves position 0 shown, so each tag starts there.
    spBatGauge.setTag(0);
    for (int i = 0; i < batteryGaugeOptions.length; i++) {
      if (batteryGaugeOptions[i].equalsIgnoreCase(Prefs.getBatteryGauges())) {
        spBatGauge.setSelection(i);
        // The tag holds the last index this fragment knows about. It starts at 0, the position
        // shown while the stored value matches no option.
        spBatGauge.setTag(i);

        break;
      }
    }
    // The listener is attached after the stored position is selected, and the spinner reports that
    // current position when it lays out. Because the tag already equals it, the guard ignores that
    // report. For example, a stored gauge matching index 2 sets the tag to 2, so the first
    // callback with position 2 writes nothing.
    spBatGauge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)  {
        // The tag is an Object, so this unboxes the Integer stored by setTag.
        int last = (int) spBatGauge.getTag();
        if(last != position) {

          spBatGauge.setTag(position);
          String value = (String) batteryGaugeOptions[position];
          // apply updates the in-memory preferences at once and writes to disk later, so anything
          // that reads Prefs after this line sees the new gauge.
          Prefs.getPrefs().edit().putString("BATTERY_GAUGES", value).apply();
          // The send to the watch depends on the send-watch preference, but the local preview
          // below is refreshed either way.
          if(Prefs.getSendWatch()) {
            ((CompanionActivity) getActivity()).sendConfigToWatch();
          }
          ((CompanionActivity) getActivity()).canvasClock.refreshSettings();
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });

    // The two arrays are indexed separately, so a position chosen in one spinner group means
    // nothing in the other.
    final String[] widget_options = getResources().getStringArray(R.array.widget_options);
    final String[] widget_options_digital = getResources().getStringArray(R.array.widget_options_digital);

    // Same seeding as the battery gauge: tag 0 first, then the first case-insensitive match of the
    // stored value, if any.
    spWidgetLeft.setTag(0);
    for (int i = 0; i < widget_options.length; i++) {
      if (widget_options[i].equalsIgnoreCase(Prefs.getWidgetLeft())) {
        spWidgetLeft.setSelection(i);
        spWidgetLeft.setTag(i);

        break;
      }
    }
    spWidgetRight.setTag(0);
    for (int i = 0; i < widget_options.length; i++) {
      if (widget_options[i].equalsIgnoreCase(Prefs.getWidgetRight())) {
        spWidgetRight.setSelection(i);
        spWidgetRight.setTag(i);

        break;
      }
    }
    spWidgetBottom.setTag(0);
    for (int i = 0; i < widget_options_digital.length; i++) {
      if (widget_options_digital[i].equalsIgnoreCase(Prefs.getWidgetBottom())) {
        spWidgetBottom.setSelection(i);
        spWidgetBottom.setTag(i);

        break;
      }
    }
    spWidgetTop.setTag(0);
    for (int i = 0; i < widget_options_digital.length; i++) {
      if (widget_options_digital[i].equalsIgnoreCase(Prefs.getWidgetTop())) {
        spWidgetTop.setSelection(i);
        spWidgetTop.setTag(i);

        break;
      }
    }
    spWidgetCenter.setTag(0);
    for (int i = 0; i < widget_options_digital.length; i++) {
      if (widget_options_digital[i].equalsIgnoreCase(Prefs.getWidgetCenter())) {
        spWidgetCenter.setSelection(i);
        spWidgetCenter.setTag(i);

        break;
      }
    }
    // Each of the five widget listeners follows the same pattern: guard on the tag, save under its
    // own key, check for the heart widget, then send and refresh.
    spWidgetLeft.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)  {
        int last = (int) spWidgetLeft.getTag();
        if(last != position) {

          spWidgetLeft.setTag(position);
          // position indexes the same array the adapter was loaded from, so it stays in range only
          // while the layout's entries match widget_options.
          String value = widget_options[position];
          Prefs.getPrefs().edit().putString("WIDGET_LEFT", value).apply();
          // A heart rate widget needs the body sensor permission on the watch
          if(!Prefs.getWatchSensorPerm() &&
              (Prefs.getWidgetLeft().equalsIgnoreCase("Heart") ||
               Prefs.getWidgetRight().equalsIgnoreCase("Heart") ||
               Prefs.getWidgetBottom().equalsIgnoreCase("Heart") ||
               Prefs.getWidgetTop().equalsIgnoreCase("Heart") ||
               Prefs.getWidgetCenter().equalsIgnoreCase("Heart"))) {
            // The dialog appears on every change while any slot holds Heart and the watch
            // permission flag is false, not only when the changed slot becomes Heart. For example,
            // with left already set to Heart, changing top from one option to another shows it
            // again.
            new MaterialDialog.Builder(DesignWidgetsFrag.this.getActivity())
                .title(DesignWidgetsFrag.this.getString(R.string.dialog_perm_sensor_title))
                .content(DesignWidgetsFrag.this.getString(R.string.dialog_perm_sensor_body_watch))
                .positiveText(DesignWidgetsFrag.this.getString(R.string.btn_ok))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                  @Override
                  public void onClick(MaterialDialog dialog) {
                    // OK sends an empty message on the path "/watch_face_config/Perm" to the
                    // stored peer through the activity's wear client, and SendUpdateCallback
                    // receives the result.
                    SensorSyncActivity companion = (SensorSyncActivity) getActivity();
                    Wearable.MessageApi.sendMessage(companion.wearClient, SensorSyncActivity.peerId,
                        "/watch_face_config/Perm", null)
                        .setResultCallback(new SendUpdateCallback(companion));
                  }
                })
                .build()
                .show();
          }
          if(Prefs.getSendWatch()) {
            ((CompanionActivity) getActivity()).sendConfigToWatch();
          }
          ((CompanionActivity) getActivity()).canvasClock.refreshSettings();
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    // Right slot: same options array as left, saved under WIDGET_RIGHT.
    spWidgetRight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int last = (int) spWidgetRight.getTag();
        if(last != position) {

          spWidgetRight.setTag(position);
          String value = widget_options[position];
          Prefs.getPrefs().edit().putString("WIDGET_RIGHT", value).apply();
          // A heart rate widget needs the body sensor permission on the watch
          if(!Prefs.getWatchSensorPerm() &&
              (Prefs.getWidgetLeft().equalsIgnoreCase("Heart") ||
                  Prefs.getWidgetRight().equalsIgnoreCase("Heart") ||
                  Prefs.getWidgetBottom().equalsIgnoreCase("Heart") ||
                  Prefs.getWidgetTop().equalsIgnoreCase("Heart") ||
                  Prefs.getWidgetCenter().equalsIgnoreCase("Heart"))) {
            new MaterialDialog.Builder(DesignWidgetsFrag.this.getActivity())
                .title(DesignWidgetsFrag.this.getString(R.string.dialog_perm_sensor_title))
                .content(DesignWidgetsFrag.this.getString(R.string.dialog_perm_sensor_body_watch))
                .positiveText(DesignWidgetsFrag.this.getString(R.string.btn_ok))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                  @Override
                  public void onClick(MaterialDialog dialog) {
                    SensorSyncActivity companion = (SensorSyncActivity) getActivity();
                    Wearable.MessageApi.sendMessage(companion.wearClient, SensorSyncActivity.peerId,
                        "/watch_face_config/Perm", null)
                        .setResultCallback(new SendUpdateCallback(companion));
                  }
                })
                .build()
                .show();
          }
          if(Prefs.getSendWatch()) {
            ((CompanionActivity) getActivity()).sendConfigToWatch();
          }
          ((CompanionActivity) getActivity()).canvasClock.refreshSettings();
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    // Bottom slot: uses the digital options array, saved under WIDGET_BOTTOM.
    spWidgetBottom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int last = (int) spWidgetBottom.getTag();
        if(last != position) {

          spWidgetBottom.setTag(position);
          String value = widget_options_digital[position];
          Prefs.getPrefs().edit().putString("WIDGET_BOTTOM", value).apply();
          // A heart rate widget needs the body sensor permission on the watch
          if(!Prefs.getWatchSensorPerm() &&
              (Prefs.getWidgetLeft().equalsIgnoreCase("Heart") ||
                  Prefs.getWidgetRight().equalsIgnoreCase("Heart") ||
                  Prefs.getWidgetBottom().equalsIgnoreCase("Heart") ||
                  Prefs.getWidgetTop().equalsIgnoreCase("Heart") ||
                  Prefs.getWidgetCenter().equalsIgnoreCase("Heart"))) {
            new MaterialDialog.Builder(DesignWidgetsFrag.this.getActivity())
                .title(DesignWidgetsFrag.this.getString(R.string.dialog_perm_sensor_title))
                .content(DesignWidgetsFrag.this.getString(R.string.dialog_perm_sensor_body_watch))
                .positiveText(DesignWidgetsFrag.this.getString(R.string.btn_ok))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                  @Override
                  public void onClick(MaterialDialog dialog) {
                    SensorSyncActivity companion = (SensorSyncActivity) getActivity();
                    Wearable.MessageApi.sendMessage(companion.wearClient, SensorSyncActivity.peerId,
                        "/watch_face_config/Perm", null)
                        .setResultCallback(new SendUpdateCallback(companion));
                  }
                })
                .build()
                .show();
          }
          if(Prefs.getSendWatch()) {
            ((CompanionActivity) getActivity()).sendConfigToWatch();
          }
          ((CompanionActivity) getActivity()).canvasClock.refreshSettings();
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    // Top slot: uses the digital options array, saved under WIDGET_TOP.
    spWidgetTop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int last = (int) spWidgetTop.getTag();
        if(last != position) {

          spWidgetTop.setTag(position);
          String value = widget_options_digital[position];
          Prefs.getPrefs().edit().putString("WIDGET_TOP", value).apply();
          // A heart rate widget needs the body sensor permission on the watch
          if(!Prefs.getWatchSensorPerm() &&
              (Prefs.getWidgetLeft().equalsIgnoreCase("Heart") ||
                  Prefs.getWidgetRight().equalsIgnoreCase("Heart") ||
                  Prefs.getWidgetBottom().equalsIgnoreCase("Heart") ||
                  Prefs.getWidgetTop().equalsIgnoreCase("Heart") ||
                  Prefs.getWidgetCenter().equalsIgnoreCase("Heart"))) {
            new MaterialDialog.Builder(DesignWidgetsFrag.this.getActivity())
                .title(DesignWidgetsFrag.this.getString(R.string.dialog_perm_sensor_title))
                .content(DesignWidgetsFrag.this.getString(R.string.dialog_perm_sensor_body_watch))
                .positiveText(DesignWidgetsFrag.this.getString(R.string.btn_ok))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                  @Override
                  public void onClick(MaterialDialog dialog) {
                    SensorSyncActivity companion = (SensorSyncActivity) getActivity();
                    Wearable.MessageApi.sendMessage(companion.wearClient, SensorSyncActivity.peerId,
                        "/watch_face_config/Perm", null)
                        .setResultCallback(new SendUpdateCallback(companion));
                  }
                })
                .build()
                .show();
          }
          if(Prefs.getSendWatch()) {
            ((CompanionActivity) getActivity()).sendConfigToWatch();
          }
          ((CompanionActivity) getActivity()).canvasClock.refreshSettings();
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    // Center slot: uses the digital options array, saved under WIDGET_CENTER.
    spWidgetCenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int last = (int) spWidgetCenter.getTag();
        if(last != position) {

          spWidgetCenter.setTag(position);
          String value = widget_options_digital[position];
          Prefs.getPrefs().edit().putString("WIDGET_CENTER", value).apply();
          // A heart rate widget needs the body sensor permission on the watch
          if(!Prefs.getWatchSensorPerm() &&
              (Prefs.getWidgetLeft().equalsIgnoreCase("Heart") ||
                  Prefs.getWidgetRight().equalsIgnoreCase("Heart") ||
                  Prefs.getWidgetBottom().equalsIgnoreCase("Heart") ||
                  Prefs.getWidgetTop().equalsIgnoreCase("Heart") ||
                  Prefs.getWidgetCenter().equalsIgnoreCase("Heart"))) {
            new MaterialDialog.Builder(DesignWidgetsFrag.this.getActivity())
                .title(DesignWidgetsFrag.this.getString(R.string.dialog_perm_sensor_title))
                .content(DesignWidgetsFrag.this.getString(R.string.dialog_perm_sensor_body_watch))
                .positiveText(DesignWidgetsFrag.this.getString(R.string.btn_ok))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                  @Override
                  public void onClick(MaterialDialog dialog) {
                    SensorSyncActivity companion = (SensorSyncActivity) getActivity();
                    Wearable.MessageApi.sendMessage(companion.wearClient, SensorSyncActivity.peerId,
                        "/watch_face_config/Perm", null)
                        .setResultCallback(new SendUpdateCallback(companion));
                  }
                })
                .build()
                .show();
          }
          if(Prefs.getSendWatch()) {
            ((CompanionActivity) getActivity()).sendConfigToWatch();
          }
          ((CompanionActivity) getActivity()).canvasClock.refreshSettings();
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    ((CompanionActivity) getActivity()).canvasClock.refreshSettings();
    // From here on, a write to any of the four colour keys from anywhere in the app repaints the
    // swatches while this view exists.
    Prefs.getPrefs().registerOnSharedPreferenceChangeListener(prefsListener);

  }

  @Override
  public void onDestroyView() {
    // The listener registered in onViewCreated goes with the views it repaints.
    Prefs.getPrefs().unregisterOnSharedPreferenceChangeListener(prefsListener);
    super.onDestroyView();
  }

  /**
   * Created with the fragment, but it calls getActivity, so it must only fire while the fragment
   * is attached.
   */
  CompoundButton.OnCheckedChangeListener batteryListener = new CompoundButton.OnCheckedChangeListener() {

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      switch (buttonView.getId()) {
        case R.id.battery_phone_enable:
          // isPressed separates a user tap from the programmatic setChecked in onViewCreated, so
          // loading never rewrites BATTERY_PHONE.
          if(buttonView.isPressed()) {
            Prefs.getPrefs().edit().putBoolean("BATTERY_PHONE", isChecked).apply();
          }
          break;
      }
      // Like the spinners, the watch gets the update only when the user changed the switch and
      // sending is enabled.
      if (buttonView.isPressed() && Prefs.getSendWatch()) {
        ((CompanionActivity) getActivity()).sendConfigToWatch();
      }

      ((CompanionActivity) getActivity()).canvasClock.refreshSettings();
    }
  };

  /**
   * Android keeps registered preference listeners only weakly, so holding this one in a field
   * keeps it alive while registered.
   */
  SharedPreferences.OnSharedPreferenceChangeListener prefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
      // The non-short-circuit | checks all four keys, and the result is the same as with ||. Keys
      // unrelated to colour are ignored.
      if(key.equals("WIDGET_TEXT_COLOR")   |
         key.equals("WIDGET_ICON_COLOR")   |
         key.equals("BATTERY_PHONE_COLOR") |
         key.equals("BATTERY_WATCH_COLOR")) {
        updateColors();
      }
    }
  };

  /**
   * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
   * IllegalArgumentException for a string it cannot read. For example, "#FF0000" gives opaque red.
   * All four swatches are updated together, even when only one key changed.
   */
  final void updateColors() {
    ibWidgetTextColor.setIconColor(Color.parseColor(Prefs.getWidgetTextColor()));
    ibWidgetIconColor.setIconColor(Color.parseColor(Prefs.getWidgetIconColor()));
    ibBatPhoneColor.setIconColor(Color.parseColor(Prefs.getBatteryPhoneColor()));
    ibBatWatchColor.setIconColor(Color.parseColor(Prefs.getBatteryWatchColor()));

    // Each swatch is asked to redraw so the new colour shows without waiting for another layout
    // pass.
    ibWidgetTextColor.invalidate();
    ibWidgetIconColor.invalidate();
    ibBatPhoneColor.invalidate();
    ibBatWatchColor.invalidate();
  }

  @Override
  public void onClick(View view) {
    // Each swatch hands the host the same key that prefsListener watches, so when the host saves a
    // colour under that key, the matching swatch repaints. Other ids fall through without effect.
    switch (view.getId()) {
      case R.id.widget_text_color:
        listener.accept("WIDGET_TEXT_COLOR");
        break;

      case R.id.widget_icon_color:
        listener.accept("WIDGET_ICON_COLOR");
        break;

      case R.id.bat_phone_color:
        listener.accept("BATTERY_PHONE_COLOR");
        break;

      case R.id.bat_watch_color:
        listener.accept("BATTERY_WATCH_COLOR");
        break;
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // The cast is the only check that the host implements StringCallback, and it runs before any
      // click can reach onClick.
      listener = (StringCallback)activity;
    } catch (ClassCastException e) {
      // The failure is rethrown with the activity's description in the message, and the original
      // exception is not chained.
      throw new ClassCastException(activity.toString() + " must implement TextClicked");
    }
  }
}
