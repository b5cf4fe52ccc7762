// Stand-in for ButterKnife's BindView annotation: marks a field that the target's $$ViewBinder
// fills (value: the view id, when given).
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface BindView {
    /**
     * The library's id has no default.
     */
    int value() default 0;
}
