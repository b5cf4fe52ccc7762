package com.zaltarex.watch.flash;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageApi;

public final class SendUpdateCallback
  implements ResultCallback
{
  final SensorSyncActivity activity;

  public SendUpdateCallback(SensorSyncActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * The result is cast to SendMessageResult without a type check, so any other result type throws
   * ClassCastException.
   */
  public final void onResult(Result result)
  {
    MessageApi.SendMessageResult sendMessageResult = (MessageApi.SendMessageResult) result;
    if (sendMessageResult.getStatus().isSuccess())
    {
      new StringBuilder("SendUpdateMessage: ").append(sendMessageResult.getStatus());
    }
  }
}
