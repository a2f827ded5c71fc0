/*
 * Reads the JSON dictionary stored in the meta table of a CSDB SQLite file and turns it into
 * reference rows: one RefQuestion per item and one RefValeur per code pair of each value.
 * loadDictionary opens the file read-only and walks each level's ids items and each record's
 * items. It hands every item array to processItems, which renames tables through TABLE_MAP and
 * columns through COL_MAP, keeping the CSDB name when no entry exists. Both lists are then
 * inserted through the AppDatabase DAOs. The decode helpers later read those RefValeur rows back,
 * looking up a label by mapped column and code and falling back to the raw code.
 */
package com.telbera.mapus_puasa.data.repository;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telbera.mapus_puasa.data.AppDatabase;
import com.telbera.mapus_puasa.data.entity.RefQuestion;
import com.telbera.mapus_puasa.data.entity.RefValeur;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * CsdbDictionaryLoader
 * Charge le dictionnaire CSDB dans les références RefQuestion et RefValeur.
 * Approche générique : colonne_csdb (telle que dans le CSDB)
 * -> colonne_bd (nom BENEFICIAIRE_PUASA) resolu via COL_MAP.
 */
public class CsdbDictionaryLoader {

    private static final String TAG = "CsdbDict";

    // ── Table csdb -> table BENEFICIAIRE_PUASA ─────────────────────────────
    private static final Map<String, String> TABLE_MAP = new HashMap<String, String>() {{
        // Keys are lowercase: "level-1" is the fixed name used for ids items, and record names are
        // lowercased before lookup. Unmapped record names pass through unchanged as table_bd.
        put("level-1",           "niveau_1");
        put("info_enqueteur",    "info_enqueteur");
        put("infos_perso",       "infos_personnelles");
        put("exploitation",      "exploitation");
        put("besoins_intr_equip","besoins_intrants_equipements");
        put("antecedents",       "antecedents");
        put("autres_infos",      "autres_infos");
        put("fin_enquete",       "fin_enquete");
    }};

