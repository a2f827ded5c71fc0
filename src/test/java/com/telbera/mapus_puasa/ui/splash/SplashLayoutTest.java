/*
 * Inflates activity_splash under the splash theme and checks that the status text, progress bar
 * and two update buttons exist with the widget types expected, and that the row of blocking
 * buttons starts hidden.
 */
package com.telbera.mapus_puasa.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.android.material.button.MaterialButton;
import com.telbera.mapus_puasa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashLayoutTest {

    @Test
    public void splashLayoutInflatesUnderItsThemeWithTheViewsTheActivityLooksUp() {
        // MaterialButton needs a Material Components theme to inflate, so the layout is inflated
        // under the splash theme rather than the bare application context.
        ContextThemeWrapper ctx = new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), R.style.Theme_Puasa_Splash);
        // A null parent makes the root the layout's own top view, with no parent layout params
        // applied.
        View root = LayoutInflater.from(ctx).inflate(R.layout.activity_splash, null);

        assertTrue(root.findViewById(R.id.tvStatus) instanceof TextView);
        assertTrue(root.findViewById(R.id.progressBar) instanceof ProgressBar);
        assertTrue(root.findViewById(R.id.btnAnnulerMaj) instanceof MaterialButton);
        assertTrue(root.findViewById(R.id.btnReessayerMaj) instanceof MaterialButton);
        assertEquals(View.GONE, root.findViewById(R.id.rowBoutonsBlocage).getVisibility());
    }
}
