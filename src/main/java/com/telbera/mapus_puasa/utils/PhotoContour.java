package com.telbera.mapus_puasa.utils;

import com.telbera.mapus_puasa.data.AppDatabase;
import com.telbera.mapus_puasa.data.entity.ExploitationMarker;
import com.telbera.mapus_puasa.data.entity.PhotoParcelle;

import java.util.List;

import org.osmdroid.util.GeoPoint;

/**
 * Distance minimale entre le lieu de prise de la dernière photo parcelle et
 * les points du contour de l'exploitation.
 */
public final class PhotoContour {

    private PhotoContour() {}

    /** Distance (mètres) photo ↔ point le plus proche du contour de la parcelle,
     *  ou null si pas de photo GPS ou de marqueur. */
    public static Double distanceM(AppDatabase db, int exploitationId) {
        // Only the most recent photo is used. A photo without coordinates gives null.
        PhotoParcelle p = db.photoParcelleDao().getLatest(exploitationId);
        if (p == null || p.latitude == null || p.longitude == null) return null;
        List<ExploitationMarker> mk =
                db.exploitationMarkerDao().getByExploitOrdered(exploitationId);
        if (mk == null || mk.isEmpty()) return null;
        GeoPoint lieu = new GeoPoint(p.latitude, p.longitude);
        // Measures to contour vertices, not to the edges between them, so a photo near the middle
        // of a long edge reads farther than its distance to that edge.
        double min = Double.MAX_VALUE;
        for (ExploitationMarker m : mk) {
            min = Math.min(min, GeoUtils.distance(lieu,
                    new GeoPoint(m.latitude, m.longitude)));
        }
        return min;
    }
}
