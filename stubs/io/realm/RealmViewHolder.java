// Stand-in for RealmRecyclerView's RealmViewHolder: holds one row's view.
package io.realm;

import android.view.View;

public class RealmViewHolder {

    public final View itemView;

    public RealmViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
