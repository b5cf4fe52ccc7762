// Stand-in for the support library's shortened v13 Fragment pager adapter (android.support.c.a.g):
// each page is a framework Fragment put into the pager through the given FragmentManager.
package android.support.c.a;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

public abstract class g extends PagerAdapter {
    private final FragmentManager fragmentManager;

    public g(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        fragmentManager.beginTransaction().replace(container.getId(), fragment).commitNowAllowingStateLoss();
        return fragment;
    }
}
