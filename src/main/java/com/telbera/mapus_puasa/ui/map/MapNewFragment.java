package com.telbera.mapus_puasa.ui.map;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.telbera.mapus_puasa.R;
import com.telbera.mapus_puasa.data.entity.Exploitation;
import com.telbera.mapus_puasa.data.entity.ExploitationMarker;
import com.telbera.mapus_puasa.data.entity.InfoEnqueteur;
import com.telbera.mapus_puasa.data.entity.InfosPersonnelles;
import com.telbera.mapus_puasa.data.entity.PhotoParcelle;
import com.telbera.mapus_puasa.data.repository.PhotoSyncRepository;
import com.telbera.mapus_puasa.data.repository.SyncRepository;
import com.telbera.mapus_puasa.manager.TraceManager;
import com.telbera.mapus_puasa.sync.SyncScheduler;
import com.telbera.mapus_puasa.utils.AppConstants;
import com.telbera.mapus_puasa.utils.GeoUtils;
import com.telbera.mapus_puasa.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Polygon;
import org.osmdroid.views.overlay.Polyline;

/**
 * Mode "Nouvelle exploitation" : TRACÉ GPS.
 *
 * L'utilisateur marche autour du périmètre du champ.
 * L'app enregistre les points GPS, trace le polygone via TraceManager,
 * calcule la superficie, et sauvegarde dans exploitation_marker.
 *
 * Boutons : START → PAUSE → CONTINUER → STOP → ENREGISTRER → Synchroniser → Retour
 * FAB : détails exploitation.
 */
public class MapNewFragment extends BaseMapFragment {

    // ── Trace & résultats ─────────────────────────────────────
    // currentPolyline : polyline de fond en pointillés, utilisée tant qu'il y a moins de 2 points.
    // traceSegments   : segments stylés (vert/orange) rendus au-dessus du fond.
    private Polyline                currentPolyline;
    private final List<Polyline>    traceSegments = new ArrayList<>();
    // Remplissage posé au STOP, retiré si le tracé reprend depuis le dialogue d'enregistrement
    private Polygon                 polygoneCloture;
    private double                  lastSup = 0, lastPer = 0;
    private int                     ptCount = 0, savedExploitId = -1;
    // Dernier ptCount vu dans l'observer pour déterminer append vs full-redraw
    private int                     lastKnownPtCount = 0;
    // Segment actif en cours de traçage (mis à jour point par point)
    private Polyline                activeSegment    = null;
    private boolean                 activeSegDegraded = false;
    private final List<GeoPoint>    activeSegPoints   = new ArrayList<>();
    // Superficie déclarée (conv_unite, en m²) pour contrôle de cohérence
    private double                  superficieDeclareM2 = 0.0;
    // Photo de la parcelle prise avant le 1er START
    private boolean                 photoPresente = false;

    /**
     * The argument keys must match those read in setupMode.
     */
    public static MapNewFragment newInstance(int n1id, Exploitation exp) {
        MapNewFragment f = new MapNewFragment();
        Bundle b = new Bundle(); b.putInt("n1id", n1id); b.putParcelable("exploit", exp);
        f.setArguments(b); return f;
    }

