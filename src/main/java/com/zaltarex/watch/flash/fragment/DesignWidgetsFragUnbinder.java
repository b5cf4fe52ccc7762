/*
 * Holds the DesignWidgetsFrag given to its constructor in a private field, as a ButterKnife
 * Unbinder.
 */
package com.zaltarex.watch.flash.fragment;

import butterknife.Unbinder;

/** @hide */
public final class DesignWidgetsFragUnbinder<T extends DesignWidgetsFrag> implements Unbinder {
  private T target;

  protected DesignWidgetsFragUnbinder(T target) {
    this.target = target;
  }
}
