/*
 * Stores one float under "paspas" in its own preferences file. get() returns
 * AppConstants.GPS_PASPAS_DEFAULT until a value has been set.
 */
package com.telbera.mapus_puasa.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.telbera.mapus_puasa.utils.AppConstants;

public class PasPasManager {

    private final SharedPreferences sp;

    public PasPasManager(Context ctx) {
        sp = ctx.getSharedPreferences(
                "PasPasPrefs",
                Context.MODE_PRIVATE
        );
    }

    public void set(float value) {
        // apply() writes to disk in the background, but a get() right after it already returns the
        // new value from memory.
        sp.edit()
                .putFloat("paspas", value)
                .apply();
    }

    public float get() {
        return sp.getFloat("paspas", AppConstants.GPS_PASPAS_DEFAULT);
    }
}