    @Override protected void setupMode() {
        niveau1Id   = getArguments() != null ? getArguments().getInt("n1id",-1) : -1;
        exploitation = getArguments() != null ? getArguments().getParcelable("exploit") : null;
        // Without an exploitation nothing can be traced or saved, so the screen is left
        // immediately.
        if (exploitation == null) {
            ToastUtils.showTop(requireContext(),"Erreur : exploitation non définie",Toast.LENGTH_LONG);
            requireActivity().onBackPressed(); return;
        }

        traceManager.initNewTrace();
        // Charger la superficie déclarée (conv_unite, en m²) pour contrôle de cohérence
        if (exploitation.conv_unite != null && exploitation.conv_unite.intValue() > 0)
            superficieDeclareM2 = exploitation.conv_unite.intValue();

        currentPolyline = newPolyline();
        mapView.getOverlays().add(currentPolyline);

        // État initial boutons
        hideAllButtons();
        btnStart.setVisibility(View.VISIBLE);
        fabDetails.setVisibility(View.VISIBLE);

        // ── Observers TraceManager ────────────────────────────
        traceManager.getTracePoints().observe(getViewLifecycleOwner(), pts -> {
            // A null list counts as 0 points.
            ptCount = pts != null ? pts.size() : 0;

            // Tracé stylé : append-only (1 point) ou full-redraw (undo/pause/reset)
            if (pts != null && !pts.isEmpty()) {
                List<Boolean> flags = traceManager.getDegradedFlags();
                // Only a growth of exactly one point since the last emission takes the append
                // path. Any other change (undo, reset, the closing point replacing the list, or a
                // repeat emission with the same count) rebuilds every segment. Example:
                // lastKnownPtCount 4 and ptCount 5 appends index 4.
                if (ptCount == lastKnownPtCount + 1) {
                    // Nouveau point : étendre le segment courant
                    boolean deg = (ptCount - 1 < flags.size())
                        && Boolean.TRUE.equals(flags.get(ptCount - 1));
                    appendToActiveSegment(pts, ptCount - 1, deg);
                } else {
                    // Undo, pause ou reset : reconstruction complète
                    resetActiveSegment();
                    redrawPolyline(pts, flags);
                }
            }
            // This runs even for an empty or null list, setting the count to 0, so the first point
            // of a new trace goes through the append path.
            lastKnownPtCount = ptCount;

            if (btnUndo != null) {
                TraceManager.TraceState state = traceManager.getTraceState().getValue();
                // Undo is offered only with at least one point while tracing or paused.
                boolean showUndo = ptCount > 0 &&
                    (state == TraceManager.TraceState.TRACING || state == TraceManager.TraceState.PAUSED);
                btnUndo.setVisibility(showUndo ? View.VISIBLE : View.GONE);
            }
            // STOP visible seulement si ≥ 3 points
            btnStop.setVisibility(ptCount >= 3 ? View.VISIBLE : View.GONE);
            // Titre toolbar host : "Tracé en cours (n pts) ⚠[n] 🚫[n]"
            if (host.getSupportActionBar() != null) {
                int nbDegrade  = traceManager.countDegradedPoints();
                int nbRejected = traceManager.getRejectedCountValue();
                String title   = "Tracé en cours (" + ptCount + " pts)";
                if (nbDegrade > 0)  title += " ⚠️" + nbDegrade;
                if (nbRejected > 0) title += " 🚫" + nbRejected;
                host.getSupportActionBar().setTitle(title);
            }

            // HUD en temps réel pendant le tracé
            double distTotale = 0;
            // Distance is summed along the open path without the closing leg. With 3 points it
            // adds two legs, while the area already treats them as a closed shape.
            if (pts != null && pts.size() > 1)
                for (int i = 1; i < pts.size(); i++) distTotale += GeoUtils.distance(pts.get(i-1), pts.get(i));
            double supRT = (pts != null && pts.size() >= 3) ? GeoUtils.superficieM2(pts) : 0;
            updateHudPoints(ptCount, distTotale, supRT, traceManager.getRejectedCountValue());

            // Sauvegarde en temps réel dans l'historique du tracé
            if (exploitation != null && traceManager.isTracing() && pts != null && !pts.isEmpty()) {
                int dernierOrdre = pts.size() - 1;
                GeoPoint dernier = pts.get(dernierOrdre);
                saveHistoryPoint(exploitation.exploitation_id, niveau1Id, dernierOrdre,
                    dernier.getLatitude(), dernier.getLongitude(), traceManager.getLastAccuracy());
            }
        });

        // Compteur rejets : mise à jour du titre même quand la liste n'a pas changé
        traceManager.getRejectedCount().observe(getViewLifecycleOwner(), r -> {
            if (host.getSupportActionBar() == null) return;
            List<GeoPoint> cur = traceManager.getTracePoints().getValue();
            int count = cur != null ? cur.size() : 0;
            int nbDeg = traceManager.countDegradedPoints();
            String title = "Tracé en cours (" + count + " pts)";
            if (nbDeg > 0)  title += " ⚠️" + nbDeg;
            if (r > 0)      title += " 🚫" + r;
            host.getSupportActionBar().setTitle(title);
        });

        // ── Vérifier si la photo parcelle est déjà prise ─────
        rafraichirEtatPhoto();

        // ── Bouton START : bloqué tant que la photo n'a pas été prise ─
        btnStart.setOnClickListener(v -> {
            // Without a photo the button stays enabled (see majBoutonDemarrer) so the click can
            // open the photo sheet instead.
            if (!photoPresente) {
                afficherPhotoRequise();
                return;
            }
            GeoPoint pos = locationOverlay != null ? locationOverlay.getMyLocation() : null;
            if (pos == null) { ToastUtils.showTop(requireContext(),"Position GPS indisponible",Toast.LENGTH_SHORT); return; }
            // With insufficient precision the button is already disabled, so this return is
            // silent.
            if (!precisionOk) return;
            // Contrôle distance photo ↔ position (avertissement non bloquant si > 50 m)
            verifierDistancePhotoPuis(pos, () -> {
                // A fresh trace and a new background polyline replace whatever a previous START
                // left.
                traceManager.initNewTrace();
                mapView.getOverlays().remove(currentPolyline);
                currentPolyline = newPolyline();
                mapView.getOverlays().add(currentPolyline);
                traceManager.startTracing();
                // Enregistrer immédiatement le premier point
                traceManager.addPoint(pos, locationOverlay.getLastFix() != null
                    ? locationOverlay.getLastFix().getAccuracy() : 0f);
                mapView.getController().animateTo(pos);
                hideAllButtons();
                btnPause.setVisibility(View.VISIBLE);
                if (btnUndo != null) btnUndo.setVisibility(View.VISIBLE);
            });
        });

        btnPause.setOnClickListener(v -> {
            pausePosition = locationOverlay != null ? locationOverlay.getMyLocation() : null;
            pauseAccuracy = derniereAccuracyConnue;
            traceManager.pauseTracing();
            hideAllButtons();
            // CONTINUE is shown disabled at half opacity. Nothing in this handler enables it.
            btnContinue.setEnabled(false);
            btnContinue.setAlpha(0.5f);
            btnContinue.setVisibility(View.VISIBLE);
            btnStop.setVisibility(View.VISIBLE);
            if (btnUndo != null) btnUndo.setVisibility(View.VISIBLE);
        });

        btnContinue.setOnClickListener(v -> {
            pausePosition = null;
            btnContinue.setText("▶ Continuer");
            traceManager.startTracing();
            hideAllButtons();
            btnPause.setVisibility(View.VISIBLE);
            if (btnUndo != null) btnUndo.setVisibility(View.VISIBLE);
            // STOP reappears only once 3 points exist.
            btnStop.setVisibility(ptCount >= 3 ? View.VISIBLE : View.GONE);
        });

        // ── Bouton Annuler (undo du dernier point GPS) ────────
        if (btnUndo != null) {
            btnUndo.setOnClickListener(v -> {
                if (ptCount <= 0) return;
                new AlertDialog.Builder(requireContext())
                    .setTitle("Annuler le dernier point ?")
                    .setMessage("Le dernier point GPS enregistré sera supprimé.\nCette action est irréversible.")
                    .setPositiveButton("Annuler le point", (d, w) -> {
                        traceManager.undoLastPoint();
                        synchroniserHistorique();
                    })
                    .setNegativeButton("Garder", null)
                    .show();
            });
        }

        btnStop.setOnClickListener(v -> {
            List<GeoPoint> pts = traceManager.getTracePoints().getValue();
            // Guards again even though STOP is hidden below 3 points, since the list may have
            // shrunk through undo.
            if (pts == null || pts.size() < 3) {
                ToastUtils.showTop(requireContext(),"Minimum 3 points requis",Toast.LENGTH_SHORT); return;
            }
            // Contrôle de la clôture entre début et fin du tracé
            if (!cloturePossible(pts)) return;
            traceManager.stopTracing();
            List<GeoPoint> closed = new ArrayList<>(pts);
            // The ring is closed by repeating the first point unless it is already last. Five
            // walked points become six stored points, and this closed list replaces the trace, so
            // later point counts include the closing point.
            if (!closed.get(0).equals(closed.get(closed.size()-1))) closed.add(closed.get(0));
            traceManager.setManualPoints(closed);
            drawPolygon(closed, traceManager.getDegradedFlags());
            // Area and perimeter are computed on the closed ring and kept for the confirmation
            // dialog and doSave.
            lastSup = GeoUtils.superficieM2(closed); lastPer = GeoUtils.perimetreM(closed);
            hideAllButtons();
            btnSave.setVisibility(View.VISIBLE);
            fabDetails.setVisibility(View.VISIBLE);
            if (host.getSupportActionBar() != null)
                host.getSupportActionBar().setTitle("Terminé — " + GeoUtils.fmtSuperficie(lastSup));
        });

        btnSave.setOnClickListener(v -> confirmSave());

        // FAB détails exploitation
        fabDetails.setOnClickListener(v -> {
            if (exploitation == null) return;
            // The two DAO reads run on a worker thread. The sheet is built back on the UI thread.
            new Thread(() -> {
                InfosPersonnelles ip = db.infosPersonnellesDao().getByNiveau1(exploitation.niveau_1_id);
                InfoEnqueteur     ie = db.infoEnqueteurDao().getByNiveau1(exploitation.niveau_1_id);
                host.runOnUiThread(() -> showExploitBottomSheet(ip, ie, exploitation));
            }).start();
        });
    }

