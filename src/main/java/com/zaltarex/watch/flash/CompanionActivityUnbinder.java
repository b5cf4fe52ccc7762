/*
 * Stores the activity passed to its constructor as the target of a ButterKnife Unbinder.
 */
package com.zaltarex.watch.flash;

import butterknife.Unbinder;

public final class CompanionActivityUnbinder<T extends CompanionActivity>
  implements Unbinder
{
  private T target;
  
  protected CompanionActivityUnbinder(T target)
  {
    this.target = target;
  }
  
}
