/*
 * Checks the Room DAO queries against a database filled by importing a generated .csdb with two
 * beneficiaries, which yields the exploitations e1 and e2. Every test starts from that import in
 * setUp, and TestDb.after runs after each one. The tests follow one exploitation through
 * measurement, sync and a later edit. They check the ordering and counting of map markers and
 * trace points, and when photos count as pending. One test reopens the file after Room's metadata
 * is removed.
 */
package com.telbera.mapus_puasa.data.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;

import com.telbera.mapus_puasa.data.AppDatabase;
import com.telbera.mapus_puasa.data.entity.Exploitation;
import com.telbera.mapus_puasa.data.entity.ExploitationMarker;
import com.telbera.mapus_puasa.data.entity.PhotoParcelle;
import com.telbera.mapus_puasa.data.entity.TraceHistory;
import com.telbera.mapus_puasa.data.model.HistorySummary;
import com.telbera.mapus_puasa.data.repository.CsdbRepository;
import com.telbera.mapus_puasa.testutil.CsdbFixture;
import com.telbera.mapus_puasa.testutil.TestDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** The queries the map, dashboard, daily summary, history and sync screens run. */
@RunWith(RobolectricTestRunner.class)
public class DataDaoTest {
    /**
     * Every timestamp is written as "DAY hh:mm:ss", while the per-day queries receive DAY alone
     * and are expected to count those rows.
     */
    private static final String DAY = "2026-03-02";
    private AppDatabase db;
    /**
     * Both are taken in getAll's order, so e1 is the first exploitation returned after the import.
     */
    private Exploitation e1, e2;

    @Before public void setUp() throws Exception {
        db = TestDb.before(RuntimeEnvironment.getApplication());
        File f = new CsdbFixture(new File(RuntimeEnvironment.getApplication().getCacheDir(),
                "BENEFICIAIRE_PUASA.csdb"), "BENEFICIAIRE_PUASA")
                .beneficiaire(1, "Aya").beneficiaire(2, "Yao").close();
        CsdbRepository.importFile(f, RuntimeEnvironment.getApplication());
        e1 = db.exploitationDao().getAll().get(0);
        e2 = db.exploitationDao().getAll().get(1);
    }

    @After public void tearDown() throws Exception { TestDb.after(); }

    @Test public void databaseReopensThroughSchemaValidation() throws Exception {
        String path = db.getOpenHelper().getWritableDatabase().getPath();
        // Room's handle is put aside with TestDb.after before the file is edited directly through
        // a raw SQLiteDatabase.
        TestDb.after();
        // Without its version and identity row, Room re-creates the file and validates every table.
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        raw.execSQL("DROP TABLE room_master_table");
        // The count of 2 after reopening shows that the rows imported in setUp survive the missing
        // metadata.
        raw.setVersion(0);
        raw.close();
        db = TestDb.before(RuntimeEnvironment.getApplication());
        assertEquals(2, db.niveau1Dao().getAll().size());
    }

    @Test public void exploitationFollowsMeasureAndSync() {
        // n1 is e1's niveau_1 id; right after the import, getPendingSync lists e1 for it.
        int id = e1.exploitation_id, n1 = e1.niveau_1_id;
        assertEquals(1, db.exploitationDao().getPendingSync(n1).size());
        // updateMesure with area 1500 moves statut_delimitation from 0 to 1 and stamps DAY, which
        // the pending and per-day counters then see.
        db.exploitationDao().updateMesure(id, 1500.0, 160.0, 2, 3, DAY + " 10:00:00", DAY + " 10:00:00");
        assertEquals(1, db.exploitationDao().getById(id).statut_delimitation);
        assertEquals(1, db.exploitationDao().countPendingDelimitees());
        assertEquals(1, db.exploitationDao().countDelimitedToday(DAY));
        assertEquals(1500.0, db.exploitationDao().sumSuperficieToday(DAY), 0);
        // "Abidjan" in the first position matches both exploitations, while "Lagunes" in the
        // second keeps only e1; the empty strings leave the other criteria open.
        assertEquals(2, db.exploitationDao().getAllFiltered("Abidjan", "", "", "", "").size());
        List<Exploitation> lagunes = db.exploitationDao().getAllFiltered("", "Lagunes", "", "", "");
        assertEquals(Arrays.asList(id), Arrays.asList(lagunes.get(0).exploitation_id));

        // updateSynced sets e1 to status 2 and takes it off the pending count; markSyncDate stamps
        // e2's sync date. Both stamps fall on DAY, so countSyncToday gives 2.
        db.exploitationDao().updateSynced(id, DAY + " 11:00:00");
        db.exploitationDao().markSyncDate(e2.exploitation_id, DAY + " 11:00:00");
        assertEquals(2, db.exploitationDao().getById(id).statut_delimitation);
        assertEquals(0, db.exploitationDao().countPendingDelimitees());
        assertEquals(2, db.exploitationDao().countSyncToday(DAY));
        assertTrue(db.exploitationDao().getPendingSync(n1).isEmpty());
        // A later touch puts e1 back into getPendingSync, so an edit made after a sync is sent
        // again.
        db.exploitationDao().touch(id, DAY + " 12:00:00");
        assertEquals(1, db.exploitationDao().getPendingSync(n1).size());

        // The map fragments pass the exploitation in a Bundle, which parcels it.
        Parcel p = Parcel.obtain();
        // Round trip through a Parcel: write, rewind to position 0, then read back with CREATOR;
        // without the rewind, reading would start after the written data. The checks cover a
        // double, a boxed Integer set by the import and a null field.
        db.exploitationDao().getById(id).writeToParcel(p, 0);
        p.setDataPosition(0);
        Exploitation copy = Exploitation.CREATOR.createFromParcel(p);
        assertEquals(1500.0, copy.superficie_gps, 0);
        assertEquals(Integer.valueOf(10000), copy.conv_unite);
        assertNull(copy.type_exploitation);
    }

