/*
 * Restores a JSON backup bundle into the local database and returns how many records were written.
 * restoreFromJson runs restaurerTout inside one transaction. restaurerTout passes each top-level
 * array, in a fixed order, to a per-table method. Each method turns the array's elements into
 * entities, logs and skips any element that fails to parse, and then writes the rest through the
 * table's DAO. Cas and exploitations are first compared with the local rows. The exploitations
 * step fills the shared exploitationsConfiees set, and the markers step later reads that set to
 * decide which markers to replace.
 */
package com.telbera.mapus_puasa.data.repository;

import android.content.Context;
import android.util.Log;

import com.telbera.mapus_puasa.data.AppDatabase;
import com.telbera.mapus_puasa.data.entity.Antecedents;
import com.telbera.mapus_puasa.data.entity.AutresInfos;
import com.telbera.mapus_puasa.data.entity.BesoinsIntrantsEquipements;
import com.telbera.mapus_puasa.data.entity.Cas;
import com.telbera.mapus_puasa.data.entity.Exploitation;
import com.telbera.mapus_puasa.data.entity.ExploitationMarker;
import com.telbera.mapus_puasa.data.entity.FinEnquete;
import com.telbera.mapus_puasa.data.entity.InfoEnqueteur;
import com.telbera.mapus_puasa.data.entity.InfosPersonnelles;
import com.telbera.mapus_puasa.data.entity.Niveau1;
import com.telbera.mapus_puasa.utils.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class RestoreRepository {

    private static final String TAG = "RestoreRepository";
    private final AppDatabase db;

    // IDs des exploitations insérées ou mises à jour lors de la restauration en cours.
    // Utilisé pour filtrer les markers : on ne réinsère les markers que pour ces exploitations.
    private final Set<Integer> exploitationsConfiees = new HashSet<>();

    /**
     * The constructor only fetches the database handle. One instance can run several restores,
     * because restaurerTout clears exploitationsConfiees at the start of each call.
     */
    public RestoreRepository(Context ctx) { db = AppDatabase.getInstance(ctx); }

    /**
     * Insère toutes les données d'un bundle JSON dans la base locale.
     * Exécuté dans une transaction unique via runInTransaction().
     * @return nombre total d'enregistrements restaurés
     */
    public int restoreFromJson(JSONObject root) throws Exception {
        // The lambda's int result is what runInTransaction returns. With Room, an exception that
        // escapes restaurerTout ends the transaction without committing, so tables written earlier
        // in the call are undone. Per-element parse errors are caught inside each method and never
        // reach here; only failures from DAO calls or the local reads do.
        return db.runInTransaction(() -> restaurerTout(root));
    }

    private int restaurerTout(JSONObject root) {
        int total = 0;
        // The set is an instance field that outlives a call, so it must be emptied first. Stale
        // ids from an earlier restore would let restoreMarkers replace markers of exploitations
        // this bundle did not accept.
        exploitationsConfiees.clear();

        // optJSONArray yields null when a key is absent or is not an array. Every restore method
        // returns 0 for null, so a bundle may omit any table, and each method's count is added to
        // the total.
        total += restoreCas(root.optJSONArray("cas"));
        total += restoreNiveau1(root.optJSONArray("niveau_1"));
        total += restoreInfoEnqueteur(root.optJSONArray("info_enqueteur"));
        total += restoreInfosPersonnelles(root.optJSONArray("infos_personnelles"));
        // This must run before restoreMarkers. It fills exploitationsConfiees, which is the only
        // filter restoreMarkers applies. If the order were swapped, the set would still be empty
        // and every marker would be dropped.
        total += restoreExploitations(root.optJSONArray("exploitations"));
        total += restoreMarkers(root.optJSONArray("exploitation_markers"));
        total += restoreBesoins(root.optJSONArray("besoins"));
        total += restoreAntecedents(root.optJSONArray("antecedents"));
        total += restoreAutresInfos(root.optJSONArray("autres_infos"));
        total += restoreFinEnquete(root.optJSONArray("fin_enquete"));

        Log.i(TAG, "restoreFromJson — " + total + " enregistrements");
        return total;
    }

    // ── Table cas ──────────────────────────────────────────────────────────────

    private int restoreCas(JSONArray arr) {
        // Local rows are loaded once into a map keyed by cas_id, so each incoming row is
        // classified against the table's state before this call. Two bundle entries with the same
        // new cas_id therefore both land in newList.
        if (arr == null) return 0;
        Map<String, Cas> existing = new HashMap<>();
        for (Cas c : db.casDao().getAll()) existing.put(c.cas_id, c);

        List<Cas> newList = new ArrayList<>(), updList = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            try {
                // Any exception for one element is logged with its index, and that element alone
                // is skipped and not counted. Examples are an entry that is not an object, or a
                // ClassCastException from oi/of when a numeric field holds a string.
                JSONObject o = arr.getJSONObject(i);
                Cas c = new Cas();
                c.cas_id           = str(o, "cas_id");
                c.cle              = str(o, "cle");
                c.libelle          = str(o, "libelle");
                c.dernier_rev      = oi(o, "dernier_rev");
                // Unlike oi, optInt converts a numeric string such as "1" and falls back to 0 when
                // the key is missing or unparseable, so these flags are never null.
                c.supprime         = o.optInt("supprime", 0);
                c.ordre_fichier    = of(o, "ordre_fichier");
                c.verifie          = o.optInt("verifie", 0);
                c.partial_save_mode = str(o, "partial_save_mode");
                // A bundle row with a known cas_id replaces the local row whole, with no
                // field-by-field comparison. Local Cas rows absent from the bundle are left
                // untouched.
                if (existing.containsKey(c.cas_id)) updList.add(c); else newList.add(c);
            } catch (Exception e) { Log.w(TAG, "cas[" + i + "]", e); }
        }
        if (!newList.isEmpty()) db.casDao().insertAll(newList);
        if (!updList.isEmpty()) db.casDao().updateAll(updList);
        // The count is inserted plus updated rows, i.e. every element that parsed.
        return newList.size() + updList.size();
    }

    // ── Table niveau_1 ─────────────────────────────────────────────────────────

    private int restoreNiveau1(JSONArray arr) {
        if (arr == null) return 0;
        // Local niveau_1 rows are not looked up here. Every parsed element goes to insertAll, so
        // what happens to an id that already exists locally is decided by that DAO method.
        List<Niveau1> list = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            try {
                JSONObject o = arr.getJSONObject(i);
                Niveau1 n = new Niveau1();
                // A missing id becomes 0 rather than null.
                n.niveau_1_id     = o.optInt("niveau_1_id", 0);
                n.cas_id          = str(o, "cas_id");
                n.district        = oi(o, "district");
                n.region          = oi(o, "region");
                n.departement     = oi(o, "departement");
                n.sous_prefecture = oi(o, "sous_prefecture");
                n.localite        = oi(o, "localite");
                n.code_enqueteur  = oi(o, "code_enqueteur");
                n.code_beneficiaire = oi(o, "code_beneficiaire");
                list.add(n);
            } catch (Exception e) { Log.w(TAG, "niveau_1[" + i + "]", e); }
        }
        // insertAll is called even when the list is empty, unlike the cas and exploitation paths,
        // which guard with isEmpty.
        db.niveau1Dao().insertAll(list);
        return list.size();
    }

    // ── Table info_enqueteur ──────────────────────────────────────────────────

    private int restoreInfoEnqueteur(JSONArray arr) {
        if (arr == null) return 0;
        // Every parsed row is handed to upsertAll with no comparison against local data. The count
        // returned is the number of parsed elements, not the number of rows that actually changed.
        List<InfoEnqueteur> list = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            try {
                JSONObject o = arr.getJSONObject(i);
                InfoEnqueteur ie = new InfoEnqueteur();
                ie.info_enqueteur_id   = o.optInt("info_enqueteur_id", 0);
                ie.niveau_1_id         = o.optInt("niveau_1_id", 0);
                ie.id_questionnaire    = str(o, "id_questionnaire");
                ie.nom_district        = str(o, "nom_district");
                ie.nom_region          = str(o, "nom_region");
                ie.nom_departement     = str(o, "nom_departement");
                ie.nom_sous_prefecture = str(o, "nom_sous_prefecture");
                ie.nom_localite        = str(o, "nom_localite");
                ie.code_enqueteur      = oi(o, "code_enqueteur");
                ie.nom_enqueteur       = str(o, "nom_enqueteur");
                ie.contact_enqueteur   = str(o, "contact_enqueteur");
                ie.role                = oi(o, "role");
                ie.description_role    = str(o, "description_role");
                ie.date_debut          = str(o, "date_debut");
                ie.heure_debut         = str(o, "heure_debut");
                list.add(ie);
            } catch (Exception e) { Log.w(TAG, "info_enqueteur[" + i + "]", e); }
        }
        db.infoEnqueteurDao().upsertAll(list);
        return list.size();
    }

    // ── Table infos_personnelles ──────────────────────────────────────────────

    private int restoreInfosPersonnelles(JSONArray arr) {
        if (arr == null) return 0;
        // Same parse-then-upsert pattern as info_enqueteur. Fields read with oi become null when
        // absent or JSON null, while the two ids default to 0.
        List<InfosPersonnelles> list = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            try {
                JSONObject o = arr.getJSONObject(i);
                InfosPersonnelles ip = new InfosPersonnelles();
                ip.infos_perso_id          = o.optInt("infos_perso_id", 0);
                ip.niveau_1_id             = o.optInt("niveau_1_id", 0);
                ip.id_questionnaire        = str(o, "id_questionnaire");
                ip.nom_prenom              = str(o, "nom_prenom");
                ip.sexe                    = oi(o, "sexe");
                ip.sexe_libelle            = str(o, "sexe_libelle");
                ip.annee_naissance         = oi(o, "annee_naissance");
                ip.nationalite             = oi(o, "nationalite");
                ip.autre_nationalite       = str(o, "autre_nationalite");
                ip.contact                 = str(o, "contact");
                ip.statut_matrimonial      = oi(o, "statut_matrimonial");
                ip.taille_menage           = oi(o, "taille_menage");
                ip.parcelle_pretee         = oi(o, "parcelle_pretee");
                ip.suivi_post_don          = oi(o, "suivi_post_don");
                ip.situation_menage        = oi(o, "situation_menage");
                ip.appartient_opa          = oi(o, "appartient_opa");
                ip.code_opa                = oi(o, "code_opa");
                ip.nom_opa_ope             = str(o, "nom_opa_ope");
                ip.actif_opa               = oi(o, "actif_opa");
                ip.code_culture_principale = oi(o, "code_culture_principale");
                ip.nom_culture_principale  = str(o, "nom_culture_principale");
                ip.niveau_etude            = oi(o, "niveau_etude");
                ip.autre_niveau_etude      = str(o, "autre_niveau_etude");
                ip.nbre_exploitations      = oi(o, "nbre_exploitations");
                ip.nbre_total_cultures     = oi(o, "nbre_total_cultures");
                ip.nbre_parcelles          = oi(o, "nbre_parcelles");
                // This is read as text through str, so a numeric JSON value is stored as its
                // decimal form; for example 1 becomes "1" and 1.5 becomes "1.5".
                ip.connait_comm_trans      = str(o, "connait_comm_trans");
                ip.a_commercant            = oi(o, "a_commercant");
                ip.a_transformateur        = oi(o, "a_transformateur");
                ip.aucun_reseau            = oi(o, "aucun_reseau");
                ip.nom_commercant          = str(o, "nom_commercant");
                ip.contact_commercant      = str(o, "contact_commercant");
                ip.localite_commercant     = str(o, "localite_commercant");
                ip.nom_transformateur      = str(o, "nom_transformateur");
                ip.contact_transformateur  = str(o, "contact_transformateur");
                ip.localite_transformateur = str(o, "localite_transformateur");
                ip.periode_utilisation     = oi(o, "periode_utilisation");
                ip.semaine_utilisation     = oi(o, "semaine_utilisation");
                list.add(ip);
            } catch (Exception e) { Log.w(TAG, "infos_personnelles[" + i + "]", e); }
        }
        db.infosPersonnellesDao().upsertAll(list);
        return list.size();
    }

    // ── Table exploitations ───────────────────────────────────────────────────
    // Résolution de conflit :
    //   - Nouveau (absent localement) → insert + ajouter à exploitationsConfiees
    //   - Existant & statut_delimitation=0 (pas encore mesuré) → update + ajouter
    //   - Existant & statut_delimitation≠0 (déjà saisi) → conserver le local

    private int restoreExploitations(JSONArray arr) {
        if (arr == null) return 0;
        // existingIds decides between insert and update. statutLocal supplies the local
        // statut_delimitation that decides whether an update is allowed. Both come from separate
        // reads of the same table inside this transaction.
        Set<Integer> existingIds = new HashSet<>(db.exploitationDao().getAllIds());
        // statut_delimitation de chaque exploitation locale existante
        Map<Integer, Integer> statutLocal = new HashMap<>();
        for (Exploitation loc : db.exploitationDao().getAll()) {
            statutLocal.put(loc.exploitation_id, loc.statut_delimitation);
        }

        List<Exploitation> newList = new ArrayList<>(), updList = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            try {
                JSONObject o = arr.getJSONObject(i);
                Exploitation e = new Exploitation();
                e.exploitation_id     = o.optInt("exploitation_id", 0);
                e.niveau_1_id         = o.optInt("niveau_1_id", 0);
                // occurrence defaults to 1, not 0, when the key is missing; the besoins step does
                // the same.
                e.occurrence          = o.optInt("occurrence", 1);
                e.id_questionnaire    = str(o, "id_questionnaire");
                e.num_ordre           = oi(o, "num_ordre");
                e.id_exploitation     = oi(o, "id_exploitation");
                e.type_exploitation   = oi(o, "type_exploitation");
                e.nom_exploitation    = str(o, "nom_exploitation");
                e.emplacement         = str(o, "emplacement");
                e.superficie_totale   = oi(o, "superficie_totale");
                e.unite_superficie    = oi(o, "unite_superficie");
                e.conv_unite          = oi(o, "conv_unite");
                e.superficie_mesuree  = oi(o, "superficie_mesuree");
                e.systeme_culture     = oi(o, "systeme_culture");
                e.tech_agricole       = oi(o, "tech_agricole");
                e.production_moyenne  = oi(o, "production_moyenne");
                e.unite_production    = oi(o, "unite_production");
                e.autre_unite_prod    = str(o, "autre_unite_prod");
                e.nombre_cultures     = oi(o, "nombre_cultures");
                e.nom_culture         = str(o, "nom_culture");
                // optDouble returns 0 for a missing or unparseable value, so a bundle without GPS
                // measures stores area and perimeter as 0.
                e.superficie_gps      = o.optDouble("superficie_gps", 0);
                e.perimetre_mesuree   = o.optDouble("perimetre_mesuree", 0);
                e.couple1             = o.optInt("couple1", 0);
                e.couple2             = o.optInt("couple2", 0);
                e.statut_delimitation = o.optInt("statut_delimitation", 0);
                e.date_mesure_gps     = str(o, "date_mesure_gps");
                e.date_synchro        = str(o, "date_synchro");
                e.created_at          = str(o, "created_at");
                e.updated_at          = str(o, "updated_at");

                // Example: the bundle holds ids 5, 6 and 7, and locally 5 has STATUS_NEW while 6
                // has another status. Then 5 is updated, 6 is skipped, 7 is inserted, the method
                // returns 2, and exploitationsConfiees becomes {5, 7}.
                if (existingIds.contains(e.exploitation_id)) {
                    // Remplacement seulement si la version locale n'a jamais été mesurée
                    // (statut_delimitation = 0) ; sinon le local est conservé.
                    Integer st = statutLocal.get(e.exploitation_id);
                    // st is null only if an id returned by getAllIds had no row in getAll. In that
                    // case the incoming row is dropped just like a measured one. The comparison
                    // unboxes st after the null check.
                    if (st != null && st == AppConstants.STATUS_NEW) {
                        updList.add(e);
                        // Recording the id is what allows restoreMarkers to replace this
                        // exploitation's markers. Skipped exploitations are never recorded, so
                        // their local markers survive.
                        exploitationsConfiees.add(e.exploitation_id);
                    }
                } else {
                    newList.add(e);
                    exploitationsConfiees.add(e.exploitation_id);
                }
            } catch (Exception ex) { Log.w(TAG, "exploitation[" + i + "]", ex); }
        }
        // Skipped rows are neither written nor counted, so the total can be smaller than the array
        // length.
        if (!newList.isEmpty()) db.exploitationDao().insertAll(newList);
        if (!updList.isEmpty()) db.exploitationDao().updateAll(updList);
        return newList.size() + updList.size();
    }

    // ── Table exploitation_markers ────────────────────────────────────────────

    private int restoreMarkers(JSONArray arr) {
        if (arr == null) return 0;
        // Every element is parsed first and filtering happens afterwards. A skipped element is
        // therefore never counted, whether it failed to parse or was filtered out.
        List<ExploitationMarker> list = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            try {
                JSONObject o = arr.getJSONObject(i);
                ExploitationMarker m = new ExploitationMarker();
                // marker_id is read as a long, unlike every other id in this class, which is read
                // as an int.
                m.marker_id       = o.optLong("marker_id", 0);
                m.exploitation_id = o.optInt("exploitation_id", 0);
                m.ordre_marker    = o.optInt("ordre_marker", 0);
                m.latitude        = o.optDouble("latitude", 0.0);
                m.longitude       = o.optDouble("longitude", 0.0);
                // The precision is read as a double and narrowed to float for the entity.
                m.precision_gps   = (float) o.optDouble("precision_gps", 0.0);
                m.source          = str(o, "source");
                m.statut_sync     = o.optInt("statut_sync", 0);
                m.date_creation   = str(o, "date_creation");
                list.add(m);
            } catch (Exception e) { Log.w(TAG, "marker[" + i + "]", e); }
        }
        // On ne garde que les markers des exploitations qu'on a confiées à cette restauration.
        // Les markers des exploitations gardées localement sont ignorés — ils restent intacts.
        // Par exploitation : DELETE par exploitation + INSERT.
        Map<Integer, List<ExploitationMarker>> parExploitation = new HashMap<>();
        for (ExploitationMarker m : list) {
            // Markers are dropped here if their exploitation was kept locally or is absent from
            // this bundle. Example: markers m1 and m2 for 5 and m3 for 6, with the set {5, 7},
            // give the grouping {5: [m1, m2]}, and m3 is ignored.
            if (!exploitationsConfiees.contains(m.exploitation_id)) continue;
            parExploitation.computeIfAbsent(m.exploitation_id, k -> new ArrayList<>()).add(m);
        }
        int n = 0;
        for (Map.Entry<Integer, List<ExploitationMarker>> en : parExploitation.entrySet()) {
            // Deleting before inserting leaves the exploitation with exactly the bundle's markers.
            // An accepted exploitation with no markers in the bundle forms no group, so its
            // existing local markers are not deleted.
            db.exploitationMarkerDao().deleteByExploit(en.getKey());
            db.exploitationMarkerDao().insertAll(en.getValue());
            // Only inserted markers are counted; in the example above, n ends at 2.
            n += en.getValue().size();
        }
        return n;
    }

    // ── Table besoins_intrants_equipements ────────────────────────────────────

    private int restoreBesoins(JSONArray arr) {
        if (arr == null) return 0;
        // Parsed rows go to upsertAll with no comparison against local data, and the count is the
        // number of parsed elements.
        List<BesoinsIntrantsEquipements> list = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            try {
                JSONObject o = arr.getJSONObject(i);
                BesoinsIntrantsEquipements b = new BesoinsIntrantsEquipements();
                b.besoin_id                    = o.optInt("besoin_id", 0);
                b.niveau_1_id                  = o.optInt("niveau_1_id", 0);
                b.occurrence                   = o.optInt("occurrence", 1);
                b.id_questionnaire             = str(o, "id_questionnaire");
                b.num_besoin                   = oi(o, "num_besoin");
                b.id_exploitation_ref          = oi(o, "id_exploitation_ref");
                b.emplacement_exploit          = str(o, "emplacement_exploit");
                b.nom_exploitation             = str(o, "nom_exploitation");
                b.code_culture                 = oi(o, "code_culture");
                b.nom_culture                  = str(o, "nom_culture");
                // The summary fields types_intrants and types_equipements are read as text, while
                // each individual intrant and equipment flag is read as an Integer.
                b.types_intrants               = str(o, "types_intrants");
                b.semences                     = oi(o, "semences");
                b.engrais                      = oi(o, "engrais");
                b.produits_phytosanitaires     = oi(o, "produits_phytosanitaires");
                b.autre_intrant                = oi(o, "autre_intrant");
                b.autre_intrant_preciser       = str(o, "autre_intrant_preciser");
                b.types_equipements            = str(o, "types_equipements");
                b.moto_pompe                   = oi(o, "moto_pompe");
                b.houe                         = oi(o, "houe");
                b.pulverisateur                = oi(o, "pulverisateur");
                b.autre_equipement             = oi(o, "autre_equipement");
                b.autre_equipement_preciser    = str(o, "autre_equipement_preciser");
                list.add(b);
            } catch (Exception e) { Log.w(TAG, "besoin[" + i + "]", e); }
        }
        db.besoinsDao().upsertAll(list);
        return list.size();
    }

    // ── Table antecedents ─────────────────────────────────────────────────────

    private int restoreAntecedents(JSONArray arr) {
        if (arr == null) return 0;
        // Same parse-then-upsert pattern. No cross-check is made against exploitations or niveau_1
        // rows restored earlier.
        List<Antecedents> list = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            try {
                JSONObject o = arr.getJSONObject(i);
                Antecedents a = new Antecedents();
                a.antecedent_id              = o.optInt("antecedent_id", 0);
                a.niveau_1_id                = o.optInt("niveau_1_id", 0);
                a.id_questionnaire           = str(o, "id_questionnaire");
                a.aide_agricole_recue        = oi(o, "aide_agricole_recue");
                a.nom_programme              = str(o, "nom_programme");
                // annee passes through oi, so a fractional JSON number is truncated by intValue;
                // for example 2019.8 becomes 2019.
                a.annee                      = oi(o, "annee");
                a.type_aide                  = str(o, "type_aide");
                a.type_intrants              = oi(o, "type_intrants");
                a.type_equipements           = oi(o, "type_equipements");
                a.type_formation             = oi(o, "type_formation");
                a.type_financement           = oi(o, "type_financement");
                a.resultats                  = str(o, "resultats");
                a.augmentation_rendement     = oi(o, "augmentation_rendement");
                a.amelioration_technique     = oi(o, "amelioration_technique");
                a.autre_resultat             = oi(o, "autre_resultat");
                a.autre_resultat_preciser    = str(o, "autre_resultat_preciser");
                list.add(a);
            } catch (Exception e) { Log.w(TAG, "antecedent[" + i + "]", e); }
        }
        db.antecedentsDao().upsertAll(list);
        return list.size();
    }

    // ── Table autres_infos ────────────────────────────────────────────────────

    private int restoreAutresInfos(JSONArray arr) {
        if (arr == null) return 0;
        // Same parse-then-upsert pattern. Text fields absent from the element are stored as null,
        // not as empty strings.
        List<AutresInfos> list = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            try {
                JSONObject o = arr.getJSONObject(i);
                AutresInfos ai = new AutresInfos();
                ai.autres_infos_id          = o.optInt("autres_infos_id", 0);
                ai.niveau_1_id              = o.optInt("niveau_1_id", 0);
                ai.id_questionnaire         = str(o, "id_questionnaire");
                ai.connais_tech             = str(o, "connais_tech");
                ai.utilisation_gps          = oi(o, "utilisation_gps");
                ai.drones                   = oi(o, "drones");
                ai.autre_tech               = oi(o, "autre_tech");
                ai.aucune_tech              = oi(o, "aucune_tech");
                ai.autre_tech_preciser      = str(o, "autre_tech_preciser");
                ai.bonne_pratique           = oi(o, "bonne_pratique");
                ai.formation_supplementaire = oi(o, "formation_supplementaire");
                ai.commentaire              = str(o, "commentaire");
                list.add(ai);
            } catch (Exception e) { Log.w(TAG, "autres_infos[" + i + "]", e); }
        }
        db.autresInfosDao().upsertAll(list);
        return list.size();
    }

    // ── Table fin_enquete ─────────────────────────────────────────────────────

    private int restoreFinEnquete(JSONArray arr) {
        if (arr == null) return 0;
        // Same parse-then-upsert pattern. This runs last in restaurerTout, but it depends only on
        // the bundle and on upsertAll, not on any earlier step.
        List<FinEnquete> list = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            try {
                JSONObject o = arr.getJSONObject(i);
                FinEnquete fe = new FinEnquete();
                fe.fin_enquete_id   = o.optInt("fin_enquete_id", 0);
                fe.niveau_1_id      = o.optInt("niveau_1_id", 0);
                fe.duree_enquete    = oi(o, "duree_enquete");
                fe.observations     = str(o, "observations");
                fe.statut_renseigne = oi(o, "statut_renseigne");
                fe.heure_fin        = str(o, "heure_fin");
                list.add(fe);
            } catch (Exception e) { Log.w(TAG, "fin_enquete[" + i + "]", e); }
        }
        db.finEnqueteDao().upsertAll(list);
        return list.size();
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private static String str(JSONObject o, String k) {
        // opt returns null for a missing key and JSONObject.NULL for an explicit JSON null, and
        // both map to null. Any other value goes through toString, so a nested object or array is
        // stored as its JSON text.
        Object v = o.opt(k);
        return (v == null || v == JSONObject.NULL) ? null : v.toString();
    }

    private static Integer oi(JSONObject o, String k) {
        Object v = o.opt(k);
        // The cast to Number throws ClassCastException for a string or boolean, such as "12", and
        // the caller's catch then drops the whole element. intValue truncates toward zero, so 3.9
        // gives 3 and -3.9 gives -3.
        return (v == null || v == JSONObject.NULL) ? null : ((Number) v).intValue();
    }

    private static Float of(JSONObject o, String k) {
        Object v = o.opt(k);
        // Null handling matches oi, and a non-numeric value throws in the same way. floatValue
        // narrows a double, so precision beyond float range is lost. It is used only for
        // ordre_fichier.
        return (v == null || v == JSONObject.NULL) ? null : ((Number) v).floatValue();
    }
}
