/*
 * Writes a SQLite file laid out as the app's .csdb readers expect, so tests can import
 * beneficiaries without real survey data. The constructor recreates the file with every table in
 * TABLES plus a meta row holding DICTIONARY. row inserts arbitrary columns, beneficiaire chains
 * one row per table for a beneficiary, and close releases the file. Calls must come in that order:
 * constructor, then rows, then close before anything imports the file.
 */
package com.telbera.mapus_puasa.testutil;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Builds a CSPro .csdb file as CsdbValidator, CsdbRepository and CsdbDictionaryLoader read it:
 * a meta table holding the dictionary JSON, a cases table and one table per record, with the
 * columns those classes select.
 */
public final class CsdbFixture {

    /**
     * Each entry pairs a table name with its comma-separated columns. The constructor backquotes
     * every name because many contain hyphens, such as level-1-id. Columns get no declared type,
     * so values are stored as given.
     */
    private static final String[][] TABLES = {
            {"cases", "id,key,label,last_modified_revision,deleted,file_order,verified,partial_save_mode"},
            {"level-1", "level-1-id,case-id,district,region,departement,sous_prefecture,localite,"
                    + "code_enqueteur,code_beneficiaire"},
            {"info_enqueteur", "level-1-id,id,nom_district_b,nom_region_b,nom_departement_b,"
                    + "nom_sous_prefecture,nom_localite_b,code_enqueteur_b,nom_enqueteur_b,"
                    + "contact_enqueteur_b,role_b,description_role_b,date_debut,heure_debut"},
            {"infos_perso", "level-1-id,id_1,a1_nom_prenom,a2_sexe,a2_sexe_muette,a3_date_nais_ben,"
                    + "a4_nationalite,a4x_autre_nationalite,a5_contact,a7_statut_mat,a8_taille_men,"
                    + "a9_parcelle_prete,a9a_suivi_post_don,a9b_situation_menage,a9_appart_opa,"
                    + "a10_code_opa,a10_nom_opa_ope,a11_actif_opa_ope,a12a_code_culture,a12b_nom_culture,"
                    + "a13_niveau_etude,a13x_autre_niv,a14_nbre_exploitation,nbre_total_culture,"
                    + "a15_nbre_parcel,a16_conn_comm_trans,a16a_commercant,a16b_transformateur,a16z_aucun,"
                    + "a20_nom_pren_comm,a19a_contact_comm,a19b_loca_comm,a20_nom_prenom_trans,"
                    + "a21_contact_transfor,a22_localite_trans,a23_peri_util,a24_sem_util"},
            {"exploitation", "level-1-id,exploitation-id,occ,id_1_1,bo_num_ord_exploit,b0_id_exploitation,"
                    + "b1_type_exploitation,nom_exploitation,emplacement_exploit,b3_sup_totale,b3_unit_expl,"
                    + "b3x_conv_unit,b3xx_sup_mesur,b4_syst_culture,b5_tech_agri_utilisees,b6_prod_moyen,"
                    + "b7_unite_prod,b7x_autr_unit,b8_nombre_culture"},
            {"besoins_intr_equip", "level-1-id,occ,id_3,d0_num_bes_intr_equip,d0_id_exploitation,"
                    + "d0_emplacemnt_exploit,nom_exploitation_1,code_culture,nom_culture,d1_types_intrants,"
                    + "d1a_semences,d1b_engrais,d1c_produits_phytosanitaires,d1x_autre,d1xx_autre_preciser,"
                    + "d3_type_equipements,d3a_moto_pom,d3b_houe,d3c_pulverisateur,d3x_autre,d3xx_preciser_autre"},
            {"antecedents", "level-1-id,id_4,e1_aide_agricole,e1a_nom_progr,e3_annee,e2_type,e2a_intrants,"
                    + "e2b_equipements,e2c_formation,e2d_financement,e4_resultats,e4a_aug_rend,e4b_amel_tech,"
                    + "e4x_autre,e4x_autr_precisez"},
            {"autres_infos", "level-1-id,e1_connais_tech,utilisation_de_gps,drones,autre_a_preciser,aucun,"
                    + "e1x_autr_a_preciser,e1b_bonne_pratique,form_supl,commentaire"},
            {"fin_enquete", "level-1-id,x2,x3,statu_renseigne_b,x4"},
    };

    /** Dictionary with one id item (DISTRICT) and one record item (A2_SEXE), each with labelled codes. */
    public static final String DICTIONARY = "{\"name\":\"%s\",\"levels\":[{"
            + "\"ids\":{\"items\":[{\"name\":\"DISTRICT\",\"contentType\":\"numeric\",\"labels\":[{\"text\":\"District\"}],"
            + "\"valueSets\":[{\"values\":[{\"labels\":[{\"text\":\"Abidjan\"}],\"pairs\":[{\"value\":\"1\"}]}]}]}]},"
            + "\"records\":[{\"name\":\"INFOS_PERSO\",\"items\":[{\"name\":\"A2_SEXE\",\"labels\":[{\"text\":\"Sexe\"}],"
            + "\"valueSets\":[{\"values\":[{\"labels\":[{\"text\":\"Homme\"}],\"pairs\":[{\"value\":\"1\"}]},"
            + "{\"labels\":[{\"text\":\"Femme\"}],\"pairs\":[{\"value\":\"2\"}]}]}]}]}]}]}";

