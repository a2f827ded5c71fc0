/*
 * Resumes an interrupted boundary trace for one exploitation. On setup it loads the saved trace
 * history on a worker thread, draws it as a dashed grey line with a marker at its last point, and
 * allows a resume only while the GPS fix is within a dynamic distance of that point; a green guide
 * line is shown while the user is too far away. Resuming seeds the history points into the
 * TraceManager, and an observer on its point list redraws the trace in colours by GPS quality,
 * updates the toolbar and HUD, and saves each newest point to history. Stop closes the ring,
 * computes area and perimeter and fills it; save writes the markers and the measurement and clears
 * the history. The traceLance and traceTermine flags turn off GPS guidance and observer work once
 * tracing has begun or the save has started, and a separate path deletes or abandons the
 * interrupted trace.
 */
package com.telbera.mapus_puasa.ui.map;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.telbera.mapus_puasa.R;
import com.telbera.mapus_puasa.data.entity.Exploitation;
import com.telbera.mapus_puasa.data.entity.ExploitationMarker;
import com.telbera.mapus_puasa.data.entity.TraceHistory;
import com.telbera.mapus_puasa.manager.TraceManager;
import com.telbera.mapus_puasa.prefs.RemesureManager;
import com.telbera.mapus_puasa.utils.AppConstants;
import com.telbera.mapus_puasa.utils.GeoUtils;
import com.telbera.mapus_puasa.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polygon;
import org.osmdroid.views.overlay.Polyline;

/**
 * Uses fields that are not declared here (mapView, traceManager, db, host, the buttons,
 * locationOverlay, derniereAccuracyConnue, pausePosition), so they come from BaseMapFragment's
 * hierarchy; setupMode wires every listener and starts the history load.
 */
public class MapRestoreFragment extends BaseMapFragment {

    // ── État spécifique ────────────────────────────────────
    private final List<Polyline> traceSegments = new ArrayList<>();
    /**
     * Holds the loaded history points in recording order; demarrerReprise reads them back from
     * this overlay to seed the new trace, so it must be set before a resume can happen.
     */
    private Polyline histPolyline;
    /**
     * Marks the resume point; demarrerReprise removes it and sets it to null.
     */
    private Marker   histMarker;
    // Remplissage posé au STOP, retiré si le tracé reprend depuis le dialogue d'enregistrement
    private Polygon  polygoneCloture;
    /**
     * Dashed line from the current position to the resume point; at most one exists because each
     * update removes the previous one first, and it is null when none is drawn.
     */
    private Polyline guidePolyline;
    /**
     * Area and perimeter of the closed ring, computed at Stop and reused by the save dialog and by
     * doSave.
     */
    private double lastSup = 0, lastPer = 0;

    /**
     * Last history point after sorting by ordre_marker; it stays null until loading finishes, and
     * every proximity check treats null as "not ready".
     */
    private GeoPoint lastHistoryPoint = null;
    /**
     * GPS precision of each history point, index-aligned with histPolyline's points and handed to
     * the TraceManager together with them.
     */
    private final List<Float> histAccuracies = new ArrayList<>();

    /**
     * True while the last fix lies within seuilProximiteActuel; onGpsUpdate compares the old and
     * new values to decide whether to switch the whole UI state.
     */
    private boolean peutReprendre  = false;
    /**
     * Set by demarrerReprise; from then on GPS guidance stops and the trace observer starts
     * reacting.
     */
    private boolean traceLance     = false;
    /**
     * Set at the start of doSave so that late observer updates and GPS callbacks no longer touch
     * the UI.
     */
    private boolean traceTermine   = false;

    /**
     * Floor of the resume threshold, in metres.
     */
    private static final double SEUIL_PROXIMITE_M = 10;

    /**
     * The "n1id" and "exploit" keys are read back in setupMode; when the arguments are missing,
     * those values become -1 and null.
     */
    public static MapRestoreFragment newInstance(int niveau1Id, Exploitation exp) {
        MapRestoreFragment f = new MapRestoreFragment();
        Bundle b = new Bundle();
        b.putInt("n1id", niveau1Id);
        b.putParcelable("exploit", exp);
        f.setArguments(b);
        return f;
    }

