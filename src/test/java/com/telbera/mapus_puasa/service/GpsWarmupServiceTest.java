package com.telbera.mapus_puasa.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.telbera.mapus_puasa.prefs.GpsWarmupManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GpsWarmupServiceTest {

    @Test
    public void ensureRunningStartsOnlyWhenEnabledAndAllowedAndRequestsTheModesInterval() {
        Application app = RuntimeEnvironment.getApplication();
        GpsWarmupManager gwm = new GpsWarmupManager(app);
        gwm.setEnabled(true);
        GpsWarmupService.ensureRunning(app);
        assertNull(shadowOf(app).getNextStartedService());          // no location permission

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gwm.setEnabled(false);
        GpsWarmupService.ensureRunning(app);
        assertNull(shadowOf(app).getNextStartedService());          // switched off

        gwm.setEnabled(true);
        gwm.setMode("ELEVE");
        GpsWarmupService.ensureRunning(app);
        Intent i = shadowOf(app).getNextStartedService();
        ServiceController<GpsWarmupService> sc = Robolectric.buildService(GpsWarmupService.class, i).create().startCommand(0, 1);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        assertEquals(1000L, shadowOf(lm).getLegacyLocationRequests(LocationManager.GPS_PROVIDER).get(0).getIntervalMillis());
        GpsWarmupService.ensureRunning(app);
        assertNull(shadowOf(app).getNextStartedService());          // already running
        sc.destroy();
        assertEquals(0, shadowOf(lm).getLocationUpdateListeners().size());
    }
}
