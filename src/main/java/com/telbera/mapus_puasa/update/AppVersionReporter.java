/*
 * Flushes the local error log on every call, then, on its own thread, POSTs the first
 * investigator's code and department with the installed version name and code to the server ping
 * endpoint. The send is skipped while another send is running, or within 30 minutes of the last
 * successful send in this process. Only an HTTP success response records the time, so after a
 * failure or a missing investigator row the next call tries again right away.
 */
package com.telbera.mapus_puasa.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.telbera.mapus_puasa.data.AppDatabase;
import com.telbera.mapus_puasa.data.entity.InfoEnqueteur;
import com.telbera.mapus_puasa.utils.AppConstants;
import com.telbera.mapus_puasa.utils.AppErrorLogger;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Envoie périodiquement la version installée au serveur.
 * S'exécute en arrière-plan (Thread), ne bloque pas l'UI.
 * Appel : AppVersionReporter.reportIfNeeded(context)
 */
public final class AppVersionReporter {

    private static final String TAG              = "AppVersionReporter";
    /**
     * 30 × 60 × 1000 = 1,800,000 ms. For example, after a success at time t, a call at t + 29 min
     * returns early and a call at t + 31 min sends again.
     */
    private static final long   INTERVALLE_MS    = 30 * 60 * 1000L; // 30 min
    private static final MediaType JSON =
            MediaType.get("application/json; charset=utf-8");

    // Timestamp du dernier envoi réussi (mémoire process)
    private static volatile long dernierEnvoiReussi = 0L;
    // Flag : un envoi est déjà en cours → on attend le suivant
    private static volatile boolean enCours = false;

    private AppVersionReporter() {}

    /**
     * Tente d'envoyer le journal d'erreurs local, puis envoie la version
     * seulement si 30 min sont écoulées depuis le dernier envoi réussi.
     */
    public static void reportIfNeeded(Context context) {
        Context ctx = context.getApplicationContext();

        // The flush starts on every call, before and independent of the throttle and the
        // in-progress flag.
        new Thread(() -> AppErrorLogger.flushIfNeeded(ctx)).start();

        long now = System.currentTimeMillis();
        if (enCours) return;
        if (now - dernierEnvoiReussi < INTERVALLE_MS) return;

        enCours = true;
        new Thread(() -> {
            try {
                // 1. Récupérer les infos enquêteur en base
                List<InfoEnqueteur> infos =
                        AppDatabase.getInstance(ctx).infoEnqueteurDao().getAll();
                // These early returns leave the timestamp unchanged, and the finally block still
                // clears enCours.
                if (infos.isEmpty()) return;

                // Only the first row is reported. A row with no code or department sends nothing.
                InfoEnqueteur ie = infos.get(0);
                if (ie.code_enqueteur == null || ie.nom_departement == null) return;

                // 2. Récupérer versionName et versionCode
                PackageInfo pi = ctx.getPackageManager()
                        .getPackageInfo(ctx.getPackageName(), 0);
                String versionName = pi.versionName != null ? pi.versionName : "";
                int    versionCode = pi.versionCode;

                // 3. Construire le body JSON
                JSONObject body = new JSONObject();
                body.put("code_enqueteur",  ie.code_enqueteur);
                body.put("nom_departement", ie.nom_departement);
                body.put("app_version",     versionName);
                body.put("app_version_code", versionCode);

                // 4. POST — fire and forget, timeout court
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .build();

                Request req = new Request.Builder()
                        .url(AppConstants.BASE_URL + "api/app/ping")
                        .post(RequestBody.create(body.toString(), JSON))
                        .build();

                // try-with-resources closes the response. Any non-2xx status is only logged.
                try (Response resp = client.newCall(req).execute()) {
                    if (resp.isSuccessful()) {
                        dernierEnvoiReussi = System.currentTimeMillis();
                    } else {
                        Log.w(TAG, "HTTP " + resp.code());
                    }
                }
            } catch (Exception e) {
                // Silencieux — ne jamais crasher pour un ping superflu
                Log.w(TAG, "Version non envoyée : " + e.getMessage());
            } finally {
                // Cleared on every path, including early returns and exceptions, so a later call
                // can send again.
                enCours = false;
            }
        }).start();
    }
}
