package com.telbera.mapus_puasa.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import com.telbera.mapus_puasa.data.AppDatabase;
import com.telbera.mapus_puasa.data.entity.InfoEnqueteur;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Journalisation centralisée des ERREURS de l'application, envoi différé au serveur.
 *
 * Principe : les erreurs sont mises en file dans SharedPreferences (anti-doublon,
 * borné à MAX_QUEUE). Via flushIfNeeded, un envoi a lieu au maximum une fois
 * toutes les 10 minutes ; en cas d'échec la file est conservée. Un handler
 * global capte les plantages avant fermeture.
 *
 * Utilisation :
 *   - AppErrorLogger.install(context) au démarrage (capte les crashs)
 *   - AppErrorLogger.log(context, "SYNC", "message", exception) où l'on veut
 *   - AppErrorLogger.flushIfNeeded(context) / flush(context) aux points stratégiques
 *
 * Tout est protégé par try/catch : ce logger ne doit jamais planter l'application.
 */
public final class AppErrorLogger {

    private static final String TAG        = "AppErrorLogger";
    private static final String PREFS      = "app_error_queue";
    private static final String KEY_QUEUE  = "queue";
    private static final int    MAX_QUEUE  = 40;
    private static final long   FLUSH_INTERVALLE_MS = 10L * 60L * 1000L; // 10 minutes
    private static final long   ANTI_DOUBLON_MS     = 60L * 60L * 1000L; // 1 h par erreur
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    // Anti-doublon : signature ("TAG|message") -> dernier moment vu
    private static final Map<String, Long> dernierParCle = new HashMap<>();
    private static volatile long    dernierFlush = 0L;
    private static volatile boolean flushEnCours = false;

    private AppErrorLogger() {}

