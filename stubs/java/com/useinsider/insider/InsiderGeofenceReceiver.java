// Stand-in for com.useinsider.insider.InsiderGeofenceReceiver (Insider SDK, not served by any
// registry): receives geofence transitions and records each as a "geofence_triggered" event
// (geofence id and transition), which goes out with the session's events.
package com.useinsider.insider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import app.inapp.Insider;

public class InsiderGeofenceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            GeofencingEvent event = GeofencingEvent.fromIntent(intent);
            if (event == null || event.hasError() || event.getTriggeringGeofences() == null) {
                return;
            }
            for (Geofence geofence : event.getTriggeringGeofences()) {
                Insider.instance.createEvent("geofence_triggered")
                        .addString("geofence_id", geofence.getRequestId())
                        .addInt("transition", event.getGeofenceTransition())
                        .send();
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }
}