    // ─────────────────────────────────────────────────────────
    // PHOTO PARCELLE — barrage avant le tracé
    // ─────────────────────────────────────────────────────────

    @Override
    protected void onPhotoParcellePrise() {
        rafraichirEtatPhoto();
    }

    /** Interroge la BDD en arrière-plan et rafraîchit btnStart selon la présence de photo. */
    private void rafraichirEtatPhoto() {
        if (exploitation == null) return;
        int exploitId = exploitation.exploitation_id;
        new Thread(() -> {
            boolean present = db.photoParcelleDao().countByExploit(exploitId) > 0;
            // requireActivity throws once the fragment is detached, so a query that finishes after
            // leaving the screen stops here.
            if (!isAdded()) return;
            requireActivity().runOnUiThread(() -> {
                photoPresente = present;
                majBoutonDemarrer();
            });
        }).start();
    }

    /**
     * Met à jour le texte et l'état du bouton START selon l'état combiné
     * (photo requise > précision GPS).
     */
    @Override
    protected void majBoutonDemarrer() {
        // Buttons that are not MaterialButton are left unchanged.
        if (!(btnStart instanceof MaterialButton)) return;
        MaterialButton mb = (MaterialButton) btnStart;
        // A missing photo takes priority over GPS precision. In that case the button stays enabled
        // so it can lead to the photo sheet.
        if (!photoPresente) {
            mb.setEnabled(true); mb.setAlpha(1.0f);
            mb.setText("PHOTO DE LA PARCELLE REQUISE");
            mb.setIconResource(R.drawable.ic_camera);
        } else if (!precisionOk) {
            mb.setEnabled(false); mb.setAlpha(0.5f);
            // Accuracy is shown in whole metres.
            mb.setText(String.format(Locale.getDefault(),
                "SIGNAL GPS INSUFFISANT (%.0f M)", derniereAccuracyConnue));
            mb.setIconResource(R.drawable.ic_play);
        } else {
            mb.setEnabled(true); mb.setAlpha(1.0f);
            mb.setText("DÉMARRER LE TRACÉ");
            mb.setIconResource(R.drawable.ic_play);
        }
    }

