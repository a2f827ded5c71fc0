/*
 * Uploads the local reference dictionary, value codes and question definitions, to the server in
 * one synchronous call, skipping it when both table counts match those of the last successful
 * send. The constructor binds the app database and a private preferences file. syncRef reads both
 * tables, builds a RefPayload, runs the call on the current thread and reports through Callback. A
 * successful send saves the count signature and a timestamp. invalidateHash clears the signature
 * so the next unforced call uploads again. syncRef blocks until the server answers.
 */
package com.telbera.mapus_puasa.data.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.telbera.mapus_puasa.data.AppDatabase;
import com.telbera.mapus_puasa.data.entity.RefQuestion;
import com.telbera.mapus_puasa.data.entity.RefValeur;
import com.telbera.mapus_puasa.network.ApiClient;
import com.telbera.mapus_puasa.network.ApiResponse;
import com.telbera.mapus_puasa.network.RefPayload;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

public class RefSyncHelper {

    private static final String TAG       = "RefSync";
    private static final String PREFS     = "ref_sync_prefs";
    /**
     * KEY_DATE keeps a local timestamp of the last successful send and KEY_HASH its
     * "values:questions" count signature.
     */
    private static final String KEY_DATE  = "ref_last_sent";
    private static final String KEY_HASH  = "ref_hash_sent";

    private final AppDatabase     db;
    private final SharedPreferences prefs;

    public RefSyncHelper(Context ctx) {
        Context app = ctx.getApplicationContext();
        this.db    = AppDatabase.getInstance(app);
        this.prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Both methods run on the caller's thread before syncRef returns.
     */
    public interface Callback {
        void onDone(int nbValeurs, int nbQuestions);
        void onError(String msg);
    }

    /**
     * Envoie (ou réenvoie) le dictionnaire complet au serveur via ApiClient.
     * Ne refait l'envoi que si le nombre de valeurs ou de questions a changé
     * (hash différent), sauf si force=true.
     *
     * @param cb     résultat, appelé sur le thread courant
     * @param force  true = envoyer même si déjà envoyé
     */
    public void syncRef(Callback cb, boolean force) {
        try {
            List<RefValeur>   valeurs   = db.refValeurDao().getAll();
            List<RefQuestion> questions = db.refQuestionDao().getAll();

            // An empty dictionary reports 0, 0 as success and leaves the stored signature
            // unchanged.
            if (valeurs.isEmpty() && questions.isEmpty()) {
                Log.d(TAG, "Dictionnaire vide — rien à envoyer");
                cb.onDone(0, 0);
                return;
            }

            // The signature is only the two counts: 120 values and 30 questions give "120:30", so
            // changes that keep both counts equal are sent only when force is true.
            String currentHash = valeurs.size() + ":" + questions.size();
            // The empty default never equals an "n:m" signature, so the first run always sends.
            String sentHash    = prefs.getString(KEY_HASH, "");

            if (!force && currentHash.equals(sentHash)) {
                Log.d(TAG, "Dictionnaire inchangé (hash=" + currentHash + ") — skip");
                // A skip also reports 0, 0, the same as an empty dictionary.
                cb.onDone(0, 0);
                return;
            }

            // Construire le payload typé
            RefPayload payload = new RefPayload();
            payload.valeurs  = new ArrayList<>();
            payload.questions = new ArrayList<>();

            for (RefValeur v : valeurs) {
                RefPayload.RefValeurItem item = new RefPayload.RefValeurItem();
                item.colonne_csdb   = v.colonne_csdb;
                item.colonne_bd     = v.colonne_bd;
                // Entity fields code and libelle map to code_valeur and libelle_valeur in the
                // payload.
                item.code_valeur    = v.code;
                item.libelle_valeur = v.libelle;
                payload.valeurs.add(item);
            }
            for (RefQuestion q : questions) {
                RefPayload.RefQuestionItem item = new RefPayload.RefQuestionItem();
                item.colonne_csdb     = q.colonne_csdb;
                item.colonne_bd       = q.colonne_bd;
                item.table_csdb       = q.table_csdb;
                item.table_bd         = q.table_bd;
                item.libelle_question = q.libelle_question;
                item.type_contenu     = q.type_contenu;
                payload.questions.add(item);
            }

            int nbV = payload.valeurs.size();
            int nbQ = payload.questions.size();
            Log.i(TAG, "Envoi dictionnaire — " + nbV + " valeurs, " + nbQ + " questions");

            // Envoi synchrone via ApiClient
            Response<ApiResponse<Object>> r = ApiClient.api().syncRef(payload).execute();

            // Success needs a 2xx status, a body and isSuccess on it; only then are the signature
            // and date saved.
            if (r.isSuccessful() && r.body() != null && r.body().isSuccess()) {
                prefs.edit()
                     .putString(KEY_HASH, currentHash)
                     .putString(KEY_DATE, new SimpleDateFormat(
                             "yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()))
                     .apply();
                Log.i(TAG, "syncRef OK — hash=" + currentHash);
                cb.onDone(nbV, nbQ);
            } else {
                // Retrofit gives no body on a non-2xx status, so the message falls back to the
                // code, such as "Erreur 500".
                String msg = r.body() != null ? r.body().getMessage()
                        : "Erreur " + r.code();
                Log.w(TAG, "syncRef échoué : " + msg);
                cb.onError(msg);
            }

        } catch (Exception e) {
            Log.e(TAG, "syncRef erreur", e);
            // A null exception message is replaced so this path never passes null to onError.
            cb.onError(e.getMessage() != null ? e.getMessage() : "Erreur inconnue");
        }
    }

    /** Envoyer sans forcer (skip si hash identique) */
    public void syncRef(Callback cb) {
        syncRef(cb, false);
    }

    /**
     * Force le réenvoi du dictionnaire au prochain sync.
     */
    public void invalidateHash() {
        // With the key removed, the signature reads as the empty default, which never matches.
        prefs.edit().remove(KEY_HASH).apply();
    }

    public String getLastSentDate() {
        // Null until a first successful send.
        return prefs.getString(KEY_DATE, null);
    }
}
