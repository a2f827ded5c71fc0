/*
 * Hosts an osmdroid map for field tracing: it feeds each GPS fix to the shared TraceManager and
 * the HUD, and mirrors the traced points into a local history table. onCreate takes the trace
 * manager and database from MapActivity and registers the camera launchers. onCreateView builds
 * the map, location overlay and GNSS callback, binds the views, and calls the setupMode and
 * setupMode_extra hooks. It then starts the no-fix watchdog, observes trace state to start or stop
 * a 30 s history snapshot loop, and begins network monitoring. Every history write goes through
 * one static single-thread executor, so writes run one at a time in submission order. The parcel
 * photo flow runs ouvrirPhotoParcelle, then an optional confirmation, the permission check, the
 * camera, and finally remplacerPhotoParcelle, with the pending exploitation and file path kept in
 * fields that survive recreation.
 */
package com.telbera.mapus_puasa.ui.map;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.telbera.mapus_puasa.R;
import com.telbera.mapus_puasa.data.AppDatabase;
import com.telbera.mapus_puasa.data.entity.Exploitation;
import com.telbera.mapus_puasa.data.entity.ExploitationMarker;
import com.telbera.mapus_puasa.data.entity.InfoEnqueteur;
import com.telbera.mapus_puasa.data.entity.InfosPersonnelles;
import com.telbera.mapus_puasa.data.entity.PhotoParcelle;
import com.telbera.mapus_puasa.data.entity.TraceHistory;
import com.telbera.mapus_puasa.manager.TraceManager;
import com.telbera.mapus_puasa.manager.TraceManager.TraceState;
import com.telbera.mapus_puasa.sync.SyncScheduler;
import com.telbera.mapus_puasa.sync.SyncStatusIndicator;
import com.telbera.mapus_puasa.tile.TileCacheManager;
import com.telbera.mapus_puasa.utils.AppConstants;
import com.telbera.mapus_puasa.utils.GeoUtils;
import com.telbera.mapus_puasa.utils.PhotoStamp;
import com.telbera.mapus_puasa.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.mylocation.GpsMyLocationProvider;
import org.osmdroid.views.overlay.mylocation.IMyLocationProvider;
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay;

/**
 * BaseMapFragment — tout ce qui est commun aux modes de cartographie terrain :
 *
 *  Cycle de vie osmdroid, GPS, HUD, boutons, indicateur réseau,
 *  photo de parcelle, synchronisation historique, watchdog GPS,
 *  bottom sheet détails exploitation.
 */
public abstract class BaseMapFragment extends Fragment {

    // ── Constantes ────────────────────────────────────────────────────────────
    private static final int  SNACK_MARGE_HAUT_PX    = 120;
    /**
     * Interval of the history snapshot loop; the first snapshot comes one full interval after
     * tracing starts, not immediately.
     */
    private static final long AUTO_SAVE_MS           = 30_000L;
    /**
     * Age of the last fix beyond which the watchdog warns; because checks run every 5 s and the
     * test is strict, the warning appears roughly 15 to 20 s after the last fix.
     */
    private static final long NO_FIX_TIMEOUT_MS      = 15_000L;
    private static final long NO_FIX_CHECK_INTERVAL_MS = 5_000L;

    /**
     * Obtained by casting requireActivity() in onCreate, so this fragment only works inside
     * MapActivity; it supplies the trace manager, the database and the tracing lock.
     */
    protected MapActivity      host;
    protected MapView          mapView;
    /**
     * Both draws the position and is the only path by which fixes reach traceManager and
     * onGpsUpdate.
     */
    protected MyLocationNewOverlay locationOverlay;
    protected AppDatabase      db;
    /**
     * Shared with the activity; its LiveData (state, message, satellites, points) drives most of
     * the UI below.
     */
    protected TraceManager     traceManager;

    // ── HUD ───────────────────────────────────────────────────────────────────
    protected TextView  tvPrecisionHud, tvLatHud, tvLngHud, tvPtsHud;
    protected TextView  tvSupHud, tvDistanceHud;
    protected View      cardResumeParcelle;
    protected TextView  tvResumeSuperficie, tvResumePerimetre;
    protected TextView  tvSatelliteHud;
    protected TextView  tvNetworkHud;
    /**
     * Gets the same colour resource as the precision text, as its background.
     */
    protected View      dotPrecision;

    // ── Boutons communs ───────────────────────────────────────────────────────
    protected Button btnStart, btnPause, btnContinue, btnStop, btnUndo, btnSave, btnReprendre, btnSync, btnRetour;
    /**
     * btnUndo and btnSupprimerTrace are null-checked in hideAllButtons, so layouts without them
     * are tolerated there; the other buttons are used without checks.
     */
    protected Button btnSupprimerTrace;
    protected FloatingActionButton fabNavigate, fabDetails;

    // ── Navigation ────────────────────────────────────────────────────────────
    protected int         niveau1Id    = -1;
    /**
     * Exploitation currently traced; while it is null synchroniserHistorique writes nothing.
     * niveau1Id keeps -1 unless set elsewhere, and is stored as-is in new history rows.
     */
    protected Exploitation exploitation = null;

    // ── Auto-sauvegarde historique ────────────────────────────────────────────
    private final Handler  autoSaveHandler  = new Handler(Looper.getMainLooper());
    /**
     * Non-null only while an auto-save loop is scheduled; stopAutoSave uses it to cancel the loop,
     * then clears it.
     */
    private Runnable       autoSaveRunnable = null;

    // ── Position pause ────────────────────────────────────────────────────────
    protected GeoPoint pausePosition      = null;
    /**
     * pausePosition and pauseAccuracy are the reference for verifierEcartReprise; they are read
     * here but not assigned in this class.
     */
    protected float    pauseAccuracy      = 0f;
    /**
     * Updated on every fix by onGpsUpdate, whatever its accuracy, and used as the current position
     * for the closure check.
     */
    protected GeoPoint dernierePositionConnue = null;
    protected float    derniereAccuracyConnue = 0f;
    /**
     * True only when accuracy is positive and within the current precision threshold; an accuracy
     * of 0 counts as not precise.
     */
    protected boolean  precisionOk        = false;

    // ── Watchdog GPS ──────────────────────────────────────────────────────────
    private final Handler  noFixHandler   = new Handler(Looper.getMainLooper());
    private Runnable       noFixWatchdog  = null;
    /**
     * Set at construction and reset when the watchdog starts, so before the first fix the timeout
     * counts from view creation.
     */
    private long           lastLocationTimestamp = System.currentTimeMillis();

