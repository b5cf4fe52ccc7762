// Stand-in for the Material Drawer library's drawer item (shortened name c.a.a_2). Not the library: an
// identifier and the name its row shows.
package com.mikepenz.materialdrawer.c.a;

public class a_2 {
    final long identifier;
    final String name;

    public a_2(long identifier, String name) {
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
