/*
 * Pre-downloads osmdroid map tiles for a square area around a point, and reports the size of or
 * empties the tile cache folder that osmdroid's Configuration points to. A download first builds a
 * bounding box from the centre and a fixed radius. It then asks osmdroid's CacheManager how many
 * tiles zooms 14 to 19 would need, and starts the asynchronous download only when that count fits
 * the cap. Progress and completion are passed to the caller's DownloadCallback, measured against
 * that precomputed count. The size and clear helpers walk the cache folder recursively.
 */
package com.telbera.mapus_puasa.tile;

import android.content.Context;

import java.io.File;

import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.cachemanager.CacheManager;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

/**
 * Gère le pré-téléchargement et le suivi du cache de tuiles OSM.
 *
 * Les tuiles sont stockées par osmdroid dans :
 *   Configuration.getInstance().getOsmdroidTileCache()
 */
public class TileCacheManager {

    private static final int ZOOM_MIN  = 14;
    private static final int ZOOM_MAX  = 19;
    /**
     * Upper bound on the tile count summed over every zoom level from ZOOM_MIN to ZOOM_MAX
     * inclusive; a larger area is refused before any download starts.
     */
    private static final int MAX_TILES = 2000;
    /**
     * Half-width of the square in metres, so the box is about 3 km on a side.
     */
    private static final int RADIUS_M  = 1500;

    /**
     * Progress arrives as tiles done out of the precomputed count; onError covers both a refused
     * area and tiles that failed during the download.
     */
    public interface DownloadCallback {
        void onProgress(int current, int total);
        void onSuccess(int totalTiles);
        void onError(String message);
    }

    /**
     * Télécharge les tuiles pour une zone carrée autour du point central.
     */
    public static void downloadAroundPoint(Context context, MapView mapView,
                                           GeoPoint center, DownloadCallback cb) {
        BoundingBox bbox = boxFromPoint(center, RADIUS_M);
        CacheManager cm  = new CacheManager(mapView);

        // Vérification de la taille avant de lancer
        int expected = cm.possibleTilesInArea(bbox, ZOOM_MIN, ZOOM_MAX);
        // A too-large area ends with onError alone, and no CacheManager download is started.
        if (expected > MAX_TILES) {
            cb.onError("Zone trop grande (" + expected + " tuiles) — réduisez le zoom");
            return;
        }

        cm.downloadAreaAsync(context, bbox, ZOOM_MIN, ZOOM_MAX,
                new CacheManager.CacheManagerCallback() {
                    @Override public void setPossibleTilesInArea(int total) {}
                    @Override public void downloadStarted() {}

                    @Override
                    public void updateProgress(int progress, int currentZoom,
                                               int zoomMin, int zoomMax) {
                        // The total passed on is the count computed before the download; the value
                        // osmdroid hands to setPossibleTilesInArea is ignored.
                        cb.onProgress(progress, expected);
                    }

                    @Override
                    public void onTaskComplete() {
                        cb.onSuccess(expected);
                    }

                    @Override
                    public void onTaskFailed(int errors) {
                        cb.onError(errors + " tuile(s) non téléchargée(s)");
                    }
                });
    }

    /** Taille du cache local en Mo. */
    public static float cacheSizeMb(Context context) {
        File dir = Configuration.getInstance().getOsmdroidTileCache();
        if (dir == null) return 0f;
        // Converts bytes to mebibytes: 3 145 728 bytes gives 3.0.
        return dirSizeBytes(dir) / (1024f * 1024f);
    }

    /** Vide le cache de tuiles stocké localement. */
    public static void clearCache(Context context) {
        File dir = Configuration.getInstance().getOsmdroidTileCache();
        if (dir != null && dir.exists()) {
            deleteDir(dir);
        }
    }

    // ── helpers ──────────────────────────────────────────────────────────────

    private static BoundingBox boxFromPoint(GeoPoint c, int radiusM) {
        // Mean Earth radius in metres. An arc of radiusM metres spans radiusM / R radians of
        // latitude; for 1500 m that is about 0.000235 rad, or 0.0135 degrees.
        final double R  = 6_371_000.0;
        double dLat = Math.toDegrees(radiusM / R);
        // A degree of longitude shrinks with the cosine of the latitude, so the same distance
        // needs more degrees away from the equator: at 60 degrees the cosine is 0.5 and dLon
        // doubles to about 0.027.
        double dLon = Math.toDegrees(radiusM / (R * Math.cos(Math.toRadians(c.getLatitude()))));
        // osmdroid's BoundingBox takes north, east, south, west in that order.
        return new BoundingBox(
                c.getLatitude()  + dLat,
                c.getLongitude() + dLon,
                c.getLatitude()  - dLat,
                c.getLongitude() - dLon
        );
    }

    private static long dirSizeBytes(File dir) {
        if (dir == null) return 0;
        long total = 0;
        File[] files = dir.listFiles();
        // listFiles returns null for a path that is not a readable directory, which counts as zero
        // bytes.
        if (files == null) return 0;
        for (File f : files)
            total += f.isDirectory() ? dirSizeBytes(f) : f.length();
        return total;
    }

    /**
     * Deletes every regular file below dir, descending into subfolders as it finds them; the
     * folders themselves are left in place.
     */
    private static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) deleteDir(f);
                else f.delete();
            }
        }
    }
}
