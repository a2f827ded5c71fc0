package com.telbera.mapus_puasa.ui.map;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.telbera.mapus_puasa.R;
import com.telbera.mapus_puasa.data.entity.Exploitation;
import com.telbera.mapus_puasa.data.entity.ExploitationMarker;
import com.telbera.mapus_puasa.data.entity.InfoEnqueteur;
import com.telbera.mapus_puasa.data.entity.InfosPersonnelles;
import com.telbera.mapus_puasa.data.repository.SyncRepository;
import com.telbera.mapus_puasa.prefs.RemesureManager;
import com.telbera.mapus_puasa.utils.AppConstants;
import com.telbera.mapus_puasa.utils.GeoUtils;
import com.telbera.mapus_puasa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Polygon;

/**
 * Mode "Exploitation délimitée" : contour enregistré, superficie et périmètre,
 * détails et photo, synchronisation si en attente, et remesure (nouveau tracé ;
 * l'ancien reste en base tant que le nouveau n'est pas enregistré).
 */
public class MapEditFragment extends BaseMapFragment {

    private Polygon polygone;

    public static MapEditFragment newInstance(int niveau1Id, Exploitation exp) {
        MapEditFragment f = new MapEditFragment();
        Bundle b = new Bundle(); b.putInt("n1id", niveau1Id); b.putParcelable("exploit", exp);
        f.setArguments(b); return f;
    }

    @Override protected void setupMode() {
        niveau1Id    = getArguments() != null ? getArguments().getInt("n1id", -1) : -1;
        exploitation = getArguments() != null ? getArguments().getParcelable("exploit") : null;
        if (exploitation == null) {
            ToastUtils.showTop(requireContext(), "Erreur : exploitation non définie", Toast.LENGTH_LONG);
            requireActivity().onBackPressed(); return;
        }
        // Aucun tracé dans ce mode : l'état NEW_TRACE libère le verrouillage
        traceManager.initNewTrace();

        hideAllButtons();
        fabDetails.setVisibility(View.VISIBLE);
        showResumeFixe(exploitation.superficie_gps, exploitation.perimetre_mesuree);
        if (host.getSupportActionBar() != null) {
            host.getSupportActionBar().setTitle("Exploitation " + exploitation.occurrence
                    + " — " + AppConstants.labelStatut(exploitation.statut_delimitation));
            host.getSupportActionBar().setSubtitle(null);
        }

        btnReprendre.setText("📐 Remesurer");
        btnReprendre.setVisibility(View.VISIBLE);
        btnReprendre.setOnClickListener(v -> confirmerRemesure());
        // Délimitée mais pas encore envoyée : synchronisation manuelle possible
        btnSync.setVisibility(exploitation.statut_delimitation == AppConstants.STATUS_DELIMITE
                ? View.VISIBLE : View.GONE);
        btnSync.setOnClickListener(v -> {
            if (!isNetworkAvailable()) {
                showSnack("📡 Pas de connexion internet — synchronisation impossible");
                return;
            }
            synchroniser();
        });
        btnRetour.setVisibility(View.VISIBLE);
        btnRetour.setOnClickListener(v -> requireActivity().onBackPressed());

        fabDetails.setOnClickListener(v -> new Thread(() -> {
            InfosPersonnelles ip = db.infosPersonnellesDao().getByNiveau1(exploitation.niveau_1_id);
            InfoEnqueteur     ie = db.infoEnqueteurDao().getByNiveau1(exploitation.niveau_1_id);
            if (isAdded()) requireActivity().runOnUiThread(() -> showExploitBottomSheet(ip, ie, exploitation));
        }).start());

        chargerContour();
    }

    private void chargerContour() {
        final int exploitId = exploitation.exploitation_id;
        new Thread(() -> {
            List<ExploitationMarker> mk = db.exploitationMarkerDao().getByExploitOrdered(exploitId);
            List<GeoPoint> pts = new ArrayList<>();
            if (mk != null) for (ExploitationMarker m : mk) pts.add(new GeoPoint(m.latitude, m.longitude));
            if (!isAdded() || pts.size() < 3) return;
            requireActivity().runOnUiThread(() -> {
                if (mapView == null) return;
                polygone = new Polygon(mapView);
                polygone.setPoints(pts);
                polygone.setFillColor(Color.argb(60, 0, 200, 100));
                polygone.setStrokeColor(Color.parseColor("#08B86A"));
                polygone.setStrokeWidth(5f);
                polygone.setInfoWindow(null);
                mapView.getOverlays().add(polygone);
                // La carte reste centrée sur la parcelle, pas sur la position
                locationOverlay.disableFollowLocation();
                mapView.getController().setCenter(GeoUtils.centre(pts));
                mapView.invalidate();
            });
        }).start();
    }

    private void confirmerRemesure() {
        new AlertDialog.Builder(requireContext())
                .setTitle("Remesurer la parcelle ?")
                .setMessage("Un nouveau tracé va commencer. L'ancien contour ("
                        + GeoUtils.fmtSuperficie(exploitation.superficie_gps)
                        + ") est conservé jusqu'à l'enregistrement du nouveau.")
                .setPositiveButton("Remesurer", (d, w) -> {
                    new RemesureManager(requireContext())
                            .marquer(exploitation.exploitation_id, exploitation.date_mesure_gps);
                    requireActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(R.anim.fade_in_fast, R.anim.fade_out_fast)
                            .replace(R.id.mapFragmentContainer,
                                    MapNewFragment.newInstance(niveau1Id, exploitation))
                            .commitAllowingStateLoss();
                })
                .setNegativeButton("Annuler", null)
                .show();
    }

    // Données, marqueurs et photos en attente de l'exploitation (SyncRepository enchaîne les photos)
    private void synchroniser() {
        btnSync.setEnabled(false); btnSync.setText("⏳ Synchronisation…");
        new SyncRepository(requireContext()).syncExploitation(exploitation.exploitation_id,
                new SyncRepository.SyncCallback() {
                    @Override public void onSuccess(String msg) {
                        if (!isAdded()) return;
                        btnSync.setVisibility(View.GONE);
                        host.refreshBreadcrumb();
                        if (host.getSupportActionBar() != null)
                            host.getSupportActionBar().setTitle("Exploitation " + exploitation.occurrence
                                    + " — " + AppConstants.labelStatut(AppConstants.STATUS_SYNCED));
                        Snackbar.make(requireView(), "✓ " + msg, Snackbar.LENGTH_LONG).show();
                    }
                    @Override public void onError(String err) {
                        if (!isAdded()) return;
                        btnSync.setEnabled(true); btnSync.setText("🔄 Synchroniser");
                        Snackbar.make(requireView(), "❌ " + err, Snackbar.LENGTH_LONG).show();
                    }
                });
    }
}
