package com.zaltarex.watch.flash.fragment;

import butterknife.Unbinder;

/** @hide */
public final class PresetFragUnbinder<T extends PresetFrag> implements Unbinder {
  /**
   * The PresetFrag whose views were bound; the view binder passes it in on creation.
   */
  private T target;

  protected PresetFragUnbinder(T target) {
    this.target = target;
  }
}
