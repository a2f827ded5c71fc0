/*
 * Backs up every table of the local Room database to a server and restores it from there.
 * saveOnline reads the first enquêteur row to get the district, region, department and code that
 * identify the backup. On a worker thread it waits for pending photos to upload, serializes every
 * table with buildJson and sends the result through Retrofit. restoreOnline sends the same
 * identity fields to download a raw JSON backup, parses it, and passes it on another worker thread
 * to RestoreRepository and then to PhotoRestoreRepository. Each outcome reaches the caller through
 * the main-looper Handler.
 */
package com.telbera.mapus_puasa.data.repository;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.telbera.mapus_puasa.data.AppDatabase;
import com.telbera.mapus_puasa.data.entity.Antecedents;
import com.telbera.mapus_puasa.data.entity.AutresInfos;
import com.telbera.mapus_puasa.data.entity.BesoinsIntrantsEquipements;
import com.telbera.mapus_puasa.data.entity.Cas;
import com.telbera.mapus_puasa.data.entity.Exploitation;
import com.telbera.mapus_puasa.data.entity.ExploitationMarker;
import com.telbera.mapus_puasa.data.entity.FinEnquete;
import com.telbera.mapus_puasa.data.entity.InfoEnqueteur;
import com.telbera.mapus_puasa.data.entity.InfosPersonnelles;
import com.telbera.mapus_puasa.data.entity.Niveau1;
import com.telbera.mapus_puasa.data.entity.PhotoParcelle;
import com.telbera.mapus_puasa.network.ApiClient;
import com.telbera.mapus_puasa.network.ApiResponse;
import com.telbera.mapus_puasa.network.BackupResponse;
import com.telbera.mapus_puasa.utils.AppErrorLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sauvegarde / restauration de l'intégralité des données de l'enquêteur
 * via le serveur web.
 *
 * ── JSON envoyé (backup complet) ──────────────────────────────────────────────
 * {
 *   "version"            : 1,
 *   "date_export"        : "yyyy-MM-dd'T'HH:mm:ss",
 *   "nom_departement"    : ...,
 *   "code_enqueteur"     : ...,
 *   "nom_enqueteur"      : ...,
 *
 *   "cas"                : [{ ... toutes les colonnes cas ... }],
 *   "niveau_1"           : [{ ... }],
 *   "info_enqueteur"     : [{ ... }],
 *   "infos_personnelles" : [{ ... }],
 *   "exploitations"      : [{ ... }],
 *   "exploitation_markers": [{ ... }],
 *   "besoins"            : [{ ... }],
 *   "antecedents"        : [{ ... }],
 *   "autres_infos"       : [{ ... }],
 *   "fin_enquete"        : [{ ... }],
 *   "photos"             : [{ ... }]
 * }
 */
public class BackupRepository {

    /**
     * Tag for the Log.e calls in the catch blocks of both the backup and the restore paths.
     */
    private static final String TAG = "BackupRepository";

    /**
     * Result of saveOnline; both methods are invoked through the main Handler, so implementations
     * may touch UI directly. onSuccess receives the server message followed by the file name and,
     * when photos were left unsent, a warning line.
     */
    public interface BackupCallback {
        void onSuccess(String serverMessage);
        void onError(String errorMessage);
    }

    /**
     * Result of restoreOnline, also delivered on the main thread. totalInserted is the value
     * returned by RestoreRepository.restoreFromJson. dateExport is the backup's "date_export"
     * field, or null when the JSON has no such key.
     */
    public interface RestoreNetworkCallback {
        void onSuccess(int totalInserted, String dateExport);
        void onError(String errorMessage);
    }

    /**
     * Room database shared by every DAO read below; it is obtained once in the constructor through
     * AppDatabase.getInstance.
     */
    private final AppDatabase db;
    /**
     * Kept to build PhotoSyncRepository, RestoreRepository and PhotoRestoreRepository, and to pass
     * to AppErrorLogger.
     */
    private final Context     ctx;
    /**
     * Handler bound to the main looper. Results come from a worker thread or from a Retrofit
     * callback, and every one of them is posted here so callbacks always run on the main thread.
     */
    private final Handler     main = new Handler(Looper.getMainLooper());

    /**
     * Content type of the backup upload body: JSON encoded as UTF-8.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * Only stores references and performs no I/O. The work starts when saveOnline or restoreOnline
     * is called.
     */
    public BackupRepository(Context ctx) {
        this.ctx = ctx;
        this.db  = AppDatabase.getInstance(ctx);
    }

