/*
 * Holds the DesignColorsFrag given to its constructor in a private field, as a ButterKnife
 * Unbinder.
 */
package com.zaltarex.watch.flash.fragment;

import butterknife.Unbinder;

/** @hide */
public final class DesignColorsFragUnbinder<T extends DesignColorsFrag> implements Unbinder {
  private T target;

  protected DesignColorsFragUnbinder(T target) {
    this.target = target;
  }
}
