/*
 * Runs BackupRepository against the server set up by AvecServeur. One exploitation is delimited
 * and photographed, saved online, then restored into a database rebuilt from the same import. The
 * callbacks write into small arrays, and attendre polls until one of them, or the restored photo
 * row, appears. The second test checks the message reported when the server holds no backup.
 */
package com.telbera.mapus_puasa.data.repository;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telbera.mapus_puasa.data.AppDatabase;
import com.telbera.mapus_puasa.data.entity.Exploitation;
import com.telbera.mapus_puasa.data.entity.PhotoParcelle;
import com.telbera.mapus_puasa.testutil.AvecServeur;
import com.telbera.mapus_puasa.testutil.TestDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** J18 and J19: online backup, then restore on an emptied database brings rows and photos back. */
@RunWith(RobolectricTestRunner.class)
public class BackupEnLigneTest extends AvecServeur {

    @Test public void j18j19_sauvegardePuisRestaurationSurUneBaseVidee() throws Exception {
        importer(1);
        Exploitation e = delimiter(0, "2026-03-01 10:00:00");
        File f = photo(e);
        // The photo's bytes are kept to compare with the restored file once the original has been
        // deleted.
        byte[] octets = Files.readAllBytes(f.toPath());

        String[] r = new String[2];
        // Index 0 receives the success message and index 1 the error; the wait below ends on
        // either.
        new BackupRepository(ctx).saveOnline(new BackupRepository.BackupCallback() {
            @Override public void onSuccess(String msg) { r[0] = msg; }
            @Override public void onError(String msg) { r[1] = msg; }
        });
        attendre(() -> r[0] != null || r[1] != null);
        assertTrue(r[0], r[0].startsWith("Sauvegarde enregistrée\nFichier : backup_Dept_6_"));
        // The server received exactly one photo, the one taken above.
        assertEquals(1, serveur.photos().size());

        // The phone is reset: database and photos gone, the same .csdb imported again
        TestDb.after();
        // Deleting the database file and the photo after TestDb.after leaves only the server's
        // copy; importing again recreates the exploitations without markers.
        ctx.deleteDatabase(AppDatabase.DB_NAME);
        assertTrue(f.delete());
        db = TestDb.before(ctx);
        importer(1);
        assertEquals(0, db.exploitationMarkerDao().getAll().size());

        String[] date = new String[2];
        new BackupRepository(ctx).restoreOnline(new BackupRepository.RestoreNetworkCallback() {
            @Override public void onSuccess(int total, String dateExport) { date[0] = dateExport; }
            @Override public void onError(String msg) { date[1] = msg; }
        });
        // The wait ends on an error or once a photo row exists for e; the marker and area checks
        // after it rely on the rows being there by then.
        attendre(() -> date[1] != null || db.photoParcelleDao().getLatest(e.exploitation_id) != null);
        assertNull(date[1]);
        assertEquals(3, db.exploitationMarkerDao().getByExploitOrdered(e.exploitation_id).size());
        assertEquals(1200, db.exploitationDao().getById(e.exploitation_id).superficie_gps, 0.01);
        PhotoParcelle p = db.photoParcelleDao().getLatest(e.exploitation_id);
        assertEquals("2026-03-01 10:05:00", p.date_prise);
        // The restored photo's url_serveur reads "RESTORED", and the bytes at its new local path
        // equal the original file's.
        assertEquals("RESTORED", p.url_serveur);
        assertArrayEquals(octets, Files.readAllBytes(new File(p.chemin_local).toPath()));
    }

    @Test public void restaurationSansSauvegardeSignaleLe404() throws Exception {
        importer(1);
        String[] err = new String[1];
        new BackupRepository(ctx).restoreOnline(new BackupRepository.RestoreNetworkCallback() {
            @Override public void onSuccess(int total, String dateExport) {}
            @Override public void onError(String msg) { err[0] = msg; }
        });
        attendre(() -> err[0] != null);
        // With no save on the server, the restore reports exactly this 404 text.
        assertEquals("Erreur serveur 404 — aucune sauvegarde trouvée", err[0]);
    }
}
