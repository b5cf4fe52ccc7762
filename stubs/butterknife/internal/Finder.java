// Stand-in for ButterKnife's Finder: finds a bound view by id in the source (a View or an
// Activity), failing with the bound field's name when it is missing.
package butterknife.internal;

import android.app.Activity;
import android.view.View;

public class Finder {
    public View findRequiredView(Object source, int id, String who) {
        // Unlike the library, a Dialog source fails the cast.
        View view = source instanceof Activity ? ((Activity) source).findViewById(id) : ((View) source).findViewById(id);
        if (view == null)
            throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found.");
        return view;
    }
}
