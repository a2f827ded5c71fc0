/*
 * Stores the always-on GPS settings in the private GpsWarmupPrefs file: an on/off flag that reads
 * false until set, and an intensity string that reads MOYEN until set. Writes use apply, so they
 * are saved asynchronously.
 */
package com.telbera.mapus_puasa.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** Réglages du GPS toujours actif : activé ou non, et intensité (ELEVE, MOYEN, FAIBLE). */
public class GpsWarmupManager {

    private final SharedPreferences sp;

    public GpsWarmupManager(Context ctx) {
        sp = ctx.getSharedPreferences(
                "GpsWarmupPrefs",
                Context.MODE_PRIVATE
        );
    }

    public boolean isEnabled() {
        return sp.getBoolean("enabled", false); // désactivé par défaut
    }

    public void setEnabled(boolean on) {
        sp.edit()
                .putBoolean("enabled", on)
                .apply();
    }

    public String getMode() {
        return sp.getString("mode", "MOYEN"); // MOYEN par défaut
    }

    /**
     * Stores any string; GpsWarmupService treats every value other than ELEVE or FAIBLE as MOYEN.
     */
    public void setMode(String mode) {
        sp.edit()
                .putString("mode", mode)
                .apply();
    }
}
