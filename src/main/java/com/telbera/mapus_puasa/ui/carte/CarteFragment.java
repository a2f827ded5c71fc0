/*
 * Draws each exploitation on an OpenStreetMap view. Those with at least three stored markers
 * become filled polygons whose info window shows area and perimeter; the others become optional
 * pins, depending on a switch. charger clears the overlays and reads the switch on the UI thread,
 * then loads exploitations and their ordered markers on a new thread. It then posts the overlays,
 * the zoom and a delimited/total count back to the UI thread. It runs when the view is created, on
 * every resume, and when the centre button or the switch is used.
 */
package com.telbera.mapus_puasa.ui.carte;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.telbera.mapus_puasa.data.AppDatabase;
import com.telbera.mapus_puasa.data.entity.Exploitation;
import com.telbera.mapus_puasa.data.entity.ExploitationMarker;
import com.telbera.mapus_puasa.databinding.FragmentCarteBinding;
import com.telbera.mapus_puasa.utils.GeoUtils;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polygon;

public class CarteFragment extends Fragment {

    private FragmentCarteBinding b;
    private MapView map;
    private AppDatabase db;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // osmdroid sends this user agent with tile requests; it is set before the map view is
        // inflated.
        Configuration.getInstance().setUserAgentValue(requireContext().getPackageName());
        b = FragmentCarteBinding.inflate(inflater, container, false);
        return b.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        db = AppDatabase.getInstance(requireContext());
        map = b.mapView;
        map.setTileSource(TileSourceFactory.MAPNIK);
        map.setMultiTouchControls(true);
        // Starting zoom only; once data is loaded the view is fitted to the polygons.
        map.getController().setZoom(12.0);

        b.btnCentrer.setOnClickListener(vv -> charger());
        b.switchAffichage.setOnCheckedChangeListener((btn, c) -> charger());
        charger();
    }

    private void charger() {
        // Empties the map at once so stale shapes vanish while the worker loads; the UI callback
        // clears again before adding.
        map.getOverlays().clear();
        // Read here, on the UI thread: the worker must not touch the binding, which the view's
        // destruction clears.
        final boolean afficherNonDelim = b.switchAffichage.isChecked();
        new Thread(() -> {
            List<Exploitation> exploitations = db.exploitationDao().getAll();
            List<Overlay> ovs = new ArrayList<>();
            List<GeoPoint> allPts = new ArrayList<>();
            int delim = 0;
            int total = exploitations.size();

            for (Exploitation e : exploitations) {
                // The ordered markers give the polygon its vertex order, so the outline follows
                // the recorded walk.
                List<ExploitationMarker> markers = db.exploitationMarkerDao().getByExploitOrdered(e.exploitation_id);
                // Fewer than three points cannot enclose an area, so such exploitations count in
                // total but not in delim.
                if (markers.size() < 3) {
                    // Exploitation non délimitée : simple marqueur si l'affichage est activé
                    if (afficherNonDelim) {
                        Marker mk = new Marker(map);
                        mk.setTitle(e.nom_culture != null ? e.nom_culture : "?");
                        mk.setSnippet("Non délimitée");
                        ovs.add(mk);
                    }
                    continue;
                }
                delim++;
                List<GeoPoint> pts = new ArrayList<>();
                for (ExploitationMarker m : markers) pts.add(new GeoPoint(m.latitude, m.longitude));
                // Closes the ring when the first and last points differ, e.g. A,B,C becomes
                // A,B,C,A.
                if (!pts.get(0).equals(pts.get(pts.size() - 1))) pts.add(pts.get(0));
                // Only polygon vertices feed the bounding box used for the zoom.
                allPts.addAll(pts);

                Polygon pg = new Polygon();
                pg.setPoints(pts);
                // Alpha 80 out of 255 keeps the map tiles visible under the fill.
                pg.getFillPaint().setColor(Color.argb(80, 46, 204, 142));
                pg.getOutlinePaint().setColor(Color.rgb(13, 79, 60));
                pg.getOutlinePaint().setStrokeWidth(3f);
                pg.setTitle(e.nom_culture != null ? e.nom_culture : "—");
                pg.setSnippet(GeoUtils.fmtSuperficie(e.superficie_gps) + " | " + GeoUtils.fmtPerimetre(e.perimetre_mesuree));
                // Returning true marks the tap as handled after the info window opens.
                pg.setOnClickListener((poly, mv, ev) -> { poly.showInfoWindow(); return true; });
                ovs.add(pg);
            }

            // Final copy for lambda capture; the label reads e.g. "3/5 délimitée(s)", polygons
            // against all exploitations.
            final int nbDelim = delim;
            // The fragment may have been detached, or its view destroyed, during the load.
            android.app.Activity act = getActivity();
            if (act == null) return;
            act.runOnUiThread(() -> {
                // onDestroyView sets b to null, so results that arrive after the view is gone are
                // dropped here.
                if (b == null) return;
                // Évite les doublons si plusieurs chargements se chevauchent
                map.getOverlays().clear();
                map.getOverlays().addAll(ovs);
                if (!allPts.isEmpty()) {
                    // A scale of 1.2 leaves a margin around the shapes; any exception from the
                    // zoom is swallowed, so the overlays and the count still update.
                    try { map.zoomToBoundingBox(BoundingBox.fromGeoPoints(allPts).increaseByScale(1.2f), true); } catch (Exception ignored) {}
                }
                b.tvStatsDelim.setText(nbDelim + "/" + total + " délimitée(s)");
                map.invalidate();
            });
        }).start();
    }

    /**
     * Reloads on every resume so changes made elsewhere appear; the first display therefore loads
     * twice, and the clear in the UI callback stops the two results from stacking.
     */
    @Override public void onResume() { super.onResume(); map.onResume(); charger(); }
    @Override public void onPause() { super.onPause(); map.onPause(); }
    /**
     * Nulling b is what lets pending workers detect that the view was destroyed.
     */
    @Override public void onDestroyView() { super.onDestroyView(); if (map != null) map.onDetach(); b = null; }
}
