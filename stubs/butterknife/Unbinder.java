// Stand-in for ButterKnife's Unbinder: what a view binder returns (the project's unbinders hold
// their target only).
package butterknife;

/**
 * No unbind method here.
 */
public interface Unbinder {
}
