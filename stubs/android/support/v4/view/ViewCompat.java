// Stand-in for the support library's ViewCompat: animate hands on to View.animate(), and
// setNestedScrollingEnabled to the view.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
    public static ViewPropertyAnimatorCompat animate(View view) {
        return new ViewPropertyAnimatorCompat(view);
    }

    public static void setNestedScrollingEnabled(View view, boolean enabled) {
        // No API-level check, unlike the library.
        view.setNestedScrollingEnabled(enabled);
    }
}
