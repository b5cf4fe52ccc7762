// Stand-in for the support library's v13 FragmentStatePagerAdapter: here
// the same as FragmentPagerAdapter, each page a framework Fragment put into the pager.
package android.support.v13.app;

import android.app.FragmentManager;

/**
 * No fragment state is saved here.
 */
public abstract class FragmentStatePagerAdapter extends FragmentPagerAdapter {
    public FragmentStatePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
