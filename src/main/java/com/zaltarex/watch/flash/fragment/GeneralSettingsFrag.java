/*
 * Shows and edits the watch's general settings: peek-card and status-bar switches, several
 * drop-down choices, and weather details with a refresh button. onCreateView inflates the layout
 * and binds the view fields, and onViewCreated then attaches the switch listener, fills every
 * control from Prefs and finally attaches the spinner listeners. Each change the user makes is
 * written at once to Prefs.getPrefs() under a fixed key. It is also pushed to the watch through
 * the hosting CompanionActivity when Prefs.getSendWatch() returns true. Spinners keep their last
 * restored or saved index in the view tag so that selections made by code are not saved a second
 * time.
 */
package com.zaltarex.watch.flash.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltarex.watch.flash.CompanionActivity;
import com.zaltarex.watch.flash.HostService;
import com.zaltarex.watch.flash.R;
import com.zaltarex.watch.flash.SensorSyncActivity;
import com.zaltarex.watch.flash.settings.Prefs;

public class GeneralSettingsFrag extends Fragment {

    /**
     * Each switch maps to one boolean preference, written by checkedChangeListener.
     */
    @BindView(R.id.sw_system_peek_cards_translucent)
    SwitchCompat swPeekTrans;
    @BindView(R.id.sw_system_peek_cards_short)
    SwitchCompat swPeekMode;
    @BindView(R.id.sw_system_peek_cards_on_ambient)
    SwitchCompat swPeekAmbient;
    @BindView(R.id.sw_system_peek_cards_always_background)
    SwitchCompat swPeekBack;
    @BindView(R.id.sw_system_peek_cards_transition)
    SwitchCompat swPeekTransition;
    @BindView(R.id.sw_system_status_bar_show_unread)
    SwitchCompat swUnread;
    @BindView(R.id.sw_system_comm_send)
    SwitchCompat swSend;

    /**
     * Each spinner maps a position to an entry of a string-array resource and stores that entry's
     * text, not its index.
     */
    @BindView(R.id.spin_system_ambient_display)
    AppCompatSpinner spAmbient;
    @BindView(R.id.spin_system_ambient_mode)
    AppCompatSpinner spAmbientMode;
    @BindView(R.id.spin_system_status_bar_position)
    AppCompatSpinner spStatusPos;
    @BindView(R.id.spin_system_hotword_position)
    AppCompatSpinner spGooglePos;
    @BindView(R.id.weather_interval)
    AppCompatSpinner spWeatherInterval;
    @BindView(R.id.weather_metric)
    AppCompatSpinner spWeatherMetric;
    @BindView(R.id.weather_gps)
    AppCompatSpinner spWeatherGPS;
    @BindView(R.id.spin_system_awake_time)
    AppCompatSpinner spAwake;

    @BindView(R.id.btn_refresh)
    Button bWeatherRefresh;

    /**
     * These show the stored weather update time and location, and are reread one second after a
     * refresh is requested.
     */
    @BindView(R.id.txt_weather_last_update)
    TextView tWeatherLast;
    @BindView(R.id.txt_weather_location)
    TextView tWeatherLocation;

    /**
     * The framework recreates fragments through this no-argument constructor, for example after a
     * configuration change, so any state has to come from Prefs rather than constructor arguments.
     */
    public GeneralSettingsFrag() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; container is still passed so the root's layout params resolve.
        View v = inflater.inflate(R.layout.fragment_general_settings, container, false);
        // Must run before onViewCreated, which dereferences every bound field without null checks.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //System
        swPeekTrans.setOnCheckedChangeListener(checkedChangeListener);
        swPeekMode.setOnCheckedChangeListener(checkedChangeListener);
        swPeekAmbient.setOnCheckedChangeListener(checkedChangeListener);
        swPeekBack.setOnCheckedChangeListener(checkedChangeListener);
        swPeekTransition.setOnCheckedChangeListener(checkedChangeListener);
        swUnread.setOnCheckedChangeListener(checkedChangeListener);
        swSend.setOnCheckedChangeListener(checkedChangeListener);
        tWeatherLast.setText(Prefs.getWeatherLast());
        tWeatherLocation.setText(Prefs.getWeatherLocation());

