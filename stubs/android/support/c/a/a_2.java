// Stand-in for the support library's shortened v13 FragmentCompat (android.support.c.a.a_2): the
// permission request of a framework Fragment handed on to the framework.
package android.support.c.a;

import android.app.Fragment;

public class a_2 {
    /** requestPermissions */
    public static void a(Fragment fragment, String[] permissions, int requestCode) {
        fragment.requestPermissions(permissions, requestCode);
    }
}
