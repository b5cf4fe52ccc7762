// Stand-in for the Realm database's RealmQuery: equal-to conditions on fields
// (read by reflection), all results, or results sorted by one field.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private final BaseRealm realm;
    private final Class<E> type;
    private final List<String[]> equalTo = new ArrayList<>();

    RealmQuery(BaseRealm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    /** The field holds value. */
    public RealmQuery<E> equalTo(String field, String value) {
        // The field name is checked only when results are read; Realm rejects an unknown field at
        // once.
        equalTo.add(new String[]{field, value});
        return this;
    }

    /** All results. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(this, realm.store, null, null);
    }

    /** All results sorted by field. */
    public RealmResults<E> findAllSorted(String field, Sort order) {
        return new RealmResults<>(this, realm.store, field, order);
    }

    @SuppressWarnings("unchecked")
    List<E> find(final String sortField, final Sort order) {
        List<E> found = new ArrayList<>();
        for (RealmObject object : realm.store.all(type)) {
            boolean match = true;
            for (String[] condition : equalTo) {
                match &= Objects.equals(value(object, condition[0]), condition[1]);
            }
            if (match) {
                found.add((E) object);
            }
        }
        if (sortField != null) {
            Collections.sort(found, new Comparator<E>() {
                @Override
                public int compare(E x, E y) {
                    Comparable a = (Comparable) value(x, sortField);
                    Comparable b = (Comparable) value(y, sortField);
                    int c = a == null ? (b == null ? 0 : -1) : (b == null ? 1 : a.compareTo(b));
                    return order == Sort.DESCENDING ? -c : c;
                }
            });
        }
        return found;
    }

    static Object value(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + name + " in " + object.getClass());
    }
}
