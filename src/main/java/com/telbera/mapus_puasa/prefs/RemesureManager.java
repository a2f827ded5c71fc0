/*
 * Keeps a re-measure mark per exploitation id in the app-wide "RemesurePrefs" file; the stored
 * value is the measure date seen at marking time. marquer stores that date. aNouveauTrace later
 * compares it with the current date to tell whether a new measurement exists. retirer drops the
 * mark. Methods lock only their own instance, so two managers created separately do not block each
 * other.
 */
package com.telbera.mapus_puasa.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Objects;

/**
 * Ensemble des parcelles marquées pour re-mesure (persisté en SharedPreferences).
 *
 * <p>Clé : "r_" + id_exploitation. Valeur : la date de la mesure au moment du marquage
 * (chaîne vide si l'exploitation n'avait pas encore de date au moment du marquage).
 * Si la date de l'exploitation change (donc la parcelle a été re-mesurée),
 * le marquage est considéré comme satisfait — on pourra alors le retirer.
 */
public class RemesureManager {

    private static final String PREFS = "RemesurePrefs";

    private final SharedPreferences sp;

    public RemesureManager(Context ctx) {
        // Using the application context avoids keeping a reference to an Activity passed in as
        // ctx.
        sp = ctx.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String cle(int exploitationId) {
        // For example, id 42 is stored under r_42, and a negative id under a key such as r_-3.
        return "r_" + exploitationId;
    }

    /** Marque une parcelle pour re-mesure. */
    public synchronized void marquer(int exploitationId, String dateMesureAvant) {
        // A null date is stored as empty text, so the key still exists and estMarquee returns
        // true.
        sp.edit().putString(cle(exploitationId), dateMesureAvant == null ? "" : dateMesureAvant).apply();
    }

    /** true si l'exploitation est marquée (peu importe son état). */
    public synchronized boolean estMarquee(int exploitationId) {
        return sp.contains(cle(exploitationId));
    }

    /** Retire la marque (utilisé après re-mesure effective ou annulation manuelle). */
    public synchronized void retirer(int exploitationId) {
        sp.edit().remove(cle(exploitationId)).apply();
    }

    /**
     * @param dateMesureActuelle date courante de l'exploitation (chaîne, peut être null/vide)
     * @return true si la parcelle a été re-mesurée depuis le marquage (date différente)
     */
    public synchronized boolean aNouveauTrace(int exploitationId, String dateMesureActuelle) {
        if (!estMarquee(exploitationId)) return false;
        String avant = sp.getString(cle(exploitationId), "");
        // Null and empty current dates count as the same value. An id marked with "" and then
        // checked with null gives false; marked with "" and checked with any real date gives true.
        return !Objects.equals(avant, dateMesureActuelle == null ? "" : dateMesureActuelle);
    }

}
