package com.telbera.mapus_puasa.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.telbera.mapus_puasa.data.model.BeneficiaireInfo;
import com.telbera.mapus_puasa.data.model.SousPrefectureWithParcellesCount;
import com.telbera.mapus_puasa.data.model.StatsResult;

import java.util.List;

/**
 * Read-only joins for lists and statistics. In the stats queries a null or empty filter argument
 * disables that filter and the place names are compared ignoring ASCII case. getStatsFiltered
 * counts exploitations by delimitation status from the outer query, and beneficiaries through
 * its sub-selects. getStatsBySousPref groups the same counts by sub-prefecture.
 * getBeneficiaireByNiv1 returns one beneficiary with its exploitation counts, or null when no
 * infos_personnelles row with an info_enqueteur row has that niveau_1_id.
 */
@Dao
public interface JoinDao {

    /**
     * GROUP BY folds the rows that the LEFT JOIN on exploitation repeats back to one row per
     * niveau_1_id, and nb_exploitations, nb_delimitees and nb_synchronisees count that person's
     * exploitations. An empty string switches a place filter off; a null one matches nothing.
     */
    @Query("SELECT " +
           "  ip.niveau_1_id, ip.infos_perso_id, " +
           "  ip.nom_prenom, ip.contact, " +
           "  ip.sexe, ip.sexe_libelle, " +
           "  ip.statut_matrimonial, ip.niveau_etude, " +
           "  ip.appartient_opa, ip.nom_opa_ope, " +
           "  ip.nom_culture_principale, ip.nbre_exploitations, " +
           "  ip.suivi_post_don, " +
           "  ie.nom_enqueteur, ie.nom_localite, ie.nom_departement, " +
           "  ie.nom_district, ie.date_debut, " +
           "  fe.duree_enquete AS statut_entretien, " +
           "  c.partial_save_mode, " +
           "  COUNT(e.exploitation_id) AS nb_exploitations, " +
           "  SUM(CASE WHEN e.statut_delimitation>=1 THEN 1 ELSE 0 END) AS nb_delimitees, " +
           "  SUM(CASE WHEN e.statut_delimitation=2  THEN 1 ELSE 0 END) AS nb_synchronisees, " +
           "  GROUP_CONCAT(DISTINCT e.nom_culture) AS cultures " +
           "FROM infos_personnelles ip " +
           "JOIN info_enqueteur ie ON ie.niveau_1_id = ip.niveau_1_id " +
           "LEFT JOIN fin_enquete fe ON fe.niveau_1_id = ip.niveau_1_id " +
           "LEFT JOIN exploitation e ON e.niveau_1_id  = ip.niveau_1_id " +
           "LEFT JOIN niveau_1 n1    ON n1.niveau_1_id = ip.niveau_1_id " +
           "LEFT JOIN cas c          ON c.cas_id       = n1.cas_id " +
           "WHERE (:dist='' OR ie.nom_district=:dist) " +
           "  AND (:reg=''  OR ie.nom_region=:reg) " +
           "  AND (:dept='' OR ie.nom_departement=:dept) " +
           "  AND (:sp=''   OR ie.nom_sous_prefecture=:sp) " +
           "  AND (:loc=''  OR ie.nom_localite=:loc) " +
           "  AND (:q=''    OR UPPER(ip.nom_prenom) LIKE '%'||UPPER(:q)||'%' " +
           "                OR UPPER(ie.nom_enqueteur) LIKE '%'||UPPER(:q)||'%') " +
           "GROUP BY ip.niveau_1_id " +
           "ORDER BY ip.nom_prenom")
    LiveData<List<BeneficiaireInfo>> getBeneficiairesFiltered(
            String dist, String reg, String dept, String sp, String loc, String q);