    // ── Colonne csdb (minuscules) -> colonne BENEFICIAIRE_PUASA ────────────
    // Couvre toutes les tables.
    private static final Map<String, String> COL_MAP = new HashMap<String, String>() {{
        // Niveau 1
        put("id",                    "id_questionnaire");
        // Several CSDB id items map to the same id_questionnaire column, so their RefValeur rows
        // all land under one colonne_bd and decode cannot tell them apart.
        put("id_1",                  "id_questionnaire");
        put("id_1_1",                "id_questionnaire");
        put("id_3",                  "id_questionnaire");
        put("id_4",                  "id_questionnaire");
        put("id_5",                  "id_questionnaire");
        // Keys must stay lowercase because processItems lowercases each item name before lookup; a
        // key containing capitals would never match. Several targets here drop the _b suffix of
        // the CSDB name.
        put("nom_district_b",               "nom_district");
        put("nom_region_b",                   "nom_region");
        put("nom_departement_b",                       "nom_departement");
        put("nom_sous_prefecture",             "nom_sous_prefecture");
        put("nom_localite_b",             "nom_localite");
        put("code_enqueteur_b",            "code_enqueteur");
        put("nom_enqueteur_b",            "nom_enqueteur");
        put("contact_enqueteur_b",       "contact_enqueteur");
        put("role_b",                    "role");
        put("description_role_b",        "description_role");
        // Info Personnelles
        put("a1_nom_prenom",             "nom_prenom");
        put("a2_sexe",                   "sexe");
        // The hidden sex item gets its own target, sexe_libelle, separate from sexe, so codes and
        // labels for the two items are stored under different columns.
        put("a2_sexe_muette",            "sexe_libelle");
        put("a3_date_nais_ben",         "annee_naissance");
        put("a4_nationalite",            "nationalite");
        put("a4x_autre_nationalite",     "autre_nationalite");
        put("a5_contact",                "contact");
        put("a7_statut_mat",             "statut_matrimonial");
        put("a8_taille_men",             "taille_menage");
        put("a9_parcelle_prete",         "parcelle_pretee");
        put("a9a_suivi_post_don",        "suivi_post_don");
        put("a9b_situation_menage",      "situation_menage");
        // Appartenance OPA
        put("a9_appart_opa",             "appartient_opa");
        put("a10_code_opa",              "code_opa");
        put("a10_nom_opa_ope",           "nom_opa_ope");
        put("a11_actif_opa_ope",         "actif_opa");
        // Produits
        put("a12a_code_culture",         "code_culture_principale");
        put("a12b_nom_culture",          "nom_culture_principale");
        // Etudes
        put("a13_niveau_etude",          "niveau_etude");
        put("a13x_autre_niv",            "autre_niveau_etude");
        // Commercants
        put("a14_nbre_exploitation",     "nbre_exploitations");
        put("nbre_total_culture",        "nbre_total_cultures");
        put("a15_nbre_parcel",           "nbre_parcelles");
        put("a16_conn_comm_trans",       "connait_comm_trans");
        put("a16a_commercant",           "a_commercant");
        put("a16b_transformateur",       "a_transformateur");
        put("a16z_aucun",                "aucun_reseau");
        put("a20_nom_pren_comm",         "nom_commercant");
        put("a19a_contact_comm",         "contact_commercant");
        put("a19b_loca_comm",            "localite_commercant");
        put("a20_nom_prenom_trans",      "nom_transformateur");
        put("a21_contact_transfor",      "contact_transformateur");
        put("a22_localite_trans",        "localite_transformateur");
        put("a23_peri_util",             "periode_utilisation");
        put("a24_sem_util",              "semaine_utilisation");
        // Exploitation
        put("bo_num_ord_exploit",         "num_ordre");
        put("b0_id_exploitation",        "id_exploitation");
        put("b1_type_exploitation",      "type_exploitation");
        put("nom_exploitation",          "nom_exploitation");
        put("emplacement_exploit",       "emplacement");
        put("b3_sup_totale",             "superficie_totale");
        put("b3_unit_expl",              "unite_superficie");
        put("b3x_conv_unit",             "conv_unite");
        put("b3xx_sup_mesur",            "superficie_mesuree");
        put("b4_syst_culture",           "systeme_culture");
        put("b5_tech_agri_utilisees",    "tech_agricole");
        put("b6_prod_moyen",             "production_moyenne");
        put("b7_unite_prod",             "unite_production");
        put("b7x_autr_unit",             "autre_unite_prod");
        put("b8_nombre_culture",         "nombre_cultures");
        // Besoins intrants/equipements
        put("d0_num_bes_intr_equip",     "num_besoin");
        put("d0_id_exploitation",        "id_exploitation_ref");
        put("d0_emplacemnt_exploit",     "emplacement_exploit");
        // nom_exploitation_1 folds into nom_exploitation, the same target as the exploitation
        // record's item, so both share one colonne_bd.
        put("nom_exploitation_1",        "nom_exploitation");
        put("code_culture",              "code_culture");
        put("nom_culture",               "nom_culture");
        put("d1_types_intrants",         "types_intrants");
        put("d1a_semences",              "semences");
        put("d1b_engrais",               "engrais");
        put("d1c_produits_phytosanitaires","produits_phytosanitaires");
        put("d1x_autre",                 "autre_intrant");
        put("d1xx_autre_preciser",       "autre_intrant_preciser");
        put("d3_type_equipements",       "types_equipements");
        put("d3a_moto_pom",              "moto_pompe");
        put("d3b_houe",                  "houe");
        put("d3c_pulverisateur",         "pulverisateur");
        put("d3x_autre",                 "autre_equipement");
        put("d3xx_preciser_autre",       "autre_equipement_preciser");
        // Antecedents agricoles
        put("e1_aide_agricole",          "aide_agricole_recue");
        put("e1a_nom_progr",             "nom_programme");
        put("e3_annee",                  "annee");
        put("e2_type",                   "type_aide");
        put("e2a_intrants",              "type_intrants");
        put("e2b_equipements",           "type_equipements");
        put("e2c_formation",             "type_formation");
        put("e2d_financement",           "type_financement");
        put("e4_resultats",              "resultats");
        put("e4a_aug_rend",              "augmentation_rendement");
        put("e4b_amel_tech",             "amelioration_technique");
        put("e4x_autre",                 "autre_resultat");
        put("e4x_autr_precisez",         "autre_resultat_preciser");
        // Autres infos
        put("e1_connais_tech",           "connais_tech");
        put("utilisation_de_gps",        "utilisation_gps");
        put("drones",                    "drones");
        put("autre_a_preciser",          "autre_tech");
        put("aucun",                     "aucune_tech");
        put("e1x_autr_a_preciser",       "autre_tech_preciser");
        put("e1b_bonne_pratique",        "bonne_pratique");
        put("form_supl",                 "formation_supplementaire");
        put("commentaire",               "commentaire");
        // x2, x3 and x4 are mapped to end-of-survey columns by name alone; any CSDB item missing
        // from this map keeps its own lowercased name as colonne_bd.
        put("x2",                        "duree_enquete");
        put("x3",                        "heure_fin");
        put("statu_renseigne_b",         "statut_renseigne");
        put("x4",                        "observations");
    }};