    @Test public void markersAndTraceHistoryOfTheMap() {
        int id = e1.exploitation_id;
        // Markers are inserted out of order (2, 0, 1) with latitudes 7.3, 5.3 and 6.3, so the
        // ordered query must sort by ordre_marker rather than by insertion.
        for (int i : new int[]{2, 0, 1}) {
            db.exploitationMarkerDao().insert(new ExploitationMarker(id, i, 5.3 + i, -4.0, 3f, "GPS", DAY));
        }
        // updateStatut sets statut_sync on every marker of the exploitation, checked here on the
        // first one as 2.
        db.exploitationMarkerDao().updateStatut(id, 2);
        List<ExploitationMarker> m = db.exploitationMarkerDao().getByExploitOrdered(id);
        assertEquals(Arrays.asList(0, 1, 2), Arrays.asList(m.get(0).ordre_marker, m.get(1).ordre_marker, m.get(2).ordre_marker));
        assertEquals(2, m.get(0).statut_sync);
        db.exploitationMarkerDao().deleteByExploit(id);
        assertTrue(db.exploitationMarkerDao().getAll().isEmpty());

        // e1 gets points with ordre 0 to 3 and e2 gets one point, all stamped on DAY.
        for (int i = 0; i < 4; i++) trace(id, i);
        trace(e2.exploitation_id, 0);
        assertEquals(1, db.traceHistoryDao().countByOrdre(id, 3));
        db.traceHistoryDao().updatePoint(id, 1, 7.5, -5.5, 2f);
        // deleteFromOrdre(id, 2) removes ordre 2 and 3 and leaves 0 and 1. The one at index 1
        // carries the 7.5 latitude from updatePoint, and together with e2's point, countToday
        // gives 3.
        db.traceHistoryDao().deleteFromOrdre(id, 2);
        List<TraceHistory> pts = db.traceHistoryDao().getByExploit(id);
        assertEquals(2, pts.size());
        assertEquals(7.5, pts.get(1).latitude, 0);
        assertEquals(3, db.traceHistoryDao().countToday(DAY));
        // The first summary is e1's, with its 2 remaining points. countInterrupted drops from 2 to
        // 1 once e1's history is cleared, leaving only e2's.
        HistorySummary s = db.traceHistoryDao().getAllSummaries().get(0);
        assertEquals(id, s.exploitation_id);
        assertEquals(2, s.nbPoints);
        assertEquals(Integer.valueOf(2), TestDb.value(db.traceHistoryDao().countInterrupted()));
        assertEquals(2, TestDb.value(db.traceHistoryDao().getNiveau1IdsWithHistory()).size());
        db.traceHistoryDao().clearByExploit(id);
        assertEquals(Integer.valueOf(1), TestDb.value(db.traceHistoryDao().countInterrupted()));
    }

    private void trace(int exploitId, int ordre) {
        TraceHistory t = new TraceHistory();
        t.exploitation_id = exploitId;
        t.niveau_1_id = exploitId == e1.exploitation_id ? e1.niveau_1_id : e2.niveau_1_id;
        t.ordre_marker = ordre;
        t.source = "GPS";
        // The minute is built as "0" plus ordre, so ordre must stay below 10 to give a valid time:
        // ordre 3 gives "DAY 10:03:00".
        t.date_creation = DAY + " 10:0" + ordre + ":00";
        db.traceHistoryDao().insert(t);
    }

    @Test public void photosStayPendingUntilSynced() {
        int id = e1.exploitation_id;
        // The row id returned by insert identifies the first photo; it is later cast to int for
        // markSynced.
        long first = db.photoParcelleDao().insert(photo(id, DAY + " 09:00:00"));
        db.photoParcelleDao().insert(photo(id, DAY + " 10:00:00"));
        // getLatest returns the 10:00 photo, while getByExploit starts its list with the 09:00
        // one.
        assertEquals(DAY + " 10:00:00", db.photoParcelleDao().getLatest(id).date_prise);
        assertEquals(DAY + " 09:00:00", db.photoParcelleDao().getByExploit(id).get(0).date_prise);
        assertEquals(2, db.photoParcelleDao().countPending());
        // Marking only the first photo synced, with a null server URL, leaves one pending, while
        // countByExploit still counts both.
        db.photoParcelleDao().markSynced((int) first, null);
        assertEquals(1, db.photoParcelleDao().getPendingSync().size());
        assertEquals(2, db.photoParcelleDao().countByExploit(id));
        db.photoParcelleDao().deleteByExploit(id);
        assertTrue(db.photoParcelleDao().getAll().isEmpty());
    }

    private static PhotoParcelle photo(int exploitId, String date) {
        PhotoParcelle p = new PhotoParcelle();
        p.exploitation_id = exploitId;
        // The local path is derived from the date, so each photo gets its own path; no file is
        // created at it.
        p.chemin_local = "/photos/" + date + ".jpg";
        p.date_prise = date;
        return p;
    }
}
