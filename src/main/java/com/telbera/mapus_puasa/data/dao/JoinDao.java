package com.telbera.mapus_puasa.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.telbera.mapus_puasa.data.model.BeneficiaireInfo;
import com.telbera.mapus_puasa.data.model.SousPrefectureWithParcellesCount;
import com.telbera.mapus_puasa.data.model.StatsResult;

import java.util.List;

/**
 * Read-only joins for lists and statistics; every null filter argument disables that filter.
 * getStatsFiltered selects from a one-row (SELECT 1) so its four independent subqueries return
 * together in one row. nombreBeneficiaires counts distinct id_niveau1 in parcelles, not people.
 * exploitationsPratique counts exploitations on parcels of typeParcelle 'p' where any of tenantA
 * to tenantNA equals "riz", ignoring case. getStatsBySousPref groups by sub-prefecture, district
 * and locality, largest count first. getBeneficiaireByNiv1 starts from niveau1 with a LEFT JOIN. A
 * niveau1 with no infos_personnelles row therefore still returns its location fields, with the
 * personal fields null. It returns null only when the niveau1 id does not exist.
 */
@Dao
public interface JoinDao {

    /**
     * DISTINCT is required because the LEFT JOIN on pratique_riziculture repeats a person once per
     * matching row. A person with three such rows would otherwise be listed three times. The
     * counts come from correlated subqueries, so the join does not inflate them.
     */
    @Query("SELECT DISTINCT " +
           "  p.id              AS infosId, " +
           "  p.nom             AS nomBeneficiaire, " +
           "  p.prenom          AS prenomBeneficiaire, " +
           "  p.nomMenage       AS nomMenage, " +
           "  p.prenomMenage    AS prenomMenage, " +
           "  p.age             AS age, " +
           "  p.telephone       AS telephone, " +
           "  n.regionEnquete         AS region, " +
           "  n.departementEnquete    AS departement, " +
           "  n.sousPrefectureEnquete AS sousPrefecture, " +
           "  n.districtEnquete       AS district, " +
           "  n.localiteEnquete       AS localite, " +
           "  n.prenomChefMenage      AS prenomChefMenage, " +
           "  (SELECT COUNT(*) FROM pratique_riziculture r " +
           "     WHERE r.id_niveau1_enquete = n.id) AS nombreParcelles, " +
           "  (SELECT COUNT(*) FROM pratique_riziculture r " +
           "     WHERE r.id_niveau1_enquete = n.id) AS nombreExploitations " +
           "FROM infos_personnelles p " +
           "INNER JOIN niveau1 n ON n.id = p.id_niveau1 " +
           "LEFT JOIN pratique_riziculture pr ON pr.id_niveau1_enquete = n.id " +
           "WHERE (:region IS NULL OR n.regionEnquete = :region) " +
           "  AND (:departement IS NULL OR n.departementEnquete = :departement) " +
           "  AND (:sousPref IS NULL OR n.sousPrefectureEnquete = :sousPref) " +
           "  AND (:district IS NULL OR n.districtEnquete = :district) " +
           "  AND (:localite IS NULL OR n.localiteEnquete = :localite) " +
           "  AND (:q IS NULL OR :q = '' " +
           "       OR p.nom LIKE '%' || :q || '%' " +
           "       OR p.prenom LIKE '%' || :q || '%' " +
           "       OR p.nomMenage LIKE '%' || :q || '%' " +
           "       OR p.telephone LIKE '%' || :q || '%') " +
           "ORDER BY p.nom, p.prenom")
    LiveData<List<BeneficiaireInfo>> getBeneficiairesFiltered(
            String region, String departement, String sousPref,
            String district, String localite, String q);

