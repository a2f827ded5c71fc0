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

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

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

    // Une seule synchronisation à la fois, dans l'ordre des demandes
    private static final ExecutorService EXEC = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    // Une exécution déjà en file suffit pour toutes les demandes qui arrivent avant son départ
    private static final AtomicBoolean enFile = new AtomicBoolean(false);
    // Une seule nouvelle tentative en attente : la dernière demande la repousse
    private static volatile Context ctxRetry;
    private static final Runnable RETRY = () -> requestSync(ctxRetry);
    private static ConnectivityManager.NetworkCallback attenteReseau;

    private SyncScheduler() {}

    public static void requestSync(Context context) {
        Context ctx = context.getApplicationContext();
        if (enLigne(ctx)) lancer(ctx);
        else attendreReseau(ctx);
    }

    public static void scheduleRetry(Context context) {
        ctxRetry = context.getApplicationContext();
        MAIN.removeCallbacks(RETRY);
        MAIN.postDelayed(RETRY, DELAI_RETRY_MS);
    }

    private static void lancer(Context ctx) {
        if (!enFile.compareAndSet(false, true)) return;
        EXEC.execute(() -> {
            enFile.set(false);
            // Les callbacks de syncAll arrivent sur le thread principal : on attend leur fin ici
            CountDownLatch fin = new CountDownLatch(1);
            new SyncRepository(ctx).syncAll(new SyncRepository.SyncCallback() {
                @Override public void onSuccess(String msg) { Log.i(TAG, msg); fin.countDown(); }
                @Override public void onError(String msg) { Log.w(TAG, msg); fin.countDown(); }
            });
            try {
                fin.await(10, TimeUnit.MINUTES);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            QualiteCasRepository.refresh(ctx, true);
        });
    }

    private static synchronized void attendreReseau(Context ctx) {
        if (attenteReseau != null) return;
        ConnectivityManager cm = ctx.getSystemService(ConnectivityManager.class);
        attenteReseau = new ConnectivityManager.NetworkCallback() {
            @Override public void onAvailable(Network network) {
                synchronized (SyncScheduler.class) {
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
