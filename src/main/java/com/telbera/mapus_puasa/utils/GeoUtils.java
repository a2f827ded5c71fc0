package com.telbera.mapus_puasa.utils;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;
import org.osmdroid.util.GeoPoint;

/**
 * Utilitaires géographiques.
 *
 * Surface   : projection plane locale (plan tangent au premier point).
 * Périmètre : distances via Location.distanceBetween.
 */
public class GeoUtils {

    /**
     * WGS84 equatorial radius, in metres.
     */
    private static final double EARTH_RADIUS = 6_378_137.0; // m

    // ── Surface (projection plane) ────────────────────────────────────────────

    /** Surface en m² via shoelace dans un plan tangent centré sur le premier point. */
    public static double superficieM2(List<GeoPoint> pts) {
        // Fewer than three points enclose no area.
        if (pts == null || pts.size() < 3) return 0;
        int n = pts.size();
        double[] x = new double[n], y = new double[n];
        double lat0 = pts.get(0).getLatitude();
        double lon0 = pts.get(0).getLongitude();
        // A degree of longitude shrinks with cos(latitude). The first point's scale is used for
        // every point, so accuracy falls as a parcel spans more latitude.
        double cosLat0 = Math.cos(Math.toRadians(lat0));
        for (int i = 0; i < n; i++) {
            x[i] = Math.toRadians(pts.get(i).getLongitude() - lon0) * EARTH_RADIUS * cosLat0;
            y[i] = Math.toRadians(pts.get(i).getLatitude()  - lat0) * EARTH_RADIUS;
        }
        double area = 0;
        // Shoelace sum. Example: the square (0,0), (10,0), (10,10), (0,10) gives 200 / 2 = 100 m².
        // Math.abs makes the vertex direction irrelevant.
        for (int i = 0; i < n - 1; i++) area += x[i] * y[i + 1] - x[i + 1] * y[i];
        // Closing edge from the last point to the first, so the list need not repeat the first
        // point.
        area += x[n-1] * y[0] - x[0] * y[n-1];
        return Math.abs(area) / 2.0;
    }

    // ── Périmètre ─────────────────────────────────────────────────────────────

    /** Périmètre en m (fermé automatiquement). */
    public static double perimetreM(List<GeoPoint> pts) {
        if (pts == null || pts.size() < 2) return 0;
        double total = 0;
        for (int i = 0; i < pts.size() - 1; i++) total += distance(pts.get(i), pts.get(i+1));
        GeoPoint first = pts.get(0), last = pts.get(pts.size() - 1);
        // The closing edge is added only when the ring is open, so a repeated first point is not
        // counted twice.
        if (first.getLatitude() != last.getLatitude() || first.getLongitude() != last.getLongitude())
            total += distance(last, first);
        return total;
    }

    /** Distance en m entre deux GeoPoints. */
    public static double distance(GeoPoint p1, GeoPoint p2) {
        float[] res = new float[1];
        Location.distanceBetween(p1.getLatitude(), p1.getLongitude(),
                p2.getLatitude(), p2.getLongitude(), res);
        return res[0];
    }

    // ── Coupe triangulaire ────────────────────────────────────────────────────

    /**
     * Découpe un semi-périmètre arrondi en deux entiers distincts [a, b] tels que
     * a + b = semiPerim, a étant tiré au hasard.
     * @return tableau {a, b} en mètres
     */
    public static int[] couple(double semiPerim) {
        // Example: 10.4 rounds to 10. a is drawn from 1..9, and 5 is redrawn because a must differ
        // from b.
        int s = (int) Math.round(semiPerim);
        // En dessous de 3, aucune paire d'entiers positifs distincts n'existe
        if (s < 3) return new int[]{1, 2};
        Random rng = new Random();
        int a, b;
        do {
            a = rng.nextInt(s - 1) + 1;
            b = s - a;
        } while (a == b || b <= 0);
        return new int[]{a, b};
    }

    // ── Centre de gravité ─────────────────────────────────────────────────────

    public static GeoPoint centre(List<GeoPoint> pts) {
        // Plain mean of the vertices, not the area centroid. An empty or null list gives null.
        if (pts == null || pts.isEmpty()) return null;
        double lat = 0, lon = 0;
        for (GeoPoint p : pts) { lat += p.getLatitude(); lon += p.getLongitude(); }
        return new GeoPoint(lat / pts.size(), lon / pts.size());
    }

    // ── Sérialisation JSON ────────────────────────────────────────────────────

    public static String toJson(List<GeoPoint> pts) {
        try {
            JSONArray arr = new JSONArray();
            for (GeoPoint p : pts) {
                JSONObject o = new JSONObject();
                o.put("lat", p.getLatitude());
                o.put("lng", p.getLongitude());
                arr.put(o);
            }
            return arr.toString();
        } catch (Exception e) { return "[]"; }
    }

    public static List<GeoPoint> fromJson(String json) {
        List<GeoPoint> pts = new ArrayList<>();
        if (json == null || json.isEmpty()) return pts;
        try {
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                pts.add(new GeoPoint(o.getDouble("lat"), o.getDouble("lng")));
            }
        } catch (Exception ignored) {}
        return pts;
    }

    // ── Formatage ─────────────────────────────────────────────────────────────

    public static String fmtSuperficie(double m2) {
        if (m2 <= 0) return "—";
        // String.format uses the default locale, so the decimal separator may be a comma. Example:
        // 12345 m² gives "1.2345 ha".
        if (m2 < 10_000) return String.format("%.0f m²", m2);
        return String.format("%.4f ha", m2 / 10_000.0);
    }

    public static String fmtPerimetre(double m) {
        if (m <= 0) return "—";
        return String.format("%.0f m", m);
    }

}
