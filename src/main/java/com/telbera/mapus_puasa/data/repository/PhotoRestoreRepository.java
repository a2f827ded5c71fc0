/*
 * Rebuilds the local parcel-photo records from the server after a backup restore. restoreMissing
 * indexes the backup's "photos" entries by exploitation_id. It then walks every local Exploitation
 * that has an InfoEnqueteur and no unsynced photo, calling telecharger with one shared
 * OkHttpClient and the app's external Pictures directory. telecharger downloads through a ".part"
 * file that it then renames. On success it replaces every PhotoParcelle row of the exploitation
 * with a single synced row. A failure for one exploitation is logged and skipped, so the loop
 * always reaches the end.
 */
package com.telbera.mapus_puasa.data.repository;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.telbera.mapus_puasa.data.AppDatabase;
import com.telbera.mapus_puasa.data.entity.Exploitation;
import com.telbera.mapus_puasa.data.entity.InfoEnqueteur;
import com.telbera.mapus_puasa.data.entity.PhotoParcelle;
import com.telbera.mapus_puasa.utils.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Restaure les photos de parcelles manquantes depuis le serveur.
 *
 * Pour chaque exploitation, télécharge depuis le serveur la photo parcelle
 * manquante ou différente, la replace dans le dossier de photos EXTERNE de
 * l'application, et restaure la ligne en base
 * (chemin_local + date + gps + url_serveur).
 */
public class PhotoRestoreRepository {

    private static final String TAG = "PhotoRestoreRepo";

    /**
     * Holds the application context, not the caller's, so the repository does not keep an Activity
     * alive.
     */
    private final Context    ctx;
    private final AppDatabase db;

    public PhotoRestoreRepository(Context context) {
        ctx = context.getApplicationContext();
        db  = AppDatabase.getInstance(ctx);
    }

