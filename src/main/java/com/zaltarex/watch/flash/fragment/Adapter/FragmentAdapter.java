/*
 * Feeds a five-page pager of design sections: analog, digital, colors, extra and widgets. getItem
 * builds the fragment for a position and getPageTitle reads its tab label from string resources in
 * the same order. Adding a page means adding a case to both switches and raising getCount.
 */
package com.zaltarex.watch.flash.fragment.Adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentPagerAdapter;

import com.zaltarex.watch.flash.R;
import com.zaltarex.watch.flash.fragment.DesignAnalogFrag;
import com.zaltarex.watch.flash.fragment.DesignColorsFrag;
import com.zaltarex.watch.flash.fragment.DesignDigitalFrag;
import com.zaltarex.watch.flash.fragment.DesignExtraFrag;
import com.zaltarex.watch.flash.fragment.DesignWidgetsFrag;

public class FragmentAdapter extends FragmentPagerAdapter {
    FragmentManager mFragman;
    Context mContext;

    public FragmentAdapter(FragmentManager fragman, Context context) {
        super(fragman);
        mFragman = fragman;
        mContext = context;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        switch (i) {
            case 0:
                fragment = new DesignAnalogFrag();
                break;
            case 1:
                fragment = new DesignDigitalFrag();
                break;
            case 2:
                fragment = new DesignColorsFrag();
                break;
            case 3:
                fragment = new DesignExtraFrag();
                break;
            case 4:
                fragment = new DesignWidgetsFrag();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;
        switch (position) {
            case 0:
                title = mContext.getResources().getString(R.string.design_tab_1);
                break;
            case 1:
                title = mContext.getResources().getString(R.string.design_tab_2);
                break;
            case 2:
                title = mContext.getResources().getString(R.string.design_tab_3);
                break;
            case 3:
                title = mContext.getResources().getString(R.string.design_tab_4);
                break;
            case 4:
                title = mContext.getResources().getString(R.string.design_tab_5);
                break;
        }
        return title;
    }
}
