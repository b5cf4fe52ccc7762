/*
 * Holds the ContactFrag given to its constructor in a private field, as a ButterKnife Unbinder.
 */
package com.zaltarex.watch.flash.fragment;

import butterknife.Unbinder;

/** @hide */
public final class ContactFragUnbinder<T extends ContactFrag> implements Unbinder {
  private T target;

  protected ContactFragUnbinder(T target) {
    this.target = target;
  }
}
