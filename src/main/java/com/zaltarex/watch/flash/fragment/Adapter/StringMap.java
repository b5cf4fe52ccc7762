/*
 * Stores one key paired with a String value as a Realm object, the text counterpart to BooleanMap,
 * used in ItemPreset's stringMap. Its getters and setters go through realmGet$ and realmSet$
 * instead of touching the fields, while the two-argument constructor assigns the fields directly.
 */
package com.zaltarex.watch.flash.fragment.Adapter;

import io.realm.RealmObject;
import io.realm.StringMapRealmProxyInterface;

public class StringMap extends RealmObject implements StringMapRealmProxyInterface {

    private String key;
    private String value;

    public StringMap(){
        super();
    }

    public StringMap(String aKey , String aValue){
        super();
        key = aKey;
        value = aValue;
    }

    public String getKey() {
        return realmGet$key();
    }

    public void setKey(String aKey) {
        realmSet$key(aKey);
    }

    public String getValue() {
        return realmGet$value();
    }

    public void setValue(String aValue) {
        realmSet$value(aValue);
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public String realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$key(String aKey) {
        key = aKey;
    }

    @Override
    public void realmSet$value(String aValue) {
        value = aValue;
    }
}
