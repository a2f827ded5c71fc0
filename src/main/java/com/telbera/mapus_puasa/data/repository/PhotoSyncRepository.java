/*
 * Uploads parcel photos still pending sync, one multipart request per photo, and marks each
 * accepted row synced in Room. Both entry points start a new background thread and look up the
 * photo's Exploitation and its InfoEnqueteur to fill the location fields. Every callback is posted
 * to the main looper through the shared Handler. syncAllPendingPhotos covers all pending rows and
 * counts skipped or failed photos toward progress. syncPhotosForExploit is limited to one
 * exploitation and reports progress as successful uploads only. safe normalises the location names
 * here and in PhotoRestoreRepository's download query.
 */
package com.telbera.mapus_puasa.data.repository;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.telbera.mapus_puasa.data.AppDatabase;
import com.telbera.mapus_puasa.data.entity.Exploitation;
import com.telbera.mapus_puasa.data.entity.InfoEnqueteur;
import com.telbera.mapus_puasa.data.entity.PhotoParcelle;
import com.telbera.mapus_puasa.utils.AppConstants;
import com.telbera.mapus_puasa.utils.AppErrorLogger;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * PhotoSyncRepository — envoie les photos de parcelle en attente vers le
 * serveur via OkHttp en multipart/form-data.
 *
 * Après upload réussi, la photo est marquée synchronisée dans Room.
 *
 * Les envois s'exécutent sur un thread dédié ; les callbacks sont postés sur le main thread.
 */
public class PhotoSyncRepository {

    private static final String TAG        = "PhotoSyncRepo";
    private static final String MEDIA_JPG  = "image/jpeg";

    /**
     * Methods are always invoked on the main thread. onSuccess receives the number actually
     * uploaded, even when some photos failed. onError fires only when the run aborts outside the
     * per-photo handling, e.g. a failing pending-rows query.
     */
    public interface PhotoSyncCallback {
        void onSuccess(int photosSynced);
        void onError(String message);
        void onProgress(int done, int total);
    }

    private final Context    ctx;
    private final AppDatabase db;
    /**
     * Bound to the main looper at construction, so lambdas posted from the worker threads run on
     * the UI thread.
     */
    private final Handler    main = new Handler(Looper.getMainLooper());

    public PhotoSyncRepository(Context context) {
        this.ctx = context.getApplicationContext();
        this.db  = AppDatabase.getInstance(this.ctx);
    }

    // ------------------------------------------------------------------ //
    //  Upload de toutes les photos en attente
    // ------------------------------------------------------------------ //

