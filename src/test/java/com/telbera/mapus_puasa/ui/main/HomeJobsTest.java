/*
 * Drives MainActivity's home screens under Robolectric against a Room database that setUp fills by
 * importing a three-beneficiary .csdb fixture on a worker thread. The screens covered are the
 * dashboard, the filter sheet, the beneficiary list, the overview map, the daily summary and the
 * settings sheets, plus the sends made to a stub server at startup. A test may first record a
 * delimited parcel with delimiter, then launches the activity with demarrer and switches tabs with
 * onglet. Checks on data that loads in the background go through attendre with a condition, not
 * through direct reads. AppState is a process-wide singleton, so setUp resets it, and tearDown
 * destroys any running activity before calling TestDb.after.
 */
package com.telbera.mapus_puasa.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.telbera.mapus_puasa.testutil.AvecServeur.attendre;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.telbera.mapus_puasa.R;
import com.telbera.mapus_puasa.data.AppDatabase;
import com.telbera.mapus_puasa.data.entity.Exploitation;
import com.telbera.mapus_puasa.data.entity.ExploitationMarker;
import com.telbera.mapus_puasa.data.entity.InfosPersonnelles;
import com.telbera.mapus_puasa.data.repository.CsdbRepository;
import com.telbera.mapus_puasa.prefs.FilterPreferenceManager;
import com.telbera.mapus_puasa.prefs.PasPasManager;
import com.telbera.mapus_puasa.prefs.PrecisionManager;
import com.telbera.mapus_puasa.testutil.CsdbFixture;
import com.telbera.mapus_puasa.testutil.TestDb;
import com.telbera.mapus_puasa.update.AppVersionReporter;
import com.telbera.mapus_puasa.utils.AppConstants;
import com.telbera.mapus_puasa.utils.AppErrorLogger;
import com.telbera.mapus_puasa.utils.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polygon;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stubserver.StubServer;

