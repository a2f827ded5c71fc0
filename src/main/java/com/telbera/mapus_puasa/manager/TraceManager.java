/*
 * Records a GPS outline as an ordered list of points, filtering each fix by its reported accuracy
 * and by a minimum step from the previous point. Start, pause and stop set one state that
 * addLocation checks, so fixes only count while tracing. Points, accuracies and degraded flags sit
 * in three lists matched by index. Each change republishes state, messages, counters and a copy of
 * the points through LiveData. Thresholds are read from the settings managers on every call, so a
 * settings change applies to the next fix.
 */
package com.telbera.mapus_puasa.manager;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.telbera.mapus_puasa.prefs.PasPasManager;
import com.telbera.mapus_puasa.prefs.PrecisionManager;
import com.telbera.mapus_puasa.utils.GeoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.osmdroid.util.GeoPoint;

/**
 * Tracé GPS d'un contour de parcelle : état (nouveau / en cours / pause / terminé),
 * points acceptés avec leur précision, points dégradés et rejetés.
 *
 * Détenu par MapActivity : il survit aux changements de fragment. Les seuils sont relus
 * dans les réglages (PrecisionManager, PasPasManager) à chaque point. Rien n'est écrit en base ici.
 */
public class TraceManager {

    /**
     * PAUSED and STOPPED both make addLocation ignore fixes; only STOPPED lets startTracing drop a
     * closing point.
     */
    public enum TraceState { NEW_TRACE, TRACING, PAUSED, STOPPED }

    private final PrecisionManager precisionManager;
    private final PasPasManager    pasPasManager;

    private final MutableLiveData<TraceState>     traceState     = new MutableLiveData<>(TraceState.NEW_TRACE);
    private final MutableLiveData<List<GeoPoint>> tracePoints    = new MutableLiveData<>(new ArrayList<>());
    private final MutableLiveData<String>         traceMessage   = new MutableLiveData<>("");
    private final MutableLiveData<Integer>        satelliteCount = new MutableLiveData<>(0);
    private final MutableLiveData<Integer>        rejectedCount  = new MutableLiveData<>(0);

    // Listes alignées sur les points ; accuracies/flags peuvent être plus courtes (point de clôture)
    private final List<GeoPoint> points     = new ArrayList<>();
    private final List<Float>    accuracies = new ArrayList<>();
    private final List<Boolean>  degraded   = new ArrayList<>();
    /**
     * Plain copy of the state, read synchronously by addLocation and startTracing, because a
     * posted LiveData value can lag behind.
     */
    private TraceState state    = TraceState.NEW_TRACE;
    private int        rejected = 0;
    private float      lastAccuracy = 0f;

    public TraceManager(Context ctx) {
        precisionManager = new PrecisionManager(ctx);
        pasPasManager    = new PasPasManager(ctx);
    }

    // ── LiveData ──────────────────────────────────────────────────────────────
    public LiveData<TraceState>     getTraceState()     { return traceState; }
    public LiveData<List<GeoPoint>> getTracePoints()    { return tracePoints; }
    public LiveData<String>         getTraceMessage()   { return traceMessage; }
    public LiveData<Integer>        getSatelliteCount() { return satelliteCount; }
    public LiveData<Integer>        getRejectedCount()  { return rejectedCount; }

    // ── Cycle du tracé ────────────────────────────────────────────────────────
    public void initNewTrace() {
        // Clears the three lists together so their indexes stay aligned; setState then republishes
        // the empty point list.
        points.clear(); accuracies.clear(); degraded.clear();
        rejected = 0; lastAccuracy = 0f;
        emit(traceMessage, "");
        emit(rejectedCount, 0);
        setState(TraceState.NEW_TRACE);
    }

    /** Même remise à zéro : le fragment de reprise réinjecte l'historique au moment de reprendre. */
    public void initRestoreContinue() {
        initNewTrace();
    }

    public void startTracing() {
        // Reprise après STOP : le point de clôture (répétition du premier) est retiré
        int n = points.size();
        // Needs at least two points with the first equal to the last, so a trace stopped without a
        // closing point keeps all its points when resumed.
        if (state == TraceState.STOPPED && n >= 2 && points.get(0).equals(points.get(n - 1)))
            removeLast();
        setState(TraceState.TRACING);
    }

    public void pauseTracing() { setState(TraceState.PAUSED); }

    public void stopTracing()  { setState(TraceState.STOPPED); }

    public boolean isTracing() { return state == TraceState.TRACING; }

    // ── Points ────────────────────────────────────────────────────────────────
    /**
     * Filtre d'un fix GPS, seulement pendant le tracé : précision ≤ seuil → accepté ;
     * ≤ seuil de rejet → accepté mais dégradé ; au-delà (ou inconnue) → rejeté et compté.
     * Un fix plus proche que le pas du dernier point est ignoré sans être compté.
     */
    public void addLocation(Location loc) {
        if (loc == null || state != TraceState.TRACING) return;
        float acc = loc.hasAccuracy() ? loc.getAccuracy() : 0f;
        float seuilRejet = getSeuilRejetActuel();
        // Example with a precision threshold of 5: the rejection threshold is 10, so 4 m is
        // accepted, 7 m is accepted and flagged degraded, and 12 m or a missing accuracy (0) is
        // rejected and counted.
        if (acc <= 0 || acc > seuilRejet) {
            rejected++;
            emit(rejectedCount, rejected);
            emit(traceMessage, acc <= 0 ? "🚫 Point rejeté : précision GPS inconnue"
                    : String.format(Locale.getDefault(),
                            "🚫 Point rejeté : précision %.1f m (seuil %.0f m)", acc, seuilRejet));
            return;
        }
        GeoPoint p = new GeoPoint(loc.getLatitude(), loc.getLongitude());
        // Compared only with the last stored point, so the first fix of an empty trace always
        // passes.
        if (!points.isEmpty()
                && GeoUtils.distance(points.get(points.size() - 1), p) < pasPasManager.get()) return;
        addPoint(p, acc);
    }

