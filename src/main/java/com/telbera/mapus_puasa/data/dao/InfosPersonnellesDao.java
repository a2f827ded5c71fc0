package com.telbera.mapus_puasa.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.telbera.mapus_puasa.data.entity.InfosPersonnelles;

import java.util.List;

/**
 * Room access to infos_personnelles. Each row is linked to a niveau_1 row through niveau_1_id.
 */
@Dao
public interface InfosPersonnellesDao {

    /**
     * The LiveData form re-emits whenever the table changes. getAll below runs once and blocks its
     * caller.
     */
    @Query("SELECT * FROM infos_personnelles ORDER BY nom_prenom")
    LiveData<List<InfosPersonnelles>> getAllLive();

    @Query("SELECT * FROM infos_personnelles ORDER BY nom_prenom")
    List<InfosPersonnelles> getAll();

    /**
     * If several rows share niveau_1_id, LIMIT 1 returns any one of them. It returns null if none
     * match.
     */
    @Query("SELECT * FROM infos_personnelles WHERE niveau_1_id=:niv1Id LIMIT 1")
    InfosPersonnelles getByNiveau1(int niv1Id);

    @Query("SELECT * FROM infos_personnelles WHERE infos_perso_id=:id LIMIT 1")
    InfosPersonnelles getById(int id);

    /**
     * An empty string switches a place filter off; a null one matches nothing. An empty q skips
     * the text search; otherwise q matches any substring of nom_prenom or of the enquêteur's name,
     * ignoring ASCII case. The INNER JOIN drops people with no info_enqueteur row. The LiveData
     * re-emits when either table changes.
     */
    @Query("SELECT ip.* FROM infos_personnelles ip " +
           "JOIN info_enqueteur ie ON ie.niveau_1_id = ip.niveau_1_id " +
           "WHERE (:dist='' OR ie.nom_district=:dist) " +
           "  AND (:reg=''  OR ie.nom_region=:reg) " +
           "  AND (:dept='' OR ie.nom_departement=:dept) " +
           "  AND (:sp=''   OR ie.nom_sous_prefecture=:sp) " +
           "  AND (:loc=''  OR ie.nom_localite=:loc) " +
           "  AND (:q=''    OR UPPER(ip.nom_prenom) LIKE '%'||UPPER(:q)||'%' " +
           "                OR UPPER(ie.nom_enqueteur) LIKE '%'||UPPER(:q)||'%') " +
           "ORDER BY ip.nom_prenom")
    LiveData<List<InfosPersonnelles>> getFiltered(String dist, String reg, String dept,
                                          String sp, String loc, String q);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void upsert(InfosPersonnelles infos);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void upsertAll(List<InfosPersonnelles> liste);

    /**
     * Matches on primary key. If no row has that id, nothing is written.
     */
    @Update
    void update(InfosPersonnelles infos);

    @Query("SELECT infos_perso_id FROM infos_personnelles")
    List<Integer> getAllIds();

    /**
     * Keyed on niveau_1_id, not infos_perso_id, so every row for that niveau_1 is changed. A null
     * Integer writes NULL. A missing niveau_1 updates zero rows without any error.
     */
    @Query("UPDATE infos_personnelles SET nom_prenom=:nomPrenom, contact=:contact, " +
           "statut_matrimonial=:sm, taille_menage=:tm, appartient_opa=:opa, " +
           "nom_opa_ope=:nomOpa, niveau_etude=:niveauEtude WHERE niveau_1_id=:niv1Id")
    void updateInfos(int niv1Id, String nomPrenom, String contact, Integer sm, Integer tm,
                     Integer opa, String nomOpa, Integer niveauEtude);

    @Query("SELECT COUNT(*) FROM infos_personnelles")
    int countTotal();
}
