/*
 * Holds the DesignExtraFrag given to its constructor in a private field, as a ButterKnife
 * Unbinder.
 */
package com.zaltarex.watch.flash.fragment;

import butterknife.Unbinder;

/** @hide */
public final class DesignExtraFragUnbinder<T extends DesignExtraFrag> implements Unbinder {
  private T target;

  protected DesignExtraFragUnbinder(T target) {
    this.target = target;
  }
}
