// Stand-in for the support library's v13 FragmentCompat: the permission
// request of a framework Fragment handed on to the framework.
package android.support.v13.app;

import android.app.Fragment;

public class FragmentCompat {
    /**
     * Unlike the library, there is no API-level check.
     */
    public static void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        fragment.requestPermissions(permissions, requestCode);
    }
}