    /**
     * Contrôle distance photo ↔ position de départ.
     * Si la photo existe et est > 50 m du point de départ → Toast d'avertissement.
     * Dans tous les cas, exécute {@code suite} pour démarrer le tracé.
     */
    private void verifierDistancePhotoPuis(GeoPoint pos, Runnable suite) {
        // The trace starts before the distance check, so the warning never blocks or delays START.
        // The check uses the position captured at the click.
        suite.run();
        // Vérification en arrière-plan après le démarrage (non bloquant)
        if (exploitation == null) return;
        final int exploitId = exploitation.exploitation_id;
        new Thread(() -> {
            PhotoParcelle photo = db.photoParcelleDao().getLatest(exploitId);
            // A photo without coordinates produces no warning.
            if (photo == null || photo.latitude == null || photo.longitude == null) return;
            double distM = GeoUtils.distance(pos,
                    new GeoPoint(photo.latitude, photo.longitude));
            // Up to and including 50 m there is no warning.
            if (distM <= AppConstants.PHOTO_HORS_SITE_SEUIL_M) return;
            // Checked again on the UI thread, since the fragment can detach between posting and
            // running.
            if (!isAdded()) return;
            requireActivity().runOnUiThread(() -> {
                if (!isAdded()) return;
                ToastUtils.showTop(requireContext(),
                    "⚠ Photo prise à " + String.format(Locale.getDefault(), "%.0f", distM)
                    + " m de votre position", Toast.LENGTH_LONG);
            });
        }).start();
    }

