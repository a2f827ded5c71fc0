/*
 * Exercises the app update flow under Robolectric. From MainActivity's settings screen a check
 * card asks the server for the published version, and the status text reports either none
 * published or up to date, or a dialog offers a newer version whose download ends by starting the
 * package installer. Between clicks the tests publish versions with serveur.misesAJour().publier,
 * so each check sees the latest state. Other tests rebuild the settings view after a download, and
 * check that the splash moves on to the file search when the server is down.
 */
package com.telbera.mapus_puasa.update;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.telbera.mapus_puasa.R;
import com.telbera.mapus_puasa.testutil.AvecServeur;
import com.telbera.mapus_puasa.ui.main.MainActivity;
import com.telbera.mapus_puasa.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** J21: the update check and download, from Settings and from the splash screen, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MiseAJourTest extends AvecServeur {

    @Test
    public void settingsCheckSaysNonePublishedThenUpToDateThenDownloadsANewerOneToTheInstaller() throws Exception {
        // The controller is kept so that pause() and resume() can later replay the return from the
        // permission screen.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity act = c.get();
        shadowOf(act).clickMenuItem(R.id.action_settings);
        // Idling lets the navigation to settings finish before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView statut = act.findViewById(R.id.tvMajStatus);
        act.findViewById(R.id.cardVerifierMaj).performClick();
        // With nothing published, the version route answers 404, and the app reports that as a
        // reachable server with no version.
        attendre(() -> statut.getText().toString().startsWith("⚠ Serveur joignable, mais aucune version publiée"));

        File apk = File.createTempFile("maj", ".apk");
        // 300 000 zero bytes give the download a body of known, non-zero length.
        Files.write(apk.toPath(), new byte[300_000]);
        serveur.misesAJour().publier("1.0", 1, apk, "");          // the installed versionCode
        // With equal version codes, the check reports up to date and offers no dialog.
        act.findViewById(R.id.cardVerifierMaj).performClick();
        attendre(() -> statut.getText().toString().equals("✓ Vous êtes à jour"));

        // Code 2 is above the installed 1, so the next check opens the update dialog.
        serveur.misesAJour().publier("1.1", 2, apk, "Corrections");
        act.findViewById(R.id.cardVerifierMaj).performClick();
        attendre(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog()
                .<TextView>findViewById(androidx.appcompat.R.id.alertTitle).getText().toString().equals("Mise à jour disponible"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the positive button's handler, which asks for install permission because the
        // package manager has not yet allowed it.
        shadowOf(Looper.getMainLooper()).idle();
        // Install permission asked on the host with requestCode 999; granted, the return starts the download
        ShadowActivity.IntentForResult perm = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(999, perm.requestCode);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, perm.intent.getAction());
        // Clearing removes the permission request, so the next started activity read below is the
        // installer.
        shadowOf(act).clearNextStartedActivities();
        // Install permission is granted only now, and the pause/resume pair plays the return from
        // that screen, which starts the download.
        shadowOf(act.getPackageManager()).setCanRequestPackageInstalls(true);
        c.pause().resume();
        attendre(() -> shadowOf(act).peekNextStartedActivity() != null);
        Intent inst = shadowOf(act).getNextStartedActivity();
        // The installer intent carries the APK MIME type and a content URI rather than a file
        // path.
        assertEquals("application/vnd.android.package-archive", inst.getType());
        assertEquals("content", inst.getData().getScheme());
        // The progress bar ends at 100 and the status switches to the installing message once the
        // file is written.
        assertEquals(100, ((ProgressBar) act.findViewById(R.id.pbTelechargementMaj)).getProgress());
        assertEquals("Téléchargement terminé — installation…", statut.getText().toString());
    }

    @Test
    public void settingsRebuiltAfterADownloadCheckAgain() throws Exception {
        File apk = File.createTempFile("maj", ".apk");
        Files.write(apk.toPath(), new byte[300_000]);
        serveur.misesAJour().publier("1.1", 2, apk, "");
        // Install permission is allowed before the click here, so accepting the dialog goes
        // straight to the download without the 999 request.
        shadowOf(ctx.getPackageManager()).setCanRequestPackageInstalls(true);
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(act).clickMenuItem(R.id.action_settings);
        shadowOf(Looper.getMainLooper()).idle();
        act.findViewById(R.id.cardVerifierMaj).performClick();
        attendre(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the download has ended by starting the installer, so the fragment's download
        // has finished before its view is rebuilt.
        attendre(() -> shadowOf(act).peekNextStartedActivity() != null);

        // The view goes and comes back while the fragment is kept, as under another screen.
        Fragment settings = act.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // Detaching destroys the fragment's view but keeps the fragment; attaching inflates a new
        // view, which is the case under test.
        settings.getParentFragmentManager().beginTransaction().detach(settings).commitNow();
        settings.getParentFragmentManager().beginTransaction().attach(settings).commitNow();
        act.findViewById(R.id.cardVerifierMaj).performClick();
        // Read straight after the click, before any reply: the rebuilt card must start a fresh
        // check instead of staying on the finished download's state.
        assertEquals("Vérification en cours…", ((TextView) act.findViewById(R.id.tvMajStatus)).getText().toString());
    }

    @Test
    public void splashGoesOnToTheImportWhenTheServerIsDown() throws Exception {
        // The server is stopped before the splash starts, so its version request fails.
        serveur.stop();
        ShadowEnvironment.addExternalDir("emulated");                // device storage with all-files access
        shadowOf((Application) ctx).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        SplashActivity act = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView statut = act.findViewById(R.id.tvStatus);
        // A failed check only sets this status, and the start goes on instead of blocking.
        attendre(() -> statut.getText().toString()
                .equals("Mise à jour non vérifiée (hors ligne ou serveur injoignable)"));
        // 900 ms of main-looper time lets the splash's next stage replace the status with the file
        // search message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals("Recherche des fichiers CSPro…", statut.getText().toString());
    }
}
