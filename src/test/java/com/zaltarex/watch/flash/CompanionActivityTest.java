/*
 * Robolectric tests of the companion activity. They cover its drawer and preview, loading a watch
 * config data item into prefs, sending design changes to the watch, and saving, applying, renaming
 * and deleting presets. The static helpers openPresets, save and presets are also used by the
 * backup test, and presets reads the preset store directly.
 */
package com.zaltarex.watch.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.zaltarex.watch.flash.fragment.Adapter.ItemPreset;
import com.zaltarex.watch.flash.settings.Prefs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CompanionActivityTest {

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before every test, so no activity is built with the first-run welcome still
        // pending.
        Prefs.getPrefs().edit().putBoolean("FIRST_RUN_WELCOME", false).apply();
    }

    @Test
    public void mainScreenOpensWithDrawerDesignPagesAndPreview() {
        CompanionActivity activity = Host.openCompanion();
        View decor = activity.getWindow().getDecorView();
        activity.drawer.openDrawer();
        for (String page : new String[]{"Design", "Presets", "General", "Settings", "Contact"}) {
            assertNotNull(page, Host.findText(decor, page));
        }
        assertNotNull(Host.findText(decor, "Widgets"));
        assertTrue(activity.canvasClock.isShown());
        // A positive width shows that the preview has been laid out.
        assertTrue(activity.canvasClock.getWidth() > 0);
    }

    @Test
    public void watchConfigItemFillsPrefsAndRefreshesThePreview() {
        DataMap config = new DataMap();
        config.putString("DIGITAL_COLOR", "#ff00ff00");
        config.putBoolean("DIGITAL", true);
        // The item is written before the activity opens, so the activity must read it on start to
        // pass.
        Wearable.DataApi.putDataItem(client(), "/watch_face_config/Analog", config);
        Host.idle();

        CompanionActivity activity = Host.openCompanion();

        assertEquals("#ff00ff00", Prefs.getDigitalColor());
        assertTrue(Prefs.getDigital());
        Bitmap preview = Bitmap.createBitmap(activity.canvasClock.getWidth(), activity.canvasClock.getHeight(), Bitmap.Config.ARGB_8888);
        activity.canvasClock.draw(new Canvas(preview));
        int green = 0;
        for (int x = 0; x < preview.getWidth(); x++) {
            for (int y = 0; y < preview.getHeight(); y++) {
                int pixel = preview.getPixel(x, y);
                // Counts strongly green pixels (green above 200, red and blue below 80), which
                // allows for antialiasing around the #ff00ff00 digits.
                green += Color.green(pixel) > 200 && Color.red(pixel) < 80 && Color.blue(pixel) < 80 ? 1 : 0;
            }
        }
        // More than 100 such pixels shows the preview was drawn with the new colour, not just that
        // the pref changed.
        assertTrue(green > 100);
    }

    @Test
    public void designChangeIsSentToTheWatchOnlyWhileSendToWatchIsOn() {
        // The listener is registered before the activity opens, so any message the activity sends
        // is captured.
        List<MessageEvent> received = watch();
        CompanionActivity activity = Host.openCompanion();

        Prefs.getPrefs().edit().putBoolean("SEND_WATCH", false).apply();
        // With SEND_WATCH false, refreshState sends nothing.
        activity.refreshState();
        Host.idle();
        assertTrue(received.isEmpty());

        Prefs.getPrefs().edit().putBoolean("SEND_WATCH", true).putString("WIDGET_TOP", "Steps").apply();
        activity.refreshState();
        Host.idle();
        assertEquals(1, received.size());
        assertEquals("/watch_face_config/Analog", received.get(0).getPath());
        // The message data is a serialised DataMap, and it carries the new WIDGET_TOP.
        assertEquals("Steps", DataMap.fromByteArray(received.get(0).getData()).getString("WIDGET_TOP"));
    }

    @Test
    public void savePresetStoresTitleAndPreviewOnceStorageIsGranted() {
        CompanionActivity activity = Host.openCompanion();
        save(activity, "Morning");
        // Without storage permission the save stores nothing.
        assertTrue(presets().isEmpty());

        // The snackbar's action asks for storage; the grant completes the save.
        Host.findText(activity.getWindow().getDecorView(), activity.getString(R.string.btn_ok)).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric does not answer a permission request, so the test grants the permission and
        // calls onRequestPermissionsResult itself, as if the dialog had been answered.
        activity.onRequestPermissionsResult(4, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        save(activity, "Night");

        List<ItemPreset> saved = presets();
        // There are two presets: Morning, completed by the grant, and Night.
        assertEquals(2, saved.size());
        for (ItemPreset preset : saved) {
            assertTrue(new File(preset.getPreview()).length() > 0);
            assertEquals(Prefs.getBooleanDefaults().size(), preset.getBooleanMap().size());
            // Each preset stores one entry for every boolean default and every string default.
            assertEquals(Prefs.getStringDefaults().size(), preset.getStringMap().size());
        }
    }

    @Test
    public void presetsPageAppliesRenamesAndDeletes() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CompanionActivity activity = Host.openCompanion();
        // The two presets differ in WIDGET_TOP, so applying one shows up in prefs.
        Prefs.putPref("WIDGET_TOP", "Steps");
        save(activity, "Steps top");
        Prefs.putPref("WIDGET_TOP", "Heart");
        save(activity, "Heart top");

        View decor = openPresets(activity);
        View row = (View) Host.findText(decor, "Steps top").getParent();
        row.findViewById(R.id.btn_apply).performClick();
        Host.idle();
        assertEquals("Steps", Prefs.getWidgetTop());
        // Applying a preset returns to the design page.
        assertTrue(activity.designPage.isShown());

        decor = openPresets(activity); // a second opening of the page
        ((View) Host.findText(decor, "Steps top").getParent()).findViewById(R.id.btn_edit).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Steps top", dialog.getInputEditText().getText().toString());
        dialog.getInputEditText().setText("Heart top");
        // A title that already exists turns the positive button into Overwrite, and a new title
        // turns it back to OK.
        assertEquals(activity.getString(R.string.btn_overwrite), dialog.getActionButton(DialogAction.POSITIVE).getText().toString());
        dialog.getInputEditText().setText("Steps on top");
        assertEquals(activity.getString(R.string.btn_ok), dialog.getActionButton(DialogAction.POSITIVE).getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Host.idle();
        assertNotNull(Host.findText(decor, "Steps on top"));

        ((View) Host.findText(decor, "Heart top").getParent()).findViewById(R.id.btn_delete).performClick();
        Host.idle();
        // Deleting removes both the row and the stored preset, leaving only the renamed one.
        assertEquals(1, presets().size());
        assertEquals("Steps on top", presets().get(0).getTitle());
        assertNull(Host.findText(decor, "Heart top"));
    }

    static View openPresets(CompanionActivity activity) {
        View decor = activity.getWindow().getDecorView();
        activity.drawer.openDrawer();
        Host.findText(decor, "Presets").performClick();
        Host.idle();
        return decor;
    }

    static void save(CompanionActivity activity, String title) {
        // The first menu item opens a title dialog, and pressing its positive button saves the
        // preset.
        shadowOf(activity).clickMenuItem(0);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(title);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Host.idle();
    }

    static List<ItemPreset> presets() {
        // Copies the results into an ArrayList, so the returned list's size does not follow later
        // changes to the store.
        return new ArrayList<>(ThemeApp.getRealm().where(ItemPreset.class).findAll());
    }

    static GoogleApiClient client() {
        // Builds and connects a Wearable client, which the tests use both to write data items and
        // to listen for messages.
        GoogleApiClient client = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).addApi(Wearable.API).build();
        client.connect();
        return client;
    }

    /** The messages that reach the watch's side. */
    static List<MessageEvent> watch() {
        final List<MessageEvent> received = new ArrayList<>();
        // The listener fills the list as messages arrive, so callers keep the returned list and
        // read it after idling.
        Wearable.MessageApi.addListener(client(), new MessageApi.MessageListener() {
            @Override
            public void onMessageReceived(MessageEvent event) {
                received.add(event);
            }
        });
        return received;
    }
}