    /** BottomSheet informant que la photo de la parcelle est requise avant de tracer. */
    private void afficherPhotoRequise() {
        if (!isAdded() || exploitation == null) return;
        BottomSheetDialog d = new BottomSheetDialog(requireContext(),
            R.style.ThemeOverlay_Puasa_BottomSheetDialog);
        View sheet = getLayoutInflater().inflate(R.layout.bottomsheet_photo_requise, null);
        d.setContentView(sheet);
        etendreSheet(d);
        sheet.findViewById(R.id.btnFermerPhotoRequise).setOnClickListener(v -> d.dismiss());
        sheet.findViewById(R.id.btnPrendrePhotoRequise).setOnClickListener(v -> {
            d.dismiss();
            ouvrirPhotoParcelle(exploitation);
        });
        sheet.findViewById(R.id.btnPlusTardPhoto).setOnClickListener(v -> d.dismiss());
        d.show();
    }

    @Override protected void setupMode_extra(View root) {
        // Sync : bloqué si pas de réseau, affiche un snackbar info
        btnSync.setOnClickListener(v -> {
            if (!isNetworkAvailable()) {
                showSnack("📡 Pas de connexion internet — synchronisation impossible");
                return;
            }
            syncExploitation();
        });
        btnRetour.setOnClickListener(v -> requireActivity().onBackPressed());
    }

    // ─────────────────────────────────────────────────────────
    // TRACÉ POLYGONE
    // ─────────────────────────────────────────────────────────

    private Polyline newPolyline() {
        Polyline p = new Polyline(mapView);
        p.setColor(Color.BLUE); p.setWidth(5f);
        // Dashes are 15 px on and 15 px off.
        p.getOutlinePaint().setPathEffect(new DashPathEffect(new float[]{15,15},0));
        p.setInfoWindow(null);
        return p;
    }

    /**
     * Reconstruit entièrement le tracé stylé (undo, pause, reset).
     * Agrège les points consécutifs de même qualité GPS en un seul segment Polyline.
     * Exemple : [t1_ok, t2_ok, t3_warn, t4_warn, t5_warn] → 2 segments (vert + orange pointillé).
     */
    private void redrawPolyline(List<GeoPoint> pts, List<Boolean> flags) {
        // Supprimer les anciens segments de la carte
        for (Polyline seg : traceSegments) mapView.getOverlays().remove(seg);
        traceSegments.clear();
        // With two or more points the dashed background polyline is not updated here and keeps its
        // earlier points.
        if (pts.size() < 2) {
            // Moins de 2 points : mettre à jour la polyline de fond uniquement
            currentPolyline.setPoints(pts);
            mapView.invalidate();
            return;
        }
        // Reconstruire les segments par plage homogène de qualité
        List<GeoPoint> segPts = new ArrayList<>();
        segPts.add(pts.get(0));
        boolean prevDegrade = flags.size() > 0 && Boolean.TRUE.equals(flags.get(0));
        int segIdx = 0;
        for (int i = 1; i < pts.size(); i++) {
            boolean curDeg = i < flags.size() && Boolean.TRUE.equals(flags.get(i));
            if (curDeg != prevDegrade) {
                // Transition qualité : clore le segment courant en répétant le point
                // de jonction pour assurer la continuité visuelle du tracé
                segPts.add(pts.get(i));
                addSegmentOverlay(segPts, prevDegrade, segIdx++);
                segPts = new ArrayList<>();
                segPts.add(pts.get(i)); // jonction partagée
            } else {
                segPts.add(pts.get(i));
            }
            prevDegrade = curDeg;
        }
        // If quality changes on the very last point, segPts holds only that junction point. It is
        // not drawn, because the previous segment already ends there.
        if (segPts.size() >= 2) {
            addSegmentOverlay(segPts, prevDegrade, segIdx);
        }
        mapView.invalidate();
    }

