/*
 * Shows the survey dashboard: overall delimitation progress, a breakdown per sous-préfecture and
 * per culture, a sync header, and alerts with a notification sheet. Data comes in two ways.
 * DashboardViewModel LiveData feeds applyStats and loadSousPrefStats, while majEntete and
 * loadCultureStats read AppDatabase on background threads and post their results back through the
 * activity. applyStats stores lastStats and majEntete stores the pending and off-site counts, and
 * renderAlertes combines both with the cached supervision cases, so alerts are rebuilt whenever
 * either side updates. binding is cleared in onDestroyView, and each callback checks it before
 * touching views.
 */
package com.telbera.mapus_puasa.ui.dashboard;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.telbera.mapus_puasa.R;
import com.telbera.mapus_puasa.data.AppDatabase;
import com.telbera.mapus_puasa.data.entity.Exploitation;
import com.telbera.mapus_puasa.data.entity.ExploitationMarker;
import com.telbera.mapus_puasa.data.entity.InfoEnqueteur;
import com.telbera.mapus_puasa.data.entity.PhotoParcelle;
import com.telbera.mapus_puasa.data.entity.SyncLog;
import com.telbera.mapus_puasa.data.model.SousPrefectureWithParcellesCount;
import com.telbera.mapus_puasa.data.model.StatsResult;
import com.telbera.mapus_puasa.data.repository.QualiteCasRepository;
import com.telbera.mapus_puasa.data.repository.SyncRepository;
import com.telbera.mapus_puasa.databinding.FragmentDashboardBinding;
import com.telbera.mapus_puasa.ui.filtre.FiltreBottomSheet;
import com.telbera.mapus_puasa.utils.AppConstants;
import com.telbera.mapus_puasa.utils.AppState;
import com.telbera.mapus_puasa.utils.GeoUtils;
import com.telbera.mapus_puasa.utils.NavAnim;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.osmdroid.util.GeoPoint;

public class DashboardFragment extends Fragment {

    private static final String PREFS_ALERTES = "alertes_prefs";
    private static final String KEY_LUES = "alertes_lues";

    /**
     * Non-null only between onCreateView and onDestroyView; every asynchronous callback tests it
     * before touching a view.
     */
    private FragmentDashboardBinding binding;
    private DashboardViewModel vm;
    /**
     * These three counters are written only on the UI thread by majEntete and read by
     * construireAlertes; they stay at zero until the first header load finishes.
     */
    private int pendingSync = 0;
    private int pendingPhotos = 0;
    private int photosHorsSite = 0;
    /**
     * Last non-null result passed to applyStats; while it is null, construireAlertes leaves out
     * the three CSPro-based alerts.
     */
    private StatsResult lastStats;
    /**
     * List built by the last renderAlertes call; showNotifications displays this list as it is
     * rather than rebuilding it.
     */
    private List<AlerteItem> alertes = new ArrayList<>();
    /**
     * Time of the last alert rebuild as HH:mm, set in renderAlertes.
     */
    private String heureMaj = "";
    /** Numéro du dernier chargement des stats par culture ; un résultat plus ancien est ignoré. */
    private int chargementCultures = 0;

    /**
     * ARGB colours for alert levels: critical (2), warning (1), info (0), and the all-synced
     * state.
     */
    private static final int COL_CRITIQUE = 0xFFE5484D;
    private static final int COL_AVERT = 0xFFF08C00;
    private static final int COL_INFO = 0xFF2563EB;
    private static final int COL_OK = 0xFF2E9E6B;