        swPeekTrans.setChecked(Prefs.getPeekTrans());
        swPeekMode.setChecked(Prefs.getPeekMode());
        swPeekAmbient.setChecked(Prefs.getPeekAmbient());
        swPeekBack.setChecked(Prefs.getPeekBack());
        swPeekTransition.setChecked(Prefs.getPeekAmbientTransition());
        swUnread.setChecked(Prefs.getUnread());
        swSend.setChecked(Prefs.getSendWatch());

        // Refresh asks HostService to act, then rereads the weather preferences one second later.
        bWeatherRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The intent's action is CompanionActivity's simple class name, and it carries
                // SensorSyncActivity.peerId as the "PeerId" extra; what HostService does with them
                // is decided in that service.
                Intent c = new Intent(getActivity(), HostService.class);
                c.setAction(CompanionActivity.class.getSimpleName());
                c.putExtra("PeerId", SensorSyncActivity.peerId);
                getActivity().startService(c);
                // The delay is a fixed 1000 ms with no completion signal, so values the service
                // writes later are not shown until the next refresh or view creation. The Handler
                // is built on the click thread, which is the main thread, so run executes there
                // too.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        // Skips the update when the fragment was detached during that second.
                        if (isAdded()) {
                            tWeatherLast.setText(Prefs.getWeatherLast());
                            tWeatherLocation.setText(Prefs.getWeatherLocation());
                            tWeatherLast.invalidate();
                            tWeatherLocation.invalidate();
                        }
                    }
                }, 1000);
            }
        });
        tWeatherLast.setText(Prefs.getWeatherLast());
        tWeatherLocation.setText(Prefs.getWeatherLocation());
        // Each restore loop looks up the stored string in the option array, ignoring case, and
        // selects that index. The tag records the index last restored or saved, and the listeners
        // below compare against it. If no option matches, the first option stays shown and the
        // tag is 0.
        final String awakeOptions[] = getResources().getStringArray(R.array.awake_time_options);
        // The tag is set to 0 before searching so the listeners' (int) cast never meets a null
        // tag. For example, if getAwakeTime() matches awakeOptions[2] ignoring case, the spinner
        // shows index 2 and its tag becomes 2.
        spAwake.setTag(0);
        for (int i = 0; i < awakeOptions.length; i++) {
            if (awakeOptions[i].equalsIgnoreCase(Prefs.getAwakeTime())) {
                spAwake.setSelection(i);
                spAwake.setTag(i);
                break;
            }
        }
        final String ambientDisplayOptions[] = getResources().getStringArray(R.array.ambient_display);
        spAmbient.setTag(0);
        for (int i = 0; i < ambientDisplayOptions.length; i++) {
            if (ambientDisplayOptions[i].equalsIgnoreCase(Prefs.getKeyAmbientClock())) {
                spAmbient.setSelection(i);
                spAmbient.setTag(i);
                break;
            }
        }
        final String ambientModeOptions[] = getResources().getStringArray(R.array.ambient_mode_options);
        spAmbientMode.setTag(0);
        for (int i = 0; i < ambientModeOptions.length; i++) {
            if (ambientModeOptions[i].equalsIgnoreCase(Prefs.getKeyAmbientMode())) {
                spAmbientMode.setSelection(i);
                spAmbientMode.setTag(i);
                break;
            }
        }
        // Status bar and hotword position both use the dial_position array, so both store entries
        // from the same option list.
        final String statusPosOptions[] = getResources().getStringArray(R.array.dial_position);
        spStatusPos.setTag(0);
        for (int i = 0; i < statusPosOptions.length; i++) {
            if (statusPosOptions[i].equalsIgnoreCase(Prefs.getStatusPos())) {
                spStatusPos.setSelection(i);
                spStatusPos.setTag(i);
                break;
            }
        }
        final String googlePosOptions[] = getResources().getStringArray(R.array.dial_position);
        spGooglePos.setTag(0);
        for (int i = 0; i < googlePosOptions.length; i++) {
            if (googlePosOptions[i].equalsIgnoreCase(Prefs.getGooglePos())) {
                spGooglePos.setSelection(i);
                spGooglePos.setTag(i);
                break;
            }
        }
        final String weatherIntervalOptions[] = getResources().getStringArray(R.array.weather_interval);
        spWeatherInterval.setTag(0);
        for (int i = 0; i < weatherIntervalOptions.length; i++) {
            if (weatherIntervalOptions[i].equalsIgnoreCase(Prefs.getWeatherInterval())) {
                spWeatherInterval.setSelection(i);
                spWeatherInterval.setTag(i);
                break;
            }
        }
        final String weatherMetricOptions[] = getResources().getStringArray(R.array.weather_metric);
        spWeatherMetric.setTag(0);
        for (int i = 0; i < weatherMetricOptions.length; i++) {
            if (weatherMetricOptions[i].equalsIgnoreCase(Prefs.getWeatherMetric())) {
                spWeatherMetric.setSelection(i);
                spWeatherMetric.setTag(i);
                break;
            }
        }
        final String weatherGpsOptions[] = getResources().getStringArray(R.array.weather_gps);
        spWeatherGPS.setTag(0);
        for (int i = 0; i < weatherGpsOptions.length; i++) {
            if (weatherGpsOptions[i].equalsIgnoreCase(Prefs.getWeatherGps())) {
                spWeatherGPS.setSelection(i);
                spWeatherGPS.setTag(i);
                break;
            }
        }
        // Every spinner listener below repeats one pattern: compare pos with the tag, and only
        // when they differ record pos, store that option's text and optionally sync.
        spAwake.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
                // Spinner reports the restored selection through this callback after layout.
                // Because the restore loop already put that index in the tag, the check turns that
                // call into a no-op. Example: stored index 2 gives tag 2 and callback pos 2, so
                // nothing is written; the user then picks 4, so the tag becomes 4 and
                // awakeOptions[4] is saved.
                if ((int) spAwake.getTag() != pos) {
                    spAwake.setTag(pos);
                    // The text is stored because the restore loop matches by string; if an array
                    // entry's text changes, values saved under the old text no longer match and
                    // restore falls back to index 0.
                    String s = awakeOptions[pos];
                    // apply updates the in-memory preferences at once and writes to disk later, so
                    // reads through Prefs.getPrefs() right after already see this value.
                    Prefs.getPrefs().edit().putString("AWAKE_TIME", s).apply();
                    // The cast requires the host activity to be a CompanionActivity; any other
                    // host throws ClassCastException here.
                    if (Prefs.getSendWatch())
                        ((CompanionActivity) getActivity()).sendConfigToWatch();
                }
            }

            // A cleared selection leaves the stored preference unchanged.
            @Override
            public final void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Ambient mode: for the restore loop to find this choice again, Prefs.getKeyAmbientMode()
        // has to read the KEY_AMBIENT_MODE key written here.
        spAmbientMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
                if ((int) spAmbientMode.getTag() != pos) {
                    spAmbientMode.setTag(pos);
                    String s = ambientModeOptions[pos];
                    Prefs.getPrefs().edit().putString("KEY_AMBIENT_MODE", s).apply();
                    if (Prefs.getSendWatch())
                        ((CompanionActivity) getActivity()).sendConfigToWatch();
                }
            }

            @Override
            public final void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Ambient display: the stored text is read back through Prefs.getKeyAmbientClock() and
        // matched against the ambient_display array.
        spAmbient.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
                if ((int) spAmbient.getTag() != pos) {
                    spAmbient.setTag(pos);
                    String s = ambientDisplayOptions[pos];
                    Prefs.getPrefs().edit().putString("KEY_AMBIENT_CLOCK", s).apply();
                    if (Prefs.getSendWatch())
                        ((CompanionActivity) getActivity()).sendConfigToWatch();
                }
            }

            @Override
            public final void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Status bar position is saved under STATUS_POS, independently of the hotword position
        // even though both pick from the same list.
        spStatusPos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
                if ((int) spStatusPos.getTag() != pos) {
                    spStatusPos.setTag(pos);
                    String s = statusPosOptions[pos];
                    Prefs.getPrefs().edit().putString("STATUS_POS", s).apply();
                    if (Prefs.getSendWatch())
                        ((CompanionActivity) getActivity()).sendConfigToWatch();
                }
            }

            @Override
            public final void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Hotword position is saved under GOOGLE_POS and read back through Prefs.getGooglePos().
        spGooglePos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
                if ((int) spGooglePos.getTag() != pos) {
                    spGooglePos.setTag(pos);
                    String s = googlePosOptions[pos];
                    Prefs.getPrefs().edit().putString("GOOGLE_POS", s).apply();
                    if (Prefs.getSendWatch())
                        ((CompanionActivity) getActivity()).sendConfigToWatch();
                }
            }

            @Override
            public final void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The weather interval is stored as the option's text; anything that needs a number has to
        // parse that text itself.
        spWeatherInterval.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
                if ((int) spWeatherInterval.getTag() != pos) {
                    spWeatherInterval.setTag(pos);
                    String s = weatherIntervalOptions[pos];
                    Prefs.getPrefs().edit().putString("WEATHER_INTERVAL", s).apply();
                    if (Prefs.getSendWatch())
                        ((CompanionActivity) getActivity()).sendConfigToWatch();
                }
            }

            @Override
            public final void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The weather unit choice is saved under WEATHER_METRIC and restored by matching
        // Prefs.getWeatherMetric() against the weather_metric array.
        spWeatherMetric.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
                if ((int) spWeatherMetric.getTag() != pos) {
                    spWeatherMetric.setTag(pos);
                    String s = weatherMetricOptions[pos];
                    Prefs.getPrefs().edit().putString("WEATHER_METRIC", s).apply();
                    if (Prefs.getSendWatch())
                        ((CompanionActivity) getActivity()).sendConfigToWatch();
                }
            }

            @Override
            public final void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The weather location source is saved under WEATHER_GPS, last of the spinners; like the
        // others, it ignores callbacks whose position equals the tag.
        spWeatherGPS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
                if ((int) spWeatherGPS.getTag() != pos) {
                    spWeatherGPS.setTag(pos);
                    String s = weatherGpsOptions[pos];
                    Prefs.getPrefs().edit().putString("WEATHER_GPS", s).apply();
                    if (Prefs.getSendWatch())
                        ((CompanionActivity) getActivity()).sendConfigToWatch();
                }
            }

            @Override
            public final void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * One listener serves all seven switches and tells them apart by view id. An id not listed
     * falls through the switch, so only the sync check at the end applies to it.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.sw_system_peek_cards_translucent:
                    // isPressed is true only while the user is touching the switch, so the
                    // setChecked calls in onViewCreated never reach these writes.
                    if (buttonView.isPressed())
                        Prefs.getPrefs().edit().putBoolean("PEEK_TRANS", isChecked).apply();
                    break;
                case R.id.sw_system_peek_cards_short:
                    if (buttonView.isPressed())
                        Prefs.getPrefs().edit().putBoolean("PEEK_MODE", isChecked).apply();
                    break;
                case R.id.sw_system_peek_cards_on_ambient:
                    if (buttonView.isPressed())
                        Prefs.getPrefs().edit().putBoolean("PEEK_AMBIENT", isChecked).apply();
                    break;
                case R.id.sw_system_peek_cards_always_background:
                    if (buttonView.isPressed())
                        Prefs.getPrefs().edit().putBoolean("PEEK_BACK", isChecked).apply();
                    break;
                case R.id.sw_system_peek_cards_transition:
                    if (buttonView.isPressed())
                        Prefs.getPrefs().edit().putBoolean("PEEK_AMBIENT_TRANSITION", isChecked).apply();
                    break;
                case R.id.sw_system_status_bar_show_unread:
                    if (buttonView.isPressed())
                        Prefs.getPrefs().edit().putBoolean("UNREAD", isChecked).apply();
                    break;
                // apply updates the in-memory value at once, so when the sync check below reads
                // this key, turning the switch on sends the config straight away and turning it
                // off sends nothing.
                case R.id.sw_system_comm_send:
                    if (buttonView.isPressed())
                        Prefs.getPrefs().edit().putBoolean("SEND_WATCH", isChecked).apply();
                    break;
            }
            // Runs after the save for any switch the user toggles, so the watch receives the
            // already updated preferences.
            if (buttonView.isPressed() && Prefs.getSendWatch())
                ((CompanionActivity) getActivity()).sendConfigToWatch();
        }
    };
}