    /** Crée un overlay Polyline stylé et l'ajoute à mapView + traceSegments. */
    private void addSegmentOverlay(List<GeoPoint> pts, boolean degrade, int idx) {
        Polyline seg = new Polyline(mapView);
        seg.setPoints(new ArrayList<>(pts));
        seg.setWidth(5f);
        // Degraded segments are orange with 8 px dashes. Others are solid green.
        seg.setColor(degrade ? Color.parseColor("#EA580C") : Color.parseColor("#08B86A"));
        if (degrade) {
            seg.getOutlinePaint().setPathEffect(new DashPathEffect(new float[]{8, 8}, 0));
        }
        seg.setInfoWindow(null);
        traceSegments.add(seg);
        mapView.getOverlays().add(seg);
    }

    /**
     * Étend le segment actif avec le nouveau point (append-only, O(1)).
     * Change de segment uniquement si la qualité du point diffère du segment courant.
     * Le nouveau segment inclut le point de jonction pour assurer la continuité visuelle.
     */
    private void appendToActiveSegment(List<GeoPoint> pts, int newIdx, boolean degrade) {
        GeoPoint newPt = pts.get(newIdx);
        if (activeSegment == null) {
            // Premier segment du tracé
            activeSegPoints.clear();
            // A fresh active segment starts at the previous point when there is one, so it joins
            // whatever was drawn before. With a single point (index 0) the segment holds one
            // point.
            if (newIdx > 0) activeSegPoints.add(pts.get(newIdx - 1));
            activeSegPoints.add(newPt);
            activeSegDegraded = degrade;
            activeSegment = buildSegmentPolyline(activeSegPoints, degrade);
            traceSegments.add(activeSegment);
            mapView.getOverlays().add(activeSegment);
        } else if (degrade == activeSegDegraded) {
            // Même qualité : étendre le segment courant
            activeSegPoints.add(newPt);
            activeSegment.setPoints(new ArrayList<>(activeSegPoints));
        } else {
            // Changement de qualité : démarrer un nouveau segment
            // Point de jonction = dernier point du segment précédent (continuité visuelle)
            GeoPoint lastOfPrev = activeSegPoints.get(activeSegPoints.size() - 1);
            activeSegPoints.clear();
            activeSegPoints.add(lastOfPrev);
            activeSegPoints.add(newPt);
            activeSegDegraded = degrade;
            activeSegment = buildSegmentPolyline(activeSegPoints, degrade);
            traceSegments.add(activeSegment);
            mapView.getOverlays().add(activeSegment);
        }
        mapView.invalidate();
    }

    /** Crée un nouveau Polyline stylé pour le segment actif (non ajouté à la liste). */
    private Polyline buildSegmentPolyline(List<GeoPoint> pts, boolean degrade) {
        Polyline seg = new Polyline(mapView);
        seg.setWidth(5f);
        seg.setColor(degrade ? Color.parseColor("#EA580C") : Color.parseColor("#08B86A"));
        if (degrade) {
            seg.getOutlinePaint().setPathEffect(new DashPathEffect(new float[]{8, 8}, 0));
        }
        seg.setInfoWindow(null);
        seg.setPoints(new ArrayList<>(pts));
        return seg;
    }

    /** Réinitialise le segment actif (appelé avant tout full-redraw de traceSegments). */
    private void resetActiveSegment() {
        activeSegment     = null;
        activeSegDegraded = false;
        activeSegPoints.clear();
    }

    /** Polygone fermé vert translucide + tracé stylé orange (dégradé) et/ou vert. */
    private void drawPolygon(List<GeoPoint> pts, List<Boolean> flags) {
        // Clearing the active segment keeps a later append from extending an overlay that is
        // removed just below.
        resetActiveSegment(); // le full-redraw va reconstruire les segments depuis les flags
        // Supprimer les segments du tracé en cours avant d'ajouter la version finale
        for (Polyline seg : traceSegments) mapView.getOverlays().remove(seg);
        traceSegments.clear();
        mapView.getOverlays().remove(currentPolyline);
        Polygon pg = polygoneCloture = new Polygon(mapView); pg.setPoints(pts);
        // The fill has no stroke. The outline comes from the styled segments redrawn on top. The
        // fill alpha 60 out of 255 is about 24 % opacity.
        pg.setStrokeColor(Color.TRANSPARENT); pg.setStrokeWidth(0f);
        pg.setFillColor(Color.argb(60,0,200,100)); pg.setInfoWindow(null);
        mapView.getOverlays().add(pg);
        redrawPolyline(pts, flags);
        mapView.invalidate();
    }

