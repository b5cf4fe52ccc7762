// Stand-in for RealmRecyclerView: a vertical scrolling list that asks its adapter for one holder
// per result, binds it, and makes and binds all rows again whenever the adapter tells of a change.
package co.moonmonkeylabs.realmrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import io.realm.RealmBasedRecyclerViewAdapter;
import io.realm.RealmViewHolder;

public class RealmRecyclerView extends ScrollView {

    private final LinearLayout rows;
    private RealmBasedRecyclerViewAdapter adapter;

    public RealmRecyclerView(Context context) {
        this(context, null);
    }

    public RealmRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(RealmBasedRecyclerViewAdapter adapter) {
        this.adapter = adapter;
        adapter.setObserver(new Runnable() {
            @Override
            public void run() {
                showRows();
            }
        });
        showRows();
    }

    @SuppressWarnings("unchecked")
    private void showRows() {
        rows.removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Always view type 0 and a fresh holder per row, with no recycling as in a
            // RecyclerView.
            RealmViewHolder holder = adapter.onCreateRealmViewHolder(rows, 0);
            adapter.onBindRealmViewHolder(holder, i);
            rows.addView(holder.itemView);
        }
    }
}