    @Override
    protected void setupMode() {

        // Without arguments the level id falls back to -1 and exploitation to null, which later
        // makes the history load return an empty list.
        niveau1Id   = getArguments() != null ? getArguments().getInt("n1id", -1) : -1;
        exploitation = getArguments() != null
                ? getArguments().getParcelable("exploit") : null;

        // Puts the TraceManager into restore mode before any button or observer can act on it.
        traceManager.initRestoreContinue();
        hideAllButtons();
        fabDetails.setVisibility(View.VISIBLE);

        if (host.getSupportActionBar() != null)
            host.getSupportActionBar().setTitle("Reprendre le tracé");

        // ── Chargement historique ─────────────────────────
        ExecutorService chargement = Executors.newSingleThreadExecutor();
        // The database query runs off the UI thread; only the overlay creation is posted back to
        // it.
        chargement.execute(() -> {

            List<TraceHistory> hist = exploitation != null
                    ? db.traceHistoryDao().getByExploit(exploitation.exploitation_id)
                    : new ArrayList<>();

            // With no history only a snack appears: verifierProximite is never called, so no
            // resume button is shown and lastHistoryPoint stays null.
            if (hist.isEmpty()) {
                host.runOnUiThread(() ->
                        showSnack("⚠️ Aucun historique trouvé pour cette exploitation"));
                return;
            }

            // Sorts ascending by ordre_marker so the line follows recording order and the last
            // element is the resume point; for example, stored orders 2, 0, 1 become 0, 1, 2.
            hist.sort((h1, h2) -> Integer.compare(h1.ordre_marker, h2.ordre_marker));

            List<GeoPoint> oldPts = new ArrayList<>();
            // Cleared before filling so each entry stays index-aligned with oldPts.
            histAccuracies.clear();

            for (TraceHistory h : hist) {
                oldPts.add(new GeoPoint(h.latitude, h.longitude));
                histAccuracies.add(h.precision_gps);
            }

            // The list cannot be empty here because of the early return above.
            lastHistoryPoint = oldPts.get(oldPts.size() - 1);

            host.runOnUiThread(() -> {
                // L'écran a pu être quitté pendant le chargement
                if (!isAdded()) return;

                histPolyline = new Polyline(mapView);
                histPolyline.setPoints(oldPts);
                histPolyline.setColor(Color.GRAY);
                histPolyline.setWidth(4f);
                histPolyline.getOutlinePaint()
                        .setPathEffect(new DashPathEffect(new float[]{12, 8}, 0));
                histPolyline.setInfoWindow(null);
                mapView.getOverlays().add(histPolyline);

                histMarker = new Marker(mapView);
                histMarker.setPosition(lastHistoryPoint);
                histMarker.setTitle("Point de reprise");
                histMarker.setAnchor(0.5f, 0.5f);
                histMarker.setIcon(requireContext().getDrawable(
                        android.R.drawable.presence_busy));
                histMarker.setInfoWindow(null);
                mapView.getOverlays().add(histMarker);

                mapView.getController().animateTo(lastHistoryPoint);
                mapView.getController().setZoom(18.0);
                mapView.invalidate();

                // First proximity check, made only once the resume point is known.
                verifierProximite();
            });
        });
        // Le fil s'arrête une fois l'historique chargé
        chargement.shutdown();

        // ── Observateur TraceManager ──────────────────────
        traceManager.getTracePoints().observe(getViewLifecycleOwner(), pts -> {

            // The observer is registered before any resume, so it ignores every update until
            // demarrerReprise and every update after doSave begins.
            if (!traceLance || traceTermine) return;

            TraceManager.TraceState state = traceManager.getTraceState().getValue();
            // Any other state, including null, means no trace is being built, so the update is
            // skipped.
            boolean actif = state == TraceManager.TraceState.TRACING
                    || state == TraceManager.TraceState.PAUSED
                    || state == TraceManager.TraceState.STOPPED;

            if (!actif) return;

            // Polyline avec couleur selon qualité GPS
            if (pts != null && pts.size() >= 2)
                redrawPolyline(pts, traceManager.getDegradedFlags());

            int n = pts != null ? pts.size() : 0;

            if (state == TraceManager.TraceState.TRACING
                    || state == TraceManager.TraceState.PAUSED) {
                // Stop appears only from three points, the same minimum that the Stop handler
                // enforces; in the STOPPED state its visibility is left unchanged.
                btnStop.setVisibility(n >= 3 ? View.VISIBLE : View.GONE);
            }

            // ── HUD : mettre à jour la barre d'outils ────
            if (traceManager.isTracing() && host.getSupportActionBar() != null) {
                int nbDegrade = traceManager.countDegradedPoints();
                String titre = "Tracé en cours (" + n + " pts)";
                if (nbDegrade > 0)
                    titre += " ⚠️ " + nbDegrade + " dégradés";
                host.getSupportActionBar().setTitle(titre);
            }

            // Length of the open path without a closing edge: for points A, B, C with AB = 10 m
            // and BC = 20 m, dist is 30 m.
            double dist = 0;
            if (pts != null && pts.size() > 1)
                for (int i = 1; i < pts.size(); i++)
                    dist += GeoUtils.distance(pts.get(i - 1), pts.get(i));

            // Area is computed only from three points; below that the HUD shows 0.
            double sup = pts != null && pts.size() >= 3
                    ? GeoUtils.superficieM2(pts) : 0;

            updateHudPoints(n, dist, sup);

            // ── Sauvegarde historique ─────────────────────
            if (exploitation != null && traceManager.isTracing()
                    && pts != null && !pts.isEmpty()) {
                // Only the newest point is persisted on each update, with its position in the full
                // trace list as its order, so repeated updates extend the history one point at a
                // time.
                int dernierOrdre = pts.size() - 1;
                GeoPoint dernier = pts.get(dernierOrdre);
                saveHistoryPoint(
                        exploitation.exploitation_id,
                        exploitation.niveau_1_id,
                        dernierOrdre,
                        dernier.getLatitude(),
                        dernier.getLongitude(),
                        traceManager.getLastAccuracy());
            }
        });

        // ── Pause ─────────────────────────────────────────
        btnPause.setOnClickListener(v -> {
            // The position and accuracy at the moment of pausing are stored on inherited fields
            // before the TraceManager pauses.
            pausePosition = locationOverlay != null
                    ? locationOverlay.getMyLocation() : null;
            pauseAccuracy = derniereAccuracyConnue;
            traceManager.pauseTracing();
            hideAllButtons();
            // After a pause, Continue appears disabled at half opacity, and Stop stays available
            // so the user can finish straight away.
            btnContinue.setEnabled(false);
            btnContinue.setAlpha(0.5f);
            btnContinue.setVisibility(View.VISIBLE);
            btnStop.setVisibility(View.VISIBLE);
        });

        btnContinue.setOnClickListener(v -> {
            // Clears the pause position so a later pause records a new one.
            pausePosition = null;
            btnContinue.setText("▶ Continuer");
            traceManager.startTracing();
            hideAllButtons();
            btnPause.setVisibility(View.VISIBLE);
        });

        // ── Terminer ──────────────────────────────────────
        btnStop.setOnClickListener(v -> {
            // Re-checks the three-point minimum, because the button can still be visible from an
            // earlier state.
            List<GeoPoint> pts = traceManager.getTracePoints().getValue();
            if (pts == null || pts.size() < 3) {
                ToastUtils.showTop(requireContext(), "Minimum 3 points requis", Toast.LENGTH_SHORT);
                return;
            }
            // cloturePossible can refuse the closing; the trace is then left running and nothing
            // is stopped.
            if (!cloturePossible(pts)) return;

            // Tracing is stopped before the ring is built so no point arrives while area and
            // perimeter are computed.
            traceManager.stopTracing();

            // Works on a copy so the closing point is not added to the TraceManager's own list;
            // when the first and last points differ, A, B, C becomes A, B, C, A.
            List<GeoPoint> cl = new ArrayList<>(pts);
            if (!cl.get(0).equals(cl.get(cl.size() - 1)))
                cl.add(cl.get(0));

            lastSup = GeoUtils.superficieM2(cl);
            lastPer = GeoUtils.perimetreM(cl);

            // Draws the filled polygon and the quality-coloured outline over the closed ring.
            drawPolygon(cl, traceManager.getDegradedFlags());

            hideAllButtons();
            btnSave.setVisibility(View.VISIBLE);
            if (host.getSupportActionBar() != null) {
                host.getSupportActionBar().setTitle(
                        "Terminé — " + GeoUtils.fmtSuperficie(lastSup));
                host.getSupportActionBar().setSubtitle(null);
            }
        });

        // ── Enregistrer ───────────────────────────────────
        btnSave.setOnClickListener(v -> confirmSave());
    }

