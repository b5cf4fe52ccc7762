package com.zaltarex.watch.flash;

import android.os.AsyncTask;

import com.google.android.gms.common.api.t;
import com.google.android.gms.common.api.u;
import com.google.android.gms.wearable.i;
import com.google.android.gms.wearable.m;
import com.google.android.gms.wearable.p;

final class PhonePowerTask
  extends AsyncTask
{
  final HostService service;

  private PhonePowerTask(HostService service)
  {
    this.service = service;
  }

  /**
   * The unused byte only gives this constructor a distinct signature, and it delegates to the
   * private one.
   */
  PhonePowerTask(HostService service, byte unused)
  {
    this(service);
  }
  
  protected final Object doInBackground(Object[] params)
  {
    try
    {
      // b() is called only when d() is false, and the send below runs either way.
      if (!service.apiClient.d()) {
        service.apiClient.b();
      }
      i config = new i();
      // Sends the HostService battery value under "BATTERYLEVEL" on the
      // "/watch_face_config/Battery" path.
      config.a("BATTERYLEVEL", HostService.getBatteryLevel(service));
      p.c.a(service.apiClient, service.peerId, "/watch_face_config/Battery", config.a()).a(new u()
      {
        public final void a(t result)
        {
          m sendMessageResult = (m)result;
          new StringBuilder("SendPhonePowerUpdateMessage: ").append(sendMessageResult.b());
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
