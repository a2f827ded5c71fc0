package com.telbera.mapus_puasa.utils;

import androidx.lifecycle.MutableLiveData;

/**
 * Contexte global de l'agent connecté (filtres de zone).
 *
 * Non persisté : valeurs en mémoire uniquement.
 *
 * Filtres :
 *   filtreDistrict          → district / commune d'intervention
 *   filtreRegion            → région concernée
 *   filtreDepartement       → département concerné
 *   filtreSousPrefecture    → sous-préfecture concernée
 *   filtreLocalite          → localité concernée
 */
public class AppState {

    private static AppState INSTANCE;

    /** District / commune d'intervention */
    public final MutableLiveData<String> filtreDistrict = new MutableLiveData<>("");

    /** Région concernée */
    public final MutableLiveData<String> filtreRegion = new MutableLiveData<>("");

    /** Département concerné */
    public final MutableLiveData<String> filtreDepartement = new MutableLiveData<>("");

    /** Sous-préfecture concernée */
    public final MutableLiveData<String> filtreSousPrefecture = new MutableLiveData<>("");

    /** Localité concernée */
    public final MutableLiveData<String> filtreLocalite = new MutableLiveData<>("");

    private AppState() {}

    public static AppState get() {
        if (INSTANCE == null) INSTANCE = new AppState();
        return INSTANCE;
    }

    /** Réinitialise tous les filtres. */
    public void reset() {
        filtreDistrict.setValue("");
        filtreRegion.setValue("");
        filtreDepartement.setValue("");
        filtreSousPrefecture.setValue("");
        filtreLocalite.setValue("");
    }

    /** Vrai si au moins un filtre est actif. */
    public boolean hasFiltre() {
        return !empty(filtreDistrict.getValue())
            || !empty(filtreRegion.getValue())
            || !empty(filtreDepartement.getValue())
            || !empty(filtreSousPrefecture.getValue())
            || !empty(filtreLocalite.getValue());
    }

    /** Résumé lisible des filtres actifs, séparés par " › ". */
    public String resume() {
        // The order is fixed from district down to locality. For example, district "A" with
        // locality "B" gives "A › B". With no active filter the result is "Toutes les zones".
        StringBuilder sb = new StringBuilder();
        append(sb, filtreDistrict.getValue());
        append(sb, filtreRegion.getValue());
        append(sb, filtreDepartement.getValue());
        append(sb, filtreSousPrefecture.getValue());
        append(sb, filtreLocalite.getValue());
        return sb.length() > 0 ? sb.toString() : "Toutes les zones";
    }

    private void append(StringBuilder sb, String v) {
        if (!empty(v)) {
            if (sb.length() > 0) sb.append(" › ");
            sb.append(v);
        }
    }

    /**
     * Whitespace-only values count as no filter, both here and in hasFiltre.
     */
    private boolean empty(String s) { return s == null || s.trim().isEmpty(); }
}
