// Stand-in for the Realm database's shortened sort order (io.realm.am, Sort).
package io.realm;

public enum am {
    ASCENDING,
    DESCENDING
}
