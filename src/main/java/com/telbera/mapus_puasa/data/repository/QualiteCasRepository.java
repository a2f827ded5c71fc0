/*
 * Fetches the beneficiaries with quality problems for the surveyor's department, keeps the
 * server's data object as raw JSON in shared preferences, and reads it back on demand. refresh
 * builds the query from the first stored InfoEnqueteur, saves the response with a fetch timestamp
 * and may raise a notification. refreshIfStale gates refresh on a five-minute age. cached and
 * total only parse the stored JSON and never touch the network, so they give an empty list or zero
 * until a refresh has succeeded. A second key keeps the count last notified, so refreshes that
 * find the same count stay silent.
 */
package com.telbera.mapus_puasa.data.repository;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.telbera.mapus_puasa.R;
import com.telbera.mapus_puasa.data.AppDatabase;
import com.telbera.mapus_puasa.data.entity.InfoEnqueteur;
import com.telbera.mapus_puasa.ui.main.MainActivity;
import com.telbera.mapus_puasa.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * MAPUS PUASA — État qualité des cas du département de l'enquêteur.
 * GET /api/app/mes-cas?code_enqueteur=…&nom_departement=… → les bénéficiaires
 * qui ont des anomalies à corriger.
 *
 * Cache léger (SharedPreferences).
 */
public final class QualiteCasRepository {

    /**
     * One beneficiary rebuilt from the cache: problemes holds each problem's libelle in server
     * order, and grave is true if at least one problem is flagged grave.
     */
    public static final class Cas {
        public String nom;
        public int codeBeneficiaire;
        public String localite;
        public List<String> problemes = new ArrayList<>();
        public boolean grave;
    }

    /**
     * Preference file and keys shared by every method; KEY_JSON holds the data object as text and
     * KEY_LAST_FETCH the wall-clock time of the last successful refresh.
     */
    private static final String PREFS          = "qualite_cas_prefs";
    private static final String KEY_JSON       = "json";
    private static final String KEY_LAST_FETCH = "last_fetch_ms";

    // Fraîcheur max du cache
    private static final long FRAICHEUR_MS = 5 * 60 * 1000;

    private QualiteCasRepository() {}

