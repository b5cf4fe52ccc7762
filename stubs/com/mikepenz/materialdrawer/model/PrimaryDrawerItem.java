// Stand-in for the Material Drawer library's PrimaryDrawerItem. Not the library: an
// identifier and the name its row shows.
package com.mikepenz.materialdrawer.model;

public class PrimaryDrawerItem {
    final long identifier;
    final String name;

    public PrimaryDrawerItem(long identifier, String name) {
        this.identifier = identifier;
        this.name = name;
    }

    public long getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }
}
