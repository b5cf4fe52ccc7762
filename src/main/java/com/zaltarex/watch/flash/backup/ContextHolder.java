/*
 * Wraps a single Context for BackupAdapter's time formatting.
 */
package com.zaltarex.watch.flash.backup;

import android.content.Context;

public final class ContextHolder {
    Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
