/*
 * Holds one saved watch-face preset as a Realm object: an id, a title, a preview image path, a
 * round-or-square flag, and two lists of key-value settings made of BooleanMap and StringMap
 * entries. PresetAdapter reads title, preview and isRound to draw each row and hands the whole
 * object back to its click listeners. As in the map classes, the accessors route through realmGet$
 * and realmSet$ rather than the fields.
 */
package com.zaltarex.watch.flash.fragment.Adapter;

import io.realm.ItemPresetRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;

public class ItemPreset extends RealmObject implements ItemPresetRealmProxyInterface {
    public String title;
    /**
     * Read by PresetAdapter as a filesystem path to the preview image.
     */
    public String preview;
    public String pid;
    public RealmList<BooleanMap> booleanMap;
    public RealmList<StringMap> stringMap;
    /**
     * Has no plain getter; PresetAdapter reads it via realmGet$isRound and unboxes it in an if, so
     * a null value throws when that row is bound.
     */
    public Boolean isRound;

    public ItemPreset(){
        super();
    }
    /**
     * Leaves booleanMap and stringMap null until they are set.
     */
    public ItemPreset(String aPid , String aTitle , String aPreview , Boolean aIsRound){
        super();
        pid = aPid;
        title = aTitle;
        preview = aPreview;
        isRound = aIsRound;
    }

    public String getTitle() {
        return realmGet$title();
    }
    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getPreview() {  return realmGet$preview();}
    public void setPreview(String preview) { realmSet$preview(preview);}

    public String getPid() {
        return realmGet$pid();
    }
    public void setPid(String pid) {
        realmSet$pid(pid);
    }

    public RealmList<BooleanMap> getBooleanMap() {
        return realmGet$booleanMap();
    }
    public void setBooleanMap(RealmList<BooleanMap> booleanMap) {
        realmSet$booleanMap(booleanMap);
    }

    public RealmList<StringMap> getStringMap() {
        return realmGet$stringMap();
    }
    public void setStringMap(RealmList<StringMap> stringMap) {
        realmSet$stringMap(stringMap);
    }

    @Override
    public RealmList realmGet$booleanMap() {
        return booleanMap;
    }

    @Override
    public Boolean realmGet$isRound() {
        return isRound;
    }

    @Override
    public String realmGet$pid() {
        return pid;
    }

    @Override
    public String realmGet$preview() {
        return preview;
    }

    @Override
    public RealmList realmGet$stringMap() {
        return stringMap;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    public void realmSet$booleanMap(RealmList booleanMap) {
        this.booleanMap = booleanMap;
    }

    @Override
    public void realmSet$isRound(Boolean isRound) {
        this.isRound = isRound;
    }

    @Override
    public void realmSet$pid(String pid) {
        this.pid = pid;
    }

    @Override
    public void realmSet$preview(String preview) {
        this.preview = preview;
    }

    public void realmSet$stringMap(RealmList stringMap) {
        this.stringMap = stringMap;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

}
