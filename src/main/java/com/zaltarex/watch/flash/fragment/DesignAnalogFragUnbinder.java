/*
 * Holds the DesignAnalogFrag given to its constructor in a private field, as a ButterKnife
 * Unbinder.
 */
package com.zaltarex.watch.flash.fragment;

import butterknife.Unbinder;

/** @hide */
public final class DesignAnalogFragUnbinder<T extends DesignAnalogFrag> implements Unbinder {
  private T target;

  protected DesignAnalogFragUnbinder(T target) {
    this.target = target;
  }
}