    // Stats filtrées
    @Query("SELECT COUNT(e.exploitation_id) AS total, " +
           "SUM(CASE WHEN e.statut_delimitation=0 THEN 1 ELSE 0 END) AS nbreNonDelimitees, " +
           "SUM(CASE WHEN e.statut_delimitation>= 1 THEN 1 ELSE 0 END) AS nbreDelimitees, " +
           "SUM(CASE WHEN e.statut_delimitation=2 THEN 1 ELSE 0 END) AS nbreSynchro, " +
           "SUM(CASE WHEN e.statut_delimitation=3 THEN 1 ELSE 0 END) AS nbreSupprimees, " +
           "COUNT(DISTINCT e.niveau_1_id) AS beneficiairesCount, " +
           "SUM(CASE WHEN fe.duree_enquete=1 THEN 1 ELSE 0 END) AS nbreTermines, " +
           "(SELECT COUNT(DISTINCT ip2.niveau_1_id) FROM infos_personnelles ip2 " +
           "JOIN info_enqueteur ie2 ON ie2.niveau_1_id=ip2.niveau_1_id " +
           "WHERE (:dist IS NULL OR :dist='' OR UPPER(ie2.nom_district)=UPPER(:dist)) " +
           "AND (:reg IS NULL OR :reg='' OR UPPER(ie2.nom_region)=UPPER(:reg)) " +
           "AND (:dept IS NULL OR :dept='' OR UPPER(ie2.nom_departement)=UPPER(:dept)) " +
           "AND (:sp IS NULL OR :sp='' OR UPPER(ie2.nom_sous_prefecture)=UPPER(:sp)) " +
           "AND (:loc IS NULL OR :loc='' OR UPPER(ie2.nom_localite)=UPPER(:loc))) AS totalBeneficiaires, " +
           "(SELECT COUNT(DISTINCT ip3.niveau_1_id) FROM infos_personnelles ip3 " +
           "JOIN info_enqueteur ie3 ON ie3.niveau_1_id=ip3.niveau_1_id " +
           "WHERE (:dist IS NULL OR :dist='' OR UPPER(ie3.nom_district)=UPPER(:dist)) " +
           "AND (:reg IS NULL OR :reg='' OR UPPER(ie3.nom_region)=UPPER(:reg)) " +
           "AND (:dept IS NULL OR :dept='' OR UPPER(ie3.nom_departement)=UPPER(:dept)) " +
           "AND (:sp IS NULL OR :sp='' OR UPPER(ie3.nom_sous_prefecture)=UPPER(:sp)) " +
           "AND (:loc IS NULL OR :loc='' OR UPPER(ie3.nom_localite)=UPPER(:loc)) " +
           "AND NOT EXISTS ( SELECT 1 FROM exploitation ex WHERE ex.niveau_1_id=ip3.niveau_1_id " +
           "AND ex.id_exploitation IS NOT NULL)) AS nbreSansExploitation, " +
           "(SELECT COUNT(DISTINCT fe3.niveau_1_id) FROM fin_enquete fe3 " +
           "JOIN niveau_1 n3 ON n3.niveau_1_id=fe3.niveau_1_id " +
           "JOIN info_enqueteur ie3b ON ie3b.niveau_1_id=n3.niveau_1_id " +
           "WHERE fe3.duree_enquete=0 " +
           "AND (:dist IS NULL OR :dist='' OR UPPER(ie3b.nom_district)=UPPER(:dist)) " +
           "AND (:reg IS NULL OR :reg='' OR UPPER(ie3b.nom_region)=UPPER(:reg)) " +
           "AND (:dept IS NULL OR :dept='' OR UPPER(ie3b.nom_departement)=UPPER(:dept)) " +
           "AND (:sp IS NULL OR :sp='' OR UPPER(ie3b.nom_sous_prefecture)=UPPER(:sp)) " +
           "AND (:loc IS NULL OR :loc='' OR UPPER(ie3b.nom_localite)=UPPER(:loc))) AS nbrePartielsX2, " +
           "(SELECT COUNT(DISTINCT n4.niveau_1_id) FROM niveau_1 n4 " +
           "JOIN cas c4 ON c4.cas_id=n4.cas_id " +
           "JOIN info_enqueteur ie4 ON ie4.niveau_1_id=n4.niveau_1_id " +
           "WHERE c4.partial_save_mode IS NOT NULL " +
           "AND (:dist IS NULL OR :dist='' OR UPPER(ie4.nom_district)=UPPER(:dist)) " +
           "AND (:reg IS NULL OR :reg='' OR UPPER(ie4.nom_region)=UPPER(:reg)) " +
           "AND (:dept IS NULL OR :dept='' OR UPPER(ie4.nom_departement)=UPPER(:dept)) " +
           "AND (:sp IS NULL OR :sp='' OR UPPER(ie4.nom_sous_prefecture)=UPPER(:sp)) " +
           "AND (:loc IS NULL OR :loc='' OR UPPER(ie4.nom_localite)=UPPER(:loc))) AS nbreCasPartiels, " +
           "(SELECT COUNT(DISTINCT ip5.niveau_1_id) FROM infos_personnelles ip5 " +
           "JOIN info_enqueteur ie5 ON ie5.niveau_1_id=ip5.niveau_1_id " +
           "JOIN niveau_1 n5 ON n5.niveau_1_id=ip5.niveau_1_id " +
           "JOIN cas c5 ON c5.cas_id=n5.cas_id " +
           "LEFT JOIN fin_enquete fe5 ON fe5.niveau_1_id=ip5.niveau_1_id " +
           "WHERE (:dist IS NULL OR :dist='' OR UPPER(ie5.nom_district)=UPPER(:dist)) " +
           "AND (:reg IS NULL OR :reg='' OR UPPER(ie5.nom_region)=UPPER(:reg)) " +
           "AND (:dept IS NULL OR :dept='' OR UPPER(ie5.nom_departement)=UPPER(:dept)) " +
           "AND (:sp IS NULL OR :sp='' OR UPPER(ie5.nom_sous_prefecture)=UPPER(:sp)) " +
           "AND (:loc IS NULL OR :loc='' OR UPPER(ie5.nom_localite)=UPPER(:loc)) " +
           "AND ((fe5.duree_enquete=0) OR (c5.partial_save_mode IS NOT NULL) OR NOT EXISTS ( SELECT 1 " +
           "FROM exploitation ex5 WHERE ex5.niveau_1_id=ip5.niveau_1_id " +
           "AND ex5.id_exploitation IS NOT NULL) )) AS nbreAvecProbleme FROM exploitation e " +
           "JOIN niveau_1 n ON n.niveau_1_id=e.niveau_1_id " +
           "LEFT JOIN info_enqueteur ie ON ie.niveau_1_id=n.niveau_1_id " +
           "LEFT JOIN fin_enquete fe ON fe.niveau_1_id=n.niveau_1_id " +
           "WHERE (:dist IS NULL OR :dist='' OR UPPER(ie.nom_district)=UPPER(:dist)) " +
           "AND (:reg IS NULL OR :reg='' OR UPPER(ie.nom_region)=UPPER(:reg)) " +
           "AND (:dept IS NULL OR :dept='' OR UPPER(ie.nom_departement)=UPPER(:dept)) " +
           "AND (:sp IS NULL OR :sp='' OR UPPER(ie.nom_sous_prefecture)=UPPER(:sp)) " +
           "AND (:loc IS NULL OR :loc='' OR UPPER(ie.nom_localite)=UPPER(:loc))")
    StatsResult getStatsFiltered(String dist, String reg, String dept, String sp, String loc);