    // =========================================================================
    // POINT D'ENTREE : parse le champ dictionary du meta CSDB
    // Retourne le nombre de valeurs encodees inserees.
    // =========================================================================
    public static int loadDictionary(File csdb, AppDatabase db) {
        // Any existing RefValeur row makes the call return 0 without opening the file, so a second
        // CSDB's dictionary is never merged in. A dictionary with no value sets leaves the count
        // at 0, so a later call would parse it again and call insertAll again.
        if (db.refValeurDao().count() > 0) {
            Log.d(TAG, "Dictionnaire déjà chargé, skip.");
            return 0;
        }
        // NO_LOCALIZED_COLLATORS skips the locale collator setup, which otherwise expects an
        // android_metadata table that a CSDB file need not have. This open sits outside the try,
        // so a failure to open propagates to the caller instead of returning 0.
        SQLiteDatabase sq = SQLiteDatabase.openDatabase(csdb.getAbsolutePath(), null,
                SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        try {
            Cursor cm = sq.rawQuery("SELECT dictionary FROM meta LIMIT 1", null);
            // An empty meta table yields 0 with nothing inserted; the cursor is closed on both
            // branches.
            if (!cm.moveToFirst()) { cm.close(); return 0; }
            String json = cm.getString(0);
            cm.close();

            List<RefValeur>    valeurs  = new ArrayList<>();
            List<RefQuestion>  questions = new ArrayList<>();

            // The dictionary must be an object holding a "levels" array; a missing key throws
            // JSONException, which is caught below and returns 0.
            JSONArray levels = new JSONObject(json).getJSONArray("levels");
            for (int li = 0; li < levels.length(); li++) {
                JSONObject level = levels.getJSONObject(li);

                // Niveau 1 : items dans level.ids.items
                if (level.has("ids")) {
                    JSONObject ids = level.getJSONObject("ids");
                    // Ids items are always tagged "level-1", whatever the level's own name, so if
                    // there are several levels all their ids items share that table name.
                    if (ids.has("items"))
                        processItems(ids.getJSONArray("items"),
                                "level-1", questions, valeurs);
                }

                // Niveaux enfants : records.items
                if (level.has("records")) {
                    JSONArray records = level.getJSONArray("records");
                    for (int ri = 0; ri < records.length(); ri++) {
                        JSONObject rec = records.getJSONObject(ri);
                        // The record name is lowercased so it can match TABLE_MAP, e.g.
                        // "INFOS_PERSO" becomes "infos_perso" and then infos_personnelles. A
                        // record without "name" throws and aborts the whole load.
                        String recName = rec.getString("name").toLowerCase();
                        if (rec.has("items"))
                            processItems(rec.getJSONArray("items"),
                                    recName, questions, valeurs);
                    }
                }
            }

            // Inserts run only after the whole JSON has been parsed, so a parse error leaves both
            // tables untouched. The returned count is the number of values, not questions.
            db.refQuestionDao().insertAll(questions);
            db.refValeurDao().insertAll(valeurs);

            Log.i(TAG, "Dict chargé : " + questions.size() + " questions, "
                    + valeurs.size() + " valeurs");
            return valeurs.size();

        } catch (Exception e) {
            // Errors return 0, the same value as the already-loaded skip and the empty-meta case,
            // so callers cannot tell these outcomes apart from the result.
            Log.e(TAG, "loadDictionary error", e);
            return 0;
        } finally {
            // Runs on every path after opening, including the early return when meta is empty.
            sq.close();
        }
    }

    // =========================================================================
    // Traite un tableau de items
    // =========================================================================
    private static void processItems(JSONArray items, String tablecsdb,
                                     List<RefQuestion> questions,
                                     List<RefValeur> valeurs) throws Exception {
        // Mapping is resolved once per array, since every item in it belongs to the same CSDB
        // table.
        String tableBd = TABLE_MAP.getOrDefault(tablecsdb, tablecsdb);

        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);

            // The name is lowercased before the COL_MAP lookup, e.g. "A2_SEXE" becomes "a2_sexe"
            // and then "sexe"; an unlisted name such as "z9" stays "z9" in both columns.
            String colCsdb = item.getString("name").toLowerCase();
            String colBd   = COL_MAP.getOrDefault(colCsdb, colCsdb);
            // Items without a contentType are recorded as "alpha".
            String ctype   = item.optString("contentType", "alpha");

            // Libelle question
            String libelle = "";
            // Only the first label's text is kept; a missing or empty labels array leaves the
            // question label empty.
            if (item.has("labels")) {
                JSONArray labs = item.getJSONArray("labels");
                if (labs.length() > 0)
                    libelle = labs.getJSONObject(0).optString("text", "");
            }

            // ref_question
            RefQuestion q = new RefQuestion();
            q.colonne_csdb      = colCsdb;
            q.colonne_bd        = colBd;
            q.table_csdb        = tablecsdb;
            q.table_bd          = tableBd;
            q.libelle_question  = libelle;
            q.type_contenu      = ctype;
            // A question row is added for every item, even one with no value sets.
            questions.add(q);

            // ref_valeur
            if (!item.has("valueSets")) continue;
            // Each value set is read in turn, and value sets without a "values" array are skipped.
            JSONArray vsets = item.getJSONArray("valueSets");
            for (int vi = 0; vi < vsets.length(); vi++) {
                JSONObject vs = vsets.getJSONObject(vi);
                if (!vs.has("values")) continue;
                JSONArray vals = vs.getJSONArray("values");
                for (int vvi = 0; vvi < vals.length(); vvi++) {
                    JSONObject val = vals.getJSONObject(vvi);
                    String vlib = "";
                    // Every pair of a value shares that value's first label; a value without
                    // labels still produces rows, with an empty label.
                    if (val.has("labels")) {
                        JSONArray vlabs = val.getJSONArray("labels");
                        if (vlabs.length() > 0)
                            vlib = vlabs.getJSONObject(0).optString("text", "");
                    }
                    // Rows come from pairs only, so a labelled value with no pairs adds nothing. A
                    // value with label "Oui" and pairs "1" and "01" yields two rows with codes "1"
                    // and "01", both labelled "Oui".
                    if (val.has("pairs")) {
                        JSONArray pairs = val.getJSONArray("pairs");
                        for (int pi = 0; pi < pairs.length(); pi++) {
                            // A pair without "value" is stored with code "".
                            String code = pairs.getJSONObject(pi).optString("value", "");
                            valeurs.add(new RefValeur(colCsdb, colBd, code, vlib));
                        }
                    }
                }
            }
        }
    }

    // =========================================================================
    // HELPERS DE DECODAGE
    // =========================================================================
    public static String decode(AppDatabase db, String colonne_bd, Integer code) {
        // Null shows as an em dash. Otherwise the code is looked up by its decimal text, so a
        // stored code with leading zeros such as "01" is not matched by 1, and an unmatched code
        // is returned as plain digits.
        if (code == null) return "—";
        String lib = db.refValeurDao().getLibelle(colonne_bd, String.valueOf(code));
        return lib != null ? lib : String.valueOf(code);
    }

    public static String decode(AppDatabase db, String colonne_bd, String code) {
        // Null or empty shows as an em dash. The lookup uses the trimmed code but the fallback
        // returns the untrimmed input, e.g. " 3 " looks up "3" and, if no label is found, returns
        // " 3 ".
        if (code == null || code.isEmpty()) return "—";
        String lib = db.refValeurDao().getLibelle(colonne_bd, code.trim());
        return lib != null ? lib : code;
    }
}