    public final File file;
    private final SQLiteDatabase db;

    /** Creates (or recreates) the file with all tables and a meta row naming dictName. */
    public CsdbFixture(File file, String dictName) {
        this.file = file;
        // Creating the parent folders and deleting any old file means a file left by an earlier
        // test is replaced, not added to.
        file.getParentFile().mkdirs();
        file.delete();
        db = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String[] t : TABLES) {
            // For {"cases", "id,key"} this builds CREATE TABLE `cases` (`id`,`key`).
            db.execSQL("CREATE TABLE `" + t[0] + "` (`" + t[1].replace(",", "`,`") + "`)");
        }
        db.execSQL("CREATE TABLE meta (dictionary TEXT)");
        // The dictionary name fills the single %s, and the JSON is bound as a parameter so its
        // quotes need no escaping.
        db.execSQL("INSERT INTO meta VALUES (?)", new Object[]{String.format(DICTIONARY, dictName)});
    }

    /** Inserts one row: pairs of column name and value. */
    public CsdbFixture row(String table, Object... kv) {
        StringBuilder cols = new StringBuilder(), qs = new StringBuilder();
        // kv must alternate name and value, so args gets half its length; an odd count fails when
        // kv[i + 1] is read.
        Object[] args = new Object[kv.length / 2];
        for (int i = 0; i < kv.length; i += 2) {
            // row("t", "a", 1, "b", 2) yields columns `a`,`b`, placeholders ?,? and args {1, 2}.
            cols.append(i == 0 ? "`" : ",`").append(kv[i]).append('`');
            qs.append(i == 0 ? "?" : ",?");
            args[i / 2] = kv[i + 1];
        }
        db.execSQL("INSERT INTO `" + table + "` (" + cols + ") VALUES (" + qs + ")", args);
        return this;
    }

    /**
     * One beneficiary n (case "C"+n, level-1-id n, code_beneficiaire n) with a row in every record:
     * one exploitation (occurrence 1, culture "Riz"), one besoin, antecedent, autres infos and fin
     * d'enquête. Odd n are in region "Lagunes", even n in "Savanes".
     */
    public CsdbFixture beneficiaire(int n, String nom) {
        // n = 1 gives Lagunes and n = 2 gives Savanes.
        String region = n % 2 == 1 ? "Lagunes" : "Savanes";
        // Every id derives from n so beneficiaries never collide: for n = 1 the case is C1 with
        // key K1 and questionnaire id Q1. The exploitation id is 11, which the besoin row repeats
        // in d0_id_exploitation to tie the two together. All beneficiaries share enumerator code 6
        // and département "Dept", which other tests rely on.
        return row("cases", "id", "C" + n, "key", "K" + n, "label", nom, "last_modified_revision", 1,
                "deleted", 0, "file_order", n, "verified", 0)
                .row("level-1", "level-1-id", n, "case-id", "C" + n, "district", 1, "region", 2,
                        "departement", 3, "sous_prefecture", 4, "localite", 5, "code_enqueteur", 6,
                        "code_beneficiaire", n)
                .row("info_enqueteur", "level-1-id", n, "id", "Q" + n, "nom_district_b", " Abidjan ",
                        "nom_region_b", region, "nom_departement_b", "Dept", "nom_sous_prefecture", "SP",
                        "nom_localite_b", "Loc", "code_enqueteur_b", 6, "nom_enqueteur_b", "Kouassi",
                        "date_debut", "01/03/2026", "heure_debut", "08:00")
                .row("infos_perso", "level-1-id", n, "id_1", "Q" + n, "a1_nom_prenom", nom, "a2_sexe", 2,
                        "a8_taille_men", 5)
                .row("exploitation", "level-1-id", n, "exploitation-id", n, "occ", 1, "id_1_1", "Q" + n,
                        "bo_num_ord_exploit", 1, "b0_id_exploitation", 10 + n, "nom_exploitation", "Champ " + n,
                        "b3_sup_totale", 2, "b3x_conv_unit", 10000)
                .row("besoins_intr_equip", "level-1-id", n, "occ", 1, "id_3", "Q" + n,
                        "d0_id_exploitation", 10 + n, "nom_culture", "Riz", "d1a_semences", 1)
                .row("antecedents", "level-1-id", n, "id_4", "Q" + n, "e1_aide_agricole", 2)
                .row("autres_infos", "level-1-id", n, "utilisation_de_gps", 1, "commentaire", "RAS")
                .row("fin_enquete", "level-1-id", n, "x2", 1, "x3", "09:30", "statu_renseigne_b", 1);
    }

    /** Closes the file and returns it. */
    public File close() {
        // Releases the handle so the importer can open the file itself.
        db.close();
        return file;
    }
}
