/*
 * Lists backup entries, one row per BackupItem, showing when each backup was made and how large it
 * is. Tapping a row opens a restore dialog for that entry. getView fills each row through the two
 * formatters below and attaches the click handler. The Restore button hands the entry's Drive file
 * to the host, so the context given to the constructor must be a BackupActivity.
 */
package com.zaltarex.watch.flash.backup;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.drive.DriveId;
import com.zaltarex.watch.flash.BackupActivity;
import com.zaltarex.watch.flash.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class BackupAdapter extends ArrayAdapter<BackupItem> {
    /**
     * Used to build the row dialogs and cast to BackupActivity when Restore is pressed.
     */
    Context context;
    private ContextHolder contextHolder;

    public BackupAdapter(Context context, List<BackupItem> data) {
        super(context, R.layout.preferences_backup, data);
        this.context = context;
        this.contextHolder = new ContextHolder(context);
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so a view handed back by the list is refilled and gets a new click
        // listener; nothing from its previous item stays on it.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.activity_backup_item, null);
        }

        final BackupItem row = getItem(position);
        final DriveId driveId = row.driveId;
        // Both texts are computed once per row and captured by the click handler, so the dialog
        // repeats exactly what the row shows.
        final String dateText = format_datetime(row.date);
        final String sizeText = format_sizebytes(row.size);

        if (row != null) {
            TextView time_tv = (TextView) convertView.findViewById(R.id.item_history_time);
            TextView type_tv = (TextView) convertView.findViewById(R.id.item_history_type);
            time_tv.setText(dateText);
            type_tv.setText(sizeText);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // show restore dialog.
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.dialog_backup_restore);

                final TextView createdView = (TextView) dialog.findViewById(R.id.dialog_backup_restore_created);
                final TextView sizeView = (TextView) dialog.findViewById(R.id.dialog_backup_restore_size);
                final Button restoreButton = (Button) dialog.findViewById(R.id.dialog_backup_restore_button_restore);
                final Button cancelButton = (Button) dialog.findViewById(R.id.dialog_backup_restore_button_cancel);

                createdView.setText(dateText);
                sizeView.setText(sizeText);
                // Restore casts the context to BackupActivity, so any other host throws
                // ClassCastException here.
                restoreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((BackupActivity) context).openBackupFile(driveId.getFile());
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });

        return convertView;
    }

    private String format_datetime(Date date) {

        // The date follows the locale's short style, and the time follows the device's 24-hour
        // setting, so 13:05 shows as "13:05" or "01:05 PM".
        final java.text.DateFormat dateFormat =
                SimpleDateFormat.getDateInstance(java.text.DateFormat.SHORT);
        final java.text.DateFormat timeFormat =
                android.text.format.DateFormat.is24HourFormat(contextHolder.context)
                        ? new SimpleDateFormat("HH:mm")
                        : new SimpleDateFormat("hh:mm a");

        final String datetimeText = dateFormat.format(date) + " " + timeFormat.format(date);
        return datetimeText;
    }

    /**
     * Scales by powers of 1000, not 1024. exp is the base-1000 logarithm rounded down and selects
     * the prefix letter: 999 gives "999 B", 1500 gives exp 1 and "1.5 kB", and 2500000 gives exp 2
     * and "2.5 MB". The decimal mark follows the default locale. Values under 1000 take the early
     * return, so charAt never sees exp 0.
     */
    private String format_sizebytes(long bytes) {
        int unit = 1000;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = ("" + "kMGTPE".charAt(exp - 1));
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

}
