/*
 * Collects local survey records into one SyncAllPayload, posts it to the backend's syncAll
 * endpoint, and writes sync dates back into the local database once the server accepts it.
 * syncExploitation and syncAll each start a worker thread, insert a SyncLog row first, read the
 * records through DAO calls, and pass the payload to sendAndMark along with three id lists that
 * say which rows to stamp afterwards. On acceptance, sendAndMark updates the local rows, refreshes
 * reference labels through RefSyncHelper, completes the log, and then runs the pending photo sync
 * before reporting. The results go to the caller through post, which runs the SyncCallback on the
 * main thread.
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
import com.telbera.mapus_puasa.data.entity.Exploitation;
import com.telbera.mapus_puasa.data.entity.ExploitationMarker;
import com.telbera.mapus_puasa.data.entity.FinEnquete;
import com.telbera.mapus_puasa.data.entity.InfoEnqueteur;
import com.telbera.mapus_puasa.data.entity.InfosPersonnelles;
import com.telbera.mapus_puasa.data.entity.Niveau1;
import com.telbera.mapus_puasa.data.entity.SyncLog;
import com.telbera.mapus_puasa.network.ApiClient;
import com.telbera.mapus_puasa.network.ApiResponse;
import com.telbera.mapus_puasa.network.SyncAllPayload;
import com.telbera.mapus_puasa.prefs.RemesureManager;
import com.telbera.mapus_puasa.sync.SyncScheduler;
import com.telbera.mapus_puasa.utils.AppConstants;
import com.telbera.mapus_puasa.utils.AppErrorLogger;
import com.telbera.mapus_puasa.utils.PhotoContour;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * SyncRepository — Orchestre la sync complète vers le backend.
 *
 * Flux syncExploitation(exploitationId) :
 *   Exploitation → son Niveau1 + tout ce qui est lié (besoins, antécédents, etc.)
 *
 * Flux syncAll() :
 *   1. Niveau1 jamais synchronisé  → bloc complet
 *   2. Niveau1 déjà synchronisé avec des exploitations en attente  → bénéficiaire + exploitations
 *   3. Marqueurs GPS des exploitations avec statut_delimitation >= 1  → incrémental
 *   Un SyncLog est écrit pour chaque opération (succès ou échec).
 */
public class SyncRepository {

    /**
     * Application context taken in the constructor. Every helper created later (RemesureManager,
     * PhotoSyncRepository, RefSyncHelper, AppErrorLogger) receives this context rather than the
     * caller's.
     */
    private final Context     ctx;
    private final AppDatabase db;
    /**
     * Bound to the main looper so that post() can deliver SyncCallback results on the UI thread.
     * The work itself runs on worker threads and in Retrofit callbacks.
     */
    private final Handler     main = new Handler(Looper.getMainLooper());
    private static final String TAG = "SyncRepository";

    /**
     * Receives the final user-facing text. onSuccess covers accepted uploads and the
     * nothing-to-send case. onError covers a missing record, an empty local base, a server
     * rejection, a connection failure or an exception.
     */
    public interface SyncCallback {
        void onSuccess(String msg);
        void onError(String msg);
    }

    /**
     * Both fields derive from the application context, and the database comes from the AppDatabase
     * singleton.
     */
    public SyncRepository(Context ctx) {
        this.ctx = ctx.getApplicationContext();
        this.db  = AppDatabase.getInstance(this.ctx);
    }

    // ══════════════════════════════════════════════════════════════════════
    // syncExploitation — parcelle individuelle → sync son Niveau1 complet
    // ══════════════════════════════════════════════════════════════════════

