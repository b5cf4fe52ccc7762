package com.zaltarex.watch.flash;

import com.google.android.gms.common.api.t;
import com.google.android.gms.common.api.u;
import com.google.android.gms.wearable.m;

public final class SendUpdateCallback
  implements u
{
  final SensorSyncActivity activity;

  public SendUpdateCallback(SensorSyncActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * The result is cast to m without a type check, so any other result type throws
   * ClassCastException.
   */
  public final void a(t result)
  {
    m sendMessageResult = (m)result;
    if (sendMessageResult.b().a())
    {
      new StringBuilder("SendUpdateMessage: ").append(sendMessageResult.b());
    }
  }
}
