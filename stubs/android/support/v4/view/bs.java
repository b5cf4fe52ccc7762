// Stand-in for the support library's shortened ViewCompat (android.support.v4.view.bs): E turns
// nested scrolling off, handed on to the framework.
package android.support.v4.view;

import android.view.View;

public class bs {
    public static void E(View view) {
        view.setNestedScrollingEnabled(false);
    }
}