    /**
     * Culture cards take colours by position, so the ninth culture reuses the first colour.
     */
    private static final int[] PALETTE_CULTURES = {
            0xFF2E9E6B, 0xFFE5484D, 0xFFF0B429, 0xFF8B6CF0, 0xFF2563EB,
            0xFFEA580C, 0xFF0891B2, 0xFFDB2777
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentDashboardBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The ViewModel is scoped to the fragment, but observers use the view lifecycle, so they
        // detach at onDestroyView and are registered again for each new view.
        vm = new ViewModelProvider(this).get(DashboardViewModel.class);
        vm.stats.observe(getViewLifecycleOwner(), this::applyStats);
        vm.sousPrefStats.observe(getViewLifecycleOwner(), this::loadSousPrefStats);

        AppState st = AppState.get();
        // Any change to one of the five geographic filters reloads the culture cards. A LiveData
        // that already holds a value delivers it on registration, so several loads can start here
        // at once; chargementCultures keeps only the last one.
        st.filtreDistrict     .observe(getViewLifecycleOwner(), d -> loadCultureStats());
        st.filtreRegion       .observe(getViewLifecycleOwner(), r -> loadCultureStats());
        st.filtreDepartement  .observe(getViewLifecycleOwner(), dep -> loadCultureStats());
        st.filtreSousPrefecture.observe(getViewLifecycleOwner(), sp  -> loadCultureStats());
        st.filtreLocalite     .observe(getViewLifecycleOwner(), loc -> loadCultureStats());

        // Tirer pour actualiser
        binding.swipeRefresh.setOnRefreshListener(() -> {
            // Restarts all three loads; the spinner is stopped at once because each load is
            // asynchronous and updates its own views when it finishes.
            vm.loadStats();
            loadCultureStats();
            majEntete();
            binding.swipeRefresh.setRefreshing(false);
        });

        binding.btnParametres.setOnClickListener(x ->
                Navigation.findNavController(x).navigate(R.id.settingsFragment, null, NavAnim.avancer()));

        binding.btnFiltreDashboard.setOnClickListener(x ->
                new FiltreBottomSheet().show(getParentFragmentManager(), FiltreBottomSheet.TAG));

        binding.btnNotifications.setOnClickListener(x -> showNotifications());
        binding.btnVoirToutesAlertes.setOnClickListener(x -> showNotifications());

        binding.headerAlertes.setOnClickListener(x -> showNotifications());
        binding.btnSynchroniser.setOnClickListener(x -> synchroniser());

        // The filter summary is shown only when AppState reports an active filter, and it is
        // refreshed from the same five filter sources.
        Runnable majFiltre = () -> {
            if (binding == null) return;
            AppState a = AppState.get();
            binding.tvFiltreResume.setVisibility(a.hasFiltre() ? View.VISIBLE : View.GONE);
            if (a.hasFiltre()) binding.tvFiltreResume.setText("🔍 " + a.resume());
        };
        st.filtreDistrict     .observe(getViewLifecycleOwner(), d -> majFiltre.run());
        st.filtreRegion       .observe(getViewLifecycleOwner(), r -> majFiltre.run());
        st.filtreDepartement  .observe(getViewLifecycleOwner(), dep -> majFiltre.run());
        st.filtreSousPrefecture.observe(getViewLifecycleOwner(), sp  -> majFiltre.run());
        st.filtreLocalite     .observe(getViewLifecycleOwner(), loc -> majFiltre.run());

        // onResume follows onViewCreated, so on the first display the header is loaded twice.
        majEntete();
    }

    @Override
    public void onResume() {
        super.onResume();
        majEntete();
        // Reloads the header and the stats each time the fragment comes back to the foreground, so
        // counts changed on other screens appear on return.
        if (vm != null) vm.loadStats();
    }

    private void majEntete() {
        if (binding == null) return;
        // Network status is read at once on the calling thread; only the database reads below go
        // to the worker thread.
        majReseau();
        // All database reads happen here, off the main thread. The view may be destroyed before
        // they finish, so binding is checked again on the UI side. The context is taken while
        // the view is there, since the fragment may be detached by the time the thread needs it.
        android.content.Context ctx = requireContext().getApplicationContext();
        new Thread(() -> {
            AppDatabase db = AppDatabase.getInstance(ctx);
            java.util.List<InfoEnqueteur> list = db.infoEnqueteurDao().getAll();
            SyncLog last = db.syncLogDao().getLastSuccess();
            int attenteExpl = db.exploitationDao().countPendingDelimitees();
            int attentePhotos = db.photoParcelleDao().countPending();
            int horsSite = compterPhotosHorsSite(db);
            // Shows the first enquêteur row's name, or "—" when the table is empty or the name is
            // null.
            String nom = (!list.isEmpty() && list.get(0).nom_enqueteur != null) ? list.get(0).nom_enqueteur : "—";
            String date = formaterDateSynchro(last != null ? last.date_sync : null);
            // getActivity returns null once the fragment is detached; in that case the results are
            // dropped.
            android.app.Activity act = getActivity();
            if (act == null) return;
            act.runOnUiThread(() -> {
                if (binding == null) return;
                // Shared counters are assigned on the UI thread, so construireAlertes, which also
                // runs there, sees all three set together.
                pendingSync = attenteExpl;
                pendingPhotos = attentePhotos;
                photosHorsSite = horsSite;
                binding.tvEnqueteurNom.setText(nom);
                binding.tvDerniereSynchro.setText(date);
                // Example: 3 delimited exploitations and 2 photos pending give "5 en attente" with
                // the warning colour; 0 and 0 give "Données à jour" in green.
                int attente = attenteExpl + attentePhotos;
                boolean ok = (attente == 0);
                binding.tvSyncEtat.setText(ok ? "Données à jour" : "Envoi en attente");
                binding.tvSyncEtat.setTextColor(ok ? 0xFF1F7A52 : COL_AVERT);
                binding.imgSyncEtat.setImageTintList(
                        android.content.res.ColorStateList.valueOf(ok ? COL_OK : COL_AVERT));
                binding.tvSyncAttente.setText("  •  " + attente + " en attente");
                // Runs after the counters are updated, so the sync and off-site alerts use the new
                // values.
                renderAlertes();
            });

            // refreshIfStale runs on this worker thread after the first UI post. When it returns
            // true, alerts are rendered again to pick up the refreshed supervision cases. The
            // activity is fetched again because the fragment may have detached meanwhile.
            if (QualiteCasRepository.refreshIfStale(ctx)
                    && (act = getActivity()) != null) {
                act.runOnUiThread(() -> {
                    if (binding != null) renderAlertes();
                });
            }
        }).start();
    }

