/*
 * Sets up every test that talks to a local StubServer: the FileProvider roots are cleared, TestDb
 * opens a fresh database, and a server starts on AppConstants.BASE_PORT, with all of it torn down
 * after each test. Subclasses build data with importer, delimiter and photo. They drive the sync
 * through syncAll, which turns the asynchronous callback into a two-slot result by pumping the
 * main looper in attendre.
 */
package com.telbera.mapus_puasa.testutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.telbera.mapus_puasa.data.AppDatabase;
import com.telbera.mapus_puasa.data.entity.Exploitation;
import com.telbera.mapus_puasa.data.entity.ExploitationMarker;
import com.telbera.mapus_puasa.data.entity.PhotoParcelle;
import com.telbera.mapus_puasa.data.repository.CsdbRepository;
import com.telbera.mapus_puasa.data.repository.SyncRepository;
import com.telbera.mapus_puasa.utils.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Base of the tests that talk to the stand-in server (stubs/java): it runs on the loopback port the
 * app is pointed at (mapus.server.ip / mapus.server.port), with a fresh database per test.
 */
public abstract class AvecServeur {
    static {
        // The pom sets both; these defaults only serve a run outside Maven
        if (System.getProperty("mapus.server.ip") == null) System.setProperty("mapus.server.ip", "127.0.0.1");
        // The properties are set in a static initializer so they already exist when a test first
        // reads AppConstants.
        if (System.getProperty("mapus.server.port") == null) System.setProperty("mapus.server.port", "18083");
    }

    protected Context ctx;
    protected AppDatabase db;
    protected StubServer serveur;

    @Before public void demarrer() throws Exception {
        // Fails at once if the app does not target loopback, where the stub server listens.
        assertEquals("127.0.0.1", AppConstants.BASE_IP);
        ctx = RuntimeEnvironment.getApplication();
        oublierRacinesFileProvider();
        db = TestDb.before(ctx);
        // The server starts last, after the database, and arreter stops it first.
        serveur = StubServer.start(Integer.parseInt(AppConstants.BASE_PORT));
    }

    /** FileProvider keeps the roots of the first test that used it (a temporary folder since gone). */
    public static void oublierRacinesFileProvider() throws Exception {
        // Reaches FileProvider's private static cache by reflection and empties it, so the next
        // lookup builds roots for the current test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After public void arreter() throws Exception {
        serveur.stop();
        TestDb.after();
    }

    /** Imports a .csdb with beneficiaries 1..n (enumerator 6, département "Dept"). */
    protected void importer(int n) throws Exception {
        // The file and dictionary names are fixed, and the fixture deletes any earlier file, so
        // each call replaces what a previous call wrote before importAll reads it.
        CsdbFixture f = new CsdbFixture(new File(new File(Environment.getExternalStorageDirectory(),
                AppConstants.CSPRO_PATH2), "BENEFICIAIRE_PUASA_1.csdb"), "BENEFICIAIRE_PUASA_2026");
        for (int i = 1; i <= n; i++) f.beneficiaire(i, "Benef " + i);
        f.close();
        CsdbRepository.importAll(ctx);
    }

    /** Saves a 3-point trace on the i-th exploitation, as MapNewFragment does. */
    protected Exploitation delimiter(int i, String date) {
        // i indexes the getAll() order, so delimiter(0, ...) traces the first imported
        // exploitation.
        Exploitation e = db.exploitationDao().getAll().get(i);
        // Points k = 0, 1, 2 get latitudes 5.3, 5.3001, 5.3002 and longitudes -4.0, -4.0001, -4.0,
        // all stamped with the same date.
        for (int k = 0; k < 3; k++)
            db.exploitationMarkerDao().insert(new ExploitationMarker(e.exploitation_id, k,
                    5.3 + k * 1e-4, -4.0 - (k % 2) * 1e-4, 3f, "GPS", date));
        db.exploitationDao().updateMesure(e.exploitation_id, 1200, 140, 35, 35, date, date);
        // The row is reread so the caller sees the measures and dates written by updateMesure.
        return db.exploitationDao().getById(e.exploitation_id);
    }

    /** A parcel photo taken for e, not yet sent. */
    protected File photo(Exploitation e) throws Exception {
        // The file goes under the app's pictures folder with a name built from the exploitation
        // id, and its row links both the exploitation and its beneficiary.
        File f = new File(ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "PUASA_" + e.exploitation_id + "_1.jpg");
        Files.write(f.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        PhotoParcelle p = new PhotoParcelle();
        p.exploitation_id = e.exploitation_id;
        p.niveau_1_id = e.niveau_1_id;
        p.chemin_local = f.getAbsolutePath();
        p.date_prise = "2026-03-01 10:05:00";
        p.latitude = 5.3;
        p.longitude = -4.0;
        db.photoParcelleDao().insert(p);
        return f;
    }

    /** Runs SyncRepository.syncAll: {success message, error message}. */
    protected String[] syncAll() throws Exception {
        // Slot 0 takes the success message and slot 1 the error message; the wait ends as soon as
        // either is set.
        String[] r = new String[2];
        new SyncRepository(ctx).syncAll(new SyncRepository.SyncCallback() {
            @Override public void onSuccess(String msg) { r[0] = msg; }
            @Override public void onError(String msg) { r[1] = msg; }
        });
        attendre(() -> r[0] != null || r[1] != null);
        return r;
    }

    /** Lets the main looper run (callbacks are posted there) until cond holds. */
    public static void attendre(Callable<Boolean> cond) throws Exception {
        // Gives up with a failed assertion after 20 seconds; between checks it idles the main
        // looper and sleeps 10 ms so background threads can progress.
        long fin = System.currentTimeMillis() + 20_000;
        while (!cond.call()) {
            assertTrue("délai dépassé", System.currentTimeMillis() < fin);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
