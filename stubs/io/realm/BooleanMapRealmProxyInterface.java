// Stand-in for the Realm database's generated accessor interface of BooleanMap.
package io.realm;

public interface BooleanMapRealmProxyInterface {
    String realmGet$key();
    Boolean realmGet$value();
    void realmSet$key(String key);
    void realmSet$value(Boolean value);
}
