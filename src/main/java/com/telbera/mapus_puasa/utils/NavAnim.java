/*
 * Builds the NavOptions for forward navigation: the new screen slides in from the right while the
 * old one slides out to the left, and going back plays the mirrored pair of animations.
 */
package com.telbera.mapus_puasa.utils;

import androidx.navigation.NavOptions;

import com.telbera.mapus_puasa.R;

/** Animations de navigation entre les écrans de MainActivity. */
public final class NavAnim {

    private NavAnim() {}

    /** Glissement vers l'avant (l'écran suivant arrive par la droite). */
    public static NavOptions avancer() {
        return new NavOptions.Builder()
                .setEnterAnim(R.anim.slide_in_right)
                .setExitAnim(R.anim.slide_out_left)
                .setPopEnterAnim(R.anim.slide_in_left)
                .setPopExitAnim(R.anim.slide_out_right)
                .build();
    }
}
