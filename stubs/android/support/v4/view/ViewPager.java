// Stand-in for the support library's ViewPager: a FrameLayout that shows its adapter's pages one at
// a time (page 0 when the adapter is set, another on setCurrentItem). Needs an id in the layout.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private PagerAdapter adapter;
    private int current;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        current = 0;
        if (adapter != null && adapter.getCount() > 0)
            adapter.instantiateItem(this, 0);
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    /**
     * Unlike the library, the item is not clamped to the adapter's range, and there is no swiping.
     */
    public void setCurrentItem(int item) {
        current = item;
        if (adapter != null)
            adapter.instantiateItem(this, item);
    }

    public int getCurrentItem() {
        return current;
    }
}
