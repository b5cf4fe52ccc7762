// Stand-in for the Realm database's generated accessor interface of ItemPreset.
package io.realm;

public interface ItemPresetRealmProxyInterface {
    RealmList realmGet$booleanMap();
    Boolean realmGet$isRound();
    String realmGet$pid();
    String realmGet$preview();
    RealmList realmGet$stringMap();
    String realmGet$title();
    void realmSet$isRound(Boolean isRound);
    void realmSet$pid(String pid);
    void realmSet$preview(String preview);
    void realmSet$title(String title);
}
