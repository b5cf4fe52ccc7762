/*
 * Stores one key paired with a nullable Boolean as a Realm object, used as the element type of
 * ItemPreset's booleanMap list. The public getters and setters read and write through the
 * realmGet$ and realmSet$ methods rather than the fields, so whatever overrides those methods
 * decides where a value is kept.
 */
package com.zaltarex.watch.flash.fragment.Adapter;

import io.realm.BooleanMapRealmProxyInterface;
import io.realm.RealmObject;

public class BooleanMap extends RealmObject implements BooleanMapRealmProxyInterface {
    private String key;
    private Boolean value;

    public BooleanMap(){
        super();
    }
    /**
     * Assigns the fields directly, bypassing realmSet$.
     */
    public BooleanMap(String aKey , Boolean aValue){
        super();
        key = aKey;
        value = aValue;
    }
    public String getKey(){
        return realmGet$key();
    }
    public void setKey(String aKey){
        realmSet$key(aKey);
    }
    public Boolean getValue(){
        return realmGet$value();
    }
    public void setValue(Boolean aValue){
        realmSet$value(aValue);
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public Boolean realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$key(String aKey) {
        key = aKey;
    }

    @Override
    public void realmSet$value(Boolean aValue) {
        value = aValue;
    }

}
