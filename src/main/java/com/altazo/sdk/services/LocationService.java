/*
 * Wraps Android location access behind one static facade with three sources: the Play services
 * FusedLocationProviderClient, the GoogleApiClient FusedLocationApi, and the platform
 * LocationManager. All state is static and shared: initialize or initializeLegacy store the
 * context and build the client or manager, the play methods connect, configure one LocationRequest
 * and start or stop updates, and the getters read the latest fix. A set override location takes
 * precedence over real fixes in the last-location lookups and is pushed as a mock location when
 * Play updates start, while the default location fills in when no fix exists. Fixes from Play
 * callbacks are cached by one shared callback, which then forwards each event to the caller's own
 * callback.
 */
package com.altazo.sdk.services;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.altazo.playfield.networkcore.support.bluetoothle.BluetoothLESettings;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.exceptions.AltazoException;
import com.altazo.sdk.helpers.LogCat;

import java.util.concurrent.Executor;

/**
 * Manages all location service.
 *
 */
public class LocationService {

    /**
     * The mean radius of the earth, in meters.
     */
    public static final double EARTH_DIAMETER = 6371010;        /*[m]*/

    /**
     * Used in logging.
     */
    private static final String TAG = "";

    /**
     * Stored by initialize or initializeLegacy; until one of them runs, checkPermission passes on
     * every API level because it skips the check with no context, and getFusedLocationClient
     * returns null.
     */
    private static Context mContext = null;

    /**
     * Built by initialize but not connected; playConnect must run and the connection must finish
     * before the isConnected() guards below let any call through.
     */
    private static GoogleApiClient googleApiClient = null;
    /**
     * Set by initializeLegacy, or lazily by isLocationEnabled on P and later, isGPSEnabled and
     * isNetworkEnabled when still null; the legacy lookups return defaultLocation while it is
     * null.
     */
    private static LocationManager locationManager = null;
    /**
     * Created on the first getFusedLocationClient call made after a context is stored, then reused
     * for every later call.
     */
    private static FusedLocationProviderClient mFusedLocationClient;
    /**
     * Shared request used by every Play request-update call; built by playCreateLocationRequest or
     * replaced by setPlayLocationRequest, and null until one of them runs.
     */
    private static LocationRequest locationRequest = null;
    /**
     * Fallback returned by the legacy lookups when there is no manager or no fix; null unless set,
     * in which case callers can still get null.
     */
    private static Location defaultLocation = null;
    private static Location overrideLocation = null;    /* point all providers/updates to this location */

    /**
     * Minimum time between legacy LocationManager updates: 5000 ms by default, and never below 100
     * ms when set through setStepIntervalLegacy.
     */
    private static long stepInterval = 5 * 1000;
    /**
     * Age window for getBetterLocation: two fixes more than 120000 ms apart by default are decided
     * by time alone, without looking at accuracy.
     */
    private static long youngLocationAgeLimit = 2 * 60 * 1000;

    /**
     * Latest fix seen by the shared local callback or by a completed last-location task;
     * getLastPlayLocation returns it when the task gives nothing.
     */
    private static Location mLocalLastLocation;
    /**
     * Availability last reported to the local callback and returned by
     * getLastLocationAvailability; null until the first report arrives.
     */
    private static LocationAvailability mLocalLocationAvailability;
    /**
     * Created once by getLocalLocationCallback; it is the callback actually registered with the
     * client, so the same instance must be passed to removeLocationUpdates.
     */
    private static LocationCallback mLocalLocationCallback;
    /**
     * Caller's callback, receiving each event after the local cache is updated; null when the
     * caller passed the local callback, and cleared by every playRemoveUpdates.
     */
    private static LocationCallback mRemoteLocationCallback;

    /**
     * Activity, executor and listeners attached to the Task returned by the next
     * playRequestUpdates call; an activity takes precedence over the executor, and with neither
     * the listeners are added plainly. Every playRemoveUpdates clears the four listeners but keeps
     * the activity and executor.
     */
    private static Activity mLocUpdatesActivity;
    private static Executor mLocUpdatesExecutor;
    private static OnCanceledListener mLocUpdatesOnCanceledListener;
    private static OnCompleteListener<Void> mLocUpdatesOnCompleteListener;
    private static OnFailureListener mLocUpdatesOnFailureListener;
    private static OnSuccessListener<? super Void> mLocUpdatesOnSuccessListener;

    /**
     *
     * @param permission The permission to check.
     * @return True if permissions are granted, false otherwise.
     */
    protected static boolean checkPermission(String permission) {
        // Starts true so that below API 23, or with no stored context, the check passes without
        // asking the system.
        boolean retval = true;
        // Runtime permission grants exist only from API 23, so only there is checkSelfPermission
        // consulted.
        if ( Build.VERSION.SDK_INT >= 23 ) {
            Context context = LocationService.getContext();
            if ( context != null ) {
                retval = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            }
        }
        return retval;
    }

