/*
 * Holds the ColorFragHex given to its constructor in a private field, as a ButterKnife Unbinder.
 */
package com.zaltarex.watch.flash.fragment;

import butterknife.Unbinder;

/** @hide */
public final class ColorFragHexUnbinder<T extends ColorFragHex> implements Unbinder {
  private T target;

  protected ColorFragHexUnbinder(T target) {
    this.target = target;
  }
}
