/*
 * Sets up a MapActivity scenario the way it happens in the field. The constructor grants location
 * and camera permissions, enables the GPS provider, reports an internet-capable network, writes
 * and imports a one-beneficiary .csdb, and keeps the imported Exploitation in exp. Positions are
 * given in metres north and east of LAT/LNG and converted by lat and lng, so fix, delimiter and
 * photo all share one local frame. Database work runs through bg on a new thread, and idle flushes
 * the main looper. ouvrir must run before frag, fix or repondreCamera are used, because they read
 * act. The dialog helpers always look at the latest dialog that is showing.
 */
package com.telbera.mapus_puasa.ui.map;

import static com.telbera.mapus_puasa.testutil.AvecServeur.attendre;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.telbera.mapus_puasa.R;
import com.telbera.mapus_puasa.data.AppDatabase;
import com.telbera.mapus_puasa.data.entity.Exploitation;
import com.telbera.mapus_puasa.data.entity.ExploitationMarker;
import com.telbera.mapus_puasa.data.entity.PhotoParcelle;
import com.telbera.mapus_puasa.data.repository.CsdbRepository;
import com.telbera.mapus_puasa.testutil.AvecServeur;
import com.telbera.mapus_puasa.testutil.CsdbFixture;
import com.telbera.mapus_puasa.testutil.TestDb;
import com.telbera.mapus_puasa.utils.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Carte pilotée comme sur le terrain : un bénéficiaire importé du .csdb de test, des fix GPS
 * donnés au LocationManager (en mètres autour d'un point d'origine), la caméra répondue ici.
 */
final class MapHarness {
    static final double LAT = 5.35, LNG = -4.0;

    final Context ctx = RuntimeEnvironment.getApplication();
    final LocationManager lm = ctx.getSystemService(LocationManager.class);
    /**
     * Opened after TestDb.after, so the instance comes from this test.
     */
    final AppDatabase db;
    /**
     * The first and only exploitation after the import, because the fixture holds one beneficiary.
     */
    final Exploitation exp;
    MapActivity act;
    ActivityController<MapActivity> ctl;

    MapHarness() throws Exception {
        shadowOf((Application) ctx).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ConnectivityManager cm = ctx.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The capability set is attached to the current active network, so the app sees internet
        // access.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        AvecServeur.oublierRacinesFileProvider();
        new CsdbFixture(new File(new File(Environment.getExternalStorageDirectory(),
                AppConstants.CSPRO_PATH2), "BENEFICIAIRE_PUASA_1.csdb"), "BENEFICIAIRE_PUASA_2026")
                .beneficiaire(1, "Aya Koffi").close();
        TestDb.after();          // base rouverte par un fil d'un test précédent (synchro en cours)
        db = AppDatabase.getInstance(ctx);
        bg(() -> CsdbRepository.importAll(ctx));
        exp = bg(() -> db.exploitationDao().getAll().get(0));
    }

    void fermer() throws Exception { TestDb.after(); }

