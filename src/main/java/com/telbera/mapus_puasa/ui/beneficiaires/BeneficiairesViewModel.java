/*
 * Exposes a live list of beneficiaries filtered by five location filters read from the shared
 * AppState, plus a search string owned by this view model. The nested switchMap calls re-run the
 * DAO query whenever any of the six LiveData sources emits. Each value is turned from null into an
 * empty string before it reaches the query.
 */
package com.telbera.mapus_puasa.ui.beneficiaires;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.telbera.mapus_puasa.data.AppDatabase;
import com.telbera.mapus_puasa.data.model.BeneficiaireInfo;
import com.telbera.mapus_puasa.utils.AppState;

import java.util.List;

public class BeneficiairesViewModel extends AndroidViewModel {

    /**
     * Starts at "" so the outer switchMap emits at once; the UI writes the typed search text here.
     */
    public final MutableLiveData<String> recherche = new MutableLiveData<>("");
    private final AppDatabase db;

    public final LiveData<List<BeneficiaireInfo>> benefs;

    public BeneficiairesViewModel(Application app) {
        super(app);
        db = AppDatabase.getInstance(app);
        AppState st = AppState.get();

        // Filtres chaînés : district, région, département, sous-préfecture,
        // localité et texte de recherche ; tout changement relance la requête.
        benefs = Transformations.switchMap(recherche, q ->
                Transformations.switchMap(st.filtreDistrict, d ->
                Transformations.switchMap(st.filtreRegion, r ->
                Transformations.switchMap(st.filtreDepartement, dept ->
                Transformations.switchMap(st.filtreSousPrefecture, sp ->
                Transformations.switchMap(st.filtreLocalite, loc ->
                        db.joinDao().getBeneficiairesFiltered(
                                nvl(d), nvl(r), nvl(dept), nvl(sp), nvl(loc),
                                nvl(q))))))));
    }

    /**
     * Replaces null with "" so the query never receives null, e.g. an unset region filter is
     * passed as "".
     */
    private String nvl(String s) { return s == null ? "" : s; }
}
