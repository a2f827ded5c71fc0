/*
 * Drives the app's real start-up path under Robolectric and prints what each screen shows; it
 * makes no assertions. start() prepares the server, the .csdb files and the permissions, then
 * builds Splash, Login and Main in turn, each from the Intent the previous screen launched. suivre
 * advances the main looper in 50 ms steps until an activity is started or a dialog shows. textes
 * flattens a view tree into one line of text, and cliquer finds keypad keys by their label. The
 * StubServer is stopped in finally, whichever screen the run ends on.
 */
package com.telbera.mapus_puasa;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.telbera.mapus_puasa.ui.auth.LoginActivity;
import com.telbera.mapus_puasa.ui.main.MainActivity;
import com.telbera.mapus_puasa.ui.splash.SplashActivity;
import com.telbera.mapus_puasa.utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import stubserver.StubServer;

/**
 * The program's start, as a user gets it (tools/start.sh runs it; surefire's default includes leave
 * it out of the test run): the server stand-in on this machine's loopback port that the app points
 * at, the .csdb files of -Dmapus.csdb.dir in Documents/mapus, the permissions a user grants, then
 * SplashActivity under Robolectric, the login screen (PIN -Dmapus.pin, defined at the first start)
 * and the home screen. Each screen reached is printed with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The port is parsed from AppConstants.BASE_PORT so the server listens where the app sends
        // its requests; parseInt throws if the constant is not a plain integer.
        StubServer serveur = StubServer.start(Integer.parseInt(AppConstants.BASE_PORT));
        try {
            File dest = new File(Environment.getExternalStorageDirectory(), "Documents/mapus");
            dest.mkdirs();
            // listFiles returns null when the directory is missing or unreadable, hence the
            // empty-array fallback below; the name filter lowercases first, so X.CSDB is copied
            // too. Without the property, the working directory is searched.
            File[] csdb = new File(System.getProperty("mapus.csdb.dir", ".")).listFiles(
                    (d, n) -> n.toLowerCase().endsWith(".csdb"));
            for (File f : csdb == null ? new File[0] : csdb) {
                // REPLACE_EXISTING lets a later run overwrite files copied by an earlier one
                // instead of throwing FileAlreadyExistsException.
                Files.copy(f.toPath(), new File(dest, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            ShadowEnvironment.addExternalDir("emulated");     // device storage, with all-files access granted
            // Granting these before the splash is built means its permission checks already find
            // them granted.
            shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.POST_NOTIFICATIONS);

            // setup() runs create, start, resume and the first layout; the splash then gets up to
            // 60 s of wall-clock time to launch its next activity. A null result, from a timeout
            // or a dialog, ends the run quietly.
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next = suivre(splash, 60_000);
            if (next == null) return;

            Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
            ecran(login);
            String pin = System.getProperty("mapus.pin", "1234");
            // Read before any key is tapped: when no PIN is stored yet, the first entry defines
            // it, and the code types the same PIN a second time after a 1 s pause.
            boolean premier = !new com.telbera.mapus_puasa.prefs.PinManager(app).hasPin();
            taper(login, pin);
            if (premier) {
                attendre(1_000);
                ecran(login);
                taper(login, pin);
            }
            next = suivre(login, 10_000);
            // Comparing the started component's class name needs an explicit Intent; a launch of
            // any other screen ends the run here.
            if (next == null || !MainActivity.class.getName().equals(next.getComponent().getClassName())) return;

            Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // Gives the home screen 3 s of looper time for work posted after setup, before its
            // texts are printed.
            attendre(3_000);
            ecran(main);
        } finally {
            // Stopping in finally frees the port even when a screen throws or the run returns
            // early, so the next run can bind it again.
            serveur.stop();
        }
    }

    /** Lets the screen run until it starts the next one (returned) or the time is up; prints its texts as they change. */
    private static Intent suivre(Activity a, long ms) throws InterruptedException {
        // dernier starts empty, so the first non-empty snapshot is always printed and an unchanged
        // screen prints nothing.
        String dernier = "";
        long fin = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < fin) {
            // idleFor advances the paused main looper's clock by 50 ms and runs whatever falls
            // due, so timers posted by the screen fire; the wall-clock limit in fin is separate
            // from this virtual clock.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // getNextStartedActivity consumes the recorded intent, so each launch is seen only
            // once.
            Intent next = shadowOf(a).getNextStartedActivity();
            String texte = textes(a.getWindow().getDecorView());
            if (!texte.equals(dernier)) {
                System.out.println("[" + a.getClass().getSimpleName() + "] " + texte);
                dernier = texte;
            }
            // Texts are printed before returning, so a screen's last state is shown even on the
            // step that leaves it.
            if (next != null) return next;
            // A showing AlertDialog ends the walk with null after printing its texts; nothing in
            // it is clicked.
            if (ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && ShadowDialog.getLatestDialog().isShowing()) {
                AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
                System.out.println("[Dialogue] " + textes(d.getWindow().getDecorView()));
                return null;
            }
            // The real sleep lets work on other threads, such as requests to the server, progress
            // between looper steps.
            Thread.sleep(50);
        }
        System.out.println("[" + a.getClass().getSimpleName() + "] (toujours sur cet écran)");
        return null;
    }

    /** Lets the main looper and its clock run for ms. */
    private static void attendre(long ms) throws InterruptedException {
        // Runs ms/50 steps, rounded up: 1_000 gives 20 steps of 50 ms, both on the looper clock
        // and in real time.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /**
     * Idles one 50 ms step first so that pending layout and posted updates show, then prints one
     * snapshot of the visible texts.
     */
    private static void ecran(Activity a) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        System.out.println("[" + a.getClass().getSimpleName() + "] " + textes(a.getWindow().getDecorView()));
    }

    /** Taps the keypad keys, TextViews whose text is their digit. */
    private static void taper(Activity a, String pin) {
        // Each digit is looked up again from the decor view, and the looper idles after every tap
        // so the screen handles it before the next one.
        for (char c : pin.toCharArray()) {
            cliquer(a.getWindow().getDecorView(), String.valueOf(c));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    /**
     * Depth-first search for a clickable TextView whose whole text equals texte. It returns
     * performClick's result, and the search continues only while that result is false. Hidden
     * views are not skipped.
     */
    private static boolean cliquer(View v, String texte) {
        if (v instanceof TextView && v.isClickable() && texte.contentEquals(((TextView) v).getText())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (cliquer(g.getChildAt(i), texte)) return true;
        }
        return false;
    }

    /** The visible texts of a screen, in layout order. */
    private static String textes(View v) {
        // An invisible or gone view hides its whole subtree, so nothing below it is printed.
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Each non-empty text becomes one segment ending in " | ", with newlines turned into
            // spaces so a screen fits on one line; for example, "Code\nPIN" gives "Code PIN | ".
            return t == null || t.length() == 0 ? "" : t.toString().replace('\n', ' ') + " | ";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) sb.append(textes(g.getChildAt(i)));
        }
        return sb.toString();
    }
}
