// Stand-in for ButterKnife's shortened ViewBinder (butterknife.a.b): the interface of a target's
// $$ViewBinder in its shortened form.
package butterknife.a;

import butterknife.Unbinder;

public interface b {
    Unbinder a(a_2 finder, Object target, Object source);
}
