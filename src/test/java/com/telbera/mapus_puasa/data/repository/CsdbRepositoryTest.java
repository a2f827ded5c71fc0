/*
 * Tests CsdbRepository's import of generated .csdb files, placed in the CSPro folder of external
 * storage, into the Room tables. One test imports twice and expects the second pass to add nothing
 * and keep the sync stamps. One rewrites a beneficiary after a sync and checks that only that case
 * is sent again and that its measurement survives. One mixes a valid file with a file from another
 * campaign and checks that only the valid one is taken, with a logged reason.
 */
package com.telbera.mapus_puasa.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telbera.mapus_puasa.data.entity.Exploitation;
import com.telbera.mapus_puasa.data.entity.InfoEnqueteur;
import com.telbera.mapus_puasa.data.entity.Niveau1;
import com.telbera.mapus_puasa.testutil.AvecServeur;
import com.telbera.mapus_puasa.testutil.CsdbFixture;
import com.telbera.mapus_puasa.utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.List;

/** Job J2: .csdb files found in the CSEntry folders are imported into Room. */
@RunWith(RobolectricTestRunner.class)
public class CsdbRepositoryTest extends AvecServeur {

    /**
     * Resolves a name under AppConstants.CSPRO_PATH2 in external storage, where importAll finds
     * the files in these tests.
     */
    private static File csentry(String name) {
        return new File(new File(Environment.getExternalStorageDirectory(), AppConstants.CSPRO_PATH2), name);
    }

    @Test public void importFillsEveryTableOnceAndReimportAddsNothing() throws Exception {
        new CsdbFixture(csentry("BENEFICIAIRE_PUASA_1.csdb"), "BENEFICIAIRE_PUASA_2026")
                .beneficiaire(1, "Aya Koffi").beneficiaire(2, "Yao Kone").close();

        for (int pass = 0; pass < 2; pass++) {
            // importAll returns the number of beneficiaries added: 2 on the first pass, 0 on the
            // second. Every table keeps the same row count, so re-importing the same cases creates
            // no duplicates.
            assertEquals(pass == 0 ? 2 : 0, CsdbRepository.importAll(ctx));
            assertEquals(2, db.casDao().getAll().size());
            assertEquals(2, db.niveau1Dao().getAll().size());
            assertEquals(2, db.infosPersonnellesDao().getAll().size());
            assertEquals(2, db.besoinsDao().getAll().size());
            assertEquals(2, db.antecedentsDao().getAll().size());
            assertEquals(2, db.autresInfosDao().getAll().size());
            assertEquals(2, db.finEnqueteDao().getAll().size());
            assertEquals(2, db.refQuestionDao().getAll().size());
            assertEquals(3, db.refValeurDao().getAll().size());
            assertEquals(2, db.exploitationDao().getAll().size());
            for (Niveau1 n : db.niveau1Dao().getAll()) {
                // Sync stamps set after the first pass must still be there after the second, so an
                // unchanged case is not queued for sending again.
                if (pass == 0) db.niveau1Dao().markSynced(n.niveau_1_id, "2026-03-01 10:00:00");
                else assertNotNull(n.synced_at);
            }
        }
        Niveau1 n = db.niveau1Dao().getByKeys(1, 2, 3, 4, 5, 6, 1);
        InfoEnqueteur ie = db.infoEnqueteurDao().getAll().get(0);
        assertEquals("Abidjan", ie.nom_district);
        assertEquals("Aya Koffi", db.infosPersonnellesDao().getByNiveau1(n.niveau_1_id).nom_prenom);
        assertEquals("Q1", db.autresInfosDao().getByNiveau1(n.niveau_1_id).id_questionnaire);
        assertEquals(Integer.valueOf(1), db.finEnqueteDao().getByNiveau1(n.niveau_1_id).duree_enquete);
        // decode turns the stored code 2 of the "sexe" variable into its label from the imported
        // dictionary.
        assertEquals("Femme", CsdbDictionaryLoader.decode(db, "sexe", 2));
        Exploitation e = db.exploitationDao().getPendingSync(n.niveau_1_id).get(0);
        assertEquals("Riz", e.nom_culture);
        // A fresh import sets conv_unite to 10000 and leaves statut_delimitation at 0.
        assertEquals(Integer.valueOf(10000), e.conv_unite);
        assertEquals(0, e.statut_delimitation);
    }

    @Test public void changedCaseIsSentAgainAndMeasureKept() throws Exception {
        File f = new CsdbFixture(csentry("BENEFICIAIRE_PUASA_1.csdb"), "BENEFICIAIRE_PUASA")
                .beneficiaire(1, "Aya Koffi").beneficiaire(2, "Yao Kone").close();
        CsdbRepository.importFile(f, ctx);
        int e1 = db.exploitationDao().getAll().get(0).exploitation_id;
        // e1 gets a measurement and is synced before the file changes, so the next import must not
        // erase it.
        db.exploitationDao().updateMesure(e1, 1200.0, 150.0, 2, 3, "2026-03-01 09:00:00", "2026-03-01 09:00:00");
        // The sync's result array is read at index 1, which must be null for the first sync to
        // count as successful.
        assertNull(syncAll()[1]);

        // The same file is rewritten with a new name for beneficiary 1 only; importFile returns 0
        // because no case is new, yet the change still triggers a sync.
        new CsdbFixture(f, "BENEFICIAIRE_PUASA").beneficiaire(1, "Aya Koffi Epse Yao").beneficiaire(2, "Yao Kone").close();
        assertEquals(0, CsdbRepository.importFile(f, ctx));

        // Only the changed beneficiary is sent again, by the sync the import requests.
        attendre(() -> serveur.requetes().contains("GET /api/app/mes-cas"));
        List<JsonObject> lots = serveur.lots();
        JsonArray renvoyes = lots.get(lots.size() - 1).getAsJsonArray("beneficiaires");
        assertEquals(1, renvoyes.size());
        assertEquals("Aya Koffi Epse Yao", renvoyes.get(0).getAsJsonObject().get("nom_prenom").getAsString());
        // The 1200 area set before the re-import is unchanged, so updating case data leaves the
        // measurement alone.
        assertEquals(1200.0, db.exploitationDao().getById(e1).superficie_gps, 0);
    }

    @Test public void invalidFileIsSkippedWithItsReason() throws Exception {
        new CsdbFixture(csentry("BENEFICIAIRE_PUASA_A.csdb"), "BENEFICIAIRE_PUASA").beneficiaire(1, "Aya").close();
        // The second file carries another campaign name, so importAll skips it while still
        // importing the first file's one beneficiary.
        new CsdbFixture(csentry("BENEFICIAIRE_PUASA_B.csdb"), "AUTRE_ENQUETE").beneficiaire(2, "Yao").close();

        assertEquals(1, CsdbRepository.importAll(ctx));
        assertEquals(1, db.niveau1Dao().getAll().size());
        // The skip is logged under tag CsdbRepo, with the file name and the reason prefix
        // "Mauvaise campagne".
        assertTrue(ShadowLog.getLogsForTag("CsdbRepo").stream().anyMatch(l ->
                l.msg.startsWith("Fichier ignoré [BENEFICIAIRE_PUASA_B.csdb] : Mauvaise campagne")));
    }
}
