/*
 * Holds the GeneralSettingsFrag given to its constructor in a private field, as a ButterKnife
 * Unbinder.
 */
package com.zaltarex.watch.flash.fragment;

import butterknife.Unbinder;

/** @hide */
public final class GeneralSettingsFragUnbinder<T extends GeneralSettingsFrag> implements Unbinder {
  private T target;

  protected GeneralSettingsFragUnbinder(T target) {
    this.target = target;
  }
}