    /**
     * Picks the better of two location fixes by age, accuracy and provider.
     *
     * @param lastLocation The first location fix.
     * @param onChangedLocation The second location fix; may be null.
     * @return The better location fix.
     */
    public static Location getBetterLocation(Location lastLocation, Location onChangedLocation)
    {
        // With no second fix the first is returned as given, so lastLocation may be anything here,
        // even null; past this point both fixes must be non-null.
        if ( onChangedLocation == null ) {
            return lastLocation;
        }

        // Positive when lastLocation is newer. With the default limit of 120000 ms, times 300000
        // and 100000 give 200000, so isFarNewer holds and lastLocation wins before accuracy is
        // compared. A delta exactly equal to the limit is not far newer or older, since both
        // comparisons are strict.
        final long deltaTime = ( lastLocation.getTime() - onChangedLocation.getTime() );
        final boolean isFarNewer = deltaTime > getYoungLocationAgeLimit();
        final boolean isFarOlder = deltaTime < -getYoungLocationAgeLimit();
        final boolean isNewer = deltaTime > 0;

        if ( isFarNewer ) {
            return lastLocation;
        }
        else if ( isFarOlder ) {
            return onChangedLocation;
        }

        // Location accuracy is a radius in meters, so a smaller value is a tighter fix. The int
        // cast truncates toward zero, so 10.4 against 10.0 gives 0 and counts as neither less nor
        // more accurate.
        final int accuracyDelta = (int)(lastLocation.getAccuracy() - onChangedLocation.getAccuracy());
        final boolean isLessAccurate = accuracyDelta > 0;
        final boolean isMoreAccurate = accuracyDelta < 0;
        // Example: accuracies 250 and 30 give 220, which is significantly less accurate, so even a
        // newer fix from the same provider then loses.
        final boolean isSignificantlyLessAccurate = accuracyDelta > 200;
        final boolean isFromSameProvider = isSameProvider(lastLocation.getProvider(), onChangedLocation.getProvider());

        // Inside the age window a more accurate lastLocation wins even when it is the older fix.
        if ( isMoreAccurate ) {
            return lastLocation;
        }
        else if ( isNewer && ! isLessAccurate) {
            return lastLocation;
        }
        else if ( isNewer && ! isSignificantlyLessAccurate && isFromSameProvider) {
            return lastLocation;
        }

        // Reached when lastLocation is not newer and not more accurate, or newer but worse and
        // from another provider or worse by over 200 m. On a full tie of time and accuracy this
        // second argument is returned.
        return onChangedLocation;
    }

    /**
     * Get the underlying Android context.
     *
     * @return The Android context.
     */
    protected static Context getContext() {
        return mContext;
    }

