// Stand-in for the Realm database's RealmResults: a live list that runs its query again on every
// read, and tells its listeners (on their own looper) after each commit to its realm.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private final BaseRealm.Store store;
    private final String sortField;
    private final Sort order;
    private final List<Runnable> listeners = new ArrayList<>();
    private final List<Looper> loopers = new ArrayList<>();

    RealmResults(RealmQuery<E> query, BaseRealm.Store store, String sortField, Sort order) {
        this.query = query;
        this.store = store;
        this.sortField = sortField;
        this.order = order;
    }

    @Override
    public E get(int index) {
        // Runs the whole query again on every call; Realm's results on a looper thread change only
        // between looper events.
        return query.find(sortField, order).get(index);
    }

    @Override
    public int size() {
        return query.find(sortField, order).size();
    }

    void addListener(Runnable listener) {
        listeners.add(listener);
        loopers.add(Looper.myLooper());
        if (listeners.size() == 1) {
            synchronized (store) {
                store.results.add(new WeakReference<RealmResults<?>>(this));
            }
        }
    }

    void changed() {
        for (int i = 0; i < listeners.size(); i++) {
            Looper looper = loopers.get(i);
            if (looper == null || looper == Looper.myLooper()) {
                listeners.get(i).run();
            } else {
                new Handler(looper).post(listeners.get(i));
            }
        }
    }
}
