package app.inapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.huawei.hms.location.GeofenceRequest;
import com.useinsider.insider.InsiderGeofenceReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * context and activity are static and shared by every method, so setupGeofences must set them
 * first.
 */
@SuppressLint("StaticFieldLeak")
public class HuaweiGeofenceManager {
    public static Context context;
    public static Activity activity;
    public static boolean enabled;

    /**
     * There is no null check on the request here, because createGeofenceRequest always returns an
     * object.
     */
    public static boolean setupGeofences(Context ctx, Activity act, ArrayList<Location> listOfLocations) {
        try {
            context = ctx;
            activity = act;
            ArrayList<d.i.c.d.b_2> geofenceList = buildGeofences(ctx, listOfLocations);
            // An empty list returns the existing enabled value without touching registered
            // geofences.
            if (geofenceList.isEmpty()) return enabled;
            GeofenceRequest geofencingRequest = createGeofenceRequest(geofenceList);
            registerGeofences(geofencingRequest);
        } catch (Exception e) {
            Logger.instance.logException(e);
        }
        return enabled;
    }

    /**
     * Each location needs extras with "identifier" and "radius". A missing identifier becomes the
     * text "null", and a missing radius reads as 0. A location without extras ends the loop early,
     * so its ids are not saved.
     */
    public static ArrayList<d.i.c.d.b_2> buildGeofences(Context context, ArrayList<Location> listOfLocations) {
        ArrayList<d.i.c.d.b_2> geofenceList = new ArrayList<>();
        ArrayList<String> geofenceRequestIds = new ArrayList<>();
        try {
            for (Location location : listOfLocations) {
                Bundle extras = location.getExtras();
                String identifier = String.valueOf(extras.getString("identifier"));
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                int radius = extras.getInt("radius");
                Analytics.log(AnalyticsEvent.buildGeofences, 4, latitude, longitude, identifier);
                d.i.c.d.b_2.a_2 builder = new d.i.c.d.b_2.a_2()
                        .d(identifier)                                              // Set the request ID of the geofence
                        .c(latitude, longitude, radius)          // Set the circular region of this geofence
                        .e(-1L)           // Set the expiration duration of the geofence
                        .b(3);          // Set the transition types of interest
                d.i.c.d.b_2 geofence = builder.a();
                geofenceList.add(geofence);
                geofenceRequestIds.add(identifier);
            }
            // The ids are stored so the next registration can remove the same geofences before
            // adding new ones.
            GeofenceManager.saveGeofencesToRemove(context, geofenceRequestIds);
        } catch (Exception e) {
            Logger.instance.logException(e);
        }
        return geofenceList;
    }

    /**
     * Starting from a default-constructed request means that if building throws, callers get an
     * empty request instead of null.
     */
    public static GeofenceRequest createGeofenceRequest(ArrayList<d.i.c.d.b_2> geofenceList) {
        GeofenceRequest geofenceRequest = new GeofenceRequest();
        try {
            GeofenceRequest.b_2 builder = new GeofenceRequest.b_2();
            builder.d(1)// Set the geofence action.
                    .c(geofenceList);   // Set the geofence data list to be monitored.
            geofenceRequest = builder.a();
        } catch (Exception e) {
            Logger.instance.logException(e);
        }
        return geofenceRequest;
    }

    /**
     * Removal runs first, and the add is triggered only from the removal callback, so old and new
     * geofences are not registered together.
     */
    public static void registerGeofences(GeofenceRequest geofenceRequest) {
        try {
            d.i.c.d.d_2 geofencingClient = d.i.c.d.f_2.b(context);
            removeGeofences(geofencingClient, new GeofenceManager.CompletionCallback() {
                @Override
                public void onComplete() {
                    addGeofences(geofencingClient, geofenceRequest);
                }
            });
        } catch (Exception e) {
            Logger.instance.logException(e);
        }
    }

    public static void addGeofences(d.i.c.d.d_2 geofencingClient, GeofenceRequest geofenceRequest) {
        addGeofencesWithIntent(geofencingClient, geofenceRequest);
    }

    /**
     * Success and failure listeners are attached separately to the same result.
     */
    public static void removeGeofences(d.i.c.d.d_2 geofencingClient, GeofenceManager.CompletionCallback callback) {
        try {
            List<String> geofencesToRemove = GeofenceManager.getGeofencesToRemove(context);
            if (geofencesToRemove.isEmpty()) return;
            d.i.b.a.e_2<Void> voidResult = geofencingClient.b(geofencesToRemove);
            voidResult.c(activity, new d.i.b.a.d_2<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    callback.onComplete();
                }
            });
            voidResult.a(activity, new d.i.b.a.c_2() {
                @Override
                public void onFailure(Exception exception) {
                    // Nothing to remove counts as success
                    if (exception.getMessage() != null && exception.getMessage().contains("ARGUMENTS_EMPTY")) {
                        callback.onComplete();
                        return;
                    }
                    Logger.instance.logException(exception);
                }
            });
        } catch (Exception e) {
            Logger.instance.logException(e);
        }
    }

    public static boolean setEnabled(boolean e) {
        return enabled = e;
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every registration.
     */
    public static void addGeofencesWithIntent(d.i.c.d.d_2 geofencingClient, GeofenceRequest geofenceRequest) {
        try {
            Intent intent = new Intent(context, InsiderGeofenceReceiver.class);
            PendingIntent geofencePendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            d.i.b.a.e_2<Void> result = geofencingClient.a(geofenceRequest, geofencePendingIntent);
            result.c(activity, new d.i.b.a.d_2<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Analytics.log(AnalyticsEvent.addGeofencesToClient, 4);
                    // Within this class enabled is only ever set to true, never back to false.
                    setEnabled(true);
                }
            });
            result.a(activity, new d.i.b.a.c_2() {
                @Override
                public void onFailure(Exception e) {
                    Logger.instance.logException(e);
                }
            });
        } catch (Exception e) {
            Logger.instance.logException(e);
        }
    }
}
