/*
 * Runs a foreground service that keeps the GPS provider requesting fixes so the receiver stays on,
 * while discarding every fix it gets. ensureRunning starts it only when GpsWarmupManager says it
 * is enabled, fine location is granted and the static enMarche flag is false. onCreate sets that
 * flag and onDestroy clears it. Each start command rereads the intensity, shows the ongoing
 * notification and replaces the update request with the matching interval.
 */
package com.telbera.mapus_puasa.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;
import androidx.core.content.ContextCompat;

import com.telbera.mapus_puasa.R;
import com.telbera.mapus_puasa.prefs.GpsWarmupManager;
import com.telbera.mapus_puasa.utils.AppConstants;

/**
 * GPS toujours actif : service de premier plan (type location) qui garde le récepteur GNSS
 * allumé en demandant des positions à l'intervalle de l'intensité choisie, pour qu'un écran
 * de carte ait tout de suite une position précise. L'intensité est lue au démarrage.
 */
public class GpsWarmupService extends Service implements LocationListener {

    private static final String CANAL    = "gps_warmup";
    private static final int    NOTIF_ID = 4201;

    /**
     * Static and volatile so ensureRunning, from any thread, sees whether an instance exists
     * between onCreate and onDestroy.
     */
    private static volatile boolean enMarche = false;

    private LocationManager lm;

    /** Démarre le service s'il est activé, si la localisation est accordée et s'il ne tourne pas déjà. */
    public static void ensureRunning(Context ctx) {
        if (enMarche || !new GpsWarmupManager(ctx).isEnabled()) return;
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) return;
        start(ctx);
    }

    public static void start(Context ctx) {
        // startForegroundService requires the service to call startForeground soon afterwards,
        // which onStartCommand does before anything else.
        ContextCompat.startForegroundService(ctx, new Intent(ctx, GpsWarmupService.class));
    }

    public static void stop(Context ctx) {
        ctx.stopService(new Intent(ctx, GpsWarmupService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        enMarche = true;
        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String mode = new GpsWarmupManager(this).getMode();
        // The location foreground type is passed only from Android Q on; older versions get 0.
        ServiceCompat.startForeground(this, NOTIF_ID, notification(mode),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION : 0);
        try {
            // Removing first means a repeated start command, for example after a mode change,
            // leaves one request at the new interval; a minimum distance of 0 never holds updates
            // back.
            lm.removeUpdates(this);
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, intervalle(mode), 0f, this,
                    Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            // Localisation retirée ou GPS absent : rien à garder au chaud
            stopSelf();
            // Not sticky, so the system does not recreate a service that cannot get fixes;
            // START_STICKY below has it recreated after being killed.
            return START_NOT_STICKY;
        }
        return START_STICKY;
    }

    /**
     * Any value other than ELEVE or FAIBLE, null included, falls back to the MOYEN interval,
     * matching the notification text.
     */
    private static long intervalle(String mode) {
        if ("ELEVE".equals(mode))  return AppConstants.GPS_WARMUP_INTERVAL_ELEVE_MS;
        if ("FAIBLE".equals(mode)) return AppConstants.GPS_WARMUP_INTERVAL_FAIBLE_MS;
        return AppConstants.GPS_WARMUP_INTERVAL_MOYEN_MS;
    }

    private Notification notification(String mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists leaves it as it is, so repeating this on
            // every start command has no further effect.
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    CANAL, "GPS toujours actif", NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(this, CANAL)
                .setSmallIcon(R.drawable.ic_stat_mapus)
                .setContentTitle("GPS toujours actif")
                .setContentText("Intensité : " + ("ELEVE".equals(mode) ? "Élevé"
                        : "FAIBLE".equals(mode) ? "Faible" : "Moyen"))
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();
    }

    @Override
    public void onDestroy() {
        if (lm != null) lm.removeUpdates(this);
        enMarche = false;
        super.onDestroy();
    }

    /**
     * Returns null: the service is only started, never bound.
     */
    @Override public IBinder onBind(Intent intent) { return null; }

    // Les positions ne servent qu'à garder le récepteur actif
    @Override public void onLocationChanged(Location location) {}
    @Override public void onStatusChanged(String provider, int status, Bundle extras) {}
    @Override public void onProviderEnabled(String provider) {}
    @Override public void onProviderDisabled(String provider) {}
}
