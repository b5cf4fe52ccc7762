// Stand-in for the design library's TabLayout: a row of tabs, one per page of a ViewPager's
// adapter (its page title); tapping a tab shows that page. The tab of the page shown is marked
// selected (teal text and underline), read from the pager before the row draws its tabs.
package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabLayout extends LinearLayout {
    private static final int SELECTED = 0xff00796b;
    private static final int NORMAL = 0xff616161;
    private final Paint underline = new Paint();
    private ViewPager pager;

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Tabs are built once from the adapter as it is now; unlike the library, later adapter changes
     * are not followed.
     */
    public void setupWithViewPager(final ViewPager pager) {
        this.pager = pager;
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setSingleLine(true);
            tab.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{SELECTED, NORMAL}));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(pager != null && i == pager.getCurrentItem());
        }
        super.dispatchDraw(canvas);
        View shown = pager == null ? null : getChildAt(pager.getCurrentItem());
        if (shown != null) {
            underline.setColor(SELECTED);
            canvas.drawRect(shown.getLeft(), getHeight() - 6, shown.getRight(), getHeight(), underline);
        }
    }
}