    public void syncExploitation(int exploitationId, SyncCallback cb) {
        // Runs off the calling thread because every DAO call below is synchronous. The log row is
        // typed "ONE" and is inserted before any lookup, so even an early failure has a row to
        // finish.
        new Thread(() -> {
            String now    = nowStr();
            SyncLog log   = SyncLog.debut("ONE", now);
            long    lid   = db.syncLogDao().insert(log);
            // The generated id is copied back into the object so that the later update in finLog
            // addresses this same row.
            log.sync_log_id = (int) lid;
            // Start time for duree_ms. Every finLog and errLog call on this run receives the time
            // elapsed since t0.
            long t0       = System.currentTimeMillis();

            try {
                Exploitation exp = db.exploitationDao().getById(exploitationId);
                // When the exploitation or its Niveau1 is missing, the run ends as ERREUR through
                // errLog and reports onError. No request is sent.
                if (exp == null) { errLog(log, "Exploitation introuvable", t0); post(cb, false, "Exploitation introuvable"); return; }
                Niveau1 n1 = db.niveau1Dao().getById(exp.niveau_1_id);
                if (n1 == null) { errLog(log, "Niveau1 introuvable", t0); post(cb, false, "Niveau1 introuvable"); return; }

                // Either lookup may return null. In that case toBenef leaves the matching payload
                // fields at their defaults.
                InfosPersonnelles ip = db.infosPersonnellesDao().getByNiveau1(exp.niveau_1_id);
                InfoEnqueteur     ie = db.infoEnqueteurDao().getByNiveau1(exp.niveau_1_id);

                SyncAllPayload payload = new SyncAllPayload();
                // This path always sends one beneficiary and every survey section of its Niveau1,
                // even when that Niveau1 was synced before. syncAll sends those sections only for
                // never-synced rows.
                payload.beneficiaires = Collections.singletonList(toBenef(n1, ip, ie));
                payload.exploitations = Collections.singletonList(toExplo(exp, n1));
                // Markers are read only when statut_delimitation is at or above STATUS_DELIMITE. A
                // lower status sends an empty marker list, and after success the exploitation only
                // gets markSyncDate, not updateSynced.
                boolean delimitee = exp.statut_delimitation >= AppConstants.STATUS_DELIMITE;
                payload.markerGPSs = delimitee
                        ? toMarkers(db.exploitationMarkerDao().getByExploitOrdered(exploitationId), n1, exp.occurrence)
                        : new ArrayList<>();
                // Besoins and antécédents are lists that may be empty. Autres infos and fin
                // d'enquête are single-row lookups, wrapped as a list of zero or one element.
                payload.besoins      = toBesoins    (db.besoinsDao().getByNiveau1(n1.niveau_1_id), n1);
                payload.antecedents  = toAnteced    (db.antecedentsDao().getByNiveau1(n1.niveau_1_id), n1);
                AutresInfos ai       = db.autresInfosDao().getByNiveau1(n1.niveau_1_id);
                payload.autres_infos = ai != null ? Collections.singletonList(toAutres(ai, n1)) : new ArrayList<>();
                FinEnquete  fe       = db.finEnqueteDao().getByNiveau1(n1.niveau_1_id);
                payload.fin_enquete  = fe != null ? Collections.singletonList(toFin(fe, n1)) : new ArrayList<>();

                // These counts are set before sending because sendAndMark reads nb_beneficiaires,
                // nb_exploitations, nb_delimites and nb_markers back from the log to build the
                // message and the final log row.
                log.nb_beneficiaires = 1; log.nb_exploitations = 1;
                log.nb_delimites     = delimitee ? 1 : 0; log.nb_markers = payload.markerGPSs.size();

                // List roles in sendAndMark: the first list gets updateSynced and STATUS_SYNCED
                // markers, the second gets markSyncDate for ids not in the first, and the third
                // gets markSynced. The Niveau1 id is always passed here, so it is stamped again
                // even if it was already synced.
                sendAndMark(payload,
                        delimitee ? Collections.singletonList(exploitationId) : new ArrayList<>(),
                        Collections.singletonList(exploitationId),
                        Collections.singletonList(n1.niveau_1_id),
                        log, t0, cb);

            } catch (Exception e) {
                // Any exception from a DAO read or a conversion ends the run as ERREUR. The
                // exception message goes into both the log and the callback text, and a null
                // message shows as "null".
                Log.e(TAG, "syncExploitation", e);
                errLog(log, e.getMessage(), t0);
                post(cb, false, "Erreur : " + e.getMessage());
            }
        }).start();
    }

    // ══════════════════════════════════════════════════════════════════════
    // syncAll — sync intelligente tous bénéficiaires
    // ══════════════════════════════════════════════════════════════════════