    /** Ajout direct (premier point au démarrage), sans filtre de pas ni de rejet. */
    public void addPoint(GeoPoint p, float accuracy) {
        // Alignement : une liste plus courte (point de clôture sans précision) est complétée par 0
        while (accuracies.size() < points.size()) accuracies.add(0f);
        while (degraded.size() < points.size()) degraded.add(false);
        // After the padding loops the three lists have equal size, so the point, its accuracy and
        // its flag share one index; for example, 4 points with 3 accuracies get one 0 appended
        // first.
        points.add(p);
        accuracies.add(accuracy);
        degraded.add(estDegrade(accuracy));
        lastAccuracy = accuracy;
        emitPoints();
    }

    public void undoLastPoint() {
        // Does nothing on an empty trace; removeLast also drops the matching accuracy and flag
        // when they exist.
        if (points.isEmpty()) return;
        removeLast();
        emitPoints();
    }

    /** Remplace les points seulement (contour fermé) ; précisions et drapeaux restent. */
    public void setManualPoints(List<GeoPoint> pts) {
        // Accuracies and flags keep their old length; addPoint and removeLast both handle the case
        // where that length is shorter than points.
        points.clear();
        if (pts != null) points.addAll(pts);
        emitPoints();
    }

    /** Remplace points et précisions (historique) ; les drapeaux dégradés sont recalculés. */
    public void setManualPoints(List<GeoPoint> pts, List<Float> accs) {
        points.clear(); accuracies.clear(); degraded.clear();
        if (pts != null) points.addAll(pts);
        for (int i = 0; i < points.size(); i++) {
            // A missing list, a short list or a null entry all give 0, which is not degraded for
            // any non-negative precision threshold.
            Float a = accs != null && i < accs.size() ? accs.get(i) : null;
            float v = a != null ? a : 0f;
            accuracies.add(v);
            degraded.add(estDegrade(v));
        }
        // An empty history leaves lastAccuracy at its previous value.
        if (!accuracies.isEmpty()) lastAccuracy = accuracies.get(accuracies.size() - 1);
        emitPoints();
    }

    public void updateSatelliteCount(int usedInFix) { emit(satelliteCount, usedInFix); }

    // ── Lecture ───────────────────────────────────────────────────────────────
    public List<Boolean> getDegradedFlags() { return new ArrayList<>(degraded); }

    public int countDegradedPoints() {
        int n = 0;
        for (Boolean b : degraded) if (Boolean.TRUE.equals(b)) n++;
        return n;
    }

    public int getRejectedCountValue() { return rejected; }

    /**
     * Returns a copy, like getDegradedFlags, so callers cannot change lists that must stay aligned
     * with points.
     */
    public List<Float> getAccuracies() { return new ArrayList<>(accuracies); }

    public float getLastAccuracy() { return lastAccuracy; }

    public float getSeuilPrecisionActuel() { return precisionManager.get(); }

    /** Seuil de rejet : le double du seuil de précision, et au moins 5 m au-dessus (10 m par défaut). */
    public float getSeuilRejetActuel() {
        // Example: precision 3 gives max(6, 8) = 8, and precision 10 gives max(20, 15) = 20; the
        // two terms are equal at 5.
        float p = getSeuilPrecisionActuel();
        return Math.max(2 * p, p + 5);
    }

    // ── Interne ───────────────────────────────────────────────────────────────
    private boolean estDegrade(float acc) {
        // Strictly greater, so a fix exactly at the precision threshold is not degraded.
        return acc > getSeuilPrecisionActuel();
    }

    private void removeLast() {
        // Callers ensure there is at least one point; the size checks skip accuracies or flags
        // that are shorter than points, as after setManualPoints(pts).
        int last = points.size() - 1;
        points.remove(last);
        if (accuracies.size() > last) accuracies.remove(last);
        if (degraded.size() > last) degraded.remove(last);
    }

    // L'état est posé avant la réémission des points : les observateurs de points lisent l'état
    private void setState(TraceState s) {
        state = s;
        emit(traceState, s);
        emitPoints();
    }

    /**
     * Publishes a fresh copy so observers never see later changes to the internal list.
     */
    private void emitPoints() { emit(tracePoints, new ArrayList<>(points)); }

    private static <T> void emit(MutableLiveData<T> ld, T v) {
        // Off the main thread, postValue defers delivery, and several posts made before it runs
        // deliver only the last value.
        if (Looper.myLooper() == Looper.getMainLooper()) ld.setValue(v);
        else ld.postValue(v);
    }
}