    // ── Réseau + cache tuiles ─────────────────────────────────────────────────
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Kept so onDestroyView can unregister it; it stays null below API 24, where no callback is
     * registered.
     */
    private GnssStatus.Callback   gnssCallback;
    /**
     * Written from ConnectivityManager callbacks, which run on a framework thread, and read on the
     * main thread when deciding the tile offer and updating the HUD.
     */
    private boolean               networkAvailable = false;
    /**
     * Set when the offer is shown, so the tile download snackbar appears at most once per fragment
     * instance; it is not kept in saved state.
     */
    private boolean               tileOfferShown   = false;
    /**
     * Static and single-threaded: history writes from every instance run one after another in
     * submission order, so a full resync and a single point write never interleave.
     */
    private static final ExecutorService HISTO_EXEC = Executors.newSingleThreadExecutor();

    // ── Snackbar ──────────────────────────────────────────────────────────────
    protected Snackbar snackbar;

    // ── Photo de parcelle ─────────────────────────────────────────────────────
    // Exploitation et fichier en cours : posés juste avant le lancement de la
    // caméra et lus dans le callback ; gardés si l'activité est recréée entre-temps.
    private ActivityResultLauncher<String>        cameraPermLauncher;
    private ActivityResultLauncher<Intent>        cameraLauncher;
    /**
     * Path of the temp file handed to the camera; the result callback clears it as soon as the
     * result arrives, so one file is never processed twice.
     */
    private String                                photoPathEnCours;
    private Exploitation                          exploitPhotoEnCours;

