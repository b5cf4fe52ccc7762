// Stand-in for the Realm database's Realm class: an open instance of a realm file (see BaseRealm).
package io.realm;

public class Realm extends BaseRealm {

    private Realm(RealmConfiguration configuration) {
        super(configuration);
    }

    /** Opens the configuration's file; it is read when no instance of that file is open. */
    public static Realm getInstance(RealmConfiguration configuration) {
        // Returns a new instance on each call; Realm reuses one instance per thread.
        return new Realm(configuration);
    }
}
