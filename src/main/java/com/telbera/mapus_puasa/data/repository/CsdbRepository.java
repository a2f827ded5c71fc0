/*
 * Imports the survey data in one or more .csdb files into the app's Room database; each .csdb is a
 * SQLite database and is opened read-only. importAll finds the files by a recursive scan of
 * candidate folders and calls importFile for each one. importFile validates the file, then, inside
 * one Room transaction, copies cases, level-1 records, enumerator and personal info, farms, needs,
 * prior aid, other info and end-of-survey rows, in that order. The level-1 step builds a map from
 * the file's level-1-id to Room's niveau_1_id, and every later step uses that map to attach its
 * rows, dropping rows whose level was not mapped. After the copy, a SHA-256 fingerprint of each
 * level-1 record is compared with the one stored in SharedPreferences; a changed record is reset
 * and a sync is requested.
 */
package com.telbera.mapus_puasa.data.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telbera.mapus_puasa.data.AppDatabase;
import com.telbera.mapus_puasa.data.entity.Antecedents;
import com.telbera.mapus_puasa.data.entity.AutresInfos;
import com.telbera.mapus_puasa.data.entity.BesoinsIntrantsEquipements;
import com.telbera.mapus_puasa.data.entity.Cas;
import com.telbera.mapus_puasa.data.entity.Exploitation;
import com.telbera.mapus_puasa.data.entity.FinEnquete;
import com.telbera.mapus_puasa.data.entity.InfoEnqueteur;
import com.telbera.mapus_puasa.data.entity.InfosPersonnelles;
import com.telbera.mapus_puasa.data.entity.Niveau1;
import com.telbera.mapus_puasa.sync.SyncScheduler;
import com.telbera.mapus_puasa.utils.AppConstants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Importe les données d'un fichier .csdb dans la base Room.
 *
 * RÈGLES :
 *  - Ne supprime rien en base
 *  - Exploitation : clé (niveau_1_id, occurrence)
 *    → nouvelle   → insérée
 *    → existante  → mise à jour en conservant les champs GPS et de synchro ;
 *                   updated_at conservé si les données déclarées sont identiques
 *  - Niveau1 : clé naturelle (district, region, departement, ...)
 *  - Les bénéficiaires modifiés (empreinte différente) sont remis à renvoyer
 */
public class CsdbRepository {

    private static final String TAG = "CsdbRepo";
    /**
     * Name of the private SharedPreferences file that detecterChangements uses to store one
     * fingerprint per niveau_1_id, under the key "n" followed by the id.
     */
    private static final String PREFS_HASH = "csdb_hash_prefs";

    // ── Scan des dossiers ──────────────────────────────────────────────

    public static List<File> findCsdbFiles(Context ctx) {
        // Each candidate folder from AppConstants is walked recursively into the same list, so a
        // file reached from two overlapping candidates is still listed once, thanks to the
        // contains check in scan.
        List<File> found = new ArrayList<>();
        for (File dir : AppConstants.getCsproCandidateDirs(ctx)) scan(dir, found);
        Log.i(TAG, found.size() + " .csdb trouvé(s)");
        return found;
    }