    /**
     * Counts exploitations, not photos. Photos without coordinates are skipped, and only the first
     * photo with coordinates seen for each exploitation_id is checked. The photo is compared with
     * the nearest marker point, not with the segments between points. Example: markers at 40 and
     * 70 give a minimum of 40, so the exploitation is not counted. A minimum of 55 counts it.
     */
    private int compterPhotosHorsSite(AppDatabase db) {
        int n = 0;
        // Holds exploitation ids already checked, so later photos of the same exploitation are
        // skipped.
        java.util.Set<Integer> vues = new java.util.HashSet<>();
        for (PhotoParcelle p : db.photoParcelleDao().getAll()) {
            if (p.latitude == null || p.longitude == null) continue;
            // Set.add returns false for an id already present.
            if (!vues.add(p.exploitation_id)) continue;
            java.util.List<ExploitationMarker> mk =
                    db.exploitationMarkerDao().getByExploitOrdered(p.exploitation_id);
            // An exploitation with no markers cannot be measured and is never counted.
            if (mk == null || mk.isEmpty()) continue;
            GeoPoint lieu = new GeoPoint(p.latitude, p.longitude);
            // Starting at Double.MAX_VALUE makes the first marker distance always the new minimum.
            double min = Double.MAX_VALUE;
            for (ExploitationMarker m : mk)
                min = Math.min(min, GeoUtils.distance(lieu,
                        new GeoPoint(m.latitude, m.longitude)));
            // The comparison is strict: a minimum exactly equal to the threshold is not counted.
            if (min > AppConstants.PHOTO_HORS_SITE_SEUIL_M) n++;
        }
        return n;
    }

