package com.telbera.mapus_puasa.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PasPasManager {

    private final SharedPreferences sp;

    public PasPasManager(Context ctx) {
        sp = ctx.getSharedPreferences(
                "PasPasPrefs",
                Context.MODE_PRIVATE
        );
    }

    public void set(float value) {
        sp.edit()
                .putFloat("paspas", value)
                .apply();
    }

    public float get() {
        return sp.getFloat("paspas", 2f); // 2 par défaut
    }
}
