/*
 * Starts a full sync right away when a connected network is reported. Otherwise it registers one
 * network callback that starts the sync when any internet-capable network appears. scheduleRetry
 * posts a single delayed requestSync on the main thread, so the retry goes through the same online
 * check. Every finished sync, success or error, logs its message and then refreshes the
 * supervision cases on a new thread.
 */
package com.telbera.mapus_puasa.sync;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.telbera.mapus_puasa.data.repository.QualiteCasRepository;
import com.telbera.mapus_puasa.data.repository.SyncRepository;

/**
 * Synchronisation automatique en arrière-plan.
 *
 * requestSync : une synchronisation complète (SyncRepository.syncAll) tout de suite si le réseau
 * est là, sinon dès son retour. scheduleRetry : une nouvelle tentative plus tard, après un échec de
 * connexion. Appelables depuis n'importe quel thread, avec n'importe quel Context.
 * Après chaque synchronisation, les cas de supervision sont rafraîchis (notification si leur
 * nombre augmente).
 */
public final class SyncScheduler {

    private static final String TAG = "SyncScheduler";
    static final long DELAI_RETRY_MS = 5 * 60 * 1000L;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    // Une seule nouvelle tentative en attente : la dernière demande la repousse
    private static volatile Context ctxRetry;
    /**
     * Reads ctxRetry when it runs, so it uses the context from the latest scheduleRetry call.
     */
    private static final Runnable RETRY = () -> requestSync(ctxRetry);
    private static ConnectivityManager.NetworkCallback attenteReseau;

    private SyncScheduler() {}

    public static void requestSync(Context context) {
        // Only the application context is passed on to callbacks, so a screen's context is never
        // held by them.
        Context ctx = context.getApplicationContext();
        if (enLigne(ctx)) lancer(ctx);
        else attendreReseau(ctx);
    }

    public static void scheduleRetry(Context context) {
        ctxRetry = context.getApplicationContext();
        // Each call cancels the pending retry and restarts the delay: calls at 0 and at 2 min give
        // a single sync at 7 min.
        MAIN.removeCallbacks(RETRY);
        MAIN.postDelayed(RETRY, DELAI_RETRY_MS);
    }

    private static void lancer(Context ctx) {
        // syncAll travaille sur son propre thread ; son résultat arrive sur le thread principal.
        // Une synchronisation manuelle peut tourner en même temps : le serveur fait un upsert.
        new SyncRepository(ctx).syncAll(new SyncRepository.SyncCallback() {
            @Override public void onSuccess(String msg) { apres(ctx, msg); }
            @Override public void onError(String msg) { apres(ctx, msg); }
        });
    }

    private static void apres(Context ctx, String msg) {
        Log.i(TAG, msg);
        // Runs on a new thread because apres is called on the main thread.
        new Thread(() -> QualiteCasRepository.refresh(ctx, true)).start();
    }

    private static synchronized void attendreReseau(Context ctx) {
        // At most one callback is registered; further offline requests wait on the same one.
        if (attenteReseau != null) return;
        ConnectivityManager cm = ctx.getSystemService(ConnectivityManager.class);
        attenteReseau = new ConnectivityManager.NetworkCallback() {
            @Override public void onAvailable(Network network) {
                synchronized (SyncScheduler.class) {
                    // Unregistering inside onAvailable, under the class lock, stops later networks
                    // from starting more syncs and lets the next offline request register anew.
                    cm.unregisterNetworkCallback(this);
                    attenteReseau = null;
                }
                lancer(ctx);
            }
        };
        cm.registerNetworkCallback(new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), attenteReseau);
    }

    @SuppressWarnings("deprecation")
    private static boolean enLigne(Context ctx) {
        ConnectivityManager cm = ctx.getSystemService(ConnectivityManager.class);
        NetworkInfo ni = cm != null ? cm.getActiveNetworkInfo() : null;
        return ni != null && ni.isConnected();
    }
}
