// Stand-in for the Realm database's RxJava observable factory; nothing here uses RxJava.
package io.realm.rx;

/**
 * Empty here, unlike Realm's factory, which makes RxJava observables.
 */
public class RealmObservableFactory {
}