/** Home screen jobs, reached from MainActivity as a user does, on an imported .csdb (3 beneficiaries). */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private Context ctx;
    /**
     * Stays null until demarrer runs, and tearDown only shuts down an activity when this is
     * non-null.
     */
    private ActivityController<MainActivity> ctrl;
    private MainActivity act;

    @Before public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        // The singleton outlives each test, so a filter set by an earlier test would otherwise
        // narrow this test's counts.
        AppState.get().reset();
        // The file is built under external storage at AppConstants.CSPRO_PATH2, which is the same
        // location MapHarness uses for its fixture.
        CsdbFixture f = new CsdbFixture(new File(new File(Environment.getExternalStorageDirectory(),
                AppConstants.CSPRO_PATH2), "BENEFICIAIRE_PUASA_1.csdb"), "BENEFICIAIRE_PUASA_2026");
        // Beneficiaries 1 to 3 are named "Benef 1" to "Benef 3"; the search and rename tests match
        // on these names.
        for (int i = 1; i <= 3; i++) f.beneficiaire(i, "Benef " + i);
        // Post-gift follow-up "Oui" for 1 and 2; 3 has none and is excluded.
        f.close();
        // The fixture is closed above before the file is reopened here, so the UPDATE runs on the
        // finished file.
        SQLiteDatabase csdb = SQLiteDatabase.openDatabase(f.file.getPath(), null, 0);
        // The column name is backquoted because it contains hyphens.
        csdb.execSQL("UPDATE infos_perso SET a9a_suivi_post_don = 1 WHERE `level-1-id` < 3");
        csdb.close();
        // Room refuses the main thread, so the import has to go through enFond.
        enFond(() -> CsdbRepository.importAll(ctx));
    }

    @After public void tearDown() throws Exception {
        if (ctrl != null) ctrl.pause().stop().destroy();
        TestDb.after();
    }

    /**
     * Works like Runnable but may throw checked exceptions, so lambdas that call DAOs can be
     * passed as they are.
     */
    interface Job { void run() throws Exception; }

    /** Room refuses the main thread: runs a job on a worker and waits for it. */
    private static void enFond(Job j) throws Exception {
        // A one-element array lets the lambda store the failure, because captured locals must be
        // effectively final.
        Exception[] err = new Exception[1];
        Thread t = new Thread(() -> { try { j.run(); } catch (Exception e) { err[0] = e; } });
        t.start();
        // join blocks the test until the worker ends, so writes made by the job are done before
        // the next step reads them.
        t.join();
        // The exception is rethrown on the test thread so that a failing job fails the test.
        if (err[0] != null) throw err[0];
    }

    /** Delimits beneficiary n's exploitation today with a 3-point trace, as the map screen saves it. */
    private void delimiter(int n) throws Exception {
        // The timestamp is taken now so the daily summary counts the parcel as today's. Locale.US
        // keeps ASCII digits whatever the default locale is, and the Persian-locale test relies on
        // this.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        enFond(() -> {
            AppDatabase db = AppDatabase.getInstance(ctx);
            // n is 1-based, so delimiter(1) takes index 0 of getAll().
            Exploitation e = db.exploitationDao().getAll().get(n - 1);
            // This gives three points: k=0 at (5.3, -4.0), k=1 at (5.3001, -4.0001) and k=2 at
            // (5.3002, -4.0), so the trace is a small triangle.
            for (int k = 0; k < 3; k++)
                db.exploitationMarkerDao().insert(new ExploitationMarker(e.exploitation_id, k,
                        5.3 + k * 1e-4, -4.0 - (k % 2) * 1e-4, 3f, "GPS", now));
            // The same "now" is passed for both timestamps.
            db.exploitationDao().updateMesure(e.exploitation_id, 1200, 140, 35, 35, now, now);
        });
    }

    private void demarrer() {
        // setup() takes the activity through create, start, resume and visible.
        ctrl = Robolectric.buildActivity(MainActivity.class).setup();
        act = ctrl.get();
    }

    private void onglet(int id) {
        ((BottomNavigationView) act.findViewById(R.id.bottom_nav)).setSelectedItemId(id);
        // Idling the main looper runs the fragment work posted by the tab change, so the views
        // that follow can be found.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String texte(int id) { return texte(act.findViewById(id)); }
    /**
     * Returns null instead of throwing when the view is absent, so attendre conditions can be
     * evaluated before a screen is built.
     */
    private static String texte(View v) { return v == null ? null : ((TextView) v).getText().toString(); }

    private void choisir(Spinner sp, String val) throws Exception {
        // Waits until the spinner holds more than one entry, meaning its values have loaded.
        attendre(() -> sp.getCount() > 1);
        // If val is not found, the selection is left unchanged and nothing fails here.
        for (int i = 0; i < sp.getCount(); i++)
            if (val.equals(sp.getItemAtPosition(i))) sp.setSelection(i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test public void dashboardShowsHeaderProgressAlertsAndStats() throws Exception {
        delimiter(1);
        demarrer();
        // Three conditions are waited for together. 33% is 1 delimited out of 3, and exactly one
        // culture row is shown.
        attendre(() -> "Kouassi".equals(texte(R.id.tvEnqueteurNom)) && "33%".equals(texte(R.id.tvProgressLabel))
                && ((ViewGroup) act.findViewById(R.id.llCultureStats)).getChildCount() == 1);
        // Nothing has been synced yet, so no last sync time is shown and a send is pending.
        assertEquals("Jamais", texte(R.id.tvDerniereSynchro));
        assertEquals("Envoi en attente", texte(R.id.tvSyncEtat));
        assertEquals("1", texte(R.id.tvLegendeDelimitees));
        ViewGroup sp = act.findViewById(R.id.llSousPref);
        assertEquals("SP", texte(sp.getChildAt(0).findViewById(R.id.tvNomSousPref)));
        assertEquals("1 / 3", texte(act.findViewById(R.id.llCultureStats).findViewById(R.id.tvCultureValeurs)));

        // Swipe to refresh picks up a parcel delimited meanwhile.
        delimiter(2);
        // mListener is private and SwipeRefreshLayout has no public way to fire it, so the test
        // reads it by reflection. This breaks if the library renames the field.
        java.lang.reflect.Field l = SwipeRefreshLayout.class.getDeclaredField("mListener");
        l.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) l.get(act.findViewById(R.id.swipeRefresh))).onRefresh();
        // 66% is 2 out of 3 (66.6 truncated), after delimiter(2) recorded a second parcel.
        attendre(() -> "66%".equals(texte(R.id.tvProgressLabel)) && texte(R.id.tvSyncAttente).contains(" 2 en attente"));

        act.findViewById(R.id.btnNotifications).performClick();
        // The notifications button opens a dialog, and the first row of its list carries the
        // pending-sync count.
        ViewGroup notifs = ShadowDialog.getLatestDialog().findViewById(R.id.llNotifications);
        assertEquals("2 élément(s) à synchroniser", texte(notifs.getChildAt(0).findViewById(R.id.tvNotifTitre)));
    }

    @Test public void filterNarrowsDashboardAndListIsSavedAndReset() throws Exception {
        demarrer();
        shadowOf(act).clickMenuItem(R.id.action_filtre);
        shadowOf(Looper.getMainLooper()).idle();
        // getRootView climbs from the bsd view to the whole sheet, so both spinners and the
        // buttons can be reached.
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.bsd).getRootView();
        // The district is chosen first; choisir on the region then waits until the region list has
        // more than one entry.
        choisir(sheet.findViewById(R.id.spinnerDistrict), "Abidjan");
        choisir(sheet.findViewById(R.id.spinnerRegion), "Lagunes");
        sheet.findViewById(R.id.btnApply).performClick();
        // With the filter applied, 2 beneficiaries are in scope and none of them is delimited.
        attendre(() -> "0 / 2".equals(texte(act.findViewById(R.id.llCultureStats).findViewById(R.id.tvCultureValeurs))));
        assertEquals("🔍 Abidjan › Lagunes", texte(R.id.tvFiltreResume));
        onglet(R.id.beneficiairesFragment);
        attendre(() -> String.valueOf(texte(R.id.tvCount)).startsWith("2 bénéficiaires"));

        // Next start: the in-memory filter is gone, the saved one comes back.
        ctrl.pause().stop().destroy();
        AppState.get().reset();
        demarrer();
        // The region is back in AppState before any wait, so it is restored from
        // FilterPreferenceManager at start.
        assertEquals("Lagunes", AppState.get().filtreRegion.getValue());
        attendre(() -> "🔍 Abidjan › Lagunes".equals(texte(R.id.tvFiltreResume)));

        act.findViewById(R.id.btnFiltreDashboard).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reset clears the in-memory filter and the saved region, and it hides the summary line.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnResetFilters).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppState.get().hasFiltre());
        assertEquals("", new FilterPreferenceManager(ctx).getRegion());
        assertEquals(View.GONE, act.findViewById(R.id.tvFiltreResume).getVisibility());
    }

    @Test public void beneficiariesSearchTabsAndOpenMap() throws Exception {
        delimiter(1);
        demarrer();
        onglet(R.id.beneficiairesFragment);
        // Each of the three tab counters shows 1.
        attendre(() -> "1".equals(texte(R.id.tvCountA)));
        assertEquals("1", texte(R.id.tvCountD));
        assertEquals("1", texte(R.id.tvCountX));
        act.findViewById(R.id.tabDelimite).performClick();
        RecyclerView rv = act.findViewById(R.id.recyclerView);
        // The delimited tab lists only the one beneficiary delimited above.
        attendre(() -> rv.getAdapter().getItemCount() == 1);
        act.findViewById(R.id.tabADelimiter).performClick();
        ((TextView) act.findViewById(R.id.etRecherche)).setText("Benef 2");
        // The search is waited on together with the first row being bound, because the click below
        // needs a ViewHolder.
        attendre(() -> texte(R.id.tvCount).startsWith("1 bénéficiaire au total")
                && rv.findViewHolderForAdapterPosition(0) != null);

        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals("com.telbera.mapus_puasa.ui.map.MapActivity", i.getComponent().getClassName());
        assertEquals("Benef 2", i.getStringExtra("nom_benef"));
        assertEquals("CHOOSE", i.getStringExtra("trace_mode"));
        // -1 is the default when the extra is missing, so a positive value shows a real id was
        // passed.
        assertTrue(i.getIntExtra("niveau1_id", -1) > 0);
    }

    @Test public void overviewMapDrawsDelimitedParcelsAndOthers() throws Exception {
        delimiter(2);
        demarrer();
        onglet(R.id.carteFragment);
        // 1/3 because only beneficiary 2 was delimited.
        attendre(() -> "1/3 délimitée(s)".equals(texte(R.id.tvStatsDelim)));
        MapView map = act.findViewById(R.id.mapView);
        // The delimited parcel is drawn as a Polygon in the first overlay slot.
        assertTrue(map.getOverlays().get(0) instanceof Polygon);
        act.findViewById(R.id.switchAffichage).performClick();
        // After the toggle there are 3 overlays: the Polygon plus the 2 Markers checked below.
        attendre(() -> map.getOverlays().size() == 3);
        assertEquals(2, map.getOverlays().stream().filter(o -> o instanceof Marker).count());
    }

    @Test public void dailySummaryShowsTodayAndPeriod() throws Exception {
        delimiter(1);
        demarrer();
        onglet(R.id.dailySummaryFragment);
        attendre(() -> "1".equals(texte(R.id.tvNbParcelles)));
        assertEquals("1", texte(R.id.tvKpiDel));
        ViewGroup chips = act.findViewById(R.id.chipPeriode);
        // Child index 3 of the chip group is the last period option.
        chips.getChildAt(3).performClick(); // « Tout »
        attendre(() -> "depuis le 01/03/2026".equals(texte(R.id.tvPeriodeLabel)));
        assertEquals("1", texte(R.id.tvKpiEnq));
        assertEquals("3", texte(R.id.tvPerBenef));
    }

    @Test public void dailySummaryCountsTodayUnderALocaleWithOtherDigits() throws Exception {
        Locale avant = Locale.getDefault();
        // Under Persian, default number formatting uses non-ASCII digits; the count must still
        // reach "1".
        Locale.setDefault(new Locale("fa"));
        try {
            delimiter(1);
            demarrer();
            onglet(R.id.dailySummaryFragment);
            attendre(() -> "1".equals(texte(R.id.tvNbParcelles)));
        } finally {
            // The default locale is restored even when the wait fails, so later tests are not
            // affected.
            Locale.setDefault(avant);
        }
    }

    @Test public void leavingHomeLeavesNoDashboardObserverOnTheFilters() throws Exception {
        // A fresh AppState: screens of earlier tests, never destroyed, still observe the old one.
        java.lang.reflect.Field inst = AppState.class.getDeclaredField("INSTANCE");
        inst.setAccessible(true);
        // The field is static, so the receiver is null.
        inst.set(null, null);
        AppState state = AppState.get();
        demarrer();
        ctrl.pause().stop().destroy();
        // Set to null so that tearDown does not destroy the activity a second time.
        ctrl = null;
        // No observers left means the dashboard removed its observer when it was destroyed.
        assertFalse(state.filtreDistrict.hasObservers());
    }

    @Test public void aRenamedBeneficiaryIsShownAndOpenedUnderTheNewName() throws Exception {
        demarrer();
        onglet(R.id.beneficiairesFragment);
        ((TextView) act.findViewById(R.id.etRecherche)).setText("Benef 2");
        RecyclerView rv = act.findViewById(R.id.recyclerView);
        attendre(() -> rv.findViewHolderForAdapterPosition(0) != null
                && texte(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvNom)).endsWith("Benef 2"));
        enFond(() -> {
            // Index 1 is the second beneficiary, the one matched by the search.
            InfosPersonnelles ip = AppDatabase.getInstance(ctx).infosPersonnellesDao().getAll().get(1);
            ip.nom_prenom = "Benef 2 bis";
            AppDatabase.getInstance(ctx).infosPersonnellesDao().update(ip);
        });
        // The row changes without any relaunch, so the list follows database changes as they
        // happen.
        attendre(() -> texte(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvNom))
                .endsWith("Benef 2 bis"));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Benef 2 bis", shadowOf(act).getNextStartedActivity().getStringExtra("nom_benef"));
    }

    @Test public void errorJournalAndVersionReachServerWhenHomeStarts() throws Exception {
        // Both senders keep their last attempt in memory, possibly from an earlier test.
        for (Class<?> c : new Class<?>[]{AppVersionReporter.class, AppErrorLogger.class})
            for (java.lang.reflect.Field fl : c.getDeclaredFields())
                if (fl.getName().startsWith("dernier") && fl.getType() == long.class) {
                    fl.setAccessible(true);
                    fl.setLong(null, 0L);
                }
        // The stub listens on AppConstants.BASE_PORT parsed as an int, so the app's requests reach
        // it.
        StubServer srv = StubServer.start(Integer.parseInt(AppConstants.BASE_PORT));
        try {
            // The error is logged before launch so the journal already holds one entry when the
            // home screen starts.
            AppErrorLogger.log(ctx, "Carte", "panne simulée", null);
            demarrer();
            // Exactly one error batch and one ping are expected from a single start.
            attendre(() -> srv.erreurs().size() == 1 && srv.pings().size() == 1);
            assertEquals("panne simulée", srv.erreurs().get(0).getAsJsonArray("erreurs")
                    .get(0).getAsJsonObject().get("message").getAsString());
            assertEquals(6, srv.pings().get(0).get("code_enqueteur").getAsInt());
        } finally {
            srv.stop();
        }
    }

    /** Opens a setting's sheet, types a value and validates; returns the sheet. */
    private android.app.Dialog saisir(int bouton, String val) {
        // Opens the sheet for one setting; dismiss below is the button that validates the typed
        // value.
        act.findViewById(bouton).performClick();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.editText)).setText(val);
        d.findViewById(R.id.dismiss).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return d;
    }

    @Test public void gpsSettingsAreKeptAndBadValuesRefused() throws Exception {
        demarrer();
        shadowOf(act).clickMenuItem(R.id.action_settings);
        shadowOf(Looper.getMainLooper()).idle();
        // A valid value closes the sheet.
        assertFalse(saisir(R.id.btnPrecision, "2.5").isShowing());
        assertEquals("2.5 m", texte(R.id.tvPrecisionValue));
        assertFalse(saisir(R.id.btnPas, "3").isShowing());
        assertEquals("3.0 m", texte(R.id.tvPasValue));

        // An empty value keeps the sheet open and shows an inline error.
        android.app.Dialog d = saisir(R.id.btnPrecision, "");
        assertTrue(d.isShowing());
        assertEquals("Valeur requise", String.valueOf(((TextInputLayout) d.findViewById(R.id.textFieldLayout)).getError()));
        d.dismiss();
        // A negative step is refused with a toast instead.
        saisir(R.id.btnPas, "-1");
        assertEquals("Valeur invalide", ShadowToast.getTextOfLatestToast());
        // A delta of 0 checks that the stored values are exactly the last accepted ones.
        assertEquals(2.5f, new PrecisionManager(ctx).get(), 0f);
        assertEquals(3f, new PasPasManager(ctx).get(), 0f);
        assertEquals("3.0 m", texte(R.id.tvPasValue));
    }
}
