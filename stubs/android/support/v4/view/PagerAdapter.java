// Stand-in for the support library's PagerAdapter: the pages a ViewPager shows one at a time.
package android.support.v4.view;

import android.view.ViewGroup;

public abstract class PagerAdapter {
    public abstract int getCount();

    /**
     * Abstract here; the library's default returns null.
     */
    public abstract CharSequence getPageTitle(int position);

    /** Puts the page at position into container (in place of the page shown before). */
    public abstract Object instantiateItem(ViewGroup container, int position);
}
