/*
 * Drives the app's sync against the local StubServer started by AvecServeur, then checks both what
 * the server received and what the local database marked afterwards. Each test imports
 * beneficiaries from a generated .csdb and may add a trace or a photo. It then calls syncAll() or
 * SyncScheduler.requestSync and pumps the main looper with attendre until a callback fires or the
 * server logs a request. The server's request log, received records and batches are the evidence,
 * and nb counts exact request strings in that log.
 */
package com.telbera.mapus_puasa.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telbera.mapus_puasa.data.entity.Exploitation;
import com.telbera.mapus_puasa.data.entity.Niveau1;
import com.telbera.mapus_puasa.data.repository.QualiteCasRepository;
import com.telbera.mapus_puasa.testutil.AvecServeur;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;

/** J15 sync all, J17 automatic sync, J20 supervision cases; then the rules of syncAll. */
@RunWith(RobolectricTestRunner.class)
public class SyncServeurTest extends AvecServeur {

    /**
     * Two imported beneficiaries give two exploitations, but only exploitation 0 gets a 3-point
     * trace, so markerGPSs holds 3 and only its statuses are checked afterwards.
     */
    @Test public void j15_syncAllEnvoieDonneesDictionnairePuisPhotosEtMarqueCeQuiEstAccepte() throws Exception {
        importer(2);
        Exploitation e = delimiter(0, "2026-03-01 10:00:00");
        photo(e);

        assertNull(syncAll()[1]);

        assertEquals(Arrays.asList("POST /api/sync/all", "POST /api/sync/ref", "POST /api/sync/photos"),
                serveur.requetes().stream().filter(q -> q.contains("/api/sync/")).collect(Collectors.toList()));
        assertEquals(2, serveur.recus("beneficiaires").size());
        assertEquals(2, serveur.recus("exploitations").size());
        assertEquals(3, serveur.recus("markerGPSs").size());
        assertEquals(2, serveur.recus("besoins").size());
        assertEquals(3, serveur.recus("valeurs").size());
        StubServer.Photo p = serveur.photos().get(0);
        assertEquals("2026-03-01 10:05:00", p.champs.get("date_prise"));
        // The fixture stores the district name with surrounding spaces, so the expected "Abidjan"
        // shows the value reaches the photo upload trimmed.
        assertEquals("Abidjan", p.champs.get("district"));
        // After the server accepts the batch, the traced exploitation's statut_delimitation and
        // its last marker's statut_sync are both expected at 2, every Niveau1 gets a synced_at,
        // and no photo stays pending.
        assertEquals(2, db.exploitationDao().getById(e.exploitation_id).statut_delimitation);
        assertEquals(2, db.exploitationMarkerDao().getByExploitOrdered(e.exploitation_id).get(2).statut_sync);
        for (Niveau1 n : db.niveau1Dao().getAll()) assertNotNull(n.synced_at);
        assertEquals(0, db.photoParcelleDao().countPending());

        // Nothing changed since: no new batch
        assertEquals("✓ Tout est déjà synchronisé", syncAll()[0]);
        // lots() still holds only the first batch, so the second call never posted a new one.
        assertEquals(1, serveur.lots().size());
    }

    @Test public void j15_echecDeConnexionPlanifieUneNouvelleTentative() throws Exception {
        importer(1);
        // The port is read before stop() so the server can be restarted on the same port the app
        // targets.
        int port = Integer.parseInt(com.telbera.mapus_puasa.utils.AppConstants.BASE_PORT);
        serveur.stop();

        // The error text is compared exactly, trailing space included, and the beneficiary must
        // stay unmarked.
        assertEquals("Echèc de connexion au serveur ", syncAll()[1]);
        assertNull(db.niveau1Dao().getAll().get(0).synced_at);

        serveur = StubServer.start(port);
        // Advancing the main looper clock by DELAI_RETRY_MS lets the scheduled retry fire against
        // the restarted server. GET /api/app/mes-cas is awaited as the sign that the retried run
        // got that far.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SyncScheduler.DELAI_RETRY_MS));
        attendre(() -> serveur.requetes().contains("GET /api/app/mes-cas"));
        assertEquals(1, serveur.recus("beneficiaires").size());
        assertNotNull(db.niveau1Dao().getAll().get(0).synced_at);
    }

    @Test public void j17_requestSyncAttendLeReseauPuisAtteintLeServeur() throws Exception {
        importer(1);
        ConnectivityManager cm = ctx.getSystemService(ConnectivityManager.class);
        NetworkInfo reseau = cm.getActiveNetworkInfo();
        // With no active network requestSync must hold back; the 300 ms sleep gives any premature
        // attempt time to show up, and none should.
        shadowOf(cm).setActiveNetworkInfo(null);

        SyncScheduler.requestSync(ctx);
        Thread.sleep(300);
        assertEquals(0, nb("POST /api/sync/all"));

        shadowOf(cm).setActiveNetworkInfo(reseau);
        // The callbacks are copied into a new list before onAvailable is called, so a callback
        // that unregisters itself does not change the list being iterated.
        for (ConnectivityManager.NetworkCallback cb : new ArrayList<>(shadowOf(cm).getNetworkCallbacks()))
            cb.onAvailable(ShadowNetwork.newInstance(1));
        attendre(() -> serveur.requetes().contains("GET /api/app/mes-cas"));
        assertEquals("Benef 1", serveur.recus("beneficiaires").get(0).get("nom_prenom").getAsString());
    }