    public void syncAll(SyncCallback cb) {
        // Same log setup as syncExploitation, typed "ALL", followed by one pass over every Niveau1
        // that fills the lists below.
        new Thread(() -> {
            String now  = nowStr();
            SyncLog log = SyncLog.debut("ALL", now);
            long    lid = db.syncLogDao().insert(log);
            log.sync_log_id = (int) lid;
            long t0 = System.currentTimeMillis();

            try {
                // One accumulator per payload section, filled across all Niveau1 rows, so a single
                // request carries the whole delta.
                List<SyncAllPayload.BeneficiairePayload>      beneficiaires = new ArrayList<>();
                List<SyncAllPayload.ExploitationPayload>      exploitations = new ArrayList<>();
                List<SyncAllPayload.MarkerGPSPayload>         mkp = new ArrayList<>();
                List<SyncAllPayload.BesoinPayload>            bp = new ArrayList<>();
                List<SyncAllPayload.AntecedentPayload>        ap = new ArrayList<>();
                List<SyncAllPayload.AutresInfosPayload>       aip = new ArrayList<>();
                List<SyncAllPayload.FinEnquetePayload>        fep = new ArrayList<>();

                // Id lists handed to sendAndMark; they decide which local rows get which stamp
                // once the server accepts the upload.
                List<Integer> toMarkSynced  = new ArrayList<>();
                List<Integer> toMarkUpdated = new ArrayList<>();
                List<Integer> niv1ToMark    = new ArrayList<>();

                // Each Niveau1 below costs several extra DAO queries: pending exploitations, the
                // two beneficiary lookups, the section lookups for new rows, and the markers for
                // each delimited exploitation.
                List<Niveau1> tous = db.niveau1Dao().getAll();

                // An empty table ends as VIDE with all counts at zero and reports onError. Unlike
                // the nothing-changed branch further down, no photo or reference sync is
                // attempted.
                if (tous.isEmpty()) {
                    long ms = System.currentTimeMillis() - t0;
                    finLog(log, "VIDE", "Aucun bénéficiaire en base locale", 0,0,0,0,0,0, ms);
                    post(cb, false, "Aucun bénéficiaire en base locale");
                    return;
                }

                for (Niveau1 n1 : tous) {
                    // jamais is true when synced_at is null. Such a Niveau1 is treated as never
                    // sent, whatever getPendingSync returns for it.
                    List<Exploitation> aSync = db.exploitationDao().getPendingSync(n1.niveau_1_id);
                    boolean jamais = n1.synced_at == null;
                    // Worked case with rows A (never synced, no pending), B (synced, two pending)
                    // and C (synced, none pending). C is skipped. A and B go into beneficiaires,
                    // only A contributes besoins, antécédents, autres infos and fin d'enquête, and
                    // niv1ToMark ends as [A].
                    if (!jamais && aSync.isEmpty()) continue; // rien à envoyer

                    // Bénéficiaire
                    InfosPersonnelles ip = db.infosPersonnellesDao().getByNiveau1(n1.niveau_1_id);
                    InfoEnqueteur     ie = db.infoEnqueteurDao().getByNiveau1(n1.niveau_1_id);
                    // The beneficiary is added for every Niveau1 that passed the skip above, even
                    // when all its pending exploitations are filtered out below. So beneficiaires can
                    // be non-empty while exploitations is empty.
                    beneficiaires.add(toBenef(n1, ip, ie));

                    // Full survey sections are sent only on a Niveau1's first upload. Adding its
                    // id to niv1ToMark gets it stamped with markSynced after acceptance.
                    if (jamais) {
                        bp.addAll(toBesoins(db.besoinsDao().getByNiveau1(n1.niveau_1_id), n1));
                        ap.addAll(toAnteced(db.antecedentsDao().getByNiveau1(n1.niveau_1_id), n1));
                        AutresInfos ai = db.autresInfosDao().getByNiveau1(n1.niveau_1_id);
                        if (ai != null) aip.add(toAutres(ai, n1));
                        FinEnquete  fe = db.finEnqueteDao().getByNiveau1(n1.niveau_1_id);
                        if (fe != null) fep.add(toFin(fe, n1));
                        niv1ToMark.add(n1.niveau_1_id);
                    }

                    for (Exploitation exp : aSync) {
                        // Exploitations with STATUS_DELETED are neither sent nor added to any id
                        // list, so this pass stamps no date on them.
                        if (exp.statut_delimitation == AppConstants.STATUS_DELETED) continue;
                        exploitations.add(toExplo(exp, n1));
                        // Every sent exploitation goes into toMarkUpdated, and delimited ones go
                        // into toMarkSynced as well. An id can therefore be in both lists, and the
                        // contains check in sendAndMark gives it only the updateSynced path.
                        toMarkUpdated.add(exp.exploitation_id);
                        if (exp.statut_delimitation >= AppConstants.STATUS_DELIMITE) {
                            // Each marker carries its owner's location codes and the
                            // exploitation's occurrence, so the server can attach it to the
                            // matching exploitation row.
                            mkp.addAll(toMarkers(
                                    db.exploitationMarkerDao().getByExploitOrdered(exp.exploitation_id),
                                    n1, exp.occurrence));
                            toMarkSynced.add(exp.exploitation_id);
                        }
                    }
                }

                // beneficiaires is empty only when every Niveau1 hit the continue above. This branch
                // reports success whatever the photo and reference results are, unlike the
                // empty-table case, which reports an error.
                if (beneficiaires.isEmpty()) {
                    // The log is closed as VIDE before photos and references run. Their results
                    // only change the success text: two photos and five updated labels give "✓
                    // Tout est déjà synchronisé · 📷 2 photo(s) · 5 libellés mis à jour".
                    long ms = System.currentTimeMillis() - t0;
                    finLog(log, "VIDE", "Aucun changement — tout synchronisé", 0,0,0,0,0,0, ms);
                    // ── Même "vide" : tenter quand même la sync photos en attente ─
                    new PhotoSyncRepository(ctx).syncAllPendingPhotos(
                            new PhotoSyncRepository.PhotoSyncCallback() {
                                @Override public void onProgress(int d, int t) {}
                                @Override public void onSuccess(int nbPhotos) {
                                    // The reference sync starts only after the photo outcome is
                                    // known, so one message can report both counts. A reference
                                    // error is dropped and the message stays successful.
                                    new Thread(() -> new RefSyncHelper(ctx).syncRef(new RefSyncHelper.Callback() {
                                        @Override public void onDone(int v, int q) {
                                            String m = "✓ Tout est déjà synchronisé";
                                            if (nbPhotos > 0) m += " · 📷 " + nbPhotos + " photo(s)";
                                            if (v > 0) m += " · " + v + " libellés mis à jour";
                                            post(cb, true, m);
                                        }
                                        @Override public void onError(String e) {
                                            String m = "✓ Tout est déjà synchronisé";
                                            if (nbPhotos > 0) m += " · 📷 " + nbPhotos + " photo(s)";
                                            post(cb, true, m);
                                        }
                                    })).start();
                                }
                                @Override public void onError(String err) {
                                    Log.w(TAG, "Sync photos (vide) échouée : " + err);
                                    // After a photo failure the reference refresh is still
                                    // attempted. The photo error reaches only the Android log, not
                                    // the callback text.
                                    new Thread(() -> new RefSyncHelper(ctx).syncRef(new RefSyncHelper.Callback() {
                                        @Override public void onDone(int v, int q) {
                                            String m = "✓ Tout est déjà synchronisé";
                                            if (v > 0) m += " · " + v + " libellés mis à jour";
                                            post(cb, true, m);
                                        }
                                        @Override public void onError(String e) {
                                            post(cb, true, "✓ Tout est déjà synchronisé");
                                        }
                                    })).start();
                                }
                            });
                    // This return leaves the worker without calling sendAndMark, so no request
                    // goes to the syncAll endpoint.
                    return;
                }

                // Every section is set, even when empty. For example, exploitations is an empty
                // list when all pending rows of the listed beneficiaries were STATUS_DELETED.
                SyncAllPayload payload = new SyncAllPayload();
                payload.beneficiaires = beneficiaires;
                payload.exploitations = exploitations;
                payload.markerGPSs    = mkp;
                payload.besoins       = bp;
                payload.antecedents   = ap;
                payload.autres_infos  = aip;
                payload.fin_enquete   = fep;

                // nb_delimites counts exploitations whose markers were included, not markers.
                // nb_markers counts the marker rows themselves, for example two delimited plots
                // with five and six points give 2 and 11.
                log.nb_beneficiaires = beneficiaires.size();
                log.nb_exploitations = exploitations.size();
                log.nb_delimites     = toMarkSynced.size();
                log.nb_markers       = mkp.size();

                // The "nouveaux" figure is niv1ToMark.size(), the number of never-synced
                // beneficiaries included in this payload.
                Log.i(TAG, String.format(
                        "syncAll delta — %d bénéf (%d nouveaux) | %d exploit (%d délim) | %d markers",
                        beneficiaires.size(), niv1ToMark.size(), exploitations.size(),
                        toMarkSynced.size(), mkp.size()));

                sendAndMark(payload, toMarkSynced, toMarkUpdated, niv1ToMark, log, t0, cb);

            } catch (Exception e) {
                Log.e(TAG, "syncAll", e);
                errLog(log, e.getMessage(), t0);
                post(cb, false, "Erreur : " + e.getMessage());
            }
        }).start();
    }

