package app.inapp;

import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Google Play services as a phone has them, which the Robolectric host has not: available, and a
 * geofencing client that keeps what is registered (AppHost.FusedLocation is its fused location
 * client). Use with {@code @Config(shadows = ..., instrumentedPackages =
 * {"com.google.android.gms.common", "com.google.android.gms.location"})}.
 */
public final class PlayServicesHost {

    /** The geofencing requests added, oldest first. */
    public static final List<GeofencingRequest> registered = new CopyOnWriteArrayList<>();

    private PlayServicesHost() {
    }

    @Implements(value = GoogleApiAvailability.class, isInAndroidSdk = false)
    public static class Availability {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            // Always available, so the app takes its Play services path instead of asking the user
            // to install or update.
            return ConnectionResult.SUCCESS;
        }
    }

    @Implements(value = GeofencingClient.class, isInAndroidSdk = false)
    public static class Geofencing {
        @Implementation
        protected Task<Void> addGeofences(GeofencingRequest request, PendingIntent intent) {
            // Kept so a test can read what the app registered. Nothing here clears the list, so
            // requests from earlier tests in the same process stay in it.
            registered.add(request);
            // An already successful task, so the app's success listeners run as if Play services
            // had accepted the geofences.
            return Tasks.forResult(null);
        }

        @Implementation
        protected Task<Void> removeGeofences(List<String> ids) {
            // Removal records nothing: requests stay in registered after the app removes them.
            return Tasks.forResult(null);
        }
    }
}
