/*
 * Checks how the GPS warm-up service is started and stopped, both from MainActivity's settings
 * switch and mode dialog and from GpsWarmupService.ensureRunning. intervalle runs the service the
 * app asked to start and reads the interval of its GPS request, which ties each mode to an
 * interval. Stops are checked through the service intents the app records.
 */
package com.telbera.mapus_puasa.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.telbera.mapus_puasa.R;
import com.telbera.mapus_puasa.prefs.GpsWarmupManager;
import com.telbera.mapus_puasa.testutil.AvecServeur;
import com.telbera.mapus_puasa.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J23: keep GPS warm from Settings; and Splash's ensureRunning only starts what is switched on and allowed. */
@RunWith(RobolectricTestRunner.class)
public class GpsWarmupServiceTest extends AvecServeur {

    /** Runs the service the intent starts and returns the interval of its GPS request. */
    private long intervalle(Intent demarrage) {
        // The intent must target GpsWarmupService, so a wrong component fails before the service
        // is built.
        assertEquals(GpsWarmupService.class.getName(), demarrage.getComponent().getClassName());
        ServiceController<GpsWarmupService> sc =
                Robolectric.buildService(GpsWarmupService.class, demarrage).create().startCommand(0, 1);
        LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        // The first legacy GPS request the service registered carries the interval; get(0) fails
        // if it registered none.
        long ms = shadowOf(lm).getLegacyLocationRequests(LocationManager.GPS_PROVIDER).get(0).getIntervalMillis();
        sc.destroy();
        // No location listener may remain after destroy, so every interval read also checks that
        // the service removes its updates.
        assertEquals(0, shadowOf(lm).getLocationUpdateListeners().size());
        return ms;
    }

    @Test
    public void settingsSwitchStartsAtTheModesIntervalModeChangeRestartsOffStopsAndNoPermissionRefuses() {
        Application app = (Application) ctx;
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening settings through the menu item and idling the looper shows the settings screen,
        // so the switch can then be found by id.
        shadowOf(act).clickMenuItem(R.id.action_settings);
        shadowOf(Looper.getMainLooper()).idle();
        CompoundButton sw = act.findViewById(R.id.switchGpsWarmup);

        // Without location permission, the click is refused: the switch stays off, a toast gives
        // the reason and no service is started.
        sw.performClick();                                          // no location permission
        assertFalse(sw.isChecked());
        assertEquals("Localisation requise — activez-la d'abord depuis un écran de carte",
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        sw.performClick();
        assertEquals(5_000L, intervalle(shadowOf(app).getNextStartedService()));   // MOYEN by default

        // Picking item 0 of the mode dialog stops the running service and starts it again at 1 000
        // ms.
        act.findViewById(R.id.btnGpsWarmupMode).performClick();
        ListView choix = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choix.performItemClick(choix.getAdapter().getView(0, null, choix), 0, 0);   // Élevé
        assertEquals(GpsWarmupService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(1_000L, intervalle(shadowOf(app).getNextStartedService()));

        // Switching off stops the service and stores the warm-up as disabled.
        sw.performClick();
        assertEquals(GpsWarmupService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(new GpsWarmupManager(ctx).isEnabled());
    }

    @Test
    public void ensureRunningStartsOnlyWhenSwitchedOnAllowedAndNotRunning() {
        Application app = (Application) ctx;
        GpsWarmupManager gwm = new GpsWarmupManager(ctx);
        // Each call below changes one condition: enabled without permission, then permission but
        // disabled, then both; only the last starts the service.
        gwm.setEnabled(true);
        GpsWarmupService.ensureRunning(ctx);                        // no location permission
        assertNull(shadowOf(app).getNextStartedService());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gwm.setEnabled(false);
        GpsWarmupService.ensureRunning(ctx);
        assertNull(shadowOf(app).getNextStartedService());

        gwm.setEnabled(true);
        gwm.setMode("FAIBLE");
        GpsWarmupService.ensureRunning(ctx);
        Intent i = shadowOf(app).getNextStartedService();
        // Running the started service lets the last ensureRunning see it as running, so no second
        // start is requested.
        Robolectric.buildService(GpsWarmupService.class, i).create().startCommand(0, 1);
        GpsWarmupService.ensureRunning(ctx);                        // already running
        assertNull(shadowOf(app).getNextStartedService());
    }
}
