/*
 * Drives the map fragments through MapHarness with simulated GPS fixes and checks two distance
 * rules. Stop closes the outline only when the fix lies within max(5, accuracy + 5) metres of the
 * start. On the restore screen, the resume button switches from its pin label to its play label
 * only within max(10, accuracy + 5) metres of the last stored point.
 */
package com.telbera.mapus_puasa.ui.map;

import static com.telbera.mapus_puasa.testutil.AvecServeur.attendre;
import static com.telbera.mapus_puasa.ui.map.MapHarness.bg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.telbera.mapus_puasa.data.entity.TraceHistory;
import com.telbera.mapus_puasa.manager.TraceManager.TraceState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Seuils de distance appliqués par la carte : fermeture du contour et reprise d'un tracé. */
@RunWith(RobolectricTestRunner.class)
public class MapRulesTest {

    private MapHarness h;

    /**
     * Each test gets a fresh harness, and tearDown closes it again with fermer.
     */
    @Before public void setUp() throws Exception { h = new MapHarness(); }

    @After public void tearDown() throws Exception { h.fermer(); }

    @Test public void stopClosesOnlyWithinFiveMetresPlusAccuracyOfStart() throws Exception {
        MapNewFragment f = h.demarrerTrace();
        h.fix(12, 0, 3);                         // 12 m du départ > max(5, 3 + 5)
        // The first Stop is refused because 12 m exceeds the 8 m threshold, so the state stays
        // TRACING.
        f.btnStop.performClick();
        assertEquals(TraceState.TRACING, f.traceManager.getTraceState().getValue());
        h.fix(12, 0, 8);                         // même endroit, précision 8 : seuil 13 m
        // The same 12 m now falls under the 13 m threshold, so this Stop moves the state to
        // STOPPED.
        f.btnStop.performClick();
        assertEquals(TraceState.STOPPED, f.traceManager.getTraceState().getValue());
    }

    @Test public void resumeIsOfferedOnlyNearLastPointWithinTenMetresOrAccuracyPlusFive() throws Exception {
        double[][] pts = {{0, 0}, {0, 20}, {20, 20}};
        // Inserts the three points through bg with ordre_marker 0 to 2, so (20, 20) is the last
        // point, the one the restore screen measures from.
        bg(() -> {
            for (int i = 0; i < pts.length; i++) {
                TraceHistory t = new TraceHistory();
                t.exploitation_id = h.exp.exploitation_id; t.niveau_1_id = h.exp.niveau_1_id;
                t.ordre_marker = i; t.latitude = MapHarness.lat(pts[i][0]); t.longitude = MapHarness.lng(pts[i][1]);
                // The minute is taken from the index, so creation times rise in the same order as
                // ordre_marker.
                t.precision_gps = 3f; t.source = "GPS"; t.date_creation = "2026-03-01 10:0" + i + ":00";
                h.db.traceHistoryDao().insert(t);
            }
            return null;
        });
        h.ouvrir("RESTORE");
        MapRestoreFragment r = (MapRestoreFragment) h.frag();
        // The button only becomes visible once the stored trace has loaded, so the fixes are sent
        // after that.
        attendre(() -> r.btnReprendre.getVisibility() == View.VISIBLE);
        h.fix(20, 32, 3);                        // 12 m > max(10, 3 + 5)
        assertTrue(r.btnReprendre.getText().toString().startsWith("📍"));
        h.fix(20, 32, 8);                        // seuil max(10, 8 + 5) = 13 m
        assertTrue(r.btnReprendre.getText().toString().startsWith("▶"));
    }
}
