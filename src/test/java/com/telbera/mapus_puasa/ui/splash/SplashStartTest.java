/*
 * Runs SplashActivity end to end under Robolectric against the server that AvecServeur provides.
 * Each test first places a .csdb file on emulated external storage, or leaves it out, and grants
 * storage and location access. It then advances the main looper until the splash either starts
 * LoginActivity or shows a dialog. The first test checks the GPS warm-up service start, the update
 * request, the imported count and the status text. The others check the blocking dialog when no
 * file exists and the error dialog when the import fails.
 */
package com.telbera.mapus_puasa.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.telbera.mapus_puasa.R;
import com.telbera.mapus_puasa.prefs.GpsWarmupManager;
import com.telbera.mapus_puasa.service.GpsWarmupService;
import com.telbera.mapus_puasa.testutil.AvecServeur;
import com.telbera.mapus_puasa.testutil.CsdbFixture;
import com.telbera.mapus_puasa.ui.auth.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;

/** J1: the start, from SplashActivity with the user's permissions to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest extends AvecServeur {

    /**
     * The import is expected to find the file at this exact name under Documents/mapus on external
     * storage.
     */
    private File csdb() {
        return new File(Environment.getExternalStorageDirectory(), "Documents/mapus/BENEFICIAIRE_PUASA_1.csdb");
    }

    private SplashActivity lancerSplash() {
        // Gives the shadow environment an external storage directory, so the splash has a volume
        // to search.
        ShadowEnvironment.addExternalDir("emulated");
        // Grants all-files access and fine location before creation, so the start proceeds as it
        // would for a user who has already accepted them.
        shadowOf((Application) ctx).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // setup() carries the activity through create, start and resume, so the splash's start
        // logic has already been posted when this returns.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** Lets the main looper and its clock run until cond holds. */
    private static void suivre(java.util.function.BooleanSupplier cond) throws Exception {
        // Each poll advances the main looper's clock by 100 ms, which runs the delayed main-thread
        // steps the splash posts between its stages. attendre repeats the poll until cond holds.
        attendre(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return cond.getAsBoolean();
        });
    }

    @Test
    public void startChecksTheUpdateImportsTheFolderThenOpensLogin() throws Exception {
        CsdbFixture f = new CsdbFixture(csdb(), "BENEFICIAIRE_PUASA_2026");
        // Two beneficiaries give the count of 2 that is asserted below, both in niveau1Dao and in
        // the status text.
        f.beneficiaire(1, "Koffi Aya").beneficiaire(2, "Yao Kouadio").close();
        // Enabling the warm-up is what makes the splash start GpsWarmupService, which is asserted
        // just after launch.
        new GpsWarmupManager(ctx).setEnabled(true);

        SplashActivity act = lancerSplash();
        // Returns the first service started on the application, which is expected to be the
        // warm-up one.
        Intent service = shadowOf((Application) ctx).getNextStartedService();
        assertEquals(GpsWarmupService.class.getName(), service.getComponent().getClassName());

        // The peek does not consume the intent, so getNextStartedActivity below still returns it.
        suivre(() -> shadowOf(act).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        // Any GET under /api/app/ shows that the update check reached the server before the move
        // to login.
        assertTrue(serveur.requetes().stream().anyMatch(r -> r.startsWith("GET /api/app/")));
        assertEquals(2, db.niveau1Dao().countTotal());
        assertEquals("✓ 2 bénéficiaire(s) importé(s)",
                ((TextView) act.findViewById(R.id.tvStatus)).getText().toString());
    }

    @Test
    public void withoutAnyCsdbTheBlockingDialogOffersRetryOrQuit() throws Exception {
        // No fixture is created here, so the search finds no file at all.
        SplashActivity act = lancerSplash();
        suivre(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Aucune donnée trouvée", ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Réessayer", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The negative button quits; the idle lets its click handler run before isFinishing is
        // read.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(act.isFinishing());
        // Quitting must finish the splash without starting login or any other activity.
        assertEquals(null, shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void anImportErrorShowsTheErrorDialog() throws Exception {
        File f = new CsdbFixture(csdb(), "BENEFICIAIRE_PUASA_2026").beneficiaire(1, "Koffi Aya").close();
        // Valid for CsdbValidator (its required tables are there), but a record table is missing
        SQLiteDatabase sq = SQLiteDatabase.openDatabase(f.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // The table is dropped after the fixture has closed its own handle, so only the record
        // import fails and not the file check.
        sq.execSQL("DROP TABLE infos_perso");
        sq.close();

        lancerSplash();
        suivre(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Erreur", ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The error dialog offers Continuer rather than the retry/quit pair of the blocking
        // dialog.
        assertEquals("Continuer", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }
}
