// Stand-in for the support library's shortened v13 Fragment state pager adapter (android.support.c.a.h):
// here the same as g, each page a framework Fragment put into the pager.
package android.support.c.a;

import android.app.FragmentManager;

public abstract class h extends g {
    public h(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