    // Stats par sous-préfecture
    @Query("SELECT ie.nom_sous_prefecture AS nomSousPrefecture, " +
           "COUNT(e.exploitation_id) AS nbreExploitations, " +
           "SUM(CASE WHEN e.statut_delimitation=0 THEN 1 ELSE 0 END) AS nbreNonDelimitees, " +
           "SUM(CASE WHEN e.statut_delimitation>= 1 THEN 1 ELSE 0 END) AS nbreDelimitees, " +
           "SUM(CASE WHEN e.statut_delimitation=2 THEN 1 ELSE 0 END) AS nbreSynchro, " +
           "SUM(CASE WHEN e.statut_delimitation=3 THEN 1 ELSE 0 END) AS nbreSupprimees " +
           "FROM info_enqueteur ie JOIN niveau_1 n ON n.niveau_1_id=ie.niveau_1_id " +
           "JOIN exploitation e ON e.niveau_1_id=n.niveau_1_id " +
           "WHERE (:dist IS NULL OR :dist='' OR UPPER(ie.nom_district)=UPPER(:dist)) " +
           "AND (:reg IS NULL OR :reg='' OR UPPER(ie.nom_region)=UPPER(:reg)) " +
           "AND (:dept IS NULL OR :dept='' OR UPPER(ie.nom_departement)=UPPER(:dept)) " +
           "AND (:sp IS NULL OR :sp='' OR UPPER(ie.nom_sous_prefecture)=UPPER(:sp)) " +
           "AND (:loc IS NULL OR :loc='' OR UPPER(ie.nom_localite)=UPPER(:loc)) " +
           "GROUP BY ie.nom_sous_prefecture")
    List<SousPrefectureWithParcellesCount> getStatsBySousPref(
            String dist, String reg, String dept, String sp, String loc);

    // Bénéficiaire par id_niveau1
    @Query("SELECT ip.niveau_1_id, ip.infos_perso_id, ip.nom_prenom, ip.contact, ip.sexe, " +
           "ip.sexe_libelle, ip.statut_matrimonial, ip.niveau_etude, ip.appartient_opa, " +
           "ip.nom_opa_ope, ip.nom_culture_principale, ip.nbre_exploitations, " +
           "ip.suivi_post_don, ie.nom_enqueteur, ie.nom_localite, ie.nom_departement, " +
           "ie.nom_district, ie.date_debut, fe.duree_enquete AS statut_entretien, " +
           "c.partial_save_mode, COUNT(e.exploitation_id) AS nb_exploitations, " +
           "SUM(CASE WHEN e.statut_delimitation>=1 THEN 1 ELSE 0 END) AS nb_delimitees, " +
           "SUM(CASE WHEN e.statut_delimitation=2 THEN 1 ELSE 0 END) AS nb_synchronisees, " +
           "GROUP_CONCAT(DISTINCT e.nom_culture) AS cultures " +
           "FROM infos_personnelles ip " +
           "JOIN info_enqueteur ie ON ie.niveau_1_id = ip.niveau_1_id " +
           "LEFT JOIN fin_enquete fe ON fe.niveau_1_id = ip.niveau_1_id " +
           "LEFT JOIN exploitation e ON e.niveau_1_id = ip.niveau_1_id " +
           "LEFT JOIN niveau_1 n1 ON n1.niveau_1_id = ip.niveau_1_id " +
           "LEFT JOIN cas c ON c.cas_id = n1.cas_id WHERE ip.niveau_1_id=:niv1Id " +
           "GROUP BY ip.niveau_1_id LIMIT 1")
    BeneficiaireInfo getBeneficiaireByNiv1(int niv1Id);
}
