// Stand-in for the Material Drawer library's Drawer. Not the library: a plain side
// panel, one row per item, laid over the activity's content and shown or hidden.
package com.mikepenz.materialdrawer;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;

public class Drawer {
    final OnDrawerItemClickListener onItemClick;
    final LinearLayout panel;
    final float density;

    /**
     * The listener is never kept or called; the library's drawer calls its open, close and slide
     * methods.
     */
    public Drawer(Activity activity, OnDrawerItemClickListener onItemClick, OnDrawerListener listener) {
        this.onItemClick = onItemClick;
        density = activity.getResources().getDisplayMetrics().density;
        panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        panel.setFitsSystemWindows(true);
        panel.setVisibility(View.GONE);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(panel,
                new FrameLayout.LayoutParams((int) (260 * density), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
    }

    public void addItem(final PrimaryDrawerItem item) {
        TextView row = new TextView(panel.getContext());
        int pad = (int) (16 * density);
        row.setPadding(pad, pad, pad, pad);
        row.setTextSize(16);
        row.setTextColor(0xde000000);
        row.setText(item.getName());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!onItemClick.onItemClick(view, item)) closeDrawer();
            }
        });
        panel.addView(row);
    }

    public void openDrawer() {
        panel.setVisibility(View.VISIBLE);
        panel.bringToFront();
    }

    public void closeDrawer() {
        panel.setVisibility(View.GONE);
    }

    public boolean isDrawerOpen() {
        return panel.getVisibility() == View.VISIBLE;
    }

    public Bundle saveInstanceState(Bundle bundle) {
        bundle.putBoolean("drawer_open", isDrawerOpen());
        return bundle;
    }

    public interface OnDrawerItemClickListener {
        boolean onItemClick(View view, PrimaryDrawerItem item);
    }

    // the app's listener adds no methods, so none are called
    public interface OnDrawerListener {
    }
}
