/*
 * Robolectric tests of the backup screen. The first test drives the screen from the companion
 * activity. It takes a backup with no presets, saves two presets, backs up again and deletes one
 * preset. It then restores the newest backup, checks that both presets return once the companion
 * resumes, and finally restores the oldest backup, which leaves the store empty. The second test
 * gives a BackupAdapter three sizes and checks that each row prints its size in decimal units.
 */
package com.zaltarex.watch.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.drive.DriveId;
import com.zaltarex.watch.flash.backup.BackupAdapter;
import com.zaltarex.watch.flash.backup.BackupItem;
import com.zaltarex.watch.flash.settings.Prefs;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BackupActivityTest {

    @Test
    public void presetsBackedUpListedAndRestored() {
        Application app = RuntimeEnvironment.getApplication();
        // Marks the first-run welcome as already seen before the companion is built.
        Prefs.getPrefs().edit().putBoolean("FIRST_RUN_WELCOME", false).apply();
        // Storage permission is granted up front, so preset saves and backups run without a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<CompanionActivity> controller = Host.companion();
        CompanionActivity companion = controller.get();
        View decor = CompanionActivityTest.openPresets(companion);
        // A first backup, before any preset was saved.
        BackupActivity backup = openBackup(companion);
        backup.findViewById(R.id.btn_backup).performClick();
        ListView list = (ListView) backup.findViewById(R.id.backup_list);
        // There is one row per backup, and a backup of an empty preset store still gets a row.
        assertEquals(1, list.getAdapter().getCount());

        CompanionActivityTest.save(companion, "One");
        CompanionActivityTest.save(companion, "Two");
        backup.findViewById(R.id.btn_backup).performClick();
        // Backing up again adds a second row and keeps the earlier backup.
        assertEquals(2, list.getAdapter().getCount());

        ((View) Host.findText(decor, "Two").getParent()).findViewById(R.id.btn_delete).performClick();
        assertEquals(1, CompanionActivityTest.presets().size());

        // This backup was taken after both One and Two were saved.
        View row = list.getAdapter().getView(0, null, list); // the newest
        // The store file's size is read before the restore, and the check below only needs the
        // file to have content.
        long size = new File(ThemeApp.getRealm().getPath()).length();
        restore(row);
        assertTrue(backup.isFinishing());
        assertTrue(size > 0);
        // The restore leaves the PRESETS_RESTORED flag set so the companion can react to it on
        // resume.
        assertTrue(Prefs.getPrefs().getBoolean("PRESETS_RESTORED", false));

        // Back on the presets page: the companion resumes.
        controller.pause().resume();
        Host.idle();
        assertEquals(2, CompanionActivityTest.presets().size());
        assertNotNull(Host.findText(decor, "Two"));
        assertNotNull(Host.findText(decor, companion.getString(R.string.snackbar_preset_restored)));
        // The default of true means this check passes only if the key is stored as false, so the
        // resumed companion must have cleared the flag after showing the snackbar.
        assertFalse(Prefs.getPrefs().getBoolean("PRESETS_RESTORED", true));

        // The first backup restores to no presets.
        list = (ListView) openBackup(companion).findViewById(R.id.backup_list);
        // Rows are newest first, so index 1 is the backup taken before any preset existed.
        restore(list.getAdapter().getView(1, null, list));
        assertEquals(0, CompanionActivityTest.presets().size());
    }

    private static BackupActivity openBackup(CompanionActivity companion) {
        // Robolectric records the intent that the backup button starts instead of launching it, so
        // the activity is built from that intent and run through setup here.
        companion.mFabBackup.performClick();
        Intent started = shadowOf(companion.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(BackupActivity.class, started).setup().get();
    }

    /** Opens the row's restore dialog, which shows the row's date, and restores. */
    private static void restore(View row) {
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's created date must match the row's time text, which ties the dialog to the
        // row that was tapped.
        assertEquals(((TextView) row.findViewById(R.id.item_history_time)).getText(),
                ((TextView) dialog.findViewById(R.id.dialog_backup_restore_created)).getText());
        dialog.findViewById(R.id.dialog_backup_restore_button_restore).performClick();
    }

    @Test
    public void sizesInDecimalUnits() {
        // Fixing the locale to US makes the decimal separator a point, so the expected strings
        // match.
        Locale.setDefault(Locale.US);
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "backup");
        BackupAdapter adapter = new BackupAdapter(app, Arrays.asList(
                new BackupItem(new DriveId(file), new Date(), 999),
                new BackupItem(new DriveId(file), new Date(), 1500),
                new BackupItem(new DriveId(file), new Date(), 2500000)));
        // Units step by 1000, not 1024: 999 stays in bytes, 1500 becomes 1.5 kB and 2,500,000
        // becomes 2.5 MB.
        String[] expected = {"999 B", "1.5 kB", "2.5 MB"};
        for (int i = 0; i < expected.length; i++) {
            View row = adapter.getView(i, null, null);
            assertEquals(expected[i], ((TextView) row.findViewById(R.id.item_history_type)).getText().toString());
        }
    }
}
