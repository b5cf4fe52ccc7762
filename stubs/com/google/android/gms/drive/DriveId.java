// Stand-in for Play services' DriveId: names a backup, kept here as a file in a local folder.
package com.google.android.gms.drive;

import java.io.File;

public final class DriveId {
    private final File file;

    /**
     * The library's DriveId holds a resource id, not a local File.
     */
    public DriveId(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    @Override
    public String toString() {
        return "DriveId{" + file + "}";
    }
}
