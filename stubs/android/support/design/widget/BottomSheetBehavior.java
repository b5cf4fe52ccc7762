// Stand-in for the design library's BottomSheetBehavior: the sheet's state is its view's
// visibility (expanded: VISIBLE, collapsed: GONE).
package android.support.design.widget;

import android.view.View;

public class BottomSheetBehavior<V extends View> {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;

    private final V view;

    private BottomSheetBehavior(V view) {
        this.view = view;
    }

    /**
     * Takes any view, unlike the library, which throws unless the view's CoordinatorLayout params
     * hold this behavior.
     */
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        return new BottomSheetBehavior<V>(view);
    }

    public void setState(int state) {
        view.setVisibility(state == STATE_EXPANDED ? View.VISIBLE : View.GONE);
    }

    public int getState() {
        return view.getVisibility() == View.VISIBLE ? STATE_EXPANDED : STATE_COLLAPSED;
    }
}