    // ══════════════════════════════════════════════════════════════════════════
    //  BACKUP — envoi vers le serveur
    // ══════════════════════════════════════════════════════════════════════════
    public void saveOnline(BackupCallback cb) {
        // DAO reads, the blocking photo wait and JSON building all run on this new thread, off the
        // caller's thread. The thread finishes as soon as the request is enqueued.
        new Thread(() -> {
            try {
                // ── Récupérer les enquêteurs disponibles ──────────────────────
                List<InfoEnqueteur> enqueteurs = db.infoEnqueteurDao().getAll();
                // With no enquêteur row there is no identity for the backup, so the method reports
                // an error and sends nothing.
                if (enqueteurs.isEmpty()) {
                    main.post(() -> cb.onError("Aucune donnée à sauvegarder (aucun enquêteur trouvé)."));
                    return;
                }

                // Prendre le premier enquêteur comme référence
                InfoEnqueteur ref = enqueteurs.get(0);

                // Null fields become "" or 0, so a missing value and an empty one fail the same
                // check below. For example, a null code_enqueteur gives codeEnq 0, which is
                // rejected. District, region and name may stay empty.
                String district   = ref.nom_district   != null ? ref.nom_district   : "";
                String region     = ref.nom_region     != null ? ref.nom_region  : "";
                String departement= ref.nom_departement!= null ? ref.nom_departement: "";
                int    codeEnq    = ref.code_enqueteur != null ? ref.code_enqueteur : 0;
                String nomEnq     = ref.nom_enqueteur  != null ? ref.nom_enqueteur  : "";

                // Only the department and the enquêteur code are required. Both are checked before
                // any photo upload or serialization starts.
                if (departement.isEmpty() || codeEnq == 0) {
                    main.post(() -> cb.onError("Département ou code enquêteur manquant."));
                    return;
                }

                // ── Synchroniser les photos avant le backup (attente bloquante) ─
                envoyerPhotosEnAttente();

                // Compter les photos encore non synchronisées après la tentative d'upload
                int photosNonSynchro = db.photoParcelleDao().countPending();

                // ── Construire le JSON ────────────────────────────────────────
                JSONObject payload = buildJson(enqueteurs);

                // The serialized payload becomes the request body. The identity values travel as
                // separate arguments to saveBackup, not inside the body.
                RequestBody body = RequestBody.create(payload.toString(), JSON);

                // enqueue is asynchronous, so the surrounding try/catch does not cover code inside
                // onResponse or onFailure. photosNonSynchro is captured by the callback at this
                // point.
                ApiClient.api()
                        .saveBackup(district, region, departement, codeEnq, nomEnq, body)
                        .enqueue(new Callback<ApiResponse<BackupResponse>>() {
                            @Override
                            public void onResponse(
                                    Call<ApiResponse<BackupResponse>> call,
                                    Response<ApiResponse<BackupResponse>> r) {
                                // Success needs all three: an HTTP 2xx status, a non-null parsed
                                // body, and the wrapper's isSuccess flag. An HTTP 200 whose
                                // wrapper reports failure goes to the else branch.
                                if (r.isSuccessful() && r.body() != null
                                        && r.body().isSuccess()) {
                                    BackupResponse br = r.body().getData();
                                    // When the wrapper has no data, the file name falls back to ""
                                    // and "Fichier : " is still shown.
                                    String fichier = br != null ? br.fichier : "";
                                    // Worked example: with 3 photos still pending after the upload
                                    // attempt, a line with the warning sign and "3 photo(s) non
                                    // envoyée(s)…" is appended. With 0 pending, nothing is added.
                                    String avertissementPhotos = photosNonSynchro > 0
                                            ? "\n\u26a0 " + photosNonSynchro
                                            + " photo(s) non envoy\u00e9e(s) au serveur"
                                            + " : elles ne pourront pas \u00eatre restaur\u00e9es"
                                            : "";
                                    // The server's own message comes first, then the file name and
                                    // the optional photo warning, each on its own line.
                                    main.post(() -> cb.onSuccess(
                                            r.body().getMessage()
                                                    + "\nFichier : " + fichier
                                                    + avertissementPhotos));
                                } else {
                                    // A body that is present but unsuccessful contributes its own
                                    // message. Retrofit leaves body() null for non-2xx responses,
                                    // so HTTP errors yield text such as "Erreur serveur 500".
                                    String err = r.body() != null
                                            ? r.body().getMessage()
                                            : "Erreur serveur " + r.code();
                                    main.post(() -> cb.onError(err));
                                }
                            }

                            @Override
                            public void onFailure(
                                    Call<ApiResponse<BackupResponse>> call, Throwable t) {
                                // Reached when no HTTP response could be used, for example on a
                                // connection failure, a timeout, or a body the converter could not
                                // parse.
                                main.post(() -> cb.onError(
                                        "Impossible de joindre le serveur : " + t.getMessage()));
                            }
                        });

            } catch (Exception e) {
                // Catches failures from the DAO reads, buildJson or body creation that happen
                // before enqueue. Each is written to Logcat and to AppErrorLogger under
                // "sauvegarde", then reported.
                Log.e(TAG, "saveOnline", e);
                AppErrorLogger.log(ctx, "sauvegarde", e.getMessage(), e);
                main.post(() -> cb.onError("Erreur : " + e.getMessage()));
            }
        }).start();
    }