    /**
     * Splits the points into runs of equal degraded flag. Each change point ends one segment and
     * starts the next, so the line stays continuous. With flags F, F, T, T, F over P0 to P4, the
     * segments are P0-P1-P2 in green and P2-P3-P4 in orange, and the trailing single point P4
     * draws nothing. A segment takes the flag of the run it started in.
     */
    private void redrawPolyline(List<GeoPoint> pts, List<Boolean> flags) {
        for (Polyline seg : traceSegments)
            mapView.getOverlays().remove(seg);
        traceSegments.clear();

        // Clears old segments even when there is nothing new to draw.
        if (pts.size() < 2) { mapView.invalidate(); return; }

        List<GeoPoint> segPts = new ArrayList<>();
        segPts.add(pts.get(0));
        // With an empty flag list, the first point counts as not degraded.
        boolean prevDegrade = flags.size() > 0 && Boolean.TRUE.equals(flags.get(0));
        int segIdx = 0;

        for (int i = 1; i < pts.size(); i++) {
            // Points beyond the end of the flag list count as not degraded; this includes the
            // closing point added at Stop.
            boolean curDegrade = i < flags.size() && Boolean.TRUE.equals(flags.get(i));
            if (curDegrade != prevDegrade) {
                segPts.add(pts.get(i));
                addSegmentOverlay(segPts, prevDegrade, segIdx++);
                segPts = new ArrayList<>();
                segPts.add(pts.get(i));
            } else {
                segPts.add(pts.get(i));
            }
            prevDegrade = curDegrade;
        }
        // A trailing run of one point cannot form a line and is dropped.
        if (segPts.size() >= 2)
            addSegmentOverlay(segPts, prevDegrade, segIdx);

        mapView.invalidate();
    }

