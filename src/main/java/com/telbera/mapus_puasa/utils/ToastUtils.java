/*
 * Shows toasts near the top of the screen, centered horizontally, through one showTop call that
 * builds, positions and shows each toast.
 */
package com.telbera.mapus_puasa.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Affiche les toasts en haut de l'écran, centrés horizontalement.
 */
public final class ToastUtils {

    private static final int MARGE_HAUT_PX = 120;

    private ToastUtils() {
    }

    public static void showTop(Context ctx, String message, int duration) {
        Toast toast = Toast.makeText(ctx, message, duration);
        // The vertical offset is in raw pixels below the top edge.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, MARGE_HAUT_PX);
        toast.show();
    }
}
