/*
 * Registers circular geofences through Huawei location services, replacing the ones set up
 * earlier. setupGeofences stores the context and activity in static fields that the later calls
 * read. It builds one geofence per location, records their ids in pendingGeofenceIds and starts
 * registration. Registration deletes the ids saved through GeofenceManager, saves the pending ids,
 * then creates the geofence list with a broadcast PendingIntent aimed at InsiderGeofenceReceiver.
 * A successful create sets the static enabled flag, and the task listeners run asynchronously,
 * bound to the activity.
 */
package app.inapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.location.Geofence;
import com.huawei.hms.location.GeofenceRequest;
import com.huawei.hms.location.GeofenceService;
import com.huawei.hms.location.LocationServices;
import com.useinsider.insider.InsiderGeofenceReceiver;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("StaticFieldLeak")
public class HuaweiGeofenceManager {
    public static Context context;
    public static Activity activity;
    public static boolean enabled;
    /**
     * Shared between building and registration; a later setupGeofences call overwrites it, so the
     * callback saves whichever ids were built last.
     */
    private static ArrayList<String> pendingGeofenceIds;

    /**
     * The returned flag reflects only earlier registrations, since this one finishes in a
     * callback. No null check on the request is needed because createGeofenceRequest never returns
     * null.
     */
    public static boolean setupGeofences(Context ctx, Activity act, ArrayList<Location> listOfLocations) {
        try {
            context = ctx;
            activity = act;
            ArrayList<Geofence> geofenceList = buildGeofences(ctx, listOfLocations);
            if (geofenceList.isEmpty()) return enabled;
            GeofenceRequest geofencingRequest = createGeofenceRequest(geofenceList);
            registerGeofences(geofencingRequest);
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
        return enabled;
    }

    /**
     * Each location needs extras with "identifier" and "radius"; a missing identifier becomes the
     * text "null" and a missing radius reads as 0. A location without extras throws, and the
     * logged exception ends the loop. pendingGeofenceIds then keeps its previous value, and the
     * geofences built so far are returned.
     */
    public static ArrayList<Geofence> buildGeofences(Context context, ArrayList<Location> listOfLocations) {
        ArrayList<Geofence> geofenceList = new ArrayList<>();
        ArrayList<String> geofenceRequestIds = new ArrayList<>();
        try {
            for (Location location : listOfLocations) {
                Bundle extras = location.getExtras();
                String identifier = String.valueOf(extras.getString("identifier"));
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                int radius = extras.getInt("radius");
                Analytics.log(AnalyticsEvent.buildGeofences, 4, latitude, longitude, identifier);
                // A valid-continue time of -1 keeps the geofence with no expiry, and conversions 3
                // selects entering and leaving, as in the Google builder.
                Geofence.Builder builder = new Geofence.Builder()
                        .setUniqueId(identifier)                                              // Set the request ID of the geofence
                        .setRoundArea(latitude, longitude, radius)          // Set the circular region of this geofence
                        .setValidContinueTime(-1L)           // Set the expiration duration of the geofence
                        .setConversions(3);          // Set the transition types of interest
                Geofence geofence = builder.build();
                geofenceList.add(geofence);
                geofenceRequestIds.add(identifier);
            }
            // The ids are stored once the previous geofences are removed, so the next registration
            // can remove the same geofences before adding new ones.
            pendingGeofenceIds = geofenceRequestIds;
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
        return geofenceList;
    }

    public static GeofenceRequest createGeofenceRequest(ArrayList<Geofence> geofenceList) {
        // Starts as an empty request, so a failed build still returns a non-null object.
        GeofenceRequest geofenceRequest = new GeofenceRequest();
        try {
            GeofenceRequest.Builder builder = new GeofenceRequest.Builder();
            // Initial conversion 1 is the entering case, so a device already inside a region is
            // notified when the list is created.
            builder.setInitConversions(1)// Set the geofence action.
                    .createGeofenceList(geofenceList);   // Set the geofence data list to be monitored.
            geofenceRequest = builder.build();
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
        return geofenceRequest;
    }

    public static void registerGeofences(GeofenceRequest geofenceRequest) {
        try {
            GeofenceService geofencingClient = LocationServices.getGeofenceService(context);
            removeGeofences(geofencingClient, new GeofenceManager.CompletionCallback() {
                @Override
                public void onComplete() {
                    // Null only when no build has finished its loop; then nothing is saved, and
                    // the add still goes ahead.
                    if (pendingGeofenceIds != null) GeofenceManager.saveGeofencesToRemove(context, pendingGeofenceIds);
                    addGeofences(geofencingClient, geofenceRequest);
                }
            });
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    public static void addGeofences(GeofenceService geofencingClient, GeofenceRequest geofenceRequest) {
        addGeofencesWithIntent(geofencingClient, geofenceRequest);
    }

    public static void removeGeofences(GeofenceService geofencingClient, GeofenceManager.CompletionCallback callback) {
        try {
            // Reads the ids saved by the last registration, which were stored before their create
            // was confirmed.
            List<String> geofencesToRemove = GeofenceManager.getGeofencesToRemove(context);
            // With nothing saved, the callback runs at once on this thread.
            if (geofencesToRemove.isEmpty()) {
                callback.onComplete();
                return;
            }
            Task<Void> voidResult = geofencingClient.deleteGeofenceList(geofencesToRemove);
            voidResult.addOnSuccessListener(activity, new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    callback.onComplete();
                }
            });
            voidResult.addOnFailureListener(activity, new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    // Nothing to remove counts as success
                    if (exception.getMessage() != null && exception.getMessage().contains("ARGUMENTS_EMPTY")) {
                        callback.onComplete();
                        return;
                    }
                    // Any other failure stops the chain: nothing is added, and the saved ids stay
                    // as they were.
                    Insider.instance.logException(exception);
                }
            });
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    public static boolean setEnabled(boolean e) {
        return enabled = e;
    }

    public static void addGeofencesWithIntent(GeofenceService geofencingClient, GeofenceRequest geofenceRequest) {
        try {
            Intent intent = new Intent(context, InsiderGeofenceReceiver.class);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one broadcast PendingIntent across
            // registrations. API 31 requires an explicit mutability flag, and a mutable intent
            // lets location services attach the geofence event.
            PendingIntent geofencePendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | (android.os.Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0));
            Task<Void> result = geofencingClient.createGeofenceList(geofenceRequest, geofencePendingIntent);
            // The success and failure listeners are attached separately to the same task, each
            // bound to the activity.
            result.addOnSuccessListener(activity, new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Analytics.log(AnalyticsEvent.addGeofencesToClient, 4);
                    setEnabled(true);
                }
            });
            result.addOnFailureListener(activity, new OnFailureListener() {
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
}
