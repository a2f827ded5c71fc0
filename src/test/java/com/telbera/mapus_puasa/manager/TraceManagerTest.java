/*
 * Tests how TraceManager filters GPS fixes and keeps its accuracy and degraded-flag lists in step
 * with the trace points. fix builds locations at a given latitude offset north of a fixed point.
 * The first test walks through accepted, degraded and rejected fixes, pause and undo, and a new
 * precision setting picked up on restart. The second follows restored manual points, the
 * resumption of a closed ring and the reset to NEW_TRACE, through an observer of the points
 * LiveData.
 */
package com.telbera.mapus_puasa.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Location;

import org.robolectric.RuntimeEnvironment;

import com.telbera.mapus_puasa.manager.TraceManager.TraceState;
import com.telbera.mapus_puasa.prefs.PrecisionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TraceManagerTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    // 0.0001° de latitude ≈ 11 m
    private static Location fix(double dLat, float acc) {
        Location l = new Location("gps");
        l.setLatitude(5.0 + dLat);
        l.setLongitude(-4.0);
        // A negative acc leaves the Location without any accuracy, which is how a fix with no
        // precision is built.
        if (acc >= 0) l.setAccuracy(acc);
        return l;
    }

    @Test
    public void acceptsPreciseFlagsDegradedRejectsBeyondThresholdSkipsShortSteps() {
        TraceManager tm = new TraceManager(ctx);
        // The default rejection threshold is 10 m; the fixes below fall on both sides of it.
        assertEquals(10f, tm.getSeuilRejetActuel(), 0f);
        tm.addLocation(fix(0, 3));                       // pas encore en tracé : ignoré
        assertTrue(tm.getTracePoints().getValue().isEmpty());

        tm.startTracing();
        tm.addLocation(fix(0, 3));                       // accepté
        tm.addLocation(fix(0.00001, 3));                 // 1,1 m < pas de 2 m : ignoré sans rejet
        tm.addLocation(fix(0.0001, 8));                  // 5 < 8 ≤ 10 : accepté, dégradé
        tm.addLocation(fix(0.0002, 12));                 // > 10 : rejeté
        tm.addLocation(fix(0.0003, -1));                 // sans précision : rejeté
        // Of the five fixes sent while tracing, two are kept and two rejected; the 1.1 m step
        // counts as neither, so the rejected count is 2, not 3.
        assertEquals(2, tm.getTracePoints().getValue().size());
        assertEquals(Arrays.asList(false, true), tm.getDegradedFlags());
        assertEquals(Arrays.asList(3f, 8f), tm.getAccuracies());
        assertEquals(2, (int) tm.getRejectedCount().getValue());
        assertEquals(8f, tm.getLastAccuracy(), 0f);

        tm.pauseTracing();
        tm.addLocation(fix(0.0004, 3));                  // en pause : ignoré
        // undoLastPoint drops the degraded point together with its flag, while the rejected count
        // stays at 2.
        tm.undoLastPoint();
        assertEquals(1, tm.getTracePoints().getValue().size());
        assertEquals(Arrays.asList(false), tm.getDegradedFlags());
        assertEquals(2, tm.getRejectedCountValue());

        new PrecisionManager(ctx).set(10f);              // réglage relu : rejet à 20 m
        tm.startTracing();
        tm.addLocation(fix(0.0004, 12));                 // accepté, dégradé (> 10)
        // The 12 m fix rejected under the default is now accepted, so the precision setting is
        // read again after construction.
        assertEquals(2, tm.getTracePoints().getValue().size());
        assertEquals(Arrays.asList(false, true), tm.getDegradedFlags());
    }

    @Test
    public void restoredHistoryClosedRingAndResetKeepListsAligned() {
        TraceManager tm = new TraceManager(ctx);
        List<String> vus = new ArrayList<>();
        // Records the state and the size at every update of the points, so the last entry shows
        // what an observer saw after each call.
        tm.getTracePoints().observeForever(p -> vus.add(tm.getTraceState().getValue() + ":" + p.size()));

        GeoPoint a = new GeoPoint(5.0, -4.0), b = new GeoPoint(5.0003, -4.0), c = new GeoPoint(5.0003, -3.9997);
        tm.initNewTrace();
        // The flags follow the accuracies given: 7 is flagged degraded, while 3 and 0 are not.
        tm.setManualPoints(Arrays.asList(a, b, c), Arrays.asList(3f, 7f, 0f));
        tm.startTracing();
        assertEquals("TRACING:3", vus.get(vus.size() - 1));
        assertEquals(Arrays.asList(false, true, false), tm.getDegradedFlags());

        tm.stopTracing();
        tm.setManualPoints(Arrays.asList(a, b, c, a));   // contour fermé
        tm.startTracing();                               // reprise : le point de clôture est retiré
        tm.addLocation(fix(0.0001, 2));
        // With the closing point removed, three points plus the new fix make four, and the
        // accuracies stay aligned, with 2 appended.
        assertEquals(4, tm.getTracePoints().getValue().size());
        assertEquals(Arrays.asList(3f, 7f, 0f, 2f), tm.getAccuracies());

        // initRestoreContinue empties the points, accuracies, flags and message and returns to
        // NEW_TRACE; the observer sees the empty list in that state.
        tm.initRestoreContinue();
        assertEquals(TraceState.NEW_TRACE, tm.getTraceState().getValue());
        assertEquals("NEW_TRACE:0", vus.get(vus.size() - 1));
        assertTrue(tm.getAccuracies().isEmpty() && tm.getDegradedFlags().isEmpty());
        assertEquals("", tm.getTraceMessage().getValue());
    }
}
