/*
 * Holds the DesignDigitalFrag given to its constructor in a private field, as a ButterKnife
 * Unbinder.
 */
package com.zaltarex.watch.flash.fragment;

import butterknife.Unbinder;

/** @hide */
public final class DesignDigitalFragUnbinder<T extends DesignDigitalFrag> implements Unbinder {
  private T target;

  protected DesignDigitalFragUnbinder(T target) {
    this.target = target;
  }
}
