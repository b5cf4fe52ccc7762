// Stand-in for Play services' Drive: API, and SCOPE_FILE the file scope; the
// backups are kept as files in a local folder, "drive" in the client's files folder.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class Drive {
    public static final Api API = new Api("Drive.API");
    public static final Scope SCOPE_FILE = new Scope("https://www.googleapis.com/auth/drive.file");

    private static File folder(GoogleApiClient client) {
        File folder = new File(client.getContext().getFilesDir(), "drive");
        folder.mkdirs();
        return folder;
    }

    /** Copies the file into a new backup named by the time it was made. */
    public static DriveId createBackup(GoogleApiClient client, File source) {
        File backup = new File(folder(client), "backup-" + System.currentTimeMillis() + ".realm");
        try {
            Files.copy(source.toPath(), backup.toPath());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new DriveId(backup);
    }

    /** The backups, newest first. */
    public static List<DriveId> listBackups(GoogleApiClient client) {
        List<DriveId> backups = new ArrayList<>();
        File[] files = folder(client).listFiles();
        // Reverse path order is newest first only while every name is "backup-" plus millisecond
        // times of equal digit count.
        java.util.Arrays.sort(files, java.util.Collections.reverseOrder());
        for (File file : files) {
            backups.add(new DriveId(file));
        }
        return backups;
    }
}
