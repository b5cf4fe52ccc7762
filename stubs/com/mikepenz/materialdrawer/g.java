// Stand-in for the Material Drawer library's drawer (shortened name g). Not the library: a plain side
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

public class g {
    final h onItemClick;
    final LinearLayout panel;
    final float density;

    public g(Activity activity, h onItemClick, j listener) {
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

    public void a(final com.mikepenz.materialdrawer.c.a.a_2 item) {
        TextView row = new TextView(panel.getContext());
        int pad = (int) (16 * density);
        row.setPadding(pad, pad, pad, pad);
        row.setTextSize(16);
        row.setTextColor(0xde000000);
        row.setText(item.getName());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!onItemClick.a(view, item)) h();
            }
        });
        panel.addView(row);
    }

    public void b() {
        panel.setVisibility(View.VISIBLE);
        panel.bringToFront();
    }

    public void h() {
        panel.setVisibility(View.GONE);
    }

    public boolean c() {
        return panel.getVisibility() == View.VISIBLE;
    }

    public Bundle a(Bundle bundle) {
        bundle.putBoolean("drawer_open", c());
        return bundle;
    }
}
