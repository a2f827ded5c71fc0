package com.telbera.mapus_puasa.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrecisionManager {

    private final SharedPreferences sp;

    public PrecisionManager(Context ctx) {
        sp = ctx.getSharedPreferences(
                "PrecisionPrefs",
                Context.MODE_PRIVATE
        );
    }

    public void set(float value) {
        sp.edit()
                .putFloat("precision", value)
                .apply();
    }

    public float get() {
        return sp.getFloat("precision", 5f); // 5 par défaut
    }
}