    /**
     * Degraded segments are orange with an 8-on, 8-off dash, and the others are solid green; each
     * one is kept in traceSegments so the next redraw can remove it.
     */
    private void addSegmentOverlay(List<GeoPoint> pts, boolean degrade, int idx) {
        Polyline seg = new Polyline(mapView);
        // Copies the points so the overlay does not share the caller's working list.
        seg.setPoints(new ArrayList<>(pts));
        seg.setWidth(5f);
        seg.setColor(degrade ? 0xFFEA580C : 0xFF08B86A);
        if (degrade)
            seg.getOutlinePaint().setPathEffect(new DashPathEffect(new float[]{8, 8}, 0));
        seg.setInfoWindow(null);
        traceSegments.add(seg);
        mapView.getOverlays().add(seg);
    }

    /**
     * Removes every resume overlay and live segment, lays a borderless fill under a fresh segment
     * outline, and so shows the closing edge in the same quality colours.
     */
    private void drawPolygon(List<GeoPoint> pts, List<Boolean> flags) {
        // Retirer les overlays de reprise
        if (histPolyline  != null) mapView.getOverlays().remove(histPolyline);
        if (histMarker    != null) mapView.getOverlays().remove(histMarker);
        if (guidePolyline != null) mapView.getOverlays().remove(guidePolyline);
        for (Polyline seg : traceSegments)
            mapView.getOverlays().remove(seg);
        traceSegments.clear();

        // Kept in polygoneCloture so the save dialog's "Reprendre le tracé" button can remove the
        // fill again.
        Polygon pg = polygoneCloture = new Polygon(mapView);
        pg.setPoints(pts);
        pg.setStrokeColor(Color.TRANSPARENT);
        pg.setStrokeWidth(0);
        // Alpha 60 out of 255 keeps the map visible under the green fill.
        pg.setFillColor(Color.argb(60, 0, 200, 100));
        pg.setInfoWindow(null);
        mapView.getOverlays().add(pg);

        redrawPolyline(pts, flags);
    }

