/*
 * Lists backups of the Realm file through a Drive connection, makes a new backup on a button tap,
 * and restores a chosen file over the local database. The list is rebuilt from Drive.listBackups
 * after each backup. A restore closes the Realm before copying so the file is not replaced while
 * it is open.
 */
package com.zaltarex.watch.flash;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveId;
import com.zaltarex.watch.flash.backup.BackupAdapter;
import com.zaltarex.watch.flash.backup.BackupItem;
import com.zaltarex.watch.flash.backup.DriveConnector;
import com.zaltarex.watch.flash.settings.Prefs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.realm.Realm;

/**
 * Lists the backups of the presets, makes a new one from the Realm file and restores a chosen one
 * over it.
 */
public class BackupActivity extends Activity {

    DriveConnector driveConnector;
    BackupAdapter backupAdapter;
    final List<BackupItem> backups = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup);
        driveConnector = ThemeApp.newDriveConnector();
        // The connector is attached and connected before listBackups runs at the end of onCreate,
        // because listing uses its client.
        driveConnector.attach(this);
        driveConnector.connect();

        backupAdapter = new BackupAdapter(this, backups);
        ((ListView) findViewById(R.id.backup_list)).setAdapter(backupAdapter);
        findViewById(R.id.btn_backup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drive.createBackup(driveConnector.getClient(), new File(ThemeApp.getRealm().getPath()));
                listBackups();
            }
        });
        listBackups();
    }

    void listBackups() {
        // Cleared first so repeated calls don't duplicate entries; the adapter shares this list
        // and is told to redraw afterwards.
        backups.clear();
        for (DriveId driveId : Drive.listBackups(driveConnector.getClient())) {
            backups.add(new BackupItem(driveId, new Date(driveId.getFile().lastModified()), driveId.getFile().length()));
        }
        backupAdapter.notifyDataSetChanged();
    }

    /**
     * Copies the backup over the closed Realm file, opens it again and returns to the presets.
     */
    public void openBackupFile(File backup) {
        Realm realm = ThemeApp.getRealm();
        File local = new File(realm.getPath());
        // Closed before the copy so the file under the open instance is not overwritten; if the
        // copy fails, the method returns early, leaving the activity open and skipping the
        // restored flag.
        realm.close();
        try {
            // REPLACE_EXISTING lets the copy overwrite the local file instead of failing because
            // the file exists.
            Files.copy(backup.toPath(), local.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            new StringBuilder("Restore failed: ").append(e);
            return;
        }
        ThemeApp.getRealm();
        Prefs.setPresetsRestored(true);
        finish();
    }
}
