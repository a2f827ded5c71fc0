/*
 * Binds a text chip to a Room-backed LiveData that counts pending delimited farms and pending
 * photos, updating the chip's text and color while the owner is active.
 */
package com.telbera.mapus_puasa.sync;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.telbera.mapus_puasa.R;
import com.telbera.mapus_puasa.data.AppDatabase;

/**
 * Puce d'état de synchronisation : parcelles délimitées et photos en attente d'envoi,
 * recalculées à chaque modification des tables concernées, pendant la vie de {@code owner}.
 */
public final class SyncStatusIndicator {

    private SyncStatusIndicator() {}

    public static void attach(LifecycleOwner owner, View chip) {
        // A null owner, or a view that is not a TextView, leaves the chip unchanged.
        if (owner == null || !(chip instanceof TextView)) return;
        TextView tv = (TextView) chip;
        AppDatabase db = AppDatabase.getInstance(tv.getContext());
        // Requête hors du thread principal, relancée par Room quand une des tables change
        db.getInvalidationTracker().createLiveData(
                new String[]{"exploitation", "photo_parcelle"}, false,
                () -> new int[]{db.exploitationDao().countPendingDelimitees(),
                        db.photoParcelleDao().countPending()})
          .observe(owner, n -> {
              // Sum of both counts: 0 shows the synchronized text in the status color, while 2
              // farms and 3 photos show 5 pending in orange.
              int attente = n[0] + n[1];
              tv.setText(attente == 0 ? "✓ Synchronisé"
                      : "⏳ " + attente + " en attente");
              tv.setTextColor(tv.getContext().getColor(attente == 0 ? R.color.status_ok : R.color.orange));
          });
    }
}
