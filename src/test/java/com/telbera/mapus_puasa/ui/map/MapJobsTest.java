/*
 * Field scenarios on MapActivity driven through MapHarness: walking a new contour, resuming from
 * the save dialog, satellite counting, parcel photos, remeasuring, resuming and deleting an
 * interrupted trace, and syncing one parcel. setUp builds a fresh harness for each test. A
 * StubServer exists only when a test calls serveur, and tearDown stops it before closing the
 * harness. Positions are in metres from the harness origin, and point counts are read from the
 * current fragment's traceManager.
 */
package com.telbera.mapus_puasa.ui.map;

import static com.telbera.mapus_puasa.testutil.AvecServeur.attendre;
import static com.telbera.mapus_puasa.ui.map.MapHarness.bg;
import static com.telbera.mapus_puasa.ui.map.MapHarness.dialogue;
import static com.telbera.mapus_puasa.ui.map.MapHarness.idle;
import static com.telbera.mapus_puasa.ui.map.MapHarness.repondre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.GnssStatus;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telbera.mapus_puasa.R;
import com.telbera.mapus_puasa.data.entity.Exploitation;
import com.telbera.mapus_puasa.data.entity.PhotoParcelle;
import com.telbera.mapus_puasa.manager.TraceManager.TraceState;
import com.telbera.mapus_puasa.prefs.RemesureManager;
import com.telbera.mapus_puasa.ui.historique.HistoriqueFragment;
import com.telbera.mapus_puasa.utils.GeoUtils;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.overlay.Polygon;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

    private MapHarness h;
    private StubServer srv;

    @Before public void setUp() throws Exception { h = new MapHarness(); }

    @After public void tearDown() throws Exception {
        if (srv != null) srv.stop();
        h.fermer();
    }

    private StubServer serveur() throws Exception {
        // The port is read from the mapus.server.port system property and parsed as an int.
        srv = StubServer.start(Integer.parseInt(System.getProperty("mapus.server.port")));
        return srv;
    }

    private Exploitation relire() throws Exception {
        // Reads the row again from the database so that status and measurements reflect what was
        // saved.
        return bg(() -> h.db.exploitationDao().getById(h.exp.exploitation_id));
    }

    /**
     * Counts the points held by the trace manager of the fragment shown now.
     */
    private int nbPoints() { return h.frag().traceManager.getTracePoints().getValue().size(); }

    /** J9 : photo d'abord, départ, marche, pause/continuer, annuler, fermeture, enregistrement. */
    @Test public void j9_delimitParcelByWalkingItsContour() throws Exception {
        serveur();
        h.ouvrir("CHOOSE");
        MapNewFragment f = (MapNewFragment) h.frag();
        h.fix(0, 0, 3);
        // With no parcel photo yet, the first click opens the required-photo dialog instead of
        // starting the trace.
        f.btnStart.performClick();                                   // photo requise d'abord
        attendre(() -> dialogue() != null && dialogue().findViewById(R.id.btnPrendrePhotoRequise) != null);
        dialogue().findViewById(R.id.btnPrendrePhotoRequise).performClick();
        h.repondreCamera();
        repondre("✓ Photo enregistrée", DialogInterface.BUTTON_POSITIVE);
        attendre(() -> "DÉMARRER LE TRACÉ".contentEquals(f.btnStart.getText()) && f.btnStart.isEnabled());

        f.btnStart.performClick();
        assertEquals(TraceState.TRACING, f.traceManager.getTraceState().getValue());
        h.fix(0, 20, 3);
        h.fix(20, 20, 4);
        f.btnPause.performClick();
        h.fix(20, 40, 3);                                            // pendant la pause : ignoré
        assertFalse(f.btnContinue.isEnabled());                      // trop loin du point de pause
        // (21,21) is about 1.4 m from the pause point (20,20), which is close enough to resume.
        h.fix(21, 21, 3);
        assertTrue(f.btnContinue.isEnabled());
        f.btnContinue.performClick();
        h.fix(20, 0, 3);
        h.fix(35, -10, 3);                                           // écart : annulé
        // Five points so far; the undo below removes the last one.
        assertEquals(5, nbPoints());
        f.btnUndo.performClick();
        repondre("Annuler le dernier point", DialogInterface.BUTTON_POSITIVE);
        assertEquals(4, nbPoints());
        h.fix(1, 0, 3);                                              // retour au départ
        f.btnStop.performClick();
        assertEquals(TraceState.STOPPED, f.traceManager.getTraceState().getValue());
        f.btnSave.performClick();
        repondre("Enregistrer la délimitation", DialogInterface.BUTTON_POSITIVE);
        attendre(() -> h.act.isFinishing());

        // Synchronisation demandée : le contour arrive au serveur, la parcelle passe à « synchronisée »
        attendre(() -> srv.recus("markerGPSs").size() == 6 && relire().statut_delimitation == 2);
        Exploitation e = relire();
        // Tolerances are used because the contour closes at (1,0) rather than exactly at (0,0).
        assertEquals(400, e.superficie_gps, 25);
        assertEquals(80, e.perimetre_mesuree, 3);
        assertEquals(6, bg(() -> h.db.exploitationMarkerDao().getByExploitOrdered(e.exploitation_id)).size());
        // A saved delimitation leaves no trace history behind.
        assertEquals(0, h.historique());
    }

    /** J9 : reprise depuis le dialogue d'enregistrement (points dégradés), puis un seul contour au STOP suivant. */
    @Test public void j9_resumeFromSaveDialogThenStopDrawsOneClosedRing() throws Exception {
        MapNewFragment f = h.demarrerTrace();
        h.fix(20, 0, 7);                                             // dégradé
        // (4,0) lies 4 m from the start point.
        h.fix(4, 0, 3);
        f.btnStop.performClick();
        assertEquals(6, nbPoints());                                 // 5 + clôture
        f.btnSave.performClick();
        // The neutral button resumes tracing instead of saving.
        repondre("Enregistrer la délimitation", DialogInterface.BUTTON_NEUTRAL);
        assertEquals(TraceState.TRACING, f.traceManager.getTraceState().getValue());
        h.fix(1, 0, 3);
        f.btnStop.performClick();
        // After (1,0) and the second STOP there are 7 points, and the map shows exactly one
        // Polygon.
        assertEquals(7, nbPoints());
        assertEquals(1, f.mapView.getOverlays().stream().filter(o -> o instanceof Polygon).count());
    }

    /** J9 : les satellites ne sont plus comptés pour une vue de carte détruite. */
    @Test public void j9_satelliteCountStopsWithTheMapView() throws Exception {
        h.ouvrir("CHOOSE");
        BaseMapFragment f = h.frag();
        satellites(4);
        assertEquals(4, (int) f.traceManager.getSatelliteCount().getValue());
        h.act.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        satellites(2);
        // Once the fragment is removed, the 2-satellite status no longer updates the count, which
        // stays at 4.
        assertEquals(4, (int) f.traceManager.getSatelliteCount().getValue());
    }

    private void satellites(int utilises) {
        GnssStatus.Builder b = new GnssStatus.Builder();
        for (int i = 1; i <= utilises; i++)
            b.addSatellite(GnssStatus.CONSTELLATION_GPS, i, 30f, 45f, 90f, true, true, true, false, 0f, false, 0f);
        shadowOf(h.lm).simulateGnssStatus(b.build());
        idle();
    }

    /** J10 : photo prise hors site (loin du contour), puis remplacée sur place. */
    @Test public void j10_parcelPhotoKeptWithPositionReplacedAndFlaggedOffSite() throws Exception {
        h.delimiter();
        h.ouvrir("CHOOSE");
        MapEditFragment f = (MapEditFragment) h.frag();
        // 200 m north is far outside the 20 m square, so the photo is flagged as off-site.
        h.fix(200, 0, 3);
        gererPhoto(f);
        h.repondreCamera();
        repondre("⚠ Photo prise hors site", DialogInterface.BUTTON_POSITIVE);
        // The off-site photo is kept here so the test can check that its file is deleted after the
        // replacement.
        PhotoParcelle loin = bg(() -> h.db.photoParcelleDao().getLatest(h.exp.exploitation_id));

        h.fix(10, 10, 3);
        gererPhoto(f);
        repondre("Une photo existe déjà", DialogInterface.BUTTON_POSITIVE);
        h.repondreCamera();
        repondre("✓ Photo enregistrée", DialogInterface.BUTTON_POSITIVE);

        List<PhotoParcelle> photos = bg(() -> h.db.photoParcelleDao().getByExploit(h.exp.exploitation_id));
        assertEquals(1, photos.size());
        PhotoParcelle p = photos.get(0);
        assertEquals(MapHarness.lat(10), p.latitude, 1e-7);
        assertEquals(MapHarness.lng(10), p.longitude, 1e-7);
        // Replacement leaves a single row with the new position and removes the old file.
        assertFalse(new File(loin.chemin_local).exists());
        assertTrue(new File(p.chemin_local).length() > 0);
    }

    /** J10 : l'activité recréée (rotation) pendant que la caméra est ouverte, la photo est tout de même enregistrée. */
    @Test public void j10_photoTakenWhileActivityIsRecreatedIsStillRecorded() throws Exception {
        h.delimiter();
        h.ouvrir("CHOOSE");
        gererPhoto((MapEditFragment) h.frag());
        // true recreates the activity before the camera result is delivered.
        h.repondreCamera(true);
        repondre("✓ Photo enregistrée", DialogInterface.BUTTON_POSITIVE);
        List<PhotoParcelle> photos = bg(() -> h.db.photoParcelleDao().getByExploit(h.exp.exploitation_id));
        assertEquals(1, photos.size());
        assertTrue(new File(photos.get(0).chemin_local).length() > 0);
    }

    private static void gererPhoto(BaseMapFragment f) throws Exception {
        // The details button opens a dialog that holds the photo management button.
        f.fabDetails.performClick();
        attendre(() -> dialogue() != null && dialogue().findViewById(R.id.btnGererPhotoParcelle) != null);
        dialogue().findViewById(R.id.btnGererPhotoParcelle).performClick();
    }

    /** J11 : contour et chiffres affichés ; la remesure garde l'ancien tracé jusqu'à l'enregistrement. */
    @Test public void j11_delimitedParcelShowsPolygonAndRemeasureKeepsOldTrace() throws Exception {
        h.delimiter();
        h.ouvrir("CHOOSE");
        MapEditFragment f = (MapEditFragment) h.frag();
        attendre(() -> f.mapView.getOverlays().stream().anyMatch(o -> o instanceof Polygon));
        assertEquals(View.VISIBLE, f.cardResumeParcelle.getVisibility());
        assertEquals(GeoUtils.fmtSuperficie(400), f.tvResumeSuperficie.getText().toString());
        assertEquals(GeoUtils.fmtPerimetre(80), f.tvResumePerimetre.getText().toString());

        f.btnReprendre.performClick();
        repondre("Remesurer", DialogInterface.BUTTON_POSITIVE);
        attendre(() -> h.frag() instanceof MapNewFragment && h.frag().getView() != null);
        assertTrue(new RemesureManager(h.ctx).estMarquee(h.exp.exploitation_id));
        assertEquals(TraceState.NEW_TRACE, h.frag().traceManager.getTraceState().getValue());
        // Until the new trace is saved, the 5 old markers and status 1 are kept.
        assertEquals(5, bg(() -> h.db.exploitationMarkerDao().getByExploitOrdered(h.exp.exploitation_id)).size());
        assertEquals(1, relire().statut_delimitation);
    }

    /** J12 : un tracé quitté en cours est listé dans Historique, repris depuis ses points, puis supprimé. */
    @Test public void j12_interruptedTraceListedResumedAndDeleted() throws Exception {
        h.demarrerTrace();
        h.act.onBackPressed();                                       // verrou : confirmation
        repondre("Quitter la carte", DialogInterface.BUTTON_POSITIVE);
        assertTrue(h.act.isFinishing());
        // The 3 points walked in demarrerTrace are now in history.
        attendre(() -> h.historique() == 3);

        // A bare AppCompatActivity hosts HistoriqueFragment on its own.
        AppCompatActivity liste = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HistoriqueFragment histo = new HistoriqueFragment();
        liste.getSupportFragmentManager().beginTransaction().add(android.R.id.content, histo).commitNow();
        RecyclerView rv = histo.requireView().findViewById(R.id.recyclerView);
        attendre(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        // Measuring and laying out makes the RecyclerView create its child rows so they can be
        // clicked.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 1000);
        rv.getChildAt(0).findViewById(R.id.btnReprendre).performClick();
        attendre(() -> shadowOf(liste).peekNextStartedActivity() != null);
        Intent reprise = shadowOf(liste).getNextStartedActivity();
        assertEquals("RESTORE", reprise.getStringExtra("trace_mode"));

        // h.act is replaced so that frag and fix target the restored activity; h.ctl still refers
        // to the first one.
        h.act = Robolectric.buildActivity(MapActivity.class, reprise).setup().get();
        attendre(() -> h.frag() instanceof MapRestoreFragment && h.frag().getView() != null);
        MapRestoreFragment r = (MapRestoreFragment) h.frag();
        // (20,21) is 1 m from the last saved point (20,20).
        h.fix(20, 21, 3);
        attendre(() -> r.btnReprendre.getText().toString().startsWith("▶"));
        r.btnReprendre.performClick();
        // The 3 restored points are back before any new fix arrives.
        assertEquals(3, r.traceManager.getTracePoints().getValue().size());
        h.fix(20, 0, 3);
        assertEquals(4, r.traceManager.getTracePoints().getValue().size());
        // The new point is added to history, which brings it to 4.
        attendre(() -> h.historique() == 4);

        // onResume is called directly to make the list reload.
        histo.onResume();
        attendre(() -> rv.getAdapter().getItemCount() == 1);
        rv.measure(0, 0); rv.layout(0, 0, 1000, 1000);
        rv.getChildAt(0).findViewById(R.id.btnSupprimer).performClick();
        repondre("Supprimer", DialogInterface.BUTTON_POSITIVE);
        attendre(() -> rv.getAdapter().getItemCount() == 0);
        assertFalse(bg(() -> h.db.traceHistoryDao().hasHistory(h.exp.exploitation_id)));
    }

    /** J16 : « Synchroniser » sur une parcelle délimitée envoie ses données et sa photo au serveur. */
    @Test public void j16_syncOneParcelFromTheMapReachesServer() throws Exception {
        serveur();
        h.delimiter();
        h.ouvrir("CHOOSE");
        MapEditFragment f = (MapEditFragment) h.frag();
        h.photo(10, 10);
        TextView puce = f.requireView().findViewById(R.id.tvSyncChip);
        // The screen now has a delimited parcel and one photo to send.
        attendre(() -> "⏳ 2 en attente".contentEquals(puce.getText()));   // parcelle + photo
        assertEquals(View.VISIBLE, f.btnSync.getVisibility());
        f.btnSync.performClick();
        attendre(() -> f.btnSync.getVisibility() == View.GONE);
        attendre(() -> "✓ Synchronisé".contentEquals(puce.getText()));

        assertEquals(2, relire().statut_delimitation);
        // The 5 markers of the square recorded by delimiter.
        assertEquals(5, srv.recus("markerGPSs").size());
        attendre(() -> srv.photos().size() == 1);
        assertNotEquals(0, srv.photos().get(0).octets.length);
        // The latitude is sent as the String form of the double.
        assertEquals(String.valueOf(MapHarness.lat(10)), srv.photos().get(0).champs.get("latitude"));
        // Flushes main-looper work that is still pending before tearDown.
        idle();
    }
}