    /**
     * Removes the old guide first; with no position or no resume point it leaves nothing drawn.
     */
    private void updateGuidePolyline(GeoPoint posActuelle) {
        if (guidePolyline != null) mapView.getOverlays().remove(guidePolyline);
        guidePolyline = null;
        if (posActuelle == null || lastHistoryPoint == null) return;

        guidePolyline = new Polyline(mapView);
        guidePolyline.setPoints(Arrays.asList(posActuelle, lastHistoryPoint));
        guidePolyline.setColor(Color.GREEN);
        guidePolyline.setWidth(3f);
        guidePolyline.getOutlinePaint()
                .setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        guidePolyline.setInfoWindow(null);
        mapView.getOverlays().add(guidePolyline);
        mapView.invalidate();
    }

    // ── Suppression / abandon du tracé ──────────────────────────────────
    private boolean estRemesure() {
        // True only when an exploitation is set and RemesureManager marks it; this choice decides
        // between abandoning a remeasure and deleting everything.
        return exploitation != null
                && new RemesureManager(requireContext())
                .estMarquee(exploitation.exploitation_id);
    }

    private void afficherSupprimerTrace() {
        // The button may be absent in the layout; in that case no delete option is offered.
        if (btnSupprimerTrace == null) return;
        btnSupprimerTrace.setText(estRemesure() ? "↩ Abandonner" : "🗑 Supprimer le tracé");
        btnSupprimerTrace.setVisibility(View.VISIBLE);
        btnSupprimerTrace.setOnClickListener(v -> confirmerSuppressionTrace());
    }

    /**
     * The dialog text and positive button change with estRemesure, and only the positive button
     * triggers the deletion.
     */
    private void confirmerSuppressionTrace() {
        if (exploitation == null) return;
        boolean remesure = estRemesure();
        new AlertDialog.Builder(requireContext())
                .setTitle(remesure ? "Abandonner la remesure ?" : "Supprimer ce tracé ?")
                .setMessage(remesure
                        ? "La remesure interrompue sera abandonnée. L'ancien tracé de cette exploitation est conservé."
                        : "Le tracé interrompu et son historique seront définitivement supprimés. Vous pourrez retracer cette parcelle depuis le début.")
                .setPositiveButton(remesure ? "Abandonner" : "Supprimer", (d, w) -> supprimerTraceEtRecommencer())
                .setNegativeButton("Annuler", null)
                .show();
    }

