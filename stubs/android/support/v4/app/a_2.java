// Stand-in for the support library's shortened ActivityCompat (android.support.v4.app.a_2):
// permission check (inherited), rationale and request handed on to the framework.
package android.support.v4.app;

import android.app.Activity;

public class a_2 extends android.support.v4.b.a_2 {
    /** shouldShowRequestPermissionRationale */
    public static boolean a(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    /** requestPermissions */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