    // ══════════════════════════════════════════════════════════════════════════
    //  RESTORE — téléchargement depuis le serveur
    // ══════════════════════════════════════════════════════════════════════════
    public void restoreOnline(RestoreNetworkCallback cb) {
        // Uses the same worker-thread pattern as saveOnline: local reads run here and the network
        // result arrives in the Retrofit callbacks.
        new Thread(() -> {
            try {
                // Récupérer l'enquêteur depuis la Room locale
                List<InfoEnqueteur> all = db.infoEnqueteurDao().getAll();
                // Restore needs a local enquêteur row to know which backup to request, so the user
                // is asked to import one first.
                if (all.isEmpty()) {
                    main.post(() -> cb.onError("Importez d'abord un fichier .csdb pour identifier l'enquêteur."));
                    return;
                }
                // Follows the same rule as saveOnline: the first row gives the identity. The
                // enquêteur name is not sent for a restore.
                InfoEnqueteur ref = all.get(0);
                String district    = ref.nom_district    != null ? ref.nom_district    : "";
                String region      = ref.nom_region      != null ? ref.nom_region      : "";
                String departement = ref.nom_departement != null ? ref.nom_departement : "";
                int    codeEnq     = ref.code_enqueteur  != null ? ref.code_enqueteur  : 0;

                // Uses the same requirement as the backup path, so a restore can only request the
                // key that saveOnline would have used.
                if (departement.isEmpty() || codeEnq == 0) {
                    main.post(() -> cb.onError("Département ou code enquêteur manquant dans les données locales."));
                    return;
                }

                // Appel réseau → ResponseBody (JSON brut, pas le wrapper ApiResponse)
                ApiClient.api()
                        .restoreBackup(district, region, departement, codeEnq)
                        .enqueue(new Callback<ResponseBody>() {
                            // The body is read as a plain ResponseBody, so no success flag is
                            // checked; any 2xx response with a body is treated as a backup
                            // document.
                            @Override
                            public void onResponse(Call<ResponseBody> call,
                                                   Response<ResponseBody> r) {
                                // A successful status whose body is null falls through to the
                                // error branch and reports "Erreur serveur" with the 2xx code.
                                if (r.isSuccessful() && r.body() != null) {
                                    try {
                                        // string() reads the whole body into memory, and the body
                                        // can be read only once. It runs on whatever thread
                                        // Retrofit uses for callbacks.
                                        String rawJson = r.body().string();
                                        // Parsing happens here, so malformed JSON is reported
                                        // before any local data is touched.
                                        JSONObject root = new JSONObject(rawJson);
                                        // Passing null as the fallback makes a missing
                                        // "date_export" reach onSuccess as null instead of an
                                        // empty string.
                                        String dateExport = root.optString("date_export", null);
                                        // Insertion dans Room sur un thread background
                                        new Thread(() -> {
                                            // Database inserts run on another new thread so the
                                            // callback thread is not held while rows are written.
                                            try {
                                                // A new RestoreRepository is built for each restore;
                                                // it receives the parsed root object as-is.
                                                RestoreRepository restoreRepo =
                                                        new RestoreRepository(ctx);
                                                // The number of inserted rows returned here is
                                                // passed to the caller unchanged.
                                                int total = restoreRepo.restoreFromJson(root);
                                                // Success is posted before the photo restore starts,
                                                // so the caller is not kept waiting for photo
                                                // downloads.
                                                main.post(() -> cb.onSuccess(total, dateExport));
                                                // Restaurer les photos manquantes depuis le backup.
                                                // Its failure is only logged: the caller has
                                                // already been told the rows are restored.
                                                try {
                                                    // Runs on the same worker thread, after the rows are
                                                    // in place, and receives the same root object.
                                                    new PhotoRestoreRepository(ctx)
                                                            .restoreMissing(root);
                                                } catch (Exception pe) {
                                                    Log.e(TAG, "restoreOnline — photos", pe);
                                                }
                                            } catch (Exception e) {
                                                // If restoreFromJson throws, onSuccess was never
                                                // posted, and the caller receives this error
                                                // instead.
                                                Log.e(TAG, "restoreOnline — Room", e);
                                                main.post(() -> cb.onError(
                                                        "Erreur restauration locale : " + e.getMessage()));
                                            }
                                        }).start();
                                    } catch (Exception e) {
                                        // Covers failures while reading the body and invalid JSON;
                                        // in both cases nothing has been written locally yet.
                                        Log.e(TAG, "restoreOnline — parse", e);
                                        main.post(() -> cb.onError(
                                                "Erreur lecture JSON : " + e.getMessage()));
                                    }
                                } else {
                                    // A 404 gets extra text, for example "Erreur serveur 404 —
                                    // aucune sauvegarde trouvée". Other codes show the number
                                    // alone.
                                    main.post(() -> cb.onError("Erreur serveur " + r.code()
                                            + (r.code() == 404 ? " — aucune sauvegarde trouvée" : "")));
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                // Network-level failure: no HTTP response was received, or it
                                // could not be converted.
                                main.post(() -> cb.onError("Impossible de joindre le serveur : "
                                        + t.getMessage()));
                            }
                        });

            } catch (Exception e) {
                // Catches failures before the request is enqueued, such as the DAO read. It is
                // logged to Logcat only.
                Log.e(TAG, "restoreOnline", e);
                main.post(() -> cb.onError("Erreur : " + e.getMessage()));
            }
        }).start();
    }

    // ══════════════════════════════════════════════════════════════════════════
    //  Photos — envoyer toutes les photos en attente vers le serveur
    // ══════════════════════════════════════════════════════════════════════════

    /**
     * Envoie les photos non encore synchronisées et attend la fin de l'envoi
     * (au plus 5 minutes) avant de rendre la main.
     * Appelé depuis le thread background de {@link #saveOnline}.
     */
    private void envoyerPhotosEnAttente() {
        // When no photo is pending, the method returns at once without starting a sync or waiting.
        if (db.photoParcelleDao().countPending() == 0) return;

        // A latch with a count of one turns the asynchronous photo sync into a blocking wait for
        // this worker thread.
        java.util.concurrent.CountDownLatch fin =
                new java.util.concurrent.CountDownLatch(1);

        // Both onSuccess and onError release the latch, so either way of ending lets the backup
        // continue. Progress is ignored.
        new PhotoSyncRepository(ctx).syncAllPendingPhotos(
                new PhotoSyncRepository.PhotoSyncCallback() {
                    @Override public void onProgress(int cur, int tot) {
                        // Progression silencieuse pendant un backup
                    }

                    // The count nb is not used; saveOnline reads the pending count from the
                    // database again after this method returns.
                    @Override public void onSuccess(int nb) {
                        fin.countDown();
                    }

                    // Photos that fail stay pending and are counted in the warning appended to the
                    // backup's success message.
                    @Override public void onError(String msg) {
                        // Non bloquant — on continue le backup même si une photo échoue
                        fin.countDown();
                    }
                });

        // The boolean result of await is ignored. A 5-minute timeout continues exactly like
        // completion, and any photos still unsent are then counted as pending.
        try {
            fin.await(5, java.util.concurrent.TimeUnit.MINUTES);
        } catch (InterruptedException ie) {
            // Restores the interrupt flag for code further up the stack; the backup still goes on
            // to serialize and send.
            Thread.currentThread().interrupt();
        }
    }

    // ══════════════════════════════════════════════════════════════════════════
    //  Sérialisation — Room entities → JSON
    // ══════════════════════════════════════════════════════════════════════════

    /**
     * Lit toutes les tables Room et sérialise en JSON.
     */
    private JSONObject buildJson(List<InfoEnqueteur> enqueteurs) throws Exception {

        // ── Charger toutes les données Room ───────────────────────────────────
        List<Niveau1>                    niveau1s  = db.niveau1Dao().getAll();
        // Each getAll is a separate query with no filter, so every row of every table is loaded
        // into memory. Photos are read later, in the photo section.
        List<Cas>                        cas       = db.casDao().getAll();
        List<InfosPersonnelles>          persos    = db.infosPersonnellesDao().getAll();
        List<Exploitation>               exploits  = db.exploitationDao().getAll();
        List<ExploitationMarker>         markers   = db.exploitationMarkerDao().getAll();
        List<BesoinsIntrantsEquipements> besoins   = db.besoinsDao().getAll();
        List<Antecedents>                antecedents = db.antecedentsDao().getAll();
        List<AutresInfos>                autresInf = db.autresInfosDao().getAll();
        List<FinEnquete>                 finEnq    = db.finEnqueteDao().getAll();

        // ── Informations de départ ────────────────────────────────────────────
        InfoEnqueteur ref = enqueteurs.get(0);

        // ── Construire le JSON racine ─────────────────────────────────────────
        JSONObject root = new JSONObject();
        // The format marker is a constant 1 written at the top of every backup.
        root.put("version",         1);
        // The local time without a time zone, in the same pattern that isoNow produces.
        root.put("date_export",     isoNow());
        // Header identity comes from the first enquêteur, as in saveOnline. A null code becomes 0
        // here, whereas row fields use JSON null.
        root.put("nom_departement", str(ref.nom_departement));
        root.put("code_enqueteur",  ref.code_enqueteur != null ? ref.code_enqueteur : 0);
        root.put("nom_enqueteur",   str(ref.nom_enqueteur));

        // ── cas ───────────────────────────────────────────────────────────────
        JSONArray jCas = new JSONArray();
        // One object per cas row. supprime and verifie are written directly; nullable strings and
        // numbers go through the helpers so missing values appear as JSON null.
        for (Cas c : cas) {
            JSONObject o = new JSONObject();
            o.put("cas_id",            str(c.cas_id));
            o.put("cle",               str(c.cle));
            o.put("libelle",           str(c.libelle));
            o.put("dernier_rev",       integerOrNull(c.dernier_rev));
            o.put("supprime",          c.supprime);
            // ordre_fichier is a Float, so it uses floatOrNull rather than integerOrNull.
            o.put("ordre_fichier",     floatOrNull(c.ordre_fichier));
            o.put("verifie",           c.verifie);
            o.put("partial_save_mode", str(c.partial_save_mode));
            jCas.put(o);
        }
        root.put("cas", jCas);

        // ── niveau_1 ──────────────────────────────────────────────────────────
        JSONArray jN1 = new JSONArray();
        // niveau_1_id is written directly, while the other nullable Integer codes become JSON null
        // when absent.
        for (Niveau1 n : niveau1s) {
            JSONObject o = new JSONObject();
            o.put("niveau_1_id",     n.niveau_1_id);
            o.put("cas_id",          str(n.cas_id));
            o.put("district",        integerOrNull(n.district));
            o.put("region",          integerOrNull(n.region));
            o.put("departement",     integerOrNull(n.departement));
            o.put("sous_prefecture", integerOrNull(n.sous_prefecture));
            o.put("localite",        integerOrNull(n.localite));
            o.put("code_enqueteur",  integerOrNull(n.code_enqueteur));
            o.put("code_beneficiaire", integerOrNull(n.code_beneficiaire));
            jN1.put(o);
        }
        root.put("niveau_1", jN1);

        // ── info_enqueteur ────────────────────────────────────────────────────
        JSONArray jIe = new JSONArray();
        // Serializes the list passed in, which is the same one saveOnline already read, so this
        // table is not queried again.
        for (InfoEnqueteur i : enqueteurs) {
            JSONObject o = new JSONObject();
            o.put("info_enqueteur_id", i.info_enqueteur_id);
            o.put("niveau_1_id",       i.niveau_1_id);
            o.put("id_questionnaire",  str(i.id_questionnaire));
            o.put("nom_district",      str(i.nom_district));
            o.put("nom_region",        str(i.nom_region));
            o.put("nom_departement",   str(i.nom_departement));
            o.put("nom_sous_prefecture", str(i.nom_sous_prefecture));
            o.put("nom_localite",      str(i.nom_localite));
            o.put("code_enqueteur",    integerOrNull(i.code_enqueteur));
            o.put("nom_enqueteur",     str(i.nom_enqueteur));
            o.put("contact_enqueteur", str(i.contact_enqueteur));
            o.put("role",              integerOrNull(i.role));
            o.put("description_role",  str(i.description_role));
            o.put("date_debut",        str(i.date_debut));
            o.put("heure_debut",       str(i.heure_debut));
            jIe.put(o);
        }
        root.put("info_enqueteur", jIe);

        // ── infos_personnelles ────────────────────────────────────────────────
        JSONArray jIp = new JSONArray();
        // Every column of infos_personnelles is written, with null-safe helpers for each nullable
        // string and Integer.
        for (InfosPersonnelles p : persos) {
            JSONObject o = new JSONObject();
            o.put("infos_perso_id",       p.infos_perso_id);
            o.put("niveau_1_id",          p.niveau_1_id);
            o.put("id_questionnaire",     str(p.id_questionnaire));
            o.put("nom_prenom",           str(p.nom_prenom));
            o.put("sexe",                 integerOrNull(p.sexe));
            o.put("sexe_libelle",         str(p.sexe_libelle));
            o.put("annee_naissance",      integerOrNull(p.annee_naissance));
            o.put("nationalite",          integerOrNull(p.nationalite));
            o.put("autre_nationalite",    str(p.autre_nationalite));
            o.put("contact",              str(p.contact));
            o.put("statut_matrimonial",   integerOrNull(p.statut_matrimonial));
            o.put("taille_menage",        integerOrNull(p.taille_menage));
            o.put("parcelle_pretee",      integerOrNull(p.parcelle_pretee));
            o.put("suivi_post_don",       integerOrNull(p.suivi_post_don));
            o.put("situation_menage",     integerOrNull(p.situation_menage));
            o.put("appartient_opa",       integerOrNull(p.appartient_opa));
            o.put("code_opa",             integerOrNull(p.code_opa));
            o.put("nom_opa_ope",          str(p.nom_opa_ope));
            o.put("actif_opa",            integerOrNull(p.actif_opa));
            o.put("code_culture_principale", integerOrNull(p.code_culture_principale));
            o.put("nom_culture_principale",  str(p.nom_culture_principale));
            o.put("niveau_etude",         integerOrNull(p.niveau_etude));
            o.put("autre_niveau_etude",   str(p.autre_niveau_etude));
            o.put("nbre_exploitations",   integerOrNull(p.nbre_exploitations));
            o.put("nbre_total_cultures",  integerOrNull(p.nbre_total_cultures));
            o.put("nbre_parcelles",       integerOrNull(p.nbre_parcelles));
            o.put("connait_comm_trans",   str(p.connait_comm_trans));
            o.put("a_commercant",         integerOrNull(p.a_commercant));
            o.put("a_transformateur",     integerOrNull(p.a_transformateur));
            o.put("aucun_reseau",         integerOrNull(p.aucun_reseau));
            o.put("nom_commercant",       str(p.nom_commercant));
            o.put("contact_commercant",   str(p.contact_commercant));
            o.put("localite_commercant",  str(p.localite_commercant));
            o.put("nom_transformateur",   str(p.nom_transformateur));
            o.put("contact_transformateur", str(p.contact_transformateur));
            o.put("localite_transformateur", str(p.localite_transformateur));
            o.put("periode_utilisation",  integerOrNull(p.periode_utilisation));
            o.put("semaine_utilisation",  integerOrNull(p.semaine_utilisation));
            jIp.put(o);
        }
        root.put("infos_personnelles", jIp);

        // ── exploitations ─────────────────────────────────────────────────────
        JSONArray jEx = new JSONArray();
        // occurrence and the id fields are written directly; the other nullable columns use the
        // helpers.
        for (Exploitation e : exploits) {
            JSONObject o = new JSONObject();
            o.put("exploitation_id",   e.exploitation_id);
            o.put("niveau_1_id",       e.niveau_1_id);
            o.put("occurrence",        e.occurrence);
            o.put("id_questionnaire",  str(e.id_questionnaire));
            o.put("num_ordre",         integerOrNull(e.num_ordre));
            o.put("id_exploitation",   integerOrNull(e.id_exploitation));
            o.put("type_exploitation", integerOrNull(e.type_exploitation));
            o.put("nom_exploitation",  str(e.nom_exploitation));
            o.put("emplacement",       str(e.emplacement));
            o.put("superficie_totale", integerOrNull(e.superficie_totale));
            o.put("unite_superficie",  integerOrNull(e.unite_superficie));
            o.put("conv_unite",        integerOrNull(e.conv_unite));
            o.put("superficie_mesuree",integerOrNull(e.superficie_mesuree));
            o.put("systeme_culture",   integerOrNull(e.systeme_culture));
            o.put("tech_agricole",     integerOrNull(e.tech_agricole));
            o.put("production_moyenne",integerOrNull(e.production_moyenne));
            o.put("unite_production",  integerOrNull(e.unite_production));
            o.put("autre_unite_prod",  str(e.autre_unite_prod));
            o.put("nombre_cultures",   integerOrNull(e.nombre_cultures));
            o.put("nom_culture",       str(e.nom_culture));
            // Champs GPS depuis l'entité Room
            o.put("superficie_gps",        e.superficie_gps);
            o.put("perimetre_mesuree",     e.perimetre_mesuree);
            o.put("couple1",               e.couple1);
            o.put("couple2",               e.couple2);
            o.put("statut_delimitation",   e.statut_delimitation);
            o.put("date_mesure_gps",       str(e.date_mesure_gps));
            o.put("date_synchro",          str(e.date_synchro));
            o.put("created_at",            str(e.created_at));
            o.put("updated_at",            str(e.updated_at));
            jEx.put(o);
        }
        root.put("exploitations", jEx);

        // ── exploitation_markers ───────────────────────────────────────────────
        // On sérialise tous les markers de la Room locale.
        JSONArray jMk = new JSONArray();
        // All markers are included, not filtered by exploitation. exploitation_id links each
        // marker to its exploitation row above.
        for (ExploitationMarker m : markers) {
            JSONObject o = new JSONObject();
            o.put("marker_id",       m.marker_id);
            o.put("exploitation_id", m.exploitation_id);
            o.put("ordre_marker",    m.ordre_marker);
            o.put("latitude",        m.latitude);
            o.put("longitude",       m.longitude);
            o.put("precision_gps",   m.precision_gps);
            o.put("source",          str(m.source));
            o.put("statut_sync",     m.statut_sync);
            o.put("date_creation",   str(m.date_creation));
            jMk.put(o);
        }
        root.put("exploitation_markers", jMk);

        // ── besoins ───────────────────────────────────────────────────────────
        JSONArray jBe = new JSONArray();
        // besoins rows are keyed by niveau_1_id and occurrence, as exploitations are.
        for (BesoinsIntrantsEquipements b : besoins) {
            JSONObject o = new JSONObject();
            o.put("besoin_id",             b.besoin_id);
            o.put("niveau_1_id",           b.niveau_1_id);
            o.put("occurrence",            b.occurrence);
            o.put("id_questionnaire",      str(b.id_questionnaire));
            o.put("num_besoin",            integerOrNull(b.num_besoin));
            o.put("id_exploitation_ref",   integerOrNull(b.id_exploitation_ref));
            o.put("emplacement_exploit",   str(b.emplacement_exploit));
            o.put("nom_exploitation",      str(b.nom_exploitation));
            o.put("code_culture",          integerOrNull(b.code_culture));
            o.put("nom_culture",           str(b.nom_culture));
            o.put("types_intrants",        str(b.types_intrants));
            o.put("semences",              integerOrNull(b.semences));
            o.put("engrais",               integerOrNull(b.engrais));
            o.put("produits_phytosanitaires", integerOrNull(b.produits_phytosanitaires));
            o.put("autre_intrant",         integerOrNull(b.autre_intrant));
            o.put("autre_intrant_preciser",str(b.autre_intrant_preciser));
            o.put("types_equipements",     str(b.types_equipements));
            o.put("moto_pompe",            integerOrNull(b.moto_pompe));
            o.put("houe",                  integerOrNull(b.houe));
            o.put("pulverisateur",         integerOrNull(b.pulverisateur));
            o.put("autre_equipement",      integerOrNull(b.autre_equipement));
            o.put("autre_equipement_preciser", str(b.autre_equipement_preciser));
            jBe.put(o);
        }
        root.put("besoins", jBe);

        // ── antecedents ───────────────────────────────────────────────────────
        JSONArray jAn = new JSONArray();
        // Serializes every antecedents row with the same null handling as the sections above.
        for (Antecedents a : antecedents) {
            JSONObject o = new JSONObject();
            o.put("antecedent_id",           a.antecedent_id);
            o.put("niveau_1_id",             a.niveau_1_id);
            o.put("id_questionnaire",        str(a.id_questionnaire));
            o.put("aide_agricole_recue",     integerOrNull(a.aide_agricole_recue));
            o.put("nom_programme",           str(a.nom_programme));
            o.put("annee",                   integerOrNull(a.annee));
            o.put("type_aide",               str(a.type_aide));
            o.put("type_intrants",           integerOrNull(a.type_intrants));
            o.put("type_equipements",        integerOrNull(a.type_equipements));
            o.put("type_formation",          integerOrNull(a.type_formation));
            o.put("type_financement",        integerOrNull(a.type_financement));
            o.put("resultats",               str(a.resultats));
            o.put("augmentation_rendement",  integerOrNull(a.augmentation_rendement));
            o.put("amelioration_technique",  integerOrNull(a.amelioration_technique));
            o.put("autre_resultat",          integerOrNull(a.autre_resultat));
            o.put("autre_resultat_preciser", str(a.autre_resultat_preciser));
            jAn.put(o);
        }
        root.put("antecedents", jAn);

        // ── autres_infos ──────────────────────────────────────────────────────
        JSONArray jAi = new JSONArray();
        // Serializes every autres_infos row with the same null handling.
        for (AutresInfos ai : autresInf) {
            JSONObject o = new JSONObject();
            o.put("autres_infos_id",         ai.autres_infos_id);
            o.put("niveau_1_id",             ai.niveau_1_id);
            o.put("id_questionnaire",        str(ai.id_questionnaire));
            o.put("connais_tech",            str(ai.connais_tech));
            o.put("utilisation_gps",         integerOrNull(ai.utilisation_gps));
            o.put("drones",                  integerOrNull(ai.drones));
            o.put("autre_tech",              integerOrNull(ai.autre_tech));
            o.put("aucune_tech",             integerOrNull(ai.aucune_tech));
            o.put("autre_tech_preciser",     str(ai.autre_tech_preciser));
            o.put("bonne_pratique",          integerOrNull(ai.bonne_pratique));
            o.put("formation_supplementaire",integerOrNull(ai.formation_supplementaire));
            o.put("commentaire",             str(ai.commentaire));
            jAi.put(o);
        }
        root.put("autres_infos", jAi);

        // ── fin_enquete ───────────────────────────────────────────────────────
        JSONArray jFe = new JSONArray();
        // Serializes every fin_enquete row with the same null handling.
        for (FinEnquete fe : finEnq) {
            JSONObject o = new JSONObject();
            o.put("fin_enquete_id",  fe.fin_enquete_id);
            o.put("niveau_1_id",     fe.niveau_1_id);
            o.put("duree_enquete",   integerOrNull(fe.duree_enquete));
            o.put("observations",    str(fe.observations));
            o.put("statut_renseigne",integerOrNull(fe.statut_renseigne));
            o.put("heure_fin",       str(fe.heure_fin));
            jFe.put(o);
        }
        root.put("fin_enquete", jFe);

        // ── photos — métadonnées de chaque photo de parcelle ──────────────────
        JSONArray jPh = new JSONArray();
        // Photos are queried here, after envoyerPhotosEnAttente has run, so synced reflects the
        // latest upload attempt. Only metadata is written, not image data or file paths.
        for (PhotoParcelle ph : db.photoParcelleDao().getAll()) {
            JSONObject o = new JSONObject();
            o.put("exploitation_id", ph.exploitation_id);
            o.put("niveau_1_id",     ph.niveau_1_id);
            o.put("date_prise",      str(ph.date_prise));
            // A missing coordinate is written explicitly as JSON null, so the key is always
            // present.
            o.put("latitude",        ph.latitude  != null ? ph.latitude  : JSONObject.NULL);
            o.put("longitude",       ph.longitude != null ? ph.longitude : JSONObject.NULL);
            o.put("commentaire",     str(ph.commentaire));
            // Written as the flag stands after the upload attempt made before this method ran.
            o.put("synced",          ph.synced);
            jPh.put(o);
        }
        root.put("photos", jPh);

        // Any JSONException from put propagates to saveOnline's catch, and the backup is then
        // abandoned.
        return root;
    }

    // ── Utilitaires null-safe pour JSON ───────────────────────────────────────
    private static Object str(String v)      { return v != null ? v : JSONObject.NULL; }
    /**
     * Same rule for Integer: a present value is written as a JSON number, and a missing one as
     * JSON null.
     */
    private static Object integerOrNull(Integer v) { return v != null ? v : JSONObject.NULL; }
    /**
     * Same rule for Float, used only for cas.ordre_fichier.
     */
    private static Object floatOrNull(Float v)     { return v != null ? v : JSONObject.NULL; }
    /**
     * Creates a new formatter on every call because SimpleDateFormat is not thread-safe. Locale.US
     * keeps the digits ASCII.
     */
    private static String isoNow() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }
}
