/*
 * Supplies the connection factory for the location API: zza turns the context, looper, callbacks
 * and settings into a zzchh client tagged "locationServices".
 */
package com.google.android.gms.location;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.zzchh;

/**
 * Builds the client for the "locationServices" API.
 */
final class zzad extends Api.zza {

  @Override
  public final Api.zze zza(Context context, Looper looper,
      com.google.android.gms.common.internal.zzr settings, Object options,
      GoogleApiClient.ConnectionCallbacks connectionCallbacks,
      GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
    // Each call builds a new zzchh, so every client that is built gets its own instance.
    return new zzchh(context, looper, connectionCallbacks, onConnectionFailedListener,
        "locationServices", settings);
  }
}
