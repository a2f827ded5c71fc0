/*
 * Stores five location strings (district, region, department, sub-prefecture, locality) in the
 * private "filter_prefs" file and reads each back as a never-null string.
 */
package com.telbera.mapus_puasa.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class FilterPreferenceManager {

    private static final String PREF = "filter_prefs";

    private final SharedPreferences sp;

    public FilterPreferenceManager(Context ctx) {

        sp = ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    /* ================= SAVE ================= */

    public void save(String d, String r, String dept, String sousPref, String loc) {

        // All five keys are written in one apply(), so a save replaces the whole set. Passing null
        // for one of them removes that key, and its getter then returns an empty string.
        sp.edit()
                .putString("district", d)
                .putString("region", r)
                .putString("departement", dept)
                .putString("sous_pref", sousPref)
                .putString("localite", loc)
                .apply();
    }

    /* ================= GET ================= */

    public String getDistrict() { return nvl(sp.getString("district","")); }
    /**
     * A missing key falls back to empty text, and nvl maps any null to empty, so callers can
     * compare results without null checks.
     */
    public String getRegion() { return nvl(sp.getString("region","")); }
    public String getDepartement() { return nvl(sp.getString("departement","")); }
    public String getSousPref() { return nvl(sp.getString("sous_pref","")); }
    public String getLocalite() { return nvl(sp.getString("localite","")); }

    /* ================= RESET ================= */

    public void reset() {

        // clear() removes every key in this file, not only the five written by save.
        sp.edit().clear().apply();
    }

    /* ================= NULL SAFE ================= */

    private String nvl(String s){ return s != null ? s : "" ;}
}