    /** Capture les plantages non gérés. */
    public static void install(Context ctx) {
        final Context app = ctx.getApplicationContext();
        // Captured before replacing it, so the crash still reaches the previous handler after the
        // queue is saved.
        final Thread.UncaughtExceptionHandler precedent =
                Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            try {
                // Crash → écriture SYNCHRONE (commit) : la file est sauvée sur le
                // disque AVANT que le process ne meure.
                ajouter(app, "PLANTAGE", "crash",
                        messageDe(throwable), stackDe(throwable), true);
            } catch (Throwable ignore) { /* le logger ne doit jamais planter */ }
            // Must run after the queue write. The previous handler may end the process before
            // anything else runs.
            if (precedent != null) {
                precedent.uncaughtException(thread, throwable);
            }
        });
    }

    /** Met une erreur en file (anti-doublon horaire). N'envoie pas immédiatement.
     *  Ne lève JAMAIS : le logger ne doit pas ajouter de risque au code appelant. */
    public static void log(Context ctx, String tag, String message, Throwable t) {
        try {
            // A null message falls back to the exception class and text. If both are null, the
            // message is empty.
            String msg   = message != null ? message : (t != null ? messageDe(t) : "");
            String stack = t != null ? stackDe(t) : "";
            ajouter(ctx.getApplicationContext(), "ERREUR", tag, msg, stack, false);
        } catch (Throwable ignore) { /* jamais propager depuis le logger */ }
    }

    /** Lance un envoi si 10 min écoulées depuis le dernier. */
    public static void flushIfNeeded(Context ctx) {
        // Skipped while a send is running, or within 10 minutes of the last attempt, whether or
        // not it succeeded.
        if (flushEnCours) return;
        if (System.currentTimeMillis() - dernierFlush < FLUSH_INTERVALLE_MS) return;
        flush(ctx);
    }

    /** Envoie la file au serveur. Supprime de la file ce qui est parti. */
    public static void flush(Context context) {
        final Context ctx = context.getApplicationContext();
        final SharedPreferences sp = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        final String brut = sp.getString(KEY_QUEUE, null);
        // If no queue was ever written, there is nothing to send, and dernierFlush is left
        // unchanged. The test and the set are one step, so two callers never both send.
        synchronized (AppErrorLogger.class) {
            if (brut == null || flushEnCours) return;
            flushEnCours = true;
        }
        // Set before the send, so a failing server is retried by flushIfNeeded at most every 10
        // minutes.
        dernierFlush = System.currentTimeMillis();
        try {
            final JSONArray file = new JSONArray(brut);
            // The finally block still clears flushEnCours on this early return.
            if (file.length() == 0) return;

            JSONObject body = new JSONObject();
            try {
                PackageInfo pi = ctx.getPackageManager()
                        .getPackageInfo(ctx.getPackageName(), 0);
                body.put("app_version", pi.versionName != null ? pi.versionName : "");
                body.put("app_version_code", pi.versionCode);
            } catch (Exception e) {
                body.put("app_version", "?"); body.put("app_version_code", 0);
            }
            body.put("appareil", (Build.MANUFACTURER + " " + Build.MODEL).trim());
            body.put("android", "Android " + Build.VERSION.RELEASE
                    + " (API " + Build.VERSION.SDK_INT + ")");
            try {
                // A database failure only drops the agent fields; the errors are still sent. Only
                // the first agent row is reported.
                List<InfoEnqueteur> agents =
                        AppDatabase.getInstance(ctx).infoEnqueteurDao().getAll();
                if (!agents.isEmpty()) {
                    InfoEnqueteur ie = agents.get(0);
                    if (ie.code_enqueteur != null) body.put("code_enqueteur", ie.code_enqueteur);
                    if (ie.nom_departement != null) body.put("nom_departement", ie.nom_departement);
                }
            } catch (Exception ignore) {}
            body.put("erreurs", file);

            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
            Request req = new Request.Builder()
                    .url(AppConstants.BASE_URL + "api/app/erreurs")
                    .post(RequestBody.create(body.toString(), JSON))
                    .build();

            // Appel réseau synchrone.
            try (Response resp = client.newCall(req).execute()) {
                if (resp.isSuccessful()) {
                    // Envoi confirmé → on retire de la file les éléments envoyés
                    // (ceux ajoutés pendant l'envoi sont conservés).
                    retirerEnvoyees(sp, file);
                } else {
                    Log.w(TAG, "HTTP " + resp.code());
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "envoi impossible : " + e.getMessage());
        } finally {
            flushEnCours = false;
        }
    }

    // ── Interne ───────────────────────────────────────────────────────────────

    private static synchronized void ajouter(Context ctx, String niveau, String tag,
                                             String message, String stack,
                                             boolean synchrone) throws Exception {
        String cle = tag + "|" + message;
        long now = System.currentTimeMillis();
        Long dernier = dernierParCle.get(cle);
        // Les plantages ne sont jamais ignorés ; les erreurs récurrentes
        // sont dédupliquées 1 h.
        if (!"crash".equals(tag) && dernier != null && now - dernier < ANTI_DOUBLON_MS) {
            return;
        }
        dernierParCle.put(cle, now);

        SharedPreferences sp = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        JSONArray file = new JSONArray(sp.getString(KEY_QUEUE, "[]"));
        JSONObject e = new JSONObject();
        e.put("niveau", niveau);
        e.put("tag", tag);
        e.put("message", tronque(message, 500));
        e.put("stack", tronque(stack, 6000));
        e.put("date_ms", now);
        file.put(e);
        while (file.length() > MAX_QUEUE) file.remove(0); // borne anti file infinie

        // Crash : commit synchrone, la file est écrite avant la mort du process.
        // Sinon apply() : écriture disque asynchrone.
        SharedPreferences.Editor ed = sp.edit().putString(KEY_QUEUE, file.toString());
        if (synchrone) ed.commit(); else ed.apply();
    }

    /** Retire de la file les éléments {@code envoyees} (ceux effectivement envoyés). */
    private static synchronized void retirerEnvoyees(SharedPreferences sp, JSONArray envoyees)
            throws Exception {
        // Re-read from the preferences because ajouter may have appended entries, and trimmed the
        // oldest ones, while the request was in flight; so entries are matched, not counted.
        JSONArray file = new JSONArray(sp.getString(KEY_QUEUE, "[]"));
        Set<String> parties = new HashSet<>();
        for (int i = 0; i < envoyees.length(); i++) parties.add(envoyees.get(i).toString());
        JSONArray reste = new JSONArray();
        for (int i = 0; i < file.length(); i++)
            if (!parties.contains(file.get(i).toString())) reste.put(file.get(i));
        sp.edit().putString(KEY_QUEUE, reste.toString()).apply();
    }

    private static String messageDe(Throwable t) {
        return t.getClass().getName() + (t.getMessage() != null ? ": " + t.getMessage() : "");
    }

    private static String stackDe(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    /**
     * Cuts by character count: 500 for the message, 6000 for the stack. Null becomes "".
     */
    private static String tronque(String s, int max) {
        if (s == null) return "";
        return s.length() <= max ? s : s.substring(0, max);
    }
}
