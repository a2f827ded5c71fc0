/*
 * Keeps one float under "precision" in the "PrecisionPrefs" file. It is read with
 * AppConstants.GPS_PRECISION_DEFAULT as the fallback until set() is called.
 */
package com.telbera.mapus_puasa.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.telbera.mapus_puasa.utils.AppConstants;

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
        // Nothing bounds the value, so a zero or negative float passed to set() is returned
        // unchanged.
        return sp.getFloat("precision", AppConstants.GPS_PRECISION_DEFAULT);
    }
}