    @Test public void j20_casDeSupervisionVisiblesEtNotifiesQuandIlsAugmentent() throws Exception {
        importer(1);
        // Enumerator 6 and département "Dept" match what importer writes. The first refresh fills
        // the cache without notifying, and only the rise from 1 to 2 cases during a background
        // sync produces the single notification.
        serveur.posterCas(6, "Dept", cas(1));
        assertTrue(QualiteCasRepository.refreshIfStale(ctx));
        List<QualiteCasRepository.Cas> liste = QualiteCasRepository.cached(ctx);
        assertEquals("Benef 1", liste.get(0).nom);
        assertTrue(liste.get(0).grave);
        NotificationManager nm = ctx.getSystemService(NotificationManager.class);
        assertEquals(0, shadowOf(nm).size());

        // The background sync refreshes the cases and notifies the new count
        serveur.posterCas(6, "Dept", cas(2));
        SyncScheduler.requestSync(ctx);
        attendre(() -> shadowOf(nm).size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertTrue(n.extras.getString(Notification.EXTRA_TEXT).startsWith("2 bénéficiaires ont"));
        assertEquals(2, QualiteCasRepository.total(ctx));
    }

    @Test public void syncAll_neRenvoieQueCeQuiAChangeEtSauteLesParcellesSupprimees() throws Exception {
        importer(2);
        // The second exploitation is set to status 3, so the first batch carries one exploitation
        // while both beneficiaries and both fin_enquete rows still go.
        db.exploitationDao().updateStatut(db.exploitationDao().getAll().get(1).exploitation_id, 3);
        syncAll();
        JsonObject premier = serveur.lots().get(0);
        assertEquals(2, premier.getAsJsonArray("beneficiaires").size());
        assertEquals(1, premier.getAsJsonArray("exploitations").size());
        assertEquals(2, premier.getAsJsonArray("fin_enquete").size());

        // now() has one-second resolution, so without this pause the trace date could equal the
        // recorded sync time and not count as a change.
        Thread.sleep(1100);   // the trace is saved after the sync date
        delimiter(0, now());
        syncAll();
        JsonObject second = serveur.lots().get(1);
        // The second batch carries only the exploitation whose trace changed, with its three
        // markers, and empty arrays for record tables nobody touched.
        assertEquals(1, second.getAsJsonArray("exploitations").size());
        assertEquals(3, second.getAsJsonArray("markerGPSs").size());
        for (String t : new String[]{"besoins", "antecedents", "autres_infos", "fin_enquete"})
            assertEquals(t, 0, second.getAsJsonArray(t).size());
    }

    @Test public void syncAll_cheminsDErreur() throws Exception {
        // With an empty database syncAll fails before any request. The 500 answer and the refused
        // batch each post once, which gives the final count of 2.
        assertEquals("Aucun bénéficiaire en base locale", syncAll()[1]);
        assertEquals(0, nb("POST /api/sync/all"));

        importer(1);
        serveur.setPanne(500);
        assertEquals("Erreur 500", syncAll()[1]);
        serveur.setPanne(0);

        // Raw SQL bypasses the DAO so that a row without code_beneficiaire reaches the server and
        // its refusal message can be checked.
        db.getOpenHelper().getWritableDatabase().execSQL("UPDATE niveau_1 SET code_beneficiaire = NULL");
        assertEquals("Lot refusé : bénéficiaire sans code enquêteur ou code bénéficiaire", syncAll()[1]);

        // Nothing marked, and no retry for an answer from the server
        assertNull(db.niveau1Dao().getAll().get(0).synced_at);
        // After an answer from the server, advancing past DELAI_RETRY_MS and sleeping must not add
        // a third POST.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SyncScheduler.DELAI_RETRY_MS));
        Thread.sleep(300);
        assertEquals(2, nb("POST /api/sync/all"));
    }

    private long nb(String requete) {
        // Counts exact matches of method plus path in the server's log, e.g. "POST /api/sync/all".
        return serveur.requetes().stream().filter(requete::equals).count();
    }

    private static String now() {
        // Uses the same pattern as the dates passed to delimiter, in the default locale.
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
                .format(new java.util.Date());
    }

    private static JsonArray cas(int n) {
        // Builds n cases named "Benef 1" to "Benef n" with code_beneficiaire 1 to n, each with one
        // grave problem; cas(2) is what raises the total to 2.
        JsonArray a = new JsonArray();
        for (int i = 1; i <= n; i++)
            a.add(JsonParser.parseString("{\"nom\":\"Benef " + i + "\",\"code_beneficiaire\":" + i
                    + ",\"localite\":\"Loc\",\"problemes\":[{\"libelle\":\"Superficie incohérente\",\"grave\":true}]}"));
        return a;
    }
}
