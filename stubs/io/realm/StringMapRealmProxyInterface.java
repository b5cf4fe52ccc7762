// Stand-in for the Realm database's generated accessor interface of StringMap.
package io.realm;

public interface StringMapRealmProxyInterface {
    String realmGet$key();
    String realmGet$value();
    void realmSet$key(String key);
    void realmSet$value(String value);
}
