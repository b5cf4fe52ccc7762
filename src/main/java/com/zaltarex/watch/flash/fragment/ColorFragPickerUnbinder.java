/*
 * Holds the ColorFragPicker given to its constructor in a private field, as a ButterKnife
 * Unbinder.
 */
package com.zaltarex.watch.flash.fragment;

import butterknife.Unbinder;

/** @hide */
public final class ColorFragPickerUnbinder<T extends ColorFragPicker> implements Unbinder {
  private T target;

  protected ColorFragPickerUnbinder(T target) {
    this.target = target;
  }
}
