// Stand-in for the Realm database's Sort, the sort order.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
