// Stand-in for the support library's shortened ContextCompat (android.support.v4.b.a_2): the
// permission check handed on to the framework.
package android.support.v4.b;

import android.content.Context;

public class a_2 {
    /** checkSelfPermission */
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
