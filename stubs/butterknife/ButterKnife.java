// Stand-in for ButterKnife: bind (and its shortened form a) runs the target's own
// "<target class>$$ViewBinder" over the source view; a target without one gets nothing bound.
package butterknife;

import android.view.View;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ButterKnife {
    public static Unbinder bind(Object target, View source) {
        Object binder;
        try {
            binder = Class.forName(target.getClass().getName() + "$$ViewBinder", true,
                    target.getClass().getClassLoader()).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            return new Unbinder() {
            };
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to create binder for " + target.getClass().getName(), e);
        }
        if (binder instanceof ViewBinder)
            return ((ViewBinder<Object>) binder).bind(new Finder(), target, source);
        return ((butterknife.a.b) binder).a(new butterknife.a.a_2(), target, source);
    }

    /** bind */
    public static Unbinder a(Object target, View source) {
        return bind(target, source);
    }
}
