// Stand-in for RealmRecyclerView's RealmBasedRecyclerViewAdapter: makes and binds one holder per
// result for a RealmRecyclerView, which shows the rows again on every change (and after each
// commit when automaticUpdate is set). Rows are not animated.
package io.realm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class RealmBasedRecyclerViewAdapter<T extends RealmObject, VH extends RealmViewHolder> {

    protected LayoutInflater inflater;
    protected RealmResults<T> realmResults;
    private Runnable observer;

    public RealmBasedRecyclerViewAdapter(Context context, RealmResults<T> realmResults,
                                         boolean automaticUpdate, boolean animateResults) {
        this.inflater = LayoutInflater.from(context);
        this.realmResults = realmResults;
        if (automaticUpdate) {
            realmResults.addListener(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }

    public abstract VH onCreateRealmViewHolder(ViewGroup viewGroup, int viewType);

    public abstract void onBindRealmViewHolder(VH holder, int position);

    public int getItemCount() {
        return realmResults.size();
    }

    /** The view that shows this adapter's rows; told of every change. */
    public void setObserver(Runnable observer) {
        this.observer = observer;
    }

    public void notifyDataSetChanged() {
        if (observer != null) {
            observer.run();
        }
    }

    public void notifyItemChanged(int position) {
        // Redraws every row, where RecyclerView's adapter would refresh only this position.
        notifyDataSetChanged();
    }
}
