// Stand-in for the Realm database's RealmObject: a serializable object kept by a realm (see n).
package io.realm;

import java.io.Serializable;

public abstract class RealmObject implements Serializable {

    transient BaseRealm.Store store;

    /** Removes this object from its realm. */
    public final void deleteFromRealm() {
        // Needs no open transaction here, unlike Realm.
        store.remove(this);
    }
}
