// Stand-in for the Realm database's BaseRealm: the objects of one
// realm file, shared by every open instance of that file, kept in memory and written to the file
// (plain Java serialization) on each commit, and made empty when first opened; read from the file
// when no instance of it is open.
package io.realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public abstract class BaseRealm {

    private static final Map<String, Store> stores = new HashMap<>();

    final RealmConfiguration configuration;
    final Store store;
    private boolean closed;

    /**
     * There are no thread checks: unlike Realm, an instance can be used from any thread.
     */
    BaseRealm(RealmConfiguration configuration) {
        this.configuration = configuration;
        synchronized (stores) {
            Store s = stores.get(configuration.file.getPath());
            if (s == null) {
                s = new Store(configuration.file);
                stores.put(configuration.file.getPath(), s);
            }
            if (s.open == 0) {
                s.read();
            }
            s.open++;
            store = s;
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(this, type);
    }

    /** Begins a write transaction. */
    public void beginTransaction() {
        // Realm throws when a write transaction is already open on this thread; here the reentrant
        // lock just nests.
        store.lock.lock();
    }

    /** Commits: writes the file and tells the live results. */
    public void commitTransaction() {
        try {
            store.write();
        } finally {
            store.lock.unlock();
        }
        store.changed();
    }

    /** Copy-or-update: the object itself becomes managed; an object already stored stays once. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        // Unlike Realm, this needs no open transaction and neither copies nor matches primary
        // keys: the same instance is stored, and a different object with an equal key becomes
        // another entry where Realm would replace the stored one.
        store.put(object);
        return object;
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        synchronized (stores) {
            if (!closed) {
                closed = true;
                store.open--;
            }
        }
    }

    public String getPath() {
        return configuration.file.getPath();
    }

    static class Store {
        final File file;
        final ReentrantLock lock = new ReentrantLock();
        // One entry each live results object, by identity: results of the same contents are equal lists.
        final List<WeakReference<RealmResults<?>>> results = new ArrayList<>();
        int open;
        private LinkedHashMap<Class<?>, ArrayList<RealmObject>> objects = new LinkedHashMap<>();

        Store(File file) {
            this.file = file;
        }

        @SuppressWarnings("unchecked")
        void read() {
            LinkedHashMap<Class<?>, ArrayList<RealmObject>> read = new LinkedHashMap<>();
            if (file.exists()) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                    read = (LinkedHashMap<Class<?>, ArrayList<RealmObject>>) in.readObject();
                } catch (IOException | ClassNotFoundException e) {
                    throw new IllegalStateException("Cannot read realm file " + file, e);
                }
            }
            synchronized (this) {
                for (ArrayList<RealmObject> list : read.values()) {
                    for (RealmObject object : list) {
                        object.store = this;
                    }
                }
                objects = read;
                if (!file.exists()) {
                    write(); // the real database makes its file when it is opened
                }
            }
            changed();
        }

        synchronized void write() {
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                out.writeObject(objects);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot write realm file " + file, e);
            }
        }

        synchronized void put(RealmObject object) {
            ArrayList<RealmObject> list = objects.get(object.getClass());
            if (list == null) {
                list = new ArrayList<>();
                objects.put(object.getClass(), list);
            }
            for (RealmObject stored : list) {
                if (stored == object) {
                    return;
                }
            }
            list.add(object);
            object.store = this;
        }

        synchronized void remove(RealmObject object) {
            ArrayList<RealmObject> list = objects.get(object.getClass());
            for (int i = 0; list != null && i < list.size(); i++) {
                if (list.get(i) == object) {
                    list.remove(i);
                    object.store = null;
                    return;
                }
            }
        }

        synchronized List<RealmObject> all(Class<?> type) {
            ArrayList<RealmObject> list = objects.get(type);
            return list == null ? new ArrayList<RealmObject>() : new ArrayList<>(list);
        }

        void changed() {
            List<WeakReference<RealmResults<?>>> told;
            synchronized (this) {
                results.removeIf(r -> r.get() == null);
                told = new ArrayList<>(results);
            }
            for (WeakReference<RealmResults<?>> r : told) {
                RealmResults<?> live = r.get();
                if (live != null) {
                    live.changed();
                }
            }
        }
    }
}
