// Stand-in for the Realm database's RealmList: a plain list of realm objects, saved with its owner.
package io.realm;

import java.util.ArrayList;

public class RealmList<E extends RealmObject> extends ArrayList<E> {

    public RealmList() {
    }
}