    /**
     * @param backupRoot le JSON de backup (métadonnées des photos, dans "photos")
     * @return nombre de photos restaurées
     */
    public int restoreMissing(JSONObject backupRoot) {
        // Index des métadonnées photo par exploitation_id depuis "photos" du backup
        Map<Integer, JSONObject> meta = new HashMap<>();
        // A null root or a missing "photos" array leaves the index empty, and each download then
        // relies on response headers alone.
        JSONArray arr = backupRoot != null ? backupRoot.optJSONArray("photos") : null;
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.optJSONObject(i);
                // optInt yields 0 when the key is absent. If two entries share an id, the later
                // one overwrites the earlier.
                if (o != null) meta.put(o.optInt("exploitation_id"), o);
            }
        }

        // Built once and reused for every exploitation in this run: 30 s to connect, 60 s between
        // reads of the body.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        File dir = ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when external storage is unavailable; nothing is
        // attempted and the count is 0.
        if (dir == null) return 0;

        int restored = 0;
        List<Exploitation> exploits = db.exploitationDao().getAll();
        for (Exploitation e : exploits) {
            try {
                InfoEnqueteur ie = db.infoEnqueteurDao().getByNiveau1(e.niveau_1_id);
                // Without the InfoEnqueteur the location query parameters cannot be built, so the
                // exploitation is skipped.
                if (ie == null) continue;
                PhotoParcelle local = db.photoParcelleDao().getLatest(e.exploitation_id);
                // photo locale pas encore synchronisée → ne pas écraser
                if (local != null && local.synced == 0) continue;
                // meta is null when the backup has no entry for this exploitation; telecharger
                // then uses headers only. Only a true return is counted.
                if (telecharger(client, dir, e, ie, meta.get(e.exploitation_id), local)) restored++;
            } catch (Exception ex) {
                Log.e(TAG, "Photo exploitation " + e.exploitation_id, ex);
            }
        }
        Log.i(TAG, restored + " photo(s) restaurée(s)");
        return restored;
    }

    private boolean telecharger(OkHttpClient client, File dir, Exploitation e,
                                InfoEnqueteur ie, JSONObject meta, PhotoParcelle local) throws Exception {
        HttpUrl base = HttpUrl.parse(AppConstants.BASE_URL + "api/backup/photo");
        // HttpUrl.parse returns null for a base URL that is not http/https. The method then
        // reports "not restored" instead of throwing.
        if (base == null) return false;
        // Sends the same identifiers as the upload form in PhotoSyncRepository, including safe()
        // on the location names and the exploitation-id fallback for a null id_questionnaire. This
        // lets the server locate the stored file.
        HttpUrl url = base.newBuilder()
                .addQueryParameter("exploitation_id", String.valueOf(e.exploitation_id))
                .addQueryParameter("id_questionnaire",
                        e.id_questionnaire != null ? e.id_questionnaire : String.valueOf(e.exploitation_id))
                .addQueryParameter("district",     PhotoSyncRepository.safe(ie.nom_district))
                .addQueryParameter("region",       PhotoSyncRepository.safe(ie.nom_region))
                .addQueryParameter("departement",  PhotoSyncRepository.safe(ie.nom_departement))
                .addQueryParameter("sous_prefecture", PhotoSyncRepository.safe(ie.nom_sous_prefecture))
                .addQueryParameter("localite",     PhotoSyncRepository.safe(ie.nom_localite))
                .build();

        String ts = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // The name carries a second-resolution timestamp, e.g. exploitation 42 gives
        // "PUASA_42_restore_<yyyyMMdd_HHmmss>.jpg".
        File fin = new File(dir, "PUASA_" + e.exploitation_id + "_restore_" + ts + ".jpg");
        // The body is written here first, so a half-written download never carries the final .jpg
        // name.
        File tmp = new File(dir, fin.getName() + ".part");

        try (Response resp = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx status or a missing body is a plain "not restored", not an error.
            if (!resp.isSuccessful() || resp.body() == null) return false;

            String datePrise = resp.header("X-Date-Prise");
            String latSrv    = resp.header("X-Latitude");
            String lngSrv    = resp.header("X-Longitude");

            // Même photo (même date de prise) déjà présente localement → ne rien faire
            if (local != null && datePrise != null && datePrise.equals(local.date_prise)
                    && local.chemin_local != null && new File(local.chemin_local).exists()) {
                // Returning here closes the response without reading the image body.
                return false;
            }

            try (InputStream in = resp.body().byteStream();
                 OutputStream out = new FileOutputStream(tmp)) {
                // Copies in 16 KiB chunks until read returns -1 at end of stream.
                byte[] buf = new byte[16384];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            }
            // An empty download or a failed rename discards the temporary file and counts as not
            // restored.
            if (tmp.length() == 0 || !tmp.renameTo(fin)) { tmp.delete(); return false; }

            PhotoParcelle p = new PhotoParcelle();
            p.exploitation_id = e.exploitation_id;
            p.niveau_1_id     = e.niveau_1_id;
            p.chemin_local    = fin.getAbsolutePath();
            // synced = 1 keeps the uploader from sending this photo back. The "RESTORED" marker is
            // stored in place of a real server URL.
            p.synced          = 1;
            p.url_serveur     = "RESTORED";

            String dateMeta = meta != null && !meta.isNull("date_prise") ? meta.optString("date_prise") : null;
            // The X-Date-Prise header wins; an empty header counts as absent and falls back to the
            // backup metadata.
            p.date_prise = datePrise != null && !datePrise.isEmpty() ? datePrise : dateMeta;

            if (latSrv != null && lngSrv != null) {
                // Both headers must parse. If either fails, both are reset to null so no half pair
                // is stored, and the metadata below can fill them.
                try { p.latitude = Double.valueOf(latSrv); p.longitude = Double.valueOf(lngSrv); }
                catch (NumberFormatException ignored) { p.latitude = null; p.longitude = null; }
            }
            if (meta != null) {
                // Metadata fills each coordinate on its own, and only where the headers gave
                // nothing.
                if (p.latitude == null && !meta.isNull("latitude"))   p.latitude  = meta.optDouble("latitude");
                if (p.longitude == null && !meta.isNull("longitude")) p.longitude = meta.optDouble("longitude");
                if (!meta.isNull("commentaire")) p.commentaire = meta.optString("commentaire");
            }
            // On supprime l'ancien fichier s'il diffère du fichier restauré et on ne
            // garde qu'UN enregistrement pour l'exploitation.
            if (local != null) {
                // The old file is deleted only when its path differs from the new one, which the
                // timestamped name almost always ensures.
                if (local.chemin_local != null && !local.chemin_local.equals(fin.getAbsolutePath())) {
                    new File(local.chemin_local).delete();
                }
                // Removes every row for the exploitation before the insert, leaving exactly one
                // record.
                db.photoParcelleDao().deleteByExploit(e.exploitation_id);
            }
            db.photoParcelleDao().insert(p);
            return true;
        } catch (Exception ex) {
            // Removes any leftover .part file, then rethrows so restoreMissing logs the failure
            // for this exploitation.
            tmp.delete();
            throw ex;
        }
    }
}