    private void supprimerTraceEtRecommencer() {
        // Disabled at once so a second tap cannot start another deletion thread.
        btnSupprimerTrace.setEnabled(false);
        // The exploitation and the remeasure flag are captured on the UI thread so the worker uses
        // the values from the moment of the tap.
        final Exploitation exp = exploitation;
        final boolean remesure = estRemesure();

        new Thread(() -> {
            // Photo files on disk are deleted only for a first measurement; a remeasure keeps
            // them.
            if (!remesure) {
                // Supprimer les fichiers photo physiques
                List<com.telbera.mapus_puasa.data.entity.PhotoParcelle> photos =
                        db.photoParcelleDao().getByExploit(exp.exploitation_id);
                for (com.telbera.mapus_puasa.data.entity.PhotoParcelle ph : photos) {
                    if (ph.chemin_local != null) new java.io.File(ph.chemin_local).delete();
                }
            }
            // Nettoyer la BDD (transaction Room — atomique)
            db.runInTransaction(() -> {
                db.traceHistoryDao().clearByExploit(exp.exploitation_id);
                if (!remesure) {
                    db.photoParcelleDao().deleteByExploit(exp.exploitation_id);
                    db.exploitationMarkerDao().deleteByExploit(exp.exploitation_id);
                    db.exploitationDao().updateStatut(exp.exploitation_id, AppConstants.STATUS_NEW);
                }
            });
            // The remeasure mark is removed only after the database work has finished.
            if (remesure)
                new RemesureManager(host).retirer(exp.exploitation_id);

            // If the fragment is gone, no message or navigation follows, although the database has
            // already been changed.
            if (!isAdded()) return;
            requireActivity().runOnUiThread(() -> {
                ToastUtils.showTop(requireContext(),
                        remesure
                                ? "↩ Remesure abandonnée — l'ancien tracé est conservé"
                                : "🗑 Tracé supprimé — vous pouvez recommencer",
                        Toast.LENGTH_LONG);
                // Remesure → retour sur le tracé existant (MapEditFragment)
                // Mesurer → nouveau tracé vierge
                Fragment suite = remesure
                        ? MapEditFragment.newInstance(niveau1Id, exp)
                        : MapNewFragment.newInstance(niveau1Id, exp);
                // Replaces this screen in the map container; commitAllowingStateLoss lets the
                // commit go through even if the activity state was already saved.
                requireActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.fade_in_fast, R.anim.fade_out_fast)
                        .replace(R.id.mapFragmentContainer, suite)
                        .commitAllowingStateLoss();
            });
        }).start();
    }

    /**
     * Seuil de proximité dynamique : 10 m au minimum, ou la précision GPS actuelle
     * plus une marge de 5 m si elle est plus grande.
     */
    private double seuilProximiteActuel() {
        // For example, an accuracy of 3 m plus a 5 m margin gives 8 m, so the 10 m floor applies,
        // while 12 m plus 5 m gives 17 m.
        return Math.max(SEUIL_PROXIMITE_M, derniereAccuracyConnue + AppConstants.REPRISE_MARGE_ACCURACY_M);
    }

    /**
     * Uses the overlay's current fix; Location.distanceBetween writes the distance in metres into
     * result[0], and that distance decides between the ready state and the guidance state.
     */
    private void verifierProximite() {
        if (lastHistoryPoint == null) { showSnack("Chargement historique…"); return; }
        GeoPoint pos = locationOverlay != null ? locationOverlay.getMyLocation() : null;
        // With no fix, guidance is shown with a null distance, which selects the "waiting for GPS"
        // texts.
        if (pos == null) {
            peutReprendre = false;
            afficherEtatGuidage(null, null);
            return;
        }
        float[] result = new float[1];
        Location.distanceBetween(pos.getLatitude(), pos.getLongitude(),
                lastHistoryPoint.getLatitude(), lastHistoryPoint.getLongitude(), result);
        double dist = result[0];
        if (dist <= seuilProximiteActuel()) {
            peutReprendre = true;
            afficherEtatPret(dist);
        } else {
            // Trop loin — guidage vers le point de reprise
            peutReprendre = false;
            afficherEtatGuidage(dist, pos);
        }
    }

    /**
     * Switches to the ready state: it removes the guide, shows the delete button and a green
     * resume button that starts the resume, and a subtitle that says "at the point" when the
     * distance is exactly 0.
     */
    private void afficherEtatPret(double distM) {
        if (guidePolyline != null) {
            mapView.getOverlays().remove(guidePolyline);
            guidePolyline = null;
            mapView.invalidate();
        }
        hideAllButtons();
        afficherSupprimerTrace();
        btnReprendre.setVisibility(View.VISIBLE);
        btnReprendre.setText("▶ Reprendre le tracé");
        btnReprendre.setBackgroundTintList(android.content.res.ColorStateList.valueOf(
                requireContext().getColor(R.color.status_ok)));
        btnReprendre.setOnClickListener(v -> demarrerReprise());

        if (host.getSupportActionBar() != null)
            host.getSupportActionBar().setSubtitle(
                    distM > 0
                            ? String.format("✅ À %.0f m — appuyez pour reprendre", distM)
                            : "✅ Vous êtes au point de reprise");
    }

    /**
     * Returns early once tracing has started or the save has begun, so a late GPS or load callback
     * cannot bring back the guidance buttons over an active trace.
     */
    private void afficherEtatGuidage(Double distM, GeoPoint pos) {
        if (traceLance || traceTermine) return;
        updateGuidePolyline(pos);
        hideAllButtons();
        afficherSupprimerTrace();
        btnReprendre.setVisibility(View.VISIBLE);
        // Bouton cliquable : recentre sur le point de reprise et re-vérifie la proximité
        btnReprendre.setText(distM != null
                ? String.format("📍 Rejoindre le point (%.0f m / seuil %d m)", distM, (int) seuilProximiteActuel())
                : "📍 Attente signal GPS…");
        btnReprendre.setBackgroundTintList(android.content.res.ColorStateList.valueOf(
                requireContext().getColor(R.color.orange)));
        // In this state the button does not resume; it zooms to 19 on the resume point and runs
        // the check again, which can switch to the ready state.
        btnReprendre.setOnClickListener(v -> {
            // Recentre sur le point de reprise puis re-vérifie
            if (lastHistoryPoint != null) {
                mapView.getController().animateTo(lastHistoryPoint);
                mapView.getController().setZoom(19.0);
            }
            verifierProximite();
        });

        setSubtitleAlerte(distM != null
                ? String.format("⚠️ À %.0f m du point de reprise — seuil : %d m", distM, (int) seuilProximiteActuel())
                : "⚠️ Signal GPS indisponible — patientez");

        // The snack is shown only when a distance is known, not while the GPS signal is missing.
        if (distM != null) {
            showSnack(String.format(
                    "⚠️ Vous êtes à %.0f m.\nApprochez-vous à moins de %d m pour reprendre.",
                    distM, (int) seuilProximiteActuel()));
        }
    }

    /**
     * Sets traceLance first so the observer starts accepting updates and GPS guidance stops. It
     * then seeds a fresh trace with the history points and their accuracies before starting it;
     * the order init, then setManualPoints, then start, is what makes new points follow the old
     * ones.
     */
    private void demarrerReprise() {
        if (lastHistoryPoint == null) return;
        traceLance = true;

        if (guidePolyline != null) {
            mapView.getOverlays().remove(guidePolyline);
            guidePolyline = null;
        }
        if (histMarker != null) {
            mapView.getOverlays().remove(histMarker);
            histMarker = null;
        }

        List<GeoPoint> histPts = new ArrayList<>();
        // The history points are read back from the grey overlay, which stays on the map until
        // drawPolygon removes it.
        if (histPolyline != null && histPolyline.getPoints() != null)
            histPts.addAll(histPolyline.getPoints());

        traceManager.initNewTrace();
        traceManager.setManualPoints(histPts, histAccuracies);
        traceManager.startTracing();

        hideAllButtons();
        btnPause.setVisibility(View.VISIBLE);

        if (host.getSupportActionBar() != null) {
            host.getSupportActionBar().setTitle(
                    "Tracé en cours (" + histPts.size() + " pts)");
            host.getSupportActionBar().setSubtitle(null);
        }
        mapView.invalidate();
    }

    /**
     * Renders the whole text white at 11 dip; it does nothing when there is no action bar.
     */
    private void setSubtitleAlerte(String text) {
        if (host.getSupportActionBar() == null) return;
        android.text.SpannableString ss = new android.text.SpannableString(text);
        ss.setSpan(new android.text.style.AbsoluteSizeSpan(11, true),
                0, text.length(), 0);
        ss.setSpan(new android.text.style.ForegroundColorSpan(0xFFFFFFFF),
                0, text.length(), 0);
        host.getSupportActionBar().setSubtitle(ss);
    }

    /**
     * Calls the base class first. Before the history is loaded, or once tracing has started, it
     * does nothing. The full UI is switched only when the near or far state changes: with a 10 m
     * threshold, moving from 12 m to 9 m calls afficherEtatPret. While the user stays far, only
     * the guide line and texts are refreshed; while the user stays near, nothing changes.
     */
    @Override
    protected void onGpsUpdate(GeoPoint pos, float acc) {
        super.onGpsUpdate(pos, acc);
        if (traceLance || traceTermine || lastHistoryPoint == null) return;

        float[] result = new float[1];
        Location.distanceBetween(pos.getLatitude(), pos.getLongitude(),
                lastHistoryPoint.getLatitude(), lastHistoryPoint.getLongitude(), result);
        double distM = result[0];

        boolean etaitPret = peutReprendre;
        peutReprendre = distM <= seuilProximiteActuel();

        if (peutReprendre != etaitPret) {
            // runOnUiThread runs the block at once if already on the UI thread, and posts it
            // otherwise.
            requireActivity().runOnUiThread(() -> {
                if (peutReprendre) afficherEtatPret(distM);
                else afficherEtatGuidage(distM, pos);
            });
        } else if (!peutReprendre) {
            requireActivity().runOnUiThread(() -> {
                updateGuidePolyline(pos);
                setSubtitleAlerte(String.format(
                        "⚠️ À %.0f m du point de reprise — seuil : %d m",
                        distM, (int) seuilProximiteActuel()));
                btnReprendre.setText(String.format(
                        "📍 Rejoindre le point (%.0f m / seuil %d m)", distM, (int) seuilProximiteActuel()));
            });
        }
    }

    /**
     * Requires at least three points and an exploitation. The message shows area, perimeter and
     * point count, plus a warning line when some points are degraded.
     */
    private void confirmSave() {
        List<GeoPoint> pts = traceManager.getTracePoints().getValue();
        // pts is the TraceManager's list, without the closing point added at Stop, and it is the
        // list that gets saved.
        if (pts == null || pts.size() < 3 || exploitation == null) return;

        int nbDegrade = traceManager.countDegradedPoints();
        int nbTotal   = pts.size();

        StringBuilder msg = new StringBuilder();
        msg.append(GeoUtils.fmtSuperficie(lastSup))
                .append(" — ").append(GeoUtils.fmtPerimetre(lastPer))
                .append(" — ").append(nbTotal).append(" points");
        if (nbDegrade > 0)
            msg.append("\n\n⚠️ ").append(nbDegrade)
                    .append(" point(s) sur ").append(nbTotal)
                    .append(" avec précision GPS dégradée.");

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle("Enregistrer la délimitation ?")
                .setMessage(msg.toString())
                .setPositiveButton("Enregistrer", (d, w) -> doSave(pts))
                .setNegativeButton("Annuler", null);

        if (nbDegrade > 0)
            builder.setNeutralButton("Reprendre le tracé", (d, w) -> {
                mapView.getOverlays().remove(polygoneCloture);
                traceManager.startTracing();
                hideAllButtons();
                btnPause.setVisibility(View.VISIBLE);
                btnStop.setVisibility(View.VISIBLE);
                if (host.getSupportActionBar() != null)
                    host.getSupportActionBar().setTitle(
                            "Tracé en cours (" + pts.size() + " pts)");
            });

        builder.show();
    }

    private void doSave(List<GeoPoint> pts) {
        // Set before the worker starts so that observer updates and GPS callbacks stop changing
        // the UI during the write.
        traceTermine = true;
        btnSave.setEnabled(false);
        btnSave.setText("Enregistrement…");

        // Accuracies are read on the UI thread before the worker starts, and are index-aligned
        // with pts.
        final List<Float> accuracies = traceManager.getAccuracies();

        new Thread(() -> {

            // Old markers are deleted, then one marker is inserted per point with its index as
            // ordre_marker. A point that has no accuracy entry gets 0, and every marker shares the
            // same timestamp and a sync status of 0.
            db.exploitationMarkerDao().deleteByExploit(exploitation.exploitation_id);

            // The timestamp uses the device's local time.
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    .format(new Date());

            for (int i = 0; i < pts.size(); i++) {
                ExploitationMarker mk   = new ExploitationMarker();
                mk.exploitation_id      = exploitation.exploitation_id;
                mk.ordre_marker         = i;
                mk.latitude             = pts.get(i).getLatitude();
                mk.longitude            = pts.get(i).getLongitude();
                mk.precision_gps        = i < accuracies.size() ? accuracies.get(i) : 0;
                mk.source               = "GPS";
                mk.date_creation        = now;
                mk.statut_sync          = 0;
                db.exploitationMarkerDao().insert(mk);
            }

            // Half the perimeter goes to GeoUtils.couple, and its two results are stored along
            // with area, perimeter and the timestamp.
            int[] c = GeoUtils.couple(lastPer / 2.0);
            db.exploitationDao().updateMesure(
                    exploitation.exploitation_id,
                    lastSup, lastPer, c[0], c[1], now, now);

            // History is cleared after the markers are saved, so reopening this screen for the
            // exploitation finds no history to resume.
            db.traceHistoryDao().clearByExploit(exploitation.exploitation_id);

            int nbDegrade = traceManager.countDegradedPoints();
            String snackMsg = "✓ Tracé enregistré" +
                    (nbDegrade > 0 ? " (" + nbDegrade + " points dégradés)" : "");

            // The toast text is built on the worker thread, then navigation moves to the
            // beneficiaries, unless the fragment has been detached in the meantime.
            host.runOnUiThread(() -> {
                // L'écran a pu être quitté pendant l'écriture
                if (!isAdded()) return;
                if (host.getSupportActionBar() != null)
                    host.getSupportActionBar().setSubtitle(null);
                ToastUtils.showTop(requireContext(), snackMsg, Toast.LENGTH_SHORT);
                host.allerAuxBeneficiaires();
            });
        }).start();
    }
}