    private String formaterDateSynchro(String dateSync) {
        // Needs at least the 16 characters of "yyyy-MM-dd HH:mm"; a null or shorter value shows
        // "Jamais", and anything after character 16 (such as seconds) is ignored.
        if (dateSync == null || dateSync.length() < 16) return "Jamais";
        try {
            java.util.Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                    .parse(dateSync.substring(0, 16));
            // Formatting both dates as yyyyMMdd compares calendar days in the device time zone,
            // not 24-hour spans.
            String jour = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(d);
            String auj  = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new java.util.Date());
            if (jour.equals(auj))
                return "Aujourd'hui à " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(d);
            // Older syncs show day, French month abbreviation, year and time.
            return new SimpleDateFormat("dd MMM yyyy · HH:mm", Locale.FRANCE).format(d);
        } catch (Exception e) { return dateSync; }
    }

    /** Internet disponible ? */
    private boolean estConnecte() {
        // Connected means the active network is reported as connected; a null ConnectivityManager
        // or no active network counts as offline.
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                requireContext().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo ni = (cm != null) ? cm.getActiveNetworkInfo() : null;
        return ni != null && ni.isConnected();
    }

    /** Affiche l'état du réseau + colore le point */
    private void majReseau() {
        if (binding == null) return;
        boolean ok = estConnecte();
        binding.tvReseauStatus.setText(ok ? "Connecté" : "Hors ligne");
        androidx.core.view.ViewCompat.setBackgroundTintList(binding.dotReseau,
                android.content.res.ColorStateList.valueOf(ok ? 0xFF3DDC84 : COL_CRITIQUE));
    }

    /** Lance la synchronisation si une connexion est disponible */
    private void synchroniser() {
        // When offline, only an information dialog is shown and no sync starts.
        if (!estConnecte()) {
            new AlertDialog.Builder(requireContext())
                    .setTitle("Pas de connexion")
                    .setMessage("La synchronisation nécessite une connexion internet. "
                            + "Elle se fera automatiquement dès que l'internet sera disponible.")
                    .setPositiveButton("OK", null).show();
            return;
        }
        // The button stays disabled until one of the two callbacks re-enables it, so a second tap
        // cannot start another syncAll meanwhile.
        binding.btnSynchroniser.setEnabled(false);
        binding.btnSynchroniser.setText("EN COURS…");

        new SyncRepository(requireContext()).syncAll(new SyncRepository.SyncCallback() {
            @Override public void onSuccess(String msg) {
                // The view may be gone when the sync ends; then the button reset, the toast and
                // the reloads are all skipped.
                if (binding == null) return;
                binding.btnSynchroniser.setEnabled(true);
                binding.btnSynchroniser.setText("SYNCHRONISER");
                android.widget.Toast.makeText(requireContext(), "✓ " + msg,
                        android.widget.Toast.LENGTH_LONG).show();
                // After a successful sync, stats and header are reloaded so pending counts and the
                // last-sync date change.
                vm.loadStats();
                majEntete();
            }
            @Override public void onError(String err) {
                if (binding == null) return;
                binding.btnSynchroniser.setEnabled(true);
                binding.btnSynchroniser.setText("SYNCHRONISER");
                new AlertDialog.Builder(requireContext())
                        .setTitle("Erreur de synchronisation")
                        .setMessage(err)
                        .setPositiveButton("OK", null).show();
            }
        });
    }

    /* ============================== Stats globales ============================== */

    private void applyStats(StatsResult s) {
        if (s == null || binding == null) return;
        lastStats = s;

        // Integer percentage, truncated: 45 delimited of 120 gives 37.5, shown as 37%. A total of
        // zero shows 0%.
        int pct = s.total > 0 ? (int)(s.nbreDelimitees * 100.0 / s.total) : 0;
        binding.tvProgressLabel.setText(pct + "%");
        binding.ringProgress.setProgressCompat(pct, true);
        binding.chipProgressEtat.setText(pct >= 100 ? "Terminé" : "En cours");

        binding.tvLegendeNouvelles.setText(String.valueOf(s.nbreNonDelimitees));
        binding.tvLegendeDelimitees.setText(String.valueOf(s.nbreDelimitees));
        binding.tvLegendeSynchro.setText(String.valueOf(s.nbreSynchro));

        // Synced exploitations are treated as part of the delimited ones. Example: total 100,
        // delimited 60, synced 25 gives bar weights 25 (synced), 35 (delimited only) and 40
        // (remaining).
        int delitSeul = s.nbreDelimitees - s.nbreSynchro;
        float wSync  = s.total > 0 ? s.nbreSynchro * 100f / s.total : 0f;
        float wDelit = s.total > 0 ? delitSeul * 100f / s.total : 0f;
        // The remaining weight is clamped at zero so it never goes negative when the other two add
        // up to more than 100.
        float wReste = Math.max(0f, 100f - wSync - wDelit);
        poids(binding.barProgSync, wSync);
        poids(binding.barProgDelit, wDelit);
        poids(binding.barProgReste, wReste);

        // Reconstruit les alertes
        renderAlertes();
    }

    private void poids(View v, float w) {
        // The view must sit inside a LinearLayout, otherwise this cast throws; the weights of the
        // three bars split its width.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
        lp.weight = w;
        v.setLayoutParams(lp);
    }

    /* ============================== Alertes ============================== */

    /** Alerte prête à afficher. {@code niveau} détermine la couleur et l'icône. */
    private static class AlerteItem {
        final String id;      // partial_csdb | sans_exploitation | partiel_x2 | photo_hors_site | cas_supervision | sync_requise
        final String titre;
        final String desc;
        final int niveau;     // 2 critique, 1 avertissement, 0 info
        final int count;

        AlerteItem(String id, String titre, String desc, int niveau, int count) {
            this.id = id; this.titre = titre; this.desc = desc;
            this.niveau = niveau; this.count = count;
        }

        /** Clé composée de l'identifiant et du compte de l'alerte */
        String cle() { return id + ":" + count; }

        int couleur() {
            return niveau == 2 ? COL_CRITIQUE : (niveau == 1 ? COL_AVERT : COL_INFO);
        }

        int icone() {
            // Only two icons are used on the card: info for level 0 and error for the others.
            return niveau == 0 ? R.drawable.ic_info : R.drawable.ic_error;
        }

        String priorite() {
            return niveau == 2 ? "Critique" : (niveau == 1 ? "Important" : "Info");
        }
    }

    /** Construit la liste des alertes à partir des stats courantes (ordre de sévérité) */
    private List<AlerteItem> construireAlertes() {
        // Alerts are added in a fixed order and then sorted by level.
        List<AlerteItem> l = new ArrayList<>();
        StatsResult s = lastStats;
        if (s != null) {
            if (s.nbreCasPartiels > 0)
                l.add(new AlerteItem("partial_csdb",
                        s.nbreCasPartiels + " sauvegarde(s) CSPro incomplète(s)",
                        "Formulaire interrompu (partial_save)", 2, s.nbreCasPartiels));
            if (s.nbreSansExploitation > 0)
                l.add(new AlerteItem("sans_exploitation",
                        s.nbreSansExploitation + " bénéficiaire(s) sans exploitation",
                        "Section B non renseignée dans le .csdb", 1, s.nbreSansExploitation));
            if (s.nbrePartielsX2 > 0)
                l.add(new AlerteItem("partiel_x2",
                        s.nbrePartielsX2 + " entretien(s) partiel(s)",
                        "Entretien marqué partiel (X2 = 0)", 1, s.nbrePartielsX2));
        }
        if (photosHorsSite > 0)
            l.add(new AlerteItem("photo_hors_site",
                    photosHorsSite + " photo(s) prise(s) hors site",
                    "Prises à plus de 50 m du contour de la parcelle", 1, photosHorsSite));
        // Supervision cases come from QualiteCasRepository's cache. The shown total is the larger
        // of the cached list size and the repository total, so it is never below the number of
        // cases listed. One case marked grave raises the whole alert to critical.
        List<QualiteCasRepository.Cas> casSup = QualiteCasRepository.cached(requireContext());
        if (!casSup.isEmpty()) {
            int totalSup = Math.max(casSup.size(), QualiteCasRepository.total(requireContext()));
            boolean grave = false;
            for (QualiteCasRepository.Cas c : casSup) grave |= c.grave;
            l.add(new AlerteItem("cas_supervision",
                    totalSup + " cas à corriger",
                    "Signalés par la supervision : touchez pour voir lesquels",
                    grave ? 2 : 1, totalSup));
        }
        int attente = pendingSync + pendingPhotos;
        if (attente > 0)
            l.add(new AlerteItem("sync_requise",
                    attente + " élément(s) à synchroniser",
                    "Certaines données ne sont pas encore envoyées au serveur", 0, attente));

        // Critiques d'abord
        l.sort((x, y) -> y.niveau - x.niveau);
        return l;
    }

    private int nbNonLues() {
        // Every current alert counts toward the badge.
        return alertes.size();
    }

    /** Met à jour la petite carte d'alertes (2 premières) + la pastille de notifications */
    private void renderAlertes() {
        // isAdded is checked too because construireAlertes calls requireContext.
        if (binding == null || !isAdded()) return;
        heureMaj = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new java.util.Date());
        alertes = construireAlertes();

        // Pastille = toutes les alertes comptent
        int nonLues = nbNonLues();
        binding.tvBadgeNotif.setVisibility(nonLues > 0 ? View.VISIBLE : View.GONE);
        // The badge shows 1 to 9, and "9+" for ten or more.
        binding.tvBadgeNotif.setText(nonLues > 9 ? "9+" : String.valueOf(nonLues));

        // Carte d'accueil / section
        binding.llAlertes.removeAllViews();
        binding.cardAlertes.setVisibility(alertes.isEmpty() ? View.GONE : View.VISIBLE);
        if (alertes.isEmpty()) return;

        binding.cardAlertes.setBackgroundResource(R.drawable.bg_alert_card);
        binding.imgAlertesTitre.setImageTintList(android.content.res.ColorStateList.valueOf(COL_CRITIQUE));
        binding.rowAucuneAlerte.setVisibility(View.GONE);
        binding.tvBadgeAlertes.setVisibility(View.VISIBLE);
        binding.tvBadgeAlertes.setText(String.valueOf(alertes.size()));
        binding.btnVoirToutesAlertes.setVisibility(View.VISIBLE);

        LayoutInflater inflater = LayoutInflater.from(requireContext());
        // The card shows at most the first two alerts, the most severe ones after sorting; the
        // rest are only in the sheet.
        int max = Math.min(2, alertes.size());
        for (int i = 0; i < max; i++) {
            AlerteItem a = alertes.get(i);
            View row = inflater.inflate(R.layout.item_alerte, binding.llAlertes, false);
            ((TextView) row.findViewById(R.id.tvAlerteTitre)).setText(a.titre);
            ((TextView) row.findViewById(R.id.tvAlerteDesc)).setText(a.desc);
            ImageView img = row.findViewById(R.id.imgAlerte);
            img.setImageResource(a.icone());
            androidx.core.view.ViewCompat.setBackgroundTintList(img,
                    android.content.res.ColorStateList.valueOf(a.couleur()));
            row.setOnClickListener(x -> showNotifications());
            binding.llAlertes.addView(row);
        }
    }

    /** Icône selon le type de notification */
    private int iconeNotif(AlerteItem a) {
        // Icons are chosen per alert id, with the error icon for the others; the tint still comes
        // from the level.
        switch (a.id) {
            case "sync_requise": return R.drawable.ic_cloud_upload;
            case "photo_hors_site": return R.drawable.ic_camera;
            case "sans_exploitation": return R.drawable.ic_people;
            default: return R.drawable.ic_error;
        }
    }

    /** Feuille défilante : liste lisible, qui occupe au plus 60 % de l'écran */
    private void showNotifications() {
        if (!isAdded()) return;
        BottomSheetDialog d = new BottomSheetDialog(requireContext(),
                R.style.ThemeOverlay_Puasa_BottomSheetDialog_Notif);
        View sheet = LayoutInflater.from(requireContext())
                .inflate(R.layout.bottomsheet_notifications, null);
        d.setContentView(sheet);
        // On show, the sheet opens fully expanded with no collapsed step, and the standard
        // container is made transparent so the layout's own background is what appears.
        d.setOnShowListener(x -> {
            BottomSheetBehavior<FrameLayout> bh = d.getBehavior();
            bh.setSkipCollapsed(true);
            bh.setState(BottomSheetBehavior.STATE_EXPANDED);
            View conteneur = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (conteneur != null) conteneur.setBackgroundColor(Color.TRANSPARENT);
        });

        sheet.findViewById(R.id.btnFermerNotif).setOnClickListener(x -> d.dismiss());

        TextView sousTitre = sheet.findViewById(R.id.tvNotifSousTitre);
        NestedScrollView scroll = sheet.findViewById(R.id.scrollNotifs);
        LinearLayout liste = sheet.findViewById(R.id.llNotifications);
        View vide = sheet.findViewById(R.id.llNotifVide);

        // With no alerts, the empty-state view replaces the list and the sheet is shown at once.
        if (alertes.isEmpty()) {
            sousTitre.setText("Aucune notification");
            scroll.setVisibility(View.GONE);
            vide.setVisibility(View.VISIBLE);
            d.show();
            return;
        }
        sousTitre.setText(alertes.size() + (alertes.size() > 1
                ? " éléments à traiter" : " élément à traiter"));

        LayoutInflater inflater = LayoutInflater.from(requireContext());
        for (AlerteItem a : alertes) {
            View row = inflater.inflate(R.layout.item_notification, liste, false);
            ((TextView) row.findViewById(R.id.tvNotifTitre)).setText(a.titre);
            ((TextView) row.findViewById(R.id.tvNotifDesc)).setText(a.desc);
            ImageView img = row.findViewById(R.id.imgNotif);
            img.setImageResource(iconeNotif(a));
            androidx.core.view.ViewCompat.setBackgroundTintList(img,
                    android.content.res.ColorStateList.valueOf(a.couleur()));
            // The sheet is dismissed before the action runs, so a dialog or navigation opens over
            // the dashboard and not over the sheet.
            row.setOnClickListener(x -> { d.dismiss(); ouvrirNotification(a); });
            liste.addView(row);
        }

        // Posted so heights are read after layout. Example: a 2000 px screen gives a 1200 px sheet
        // limit; with 300 px of header, the list may take 900 px, so a 1100 px list is reduced to
        // 900. The list is never reduced below 160 dp.
        sheet.post(() -> {
            int maxFeuille = Math.round(
                    getResources().getDisplayMetrics().heightPixels * 0.6f);
            int autres = sheet.getHeight() - scroll.getHeight();
            int maxListe = Math.max(dp(160), maxFeuille - autres);
            if (scroll.getHeight() > maxListe) {
                ViewGroup.LayoutParams lp = scroll.getLayoutParams();
                lp.height = maxListe;
                scroll.setLayoutParams(lp);
            }
        });

        d.show();
    }

    /** Ouvre l'action utile d'une notification */
    private void ouvrirNotification(AlerteItem a) {
        // Skipped once the fragment has no view, since both branches need requireView or
        // requireContext.
        if (!isAdded() || getView() == null) return;
        if ("cas_supervision".equals(a.id)) {
            afficherCasSupervision();
        } else if ("sync_requise".equals(a.id)) {
            new AlertDialog.Builder(requireContext())
                    .setTitle("Synchroniser maintenant ?")
                    .setMessage(a.titre + ".\n\nLes données seront envoyées au serveur.")
                    .setPositiveButton("Synchroniser", (dd, w) -> synchroniser())
                    .setNegativeButton("Plus tard", null).show();
        } else {
            // Other alert types open the bénéficiaires list.
            Navigation.findNavController(requireView()).navigate(R.id.beneficiairesFragment);
        }
    }

    /** Liste détaillée des cas de supervision dans une boîte de dialogue */
    private void afficherCasSupervision() {
        if (!isAdded()) return;
        // Lists only cached cases, while the title shows the repository total, which may be
        // larger.
        List<QualiteCasRepository.Cas> cas = QualiteCasRepository.cached(requireContext());
        ScrollView sv = new ScrollView(requireContext());
        LinearLayout col = new LinearLayout(requireContext());
        col.setOrientation(LinearLayout.VERTICAL);
        col.setPadding(dp(20), dp(8), dp(20), dp(8));
        sv.addView(col);
        for (QualiteCasRepository.Cas c : cas) {
            TextView nom = new TextView(requireContext());
            // The localité is appended only when it is non-empty.
            nom.setText(c.nom + (c.localite.isEmpty() ? "" : " · " + c.localite));
            nom.setTextSize(15);
            nom.setTypeface(null, android.graphics.Typeface.BOLD);
            nom.setTextColor(0xFF171A4A);
            nom.setPadding(0, dp(12), 0, dp(2));
            col.addView(nom);
            for (String p : c.problemes) {
                TextView t = new TextView(requireContext());
                t.setText("• " + p);
                t.setTextSize(13);
                t.setTextColor(0xFF68739B);
                col.addView(t);
            }
        }
        int total = QualiteCasRepository.total(requireContext());
        new AlertDialog.Builder(requireContext())
                .setTitle("Cas à corriger (" + total + ")")
                .setView(sv)
                .setPositiveButton("Voir les bénéficiaires",
                        (dd, w) -> Navigation.findNavController(requireView())
                                .navigate(R.id.beneficiairesFragment))
                .setNegativeButton("Fermer", null).show();
    }

    private int dp(int v) {
        // Converts dp to pixels with rounding: 20 dp at density 2.75 gives 55 px.
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    /* ============================== Par sous-préfecture ============================== */

    private void loadSousPrefStats(List<SousPrefectureWithParcellesCount> list) {
        if (binding == null) return;
        binding.llSousPref.removeAllViews();
        // A null or empty list leaves the section empty and hides the "en cours" label.
        if (list == null || list.isEmpty()) {
            binding.tvStatutSousPref.setVisibility(View.GONE);
            return;
        }
        int enCours = 0;
        LayoutInflater inflater = LayoutInflater.from(requireContext());

        for (SousPrefectureWithParcellesCount s : list) {
            View item = inflater.inflate(R.layout.item_souspref_stat, binding.llSousPref, false);
            TextView tvNom = item.findViewById(R.id.tvNomSousPref);
            TextView tvPct = item.findViewById(R.id.tvPctSousPref);
            TextView tvTotal = item.findViewById(R.id.tvTotal);
            TextView tvDelim = item.findViewById(R.id.tvDelimite);
            TextView tvSynchro = item.findViewById(R.id.tvSynchro);

            tvNom.setText(s.nomSousPrefecture != null ? s.nomSousPrefecture : "—");

            int tot = s.nbreExploitations;
            int delit = s.nbreDelimitees;
            int sync = s.nbreSynchro;
            int delitSeul = delit - sync;
            // A sous-préfecture counts as in progress while delimited is below its total; one with
            // zero exploitations is not counted.
            if (delit < tot) enCours++;

            // Same truncated percentage as the global ring: 7 of 9 gives 77%.
            tvPct.setText((tot > 0 ? (int)(delit * 100.0 / tot) : 0) + "%");
            tvTotal.setText(tot + " parcelle(s)");
            tvDelim.setText(delit + " délimitée(s)");
            tvSynchro.setText(sync + " sync.");

            // Bar weights are split as in applyStats: synced, delimited only, remaining.
            float wSync  = tot > 0 ? sync * 100f / tot : 0f;
            float wDelit = tot > 0 ? delitSeul * 100f / tot : 0f;
            float wReste = Math.max(0f, 100f - wSync - wDelit);
            poids(item.findViewById(R.id.barSpSync), wSync);
            poids(item.findViewById(R.id.barSpDelit), wDelit);
            poids(item.findViewById(R.id.barSpReste), wReste);

            binding.llSousPref.addView(item);
        }
        binding.tvStatutSousPref.setVisibility(enCours > 0 ? View.VISIBLE : View.GONE);
        binding.tvStatutSousPref.setText(enCours + " en cours");
    }

    /* ============================== Par culture ============================== */

    private void loadCultureStats() {
        if (binding == null) return;
        AppState st = AppState.get();
        // Null filter values are passed to the DAO as empty strings.
        String dist = nvl(st.filtreDistrict.getValue()), reg = nvl(st.filtreRegion.getValue());
        String dept = nvl(st.filtreDepartement.getValue()),
                sp = nvl(st.filtreSousPrefecture.getValue()), loc = nvl(st.filtreLocalite.getValue());
        // Taken here, while the view is there: the fragment may be detached when the thread runs.
        android.content.Context ctx = requireContext().getApplicationContext();
        // The number is taken on the UI thread before the worker starts, and compared on the UI
        // thread when the result comes back.
        int numero = ++chargementCultures;
        new Thread(() -> {
            List<Exploitation> all = AppDatabase.getInstance(ctx)
                    .exploitationDao().getAllFiltered(dist, reg, dept, sp, loc);
            // LinkedHashMap keeps cultures in first-seen order. Each value holds the total at
            // index 0 and the number delimited at index 1.
            Map<String, int[]> map = new LinkedHashMap<>();
            for (Exploitation e : all) {
                // Null or empty culture names are grouped under "Inconnue".
                String cult = (e.nom_culture != null && !e.nom_culture.isEmpty()) ? e.nom_culture : "Inconnue";
                int[] cnt = map.getOrDefault(cult, new int[]{0, 0});
                cnt[0]++;
                // Any status at or above STATUS_DELIMITE counts as delimited.
                if (e.statut_delimitation >= AppConstants.STATUS_DELIMITE) cnt[1]++;
                map.put(cult, cnt);
            }
            List<Map.Entry<String, int[]>> sorted = new ArrayList<>(map.entrySet());
            // Sorted by total, largest first; ties keep first-seen order because the sort is
            // stable.
            sorted.sort((a, bb) -> bb.getValue()[0] - a.getValue()[0]);

            android.app.Activity act = getActivity();
            if (act == null) return;
            act.runOnUiThread(() -> {
                // A later filter change started its own load: only the latest one is shown.
                if (binding == null || numero != chargementCultures) return;
                android.widget.GridLayout container = binding.llCultureStats;
                container.removeAllViews();
                // An empty result clears the grid and shows "Aucune parcelle".
                if (sorted.isEmpty()) {
                    binding.tvStatsCulturesEmpty.setText("Aucune parcelle");
                    binding.tvStatsCulturesEmpty.setVisibility(View.VISIBLE);
                    return;
                }
                binding.tvStatsCulturesEmpty.setVisibility(View.GONE);

                LayoutInflater inflater = LayoutInflater.from(requireContext());
                int idx = 0;
                for (Map.Entry<String, int[]> entry : sorted) {
                    int tot = entry.getValue()[0];
                    int delit = entry.getValue()[1];

                    View item = inflater.inflate(R.layout.item_culture_card, container, false);
                    ((TextView) item.findViewById(R.id.tvCultureNom)).setText(entry.getKey());
                    ((TextView) item.findViewById(R.id.tvCultureValeurs))
                            .setText(delit + " / " + tot);
                    ((ProgressBar) item.findViewById(R.id.barCulture))
                            .setProgress(tot > 0 ? (int)(delit * 100.0 / tot) : 0);

                    int col = PALETTE_CULTURES[idx % PALETTE_CULTURES.length];
                    ImageView icone = item.findViewById(R.id.imgCulture);
                    icone.setImageTintList(android.content.res.ColorStateList.valueOf(col));
                    androidx.core.view.ViewCompat.setBackgroundTintList(icone,
                            android.content.res.ColorStateList.valueOf((0x26 << 24) | (col & 0xFFFFFF)));

                    idx++;
                    container.addView(item);
                }
            });
        }).start();
    }

    /**
     * Turns a null filter into an empty string for the DAO query.
     */
    private String nvl(String s) { return s != null ? s : ""; }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing binding makes pending thread results and sync callbacks stop without touching
        // views of the destroyed layout.
        binding = null;
    }
}