    // Stats filtrées
    @Query("SELECT " +
           "  (SELECT COUNT(*) FROM niveau1 " +
           "   WHERE (:region IS NULL OR regionEnquete = :region) " +
           "     AND (:departement IS NULL OR departementEnquete = :departement) " +
           "     AND (:sousPref IS NULL OR sousPrefectureEnquete = :sousPref) " +
           "     AND (:district IS NULL OR districtEnquete = :district) " +
           "     AND (:localite IS NULL OR localiteEnquete = :localite)) AS nombreEnquetes, " +
           "  (SELECT COUNT(DISTINCT id_niveau1) FROM parcelles " +
           "   WHERE (:region IS NULL OR regionEnquete = :region) " +
           "     AND (:departement IS NULL OR departementEnquete = :departement) " +
           "     AND (:sousPref IS NULL OR sousPrefectureEnquete = :sousPref) " +
           "     AND (:district IS NULL OR districtEnquete = :district) " +
           "     AND (:localite IS NULL OR localiteEnquete = :localite)) AS nombreBeneficiaires, " +
           "  (SELECT COUNT(*) FROM parcelles " +
           "   WHERE (:region IS NULL OR regionEnquete = :region) " +
           "     AND (:departement IS NULL OR departementEnquete = :departement) " +
           "     AND (:sousPref IS NULL OR sousPrefectureEnquete = :sousPref) " +
           "     AND (:district IS NULL OR districtEnquete = :district) " +
           "     AND (:localite IS NULL OR localiteEnquete = :localite)) AS nombreParcelles, " +
           "  (SELECT COUNT(*) FROM exploitations_agricoles ex " +
           "   INNER JOIN parcelles p ON p.id = ex.id_parcelle " +
           "   WHERE p.typeParcelle = 'p' " +
           "     AND (:region IS NULL OR p.regionEnquete = :region) " +
           "     AND (:departement IS NULL OR p.departementEnquete = :departement) " +
           "     AND (:sousPref IS NULL OR p.sousPrefectureEnquete = :sousPref) " +
           "     AND (:district IS NULL OR p.districtEnquete = :district) " +
           "     AND (:localite IS NULL OR p.localiteEnquete = :localite) " +
           "     AND (LOWER(ex.tenantA) = 'riz' OR LOWER(ex.tenantB) = 'riz' " +
           "          OR LOWER(ex.tenantC) = 'riz' OR LOWER(ex.tenantD) = 'riz' " +
           "          OR LOWER(ex.tenantNA) = 'riz')) AS exploitationsPratique " +
           "FROM (SELECT 1) t")
    StatsResult getStatsFiltered(String region, String departement, String sousPref,
                                  String district, String localite);

    // Stats par sous-préfecture
    @Query("SELECT " +
           "  p.sousPrefectureEnquete AS sousPref, " +
           "  p.districtEnquete       AS district, " +
           "  p.localiteEnquete       AS localite, " +
           "  COUNT(*)                AS nombrePartielles " +
           "FROM parcelles p " +
           "WHERE (:region IS NULL OR p.regionEnquete = :region) " +
           "  AND (:departement IS NULL OR p.departementEnquete = :departement) " +
           "  AND (:sousPref IS NULL OR p.sousPrefectureEnquete = :sousPref) " +
           "  AND (:district IS NULL OR p.districtEnquete = :district) " +
           "  AND (:localite IS NULL OR p.localiteEnquete = :localite) " +
           "GROUP BY p.sousPrefectureEnquete, p.districtEnquete, p.localiteEnquete " +
           "ORDER BY COUNT(*) DESC, p.sousPrefectureEnquete, p.districtEnquete")
    List<SousPrefectureWithParcellesCount> getStatsBySousPref(
            String region, String departement, String sousPref,
            String district, String localite);

    // Bénéficiaire par id_niveau1
    @Query("SELECT " +
           "  p.id             AS infosId, " +
           "  p.nom            AS nomBeneficiaire, " +
           "  p.prenom         AS prenomBeneficiaire, " +
           "  p.nomMenage      AS nomMenage, " +
           "  p.prenomMenage   AS prenomMenage, " +
           "  p.sexe           AS sexe, " +
           "  p.age            AS age, " +
           "  p.telephone      AS telephone, " +
           "  n.prenomChefMenage      AS prenomChefMenage, " +
           "  n.regionEnquete         AS region, " +
           "  n.departementEnquete    AS departement, " +
           "  n.sousPrefectureEnquete AS sousPrefecture, " +
           "  n.districtEnquete       AS district, " +
           "  n.localiteEnquete       AS localite, " +
           "  n.zoneEnquete           AS zone " +
           "FROM niveau1 n " +
           "LEFT JOIN infos_personnelles p ON p.id_niveau1 = n.id " +
           "WHERE n.id = :niveau1Id " +
           "LIMIT 1")
    BeneficiaireInfo getBeneficiaireByNiv1(int niveau1Id);
}