    // ── Envoi API + mise à jour BDD ───────────────────────────────────────

    private void sendAndMark(
            SyncAllPayload payload,
            List<Integer> toMarkSynced,
            List<Integer> toMarkUpdated,
            List<Integer> niv1ToMark,
            SyncLog log, long t0, SyncCallback cb) {

        // Sends asynchronously through Retrofit. Local rows are only touched after an HTTP 2xx
        // response whose body exists and reports isSuccess, so a rejected or failed request leaves
        // everything pending for the next run.
        ApiClient.api().syncAll(payload).enqueue(new Callback<ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<ApiResponse<Object>> c, Response<ApiResponse<Object>> r) {
                if (r.isSuccessful() && r.body() != null && r.body().isSuccess()) {
                    // Retrofit on Android delivers onResponse on the main thread, so the
                    // synchronous DAO writes and the rest of the success chain move to a new
                    // thread.
                    new Thread(() -> {
                        // One timestamp is shared by every row stamped in this pass.
                        String now = nowStr();
                        // For each delimited exploitation, the RemesureManager entry is removed,
                        // the row gets updateSynced, and its markers are set to STATUS_SYNCED.
                        for (int id : toMarkSynced) {
                            new RemesureManager(ctx).retirer(id);
                            db.exploitationDao().updateSynced(id, now);
                            db.exploitationMarkerDao().updateStatut(id, AppConstants.STATUS_SYNCED);
                        }
                        for (int id : toMarkUpdated) {
                            // Ids already handled above are skipped, so each sent exploitation
                            // gets exactly one of updateSynced or markSyncDate.
                            if (!toMarkSynced.contains(id))
                                db.exploitationDao().markSyncDate(id, now);
                        }
                        // Stamps the Niveau1 rows listed by the caller. syncAll treats a non-null
                        // synced_at as already sent.
                        for (int niv1Id : niv1ToMark)
                            db.niveau1Dao().markSynced(niv1Id, now);

                        // Snapshot of the caller's counts, reused by both RefSyncHelper callbacks
                        // for the message and for finLog.
                        int nbB = log.nb_beneficiaires, nbE = log.nb_exploitations,
                                nbD = log.nb_delimites;

                        // ── Rafraîchir référentiel après sync ──
                        new RefSyncHelper(ctx).syncRef(
                                new RefSyncHelper.Callback() {
                                    // v and q are the reference value and question counts from
                                    // RefSyncHelper. They are stored on the log, and v appears in
                                    // the message when it is positive. The log becomes SUCCES
                                    // before photos run, so a photo failure cannot change the
                                    // recorded status.
                                    @Override public void onDone(int v, int q) {
                                        String msg = buildMsg(nbB, nbE, nbD, niv1ToMark.size(), v);
                                        log.nb_ref_valeurs  = v;
                                        log.nb_ref_questions = q;
                                        finLog(log, "SUCCES", msg, nbB, nbE, nbD, log.nb_markers, v, q, System.currentTimeMillis() - t0);
                                        // purgeOld is called once the final log update has been
                                        // started, on every accepted upload.
                                        db.syncLogDao().purgeOld();

                                        // ── Sync automatique des photos en attente ──
                                        new PhotoSyncRepository(ctx).syncAllPendingPhotos(
                                                new PhotoSyncRepository.PhotoSyncCallback() {
                                                    @Override public void onProgress(int d, int t) {}
                                                    @Override public void onSuccess(int nbPhotos) {
                                                        // Example: a msg of "✓ 3 bénéf. (1 nouveaux) · 4
                                                        // parcelle(s) dont 2 avec GPS" with two photos
                                                        // becomes that text plus " · 📷 2 photo(s)". With
                                                        // zero photos msg is kept as is.
                                                        String finalMsg = nbPhotos > 0
                                                                ? msg + " · 📷 " + nbPhotos + " photo(s)"
                                                                : msg;
                                                        post(cb, true, finalMsg);
                                                    }
                                                    @Override public void onError(String err) {
                                                        Log.w(TAG, "Sync photos échouée : " + err);
                                                        // The upload was already accepted, so a photo
                                                        // failure still reports success, with a suffix
                                                        // saying photos are pending.
                                                        post(cb, true, msg + " · 📷 Photos en attente");
                                                    }
                                                });
                                    }
                                    // A reference failure still finishes the log as SUCCES with
                                    // zero reference counts. The error text goes only into the log
                                    // message, not into the callback text.
                                    @Override public void onError(String err) {
                                        String msg = buildMsg(nbB, nbE, nbD, niv1ToMark.size(), 0);
                                        finLog(log, "SUCCES", msg + " (dict:" + err + ")",
                                                nbB, nbE, nbD, log.nb_markers, 0, 0,
                                                System.currentTimeMillis() - t0);
                                        db.syncLogDao().purgeOld();
                                        new PhotoSyncRepository(ctx).syncAllPendingPhotos(
                                                new PhotoSyncRepository.PhotoSyncCallback() {
                                                    @Override public void onProgress(int d, int t) {}
                                                    @Override public void onSuccess(int nbPhotos) {
                                                        String finalMsg = nbPhotos > 0
                                                                ? msg + " · 📷 " + nbPhotos + " photo(s)"
                                                                : msg;
                                                        post(cb, true, finalMsg);
                                                    }
                                                    // In this branch a photo failure posts msg
                                                    // unchanged, without the pending-photos suffix used
                                                    // when the reference sync succeeded.
                                                    @Override public void onError(String e) {
                                                        post(cb, true, msg);
                                                    }
                                                });
                                    }
                                });
                    }).start();
                } else {
                    // Retrofit leaves body() null for non-2xx responses, so an HTTP 500 yields
                    // "Erreur 500". A 2xx body with isSuccess false supplies the server's own
                    // message instead.
                    String msg = r.body() != null ? r.body().getMessage() : "Erreur " + r.code();
                    errLog(log, msg, t0);
                    post(cb, false, msg);
                }
            }
            @Override
            public void onFailure(Call<ApiResponse<Object>> c, Throwable t) {
                String msg = "Echèc de connexion au serveur ";
                errLog(log, msg, t0);
                // Planifier une re-sync automatique
                SyncScheduler.scheduleRetry(ctx);
                post(cb, false, msg);
            }
        });
    }

    /**
     * Each suffix appears only for a positive count. Example: b=3, n=1, e=4, d=2, v=0 gives "✓ 3
     * bénéf. (1 nouveaux) · 4 parcelle(s) dont 2 avec GPS". Both callers pass d no greater than e,
     * because every delimited id is also a sent id.
     */
    private String buildMsg(int b, int e, int d, int n, int v) {
        StringBuilder sb = new StringBuilder("✓ ").append(b).append(" bénéf.");
        if (n > 0) sb.append(" (").append(n).append(" nouveaux)");
        if (e > 0) sb.append(" · ").append(e).append(" parcelle(s)");
        if (d > 0) sb.append(" dont ").append(d).append(" avec GPS");
        if (v > 0) sb.append(" · ").append(v).append(" libellés");
        return sb.toString();
    }

    // ── Helpers de log ────────────────────────────────────────────────────

    private void errLog(SyncLog l, String msg, long t0) {
        // Records the failure through AppErrorLogger under "sync", then finishes the log as ERREUR
        // with every count reset to zero, which overwrites any counts set earlier.
        AppErrorLogger.log(ctx, "sync", msg, null);
        finLog(l, "ERREUR", msg, 0,0,0,0,0,0, System.currentTimeMillis() - t0);
    }

    /**
     * Mutates the shared SyncLog in place, then persists it on a separate thread. Callers running
     * on the main thread, such as Retrofit's onFailure, therefore never write to the database
     * directly.
     */
    private void finLog(SyncLog l, String s, String m,
                        int b, int e, int d, int mk, int v, int q, long ms) {
        l.statut = s; l.message = m;
        l.nb_beneficiaires = b; l.nb_exploitations = e;
        l.nb_delimites = d; l.nb_markers = mk;
        l.nb_ref_valeurs = v; l.nb_ref_questions = q;
        l.duree_ms = ms;
        // Nothing waits for this write, so the callback can reach the UI before the row is
        // updated.
        new Thread(() -> db.syncLogDao().update(l)).start();
    }

    // ── Horodatage ────────────────────────────────────────────────────────

    private String nowStr() {
        // A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe,
        // across the several worker threads. Locale.getDefault() means digit characters follow the
        // device locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(new Date());
    }

    private void post(SyncCallback cb, boolean ok, String msg) {
        // ok picks the callback method. cb is dereferenced on the main thread, so it must not be
        // null.
        main.post(() -> { if (ok) cb.onSuccess(msg); else cb.onError(msg); });
    }

    // ── Conversions ───────────────────────────────────────────────────────

    private SyncAllPayload.BeneficiairePayload toBenef(Niveau1 n1, InfosPersonnelles ip, InfoEnqueteur ie) {
        // The seven location codes come from Niveau1, with null sent as 0. Enquêteur fields are
        // copied only when ie exists, and personal fields only when ip exists. Of the personal
        // fields, only nom_prenom and contact are replaced with "" when null.
        SyncAllPayload.BeneficiairePayload p = new SyncAllPayload.BeneficiairePayload();
        p.district          = unboxIntOrZero(n1.district);
        p.region            = unboxIntOrZero(n1.region);
        p.departement       = unboxIntOrZero(n1.departement);
        p.sous_prefecture   = unboxIntOrZero(n1.sous_prefecture);
        p.localite          = unboxIntOrZero(n1.localite);
        p.code_enqueteur    = unboxIntOrZero(n1.code_enqueteur);
        p.code_beneficiaire = unboxIntOrZero(n1.code_beneficiaire);

        if (ie != null) {
            p.id_questionnaire  = ie.id_questionnaire;
            p.nom_district      = ie.nom_district;
            p.nom_region        = ie.nom_region;
            p.nom_departement   = ie.nom_departement;
            p.nom_sous_prefecture = ie.nom_sous_prefecture;
            p.nom_localite      = ie.nom_localite;
            p.nom_enqueteur     = ie.nom_enqueteur;
            p.contact_enqueteur = ie.contact_enqueteur;
            p.role              = ie.role;
            p.description_role  = ie.description_role;
            p.date_debut        = ie.date_debut;
            p.heure_debut       = ie.heure_debut;
        }
        if (ip != null) {
            p.nom_prenom             = ip.nom_prenom != null ? ip.nom_prenom : "";
            p.sexe                   = ip.sexe;
            p.sexe_libelle           = ip.sexe_libelle;
            p.annee_naissance        = ip.annee_naissance;
            p.nationalite            = ip.nationalite;
            p.autre_nationalite      = ip.autre_nationalite;
            p.contact_beneficiaire   = ip.contact != null ? ip.contact : "";
            p.statut_matrimonial     = ip.statut_matrimonial;
            p.taille_menage          = ip.taille_menage;
            p.parcelle_pretee        = ip.parcelle_pretee;
            p.suivi_post_don         = ip.suivi_post_don;
            p.situation_menage       = ip.situation_menage;
            p.appartient_opa         = ip.appartient_opa;
            p.code_opa               = ip.code_opa;
            p.nom_opa_ope            = ip.nom_opa_ope;
            p.actif_opa              = ip.actif_opa;
            p.code_culture_principale = ip.code_culture_principale;
            p.nom_culture_principale  = ip.nom_culture_principale;
            p.niveau_etude           = ip.niveau_etude;
            p.autre_niveau_etude     = ip.autre_niveau_etude;
            p.nbre_exploitations     = ip.nbre_exploitations;
            p.nbre_total_cultures    = ip.nbre_total_cultures;
            p.nbre_parcelles         = ip.nbre_parcelles;
            p.connait_comm_trans     = ip.connait_comm_trans;
            p.a_commercant           = ip.a_commercant;
            p.a_transformateur       = ip.a_transformateur;
            p.aucun_reseau           = ip.aucun_reseau;
            p.nom_commercant         = ip.nom_commercant;
            p.contact_commercant     = ip.contact_commercant;
            p.localite_commercant    = ip.localite_commercant;
            p.nom_transformateur     = ip.nom_transformateur;
            p.contact_transformateur = ip.contact_transformateur;
            p.localite_transformateur= ip.localite_transformateur;
            p.periode_utilisation      = ip.periode_utilisation;
            p.semaine_utilisation    = ip.semaine_utilisation;
        }
        return p;
    }

    private SyncAllPayload.ExploitationPayload toExplo(Exploitation e, Niveau1 n1) {
        SyncAllPayload.ExploitationPayload p = new SyncAllPayload.ExploitationPayload();
        p.district          = unboxIntOrZero(n1.district);
        p.region            = unboxIntOrZero(n1.region);
        p.departement       = unboxIntOrZero(n1.departement);
        p.sous_prefecture   = unboxIntOrZero(n1.sous_prefecture);
        p.localite          = unboxIntOrZero(n1.localite);
        p.code_enqueteur    = unboxIntOrZero(n1.code_enqueteur);
        p.code_beneficiaire = unboxIntOrZero(n1.code_beneficiaire);
        p.occurrence        = e.occurrence;
        // Flag rémesure — lu depuis RemesureManager
        p.remesure = (e.statut_delimitation >= AppConstants.STATUS_DELIMITE) &&
                new RemesureManager(ctx)
                        .aNouveauTrace(e.exploitation_id, e.date_mesure_gps);
        // Computed by PhotoContour from the database for this exploitation id, at conversion time
        // rather than at capture.
        p.photo_distance_m  = PhotoContour
                .distanceM(db, e.exploitation_id);
        p.id_questionnaire        = e.id_questionnaire;
        p.num_ordre               = e.num_ordre;
        p.id_exploitation         = e.id_exploitation;
        p.type_exploitation       = e.type_exploitation;
        p.nom_exploitation        = e.nom_exploitation;
        p.emplacement             = e.emplacement;
        p.superficie_totale       = e.superficie_totale;
        p.unite_superficie        = e.unite_superficie;
        p.conv_unite              = e.conv_unite;
        p.superficie_mesuree      = e.superficie_mesuree;
        p.systeme_culture         = e.systeme_culture;
        p.tech_agricole           = e.tech_agricole;
        p.production_moyenne      = e.production_moyenne;
        p.unite_production        = e.unite_production;
        p.autre_unite_prod        = e.autre_unite_prod;
        p.nombre_cultures         = e.nombre_cultures;
        p.nom_culture             = e.nom_culture;
        p.superficie_gps          = e.superficie_gps;
        p.perimetre_mesuree       = e.perimetre_mesuree;
        p.couple1                 = e.couple1;
        p.couple2                 = e.couple2;
        p.statut_delimitation     = e.statut_delimitation;
        p.date_mesure_gps         = e.date_mesure_gps;
        // The server's date_modification comes from the local updated_at column.
        p.date_modification       = e.updated_at;
        return p;
    }

    private List<SyncAllPayload.MarkerGPSPayload> toMarkers(List<ExploitationMarker> ms,
                                                             Niveau1 n1, int occ) {
        // Produces one payload per marker, in the order getByExploitOrdered returns them, and an
        // empty list for no markers. Every element repeats the owner's location codes and occ.
        List<SyncAllPayload.MarkerGPSPayload> list = new ArrayList<>();
        for (ExploitationMarker m : ms) {
            SyncAllPayload.MarkerGPSPayload p = new SyncAllPayload.MarkerGPSPayload();
            p.district          = unboxIntOrZero(n1.district);
            p.region            = unboxIntOrZero(n1.region);
            p.departement       = unboxIntOrZero(n1.departement);
            p.sous_prefecture   = unboxIntOrZero(n1.sous_prefecture);
            p.localite          = unboxIntOrZero(n1.localite);
            p.code_enqueteur    = unboxIntOrZero(n1.code_enqueteur);
            p.code_beneficiaire = unboxIntOrZero(n1.code_beneficiaire);
            p.occurrence        = occ;
            p.ordre_marker      = m.ordre_marker;
            p.latitude          = m.latitude;
            p.longitude         = m.longitude;
            p.precision_gps     = m.precision_gps;
            // A null source is sent as "GPS". Any other value passes through unchanged.
            p.source            = m.source != null ? m.source : "GPS";
            p.date_creation     = m.date_creation;
            list.add(p);
        }
        return list;
    }

    private List<SyncAllPayload.BesoinPayload> toBesoins(List<BesoinsIntrantsEquipements> bs, Niveau1 n1) {
        // One payload per row with input order kept. The location codes come from the owning
        // Niveau1, not from the row itself.
        List<SyncAllPayload.BesoinPayload> list = new ArrayList<>();
        for (BesoinsIntrantsEquipements b : bs) {
            SyncAllPayload.BesoinPayload p = new SyncAllPayload.BesoinPayload();
            copyLocationToBesoin(p, n1);
            p.occurrence               = b.occurrence;
            p.id_questionnaire         = b.id_questionnaire;
            p.num_besoin               = b.num_besoin;
            p.id_exploitation_ref      = b.id_exploitation_ref;
            p.emplacement_exploit      = b.emplacement_exploit;
            p.nom_exploitation         = b.nom_exploitation;
            p.code_culture             = b.code_culture;
            p.nom_culture              = b.nom_culture;
            p.types_intrants           = b.types_intrants;
            p.semences                 = b.semences;
            p.engrais                  = b.engrais;
            p.produits_phytosanitaires = b.produits_phytosanitaires;
            p.autre_intrant            = b.autre_intrant;
            p.autre_intrant_preciser   = b.autre_intrant_preciser;
            p.types_equipements        = b.types_equipements;
            p.moto_pompe               = b.moto_pompe;
            p.houe                     = b.houe;
            p.pulverisateur            = b.pulverisateur;
            p.autre_equipement         = b.autre_equipement;
            p.autre_equipement_preciser= b.autre_equipement_preciser;
            list.add(p);
        }
        return list;
    }

    private List<SyncAllPayload.AntecedentPayload> toAnteced(List<Antecedents> as, Niveau1 n1) {
        // Same pattern as toBesoins: one payload per antécédent row, tagged with the Niveau1
        // location codes.
        List<SyncAllPayload.AntecedentPayload> list = new ArrayList<>();
        for (Antecedents a : as) {
            SyncAllPayload.AntecedentPayload p = new SyncAllPayload.AntecedentPayload();
            copyLocationToAntecedent(p, n1);
            p.id_questionnaire          = a.id_questionnaire;
            p.aide_agricole_recue       = a.aide_agricole_recue;
            p.nom_programme             = a.nom_programme;
            p.annee                     = a.annee;
            p.type_aide                 = a.type_aide;
            p.type_intrants             = a.type_intrants;
            p.type_equipements          = a.type_equipements;
            p.type_formation            = a.type_formation;
            p.type_financement          = a.type_financement;
            p.resultats                 = a.resultats;
            p.augmentation_rendement    = a.augmentation_rendement;
            p.amelioration_technique    = a.amelioration_technique;
            p.autre_resultat            = a.autre_resultat;
            p.autre_resultat_preciser   = a.autre_resultat_preciser;
            list.add(p);
        }
        return list;
    }

    private SyncAllPayload.AutresInfosPayload toAutres(AutresInfos ai, Niveau1 n1) {
        // Converts the single autres infos row. Callers pass it only when the lookup returned
        // non-null.
        SyncAllPayload.AutresInfosPayload p = new SyncAllPayload.AutresInfosPayload();
        copyLocationToAutresInfos(p, n1);
        p.id_questionnaire           = ai.id_questionnaire;
        p.connais_tech               = ai.connais_tech;
        p.utilisation_gps            = ai.utilisation_gps;
        p.drones                     = ai.drones;
        p.autre_tech                 = ai.autre_tech;
        p.aucune_tech                = ai.aucune_tech;
        p.autre_tech_preciser        = ai.autre_tech_preciser;
        p.bonne_pratique             = ai.bonne_pratique;
        p.formation_supplementaire   = ai.formation_supplementaire;
        p.commentaire                = ai.commentaire;
        return p;
    }

    private SyncAllPayload.FinEnquetePayload toFin(FinEnquete fe, Niveau1 n1) {
        // Converts the single fin d'enquête row. As with toAutres, callers filter out a null row
        // first.
        SyncAllPayload.FinEnquetePayload p = new SyncAllPayload.FinEnquetePayload();
        copyLocationToFinEnquete(p, n1);
        p.duree_enquete      = fe.duree_enquete;
        p.observations       = fe.observations;
        p.statut_renseigne   = fe.statut_renseigne;
        p.heure_fin          = fe.heure_fin;
        return p;
    }

    // ── Copies localisation ───────────────────────────────────────────────

    private void copyLocationToBesoin(SyncAllPayload.BesoinPayload p, Niveau1 n) {
        // The four copyLocation helpers write the same seven codes, with the same null-to-0 rule
        // as toBenef, toExplo and toMarkers, each into a different payload type.
        p.district          = unboxIntOrZero(n.district);
        p.region            = unboxIntOrZero(n.region);
        p.departement       = unboxIntOrZero(n.departement);
        p.sous_prefecture   = unboxIntOrZero(n.sous_prefecture);
        p.localite          = unboxIntOrZero(n.localite);
        p.code_enqueteur    = unboxIntOrZero(n.code_enqueteur);
        p.code_beneficiaire = unboxIntOrZero(n.code_beneficiaire);
    }

    private void copyLocationToAntecedent(SyncAllPayload.AntecedentPayload p, Niveau1 n) {
        p.district          = unboxIntOrZero(n.district);
        p.region            = unboxIntOrZero(n.region);
        p.departement       = unboxIntOrZero(n.departement);
        p.sous_prefecture   = unboxIntOrZero(n.sous_prefecture);
        p.localite          = unboxIntOrZero(n.localite);
        p.code_enqueteur    = unboxIntOrZero(n.code_enqueteur);
        p.code_beneficiaire = unboxIntOrZero(n.code_beneficiaire);
    }

    private void copyLocationToAutresInfos(SyncAllPayload.AutresInfosPayload p, Niveau1 n) {
        p.district          = unboxIntOrZero(n.district);
        p.region            = unboxIntOrZero(n.region);
        p.departement       = unboxIntOrZero(n.departement);
        p.sous_prefecture   = unboxIntOrZero(n.sous_prefecture);
        p.localite          = unboxIntOrZero(n.localite);
        p.code_enqueteur    = unboxIntOrZero(n.code_enqueteur);
        p.code_beneficiaire = unboxIntOrZero(n.code_beneficiaire);
    }

    private void copyLocationToFinEnquete(SyncAllPayload.FinEnquetePayload p, Niveau1 n) {
        p.district          = unboxIntOrZero(n.district);
        p.region            = unboxIntOrZero(n.region);
        p.departement       = unboxIntOrZero(n.departement);
        p.sous_prefecture   = unboxIntOrZero(n.sous_prefecture);
        p.localite          = unboxIntOrZero(n.localite);
        p.code_enqueteur    = unboxIntOrZero(n.code_enqueteur);
        p.code_beneficiaire = unboxIntOrZero(n.code_beneficiaire);
    }

    private int unboxIntOrZero(Integer value) {
        // Auto-unboxing a null Integer would throw a NullPointerException, so a missing code is
        // sent as 0 instead.
        return value != null ? value : 0;
    }

}
