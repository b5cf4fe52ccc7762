// Stand-in for ButterKnife's shortened Finder (butterknife.a.a_2): a(source, id, who) finds the
// view or fails naming who; the static a(View) cast helper is Finder's.
package butterknife.a;

import android.view.View;

import butterknife.internal.Finder;

public class a_2 extends Finder {
    /** findRequiredView */
    public View a(Object source, int id, String who) {
        return findRequiredView(source, id, who);
    }
}