    /**
     * get rethrows a failure of c wrapped in ExecutionException, and it throws TimeoutException
     * after 20 seconds.
     */
    static <T> T bg(Callable<T> c) throws Exception {
        FutureTask<T> t = new FutureTask<>(c);
        new Thread(t).start();
        return t.get(20, TimeUnit.SECONDS);
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /** Parcelle déjà délimitée : carré de 20 m enregistré, statut 1. */
    void delimiter() throws Exception {
        // A closed square: 5 points with the first repeated last, corners 20 m apart, giving 400
        // m² and 80 m as passed to updateMesure.
        double[][] c = {{0, 0}, {0, 20}, {20, 20}, {20, 0}, {0, 0}};
        bg(() -> {
            for (int i = 0; i < c.length; i++)
                db.exploitationMarkerDao().insert(new ExploitationMarker(exp.exploitation_id, i,
                        lat(c[i][0]), lng(c[i][1]), 3f, "GPS", "2026-03-01 10:00:00"));
            db.exploitationDao().updateMesure(exp.exploitation_id, 400, 80, 20, 20,
                    "2026-03-01 10:00:00", "2026-03-01 10:00:00");
            return null;
        });
    }

    /** Photo de parcelle déjà enregistrée (fichier JPEG + ligne), prise à (nord, est). */
    void photo(double nordM, double estM) throws Exception {
        // The file name is fixed, so each call overwrites the same file.
        File f = new File(ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "PUASA_test.jpg");
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A blank 64×48 JPEG is written so the file is non-empty.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PhotoParcelle p = new PhotoParcelle();
        p.exploitation_id = exp.exploitation_id; p.niveau_1_id = exp.niveau_1_id;
        p.chemin_local = f.getAbsolutePath(); p.date_prise = "2026-03-01 10:05:00";
        p.latitude = lat(nordM); p.longitude = lng(estM);
        bg(() -> db.photoParcelleDao().insert(p));
    }

    /** Photo déjà prise, tracé neuf démarré en (0, 0) puis marché jusqu'en (0, 20) et (20, 20). */
    MapNewFragment demarrerTrace() throws Exception {
        // A parcel photo is recorded first, because starting a trace asks for one when none
        // exists.
        photo(0, 0);
        ouvrir("CHOOSE");
        MapNewFragment f = (MapNewFragment) frag();
        fix(0, 0, 3);
        // The start button becomes usable only after a fix has arrived.
        attendre(() -> f.btnStart.isEnabled() && "DÉMARRER LE TRACÉ".contentEquals(f.btnStart.getText()));
        f.btnStart.performClick();
        fix(0, 20, 3);
        // The trace then holds three points: (0,0), (0,20) and (20,20).
        fix(20, 20, 3);
        return f;
    }

    int historique() throws Exception {
        return bg(() -> db.traceHistoryDao().getByExploit(exp.exploitation_id).size());
    }

    MapActivity ouvrir(String mode) throws Exception {
        Intent i = new Intent(ctx, MapActivity.class).putExtra("niveau1_id", exp.niveau_1_id)
                .putExtra("nom_benef", "Aya Koffi").putExtra("trace_mode", mode);
        ctl = Robolectric.buildActivity(MapActivity.class, i).setup();
        act = ctl.get();
        // Waits until the fragment chosen for the mode has built its view.
        attendre(() -> frag() != null && frag().getView() != null);
        return act;
    }

    BaseMapFragment frag() {
        return (BaseMapFragment) act.getSupportFragmentManager().findFragmentById(R.id.mapFragmentContainer);
    }

    /**
     * One degree of latitude is taken as 111,320 m, so 20 m north gives 5.35 + 0.0001797.
     */
    static double lat(double nordM) { return LAT + nordM / 111_320.0; }
    /**
     * Longitude degrees shrink with cos(latitude). At 5.35°, cos is about 0.99564, so 20 m east is
     * about 0.0001804°.
     */
    static double lng(double estM)  { return LNG + estM / (111_320.0 * Math.cos(Math.toRadians(LAT))); }

    /** Fix GPS à (nord, est) mètres de l'origine, précision acc. */
    void fix(double nordM, double estM, float acc) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat(nordM)); l.setLongitude(lng(estM)); l.setAccuracy(acc);
        // Both the wall-clock time and the elapsed-realtime time are set to the current clocks.
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
        // Idling delivers the simulated fix to listeners before the caller checks anything.
        idle();
    }

    void repondreCamera() throws Exception { repondreCamera(false); }

    /** La caméra « prend » une photo dans le fichier demandé ; recreer : l'activité est recréée (rotation) entre-temps. */
    void repondreCamera(boolean recreer) throws Exception {
        // Waits until the app has launched the camera intent for a result.
        attendre(() -> shadowOf(act).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult r = shadowOf(act).getNextStartedActivityForResult();
        File plusRecent = null;                      // le fichier vide créé pour la caméra
        // Takes the zero-length file; if there are several, the last one in listFiles order wins.
        // If there is none, plusRecent stays null and the stream below throws.
        for (File f : act.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles())
            if (f.length() == 0) plusRecent = f;
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // The bitmap is filled with blue so the saved JPEG has content.
        b.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(plusRecent)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // After recreate the old activity is gone, so the result goes through the new instance's
        // ActivityResultRegistry with the original request code.
        if (recreer) {
            ctl.recreate();
            act = ctl.get();
            act.getActivityResultRegistry().dispatchResult(r.requestCode, Activity.RESULT_OK, null);
        } else shadowOf(act).receiveResult(r.intent, Activity.RESULT_OK, null);
        idle();
    }

    static Dialog dialogue() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null when no dialog exists or the latest one is dismissed.
        return d != null && d.isShowing() ? d : null;
    }

    /** Attend un dialogue dont le titre commence par debut, puis appuie sur bouton. */
    static void repondre(String debut, int bouton) throws Exception {
        // titre is only called after the instanceof check, so dialogue() is not null there.
        attendre(() -> dialogue() instanceof AlertDialog && titre().startsWith(debut));
        ((AlertDialog) dialogue()).getButton(bouton).performClick();
        idle();
    }

    static String titre() {
        TextView t = dialogue().findViewById(androidx.appcompat.R.id.alertTitle);
        // Returns an empty string when there is no title view, so the startsWith checks do not
        // throw.
        return t != null ? t.getText().toString() : "";
    }
}
