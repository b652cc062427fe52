/*
 * Registers circular geofences with Google Play services for a list of locations, replacing the
 * ones set up before. setupGeofences stores the context and activity in static fields, builds one
 * geofence per location, wraps them in a request and starts registration; the later calls read
 * those statics, so setupGeofences must run first. Registration removes the ids saved through
 * GeofenceManager, saves the new ids, then adds the request with a broadcast PendingIntent aimed
 * at InsiderGeofenceReceiver. The steps run asynchronously through task listeners bound to the
 * activity, and a successful add sets the static enabled flag.
 */
package app.inapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.useinsider.insider.InsiderGeofenceReceiver;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("StaticFieldLeak")
public class GoogleGeofenceManager {
    public static Context context;
    public static Activity activity;
    /**
     * Set only by a successful add and never cleared here, so it stays true once any registration
     * succeeds.
     */
    public static boolean enabled;

    /**
     * Returns the flag as it stands when registration has only started; the success of this call
     * sets it later from a callback. An empty location list or a failed request build skips
     * registration entirely.
     */
    public static boolean setupGeofences(Context ctx, Activity act, ArrayList<Location> listOfLocations) {
        try {
            context = ctx;
            activity = act;
            ArrayList<Geofence> geofences = buildGeofences(listOfLocations);
            if (geofences.isEmpty()) return enabled;
            GeofencingRequest geofencingRequest = createGeofencingRequest(geofences);
            if (geofencingRequest == null) return enabled;
            registerGeofences(geofencingRequest);
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
        return enabled;
    }

    /**
     * Each location needs extras with "identifier" and "radius". A missing identifier becomes the
     * text "null", and a missing radius reads as 0. A location without extras ends the loop with a
     * logged exception, returning the geofences built so far.
     */
    public static ArrayList<Geofence> buildGeofences(ArrayList<Location> listOfLocations) {
        ArrayList<Geofence> geofenceList = new ArrayList<>();
        try {
            for (Location location : listOfLocations) {
                Bundle extras = location.getExtras();
                String identifier = String.valueOf(extras.getString("identifier"));
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                int radius = extras.getInt("radius");
                Analytics.log(AnalyticsEvent.buildGeofences, 4, latitude, longitude, identifier);
                // Expiration -1 means the geofence never expires, and transition 3 combines the
                // enter (1) and exit (2) bits, so both entering and leaving fire.
                Geofence.Builder builder = new Geofence.Builder()
                        .setRequestId(identifier)                                    // Set the request ID of the geofence
                        .setCircularRegion(latitude, longitude, radius) // Set the circular region of this geofence
                        .setExpirationDuration(-1L)          // Set the expiration duration of the geofence
                        .setTransitionTypes(3);     // Set the transition types of interest
                geofenceList.add(builder.build());
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
        return geofenceList;
    }

    public static GeofencingRequest createGeofencingRequest(ArrayList<Geofence> geofenceList) {
        GeofencingRequest geofencingRequest = null;
        try {
            GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
            // 0 sets no initial trigger, so a device already inside a region gets no alert when
            // the request is added.
            builder.setInitialTrigger(0);
            builder.addGeofences(geofenceList);
            geofencingRequest = builder.build();
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
        return geofencingRequest;
    }

    /**
     * Existing geofences are removed first. The new request is added only from the removal success
     * callback, or at once when nothing is stored to remove, so the two steps never overlap.
     * The new ids are stored there so the next registration can remove the same geofences.
     */
    public static void registerGeofences(GeofencingRequest geofencingRequest) {
        try {
            // The client and the request captured here are used again inside the callback after
            // removal.
            GeofencingClient geofencingClient = LocationServices.getGeofencingClient(context);
            removeGeofences(geofencingClient, new GeofenceManager.CompletionCallback() {
                @Override
                public void onComplete() {
                    ArrayList<String> geofenceRequestIds = new ArrayList<>();
                    for (Geofence geofence : geofencingRequest.getGeofences()) {
                        geofenceRequestIds.add(geofence.getRequestId());
                    }
                    GeofenceManager.saveGeofencesToRemove(context, geofenceRequestIds);
                    addGeofences(geofencingClient, geofencingRequest);
                }
            });
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    public static void addGeofences(GeofencingClient geofencingClient, GeofencingRequest geofencingRequest) {
        addGeofencesWithIntent(geofencingClient, geofencingRequest);
    }

    public static void addGeofencesWithIntent(GeofencingClient geofencingClient, GeofencingRequest geofencingRequest) {
        try {
            Intent intent = new Intent(context, InsiderGeofenceReceiver.class);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses the same broadcast PendingIntent on
            // each registration. From API 31 a mutability flag is required, and the intent is
            // mutable so that location services can attach the transition details.
            PendingIntent mGeofencePendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | (android.os.Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0));
            // The listeners are tied to the activity, so they are dropped if it stops before the
            // task finishes.
            geofencingClient.addGeofences(geofencingRequest, mGeofencePendingIntent).addOnSuccessListener(activity, new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void result) {
                    Analytics.log(AnalyticsEvent.addGeofencesToClient, 4);
                    setEnabled(true);
                }
            }).addOnFailureListener(activity, new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // A failure is only logged, and enabled stays unchanged.
                    Insider.instance.logException(e);
                }
            });
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    public static void removeGeofences(GeofencingClient geofencingClient, GeofenceManager.CompletionCallback callback) {
        try {
            // Reads the ids saved by the last registration, which were stored before their add was
            // confirmed.
            List<String> geofencesToRemove = GeofenceManager.getGeofencesToRemove(context);
            // With nothing saved, the callback runs at once on this thread.
            if (geofencesToRemove.isEmpty()) {
                callback.onComplete();
                return;
            }
            geofencingClient.removeGeofences(geofencesToRemove).addOnSuccessListener(activity, new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void result) {
                    callback.onComplete();
                }
            }).addOnFailureListener(activity, new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // A failed removal never reaches the callback, so the new geofences are not
                    // added and the saved ids stay as they were.
                    Insider.instance.logException(e);
                }
            });
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    public static boolean setEnabled(boolean e) {
        return enabled = e;
    }
}