    /** Cas mis en cache (vide si jamais chargé). */
    public static List<Cas> cached(Context ctx) {
        // Parses the stored text on every call, so callers always see the latest saved response.
        List<Cas> out = new ArrayList<>();
        String raw = prefs(ctx).getString(KEY_JSON, null);
        if (raw == null) return out;
        // A parse error is logged and the entries built before it are still returned, so a corrupt
        // cache gives a partial or empty list instead of an exception.
        try {
            JSONArray arr = new JSONObject(raw).optJSONArray("cas");
            if (arr == null) return out;
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                Cas c = new Cas();
                c.nom = o.optString("nom", "\u2014");
                c.codeBeneficiaire = o.optInt("code_beneficiaire");
                c.localite = o.optString("localite", "");
                JSONArray pb = o.optJSONArray("problemes");
                if (pb != null) {
                    for (int k = 0; k < pb.length(); k++) {
                        JSONObject p = pb.getJSONObject(k);
                        c.problemes.add(p.optString("libelle"));
                        // grave stays set once any problem is grave: problems flagged false then
                        // true give grave = true.
                        if (p.optBoolean("grave")) c.grave = true;
                    }
                }
                out.add(c);
            }
        } catch (Exception e) {
            Log.w(TAG, "cache illisible : " + e.getMessage());
        }
        return out;
    }

    public static int total(Context ctx) {
        String raw = prefs(ctx).getString(KEY_JSON, null);
        if (raw == null) return 0;
        // Reads the server's total field, not the size of the cas array, and any parse error reads
        // as 0.
        try { return new JSONObject(raw).optInt("total"); } catch (Exception e) { return 0; }
    }

    /**
     * Rafraîchit si le cache est périmé. Bloquant → À APPELER PAR L'APPELANT
     * HORS thread UI (executeur). Renvoie true si le cache a été rafraîchi.
     */
    public static boolean refreshIfStale(Context ctx) {
        // A cache never fetched reads timestamp 0, so the first call always refreshes; a fetch 4
        // minutes ago gives 240000 ms, below 300000, so nothing is fetched.
        long age = System.currentTimeMillis() - prefs(ctx).getLong(KEY_LAST_FETCH, 0);
        if (age < FRAICHEUR_MS) return false;
        // Refreshes started here never notify.
        return refresh(ctx, false);
    }

    /**
     * Rafraîchissement BLOQUANT → À APPELER HORS DU THREAD UI (executeur).
     * notifierSiNouveau=true : lance une notification « MAPUS PUASA — cas à corriger »
     * si le nombre de cas a AUGMENTÉ depuis la dernière notification (anti-spam : pas
     * de relance si identique). Renvoie true si le cache a été rafraîchi.
     */
    public static boolean refresh(Context context, boolean notifierSiNouveau) {
        // The application context is used for the database, preferences, notification and
        // PendingIntent below.
        Context ctx = context.getApplicationContext();
        try {
            List<InfoEnqueteur> agents =
                    AppDatabase.getInstance(ctx).infoEnqueteurDao().getAll();
            if (agents.isEmpty()) return false;
            // Only the first stored surveyor is used; with none, or with no code or department,
            // nothing is fetched and the old cache stays.
            InfoEnqueteur ie = agents.get(0);
            if (ie.code_enqueteur == null || ie.nom_departement == null) return false;

            // HttpUrl.parse returns null for a malformed URL, which ends the refresh with false
            // instead of an exception.
            HttpUrl base = HttpUrl.parse(AppConstants.BASE_URL + "api/app/mes-cas");
            if (base == null) return false;
            // Adding parameters through the builder percent-encodes department names that contain
            // spaces or accents.
            HttpUrl endpoint = base.newBuilder()
                    .addQueryParameter("code_enqueteur", String.valueOf(ie.code_enqueteur))
                    .addQueryParameter("nom_departement", ie.nom_departement)
                    .build();

            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
            try (Response resp = client.newCall(new Request.Builder()
                    .url(endpoint).build()).execute()) {
                // A failed status, a missing body or success not true leaves the old cache and its
                // timestamp, so the next refreshIfStale tries again.
                if (!resp.isSuccessful() || resp.body() == null) return false;
                JSONObject root = new JSONObject(resp.body().string());
                if (!root.optBoolean("success", false)) return false;
                JSONObject data = root.getJSONObject("data");
                // Only the inner data object is stored, which is why cached and total look for cas
                // and total at its top level; apply updates the in-memory values at once.
                prefs(ctx).edit()
                        .putString(KEY_JSON, data.toString())
                        .putLong(KEY_LAST_FETCH, System.currentTimeMillis())
                        .apply();
                int total = data.optInt("total");
                // Without notifying, a non-zero total leaves the last notified count alone; only
                // the zero case below resets it.
                if (notifierSiNouveau) notifierSiNouveau(ctx, total);
                else if (total == 0) {
                    // Cas nettoyés : on libère le compteur → la prochaine apparition
                    // de cas (même ≤ au précédent) redéclenchera une notification.
                    prefs(ctx).edit().putInt(KEY_LAST_NOTIF_TOTAL, 0).apply();
                }
                return true;
            }
        } catch (Exception e) {
            // Database, network and JSON errors all end here as false after a warning.
            Log.w(TAG, "mes-cas : " + e.getMessage());
            return false;
        }
    }

    /**
     * Count seen at the last notification check; it is written on every notifierSiNouveau call,
     * even when nothing is shown.
     */
    private static final String KEY_LAST_NOTIF_TOTAL = "last_notif_total";
    private static final String CHANNEL_ID = "qualite_cas";
    private static final int NOTIF_ID = 4201;

    /** Notifie si total croît depuis la dernière notification. */
    private static void notifierSiNouveau(Context ctx, int total) {
        SharedPreferences sp = prefs(ctx);
        int dejaNotifie = sp.getInt(KEY_LAST_NOTIF_TOTAL, 0);
        // The new total is saved before the checks, so a drop lowers the bar: 5 notified, then 3
        // is saved silently, then 4 notifies because 4 > 3.
        sp.edit().putInt(KEY_LAST_NOTIF_TOTAL, total).apply();
        if (total <= 0 || total <= dejaNotifie) return;
        // With notifications turned off nothing is posted, yet the count has already been updated.
        if (!NotificationManagerCompat.from(ctx).areNotificationsEnabled()) return;

        NotificationManager nm =
                (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; the channel is created once and reused after that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && nm.getNotificationChannel(CHANNEL_ID) == null) {
            nm.createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, "Cas à corriger", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Tapping opens MainActivity; request code 0 with FLAG_UPDATE_CURRENT makes every
        // notification reuse the same PendingIntent.
        PendingIntent ouvrir = PendingIntent.getActivity(
                ctx, 0,
                new Intent(ctx, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE);
        // Wording follows the count: 1 gives "bénéficiaire a", 2 or more gives "bénéficiaires
        // ont".
        String texte = total + (total > 1 ? " bénéficiaires ont" : " bénéficiaire a")
                + " des anomalies à corriger — ouvrez l'accueil pour le détail";
        try {
            // The fixed NOTIF_ID makes a new notification replace the earlier one instead of
            // stacking.
            nm.notify(NOTIF_ID, new NotificationCompat.Builder(ctx, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_stat_mapus)
                    .setContentTitle("MAPUS PUASA — cas à corriger")
                    .setContentText(texte)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(texte))
                    .setAutoCancel(true)
                    .setContentIntent(ouvrir)
                    .build());
        } catch (SecurityException e) {
            // A SecurityException from notify is only logged, so refresh still returns true.
            Log.w(TAG, "notification refusée : " + e.getMessage());
        }
    }

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static final String TAG = "QualiteCasRepo";
}
