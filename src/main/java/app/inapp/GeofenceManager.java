/*
 * Fetches and installs geofences around the device's last known location. startGeofencing picks
 * the location provider via Utils.getPushProvider and stores it in serviceProvider,
 * requestLastLocation asks the Google or Huawei fused client for the last location, and a non-null
 * result flows to fetchGeofences, which posts the location payload on an AsyncTask and, back on
 * the main thread, turns the returned geofences array into Location objects for
 * GoogleGeofenceManager or HuaweiGeofenceManager. The boolean returned by that setup becomes
 * isGeofencingActive. A separate pair of methods stores and later drains identifiers of geofences
 * to remove in the Insider shared preferences.
 */
package app.inapp;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GeofenceManager {
    /**
     * Holds the result of the latest provider setup; it stays unchanged when a response carries no
     * geofences.
     */
    public static boolean isGeofencingActive;

    /**
     * requestLastLocation and the response handler both switch on this value, so startGeofencing
     * must assign it before either runs; a switch on null throws and the exception is only logged.
     */
    public static AdIdProvider serviceProvider;

    public static AdIdProvider getServiceProvider() {
        return serviceProvider;
    }

    public static ArrayList parseGeofences(JSONArray remoteGeofenceArray) {
        return toLocations(remoteGeofenceArray);
    }

    /**
     * Reads and then removes the stored set, so each saved batch is returned once and a second
     * call gets an empty list until saveGeofencesToRemove stores again. If reading throws, the
     * empty set made here is returned.
     */
    public static List<String> getGeofencesToRemove(Context context) {
        Set<String> geofencesToBeRemoved = new HashSet<>();
        try {
            geofencesToBeRemoved = context.getSharedPreferences("Insider", Context.MODE_PRIVATE).getStringSet("geofences_to_be_removed", new HashSet<>(new ArrayList<String>()));
            context.getSharedPreferences("Insider", Context.MODE_PRIVATE).edit().remove("geofences_to_be_removed").apply();

        } catch (Exception e) {
            Insider.instance.logException(e);
        }

        return new ArrayList<>(geofencesToBeRemoved);
    }

    /**
     * Builds {"user_location": {"latitude": "41.0", "longitude": "29.0"}, "partner_name": ...}
     * with coordinates as strings, and saves the inner object's JSON text under device_location.
     * If a step throws, the params filled so far are returned.
     */
    public static JSONObject buildLocationPayload(Context context, Location location) {
        JSONObject params = new JSONObject();
        JSONObject locationObj = new JSONObject();
        try {
            locationObj.put("latitude", String.valueOf(location.getLatitude()));
            locationObj.put("longitude", String.valueOf(location.getLongitude()));
            params.put("user_location", locationObj);
            params.put(Constants.partnerNameKey, Fonts.partnerName);

            context.getSharedPreferences("Insider", Context.MODE_PRIVATE).edit().putString("device_location", String.valueOf(locationObj)).apply();
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
        return params;
    }

    /**
     * Both arguments are needed: the context for preferences and location clients, the activity to
     * scope the Google success listener.
     */
    public static void startGeofencing(Context context, Activity activity) {
        if (context == null || activity == null) {
            return;
        }

        try {
            serviceProvider = Utils.getPushProvider(context);

            requestLastLocation(context, activity, new LocationCallback() {
                @Override
                public void onLocation(Location location) {
                    // The fused client reports null when no location is cached, and then no
                    // geofence request is made.
                    if (location == null) return;

                    Logger.log(LogMessages.initializeGeofence, Log.INFO);

                    onLocationReceived(context, activity, location);
                }
            });
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    public static void onLocationReceived(Context context, Activity activity, Location location) {
        fetchGeofences(context, activity, location);
    }

    public static void requestLastLocation(Context context, Activity activity, LocationCallback callback) {
        try {
            switch (serviceProvider) {
                case GOOGLE:
                    // Passing the activity makes the Tasks API drop this listener when the
                    // activity stops; the Huawei listener below is not tied to it.
                    com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(context).getLastLocation().addOnSuccessListener(activity, new com.google.android.gms.tasks.OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            callback.onLocation(location);
                        }
                    });
                    break;
                case HUAWEI:
                    com.huawei.hms.location.LocationServices.getFusedLocationProviderClient(context).getLastLocation().addOnSuccessListener(new com.huawei.hmf.tasks.OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            callback.onLocation(location);
                        }
                    });
                    break;
                // Any provider other than Google or Huawei only logs a warning, and the callback
                // never fires.
                default:
                    Logger.log(LogMessages.noActiveServiceProvider, Log.WARN);
                    break;
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    public interface LocationCallback {
        void onLocation(Location location);
    }

    /**
     * Replaces any stored set instead of merging with it; a null or empty list leaves the stored
     * set as it was.
     */
    public static void saveGeofencesToRemove(Context context, ArrayList<String> toBeDeleted) {
        try {
            if (toBeDeleted != null && !toBeDeleted.isEmpty()) {
                Set<String> geofencesToBeDeleted = new HashSet<>(toBeDeleted);
                context.getSharedPreferences("Insider", Context.MODE_PRIVATE).edit().putStringSet("geofences_to_be_removed", geofencesToBeDeleted).apply();
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    public static boolean setGeofencingActive(boolean geofencingActive) {
        isGeofencingActive = geofencingActive;
        return geofencingActive;
    }

    public interface CompletionCallback {
        void onComplete();
    }

    /**
     * Each entry needs an integer radius, a string identifier and numeric latitude and longitude;
     * for example {"identifier":"a","radius":100,"latitude":41.0,"longitude":29.0} becomes a
     * Location at 41.0, 29.0 with extras radius 100 and identifier "a". A malformed entry throws
     * and ends the loop, keeping the entries built before it.
     */
    public static ArrayList<Location> toLocations(JSONArray remoteGeofenceArray) {
        ArrayList<Location> geofences = new ArrayList<>();
        try {
            if (remoteGeofenceArray != null && remoteGeofenceArray.length() != 0) {
                for (int i = 0; i < remoteGeofenceArray.length(); i++) {
                    JSONObject parsedGeofence = remoteGeofenceArray.getJSONObject(i);
                    Bundle bundle = new Bundle();
                    Location geofenceCenterLocation = new Location("");
                    bundle.putInt("radius", parsedGeofence.getInt("radius"));
                    bundle.putString("identifier", parsedGeofence.getString("identifier"));
                    geofenceCenterLocation.setLongitude(parsedGeofence.getDouble("longitude"));
                    geofenceCenterLocation.setLatitude(parsedGeofence.getDouble("latitude"));
                    geofenceCenterLocation.setExtras(bundle);
                    geofences.add(geofenceCenterLocation);
                }
            }

        } catch (Exception e) {
            Insider.instance.logException(e);
        }

        return geofences;
    }

    /**
     * The request runs in doInBackground with params as jsonObject[0]; the endpoint comes from
     * Utils.resolveEndpoint over three resource names, and a failed request yields a null result.
     */
    public static void fetchGeofences(final Context context, final Activity activity, Location location) {
        try {
            JSONObject params = buildLocationPayload(context, location);

            AsyncTask<JSONObject, Void, String> getGeofenceRequest = new AsyncTask<JSONObject, Void, String>() {
                @Override
                public String doInBackground(JSONObject... jsonObject) {
                    try {
                        return Utils.sendRequest(Utils.resolveEndpoint(context,
                                "insider_custom_endpoint", "insider_custom_geofences",
                                "insider_get_geofences"), jsonObject[0], context, false, ApiRequestType.GEOFENCE_GET);
                    } catch (Exception e) {
                        Insider.instance.logException(e);
                    }

                    return null;
                }

                @Override
                public void onPostExecute(String result) {
                    super.onPostExecute(result);

                    try {
                        JSONObject response = Utils.parseJson(result);
                        // A response without a geofences key throws inside the try and is logged;
                        // an empty array skips setup and leaves isGeofencingActive unchanged.
                        if (response != null && response.getJSONArray("geofences").length() != 0) {
                            ArrayList geofences = GeofenceManager.parseGeofences(response.getJSONArray("geofences"));

                            switch (GeofenceManager.getServiceProvider()) {
                                case GOOGLE:
                                    GeofenceManager.setGeofencingActive(GoogleGeofenceManager.setupGeofences(context, activity, geofences));
                                    break;
                                case HUAWEI:
                                    GeofenceManager.setGeofencingActive(HuaweiGeofenceManager.setupGeofences(context, activity, geofences));
                                    break;
                                default:
                                    Logger.log(LogMessages.noActiveServiceProvider, Log.WARN);
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        Insider.instance.logException(e);
                    }
                }
            };
            getGeofenceRequest.execute(params);
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    public static boolean isGeofencingActive() {
        return isGeofencingActive;
    }
}
