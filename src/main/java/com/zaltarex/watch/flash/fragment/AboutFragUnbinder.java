/*
 * Holds the AboutFrag given to its constructor in a private field, as a ButterKnife Unbinder.
 */
package com.zaltarex.watch.flash.fragment;

import butterknife.Unbinder;

/** @hide */
public final class AboutFragUnbinder<T extends AboutFrag> implements Unbinder {
  private T target;

  protected AboutFragUnbinder(T target) {
    this.target = target;
  }
}