    public void syncAllPendingPhotos(PhotoSyncCallback callback) {
        new Thread(() -> {
            try {
                List<PhotoParcelle> pending = db.photoParcelleDao().getPendingSync();
                if (pending.isEmpty()) {
                    // An empty queue reports success with 0 and posts no progress.
                    post(callback, 0);
                    return;
                }

                int total   = pending.size();
                int synced  = 0;
                // Counts every photo that was skipped or failed, so that synced + error reaches
                // total by the end of the loop.
                int error   = 0;

                // One client per run. The 60 s write timeout covers streaming the image file in
                // the request body.
                OkHttpClient httpClient = new OkHttpClient.Builder()
                        .connectTimeout(30,  TimeUnit.SECONDS)
                        .writeTimeout  (60,  TimeUnit.SECONDS)
                        .readTimeout   (30,  TimeUnit.SECONDS)
                        .build();

                for (PhotoParcelle photo : pending) {
                    try {
                        // Récupérer les infos hiérarchiques depuis l'exploitation liée
                        Exploitation exp = db.exploitationDao().getById(photo.exploitation_id);
                        // The row stays pending and will be retried on a later run; it still
                        // counts toward progress.
                        if (exp == null) { error++; continue; }

                        InfoEnqueteur ie = db.infoEnqueteurDao().getByNiveau1(exp.niveau_1_id);
                        if (ie == null) { error++; continue; }

                        File photoFile = new File(photo.chemin_local);
                        if (!photoFile.exists()) {
                            // Fichier local supprimé — marquer comme "synced" pour ne plus retenter
                            db.photoParcelleDao().markSynced(photo.photo_id, "FILE_MISSING");
                            // Counted as an error even though the row is now flagged and will not
                            // be picked up again.
                            error++;
                            continue;
                        }

                        // Construction du body multipart
                        MultipartBody body = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("file",
                                        photoFile.getName(),
                                        RequestBody.create(photoFile, MediaType.parse(MEDIA_JPG)))
                                .addFormDataPart("exploitation_id",   String.valueOf(photo.exploitation_id))
                                .addFormDataPart("id_questionnaire",  exp.id_questionnaire != null ? exp.id_questionnaire : String.valueOf(exp.exploitation_id))
                                .addFormDataPart("district",          safe(ie.nom_district))
                                .addFormDataPart("region",            safe(ie.nom_region))
                                .addFormDataPart("departement",       safe(ie.nom_departement))
                                .addFormDataPart("sous_prefecture",   safe(ie.nom_sous_prefecture))
                                .addFormDataPart("localite",          safe(ie.nom_localite))
                                .addFormDataPart("date_prise",        photo.date_prise  != null ? photo.date_prise  : "")
                                .addFormDataPart("latitude",          photo.latitude    != null ? String.valueOf(photo.latitude)  : "")
                                .addFormDataPart("longitude",         photo.longitude   != null ? String.valueOf(photo.longitude) : "")
                                .addFormDataPart("commentaire",       photo.commentaire != null ? photo.commentaire : "")
                                .build();

                        Request req = new Request.Builder()
                                .url(AppConstants.BASE_URL + "api/sync/photos")
                                .post(body)
                                .build();

                        // Try-with-resources closes the response. Only a 2xx marks the row synced;
                        // any other status leaves it pending for the next run.
                        try (Response resp = httpClient.newCall(req).execute()) {
                            if (resp.isSuccessful()) {
                                db.photoParcelleDao().markSynced(photo.photo_id, null);
                                synced++;
                            } else {
                                Log.w(TAG, "Photo " + photo.photo_id + " — erreur HTTP " + resp.code());
                                error++;
                            }
                        }

                    } catch (Exception e) {
                        Log.e(TAG, "Erreur envoi photo " + photo.photo_id, e);
                        AppErrorLogger.log(ctx, "photo_sync", e.getMessage(), e);
                        error++;
                    }

                    // Callback de progression
                    int done = synced + error;
                    main.post(() -> callback.onProgress(done, total));
                }

                final int finalSynced = synced;
                // Posted even when every upload failed; e.g. 3 pending and 0 accepted gives
                // onSuccess(0), not onError.
                main.post(() -> callback.onSuccess(finalSynced));

            } catch (Exception e) {
                Log.e(TAG, "syncAllPendingPhotos", e);
                main.post(() -> callback.onError(e.getMessage()));
            }
        }).start();
    }

    // ------------------------------------------------------------------ //
    //  Upload des photos en attente d'une exploitation
    // ------------------------------------------------------------------ //