    private void confirmSave() {
        List<GeoPoint> pts = traceManager.getTracePoints().getValue();
        if (pts == null || pts.size() < 3 || exploitation == null) return;
        int nbDegrade = traceManager.countDegradedPoints();
        int nbTotal   = pts.size();

        // Contrôle cohérence superficie tracée vs superficie déclarée
        StringBuilder msg = new StringBuilder();
        msg.append(GeoUtils.fmtSuperficie(lastSup))
           .append(" — ").append(GeoUtils.fmtPerimetre(lastPer))
           .append(" — ").append(nbTotal).append(" points");

        // The check needs both a declared area and a traced area above zero. Example: declared
        // 10000 m² and traced 14000 m² gives a 40 % gap, which exceeds 30 and triggers the
        // warning. Exactly 30 % does not.
        if (superficieDeclareM2 > 0 && lastSup > 0) {
            double ecartPct = Math.abs(lastSup - superficieDeclareM2) / superficieDeclareM2 * 100;
            if (ecartPct > 30) {
                // Écart > 30 % : avertissement
                msg.append("\n\n⚠️ Écart superficie : ")
                   .append(String.format("%.0f%%", ecartPct))
                   .append(" par rapport à la superficie déclarée (")
                   .append(GeoUtils.fmtSuperficie(superficieDeclareM2))
                   .append(").\nVérifiez le tracé.");
            }
        }
        if (nbDegrade > 0) {
            msg.append("\n\n⚠️ ").append(nbDegrade)
               .append(" point(s) sur ").append(nbTotal)
               .append(" enregistré(s) avec précision GPS dégradée (signalés en orange).");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
            .setTitle("Enregistrer la délimitation ?")
            .setMessage(msg.toString())
            .setPositiveButton("Enregistrer", (d, w) -> doSave(pts))
            .setNegativeButton("Annuler", null);

        // Resuming the trace is offered only when degraded points exist. STOP is shown directly
        // because at least 3 points already exist.
        if (nbDegrade > 0) {
            builder.setNeutralButton("Reprendre le tracé", (d, w) -> {
                // startTracing retire le point de clôture ; le remplissage du STOP part aussi
                mapView.getOverlays().remove(polygoneCloture);
                traceManager.startTracing();
                hideAllButtons();
                btnPause.setVisibility(View.VISIBLE);
                if (btnUndo != null) btnUndo.setVisibility(View.VISIBLE);
                btnStop.setVisibility(View.VISIBLE);
                if (host.getSupportActionBar() != null)
                    host.getSupportActionBar().setTitle("Tracé en cours (" + ptCount + " pts)");
            });
        }
        builder.show();
    }

    private void doSave(List<GeoPoint> pts) {
        btnSave.setEnabled(false); btnSave.setText("Enregistrement…");
        List<Float> accuracies = traceManager.getAccuracies();
        new Thread(() -> {
            // Existing markers for this exploitation are deleted first, so the save replaces them.
            // Orders run from 0 in trace order.
            db.exploitationMarkerDao().deleteByExploit(exploitation.exploitation_id);
            // One local-time timestamp is shared by every marker and both date fields of the
            // measure.
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(new Date());
            for (int i = 0; i < pts.size(); i++) {
                // When fewer accuracies than points exist, the missing ones are stored as 0.
                float acc = i < accuracies.size() ? accuracies.get(i) : 0f;
                db.exploitationMarkerDao().insert(new ExploitationMarker(
                    exploitation.exploitation_id, i,
                    pts.get(i).getLatitude(), pts.get(i).getLongitude(),
                    acc, "GPS", now));
            }
            // GeoUtils.couple receives half the perimeter. A 400 m perimeter passes 200.
            int[] coupleValues = GeoUtils.couple(lastPer / 2.0);
            db.exploitationDao().updateMesure(exploitation.exploitation_id,
                lastSup, lastPer, coupleValues[0], coupleValues[1], now, now);
            // Nettoyage de l'historique : données consolidées ici → trace temporaire plus nécessaire
            db.traceHistoryDao().clearByExploit(exploitation.exploitation_id);
            // syncExploitation does nothing until this is set.
            savedExploitId = exploitation.exploitation_id;
            int nbDegrade = traceManager.countDegradedPoints();
            String msg = nbDegrade > 0
                ? "✓ Délimitation enregistrée (" + nbDegrade + " points dégradés)"
                : "✓ Délimitation enregistrée";
            host.runOnUiThread(() -> {
                // L'écran a pu être quitté pendant l'écriture
                if (!isAdded()) return;
                // Libérer le mode verrouillage
                host.disableTracingLock();
                host.refreshBreadcrumb();
                hideAllButtons();
                // Déclencher la sync automatique
                SyncScheduler.requestSync(requireContext());
                if (isNetworkAvailable()) {
                    // Réseau dispo : afficher bouton sync manuel
                    btnSync.setVisibility(View.VISIBLE);
                } else {
                    // Pas de réseau : message d'info, sync auto au retour réseau
                    showSnack("✓ Enregistré — synchronisation automatique dès le retour du réseau");
                }
                btnRetour.setVisibility(View.VISIBLE);
                ToastUtils.showTop(requireContext(), msg, Toast.LENGTH_SHORT);
                // Naviguer automatiquement vers la liste des bénéficiaires
                host.allerAuxBeneficiaires();
            });
        }).start();
    }

    private void syncExploitation() {
        if (savedExploitId < 0) return;
        btnSync.setEnabled(false); btnSync.setText("⏳ Synchronisation…");
        Snackbar progress = Snackbar.make(requireView(),
            "Envoi des données en cours…", Snackbar.LENGTH_INDEFINITE);
        progress.show();
        // Étape 1 : synchro exploitation + marqueurs via SyncRepository
        new SyncRepository(requireContext()).syncExploitation(savedExploitId,
            new SyncRepository.SyncCallback() {
                // Photos are sent only after the exploitation sync succeeds.
                @Override public void onSuccess(String msg) {
                    // Étape 2 : envoyer les photos liées à cette exploitation
                    new PhotoSyncRepository(requireContext())
                        .syncPhotosForExploit(savedExploitId, new PhotoSyncRepository.PhotoSyncCallback() {
                            // Progress is not displayed.
                            @Override public void onProgress(int done, int total) {}
                            @Override public void onSuccess(int nbPhotos) {
                                progress.dismiss();
                                btnSync.setVisibility(View.GONE);
                                host.refreshBreadcrumb();
                                String txt = nbPhotos > 0
                                    ? "✓ " + msg + " · " + nbPhotos + " photo(s)"
                                    : "✓ " + msg;
                                Snackbar.make(requireView(), txt, Snackbar.LENGTH_LONG).show();
                            }
                            // A photo error still reports the exploitation as sent and hides the
                            // sync button. Only an exploitation error re-enables it for a retry.
                            @Override public void onError(String err) {
                                progress.dismiss();
                                btnSync.setVisibility(View.GONE);
                                // Exploitation OK, erreur photos non bloquante
                                Snackbar.make(requireView(),
                                    "✓ " + msg + " · Photos : " + err,
                                    Snackbar.LENGTH_LONG).show();
                            }
                        });
                }
                @Override public void onError(String err) {
                    progress.dismiss();
                    btnSync.setEnabled(true); btnSync.setText("🔄 Synchroniser");
                    Snackbar.make(requireView(), "❌ " + err, Snackbar.LENGTH_LONG).show();
                }
            });
    }

    /**
     * Only the base behaviour runs here. The HUD is driven by the trace observer.
     */
    @Override protected void onGpsUpdate(GeoPoint pos, float acc) {
        super.onGpsUpdate(pos, acc);
        // En mode NOUVEAU : updateHudPoints() est appelé via l'observer du TraceManager
        // (la distance/superficie reflète le tracé en construction, pas le profil exploitation)
    }

}
