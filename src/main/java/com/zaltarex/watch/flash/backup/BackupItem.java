/*
 * Holds one backup entry's Drive id, creation date and size in bytes; BackupAdapter reads these
 * fields directly.
 */
package com.zaltarex.watch.flash.backup;

import com.google.android.gms.drive.DriveId;

import java.util.Date;

public final class BackupItem {
    DriveId driveId;
    Date date;
    long size;

    public BackupItem(DriveId driveId, Date date, long size) {
        this.driveId = driveId;
        this.date = date;
        this.size = size;
    }

}
