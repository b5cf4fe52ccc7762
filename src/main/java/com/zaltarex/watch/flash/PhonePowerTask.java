/*
 * Sends the phone's battery level to the watch as a Wearable message from a background thread.
 * doInBackground starts a connect on the HostService's shared API client if needed. It then puts
 * HostService.getBatteryLevel into a DataMap under BATTERYLEVEL and sends the map's bytes to
 * service.peerId on the battery path. Any exception in these steps is caught, and the task always
 * returns null.
 */
package com.zaltarex.watch.flash;

import android.os.AsyncTask;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Wearable;

final class PhonePowerTask
  extends AsyncTask
{
  final HostService service;

  private PhonePowerTask(HostService service)
  {
    this.service = service;
  }

  /**
   * The byte argument is ignored; this constructor only delegates to the private one that stores
   * the service.
   */
  PhonePowerTask(HostService service, byte unused)
  {
    this(service);
  }
  
  protected final Object doInBackground(Object[] params)
  {
    try
    {
      // connect() is called only when isConnected() is false, and the send below runs either way.
      if (!service.apiClient.isConnected()) {
        service.apiClient.connect();
      }
      DataMap config = new DataMap();
      config.putInt("BATTERYLEVEL", HostService.getBatteryLevel(service));
      Wearable.MessageApi.sendMessage(service.apiClient, service.peerId, "/watch_face_config/Battery", config.toByteArray()).setResultCallback(new ResultCallback()
      {
        public final void onResult(Result result)
        {
          // The cast assumes the send result is a SendMessageResult; any other result type would
          // throw ClassCastException.
          MessageApi.SendMessageResult sendMessageResult = (MessageApi.SendMessageResult) result;
          new StringBuilder("SendPhonePowerUpdateMessage: ").append(sendMessageResult.getStatus());
        }
      });
    }
    catch (Exception e)
    {
      new StringBuilder("PhonePowerTask Fail: ").append(e);
    }
    return null;
  }
}
