// Stand-in for the Realm database's RealmConfiguration:
// the realm file, default.realm in the app's files folder.
package io.realm;

import android.content.Context;

import io.realm.rx.RealmObservableFactory;

import java.io.File;

public class RealmConfiguration {

    final File file;

    public RealmConfiguration(Builder builder, byte unused) {
        file = new File(builder.directory, builder.fileName);
    }

    /** Whether RxJava is on the class path. */
    public static boolean isRxJavaAvailable() {
        try {
            Class.forName("rx.Observable");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static class Builder {
        public RealmObservableFactory rxFactory;
        File directory;
        String fileName = "default.realm";

        public Builder(Context context) {
            directory = context.getFilesDir();
        }
    }
}
