/*
 * Robolectric tests drive the companion's General, Settings and Contact pages the way a user
 * would. open() picks a page from the drawer and returns the window's decor view, and tap(),
 * select(), tapRow() and answer() act on that view. Each helper ends with Host.idle(), so a test
 * can assert on stored prefs, started intents and shown text right after the step. configsSent()
 * listens on the wearable message link and collects the configs sent on the Analog config path, so
 * it must be called before the steps whose sends a test counts. When a test checks how a page
 * restores its state, the prefs are written before Host.openCompanion().
 */
package com.zaltarex.watch.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.zaltarex.watch.flash.settings.Prefs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    @Test
    public void generalSettingsStoreUserChangesSendThemAndRefreshWeather() {
        CompanionActivity activity = Host.openCompanion();
        List<DataMap> sent = configsSent();
        View page = open(activity, "General");

        // The five user changes below give five sends, one each. The fifth send also carries the
        // metric chosen a step earlier, so each send holds the stored config rather than only the
        // key that changed.
        tap(page.findViewById(R.id.sw_system_peek_cards_always_background));
        select(page, R.id.spin_system_ambient_display, 1);
        // One spinner sets two prefs: position 2 stores "Bottom" as the Google position and "Top"
        // as the status position.
        select(page, R.id.spin_system_hotword_position, 2);
        select(page, R.id.weather_metric, 1);
        select(page, R.id.weather_gps, 1);
        assertTrue(Prefs.getPeekBack());
        assertEquals("Analog", Prefs.getKeyAmbientClock());
        assertEquals("Bottom", Prefs.getGooglePos());
        assertEquals("Top", Prefs.getStatusPos());
        assertEquals("Celsius", Prefs.getWeatherMetric());
        assertEquals("GPS", Prefs.getWeatherGps());
        assertEquals(5, sent.size());
        assertTrue(sent.get(0).getBoolean("PEEK_BACK"));
        assertEquals("Celsius", sent.get(4).getString("WEATHER_METRIC"));
        assertEquals("GPS", sent.get(4).getString("WEATHER_GPS"));

        // The refresh button starts HostService with action "CompanionActivity" and peer id
        // "local". The location label is only expected to show the stored value once a second of
        // looper time has passed after the pref is written.
        page.findViewById(R.id.btn_refresh).performClick();
        Intent refresh = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(HostService.class.getName(), refresh.getComponent().getClassName());
        assertEquals("CompanionActivity", refresh.getAction());
        assertEquals("local", refresh.getStringExtra("PeerId"));
        Prefs.putPref("WEATHER_LOCATION", "Oslo");   // what the service stores meanwhile
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Oslo", ((TextView) page.findViewById(R.id.txt_weather_location)).getText().toString());
    }

    @Test
    public void generalSettingsRestoreWritesNothingAndSendFollowsItsSwitch() {
        // The stored "analog" still selects position 1 although its case differs. Restoring the
        // spinner neither rewrites that value nor sends a config, as the asserts below show.
        Prefs.putPref("KEY_AMBIENT_CLOCK", "analog");
        Prefs.putPref("AWAKE_TIME", "1 Minute"); // no option: kept until one is chosen
        Prefs.getPrefs().edit().putBoolean("PEEK_BACK", true).apply();
        CompanionActivity activity = Host.openCompanion();
        List<DataMap> sent = configsSent();
        View page = open(activity, "General");
        assertEquals(1, ((Spinner) page.findViewById(R.id.spin_system_ambient_display)).getSelectedItemPosition());
        assertTrue(((android.widget.Switch) page.findViewById(R.id.sw_system_peek_cards_always_background)).isChecked());
        assertEquals("analog", Prefs.getKeyAmbientClock());
        assertEquals("1 Minute", Prefs.getAwakeTime());
        assertTrue(sent.isEmpty());

        tap(page.findViewById(R.id.sw_system_comm_send));            // off: stored, nothing sent
        // Position 2 of the awake-time spinner stores "30 Seconds", replacing the value that had
        // no option.
        select(page, R.id.spin_system_awake_time, 2);
        assertFalse(Prefs.getSendWatch());
        assertEquals("30 Seconds", Prefs.getAwakeTime());
        assertTrue(sent.isEmpty());
        tap(page.findViewById(R.id.sw_system_comm_send));            // on: the config goes at once
        assertTrue(Prefs.getSendWatch());
        // Turning sending back on sends one config, and it includes the change made while sending
        // was off.
        assertEquals(1, sent.size());
        assertEquals("30 Seconds", sent.get(0).getString("AWAKE_TIME"));
    }

    @Test
    public void appSettingsPermissionsFitVersionShareAndAbout() throws Exception {
        CompanionActivity activity = Host.openCompanion();
        View page = open(activity, "Settings");
        PreferenceFragment frag = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.content_frame);
        String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        // The page shows the versionName of the installed package.
        assertNotNull(Host.findText(page, version));

        // Tapping a permission row requests that permission, and answer() checks the request and
        // feeds back the result. A grant checks the switch and shows the granted snackbar text; a
        // denial leaves the sensor switch off.
        tapRow(page, "Location permission");
        answer(activity, Manifest.permission.ACCESS_FINE_LOCATION, true);
        assertTrue(((SwitchPreference) frag.findPreference("pref_perm_location")).isChecked());
        assertNotNull(Host.findText(page, activity.getString(R.string.snackbar_location_granted)));
        tapRow(page, "Body sensors permission");
        answer(activity, Manifest.permission.BODY_SENSORS, false);
        assertFalse(((SwitchPreference) frag.findPreference("pref_perm_sensor")).isChecked());

        // Without a Fit connection the row has no summary, and tapping it shows the not-connected
        // message instead.
        assertNull(frag.findPreference("pref_fit").getSummary());
        tapRow(page, "Google Fit");
        assertNotNull(Host.findText(page, "Google Fit is not connected"));

        // Share goes through a chooser wrapping an ACTION_SEND whose text ends with the store link
        // for this package.
        tapRow(page, "Share");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.zaltarex.watch.flash"));

        // About shows a dialog whose WebView loads the licences asset. shouldOverrideUrlLoading
        // returns true, so a tapped link is not loaded in the dialog but opened as an activity
        // carrying that URL.
        tapRow(page, "About");
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        WebView web = about.findViewById(R.id.webview);
        assertEquals("file:///android_asset/licences.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://square.github.io/retrofit/"));
        assertEquals(Uri.parse("https://square.github.io/retrofit/"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void appSettingsShowGrantedPermissionLockedAndFitConnected() {
        // The permission is granted before the activity starts, so the page shows it as already
        // granted: checked and no longer selectable. The storage permission, never granted, stays
        // off.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BODY_SENSORS);
        CompanionActivity activity = Host.openCompanion();      // the Fit client connects on resume
        View page = open(activity, "Settings");
        PreferenceFragment frag = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.content_frame);
        SwitchPreference sensor = (SwitchPreference) frag.findPreference("pref_perm_sensor");
        assertTrue(sensor.isChecked());
        assertFalse(sensor.isSelectable());
        assertFalse(((SwitchPreference) frag.findPreference("pref_perm_storage")).isChecked());
        assertEquals("Connected to Google Fit", frag.findPreference("pref_fit").getSummary());
    }

    @Test
    public void contactSendsTheMessageByEmailAndOpensTheLinks() {
        CompanionActivity activity = Host.openCompanion();
        View page = open(activity, "Contact");
        // The send button is only asserted shown after half a second of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View fab = activity.findViewById(R.id.fab_contact);
        assertTrue(fab.isShown());
        ((EditText) page.findViewById(R.id.editText)).setText("The seconds hand lags");
        // The click sends the typed text, unchanged, through a chooser wrapping an ACTION_SEND
        // addressed first to the support address.
        fab.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("The seconds hand lags", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // Each link opens an ACTION_VIEW on exactly its own URL.
        for (String link : new String[] {"https://www.example.com/", "https://blog.example.com/",
                "https://plus.google.com/", "https://twitter.com/"}) {
            Host.findText(page, link).performClick();
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(Uri.parse(link), view.getData());
        }
        // no browser: the ActivityNotFoundException is caught, the page stays
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Host.findText(page, "https://twitter.com/").performClick();
        // leaving the page takes its send button away
        open(activity, "General");
        assertFalse(fab.isShown());
    }

    /** Opens the drawer and taps the page's row. */
    private static View open(CompanionActivity activity, String page) {
        // The drawer is opened and the looper idled before the row is looked up; searching
        // android.R.id.content covers both the drawer and the page.
        activity.drawer.openDrawer();
        Host.idle();
        Host.findText(activity.findViewById(android.R.id.content), page).performClick();
        Host.idle();
        // The decor view is returned rather than the fragment's view, so later lookups also reach
        // views outside the content frame, such as the snackbar text the tests look for.
        return activity.getWindow().getDecorView();
    }

    /** A finger's tap: down and up on the view, the click running while it is pressed. */
    private static void tap(View view) {
        // Both events share the down time t and the up comes 50 ms later, both at the view's
        // centre, so the view sees one press inside its bounds.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        Host.idle();
    }

    /**
     * Selects by adapter position, so the values the tests expect depend on the order of each
     * spinner's entries.
     */
    private static void select(View page, int spinner, int position) {
        ((Spinner) page.findViewById(spinner)).setSelection(position);
        Host.idle();
    }

    /** Taps the preference row whose title is shown. */
    private static void tapRow(View page, String title) {
        ListView list = page.findViewById(android.R.id.list);
        // getPositionForView gives the adapter position of the row holding the title, but
        // getChildAt takes an index among the visible children, hence the subtraction: position 5
        // with first visible position 3 is child 2.
        int pos = list.getPositionForView(Host.findText(page, title));
        list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos, list.getItemIdAtPosition(pos));
        Host.idle();
    }

    /** The permission dialog's answer to the page's request, delivered as the framework does. */
    private static void answer(Activity activity, String permission, boolean grant) {
        // The page's request arrives as an intent started for result that names the permission.
        // Granting it in the application first makes later permission checks agree with the
        // result.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        String[] asked = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(permission, asked[0]);
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {grant ? 0 : -1}));
        Host.idle();
    }

    /** The configs the phone sends to the watch from now on, as a listener on the link sees them. */
    private static List<DataMap> configsSent() {
        // The listener fills the list as messages arrive, and the list is handed back live.
        // Messages on other paths are ignored, and each payload is decoded into a DataMap.
        final List<DataMap> sent = new ArrayList<>();
        GoogleApiClient client = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).addApi(Wearable.API).build();
        Wearable.MessageApi.addListener(client, new MessageApi.MessageListener() {
            @Override
            public void onMessageReceived(MessageEvent event) {
                if (event.getPath().equals("/watch_face_config/Analog")) {
                    sent.add(DataMap.fromByteArray(event.getData()));
                }
            }
        });
        return sent;
    }
}