    public static FusedLocationProviderClient getFusedLocationClient() {
        // Stays null until a context has been stored, so callers must check the result before use.
        if (mFusedLocationClient == null) {
            if (mContext != null) {
                mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mContext);
            }
        }
        return mFusedLocationClient;
    }

    public static LocationAvailability getLastLocationAvailability() {
        return mLocalLocationAvailability;
    }

    public static Location getDefaultLocation() {
        return LocationService.defaultLocation;
    }

    public static void setDefaultLocation(Location location) {
        LocationService.defaultLocation = location;
    }

    public static double getDistance(Location from, Location to) {
        // Both locations must be non-null; only latitude and longitude are used, altitude is
        // ignored.
        return getDistance( from.getLatitude(), from.getLongitude(),
                            to.getLatitude(), to.getLongitude());
    }

    /**
     * Spherical law of cosines scaled by EARTH_DIAMETER. Example: from (0, 0) to (0, 1) the cosine
     * terms of latitude are 1 and the sine terms 0, so tmpDistance is cos(0.017453) and acos gives
     * 0.017453 rad, times 6371010 is about 111195 m.
     */
    public static double getDistance(double lat1, double lon1, double lat2, double lon2) {
        double distance = 0;
        // Taking the absolute value does not change the result, since cosine gives the same value
        // for a difference and its negation.
        double delLonRad = Math.toRadians(Math.abs(lon2 - lon1));
        double lat1Rad = Math.toRadians(lat1);
        double lat2Rad = Math.toRadians(lat2);
        double tmpDistance = Math.cos(lat1Rad) * Math.cos(lat2Rad) * Math.cos(delLonRad)
                                + Math.sin(lat1Rad) * Math.sin(lat2Rad);

        // For identical or very close points rounding can push tmpDistance just above 1, and acos
        // then returns NaN.
        distance = Math.acos( tmpDistance ) * EARTH_DIAMETER;
        // NaN is the only double not equal to itself, so this turns that NaN into a distance of 0.
        if (distance != distance) {
            distance = 0;
        }
        return (distance);
    }


    public static GoogleApiClient getGoogleApiClient() {
        return googleApiClient;
    }

    public static Location getLastLocation() {

        // Tries the FusedLocationProviderClient path, then the GoogleApiClient FusedLocationApi
        // path, then the LocationManager path; each honors the override, and only the last can
        // return defaultLocation, so null results only when every source fails and no default is
        // set.
        Location lastLocation = getLastPlayLocation();
        if (lastLocation == null) {
            lastLocation = getLastPlayLocationLegacy();
        }
        if (lastLocation == null) {
            lastLocation = getLastLocationLegacy();
        }
        return lastLocation;
    }

    public static Location getLastLocationLegacy() {
        Location lastLocation;
        Location lastNetworkLocation = null;
        Location lastGpsLocation   = null;
        Location retval;
        // An override short-circuits the manager completely, so no permission check or provider
        // query happens.
        if ( overrideLocation != null ) {
            retval = overrideLocation;
        }
        else {
            if ( locationManager == null ) {
                // not initialized; return default location
                retval = defaultLocation;
            } else {
                // Each provider is queried only when its own permission check passes; a provider
                // whose check fails keeps a null fix here.
                if ( checkPermission(BluetoothLESettings.J("")) ) {
                    lastNetworkLocation = locationManager.getLastKnownLocation(AltazoException.J(""));
                }
                if ( checkPermission(BluetoothLESettings.J("")) ) {
                    lastGpsLocation = locationManager.getLastKnownLocation(AltazoException.J(""));
                }
                // Four cases: neither fix gives defaultLocation, one fix is returned as is, and
                // both go through getBetterLocation with lastNetworkLocation first, so on equal
                // time and accuracy lastGpsLocation is returned.
                boolean itemAvailable1 = lastNetworkLocation != null;
                boolean itemAvailable2 = lastGpsLocation != null;
                if (!itemAvailable1 && !itemAvailable2) {
                    // no location available; return default location.
                    retval = defaultLocation;
                }
                else if ( itemAvailable1 && itemAvailable2 ) {
                    /* Has a fix for both provider. Determine which fix is better. */
                    lastLocation = getBetterLocation(lastNetworkLocation, lastGpsLocation);
                    retval = lastLocation;
                } else {
                    if (itemAvailable1) {
                        retval = lastNetworkLocation;
                    } else {
                        retval = lastGpsLocation;
                    }
                }
            }
        }
        return retval;
    }

    public static Location getLastLocationLegacy(String provider) {
        Location retval;
        if ( overrideLocation != null ) {
            retval = overrideLocation;
        }
        else {
            if (locationManager == null) {
                // not initialized; return default location
                retval = defaultLocation;
            } else {
                Location lastLocation = null;
                // Either permission check is enough here, unlike the no-argument version, which
                // pairs each provider with its own check.
                if ( checkPermission(BluetoothLESettings.J("")) || checkPermission(AltazoException.J(""))) {
                    lastLocation = locationManager.getLastKnownLocation(provider);
                }
                // A provider with no cached fix, or a denied permission, yields defaultLocation,
                // which may itself be null.
                if (lastLocation == null) {
                    // no location available; return default location.
                    retval = defaultLocation;
                } else {
                    retval = lastLocation;
                }
            }
        }
        return retval;
    }

    private static Location getLastPlayLocationLegacy() {
        Location retval;
        if ( overrideLocation != null ) {
            retval = overrideLocation;
            return retval;
        }
        Location lastLocation = null;
        // Needs a connected client and both permission checks; otherwise null is returned so
        // getLastLocation moves on, and this path never returns defaultLocation.
        if (      ( googleApiClient != null )
                    && googleApiClient.isConnected()
                    && checkPermission(AltazoException.J(""))
                    && checkPermission(BluetoothLESettings.J("")) ) {

            lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        }
        return lastLocation;
    }

    private static Location getLastPlayLocation() {
        Location retval;
        if ( overrideLocation != null ) {
            retval = overrideLocation;
            return retval;
        }
        Location lastLocation = null;
        // Gated on the GoogleApiClient connection even though the fix itself comes from the
        // separate FusedLocationProviderClient.
        if (      ( googleApiClient != null )
                    && googleApiClient.isConnected()) {
            FusedLocationProviderClient fusedLocationProviderClient = LocationService.getFusedLocationClient();
            if (fusedLocationProviderClient != null) {
                try {
                    Task<Location> lastLocationTask = fusedLocationProviderClient.getLastLocation();
                    // A task that completes later leaves its location for the next call.
                    lastLocationTask.addOnSuccessListener(location -> {
                        if (location != null) {
                            mLocalLastLocation = location;
                        }
                    });
                    // On an already completed task this yields the fix directly, which may be null
                    // when the client holds no fix.
                    lastLocation = lastLocationTask.getResult();
                } catch (IllegalStateException | RuntimeExecutionException error) {
                    // getResult() throws while the task has not completed yet, or when it failed.
                    LogCat.w(TAG, AltazoException.J(""));
                }
            }
        }
        // The cached fix may be older than the last task result and is null until a callback or
        // task has delivered one.
        if (lastLocation == null) {
            lastLocation = mLocalLastLocation;
        }
        return lastLocation;
    }

    public static LocationManager getLocationManager() {
        return locationManager;
    }

    public static LocationRequest getLocationRequest() {
        return LocationService.locationRequest;
    }

    public static Location getOverrideLocation() {
        return overrideLocation;
    }

    public static void setOverrideLocation(Location location) {
        LocationService.overrideLocation = location;
    }

    /**
     * Get the minimum time interval to get location updates from a listener.
     *
     * @return minimum time interval in milliseconds
     */
    public static long getStepIntervalLegacy() {
        return LocationService.stepInterval;
    }

    /**
     * Set the minimum time interval to get location updates form a listener
     *
     * @param ms minimum time interval to get location updates form a listener
     */
    public static void setStepIntervalLegacy(long ms) {
        // Floors the value at 100 ms: 50 becomes 100, 10000 stays. It affects only later
        // requestUpdatesFromProviderLegacy calls, not running requests.
        LocationService.stepInterval = Math.max(100, ms);
    }

    public static long getYoungLocationAgeLimit() {
        return LocationService.youngLocationAgeLimit;
    }

    public static void setYoungLocationAgeLimit(long ms) {
        // Floors the value at 1 ms, so 0 or a negative value gives a 1 ms window, where almost any
        // time difference alone picks the newer fix.
        LocationService.youngLocationAgeLimit = Math.max(1, ms);
    }


    /**
     * Initializes the LocationService.
     *
     * @param context                       The application context used to create the GoogleApiClient object.
     * @param googleApiConnectionCallback   The listener for the connected() callback.
     * @param googleApiConnectionFailedListener The listener for the connection failure callback.
     */
    public static void initialize(Context context,
                                  GoogleApiClient.ConnectionCallbacks googleApiConnectionCallback,
                                  GoogleApiClient.OnConnectionFailedListener googleApiConnectionFailedListener) {

        // Delegates with only the location API, which FusedLocationApi and the connection checks
        // in this class rely on.
        LocationService.initialize(context,
                googleApiConnectionCallback,
                googleApiConnectionFailedListener,
                LocationServices.API);
    }
    /**
     * Initializes the LocationService.
     *
     * This version supports custom client code passing in multiple instances of compatible Api objects
     * for initializing services in addition to the play-services Location Services Api.
     *
     * @param context                           The application context used to create the GoogleApiClient object.
     * @param googleApiConnectionCallback       The listener for the connected() callback.
     * @param googleApiConnectionFailedListener The listener for the connection failure callback.
     * @param googleApis                        The Api object(s) for the GoogleApiClient to add to the GoogleApiClient object construction.
     */
    @SuppressWarnings("rawtypes")
    public static void initialize(Context context,
                                  GoogleApiClient.ConnectionCallbacks googleApiConnectionCallback,
                                  GoogleApiClient.OnConnectionFailedListener googleApiConnectionFailedListener,
                                  Api<? extends Api.ApiOptions.NotRequiredOptions>... googleApis) {

        // Storing the context here lets checkPermission and getFusedLocationClient work without a
        // call to initializeLegacy.
        LocationService.mContext = context;
        GoogleApiClient.Builder googleApiClientBuilder = new GoogleApiClient.Builder(context);
        // Each Api is added in the order given, next to any others the caller needs on the same
        // client.
        for (Api api : googleApis) {
            googleApiClientBuilder = googleApiClientBuilder.addApi(api);
        }
        // The client is only built here; connecting starts with playConnect or playOnStart, and
        // the callbacks given report its outcome.
        googleApiClient = googleApiClientBuilder
                            .addConnectionCallbacks(googleApiConnectionCallback)
                            .addOnConnectionFailedListener(googleApiConnectionFailedListener)
                            .build();
    }

    /**
     * Initialize the LocationService for pre 'GooglePlayServicesClient' usage.
     * @param context The context of the calling code.
     */
    public static void initializeLegacy(Context context) {
       // A null context leaves the stored context and manager unchanged.
       if (context != null) {
           LocationService.mContext = context;
           locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
       }
    }

    /**
     * Get the airplane mode state.
     * @param context The context of the calling service/activity.
     * @return State of airplane mode configured by the user.
     */
    public static boolean isAirplaneModeEnabled(final Context context) {
        boolean retval;
        // From API 17 the value is read from Settings.Global, below it from Settings.System; a
        // missing setting reads as the default 0, so the result is false.
        if ( Build.VERSION.SDK_INT >= 17 ) {
            retval = Settings.Global.getInt(
                    context.getContentResolver(),
                    BluetoothLESettings.J(""),
                    0
            ) != 0;
        } else {
            retval = Settings.System.getInt(
                    context.getContentResolver(),
                    AltazoException.J(""),
                    0
            ) != 0;
        }
        return retval ;
    }

    /**
     * Gets the location enabled state.
     * @param context The context used to get location providers.
     * @return true if the location service is enabled; false otherwise.
     */
    public static boolean isLocationEnabled(Context context) {
        // On P or later, ask the location manager directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Fills the shared manager as a side effect, which the legacy lookups then also use.
            if (locationManager == null) {
                locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            }
            return locationManager.isLocationEnabled();
        }

        // On KitKat or later, read the location mode; on failure fall back to the provider list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            try {
                // getInt without a default throws Settings.SettingNotFoundException when the
                // setting is absent; the catch logs it and falls through to the provider-string
                // check.
                int locationMode = Settings.Secure.getInt(context.getContentResolver(),
                        AltazoException.J(""));
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Exception e) {
                LogCat.w(TAG, BluetoothLESettings.J(""), e);
            }
        }

        // Lastly check the allowed location providers.
        String locationProviders = Settings.Secure.getString(context.getContentResolver(),
                AltazoException.J(""));
        // A null or empty provider list means location is off; any non-empty list counts as
        // enabled.
        return !TextUtils.isEmpty(locationProviders);

    }

    public static boolean isGPSEnabled(Context context) {
        boolean retval;
        // Reuses the shared manager when present; otherwise the branch below fetches one from the
        // context and stores it for later calls.
        if (locationManager != null) {
            retval = locationManager.isProviderEnabled(BluetoothLESettings.J(""));
        } else if (context != null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            retval = locationManager.isProviderEnabled(AltazoException.J(""));
        } else {
            // With neither a manager nor a context there is nothing to ask, so the provider is
            // reported off.
            retval = false;
        }
        return retval;
    }

    public static boolean isNetworkEnabled(Context context) {
        boolean retval;
        // Same lookup order as isGPSEnabled: the shared manager first, else one fetched from the
        // context and stored.
        if (locationManager != null) {
            retval = locationManager.isProviderEnabled(BluetoothLESettings.J(""));
        } else if (context != null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            retval = locationManager.isProviderEnabled(AltazoException.J(""));
        }
        else {
            // No manager and no context: reported as disabled.
            retval = false;
        }
        return retval;
    }

    public static boolean isSameProvider(String provider1, String provider2){
        // Null-safe equality: two nulls match, a null and a non-null never do.
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

    public static void playConnect() {
        // Connecting is asynchronous; success or failure arrives through the callbacks passed to
        // initialize.
        if ( googleApiClient != null ) {
            googleApiClient.connect();
        }
    }


    public static void playCreateLocationRequest(Integer priority,
                                                 Long maxWaitTime, Integer numUpdates,
                                                 Long interval, Long fastestInterval,
                                                 Long expirationDuration,
                                                 Long expirationTime,
                                                 Float smallestDisplacement) {
        // Always starts from a fresh LocationRequest, so settings from an earlier call are not
        // carried over; each null argument leaves the library default for that field.
        locationRequest = LocationRequest.create();
        if ( priority != null )
            locationRequest.setPriority(priority);
        if ( maxWaitTime != null )
            locationRequest.setMaxWaitTime(maxWaitTime);
        if ( numUpdates != null )
            locationRequest.setNumUpdates(numUpdates);
        if ( interval != null )
            locationRequest.setInterval(interval);
        if ( fastestInterval != null )
            locationRequest.setFastestInterval(fastestInterval);
        if ( expirationDuration != null )
            locationRequest.setExpirationDuration(expirationDuration);
        if ( expirationTime != null )
            locationRequest.setExpirationTime(expirationTime);
        if ( smallestDisplacement != null )
            locationRequest.setSmallestDisplacement(smallestDisplacement);
    }


    public static void playDisconnect() {
        if ( googleApiClient != null ) {
            googleApiClient.disconnect();
        }
    }
    public static void playDisconnect(LocationCallback locationCallback) {
        // Updates are removed before disconnecting, while the client objects are still usable.
        playRemoveUpdates(locationCallback);
        playDisconnect();
    }
    public static void playDisconnect(PendingIntent pendingIntent) {
        playRemoveUpdates(pendingIntent);
        playDisconnect();
    }

    public static void playOnPauseLegacy(LocationListener listener) {
        // Lifecycle-named alias that only stops legacy FusedLocationApi updates for this listener.
        playRemoveUpdatesLegacy(listener);
    }

    public static void playOnResumeLegacy(LocationListener listener) {
        // Lifecycle-named alias; its result tells nothing to the caller since the boolean is
        // dropped.
        playRequestUpdatesLegacy(listener);
    }
    public static void playOnResumeLegacy(PendingIntent pendingIntent) {
        playRequestUpdatesLegacy(pendingIntent);
    }

    public static void playOnStart() {
        // Only starts connecting; updates must be requested after the connection completes.
        playConnect();
    }

    public static void playRemoveUpdatesLegacy(LocationListener listener) {
        // When the client is not connected no removal is attempted.
        if (      ( googleApiClient != null )
                    && googleApiClient.isConnected() ) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, listener);
        }
    }

    public static boolean playRequestUpdatesLegacy(LocationListener listener) {
        boolean retval = false;
        // The client is used without a null check, so initialize must have run first. Returns
        // false when not connected or when either permission check fails, and true once the shared
        // locationRequest has been passed to FusedLocationApi.
        if (googleApiClient.isConnected()
                && checkPermission(AltazoException.J(""))
                && checkPermission(BluetoothLESettings.J(""))) {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, listener);
            retval = true;
        }
        return retval;
    }
    public static boolean playRequestUpdatesLegacy(PendingIntent intent) {
        boolean retval = false;
        // Same rules as the listener overload: initialize must have run and both checks must pass
        // before the shared request is sent with the intent.
        if (googleApiClient.isConnected()
                && checkPermission(BluetoothLESettings.J(""))
                && checkPermission(AltazoException.J(""))) {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, intent);
            retval = true;
        }
        return retval;
    }

    public static void playRemoveUpdates() {
        FusedLocationProviderClient fusedLocationProviderClient = LocationService.getFusedLocationClient();
        if ( fusedLocationProviderClient != null ) {
            // Registration always uses the shared local callback, so that instance is what gets
            // removed.
            fusedLocationProviderClient.removeLocationUpdates(LocationService.getLocalLocationCallback());
        }
        // Clearing the listeners means a later playRequestUpdates attaches none of them unless set
        // again; clearing the remote callback stops forwarding at once.
        LocationService.mLocUpdatesOnSuccessListener = null;
        LocationService.mLocUpdatesOnFailureListener = null;
        LocationService.mLocUpdatesOnCompleteListener = null;
        LocationService.mLocUpdatesOnCanceledListener = null;
        LocationService.mRemoteLocationCallback = null;
    }
    public static void playRemoveUpdates(LocationCallback locationCallback) {
        FusedLocationProviderClient fusedLocationProviderClient = LocationService.getFusedLocationClient();
        if ( fusedLocationProviderClient != null ) {
            // As in the overload above, the shared local callback is the one registered, so it is
            // the one removed.
            fusedLocationProviderClient.removeLocationUpdates(LocationService.getLocalLocationCallback());
        }
        LocationService.mLocUpdatesOnSuccessListener = null;
        LocationService.mLocUpdatesOnFailureListener = null;
        LocationService.mLocUpdatesOnCompleteListener = null;
        LocationService.mLocUpdatesOnCanceledListener = null;
        LocationService.mRemoteLocationCallback = null;
    }
    public static void playRemoveUpdates(PendingIntent intent) {
        FusedLocationProviderClient fusedLocationProviderClient = LocationService.getFusedLocationClient();
        if ( fusedLocationProviderClient != null ) {
            // Only the PendingIntent registration is removed; a callback registration from
            // playRequestUpdates stays active, though its listeners and forwarding are cleared
            // below.
            fusedLocationProviderClient.removeLocationUpdates(intent);
        }
        LocationService.mLocUpdatesOnSuccessListener = null;
        LocationService.mLocUpdatesOnFailureListener = null;
        LocationService.mLocUpdatesOnCompleteListener = null;
        LocationService.mLocUpdatesOnCanceledListener = null;
        LocationService.mRemoteLocationCallback = null;
    }


    public static void setRequestActivity(Activity requestActivity) {
        // Listeners added with an activity are removed by the Tasks library when that activity
        // stops.
        LocationService.mLocUpdatesActivity = requestActivity;
    }

    public static void setRequestExecutor(Executor requestExecutor) {
        // Used only when no request activity is set; listeners then run on this executor.
        LocationService.mLocUpdatesExecutor = requestExecutor;
    }

    public static void setRequestOnCanceledListener(OnCanceledListener locUpdatesOnCanceledListener) {
        LocationService.mLocUpdatesOnCanceledListener = locUpdatesOnCanceledListener;
    }
    public static void setRequestOnCompleteListener(OnCompleteListener<Void> locUpdatesOnCompleteListener) {
        LocationService.mLocUpdatesOnCompleteListener = locUpdatesOnCompleteListener;
    }
    public static void setRequestOnFailureListener(OnFailureListener locUpdatesOnFailureListener) {
        LocationService.mLocUpdatesOnFailureListener = locUpdatesOnFailureListener;
    }
    public static void setRequestOnSuccessListener(OnSuccessListener<? super Void> locUpdatesOnSuccessListener) {
        LocationService.mLocUpdatesOnSuccessListener = locUpdatesOnSuccessListener;
    }

    public static Task<Void> playRequestUpdates() {
        // Passing the local callback itself leaves no remote callback, so events only refresh the
        // local cache.
        return LocationService.playRequestUpdates(LocationService.getLocalLocationCallback(), null);
    }
    private static LocationCallback getLocalLocationCallback() {
        // Created once and reused, so every registration and removal refers to the same instance.
        if (LocationService.mLocalLocationCallback == null) {
            LocationService.mLocalLocationCallback = new LocationCallback() {
                @Override
                public void onLocationAvailability(final LocationAvailability locationAvailability) {
                    super.onLocationAvailability(locationAvailability);
                    // The availability is cached before forwarding, so a remote callback that
                    // calls getLastLocationAvailability sees the new value.
                    LocationService.mLocalLocationAvailability = locationAvailability;
                    if (LocationService.mRemoteLocationCallback != null) {
                        mRemoteLocationCallback.onLocationAvailability(locationAvailability);
                    }
                }

                @Override
                public void onLocationResult(final LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    // The result's last location is its most recent fix; it also feeds
                    // getLastPlayLocation when its task yields nothing.
                    LocationService.mLocalLastLocation = locationResult.getLastLocation();
                    if ( LocationService.mRemoteLocationCallback != null ) {
                        mRemoteLocationCallback.onLocationResult(locationResult);
                    }
                }
            };
        }
        return mLocalLocationCallback;
    }


    public static Task<Void> playRequestUpdates(final LocationCallback locationCallback, Looper looper) {
        Task<Void> retval = null;
        // Both permission checks must pass; otherwise, or when no fused client exists, null is
        // returned and nothing is registered.
        if (checkPermission(BluetoothLESettings.J(""))
            && checkPermission(AltazoException.J(""))) {
            LocationCallback localLocationCallback = LocationService.getLocalLocationCallback();
            // If the caller passes the local callback itself, forwarding is turned off; otherwise
            // each event would be forwarded back into the same callback without end.
            if ( localLocationCallback != locationCallback) {
                LocationService.mRemoteLocationCallback = locationCallback;
            }
            else {
                LocationService.mRemoteLocationCallback = null;
            }
            FusedLocationProviderClient fusedLocationCLient = LocationService.getFusedLocationClient();
            if ( fusedLocationCLient != null ) {
                // Mock mode is set on every request so it follows the current override; the
                // override fix is pushed as the mock location.
                if (overrideLocation != null) {
                    fusedLocationCLient.setMockMode(true);
                    fusedLocationCLient.setMockLocation(overrideLocation);
                }
                else {
                    fusedLocationCLient.setMockMode(false);
                }

                // The local callback is always the one registered, with the shared
                // locationRequest, which must already be set; the caller's callback only receives
                // forwarded events.
                Task<Void> task = fusedLocationCLient.requestLocationUpdates(locationRequest, localLocationCallback, looper);
                // Listener targets are chosen in order: activity, then executor, then none. Within
                // each the order is canceled, complete, failure, success, and only non-null
                // listeners are added.
                if (LocationService.mLocUpdatesActivity != null) {
                    if (LocationService.mLocUpdatesOnCanceledListener != null) {
                        task = task.addOnCanceledListener(LocationService.mLocUpdatesActivity, LocationService.mLocUpdatesOnCanceledListener);
                    }
                    if (LocationService.mLocUpdatesOnCompleteListener != null) {
                        task = task.addOnCompleteListener(LocationService.mLocUpdatesActivity, LocationService.mLocUpdatesOnCompleteListener);
                    }
                    if (LocationService.mLocUpdatesOnFailureListener != null) {
                        task = task.addOnFailureListener(LocationService.mLocUpdatesActivity, LocationService.mLocUpdatesOnFailureListener);
                    }
                    if (LocationService.mLocUpdatesOnSuccessListener != null) {
                        task = task.addOnSuccessListener(LocationService.mLocUpdatesActivity, LocationService.mLocUpdatesOnSuccessListener);
                    }
                }
                else {
                    if (LocationService.mLocUpdatesExecutor != null) {
                        if (LocationService.mLocUpdatesOnCanceledListener != null) {
                            task = task.addOnCanceledListener(LocationService.mLocUpdatesExecutor, LocationService.mLocUpdatesOnCanceledListener);
                        }
                        if (LocationService.mLocUpdatesOnCompleteListener != null) {
                            task = task.addOnCompleteListener(LocationService.mLocUpdatesExecutor, LocationService.mLocUpdatesOnCompleteListener);
                        }
                        if (LocationService.mLocUpdatesOnFailureListener != null) {
                            task = task.addOnFailureListener(LocationService.mLocUpdatesExecutor, LocationService.mLocUpdatesOnFailureListener);
                        }
                        if (LocationService.mLocUpdatesOnSuccessListener != null) {
                            task = task.addOnSuccessListener(LocationService.mLocUpdatesExecutor, LocationService.mLocUpdatesOnSuccessListener);
                        }
                    }
                    else {
                        if (LocationService.mLocUpdatesOnCanceledListener != null) {
                            task = task.addOnCanceledListener(LocationService.mLocUpdatesOnCanceledListener);
                        }
                        if (LocationService.mLocUpdatesOnCompleteListener != null) {
                            task = task.addOnCompleteListener(LocationService.mLocUpdatesOnCompleteListener);
                        }
                        if (LocationService.mLocUpdatesOnFailureListener != null) {
                            task = task.addOnFailureListener(LocationService.mLocUpdatesOnFailureListener);
                        }
                        if (LocationService.mLocUpdatesOnSuccessListener != null) {
                            task = task.addOnSuccessListener(LocationService.mLocUpdatesOnSuccessListener);
                        }
                    }
                }
                // Returns the request task with the chosen listeners attached.
                return task;
            }
        }
        return retval;
    }

    public static Task<Void> playRequestUpdates(final PendingIntent intent) {
        Task<Void> retval = null;
        // Both checks are required, as in the callback overload; otherwise or without a client
        // null is returned.
        if (checkPermission(AltazoException.J(""))
                && checkPermission(BluetoothLESettings.J(""))) {
            // Updates go to the intent, so the local cache and remote callback are not touched
            // here.
            FusedLocationProviderClient fusedLocationCLient = LocationService.getFusedLocationClient();
            if ( fusedLocationCLient != null ) {
                if (overrideLocation != null) {
                    fusedLocationCLient.setMockMode(true);
                    fusedLocationCLient.setMockLocation(overrideLocation);
                } else {
                    fusedLocationCLient.setMockMode(false);
                }

                // Uses the shared locationRequest, which must already be set; listeners are
                // attached with the same precedence as in the callback overload.
                Task<Void> task = fusedLocationCLient.requestLocationUpdates(locationRequest, intent);
                if (LocationService.mLocUpdatesActivity != null) {
                    if (LocationService.mLocUpdatesOnCanceledListener != null) {
                        task = task.addOnCanceledListener(LocationService.mLocUpdatesActivity, LocationService.mLocUpdatesOnCanceledListener);
                    }
                    if (LocationService.mLocUpdatesOnCompleteListener != null) {
                        task = task.addOnCompleteListener(LocationService.mLocUpdatesActivity, LocationService.mLocUpdatesOnCompleteListener);
                    }
                    if (LocationService.mLocUpdatesOnFailureListener != null) {
                        task = task.addOnFailureListener(LocationService.mLocUpdatesActivity, LocationService.mLocUpdatesOnFailureListener);
                    }
                    if (LocationService.mLocUpdatesOnSuccessListener != null) {
                        task = task.addOnSuccessListener(LocationService.mLocUpdatesActivity, LocationService.mLocUpdatesOnSuccessListener);
                    }
                } else {
                    if (LocationService.mLocUpdatesExecutor != null) {
                        if (LocationService.mLocUpdatesOnCanceledListener != null) {
                            task = task.addOnCanceledListener(LocationService.mLocUpdatesExecutor, LocationService.mLocUpdatesOnCanceledListener);
                        }
                        if (LocationService.mLocUpdatesOnCompleteListener != null) {
                            task = task.addOnCompleteListener(LocationService.mLocUpdatesExecutor, LocationService.mLocUpdatesOnCompleteListener);
                        }
                        if (LocationService.mLocUpdatesOnFailureListener != null) {
                            task = task.addOnFailureListener(LocationService.mLocUpdatesExecutor, LocationService.mLocUpdatesOnFailureListener);
                        }
                        if (LocationService.mLocUpdatesOnSuccessListener != null) {
                            task = task.addOnSuccessListener(LocationService.mLocUpdatesExecutor, LocationService.mLocUpdatesOnSuccessListener);
                        }
                    } else {
                        if (LocationService.mLocUpdatesOnCanceledListener != null) {
                            task = task.addOnCanceledListener(LocationService.mLocUpdatesOnCanceledListener);
                        }
                        if (LocationService.mLocUpdatesOnCompleteListener != null) {
                            task = task.addOnCompleteListener(LocationService.mLocUpdatesOnCompleteListener);
                        }
                        if (LocationService.mLocUpdatesOnFailureListener != null) {
                            task = task.addOnFailureListener(LocationService.mLocUpdatesOnFailureListener);
                        }
                        if (LocationService.mLocUpdatesOnSuccessListener != null) {
                            task = task.addOnSuccessListener(LocationService.mLocUpdatesOnSuccessListener);
                        }
                    }
                }
                return task;
            }
        }
        return retval;
    }

    public static void removeUpdateLegacy(android.location.LocationListener locationListener) {
        // Either permission check is enough; locationManager must already be set by
        // initializeLegacy or one of the enabled checks.
        if ( checkPermission(BluetoothLESettings.J(""))
                || checkPermission(AltazoException.J(""))) {
            locationManager.removeUpdates(locationListener);
        }
    }


    /**
     * Requests updates from two providers and returns the better of their last known locations.
     *
     * @param minDistance minimum distance between updates, in meters
     * @param networkListener listener for the first provider
     * @param gpsListener listener for the second provider
     * @return the override location if set, else the better last known location, else the default location
     */
    public static Location requestUpdatesFromBothProvidersLegacy(float minDistance,
                                                                 android.location.LocationListener networkListener,
                                                                 android.location.LocationListener gpsListener) {
        // Both requests are made before the override is checked, so the listeners are registered
        // even when an override is set.
        Location networkResult = requestUpdatesFromProviderLegacy(BluetoothLESettings.J(""),
                minDistance, networkListener);
        Location gpsResult = requestUpdatesFromProviderLegacy(AltazoException.J(""),
                minDistance, gpsListener);
        Location retval;
        if ( overrideLocation != null ){
            retval = overrideLocation;
        }
        else if ( (networkResult != null) && (gpsResult != null) ) {
            // On a full tie of time and accuracy getBetterLocation returns its second argument,
            // here gpsResult.
            retval = getBetterLocation(networkResult, gpsResult);
        }
        else if ( networkResult != null ) {
            retval = networkResult;
        }
        else if (gpsResult != null) {
            retval = gpsResult;
        }
        else {
            // Neither provider gave a fix, so the default is returned, which may be null.
            retval = defaultLocation;
        }
        return retval;
    }

    /**
     * Requests updates from a provider and returns its last known location.
     *
     * @param provider the location provider
     * @param minDistance minimum distance between updates, in meters
     * @param locationListener listener for the updates
     * @return the last known location, or the override or default location if the provider is disabled
     */
    public static Location requestUpdatesFromProviderLegacy(String provider,
                                                            float minDistance,
                                                            android.location.LocationListener locationListener) {
        Location cachedLocation;

        // The manager is used directly, so initializeLegacy or a call that fills it must have run
        // first.
        if (locationManager.isProviderEnabled(provider)) {
            // A request is made only when the provider equals one of the two names and that
            // branch's permission check passes; any other provider string gets no request but
            // still returns its last known fix.
            if (    provider.equals(AltazoException.J(""))
                    && checkPermission(BluetoothLESettings.J(""))) {
                // stepInterval sets the minimum time in ms and minDistance the minimum move in
                // meters, for example 5000 ms and 10 m.
                locationManager.requestLocationUpdates ( provider,
                        stepInterval, minDistance, locationListener);

            }
            if (    provider.equals(AltazoException.J(""))
                    && checkPermission(BluetoothLESettings.J(""))) {
                locationManager.requestLocationUpdates ( provider,
                        stepInterval, minDistance, locationListener);
            }

            // May be null when the provider has no cached fix; the override is not consulted in
            // this branch.
            cachedLocation = locationManager.getLastKnownLocation(provider);
        } else {
            // Provider disabled: fall back to the override or default location.
            if ( LocationService.overrideLocation != null ) {
                cachedLocation = overrideLocation;
            }
            else {
                cachedLocation = defaultLocation;
            }
        }

        return cachedLocation;
    }

    public static void setDefaultLocation(Double latitude, Double longitude) {
        // Either coordinate null clears the default, so later lookups without a fix return null.
        if ( ( latitude != null ) && ( longitude != null ) ) {
            Location newDefaultLocation = new Location(AltazoException.J(""));

            newDefaultLocation.setLatitude(latitude);
            newDefaultLocation.setLongitude(longitude);
            LocationService.defaultLocation = newDefaultLocation;
        } else {
            LocationService.defaultLocation = null;
        }
    }

    public static void setOverrideLocation(Double latitude, Double longitude) {
        // Either coordinate null clears the override; a new override takes effect in lookups at
        // once and as a mock location on the next playRequestUpdates.
        if ( ( latitude != null ) && ( longitude != null ) ) {
            Location newOverrideLocation = new Location(BluetoothLESettings.J(""));

            newOverrideLocation.setLatitude(latitude);
            newOverrideLocation.setLongitude(longitude);
            LocationService.overrideLocation = newOverrideLocation;
        } else {
            LocationService.overrideLocation = null;
        }
    }

    public static void setPlayLocationRequest(LocationRequest request) {
        // Replaces the shared request used by later Play request-update calls; running requests
        // keep their old settings.
        locationRequest = request;
    }
    public static Location toLocation(Double latitude, Double longitude) {
        Location retval = null;
        // Null or NaN in either coordinate yields null instead of a Location.
        if (    ( latitude != null )
                && ( !latitude.isNaN() )
                && ( longitude != null )
                && ( !longitude.isNaN() ) ) {
            retval = new Location(BluetoothLESettings.J(""));
            retval.setLatitude(latitude);
            retval.setLongitude(longitude);
        }
        return retval;
    }

    /**
     * Converts microdegree type parameters into a standard Location.
     * @param latitudeE6 Latitude in microdegrees
     * @param longitudeE6 Longitude in microdegrees
     * @return Location type.
     */
    public static Location toLocationE6(Integer latitudeE6, Integer longitudeE6) {
        Location retval = null;
        if (( latitudeE6 != null) && ( longitudeE6 != null)) {

            retval = new Location(BluetoothLESettings.J(""));
            /* divide by 1E6 to convert microdegrees to degrees */
            retval.setLatitude(latitudeE6/(1E6));
            // An Integer divided by the double 1E6 is a floating division, so 37422000 gives
            // 37.422 instead of being truncated to 37.
            retval.setLongitude(longitudeE6/(1E6));
        }
        return retval;
    }



    /**
     * Verify that Google Play services is available before making a request.
     * @param context   The context whose methods will be called.
     *
     * @return true if Google Play services is available, otherwise false
     */
    public boolean googlePlayServicesConnected(Context context) {
        // Check that Google Play services is available
        int resultCode =
                GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);

        // If Google Play services is available
        if (ConnectionResult.SUCCESS == resultCode) {

            // Only the availability of Play services on the device is checked here, not whether
            // the shared client is connected.
            if ( Altazo.getInstance().isLogEnabled() ) {
                // Log the result
                LogCat.d(BluetoothLESettings.J(""),
                        AltazoException.J(""));
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Return true if connected to Google Play services.
     * @return True if connected to Google Play services; otherwise false.
     */
    public boolean isPlayConnected() {
        // Without a built client this reports false instead of failing.
        return ( googleApiClient != null ) ? googleApiClient.isConnected() : false;
    }

    /**
     * Return true if connection to Google Play services is in progress.
     * @return True if connecting to Google Play services; otherwise false.
     */
    public boolean isPlayConnecting() {
        // Without a built client this reports false; a client between connect and its callback
        // reports true.
        return ( googleApiClient != null ) ? googleApiClient.isConnecting() : false;
    }

}
