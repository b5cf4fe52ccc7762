// Stand-in for ButterKnife: bind runs the target's own
// "<target class>$$ViewBinder" over the source view; a target without one gets nothing bound.
package butterknife;

import android.view.View;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ButterKnife {
    public static Unbinder bind(Object target, View source) {
        Object binder;
        try {
            // The binder is looked up anew on every call, while the library caches it per class.
            binder = Class.forName(target.getClass().getName() + "$$ViewBinder", true,
                    target.getClass().getClassLoader()).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            return new Unbinder() {
            };
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to create binder for " + target.getClass().getName(), e);
        }
        return ((ViewBinder<Object>) binder).bind(new Finder(), target, source);
    }
}