    private static void scan(File dir, List<File> out) {
        // listFiles returns null when the path is not a directory or cannot be read; that case is
        // treated as an empty folder, so the scan does not fail.
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            // Subfolders are descended into. A file matches when its upper-cased name starts with
            // CSDB_PREFIX and its lower-cased name ends with .csdb, so the extension test ignores
            // case: a name ending in .CSDB passes it. The contains test keeps a file reached twice
            // from being added twice.
            if (f.isDirectory()) scan(f, out);
            else if (f.getName().toUpperCase().startsWith(AppConstants.CSDB_PREFIX)
                    && f.getName().toLowerCase().endsWith(".csdb")
                    && !out.contains(f)) out.add(f);
        }
    }

    public static int importAll(Context ctx) throws Exception {
        // The result is the sum of the importFile results, that is, the number of new level-1
        // records across all files.
        List<File> files = findCsdbFiles(ctx);
        // Returns 0 without opening the database when no file is found.
        if (files.isEmpty()) return 0;
        int total = 0;
        for (File f : files) {
            // Only IllegalArgumentException, which importFile throws when validation fails, is
            // logged and skipped. Any other exception leaves this loop and stops the remaining
            // files, while files already imported keep their committed data.
            try { total += importFile(f, ctx); }
            catch (IllegalArgumentException e) {
                Log.w(TAG, "Fichier ignoré [" + f.getName() + "] : " + e.getMessage());
            }
        }
        return total;
    }

    // ── Import d'un fichier ────────────────────────────────────────────

    public static int importFile(File csdb, Context ctx) throws Exception {

        // Validation runs before anything is opened, so a rejected file changes nothing in Room;
        // its error text becomes the exception message that importAll logs.
        CsdbValidator.ValidationResult v = CsdbValidator.validate(csdb);
        if (!v.valid) throw new IllegalArgumentException(v.error);
        Log.i(TAG, "Import : " + v.dictionaryName + " — " + v.caseCount + " cas");

        AppDatabase db = AppDatabase.getInstance(ctx);
        // Counts only level-1 records newly inserted from this file and is the method's return
        // value; updates, farms and child rows do not add to it.
        int nouveaux = 0;

        // The .csdb is opened read-only and without the LOCALIZED collator, so the file needs no
        // Android locale metadata table to be opened.
        SQLiteDatabase sq = SQLiteDatabase.openDatabase(
                csdb.getAbsolutePath(), null,
                SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        // Every step from 1 to 10 runs between beginTransaction and endTransaction on Room's
        // writable database. If any step throws, setTransactionSuccessful is never reached and
        // endTransaction rolls back every write made for this file.
        SupportSQLiteDatabase roomDb = db.getOpenHelper().getWritableDatabase();
        roomDb.beginTransaction();
        int modifies;
        try {
            // One timestamp for the whole file, used as created_at and updated_at for every farm
            // row built in step 5.
            String now = dateFormat().format(new Date());

            // ── 1. Cas ───────────────────────────────────────────────
            Map<String, Cas> casExistants = new HashMap<>();
            // Existing cases are loaded once and indexed by cas_id, so each cursor row is matched
            // with a map lookup instead of a query.
            for (Cas c : db.casDao().getAll()) casExistants.put(c.cas_id, c);

            List<Cas> lNouveaux = new ArrayList<>();
            // Known cases are updated through the same objects returned by getAll, so any field
            // not set below keeps its stored value when updateAll writes them back.
            List<Cas> lUpdate   = new ArrayList<>();
            Cursor cc = sq.rawQuery(
                    "SELECT id, key, label, last_modified_revision, deleted, "
                            + " file_order, verified, partial_save_mode FROM cases", null);
            try {
                while (cc.moveToNext()) {
                    String id = s(cc, "id");
                    // Rows whose id is NULL or blank are skipped, because s turns both into null
                    // and the id is the matching key.
                    if (id == null) continue;
                    Cas ex = casExistants.get(id);
                    // A new case receives every column. deleted and verified fall back to 0
                    // through iv when NULL, while file_order and the revision stay null when
                    // absent.
                    if (ex == null) {
                        Cas c = new Cas();
                        c.cas_id             = id;
                        c.cle                = s(cc, "key");
                        c.libelle            = s(cc, "label");
                        c.supprime           = iv(cc, "deleted");
                        c.ordre_fichier      = readFloat(cc, "file_order");
                        c.verifie            = iv(cc, "verified");
                        c.dernier_rev        = ni(cc, "last_modified_revision");
                        c.partial_save_mode  = s(cc, "partial_save_mode");
                        lNouveaux.add(c);
                    } else {
                        // For a case that is already known, only the revision and the partial-save
                        // mode are refreshed; the key, label, order and flags keep their Room
                        // values.
                        ex.dernier_rev       = ni(cc, "last_modified_revision");
                        ex.partial_save_mode = s(cc, "partial_save_mode");
                        lUpdate.add(ex);
                    }
                }
            } finally { cc.close(); }
            // Inserts and updates are written in batches only after the cursor has been closed in
            // the finally block.
            if (!lNouveaux.isEmpty()) db.casDao().insertAll(lNouveaux);
            if (!lUpdate.isEmpty())   db.casDao().updateAll(lUpdate);

            // ── 2. Niveau1 ───────────────────────────────────────────
            Map<String, Niveau1> niv1Existants = new HashMap<>();
            // Existing level-1 records are indexed by the seven-code key that niv1Key also builds
            // from the cursor, so both overloads must keep the same field order and separator for
            // matches to occur.
            for (Niveau1 n : db.niveau1Dao().getAll()) niv1Existants.put(niv1Key(n), n);

            // Maps the file's level-1-id to Room's niveau_1_id. Steps 3 to 9 use it to attach
            // every child row, and rows whose level-1-id is missing here are dropped.
            Map<Integer, Integer> levelIdToNiv1 = new HashMap<>();
            Cursor cl = sq.rawQuery(
                    "SELECT `level-1-id`, `case-id`, district, region, departement, "
                            + " sous_prefecture, localite, code_enqueteur, code_beneficiaire FROM `level-1`", null);
            try {
                while (cl.moveToNext()) {
                    int levelId = iv(cl, "level-1-id");
                    int d = iv(cl,"district"),     r = iv(cl,"region");
                    int dep = iv(cl,"departement"), sp = iv(cl,"sous_prefecture");
                    int loc = iv(cl,"localite"),    enq = iv(cl,"code_enqueteur");
                    int ben = iv(cl,"code_beneficiaire");
                    // Codes go through iv, so a NULL code becomes 0 and matches an existing record
                    // whose code is 0. For example, codes 1 to 7 in order give the key
                    // "1:2:3:4:5:6:7".
                    String key = niv1Key(d, r, dep, sp, loc, enq, ben);
                    Niveau1 n = niv1Existants.get(key);
                    if (n == null) {
                        n = new Niveau1();
                        // cas_id is set only when the record is created; a record that already
                        // exists keeps the case it was first imported with.
                        n.cas_id          = s(cl, "case-id");
                        n.district        = d;   n.region          = r;
                        n.departement     = dep; n.sous_prefecture = sp;
                        n.localite        = loc;
                        n.code_enqueteur  = enq; n.code_beneficiaire = ben;
                        // A positive id means the insert created the row, so the record is cached
                        // under its key and counted as new; caching it lets later rows with the
                        // same codes reuse it.
                        long newId = db.niveau1Dao().insert(n);
                        if (newId > 0) { n.niveau_1_id = (int) newId;
                            niv1Existants.put(key, n); nouveaux++; }
                        else { n = db.niveau1Dao().getByKeys(d, r, dep, sp, loc, enq, ben);
                            if (n != null) niv1Existants.put(key, n); }
                    }
                    // Several file rows with the same seven codes all map to one Room record, so
                    // their child rows land on the same niveau_1_id.
                    if (n != null) levelIdToNiv1.put(levelId, n.niveau_1_id);
                }
            } finally { cl.close(); }

            // ── 3. info_enqueteur ────────────────────────────────────
            List<InfoEnqueteur> lIE = new ArrayList<>();
            // The JOIN keeps only enumerator rows whose level-1 row exists. TRIM together with s
            // turns blank text into null, and the aliases match the names read below.
            Cursor cie = sq.rawQuery(
                    "SELECT ie.`level-1-id`,  ie.id AS id_questionnaire, "
                            + " TRIM(ie.nom_district_b)      AS nom_district, "
                            + " TRIM(ie.nom_region_b)         AS nom_region, "
                            + " TRIM(ie.nom_departement_b)    AS nom_departement, "
                            + " TRIM(ie.nom_sous_prefecture)  AS nom_sous_prefecture, "
                            + " TRIM(ie.nom_localite_b)       AS nom_localite, "
                            + " ie.code_enqueteur_b            AS code_enqueteur, "
                            + " TRIM(ie.nom_enqueteur_b)      AS nom_enqueteur, "
                            + " TRIM(ie.contact_enqueteur_b)  AS contact_enqueteur, "
                            + " ie.role_b                      AS role, "
                            + " TRIM(ie.description_role_b)   AS description_role, "
                            + " ie.date_debut, ie.heure_debut "
                            + "FROM info_enqueteur ie "
                            + "JOIN `level-1` l ON l.`level-1-id` = ie.`level-1-id`", null);
            try {
                while (cie.moveToNext()) {
                    Integer niv1Id = levelIdToNiv1.get(iv(cie, "level-1-id"));
                    if (niv1Id == null) continue;
                    InfoEnqueteur ie = new InfoEnqueteur();
                    ie.niveau_1_id         = niv1Id;
                    ie.id_questionnaire    = s(cie, "id_questionnaire");
                    ie.nom_district        = s(cie, "nom_district");
                    ie.nom_region          = s(cie, "nom_region");
                    ie.nom_departement     = s(cie, "nom_departement");
                    ie.nom_sous_prefecture = s(cie, "nom_sous_prefecture");
                    ie.nom_localite        = s(cie, "nom_localite");
                    ie.code_enqueteur      = ni(cie, "code_enqueteur");
                    ie.nom_enqueteur       = s(cie, "nom_enqueteur");
                    ie.contact_enqueteur   = s(cie, "contact_enqueteur");
                    ie.role                = ni(cie, "role");
                    ie.description_role    = s(cie, "description_role");
                    ie.date_debut          = s(cie, "date_debut");
                    ie.heure_debut         = s(cie, "heure_debut");
                    lIE.add(ie);
                }
            } finally { cie.close(); }
            // The batch is written in one call after the cursor is closed; nothing is written when
            // no row matched a mapped level.
            if (!lIE.isEmpty()) db.infoEnqueteurDao().upsertAll(lIE);

            // ── 4. infos_perso ───────────────────────────────────────
            List<InfosPersonnelles> lIP = new ArrayList<>();
            // Follows the same pattern as step 3. Each questionnaire column is aliased to the
            // entity field name, and numeric answers go through ni, so an unanswered question
            // stays null instead of becoming 0.
            Cursor cip = sq.rawQuery(
                    "SELECT ip.`level-1-id`,  ip.id_1 AS id_questionnaire, "
                            + " TRIM(ip.a1_nom_prenom)     AS nom_prenom, "
                            + " ip.a2_sexe                 AS sexe, "
                            + " TRIM(ip.a2_sexe_muette)    AS sexe_libelle, "
                            + " ip.a3_date_nais_ben        AS annee_naissance, "
                            + " ip.a4_nationalite          AS nationalite, "
                            + " TRIM(ip.a4x_autre_nationalite) AS autre_nationalite, "
                            + " TRIM(ip.a5_contact)        AS contact, "
                            + " ip.a7_statut_mat           AS statut_matrimonial, "
                            + " ip.a8_taille_men           AS taille_menage, "
                            + " ip.a9_parcelle_prete       AS parcelle_pretee, "
                            + " ip.a9a_suivi_post_don      AS suivi_post_don, "
                            + " ip.a9b_situation_menage    AS situation_menage, "
                            + " ip.a9_appart_opa           AS appartient_opa, "
                            + " ip.a10_code_opa            AS code_opa, "
                            + " TRIM(ip.a10_nom_opa_ope)   AS nom_opa_ope, "
                            + " ip.a11_actif_opa_ope       AS actif_opa, "
                            + " ip.a12a_code_culture       AS code_culture_principale, "
                            + " TRIM(ip.a12b_nom_culture)  AS nom_culture_principale, "
                            + " ip.a13_niveau_etude        AS niveau_etude, "
                            + " TRIM(ip.a13x_autre_niv)    AS autre_niveau_etude, "
                            + " ip.a14_nbre_exploitation   AS nbre_exploitations, "
                            + " ip.nbre_total_culture      AS nbre_total_cultures, "
                            + " ip.a15_nbre_parcel         AS nbre_parcelles, "
                            + " TRIM(ip.a16_conn_comm_trans) AS connait_comm_trans, "
                            + " ip.a16a_commercant         AS a_commercant, "
                            + " ip.a16b_transformateur     AS a_transformateur, "
                            + " ip.a16z_aucun              AS aucun_reseau, "
                            + " TRIM(ip.a20_nom_pren_comm) AS nom_commercant, "
                            + " TRIM(ip.a19a_contact_comm) AS contact_commercant, "
                            + " TRIM(ip.a19b_loca_comm)    AS localite_commercant, "
                            + " TRIM(ip.a20_nom_prenom_trans) AS nom_transformateur, "
                            + " TRIM(ip.a21_contact_transfor) AS contact_transformateur, "
                            + " TRIM(ip.a22_localite_trans)   AS localite_transformateur, "
                            + " ip.a23_peri_util           AS periode_utilisation, "
                            + " ip.a24_sem_util            AS semaine_utilisation "
                            + "FROM infos_perso ip "
                            + "JOIN `level-1` l ON l.`level-1-id` = ip.`level-1-id`", null);
            try {
                while (cip.moveToNext()) {
                    Integer niv1Id = levelIdToNiv1.get(iv(cip, "level-1-id"));
                    if (niv1Id == null) continue;
                    InfosPersonnelles ip = new InfosPersonnelles();
                    ip.niveau_1_id             = niv1Id;
                    ip.id_questionnaire        = s(cip, "id_questionnaire");
                    ip.nom_prenom              = s(cip, "nom_prenom");
                    ip.sexe                    = ni(cip, "sexe");
                    ip.sexe_libelle            = s(cip, "sexe_libelle");
                    ip.annee_naissance         = ni(cip, "annee_naissance");
                    ip.nationalite             = ni(cip, "nationalite");
                    ip.autre_nationalite       = s(cip, "autre_nationalite");
                    ip.contact                 = s(cip, "contact");
                    ip.statut_matrimonial      = ni(cip, "statut_matrimonial");
                    ip.taille_menage           = ni(cip, "taille_menage");
                    ip.parcelle_pretee         = ni(cip, "parcelle_pretee");
                    ip.suivi_post_don          = ni(cip, "suivi_post_don");
                    ip.situation_menage        = ni(cip, "situation_menage");
                    ip.appartient_opa          = ni(cip, "appartient_opa");
                    ip.code_opa                = ni(cip, "code_opa");
                    ip.nom_opa_ope             = s(cip, "nom_opa_ope");
                    ip.actif_opa               = ni(cip, "actif_opa");
                    ip.code_culture_principale = ni(cip, "code_culture_principale");
                    ip.nom_culture_principale  = s(cip, "nom_culture_principale");
                    ip.niveau_etude            = ni(cip, "niveau_etude");
                    ip.autre_niveau_etude      = s(cip, "autre_niveau_etude");
                    ip.nbre_exploitations      = ni(cip, "nbre_exploitations");
                    ip.nbre_total_cultures     = ni(cip, "nbre_total_cultures");
                    ip.nbre_parcelles          = ni(cip, "nbre_parcelles");
                    ip.connait_comm_trans      = s(cip, "connait_comm_trans");
                    ip.a_commercant            = ni(cip, "a_commercant");
                    ip.a_transformateur        = ni(cip, "a_transformateur");
                    ip.aucun_reseau            = ni(cip, "aucun_reseau");
                    ip.nom_commercant          = s(cip, "nom_commercant");
                    ip.contact_commercant      = s(cip, "contact_commercant");
                    ip.localite_commercant     = s(cip, "localite_commercant");
                    ip.nom_transformateur      = s(cip, "nom_transformateur");
                    ip.contact_transformateur  = s(cip, "contact_transformateur");
                    ip.localite_transformateur = s(cip, "localite_transformateur");
                    ip.periode_utilisation     = ni(cip, "periode_utilisation");
                    ip.semaine_utilisation     = ni(cip, "semaine_utilisation");
                    lIP.add(ip);
                }
            } finally { cip.close(); }
            if (!lIP.isEmpty()) db.infosPersonnellesDao().upsertAll(lIP);

            // ── 5. Exploitations ─────────────────────────────────────
            Map<String, Exploitation> explosExistantes = new HashMap<>();
            // Existing farms are keyed "niveau_1_id:occurrence", for example "12:2" for the second
            // farm of record 12. The cursor rows below build the same string.
            for (Exploitation e : db.exploitationDao().getAll())
                explosExistantes.put(e.niveau_1_id + ":" + e.occurrence, e);

            // The LEFT JOIN takes a crop name from the needs table for the same level and farm id,
            // and GROUP BY exploitation-id collapses the join back to one row per farm. Farms
            // without an order number are skipped, and COALESCE makes a NULL conversion unit read
            // as 0 instead of null.
            Cursor ce = sq.rawQuery(
                    "SELECT e.`level-1-id`,  e.occ AS occurrence, "
                            + " e.id_1_1 AS id_questionnaire, "
                            + " e.bo_num_ord_exploit AS num_ordre, "
                            + " e.b0_id_exploitation AS id_exploitation, "
                            + " e.b1_type_exploitation AS type_exploitation, "
                            + " TRIM(e.nom_exploitation) AS nom_exploitation, "
                            + " TRIM(e.emplacement_exploit) AS emplacement, "
                            + " e.b3_sup_totale AS superficie_totale, "
                            + " e.b3_unit_expl AS unite_superficie, "
                            + " COALESCE(e.b3x_conv_unit,0) AS conv_unite, "
                            + " e.b3xx_sup_mesur AS superficie_mesuree, "
                            + " e.b4_syst_culture AS systeme_culture, "
                            + " e.b5_tech_agri_utilisees AS tech_agricole, "
                            + " e.b6_prod_moyen AS production_moyenne, "
                            + " e.b7_unite_prod AS unite_production, "
                            + " TRIM(e.b7x_autr_unit) AS autre_unite_prod, "
                            + " e.b8_nombre_culture AS nombre_cultures, "
                            + " TRIM(b.nom_culture) AS nom_culture "
                            + "FROM exploitation e "
                            + "LEFT JOIN besoins_intr_equip b "
                            + "  ON b.`level-1-id`=e.`level-1-id` "
                            + "  AND b.d0_id_exploitation=e.b0_id_exploitation "
                            + "WHERE e.bo_num_ord_exploit IS NOT NULL "
                            + "GROUP BY e.`exploitation-id`", null);
            try {
                while (ce.moveToNext()) {
                    Integer niv1Id = levelIdToNiv1.get(iv(ce, "level-1-id"));
                    if (niv1Id == null) continue;
                    // A NULL or non-positive occurrence is read as 1, so the 0 that iv returns for
                    // a missing value still gives a usable key: occ 0 on record 12 becomes key
                    // "12:1".
                    int occ = iv(ce, "occurrence"); if (occ <= 0) occ = 1;

                    // The row is first built entirely from the file. For an existing farm, the
                    // fields the file does not carry are then copied in from Room.
                    Exploitation exp = new Exploitation();
                    exp.niveau_1_id          = niv1Id;
                    exp.occurrence           = occ;
                    exp.id_questionnaire     = s(ce, "id_questionnaire");
                    exp.num_ordre            = ni(ce, "num_ordre");
                    exp.id_exploitation      = ni(ce, "id_exploitation");
                    exp.type_exploitation    = ni(ce, "type_exploitation");
                    exp.nom_exploitation     = s(ce, "nom_exploitation");
                    exp.emplacement          = s(ce, "emplacement");
                    exp.superficie_totale    = ni(ce, "superficie_totale");
                    exp.unite_superficie     = ni(ce, "unite_superficie");
                    exp.conv_unite           = ni(ce, "conv_unite");
                    exp.superficie_mesuree   = ni(ce, "superficie_mesuree");
                    exp.systeme_culture      = ni(ce, "systeme_culture");
                    exp.tech_agricole        = ni(ce, "tech_agricole");
                    exp.production_moyenne   = ni(ce, "production_moyenne");
                    exp.unite_production     = ni(ce, "unite_production");
                    exp.autre_unite_prod     = s(ce, "autre_unite_prod");
                    exp.nombre_cultures      = ni(ce, "nombre_cultures");
                    exp.nom_culture          = s(ce, "nom_culture");
                    exp.created_at           = now;
                    exp.updated_at           = now;

                    // The map holds only farms that were in Room before this step began; inserts
                    // made in this loop are not added to it.
                    Exploitation ex = explosExistantes.get(niv1Id + ":" + occ);

                    if (ex == null) {
                        // NOUVELLE → insérer
                        exp.statut_delimitation  = AppConstants.STATUS_NEW;
                        // A new farm starts with status STATUS_NEW and zeroed GPS area, perimeter
                        // and couple values until it is measured on the device.
                        exp.superficie_gps       = 0.0;
                        exp.perimetre_mesuree    = 0.0;
                        exp.couple1              = 0;
                        exp.couple2              = 0;
                        db.exploitationDao().insert(exp);

                    } else {
                        // EXISTANTE — préserver les champs GPS et de synchro
                        // données déclarées inchangées → conserver updated_at
                        if (memesDonneesDeclarees(ex, exp)) {
                            exp.updated_at = ex.updated_at;
                        }
                        // created_at : conserver celui déjà en base si déjà renseigné
                        if (ex.created_at != null) exp.created_at = ex.created_at;

                        // Copying the Room primary key makes update target the existing row. The
                        // GPS measurements, delimitation status, measurement date and sync date
                        // are carried over, so a re-import does not erase field work done on the
                        // device.
                        exp.exploitation_id      = ex.exploitation_id;
                        exp.superficie_gps       = ex.superficie_gps;
                        exp.perimetre_mesuree    = ex.perimetre_mesuree;
                        exp.couple1              = ex.couple1;
                        exp.couple2              = ex.couple2;
                        exp.statut_delimitation  = ex.statut_delimitation;
                        exp.date_mesure_gps      = ex.date_mesure_gps;
                        exp.date_synchro         = ex.date_synchro;

                        db.exploitationDao().update(exp);
                    }
                }
            } finally { ce.close(); }

            // ── 6. Besoins ───────────────────────────────────────────
            importBesoins(sq, db, levelIdToNiv1);

            // ── 7. Antécédents ───────────────────────────────────────
            importAntecedents(sq, db, levelIdToNiv1);

            // ── 8. Autres infos ──────────────────────────────────────
            importAutresInfos(sq, db, levelIdToNiv1);

            // ── 9. Fin enquête ───────────────────────────────────────
            importFinEnquete(sq, db, levelIdToNiv1);

            // ── 10. Détecter les changements → remise à renvoyer ─────
            modifies = detecterChangements(db, ctx);

            // Marks the transaction for commit only once all ten steps, change detection included,
            // have finished. Change detection therefore reads the rows written above before the
            // commit.
            roomDb.setTransactionSuccessful();
        } finally {
            roomDb.endTransaction();
            // The source file is closed in every case, after the Room transaction has ended.
            sq.close();
        }

        // The dictionary is loaded after the transaction has ended, so a failure here throws out
        // of importFile without undoing data that was already committed.
        CsdbDictionaryLoader.loadDictionary(csdb, db);

        // Si des bénéficiaires ont été modifiés par ce .csdb,
        // programmer leur renvoi.
        if (modifies > 0) {
            Log.i(TAG, modifies + " bénéficiaire(s) modifié(s) par le .csdb — renvoi programmé");
            // A sync is requested only when at least one fingerprint differed from a stored one; a
            // record's first import stores its fingerprint without counting it.
            SyncScheduler.requestSync(ctx);
        }
        // Returns only the number of new level-1 records, not farms or modified records.
        return nouveaux;
    }

    // ══════════════════════════════════════════════════════════════════
    // Détection des changements
    // ══════════════════════════════════════════════════════════════════

    /** Champs exclus de l'empreinte (identifiants). */
    private static final Set<String> CHAMPS_IGNORES = new HashSet<>(Arrays.asList(
            "infos_perso_id", "info_enqueteur_id", "besoin_id",
            "antecedent_id", "autres_infos_id", "fin_enquete_id", "niveau_1_id"
    ));

    /** Gson pour l'empreinte : ignore les champs de CHAMPS_IGNORES,
     *  ne sérialise pas les nulls (stable). */
    private static Gson gsonEmpreinte() {
        // A new Gson is built on each call. The exclusion matches by simple field name in any
        // class, so niveau_1_id and the row ids are left out of every entity's JSON, and ids
        // reassigned when rows are deleted and reinserted do not change the fingerprint.
        return new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override public boolean shouldSkipField(FieldAttributes f) {
                        return CHAMPS_IGNORES.contains(f.getName());
                    }
                    @Override public boolean shouldSkipClass(Class<?> c) { return false; }
                }).create();
    }

    /**
     * Compare l'empreinte (hash) de chaque bénéficiaire avec la précédente.
     * Bénéficiaire modifié → remis à "à renvoyer".
     * Retourne le nombre de bénéficiaires modifiés.
     */
    private static int detecterChangements(AppDatabase db, Context ctx) {
        // One Gson instance serialises every entity below, so the same field exclusions apply to
        // all six sources.
        Gson gson = gsonEmpreinte();

        // Précharger toutes les tables (évite N+1 requêtes)
        Map<Integer, InfoEnqueteur> ies = new HashMap<>();
        // Single-row tables are indexed by niveau_1_id. If several rows share one id, the one
        // fingerprinted is whichever getAll returns last.
        for (InfoEnqueteur x : db.infoEnqueteurDao().getAll()) ies.put(x.niveau_1_id, x);
        Map<Integer, InfosPersonnelles> ips = new HashMap<>();
        for (InfosPersonnelles x : db.infosPersonnellesDao().getAll()) ips.put(x.niveau_1_id, x);
        Map<Integer, java.util.List<String>> besoins = new HashMap<>();
        // The needs and prior-aid tables can hold several rows per record, so each row is
        // serialised to JSON on its own and grouped into a list per niveau_1_id.
        for (BesoinsIntrantsEquipements x : db.besoinsDao().getAll())
            besoins.computeIfAbsent(x.niveau_1_id, k -> new java.util.ArrayList<>()).add(gson.toJson(x));
        Map<Integer, java.util.List<String>> antecedents = new HashMap<>();
        for (Antecedents x : db.antecedentsDao().getAll())
            antecedents.computeIfAbsent(x.niveau_1_id, k -> new java.util.ArrayList<>()).add(gson.toJson(x));
        Map<Integer, AutresInfos> autres = new HashMap<>();
        for (AutresInfos x : db.autresInfosDao().getAll()) autres.put(x.niveau_1_id, x);
        Map<Integer, FinEnquete> fins = new HashMap<>();
        for (FinEnquete x : db.finEnqueteDao().getAll()) fins.put(x.niveau_1_id, x);

        SharedPreferences sp = ctx.getSharedPreferences(PREFS_HASH, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        int modifies = 0;

        for (Niveau1 n : db.niveau1Dao().getAll()) {
            int id = n.niveau_1_id;
            // A record without needs or prior aid gets an empty list, which prints as []. Sorting
            // the JSON strings means that rows read as B then A in one import and as A then B in
            // the next give the same text.
            java.util.List<String> be = besoins.containsKey(id) ? besoins.get(id) : new java.util.ArrayList<String>();
            java.util.List<String> an = antecedents.containsKey(id) ? antecedents.get(id) : new java.util.ArrayList<String>();
            Collections.sort(be); Collections.sort(an); // ordre stable

            // Empreinte = sérialisation Gson des données importées (ordre fixe)
            String json = gson.toJson(ies.get(id)) + "|"
                    + gson.toJson(ips.get(id)) + "|"
                    + be + "|" + an + "|"
                    + gson.toJson(autres.get(id)) + "|"
                    + gson.toJson(fins.get(id));
            // A missing entity serialises as null, so a record with no end-of-survey row differs
            // from one that has such a row. The six parts are joined by | in a fixed order, and
            // only the hash of that text is stored.
            String empreinte = sha256(json);

            // Stored fingerprints are keyed "n" followed by niveau_1_id, for example "n12".
            String precedente = sp.getString("n" + id, null);
            // A change counts only when a previous fingerprint exists and differs. resetSynced is
            // then called for that record, and the counter feeds the sync request in importFile.
            if (precedente != null && !precedente.equals(empreinte)) {
                // Modifié → repasser à "à renvoyer"
                db.niveau1Dao().resetSynced(id);
                modifies++;
            }
            // 1ère import (precedente==null) : on enregistre sans déclencher de renvoi
            if (!empreinte.equals(precedente)) ed.putString("n" + id, empreinte);
        }
        // apply saves the editor asynchronously. Only new or changed fingerprints were put into
        // it, so unchanged records cause no write.
        ed.apply();
        return modifies;
    }

    private static String sha256(String s) {
        // If SHA-256 or the UTF-8 encoding cannot be obtained, the string's Java hashCode in
        // decimal is returned instead; it still changes with the text, but it is much shorter.
        try {
            byte[] h = java.security.MessageDigest.getInstance("SHA-256")
                    .digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            // Each digest byte becomes two lowercase hex digits through %02x, so byte 0x0a gives
            // "0a" and the 32 bytes of SHA-256 give 64 characters.
            for (byte b : h) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) { return String.valueOf(s.hashCode()); }
    }

    private static boolean memesDonneesDeclarees(Exploitation a, Exploitation b) {
        // Compares the seventeen fields read from the file, with Objects.equals counting two nulls
        // as equal. GPS, sync and timestamp fields are not compared, so they never decide whether
        // updated_at is kept.
        return Objects.equals(a.id_questionnaire,     b.id_questionnaire)
                && Objects.equals(a.num_ordre,           b.num_ordre)
                && Objects.equals(a.id_exploitation,     b.id_exploitation)
                && Objects.equals(a.type_exploitation,   b.type_exploitation)
                && Objects.equals(a.nom_exploitation,    b.nom_exploitation)
                && Objects.equals(a.emplacement,         b.emplacement)
                && Objects.equals(a.superficie_totale,   b.superficie_totale)
                && Objects.equals(a.unite_superficie,    b.unite_superficie)
                && Objects.equals(a.conv_unite,          b.conv_unite)
                && Objects.equals(a.superficie_mesuree,  b.superficie_mesuree)
                && Objects.equals(a.systeme_culture,     b.systeme_culture)
                && Objects.equals(a.tech_agricole,       b.tech_agricole)
                && Objects.equals(a.production_moyenne,  b.production_moyenne)
                && Objects.equals(a.unite_production,    b.unite_production)
                && Objects.equals(a.autre_unite_prod,    b.autre_unite_prod)
                && Objects.equals(a.nombre_cultures,     b.nombre_cultures)
                && Objects.equals(a.nom_culture,         b.nom_culture);
    }

    // ══════════════════════════════════════════════════════════════════
    // 6. besoins_intr_equip
    // ══════════════════════════════════════════════════════════════════
    private static void importBesoins(SQLiteDatabase sq, AppDatabase db,
                                      Map<Integer, Integer> levelIdToNiv1) {
        // Rows are collected first and written only after the cursor is closed; rows whose
        // level-1-id was not mapped in step 2 are skipped.
        List<BesoinsIntrantsEquipements> list = new ArrayList<>();
        Cursor c = null;
        try {
            // Unlike steps 3 to 5, there is no JOIN with level-1 here; the levelIdToNiv1 lookup
            // alone filters rows without a known level.
            c = sq.rawQuery(
                    "SELECT b.`level-1-id`, "                        // ← entouré de backticks
                            + " b.occ AS occurrence, b.id_3 AS id_questionnaire, "
                            + " b.d0_num_bes_intr_equip AS num_besoin, "
                            + " b.d0_id_exploitation AS id_exploitation_ref, "
                            + " TRIM(b.d0_emplacemnt_exploit) AS emplacement_exploit, "
                            + " TRIM(b.nom_exploitation_1) AS nom_exploitation, "
                            + " b.code_culture, TRIM(b.nom_culture) AS nom_culture, "
                            + " TRIM(b.d1_types_intrants) AS types_intrants, "
                            + " b.d1a_semences AS semences, b.d1b_engrais AS engrais, "
                            + " b.d1c_produits_phytosanitaires AS produits_phytosanitaires, "
                            + " b.d1x_autre AS autre_intrant, TRIM(b.d1xx_autre_preciser) AS autre_intrant_preciser, "
                            + " TRIM(b.d3_type_equipements) AS types_equipements, "
                            + " b.d3a_moto_pom AS moto_pompe, b.d3b_houe AS houe, "
                            + " b.d3c_pulverisateur AS pulverisateur, b.d3x_autre AS autre_equipement, "
                            + " TRIM(b.d3xx_preciser_autre) AS autre_equipement_preciser "
                            + "FROM besoins_intr_equip b", null);
            while (c.moveToNext()) {
                Integer niv1Id = levelIdToNiv1.get(iv(c, "level-1-id"));
                if (niv1Id == null) continue;
                BesoinsIntrantsEquipements b = new BesoinsIntrantsEquipements();
                b.niveau_1_id                  = niv1Id;
                // occurrence goes through iv, so a NULL occurrence is stored as 0 instead of null.
                b.occurrence                   = iv(c, "occurrence");
                b.id_questionnaire             = s(c, "id_questionnaire");
                b.num_besoin                   = ni(c, "num_besoin");
                b.id_exploitation_ref          = ni(c, "id_exploitation_ref");
                b.emplacement_exploit          = s(c, "emplacement_exploit");
                b.nom_exploitation             = s(c, "nom_exploitation");
                b.code_culture                 = ni(c, "code_culture");
                b.nom_culture                  = s(c, "nom_culture");
                b.types_intrants               = s(c, "types_intrants");
                b.semences                     = ni(c, "semences");
                b.engrais                      = ni(c, "engrais");
                b.produits_phytosanitaires     = ni(c, "produits_phytosanitaires");
                b.autre_intrant                = ni(c, "autre_intrant");
                b.autre_intrant_preciser       = s(c, "autre_intrant_preciser");
                b.types_equipements            = s(c, "types_equipements");
                b.moto_pompe                   = ni(c, "moto_pompe");
                b.houe                         = ni(c, "houe");
                b.pulverisateur                = ni(c, "pulverisateur");
                b.autre_equipement             = ni(c, "autre_equipement");
                b.autre_equipement_preciser    = s(c, "autre_equipement_preciser");
                list.add(b);
            }
        } catch (Exception e) {
            // Any SQL or read error is rethrown unchecked with the method name in front. It is not
            // an IllegalArgumentException, so importAll does not skip it, and importFile's
            // transaction rolls back.
            throw new RuntimeException("importBesoins : " + e.getMessage(), e);
        } finally { if (c != null) c.close(); }
        // Ces lignes n'ont pas de clé unique : celles du fichier remplacent les précédentes,
        // sinon chaque réimport les doublerait (et changerait l'empreinte).
        for (BesoinsIntrantsEquipements b : list) db.besoinsDao().deleteByNiveau1(b.niveau_1_id);
        // Every delete runs before the single write, so a record that has three rows in the file
        // loses its old rows once, the later deletes find nothing, and it then receives the file's
        // three rows. Records absent from this table in the file keep their existing rows.
        if (!list.isEmpty()) db.besoinsDao().upsertAll(list);
    }

    // ══════════════════════════════════════════════════════════════════
    // 7. antecedents
    // ══════════════════════════════════════════════════════════════════
    private static void importAntecedents(SQLiteDatabase sq, AppDatabase db,
                                          Map<Integer, Integer> levelIdToNiv1) {
        List<Antecedents> list = new ArrayList<>();
        Cursor c = null;
        try {
            // Read the same way as needs but without an occurrence column; the multi-choice
            // answers go through ni so an empty answer stays null.
            c = sq.rawQuery(
                    "SELECT a.`level-1-id`, a.id_4 AS id_questionnaire, "
                            + " a.e1_aide_agricole AS aide_agricole_recue, "
                            + " TRIM(a.e1a_nom_progr) AS nom_programme, "
                            + " a.e3_annee AS annee, TRIM(a.e2_type) AS type_aide, "
                            + " a.e2a_intrants AS type_intrants, a.e2b_equipements AS type_equipements, "
                            + " a.e2c_formation AS type_formation, a.e2d_financement AS type_financement, "
                            + " TRIM(a.e4_resultats) AS resultats, "
                            + " a.e4a_aug_rend AS augmentation_rendement, "
                            + " a.e4b_amel_tech AS amelioration_technique, "
                            + " a.e4x_autre AS autre_resultat, "
                            + " TRIM(a.e4x_autr_precisez) AS autre_resultat_preciser "
                            + "FROM antecedents a", null);
            while (c.moveToNext()) {
                Integer niv1Id = levelIdToNiv1.get(iv(c, "level-1-id"));
                if (niv1Id == null) continue;
                Antecedents a = new Antecedents();
                a.niveau_1_id               = niv1Id;
                a.id_questionnaire          = s(c, "id_questionnaire");
                a.aide_agricole_recue       = ni(c, "aide_agricole_recue");
                a.nom_programme             = s(c, "nom_programme");
                a.annee                     = ni(c, "annee");
                a.type_aide                 = s(c, "type_aide");
                a.type_intrants             = ni(c, "type_intrants");
                a.type_equipements          = ni(c, "type_equipements");
                a.type_formation            = ni(c, "type_formation");
                a.type_financement          = ni(c, "type_financement");
                a.resultats                 = s(c, "resultats");
                a.augmentation_rendement    = ni(c, "augmentation_rendement");
                a.amelioration_technique    = ni(c, "amelioration_technique");
                a.autre_resultat            = ni(c, "autre_resultat");
                a.autre_resultat_preciser   = s(c, "autre_resultat_preciser");
                list.add(a);
            }
        } catch (Exception e) {
            throw new RuntimeException("importAntecedents : " + e.getMessage(), e);
        } finally { if (c != null) c.close(); }
        // Uses the same delete-then-write order as importBesoins: each record present in the file
        // loses its previous prior-aid rows before the new ones are written.
        for (Antecedents a : list) db.antecedentsDao().deleteByNiveau1(a.niveau_1_id);
        if (!list.isEmpty()) db.antecedentsDao().upsertAll(list);
    }

    // ══════════════════════════════════════════════════════════════════
    // 8. autres_infos
    // ══════════════════════════════════════════════════════════════════
    private static void importAutresInfos(SQLiteDatabase sq, AppDatabase db,
                                          Map<Integer, Integer> levelIdToNiv1) {
        List<AutresInfos> list = new ArrayList<>();
        Cursor c = null;
        try {
            // The questionnaire id comes from info_enqueteur through a LEFT JOIN, so it is null
            // when the record has no enumerator row in the file.
            c = sq.rawQuery(
                    "SELECT ai.`level-1-id`, ie.id AS id_questionnaire, "
                            + " TRIM(ai.e1_connais_tech) AS connais_tech, "
                            + " ai.utilisation_de_gps AS utilisation_gps, "
                            + " ai.drones, ai.autre_a_preciser AS autre_tech, "
                            + " ai.aucun AS aucune_tech, "
                            + " TRIM(ai.e1x_autr_a_preciser) AS autre_tech_preciser, "
                            + " ai.e1b_bonne_pratique AS bonne_pratique, "
                            + " ai.form_supl AS formation_supplementaire, "
                            + " TRIM(ai.commentaire) AS commentaire "
                            + "FROM autres_infos ai "
                            + "LEFT JOIN info_enqueteur ie ON ie.`level-1-id` = ai.`level-1-id`", null);
            while (c.moveToNext()) {
                Integer niv1Id = levelIdToNiv1.get(iv(c, "level-1-id"));
                if (niv1Id == null) continue;
                AutresInfos ai = new AutresInfos();
                ai.niveau_1_id             = niv1Id;
                ai.id_questionnaire        = s(c, "id_questionnaire");
                ai.connais_tech            = s(c, "connais_tech");
                ai.utilisation_gps         = ni(c, "utilisation_gps");
                ai.drones                  = ni(c, "drones");
                ai.autre_tech              = ni(c, "autre_tech");
                ai.aucune_tech             = ni(c, "aucune_tech");
                ai.autre_tech_preciser     = s(c, "autre_tech_preciser");
                ai.bonne_pratique          = ni(c, "bonne_pratique");
                ai.formation_supplementaire = ni(c, "formation_supplementaire");
                ai.commentaire             = s(c, "commentaire");
                list.add(ai);
            }
        } catch (Exception e) {
            throw new RuntimeException("importAutresInfos : " + e.getMessage(), e);
        } finally { if (c != null) c.close(); }
        // Unlike needs and prior aid, nothing is deleted first; the batch goes straight to
        // upsertAll and is skipped when empty.
        if (!list.isEmpty()) db.autresInfosDao().upsertAll(list);
    }

    // ══════════════════════════════════════════════════════════════════
    // 9. fin_enquete
    // ══════════════════════════════════════════════════════════════════
    private static void importFinEnquete(SQLiteDatabase sq, AppDatabase db,
                                         Map<Integer, Integer> levelIdToNiv1) {
        List<FinEnquete> list = new ArrayList<>();
        Cursor c = null;
        try {
            // Only four answer columns are read, each aliased to its entity field, and no
            // questionnaire id is set on these rows.
            c = sq.rawQuery(
                    "SELECT fe.`level-1-id`, "
                            + " fe.x2 AS duree_enquete, fe.x3 AS heure_fin, "
                            + " fe.statu_renseigne_b AS statut_renseigne, "
                            + " fe.x4 AS observations "
                            + "FROM fin_enquete fe", null);
            while (c.moveToNext()) {
                Integer niv1Id = levelIdToNiv1.get(iv(c, "level-1-id"));
                if (niv1Id == null) continue;
                FinEnquete fe = new FinEnquete();
                fe.niveau_1_id      = niv1Id;
                fe.duree_enquete    = ni(c, "duree_enquete");
                fe.heure_fin        = s(c, "heure_fin");
                fe.statut_renseigne = ni(c, "statut_renseigne");
                fe.observations     = s(c, "observations");
                list.add(fe);
            }
        } catch (Exception e) {
            throw new RuntimeException("importFinEnquete : " + e.getMessage(), e);
        } finally { if (c != null) c.close(); }
        // Written in one batch like the other single-row tables, and skipped when the file has no
        // matching rows.
        if (!list.isEmpty()) db.finEnqueteDao().upsertAll(list);
    }

    // ══════════════════════════════════════════════════════════════════
    // Helpers
    // ══════════════════════════════════════════════════════════════════

    private static String niv1Key(Niveau1 n) {
        // Joins the seven codes of a stored record with colons in a fixed order; the text must be
        // identical to that of the int overload so that Room records and file rows compare equal.
        return n.district + ":" + n.region + ":" + n.departement + ":"
                + n.sous_prefecture + ":" + n.localite + ":"
                + n.code_enqueteur + ":" + n.code_beneficiaire;
    }
    private static String niv1Key(int d, int r, int dep, int sp, int loc, int enq, int ben) {
        // For example, codes 1, 20, 3, 0, 5, 6, 7 give "1:20:3:0:5:6:7". The colons keep 1
        // followed by 20 from being confused with 12 followed by 0.
        return d + ":" + r + ":" + dep + ":" + sp + ":" + loc + ":" + enq + ":" + ben;
    }

    public static String s(Cursor c, String col) {
        // getColumnIndex returns -1 for a column the query does not have, so a missing column
        // yields null instead of an exception.
        int i = c.getColumnIndex(col);
        if (i < 0 || c.isNull(i)) return null;
        String v = c.getString(i);
        // Whitespace-only text also becomes null, and kept text is trimmed, so "  A " gives "A".
        return (v == null || v.trim().isEmpty()) ? null : v.trim();
    }
    public static int iv(Cursor c, String col) {
        int i = c.getColumnIndex(col);
        // NULL and missing columns both read as 0, so a value read through iv cannot be told apart
        // from a real 0.
        return (i < 0 || c.isNull(i)) ? 0 : c.getInt(i);
    }
    public static Integer ni(Cursor c, String col) {
        int i = c.getColumnIndex(col);
        // Nullable counterpart of iv, used where an empty answer must stay distinct from 0.
        return (i < 0 || c.isNull(i)) ? null : c.getInt(i);
    }
    private static Float readFloat(Cursor c, String col) {
        int i = c.getColumnIndex(col);
        // Applies the same missing-or-NULL rule as ni, for the case's file_order value.
        return (i < 0 || c.isNull(i)) ? null : c.getFloat(i);
    }
    private static SimpleDateFormat dateFormat() {
        // A new formatter is made on each call because SimpleDateFormat keeps internal state and
        // is not thread-safe; the text uses the device's default locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }
}
