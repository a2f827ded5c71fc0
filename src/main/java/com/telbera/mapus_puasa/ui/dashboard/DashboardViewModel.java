package com.telbera.mapus_puasa.ui.dashboard;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.telbera.mapus_puasa.data.AppDatabase;
import com.telbera.mapus_puasa.data.entity.InfosPersonnelles;
import com.telbera.mapus_puasa.data.model.SousPrefectureWithParcellesCount;
import com.telbera.mapus_puasa.data.model.StatsResult;
import com.telbera.mapus_puasa.utils.AppState;

import java.util.List;

/**
 * Exposes dashboard data filtered by the five global filters held in AppState; stats and
 * sousPrefStats are refilled on a worker thread.
 */
public class DashboardViewModel extends AndroidViewModel {

    private final AppDatabase db;
    public final MutableLiveData<StatsResult> stats = new MutableLiveData<>();
    public final MutableLiveData<List<SousPrefectureWithParcellesCount>> sousPrefStats = new MutableLiveData<>();

    /** LiveData des bénéficiaires filtrés par les sélections globales */
    public final LiveData<List<InfosPersonnelles>> beneficiaires;

    /** Observateur permanent des filtres, retiré dans onCleared. */
    private final Observer<String> reload = v -> loadStats();
    /** Numéro du dernier chargement des stats ; un résultat plus ancien n'est pas publié. */
    private int chargement = 0;

    public DashboardViewModel(Application app) {
        super(app);
        db = AppDatabase.getInstance(app);
        AppState state = AppState.get();

        // The nested switchMap runs the query again whenever any of the five filters changes. A
        // null filter becomes "" before reaching getFiltered, and the last argument is always "".
        beneficiaires = Transformations.switchMap(state.filtreDistrict, d ->
                Transformations.switchMap(state.filtreRegion, r ->
                        Transformations.switchMap(state.filtreDepartement, dep ->
                                Transformations.switchMap(state.filtreSousPrefecture, sp ->
                                        Transformations.switchMap(state.filtreLocalite, loc ->
                                                db.infosPersonnellesDao().getFiltered(
                                                        nvl(d), nvl(r), nvl(dep), nvl(sp), nvl(loc), ""))))));

        // Recharger les stats quand les filtres changent
        // Each filter change triggers a separate reload, so setting all five filters in a row
        // starts five loadStats calls.
        state.filtreDistrict.observeForever(reload);
        state.filtreRegion.observeForever(reload);
        state.filtreDepartement.observeForever(reload);
        state.filtreSousPrefecture.observeForever(reload);
        state.filtreLocalite.observeForever(reload);

        loadStats();
    }

    public void loadStats() {
        AppState state = AppState.get();
        // Filter values are read here on the calling thread and captured before the worker thread
        // starts.
        String d = nvl(state.filtreDistrict.getValue());
        String r = nvl(state.filtreRegion.getValue());
        String dep = nvl(state.filtreDepartement.getValue());
        String sp = nvl(state.filtreSousPrefecture.getValue());
        String loc = nvl(state.filtreLocalite.getValue());
        final int numero;
        synchronized (this) { numero = ++chargement; }

        // Empty filters are passed to the stats queries as null, unlike getFiltered above, which
        // receives "".
        new Thread(() -> {
            StatsResult s = db.joinDao().getStatsFiltered(
                    d.isEmpty() ? null : d, r.isEmpty() ? null : r,
                    dep.isEmpty() ? null : dep, sp.isEmpty() ? null : sp,
                    loc.isEmpty() ? null : loc);

            List<SousPrefectureWithParcellesCount> sp_stats = db.joinDao().getStatsBySousPref(
                    d.isEmpty() ? null : d, r.isEmpty() ? null : r,
                    dep.isEmpty() ? null : dep, sp.isEmpty() ? null : sp,
                    loc.isEmpty() ? null : loc);

            // postValue is needed because this runs off the main thread. The two values are posted
            // separately, so an observer can briefly see one updated before the other. A later
            // loadStats has newer filters: this thread then posts nothing, and the lock keeps a
            // newer load from posting before an older one that has passed the check.
            synchronized (this) {
                if (numero != chargement) return;
                stats.postValue(s);
                sousPrefStats.postValue(sp_stats);
            }
        }).start();
    }

    @Override
    protected void onCleared() {
        AppState state = AppState.get();
        state.filtreDistrict.removeObserver(reload);
        state.filtreRegion.removeObserver(reload);
        state.filtreDepartement.removeObserver(reload);
        state.filtreSousPrefecture.removeObserver(reload);
        state.filtreLocalite.removeObserver(reload);
    }

    private String nvl(String s) { return s != null ? s : ""; }
}
