/*
 * Builds a settings screen from an XML preference resource and ties its entries to runtime
 * permissions, Google Fit status, the app version, sharing and an about dialog. onCreate loads the
 * preferences, sets each permission switch from the current grant state, locks the granted ones,
 * and then attaches the click and change listeners. The change listeners request permissions with
 * codes 2 (fine location), 3 (body sensors) and 4 (storage). onRequestPermissionsResult later uses
 * that code to find and update the matching switch. The Fit entry takes its state from a shared
 * preference at startup and from the host activity's client when clicked.
 */
package com.zaltarex.watch.flash.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.support.v4.app.ActivityCompat;
import android.support.v13.app.FragmentCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.crashlytics.android.Crashlytics;
import com.zaltarex.watch.flash.R;
import com.zaltarex.watch.flash.SensorSyncActivity;
import com.zaltarex.watch.flash.settings.Defaults;
import com.zaltarex.watch.flash.settings.Prefs;

public final class SettingsFragment extends PreferenceFragment
{
    /**
     * The permission switches are fields rather than locals so that onRequestPermissionsResult can
     * check and lock them after a request. They stay null until onCreate assigns them.
     */
    SwitchPreference storagePermissionPref;
    SwitchPreference locationPermissionPref;
    SwitchPreference sensorPermissionPref;


    /**
     * Lets the superclass inflate the preference list, then paints the returned view with a light
     * background color.
     */
    @Override
    public final android.view.View onCreateView(final android.view.LayoutInflater layoutInflater, android.view.ViewGroup viewGroup, android.os.Bundle bundle)
    {
        final android.view.View view = super.onCreateView(layoutInflater, viewGroup, bundle);

        view.setBackgroundColor(getResources().getColor(R.color.back_material_light));

        return view;
    }

    @Override
    public final void onCreate(android.os.Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must run before the findPreference calls below, because those look up entries from this
        // resource by their key strings. A key that names no entry gives null, which would fail at
        // the first use.
        addPreferencesFromResource(R.xml.preferences);

        // The casts require these keys to name switch entries in the XML. Any other preference
        // type throws ClassCastException here.
        storagePermissionPref = (SwitchPreference) findPreference(getString(R.string.pref_perm_storage));
        locationPermissionPref = (SwitchPreference) findPreference(getString(R.string.pref_perm_location));
        sensorPermissionPref = (SwitchPreference) findPreference(getString(R.string.pref_perm_sensor));
        final Preference fitPreference = findPreference(getString(R.string.pref_fit));
        final Preference versionPreference = findPreference(getString(R.string.pref_version));
        final Preference sharePreference = findPreference(getString(R.string.pref_share));
        final Preference aboutPreference = findPreference(getString(R.string.pref_about));


        // Each switch mirrors the current grant state. A granted switch is made unselectable, so
        // it can't be toggled back off; the change listeners below only know how to request a
        // permission.
        storagePermissionPref.setChecked(ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        if(storagePermissionPref.isChecked()) storagePermissionPref.setSelectable(false);
        locationPermissionPref.setChecked(ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
        if(locationPermissionPref.isChecked()) locationPermissionPref.setSelectable(false);
        sensorPermissionPref.setChecked(ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.BODY_SENSORS) == PackageManager.PERMISSION_GRANTED);
        if(sensorPermissionPref.isChecked()) sensorPermissionPref.setSelectable(false);

        // FIT_CONNECT is read from the shared preferences, with the value in Defaults as the
        // fallback. When true, the entry shows the connected text and stops taking clicks, so the
        // Fit click listener only runs while it still reads as not connected.
        if(Prefs.getPrefs().getBoolean("FIT_CONNECT", Defaults.FIT_CONNECT)) {
            fitPreference.setSummary(getResources().getString(R.string.settings_fit_connected));
            fitPreference.setSelectable(false);
        }

        // Stays null when the lookup fails, and then the version entry gets a null summary.
        String version = null;
        final PackageManager packageManager = getActivity().getPackageManager();
        if(packageManager != null)
        {
            try
            {
                // Flags 0 asks only for the basic package info, which already includes
                // versionName.
                final PackageInfo packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
                version = packageInfo.versionName;
            }
            catch(PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
                // The failure is reported to Crashlytics, and the rest of the screen still loads.
                Crashlytics.logException(e);
            }
        }
        versionPreference.setSummary(version);


        // Builds a plain-text send intent whose text is the share message followed by a store page
        // address built from this app's own package name. The user then picks the target app from
        // a chooser.
        sharePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
        {
            @Override
            public final boolean onPreferenceClick(final Preference preference)
            {
                final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text) + "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try
                {
                    // The chooser wraps the intent so the user is asked every time rather than
                    // going to a default app.
                    startActivity(Intent.createChooser(shareIntent, "Share via"));
                }
                catch (android.content.ActivityNotFoundException e) {
                    // If no activity can take the chooser, the error is logged and a snackbar is
                    // shown instead of letting the exception escape the click.
                    Crashlytics.getInstance().core.logException(e);

                    final android.support.design.widget.Snackbar snackbar = android.support.design.widget.Snackbar.make(SettingsFragment.this.getActivity().findViewById(android.R.id.content), "No Email Apps Found", android.support.design.widget.Snackbar.LENGTH_LONG);
                    ((android.view.ViewGroup) snackbar.getView()).setBackgroundColor(getResources().getColor(R.color.snackbar_background));
                    snackbar.show();
                }
                // Returning false reports the click as not consumed, so the preference's default
                // click handling still runs.
                return false;
            }
        });

        fitPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
        {
            @Override
            public final boolean onPreferenceClick(Preference preference)
            {
                // The cast requires the host activity to be a SensorSyncActivity. The live client
                // there is checked, not the FIT_CONNECT preference, and this listener never writes
                // that preference.
                final SensorSyncActivity wearService = (SensorSyncActivity) getActivity();
                // A null fitnessClient counts as not connected.
                final boolean googleFitConnected = wearService.fitnessClient != null && wearService.fitnessClient.isConnected();

                if(googleFitConnected) {
                    // Matches the startup path: shows the connected summary and locks the entry
                    // against more clicks.
                    fitPreference.setSummary(getResources().getString(R.string.settings_fit_connected));
                    fitPreference.setSelectable(false);
                }
                else
                {
                    final android.support.design.widget.Snackbar snackbar = android.support.design.widget.Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.snackbar_fit_notconnected), android.support.design.widget.Snackbar.LENGTH_LONG);
                    ((android.view.ViewGroup) snackbar.getView()).setBackgroundColor(getResources().getColor(R.color.snackbar_background));
                    snackbar.show();
                }

                return false;
            }
        });

        aboutPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
        {
            @Override
            public final boolean onPreferenceClick(Preference preference)
            {
                // Builds a light-themed dialog around the about layout with a close button. The
                // layout must contain a WebView with the id webview, or the lookup below returns
                // null.
                final MaterialDialog materialDialog = new MaterialDialog.Builder(SettingsFragment.this.getActivity())
                        .customView(R.layout.dialog_about)
                        .positiveText()
                        .positiveText(SettingsFragment.this.getResources().getString(R.string.btn_close))
                        .theme(Theme.LIGHT)
                        .build();
                final android.webkit.WebView webView = (android.webkit.WebView) materialDialog.getCustomView().findViewById(R.id.webview);
                webView.getSettings();
                // A transparent background lets the dialog's own color show behind the page.
                webView.setBackgroundColor(SettingsFragment.this.getResources().getColor(R.color.transparent));
                // Loads the licence page bundled in the app's assets.
                webView.loadUrl("file:///android_asset/licences.html");
                webView.setWebViewClient(new android.webkit.WebViewClient()
                {
                    @Override
                    public final boolean shouldOverrideUrlLoading(android.webkit.WebView view, String s)
                    {
                        // A link the user follows is handed to whatever app handles ACTION_VIEW
                        // for it, and returning true stops the WebView from loading it itself. A
                        // null URL falls back to the WebView's default handling.
                        if (s != null) {
                            android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(s));
                            view.getContext().startActivity(intent);
                            return true;
                        }
                        return false;
                    }
                });
                materialDialog.show();

                return false;
            }
        });

        // storage listener
        storagePermissionPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
        {
            @Override
            public final boolean onPreferenceChange(final Preference preference, final Object newValue)
            {
                // The check runs at API level 23 and above. Below 23, or when the permission is
                // already held, the toggle is simply accepted with no request. When the system
                // reports that an explanation is due, a snackbar comes first and the request waits
                // for its OK action; otherwise the request goes out straight away.
                if (Build.VERSION.SDK_INT >= 23 && ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // LENGTH_INDEFINITE keeps the explanation on screen until it is dismissed
                        // or OK is tapped. It is anchored to content_frame in the host activity's
                        // layout.
                        android.support.design.widget.Snackbar snackbar = android.support.design.widget.Snackbar.make(getActivity().findViewById(R.id.content_frame), getString(R.string.snackbar_storage_explanation), android.support.design.widget.Snackbar.LENGTH_INDEFINITE)
                                .setActionTextColor(getResources().getColor(R.color.white))
                                .setAction(getString(R.string.btn_ok), new android.view.View.OnClickListener() {
                                    @Override
                                    public void onClick(android.view.View view) {
                                        // Request code 4 is the one onRequestPermissionsResult
                                        // matches to update the storage switch.
                                        FragmentCompat.requestPermissions(SettingsFragment.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
                                    }
                                });
                        ((android.view.ViewGroup) snackbar.getView()).setBackgroundColor(getResources().getColor(R.color.snackbar_background));
                        snackbar.show();
                        // The switch waits for the answer to the request that OK makes.
                        return false;
                    } else {
                        // Storage permission has not been granted yet. Request it directly.
                        FragmentCompat.requestPermissions(SettingsFragment.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
                    }

                }
                // Returning true accepts the toggle at once. The result callback then sets the
                // switch to the real grant state and locks it once granted.
                return true;
            }
        });

        // location listener
        locationPermissionPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
        {
            @Override
            public final boolean onPreferenceChange(final Preference preference, final Object newValue)
            {
                // Same flow as the storage switch, for fine location, using request code 2 on both
                // request paths.
                if (Build.VERSION.SDK_INT >= 23 && ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                        android.support.design.widget.Snackbar snackbar = android.support.design.widget.Snackbar.make(getActivity().findViewById(R.id.content_frame), getString(R.string.snackbar_location_explanation), android.support.design.widget.Snackbar.LENGTH_INDEFINITE)
                                .setActionTextColor(getResources().getColor(R.color.white))
                                .setAction(getString(R.string.btn_ok), new android.view.View.OnClickListener() {
                                    @Override
                                    public void onClick(android.view.View view) {
                                        // Code 2 routes the answer to the location branch of
                                        // onRequestPermissionsResult.
                                        FragmentCompat.requestPermissions(SettingsFragment.this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 2);
                                    }
                                });
                        ((android.view.ViewGroup) snackbar.getView()).setBackgroundColor(getResources().getColor(R.color.snackbar_background));
                        snackbar.show();
                        // The switch waits for the answer to the request that OK makes.
                        return false;
                    } else {
                        // Location permission has not been granted yet. Request it directly.
                        FragmentCompat.requestPermissions(SettingsFragment.this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 2);
                    }

                }
                return true;
            }
        });

        // sensor listener
        sensorPermissionPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
        {
            @Override
            public final boolean onPreferenceChange(final Preference preference, final Object newValue)
            {
                // Same flow as the storage switch, for body sensors, using request code 3 on both
                // request paths.
                if (Build.VERSION.SDK_INT >= 23 && ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.BODY_SENSORS) != PackageManager.PERMISSION_GRANTED) {

                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.BODY_SENSORS)) {
                        android.support.design.widget.Snackbar snackbar = android.support.design.widget.Snackbar.make(getActivity().findViewById(R.id.content_frame), getString(R.string.snackbar_sensor_explanation), android.support.design.widget.Snackbar.LENGTH_INDEFINITE)
                                .setActionTextColor(getResources().getColor(R.color.white))
                                .setAction(getString(R.string.btn_ok), new android.view.View.OnClickListener() {
                                    @Override
                                    public void onClick(android.view.View view) {
                                        // Code 3 routes the answer to the sensor branch of
                                        // onRequestPermissionsResult.
                                        FragmentCompat.requestPermissions(SettingsFragment.this, new String[]{android.Manifest.permission.BODY_SENSORS}, 3);
                                    }
                                });
                        ((android.view.ViewGroup) snackbar.getView()).setBackgroundColor(getResources().getColor(R.color.snackbar_background));
                        snackbar.show();
                        // The switch waits for the answer to the request that OK makes.
                        return false;
                    } else {
                        // Sensor permission has not been granted yet. Request it directly.
                        FragmentCompat.requestPermissions(SettingsFragment.this, new String[]{android.Manifest.permission.BODY_SENSORS}, 3);
                    }

                }
                return true;
            }
        });
    }

    /**
     * The system calls this after a FragmentCompat request from this fragment, and the request
     * code picks which switch to update. Codes other than 2, 3 and 4 are ignored. Each request
     * asks for one permission, so exactly one result is expected. An empty result array, such as
     * from an interrupted request, takes the denied branch.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if(requestCode == 2)
        {
            // Granted: confirms with a snackbar, then checks and locks the switch, just as
            // onCreate does for a permission held earlier.
            if(grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                final android.support.design.widget.Snackbar snackbar = android.support.design.widget.Snackbar.make(SettingsFragment.this.getActivity().findViewById(android.R.id.content), getString(R.string.snackbar_location_granted), android.support.design.widget.Snackbar.LENGTH_LONG);
                ((android.view.ViewGroup) snackbar.getView()).setBackgroundColor(getResources().getColor(R.color.snackbar_background));
                snackbar.show();

                locationPermissionPref.setChecked(true);
                locationPermissionPref.setSelectable(false);
            }
            else
            {
                // Denied: the switch is unchecked even if its toggle was already accepted. It
                // stays selectable so the user can ask again.
                final android.support.design.widget.Snackbar snackbar = android.support.design.widget.Snackbar.make(SettingsFragment.this.getActivity().findViewById(android.R.id.content), getString(R.string.snackbar_location_denied), android.support.design.widget.Snackbar.LENGTH_LONG);
                ((android.view.ViewGroup) snackbar.getView()).setBackgroundColor(getResources().getColor(R.color.snackbar_background));
                snackbar.show();

                locationPermissionPref.setChecked(false);
            }
        }
        else if(requestCode == 3)
        {
            // Body sensors result, handled the same way as location: one granted entry checks and
            // locks the switch.
            if(grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                final android.support.design.widget.Snackbar snackbar = android.support.design.widget.Snackbar.make(SettingsFragment.this.getActivity().findViewById(android.R.id.content), getString(R.string.snackbar_sensor_granted), android.support.design.widget.Snackbar.LENGTH_LONG);
                ((android.view.ViewGroup) snackbar.getView()).setBackgroundColor(getResources().getColor(R.color.snackbar_background));
                snackbar.show();
                sensorPermissionPref.setChecked(true);
                sensorPermissionPref.setSelectable(false);
            }
            else
            {
                final android.support.design.widget.Snackbar snackbar = android.support.design.widget.Snackbar.make(SettingsFragment.this.getActivity().findViewById(android.R.id.content), getString(R.string.snackbar_sensor_denied), android.support.design.widget.Snackbar.LENGTH_LONG);
                ((android.view.ViewGroup) snackbar.getView()).setBackgroundColor(getResources().getColor(R.color.snackbar_background));
                snackbar.show();

                // The switch is unchecked, but not locked, so another toggle sends a fresh
                // request.
                sensorPermissionPref.setChecked(false);
            }
        }
        else if(requestCode == 4)
        {
            // Storage result, handled like the other two. A grant here also locks the switch
            // against being toggled off.
            if(grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                final android.support.design.widget.Snackbar snackbar = android.support.design.widget.Snackbar.make(SettingsFragment.this.getActivity().findViewById(android.R.id.content), getString(R.string.snackbar_storage_granted), android.support.design.widget.Snackbar.LENGTH_LONG);
                ((android.view.ViewGroup) snackbar.getView()).setBackgroundColor(getResources().getColor(R.color.snackbar_background));
                snackbar.show();
                storagePermissionPref.setChecked(true);
                storagePermissionPref.setSelectable(false);
            }
            else
            {
                final android.support.design.widget.Snackbar snackbar = android.support.design.widget.Snackbar.make(SettingsFragment.this.getActivity().findViewById(android.R.id.content), getString(R.string.snackbar_storage_denied), android.support.design.widget.Snackbar.LENGTH_LONG);
                ((android.view.ViewGroup) snackbar.getView()).setBackgroundColor(getResources().getColor(R.color.snackbar_background));
                snackbar.show();

                // The storage switch is unchecked and left selectable for another attempt.
                storagePermissionPref.setChecked(false);
            }
        }
    }
}
