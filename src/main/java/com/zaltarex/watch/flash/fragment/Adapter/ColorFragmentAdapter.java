/*
 * Supplies a three-page pager of color editors (a picker, a preset list and a hex entry), each
 * built for the same key given at construction. Page order is fixed by matching switch cases in
 * getItem and getPageTitle, and getCount must agree with both.
 */
package com.zaltarex.watch.flash.fragment.Adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.zaltarex.watch.flash.R;
import com.zaltarex.watch.flash.fragment.ColorFragHex;
import com.zaltarex.watch.flash.fragment.ColorFragPicker;
import com.zaltarex.watch.flash.fragment.ColorPresetFrag;

public class ColorFragmentAdapter extends FragmentStatePagerAdapter {
    public static final String TAG = "HomeFragmentAdapter";

    FragmentManager mFragman;
    Context mContext;
    /**
     * Passed unchanged to every fragment's newInstance, so all three pages edit the same setting.
     */
    String mKey;

    public ColorFragmentAdapter(FragmentManager fragman, Context context, String key) {
        super(fragman);
        mFragman = fragman;
        mContext = context;
        mKey = key;
    }


    @Override
    public Fragment getItem(int i) {

        Fragment fragment = null;

        switch (i){
            case 0:
                fragment = ColorFragPicker.newInstance(mKey);
                break;
            case 1:
                fragment = ColorPresetFrag.newInstance(mKey);
                break;
            case 2:
                fragment = ColorFragHex.newInstance(mKey);
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;

        switch (position){
            case 0:
                title = mContext.getResources().getString(R.string.color_tab1);
                break;
            case 1:
                title = mContext.getResources().getString(R.string.color_tab2);
                break;
            case 2:
                title = mContext.getResources().getString(R.string.color_tab3);
                break;
        }

        return title;
    }


}