    public void syncPhotosForExploit(int exploitationId, PhotoSyncCallback callback) {
        new Thread(() -> {
            try {
                List<PhotoParcelle> pending = db.photoParcelleDao()
                        .getPendingSyncByExploit(exploitationId);

                if (pending.isEmpty()) {
                    // The same empty-queue handling as syncAllPendingPhotos, posted inline instead
                    // of through post().
                    main.post(() -> callback.onSuccess(0));
                    return;
                }

                int total  = pending.size();
                int synced = 0;

                OkHttpClient httpClient = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout  (60, TimeUnit.SECONDS)
                        .readTimeout   (30, TimeUnit.SECONDS)
                        .build();

                for (PhotoParcelle photo : pending) {
                    try {
                        Exploitation exp = db.exploitationDao().getById(photo.exploitation_id);
                        // Unlike the batch method, a skipped photo is not counted and posts no
                        // progress.
                        if (exp == null) continue;

                        InfoEnqueteur ie = db.infoEnqueteurDao().getByNiveau1(exp.niveau_1_id);
                        if (ie == null) continue;

                        File photoFile = new File(photo.chemin_local);
                        if (!photoFile.exists()) {
                            // The row is flagged so it is not retried, but it adds nothing to the
                            // synced count or to progress.
                            db.photoParcelleDao().markSynced(photo.photo_id, "FILE_MISSING");
                            continue;
                        }

                        MultipartBody body = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("file",
                                        photoFile.getName(),
                                        RequestBody.create(photoFile, MediaType.parse(MEDIA_JPG)))
                                .addFormDataPart("exploitation_id",  String.valueOf(photo.exploitation_id))
                                .addFormDataPart("id_questionnaire", exp.id_questionnaire != null ? exp.id_questionnaire : String.valueOf(exp.exploitation_id))
                                .addFormDataPart("district",         safe(ie.nom_district))
                                .addFormDataPart("region",           safe(ie.nom_region))
                                .addFormDataPart("departement",      safe(ie.nom_departement))
                                .addFormDataPart("sous_prefecture",  safe(ie.nom_sous_prefecture))
                                .addFormDataPart("localite",         safe(ie.nom_localite))
                                .addFormDataPart("date_prise",       photo.date_prise  != null ? photo.date_prise  : "")
                                .addFormDataPart("latitude",         photo.latitude    != null ? String.valueOf(photo.latitude)  : "")
                                .addFormDataPart("longitude",        photo.longitude   != null ? String.valueOf(photo.longitude) : "")
                                .addFormDataPart("commentaire",      photo.commentaire != null ? photo.commentaire : "")
                                .build();

                        Request req = new Request.Builder()
                                .url(AppConstants.BASE_URL + "api/sync/photos")
                                .post(body)
                                .build();

                        try (Response resp = httpClient.newCall(req).execute()) {
                            if (resp.isSuccessful()) {
                                db.photoParcelleDao().markSynced(photo.photo_id, null);
                                synced++;
                            } else {
                                Log.w(TAG, "Photo " + photo.photo_id + " HTTP " + resp.code());
                            }
                        }

                        // Progress is successes, not processed photos. E.g. uploads OK, HTTP 500,
                        // OK give 1/3, 1/3, 2/3, and an exception skips the progress post for that
                        // photo.
                        final int d = synced;
                        main.post(() -> callback.onProgress(d, total));

                    } catch (Exception e) {
                        Log.e(TAG, "Erreur photo " + photo.photo_id, e);
                    }
                }

                final int finalSynced = synced;
                main.post(() -> callback.onSuccess(finalSynced));

            } catch (Exception e) {
                Log.e(TAG, "syncPhotosForExploit", e);
                main.post(() -> callback.onError(e.getMessage()));
            }
        }).start();
    }

    // ------------------------------------------------------------------ //
    //  Utilitaires
    // ------------------------------------------------------------------ //

    private void post(PhotoSyncCallback cb, int n) {
        // Wraps onSuccess so it runs on the main thread.
        main.post(() -> cb.onSuccess(n));
    }

    /**
     * Blank or null becomes "INCONNU". Otherwise the value is trimmed, each of / \ : * ? " < > |
     * becomes "_", and each run of whitespace collapses to one "_". E.g. "  Zone A/B  " gives
     * "Zone_A_B". The method is package-private so the restore repository can reuse it.
     */
    static String safe(String s) {
        if (s == null || s.trim().isEmpty()) return "INCONNU";
        return s.trim()
                .replaceAll("[/\\\\:*?\"<>|]", "_")
                .replaceAll("\\s+", "_");
    }
}