    // ─────────────────────────────────────────────────────────────────────────
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pending photo state is restored first, because the camera result can arrive in a
        // recreated fragment, and its callback needs both values.
        if (savedInstanceState != null) {
            photoPathEnCours    = savedInstanceState.getString("photoPathEnCours");
            exploitPhotoEnCours = savedInstanceState.getParcelable("exploitPhotoEnCours");
        }
        // Activity Result launchers must be registered before the fragment is started, which is
        // why both are created here in onCreate.
        cameraPermLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                granted -> {
                    // On grant, the capture proceeds with the exploitation already held in
                    // exploitPhotoEnCours.
                    if (granted) lancerCameraParcelle();
                    else Toast.makeText(requireContext(), "Permission caméra refusée",
                            Toast.LENGTH_SHORT).show();
                });
        cameraLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // The path is read and cleared before any work is done; a null path means
                    // nothing is pending, and the result is ignored.
                    String path = photoPathEnCours;
                    photoPathEnCours = null;
                    if (path == null) return;
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        remplacerPhotoParcelle(path);
                    } else {
                        // A cancelled or failed capture removes the empty temp file made by
                        // createTempFile, so no orphan file is left in the pictures folder.
                        new File(path).delete();
                    }
                });

        // The cast throws unless the host is MapActivity; the trace manager and database taken
        // from it are the same instances the activity uses.
        host = (MapActivity) requireActivity();
        traceManager = host.getTraceManager();
        db = host.getDb();
        // Écran maintenu allumé pendant la cartographie
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Both values may be null and are restored as null; putParcelable requires Exploitation to
        // implement Parcelable.
        super.onSaveInstanceState(outState);
        outState.putString("photoPathEnCours", photoPathEnCours);
        outState.putParcelable("exploitPhotoEnCours", exploitPhotoEnCours);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_map, container, false);

        mapView = root.findViewById(R.id.mapView);
        // osmdroid sends this value as the HTTP User-Agent for tile requests, and OpenStreetMap
        // tile servers expect an identifying agent; the package name is used here.
        Configuration.getInstance().setUserAgentValue(requireContext().getPackageName());
        mapView.setTileSource(TileSourceFactory.MAPNIK);
        mapView.setMultiTouchControls(true);
        mapView.getController().setZoom(18.0);

        // Cache tuiles en mémoire
        Configuration.getInstance().setCacheMapTileCount((short) 9);
        Configuration.getInstance().setCacheMapTileOvershoot((short) 9);

        GpsMyLocationProvider gps = new GpsMyLocationProvider(requireContext());

        // Anonymous subclass, so each fix is routed through here in a fixed order: dropped when
        // detached or null, drawn by super, appended to the trace, then passed to onGpsUpdate for
        // the HUD and the distance checks.
        locationOverlay = new MyLocationNewOverlay(gps, mapView) {
            @Override
            public void onLocationChanged(Location loc, IMyLocationProvider src) {
                // Fixes can still arrive after the fragment is detached; the isAdded guard
                // protects the requireContext calls inside onGpsUpdate.
                if (!isAdded() || loc == null) return;
                super.onLocationChanged(loc, src);
                // The trace manager receives the full Location, including its accuracy, before the
                // HUD receives the reduced GeoPoint.
                traceManager.addLocation(loc);
                onGpsUpdate(new GeoPoint(loc.getLatitude(), loc.getLongitude()),
                        loc.getAccuracy());
            }
        };
        locationOverlay.enableMyLocation();

        // GnssStatus callbacks exist only from API 24; below that the satellite count is never
        // updated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocationManager locationManager = (LocationManager)
                    requireContext().getSystemService(Context.LOCATION_SERVICE);
            locationManager.registerGnssStatusCallback(
                    gnssCallback = new GnssStatus.Callback() {
                        @Override
                        public void onSatelliteStatusChanged(GnssStatus status) {
                            // Counts only satellites used in the current fix, not all visible
                            // ones; for example, 10 visible with 4 used gives 4.
                            int used = 0;
                            for (int i = 0; i < status.getSatelliteCount(); i++)
                                if (status.usedInFix(i)) used++;
                            traceManager.updateSatelliteCount(used);
                        }
                    },
                    new Handler(Looper.getMainLooper()));
        }

        // Follow mode keeps the map centred on each new fix until the user pans.
        locationOverlay.enableFollowLocation();
        mapView.getOverlays().add(locationOverlay);

        // osmdroid runs this on its own thread, which is why the camera move and the tile offer
        // are posted to the map view's UI thread.
        locationOverlay.runOnFirstFix(() -> {
            GeoPoint p = locationOverlay.getMyLocation();
            if (p != null) mapView.post(() -> {
                mapView.getController().animateTo(p);
                // The tile download is offered only if the network was up at that moment and the
                // offer has not been shown before.
                if (networkAvailable && !tileOfferShown) offerTileDownload(p);
            });
        });

        // Order matters here: setupButtons binds the shared views that setupMode and
        // setupMode_extra then use.
        setupButtons(root);
        setupMode();
        setupMode_extra(root);
        startNoFixWatchdog();

        // Null or empty messages are ignored; showSnack also drops a message while another
        // snackbar is visible.
        traceManager.getTraceMessage().observe(getViewLifecycleOwner(), msg -> {
            if (msg != null && !msg.isEmpty()) showSnack(msg);
        });

        // TRACING takes the activity lock and starts the snapshot loop; STOPPED and NEW_TRACE
        // release the lock and stop the loop; PAUSED only stops the loop and keeps the lock.
        traceManager.getTraceState().observe(getViewLifecycleOwner(), state -> {
            if (state == TraceState.TRACING) {
                host.enableTracingLock();
                startAutoSave();
            } else if (state == TraceState.STOPPED || state == TraceState.NEW_TRACE) {
                host.disableTracingLock();
                stopAutoSave();
            }
            if (state == TraceState.PAUSED) stopAutoSave();
        });

        // Colour bands: 6 or more gives status_ok, 3 to 5 gives gold, fewer than 3 gives red; for
        // example, 4 satellites show gold.
        traceManager.getSatelliteCount().observe(getViewLifecycleOwner(), count -> {
            if (tvSatelliteHud == null) return;
            tvSatelliteHud.setText("Sat: " + count);
            int col = count >= 6 ? R.color.status_ok
                    : count >= 3 ? R.color.gold : R.color.red;
            tvSatelliteHud.setTextColor(requireContext().getColor(col));
        });

        // Runs after setupButtons so that tvNetworkHud is bound before the first updateNetworkHud.
        setupNetworkMonitor();
        return root;
    }

    // ── Badge de synchronisation ──────────────────────────────────────────────
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tied to the view lifecycle owner, so the sync chip stops updating when the view is
        // destroyed.
        SyncStatusIndicator.attach(getViewLifecycleOwner(),
                view.findViewById(R.id.tvSyncChip));
    }

    // ── Auto-sauvegarde historique ────────────────────────────────────────────
    private void startAutoSave() {
        // Any previous loop is cancelled first, so repeated TRACING emissions never stack several
        // loops.
        stopAutoSave();
        autoSaveRunnable = new Runnable() {
            @Override public void run() {
                onAutoSave();
                // Reschedules itself after every run; only stopAutoSave ends the loop.
                autoSaveHandler.postDelayed(this, AUTO_SAVE_MS);
            }
        };
        autoSaveHandler.postDelayed(autoSaveRunnable, AUTO_SAVE_MS);
    }

    private void stopAutoSave() {
        if (autoSaveRunnable != null) {
            autoSaveHandler.removeCallbacks(autoSaveRunnable);
            autoSaveRunnable = null;
        }
    }

    /**
     * Hook called by the loop; the default performs a full history resync.
     */
    protected void onAutoSave() {
        synchroniserHistorique();
    }

    protected void synchroniserHistorique() {
        // Both checks are needed because the method is also called from onPause, which can run
        // before an exploitation is chosen.
        if (exploitation == null || traceManager == null) return;
        // Ne synchroniser que pendant un tracé actif ou en pause
        TraceState s = traceManager.getTraceState().getValue();
        // Only an active or paused trace is written; in any other state the stored history is left
        // as it is.
        if (s != TraceState.TRACING && s != TraceState.PAUSED) return;
        List<GeoPoint> pts = traceManager.getTracePoints().getValue();
        if (pts == null || pts.isEmpty()) return;

        // The copy is taken on the main thread, so the background write sees a fixed list even if
        // new points arrive meanwhile.
        final List<GeoPoint>  copie  = new ArrayList<>(pts);
        final List<Float>     precs  = traceManager.getAccuracies();
        // The ids are captured now, so a later change of exploitation or niveau1Id does not affect
        // this write.
        final int exploitId = exploitation.exploitation_id;
        final int niv1      = niveau1Id;

        HISTO_EXEC.execute(() -> {
            // Inside one Room transaction, deleteFromOrdre is called with the point count, then
            // every index from 0 to n-1 is upserted through ecrireHistorique; readers see either
            // the old set or the new one.
            db.runInTransaction(() -> {
                db.traceHistoryDao().deleteFromOrdre(exploitId, copie.size());
                for (int i = 0; i < copie.size(); i++) {
                    // The accuracy list may be shorter than the point list; missing entries are
                    // written as 0. For example, 5 points with 3 accuracies give 0 for indices 3
                    // and 4.
                    Float pr = i < precs.size() ? precs.get(i) : null;
                    ecrireHistorique(exploitId, niv1, i,
                            copie.get(i).getLatitude(),
                            copie.get(i).getLongitude(),
                            pr != null ? pr : 0f);
                }
            });
        });
    }

    // ── Réseau ────────────────────────────────────────────────────────────────
    private void setupNetworkMonitor() {
        ConnectivityManager cm = (ConnectivityManager)
                requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager, networkAvailable stays false and the tile offer is never
        // shown.
        if (cm == null) return;

        // Vérifier l'état au démarrage
        Network activeNetwork = cm.getActiveNetwork();
        // The initial state is read synchronously; without an active network, networkAvailable
        // keeps its default of false.
        if (activeNetwork != null) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(activeNetwork);
            networkAvailable = caps != null &&
                    caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        updateNetworkHud();

        // Écouter les changements
        networkCallback = new ConnectivityManager.NetworkCallback() {
            // Both callbacks run on a ConnectivityManager thread, so the HUD work is posted to the
            // UI thread, and only while the fragment is attached.
            @Override public void onAvailable(Network network) {
                networkAvailable = true;
                if (isAdded()) requireActivity().runOnUiThread(() -> updateNetworkHud());
            }
            @Override public void onLost(Network network) {
                networkAvailable = false;
                if (isAdded()) requireActivity().runOnUiThread(() -> {
                    updateNetworkHud();
                    showSnack("📡 Réseau perdu — la synchronisation nécessite internet");
                });
            }
        };

        // Only networks with internet capability are reported; the callback is unregistered in
        // onDestroyView.
        cm.registerNetworkCallback(
                new NetworkRequest.Builder()
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .build(),
                networkCallback);
    }

    private void updateNetworkHud() {
        // Layouts without the network view simply show nothing.
        if (tvNetworkHud == null) return;
        tvNetworkHud.setText(networkAvailable ? "🟢" : "🔴");
    }

    /**
     * Exposes the flag kept by the network callbacks; the value can lag a network change slightly,
     * since the callbacks update it asynchronously.
     */
    public boolean isNetworkAvailable() { return networkAvailable; }

    // ── Boutons communs ───────────────────────────────────────────────────────
    private void setupButtons(View root) {
        // Views are looked up in the shared fragment_map layout; an id absent from the layout
        // yields null, which only some HUD methods check.
        btnStart           = root.findViewById(R.id.btnStart);
        btnPause           = root.findViewById(R.id.btnPause);
        btnContinue        = root.findViewById(R.id.btnContinue);
        btnStop            = root.findViewById(R.id.btnStop);
        btnSave            = root.findViewById(R.id.btnSave);
        btnReprendre       = root.findViewById(R.id.btnReprendre);
        btnSync            = root.findViewById(R.id.btnSync);
        btnRetour          = root.findViewById(R.id.btnRetour);
        btnUndo            = root.findViewById(R.id.btnUndo);
        btnSupprimerTrace  = root.findViewById(R.id.btnSupprimerTrace);
        fabNavigate        = root.findViewById(R.id.fabNavigate);
        fabDetails         = root.findViewById(R.id.fabDetails);

        tvPrecisionHud     = root.findViewById(R.id.tvPrecisionHud);
        tvLatHud           = root.findViewById(R.id.tvLatHud);
        tvLngHud           = root.findViewById(R.id.tvLngHud);
        tvPtsHud           = root.findViewById(R.id.tvPtsHud);
        tvSupHud           = root.findViewById(R.id.tvSupHud);
        tvDistanceHud      = root.findViewById(R.id.tvDistanceHud);
        cardResumeParcelle = root.findViewById(R.id.cardResumeParcelle);
        tvResumeSuperficie = root.findViewById(R.id.tvResumeSuperficie);
        tvResumePerimetre  = root.findViewById(R.id.tvResumePerimetre);
        tvSatelliteHud     = root.findViewById(R.id.tvSatelliteHud);
        tvNetworkHud      = root.findViewById(R.id.tvNetworkHud);
        dotPrecision       = root.findViewById(R.id.dotPrecision);

        // Recentrer sur la position actuelle
        fabNavigate.setOnClickListener(v -> {
            // getMyLocation is null until the first fix, and the tap does nothing then.
            GeoPoint p = locationOverlay.getMyLocation();
            if (p != null) mapView.getController().animateTo(p);
        });
    }

    /**
     * Resets every mode button to GONE, so that mode code can show just the ones it needs.
     */
    protected void hideAllButtons() {
        btnStart.setVisibility(View.GONE);
        btnPause.setVisibility(View.GONE);
        btnContinue.setVisibility(View.GONE);
        btnStop.setVisibility(View.GONE);
        btnSave.setVisibility(View.GONE);
        btnReprendre.setVisibility(View.GONE);
        btnSync.setVisibility(View.GONE);
        btnRetour.setVisibility(View.GONE);
        if (btnUndo != null) btnUndo.setVisibility(View.GONE);
        if (btnSupprimerTrace != null) btnSupprimerTrace.setVisibility(View.GONE);
    }

    // ── Bottom sheet détails exploitation ─────────────────────────────────────
    /**
     * Affiche les détails de l'exploitation (ménage, localité, culture,
     * superficies, périmètre, photo) dans une bottom sheet.
     */
    protected void showExploitBottomSheet(InfosPersonnelles ip, InfoEnqueteur ie, Exploitation e) {
        // A late call after detach would make requireContext throw, so it returns instead.
        if (!isAdded()) return;
        BottomSheetDialog d = new BottomSheetDialog(requireContext(), R.style.ThemeOverlay_Puasa_BottomSheetDialog);
        View sheet = LayoutInflater.from(requireContext()).inflate(R.layout.map_details_bottomsheet, null);
        d.setContentView(sheet);
        // Must be set before show(), because the expansion happens in the show listener.
        etendreSheet(d);

        View btnFermer = sheet.findViewById(R.id.btnFermerSheet);
        if (btnFermer != null) btnFermer.setOnClickListener(v -> d.dismiss());

        if (e != null) {
            // The subtitle adds the culture name only when it is present, for example
            // "Exploitation 2 · <culture>".
            setText(sheet, R.id.tvSheetSubtitle, "Exploitation " + e.occurrence
                    + (e.nom_culture != null && !e.nom_culture.isEmpty() ? " · " + e.nom_culture : ""));
        }

        // Two decimals with grouping, using the default locale's separators.
        DecimalFormat df = new DecimalFormat("#,##0.00");
        setText(sheet, R.id.txtMenageName, ip != null && ip.nom_prenom != null ? ip.nom_prenom : "—");
        setText(sheet, R.id.txtContactMenage, ip != null && ip.contact != null ? ip.contact : "—");
        setText(sheet, R.id.localisationParcelle, ie != null && ie.nom_localite != null ? ie.nom_localite : "—");
        if (e != null) {
            setText(sheet, R.id.idParcelle, "Exploitation " + e.occurrence);
            setText(sheet, R.id.cultureParcelle, e.nom_culture != null ? e.nom_culture : "—");
            setText(sheet, R.id.txtSuperficieDeclaree,
                    e.conv_unite != null && e.conv_unite.intValue() > 0 ? df.format(e.conv_unite) + " m²" : "—");
            setText(sheet, R.id.txtPerimetre,
                    e.perimetre_mesuree > 0 ? df.format(e.perimetre_mesuree) + " m" : "—");
            setText(sheet, R.id.txtSuperficie,
                    e.superficie_gps > 0 ? df.format(e.superficie_gps) + " m²" : "—");
            // Hectares are m² divided by 10 000 with four decimals; for example, 2 500 m² gives
            // 0.2500 ha, and any area under 100 m² shows "< 0,01 ha".
            double sup = e.superficie_gps;
            setText(sheet, R.id.txtSuperficieHectar,
                    sup > 0
                            ? (sup < 100 ? "< 0,01 ha" : new DecimalFormat("#,##0.0000").format(sup / 10000.0) + " ha")
                            : "—");
        }

        // The thumbnail loads asynchronously, so the sheet can appear first without its photo.
        chargerPhotoSheet(sheet, d, e);
        d.show();

        // Fond transparent : le layout de la sheet porte son propre fond
        View conteneur = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        // Looked up after show(), once the dialog has created its container; making it transparent
        // lets the sheet layout's own background show.
        if (conteneur != null) conteneur.setBackgroundColor(Color.TRANSPARENT);
    }

    // Ouvre la sheet directement en pleine hauteur
    protected static void etendreSheet(BottomSheetDialog d) {
        // With skipCollapsed, dragging down dismisses the sheet instead of stopping at the
        // collapsed height.
        d.setOnShowListener(x -> {
            BottomSheetBehavior<FrameLayout> b = d.getBehavior();
            b.setSkipCollapsed(true);
            b.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
    }

    // Miniature de la dernière photo de parcelle, chargée hors du thread principal
    private void chargerPhotoSheet(View sheet, BottomSheetDialog d, Exploitation e) {
        // Without an exploitation, the photo area keeps its layout defaults and the manage button
        // has no listener.
        if (e == null) return;
        ImageView img = sheet.findViewById(R.id.imgPhotoParcelle);
        TextView etat = sheet.findViewById(R.id.tvPhotoParcelleEtat);
        View btn = sheet.findViewById(R.id.btnGererPhotoParcelle);
        if (btn != null) {
            // The sheet is dismissed before the photo flow starts, so a confirmation dialog or the
            // camera is not stacked over it.
            btn.setOnClickListener(v -> {
                d.dismiss();
                ouvrirPhotoParcelle(e);
            });
        }
        // A plain thread runs the DAO query and the decode; the UI update is skipped when the
        // fragment has been detached in the meantime.
        new Thread(() -> {
            PhotoParcelle p = db.photoParcelleDao().getLatest(e.exploitation_id);
            if (p == null || p.chemin_local == null) return;
            BitmapFactory.Options o = new BitmapFactory.Options();
            // Decodes at a quarter of the width and height, a sixteenth of the pixels; for
            // example, a 4000 × 3000 photo becomes 1000 × 750.
            o.inSampleSize = 4;
            Bitmap thumb = BitmapFactory.decodeFile(p.chemin_local, o);
            // A file that is missing or unreadable makes decodeFile return null, and the
            // placeholder stays.
            if (thumb == null || !isAdded()) return;
            requireActivity().runOnUiThread(() -> {
                img.setImageBitmap(thumb);
                if (etat != null) etat.setText("Photo enregistrée");
                // A tap opens the same file at full resolution.
                img.setOnClickListener(v -> showFullscreenPhoto(p.chemin_local));
            });
        }).start();
    }

    private void showFullscreenPhoto(String filePath) {
        if (!isAdded()) return;
        // A full-screen dialog with no title bar; tapping the image or the close button dismisses
        // it.
        Dialog dialog = new Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_photo_fullscreen, null);
        dialog.setContentView(view);
        ImageView imgFull = view.findViewById(R.id.imgFullscreen);
        view.findViewById(R.id.btnCloseFullscreen).setOnClickListener(v -> dialog.dismiss());
        imgFull.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        // Full resolution is decoded off the main thread; the dialog shows empty until the decode
        // ends.
        new Thread(() -> {
            Bitmap full = BitmapFactory.decodeFile(filePath);
            if (full != null && isAdded()) {
                requireActivity().runOnUiThread(() -> imgFull.setImageBitmap(full));
            }
        }).start();
    }

    // ── Enregistrement historique ─────────────────────────────────────────────
    protected void saveHistoryPoint(int exploitId, int niv1Id, int ordre,
                                    double lat, double lng, float precision) {
        // Queued behind any pending full resync on the same executor, so point writes and resyncs
        // keep their order.
        HISTO_EXEC.execute(() ->
                ecrireHistorique(exploitId, niv1Id, ordre, lat, lng, precision));
    }

    private void ecrireHistorique(int exploitId, int niv1Id, int ordre,
                                  double lat, double lng, float precision) {
        // Upsert keyed by exploitation and ordre: for an existing row, updatePoint receives only
        // the coordinates and precision, and the other columns are not passed.
        if (db.traceHistoryDao().countByOrdre(exploitId, ordre) > 0) {
            db.traceHistoryDao().updatePoint(exploitId, ordre, lat, lng, precision);
        } else {
            TraceHistory h = new TraceHistory();
            h.exploitation_id = exploitId;
            h.niveau_1_id     = niv1Id;
            h.ordre_marker    = ordre;
            h.latitude        = lat;
            h.longitude       = lng;
            h.precision_gps   = precision;
            h.source          = "GPS";
            // The timestamp uses the device's local time and default locale.
            h.date_creation   = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
            // 0 marks the row as not yet uploaded.
            h.synced          = 0;
            db.traceHistoryDao().insert(h);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The full trace is flushed to history whenever the screen is paused, on top of the 30 s
        // loop.
        synchroniserHistorique();
    }

    // ── GPS et HUD ────────────────────────────────────────────────────────────
    protected void onGpsUpdate(GeoPoint pos, float accuracy) {
        // Each fix resets the watchdog's clock, whatever its accuracy.
        lastLocationTimestamp = System.currentTimeMillis();

        dernierePositionConnue = pos;
        derniereAccuracyConnue = accuracy;
        float seuilPrecision = traceManager.getSeuilPrecisionActuel();
        // For example, with a threshold of 10 m, an accuracy of 8 m is precise, while 12 m or 0 is
        // not.
        precisionOk = accuracy > 0 && accuracy <= seuilPrecision;
        // The resume distance is re-checked on every fix, so the Continue button tracks the user's
        // movement live.
        verifierEcartReprise(pos);

        // The start button hook is refreshed only while that button is on screen.
        if (btnStart != null && btnStart.getVisibility() == View.VISIBLE)
            majBoutonDemarrer();

        // Without HUD views the display part is skipped; the state fields above are already
        // updated.
        if (tvPrecisionHud == null) return;

        float seuilRejet = traceManager.getSeuilRejetActuel();
        // Colour bands: up to seuilPrecision gives status_ok, up to seuilRejet gives gold,
        // anything beyond gives red. For example, with 10 and 25 m, 8 m shows ok, 18 m gold and 30
        // m red.
        int col = accuracy <= seuilPrecision ? R.color.status_ok
                : accuracy <= seuilRejet      ? R.color.gold
                : R.color.red;
        // Shows the accuracy against the rejection threshold, for example "8.4 / 25m"; the format
        // uses the default locale's decimal separator.
        tvPrecisionHud.setText(String.format("%.1f / %.0fm", accuracy, seuilRejet));
        tvPrecisionHud.setTextColor(requireContext().getColor(col));
        if (dotPrecision != null)
            dotPrecision.setBackgroundResource(col);

        // Degrees are shown without sign plus a hemisphere letter, with O for west; for example,
        // -12.34567 becomes 12.3457°S.
        String latHem = pos.getLatitude()  >= 0 ? "N" : "S";
        String lngHem = pos.getLongitude() >= 0 ? "E" : "O";
        tvLatHud.setText(String.format("%.4f°%s", Math.abs(pos.getLatitude()),  latHem));
        tvLngHud.setText(String.format("%.4f°%s", Math.abs(pos.getLongitude()), lngHem));
    }

    // ── Watchdog GPS — message si aucun fix depuis 15 s ───────────────────────
    private void startNoFixWatchdog() {
        // The clock is reset, so the first warning cannot fire before the full timeout has passed
        // since view creation.
        lastLocationTimestamp = System.currentTimeMillis();
        noFixWatchdog = new Runnable() {
            @Override public void run() {
                // The isAdded check skips the warning while detached, but the loop keeps
                // rescheduling.
                if (isAdded() && System.currentTimeMillis() - lastLocationTimestamp > NO_FIX_TIMEOUT_MS) {
                    showSnack("⚠️ Aucun signal GPS depuis 15 s — vérifiez le signal ou déplacez-vous à ciel ouvert");
                }
                // Reposts every 5 s whether or not it warned; only stopNoFixWatchdog in
                // onDestroyView ends it.
                noFixHandler.postDelayed(this, NO_FIX_CHECK_INTERVAL_MS);
            }
        };
        noFixHandler.postDelayed(noFixWatchdog, NO_FIX_CHECK_INTERVAL_MS);
    }

    private void stopNoFixWatchdog() {
        // Clearing the field lets a later start create a fresh runnable.
        if (noFixWatchdog != null) {
            noFixHandler.removeCallbacks(noFixWatchdog);
            noFixWatchdog = null;
        }
    }

    // ── Hooks overridables ────────────────────────────────────────────────────
    protected void majBoutonDemarrer() {}

    /**
     * Enables Continue only when the current fix is close enough to where the trace was paused,
     * and dims it with a distance hint otherwise.
     */
    private void verifierEcartReprise(GeoPoint pos) {
        if (btnContinue == null || pausePosition == null) return;
        if (traceManager.getTraceState().getValue() != TraceState.PAUSED) return;
        // Acts only while paused and with Continue on screen; in any other state the button is
        // left as it is.
        if (btnContinue.getVisibility() != View.VISIBLE) return;

        double  ecart = GeoUtils.distance(pausePosition, pos);
        // The tolerance is the larger of a fixed maximum and both accuracies plus a margin, so
        // poor fixes widen it; for example, accuracies of 8 m and 12 m give 20 m plus the margin,
        // used only if that exceeds PAUSE_RESUME_MAX_ECART_M.
        double  seuil = Math.max(AppConstants.PAUSE_RESUME_MAX_ECART_M,
                pauseAccuracy + derniereAccuracyConnue + AppConstants.PAUSE_RESUME_MARGE_ACCURACY_M);
        boolean ok    = ecart <= seuil;

        btnContinue.setEnabled(ok);
        btnContinue.setAlpha(ok ? 1.0f : 0.5f);
        // When too far away, the label shows both numbers, for example "Rapprochez-vous (34 m /
        // seuil 25 m)".
        btnContinue.setText(ok
                ? "▶ Continuer"
                : String.format(Locale.getDefault(),
                        "Rapprochez-vous (%.0f m / seuil %.0f m)", ecart, seuil));
    }

    /**
     * Requires a non-empty pts list, as get(0) throws otherwise. With no fix seen yet, the last
     * trace point stands in for the position.
     */
    protected boolean cloturePossible(List<GeoPoint> pts) {
        GeoPoint positionActuelle = dernierePositionConnue != null
                ? dernierePositionConnue : pts.get(pts.size() - 1);
        double ecart = GeoUtils.distance(pts.get(0), positionActuelle);
        // The tolerance is the larger of CLOTURE_MAX_ECART_M and the current accuracy plus a
        // margin; only the latest fix's accuracy counts here.
        double seuil = Math.max(AppConstants.CLOTURE_MAX_ECART_M,
                derniereAccuracyConnue + AppConstants.CLOTURE_MARGE_ACCURACY_M);
        if (ecart > seuil) {
            // The toast shows the remaining distance to the first point, and the caller receives
            // false.
            ToastUtils.showTop(requireContext(),
                    String.format(Locale.getDefault(),
                            "Rapprochez-vous du point de départ pour fermer le contour (%.0f m restants)",
                            ecart),
                    Toast.LENGTH_LONG);
            return false;
        }
        return true;
    }

    // Affiche aussi le nombre de points rejetés par le filtre
    protected void updateHudPoints(int nbPts, double distM, double supM2, int nbRejected) {
        if (tvPtsHud == null) return;
        tvPtsHud.setText(String.valueOf(nbPts));
        if (tvDistanceHud != null) {
            String dist = String.format("%.0f m", distM);
            // The rejected count is appended only when it is positive, for example "152 m  🚫3".
            tvDistanceHud.setText(nbRejected > 0
                    ? dist + "  🚫" + nbRejected : dist);
        }
        // A zero area hides the view instead of showing an empty value.
        tvSupHud.setText(supM2 > 0 ? GeoUtils.fmtSuperficie(supM2) : "");
        tvSupHud.setVisibility(supM2 > 0 ? View.VISIBLE : View.GONE);
    }

    protected void showResumeFixe(double supM2, double perM) {
        // Layouts without the summary card skip it entirely; the two texts are optional on their
        // own.
        if (cardResumeParcelle == null) return;
        cardResumeParcelle.setVisibility(View.VISIBLE);
        if (tvResumeSuperficie != null)
            tvResumeSuperficie.setText(GeoUtils.fmtSuperficie(supM2));
        if (tvResumePerimetre != null)
            tvResumePerimetre.setText(GeoUtils.fmtPerimetre(perM));
    }

    protected void updateHudPoints(int nbPts, double distM, double supM2) {
        // Callers without a filter count go through here, and no rejected suffix is shown.
        updateHudPoints(nbPts, distM, supM2, 0);
    }

    // ── Téléchargement tuiles ─────────────────────────────────────────────────
    private void offerTileDownload(GeoPoint pos) {
        if (!isAdded() || getView() == null) return;
        // Set before the snackbar is shown, so the offer is never repeated, even if the user
        // ignores it.
        tileOfferShown = true;
        Snackbar.make(getView(), "📍 Position GPS fixée", Snackbar.LENGTH_LONG)
                .setAction("📥 Télécharger zone", v -> downloadTiles(pos))
                .show();
    }

    private void downloadTiles(GeoPoint pos) {
        if (!isAdded() || getView() == null) return;

        // Indefinite duration: it stays until the success or error callback dismisses it.
        Snackbar prog = Snackbar.make(getView(), "📥 Téléchargement tuiles…",
                Snackbar.LENGTH_INDEFINITE);
        prog.show();

        // Texte du Snackbar, mis à jour avec la progression
        View   snackRoot = prog.getView();
        // The snackbar's inner text view is reused to show the running "done/total" count instead
        // of creating new snackbars.
        TextView tvProgress = snackRoot.findViewById(
                com.google.android.material.R.id.snackbar_text);

        TileCacheManager.downloadAroundPoint(requireContext(), mapView, pos,
                new TileCacheManager.DownloadCallback() {
            // Each callback checks isAdded and then moves to the UI thread, as progress may be
            // reported off the main thread.
            @Override public void onProgress(int done, int total) {
                if (!isAdded()) return;
                requireActivity().runOnUiThread(() -> {
                    if (tvProgress != null)
                        tvProgress.setText("📥 Tuiles : " + done + "/" + total);
                });
            }
            @Override public void onSuccess(int total) {
                if (!isAdded()) return;
                requireActivity().runOnUiThread(() -> {
                    prog.dismiss();
                    // Goes through showSnack, so it is dropped if another snackbar is still
                    // visible at that moment.
                    showSnack("✓ " + total + " tuiles en cache — carte disponible hors ligne");
                });
            }
            @Override public void onError(String reason) {
                if (!isAdded()) return;
                requireActivity().runOnUiThread(() -> {
                    prog.dismiss();
                    showSnack("⚠️ Cache tuiles : " + reason);
                });
            }
        });
    }

    // ── Snackbar ──────────────────────────────────────────────────────────────
    protected void showSnack(String msg) {
        // One snackbar at a time: a message arriving while another is visible is dropped, not
        // queued.
        if (getView() == null) return;
        if (snackbar != null && snackbar.isShown()) return;
        snackbar = Snackbar.make(getView(), msg, Snackbar.LENGTH_SHORT);
        View view = snackbar.getView();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Moves the snackbar to the top with a 120 px margin, in raw pixels, for either parent
        // type; any other layout params keep the default bottom placement.
        if (lp instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams clp = (CoordinatorLayout.LayoutParams) lp;
            clp.gravity = Gravity.TOP;
            clp.topMargin = SNACK_MARGE_HAUT_PX;
        } else if (lp instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) lp;
            flp.gravity = Gravity.TOP;
            flp.topMargin = SNACK_MARGE_HAUT_PX;
        }
        view.setLayoutParams(lp);
        TextView tv = view.findViewById(com.google.android.material.R.id.snackbar_text);
        // Up to five lines, so the long GPS and network warnings are not cut short.
        tv.setMaxLines(5);
        tv.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        snackbar.show();
    }

    // =========================================================================
    // Photo de parcelle — une seule photo par exploitation. Une photo existante
    // n'est remplacée qu'après une confirmation qui présente ses métadonnées.
    // =========================================================================

    protected void ouvrirPhotoParcelle(@Nullable Exploitation e) {
        if (e == null || !isAdded()) return;
        // The exploitation is stored before any asynchronous step, because the permission and
        // camera callbacks read it from this field.
        exploitPhotoEnCours = e;
        new Thread(() -> {
            PhotoParcelle existante = db.photoParcelleDao().getLatest(e.exploitation_id);
            // The existing photo and its contour distance are computed off the main thread, as
            // both need database queries.
            double dist = distancePhotoContourM(e, existante);
            if (!isAdded()) return;
            requireActivity().runOnUiThread(() -> {
                // With no photo yet the camera opens at once; otherwise the user must confirm the
                // replacement.
                if (existante == null) demarrerPriseCamera();
                else confirmerRemplacementPhoto(existante, dist);
            });
        }).start();
    }

    private void confirmerRemplacementPhoto(PhotoParcelle existante, double dist) {
        if (!isAdded()) return;
        // "Conserver" has no listener, so it only closes the dialog; the existing photo and row
        // stay untouched.
        new AlertDialog.Builder(requireContext())
                .setTitle("Une photo existe déjà")
                .setMessage("Une photo de cette parcelle a déjà été prise.\n\n"
                        + detailsPhoto(existante, dist)
                        + "\n\nVoulez-vous la remplacer par une nouvelle photo ?")
                .setPositiveButton("Remplacer", (dialog, which) -> demarrerPriseCamera())
                .setNegativeButton("Conserver", null)
                .show();
    }

    private void demarrerPriseCamera() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            lancerCameraParcelle();
        } else {
            // The result arrives in cameraPermLauncher's callback, which launches the camera on
            // grant.
            cameraPermLauncher.launch(Manifest.permission.CAMERA);
        }
    }

    private void lancerCameraParcelle() {
        Exploitation e = exploitPhotoEnCours;
        // Null when no photo flow is in progress, for example after a state restore without a
        // saved exploitation.
        if (e == null) return;
        try {
            // Horodatage + fraction de nanoTime — évite une collision de nom si
            // deux photos sont prises à la même seconde.
            String ts = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date())
                    + "_" + (System.nanoTime() % 1_000_000);
            File dir = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // The file name combines the exploitation id with the timestamp and a nanoTime
            // remainder from 0 to 999 999; createTempFile also inserts its own random digits
            // before ".jpg".
            File f = File.createTempFile("PUASA_" + e.exploitation_id + "_" + ts, ".jpg", dir);
            // Stored before the launch, so the result callback and onSaveInstanceState know which
            // file is pending.
            photoPathEnCours = f.getAbsolutePath();
            // The authority must match the FileProvider declared in the manifest,
            // "<package>.fileprovider".
            Uri uri = FileProvider.getUriForFile(requireContext(),
                    requireContext().getPackageName() + ".fileprovider", f);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Gives the camera app write access to the content URI; the camera writes the image
            // straight into the file.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cameraLauncher.launch(intent);
        } catch (IOException ex) {
            // Shown when the temp file cannot be created, and the camera is not launched.
            Toast.makeText(requireContext(), "Erreur création fichier photo",
                    Toast.LENGTH_SHORT).show();
        }
    }

    // Incruste l'identité géographique sur la photo (PhotoStamp.apply) puis
    // remplace l'éventuelle photo précédente : ancien fichier et ancienne ligne
    // locale supprimés, nouvelle ligne insérée.
    private void remplacerPhotoParcelle(String path) {
        Exploitation e = exploitPhotoEnCours;
        if (e == null) return;
        // Position et précision capturées sur le thread principal
        final GeoPoint point      = locationOverlay != null ? locationOverlay.getMyLocation() : null;
        // Position and accuracy are read on the main thread when the result arrives, not at the
        // moment the shutter fired; without a fix both stay null.
        final Location lastFix    = locationOverlay != null ? locationOverlay.getLastFix()    : null;
        final Float precision     = (lastFix != null && lastFix.hasAccuracy())
                ? lastFix.getAccuracy() : null;
        final Date quand = new Date();
        new Thread(() -> {
            // Département et localité de l'enquêteur pour l'incrustation
            InfoEnqueteur ie = db.infoEnqueteurDao().getByNiveau1(e.niveau_1_id);
            // The location, accuracy, department, locality and occurrence are passed to
            // PhotoStamp.apply before any database change, so the stored file already carries
            // them.
            PhotoStamp.apply(path,
                    point != null ? point.getLatitude() : null,
                    point != null ? point.getLongitude() : null,
                    precision, "Parcelle",
                    ie != null ? ie.nom_departement : null,
                    ie != null ? ie.nom_localite    : null,
                    e.occurrence, quand);
            // Every older file except the new path is deleted, then all rows for the exploitation
            // are removed, so only one row per exploitation remains after the insert.
            List<PhotoParcelle> anciennes = db.photoParcelleDao().getByExploit(e.exploitation_id);
            for (PhotoParcelle ancienne : anciennes) {
                if (ancienne.chemin_local != null && !ancienne.chemin_local.equals(path)) {
                    new File(ancienne.chemin_local).delete();
                }
            }
            db.photoParcelleDao().deleteByExploit(e.exploitation_id);
            PhotoParcelle p = new PhotoParcelle();
            p.exploitation_id = e.exploitation_id;
            p.niveau_1_id     = e.niveau_1_id;
            p.chemin_local    = path;
            p.date_prise      = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
            // Without a fix, latitude and longitude stay null, so the distance is -1 and the
            // details say "Position: non disponible".
            if (point != null) { p.latitude = point.getLatitude(); p.longitude = point.getLongitude(); }
            db.photoParcelleDao().insert(p);
            // Exploitation déjà délimitée : horodatage mis à jour
            if (e.statut_delimitation >= AppConstants.STATUS_DELIMITE) {
                db.exploitationDao().touch(e.exploitation_id,
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
            }
            // Returns -1 when the photo has no position or the exploitation has no markers; the
            // title then stays "Photo enregistrée" and no distance line is shown.
            double distContour = distancePhotoContourM(e, p);
            // When detached by now the row is saved, but no sync is requested and no dialog is
            // shown.
            if (!isAdded()) return;
            // Synchronisation immédiate
            SyncScheduler.requestSync(requireContext().getApplicationContext());
            requireActivity().runOnUiThread(() -> {
                onPhotoParcellePrise();
                // Au-delà de 50 m du contour, la photo est signalée hors site
                String titre = distContour > AppConstants.PHOTO_HORS_SITE_SEUIL_M
                        ? "⚠ Photo prise hors site"
                        : "✓ Photo enregistrée";
                // The title switches to the hors-site warning only when the distance exceeds
                // PHOTO_HORS_SITE_SEUIL_M.
                new AlertDialog.Builder(requireContext())
                        .setTitle(titre)
                        .setMessage(detailsPhoto(p, distContour))
                        .setPositiveButton("OK", null)
                        .show();
            });
        }).start();
    }

    // Distance MINIMALE entre la position de la photo et les sommets ordonnés
    // enregistrés pour cette exploitation (GeoUtils.distance).
    // -1 si l'exploitation, la photo ou sa position manque, ou si
    // l'exploitation n'a pas encore de marqueurs.
    protected double distancePhotoContourM(Exploitation e, PhotoParcelle p) {
        // Measured to the stored vertices only, not to the edges or the interior; for example,
        // vertices at 30 m, 12 m and 80 m give 12.
        if (e == null || p == null || p.latitude == null || p.longitude == null) return -1;
        List<ExploitationMarker> mk = db.exploitationMarkerDao()
                .getByExploitOrdered(e.exploitation_id);
        if (mk == null || mk.isEmpty()) return -1;
        GeoPoint lieu = new GeoPoint(p.latitude, p.longitude);
        // Starts at MAX_VALUE, so the first vertex always replaces it.
        double min = Double.MAX_VALUE;
        for (ExploitationMarker m : mk) {
            min = Math.min(min, GeoUtils.distance(lieu, new GeoPoint(m.latitude, m.longitude)));
        }
        return min;
    }

    // Résumé des métadonnées d'une photo — date, position, taille et poids du
    // fichier, distance au contour et état d'envoi.
    protected String detailsPhoto(@NonNull PhotoParcelle p) {
        // -1 omits the distance line entirely.
        return detailsPhoto(p, -1);
    }

    protected String detailsPhoto(@NonNull PhotoParcelle p, double distanceContourM) {
        StringBuilder sb = new StringBuilder();
        String date = p.date_prise;
        // date_prise is expected as year-month-day then time; it is rearranged into day/month/year
        // "à" hours:minutes, and shorter strings get no date line.
        if (date != null && date.length() >= 16) {
            sb.append("Date    : ").append(date.substring(8, 10)).append('/')
              .append(date.substring(5, 7)).append('/').append(date, 0, 4)
              .append(" à ").append(date.substring(11, 16)).append('\n');
        }
        if (p.latitude != null && p.longitude != null) {
            sb.append(String.format(Locale.getDefault(),
                    "Position: %.5f°%s %.5f°%s\n",
                    Math.abs(p.latitude),  p.latitude  >= 0 ? "N" : "S",
                    Math.abs(p.longitude), p.longitude >= 0 ? "E" : "O"));
        } else {
            sb.append("Position: non disponible\n");
        }
        if (p.chemin_local != null) {
            File f = new File(p.chemin_local);
            if (f.exists()) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // Only the header dimensions are read, so no pixel memory is allocated for the
                // size line.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(p.chemin_local, opts);
                // When decoding fails outWidth is not positive, and the size line is skipped.
                if (opts.outWidth > 0) {
                    sb.append("Taille  : ")
                      .append(opts.outWidth).append(" × ").append(opts.outHeight).append(" px\n");
                }
                long len = f.length();
                // From 1 048 576 bytes up the size is shown in Mo with one decimal, otherwise in
                // whole Ko by integer division; for example, 1 572 864 bytes gives 1.5 Mo and 900
                // 000 bytes gives 878 Ko.
                sb.append("Poids   : ")
                  .append(len >= 1024 * 1024
                          ? String.format(Locale.getDefault(), "%.1f Mo", len / 1048576.0)
                          : (len / 1024) + " Ko")
                  .append('\n');
            } else {
                sb.append("Fichier : introuvable sur cet appareil\n");
            }
        }
        // Negative values mean the distance could not be computed, and no distance line is added.
        if (distanceContourM >= 0) {
            boolean horsSite = distanceContourM > AppConstants.PHOTO_HORS_SITE_SEUIL_M;
            sb.append("Distance: ")
              .append(String.format(Locale.getDefault(), "%.0f m du contour", distanceContourM))
              .append(horsSite ? "  ⚠ HORS SITE (> 50 m)" : "  ✓").append('\n');
        }
        // Only synced == 1 counts as sent; any other value is shown as pending.
        sb.append("Envoi   : ")
          .append(p.synced == 1 ? "envoyée au serveur" : "en attente de synchronisation");
        return sb.toString();
    }

    /**
     * Appelé sur le thread principal après l'enregistrement d'une photo de parcelle.
     */
    protected void onPhotoParcellePrise() {}

    // ── Utilitaire SetText ────────────────────────────
    private void setText(View root, int id, String val) {
        TextView tv = root.findViewById(id);
        // Null or empty values show "—", and an id missing from the layout is silently skipped.
        if (tv != null) tv.setText(val != null && !val.isEmpty() ? val : "—");
    }


    // ── Mode-specific hooks ───────────────────────────────────────────────────
    protected abstract void setupMode();
    /**
     * Optional hook, run right after setupMode with the root view so that a mode can bind its own
     * extra views.
     */
    protected void setupMode_extra(View root) {}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both repeating handlers are stopped here; otherwise they would keep posting after the
        // view is gone.
        stopNoFixWatchdog();
        stopAutoSave();
        if (networkCallback != null) {
            // unregisterNetworkCallback throws if the callback is not registered, so any failure
            // is ignored.
            try {
                ConnectivityManager cm = (ConnectivityManager)
                        requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) cm.unregisterNetworkCallback(networkCallback);
            } catch (Exception ignored) {}
        }
        // Runs only when a callback was registered, which happens on API 24 and above.
        if (gnssCallback != null)
            ((LocationManager) requireContext().getSystemService(Context.LOCATION_SERVICE))
                    .unregisterGnssStatusCallback(gnssCallback);
        if (locationOverlay != null) {
            // Disabling location stops the overlay's GPS updates, so no fixes reach traceManager
            // after the view is gone.
            locationOverlay.disableMyLocation();
            locationOverlay.disableFollowLocation();
        }
        if (mapView != null) {
            // Overlays are cleared before onDetach, which releases the map view's tile resources.
            mapView.getOverlays().clear();
            mapView.onDetach();
        }
    }
}
