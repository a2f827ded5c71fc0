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
 * Room access to infos_personnelles. Each row is linked to a niveau1 row through id_niveau1.
 */
@Dao
public interface InfosPersonnellesDao {

    /**
     * The LiveData form re-emits whenever the table changes. getAll below runs once and blocks its
     * caller.
     */
    @Query("SELECT * FROM infos_personnelles ORDER BY nom")
    LiveData<List<InfosPersonnelles>> getAllLive();

    @Query("SELECT * FROM infos_personnelles ORDER BY nom")
    List<InfosPersonnelles> getAll();

    /**
     * If several rows share id_niveau1, LIMIT 1 returns any one of them. It returns null if none
     * match.
     */
    @Query("SELECT * FROM infos_personnelles WHERE id_niveau1 = :niv1Id LIMIT 1")
    InfosPersonnelles getByNiveau1(int niv1Id);

    @Query("SELECT * FROM infos_personnelles WHERE id = :id")
    InfosPersonnelles getById(int id);

    /**
     * A null location filter is skipped. A null or empty q skips the text search; otherwise q
     * matches any substring of nom, prenom, nomMenage or telephone. The INNER JOIN drops people
     * whose id_niveau1 has no niveau1 row. The LiveData re-emits when any table named here
     * changes.
     */
    @Query("SELECT " +
           "  p.id AS infosId, " +
           "  p.id_niveau1 AS niveau1Id, " +
           "  p.nom, " +
           "  p.age, " +
           "  p.nombrePersonnes, " +
           "  p.telephone, " +
           "  n.regionEnquete AS region, " +
           "  n.departementEnquete AS departement, " +
           "  n.sousPrefectureEnquete AS sousPrefecture, " +
           "  n.districtEnquete AS district, " +
           "  n.localiteEnquete AS localite, " +
           "  n.prenomChefMenage AS prenomChefMenage, " +
           "  (SELECT COUNT(*) FROM pratique_riziculture r WHERE r.id_niveau1_enquete = n.id) AS nombreParcelles, " +
           "  (SELECT COUNT(*) FROM pratique_riziculture r WHERE r.id_niveau1_enquete = n.id) AS nombreExploitations " +
           "FROM infos_personnelles p " +
           "INNER JOIN niveau1 n ON n.id = p.id_niveau1 " +
           "WHERE (:region IS NULL OR n.regionEnquete = :region) " +
           "  AND (:departement IS NULL OR n.departementEnquete = :departement) " +
           "  AND (:sousPref IS NULL OR n.sousPrefectureEnquete = :sousPref) " +
           "  AND (:district IS NULL OR n.districtEnquete = :district) " +
           "  AND (:localite IS NULL OR n.localiteEnquete = :localite) " +
           "  AND (:q IS NULL OR :q = '' OR p.nom LIKE '%' || :q || '%' " +
           "       OR p.prenom LIKE '%' || :q || '%' " +
           "       OR p.nomMenage LIKE '%' || :q || '%' " +
           "       OR p.telephone LIKE '%' || :q || '%') " +
           "ORDER BY p.nom")
    LiveData<List<InfosPersonnelles>> getFiltered(String region, String departement, String sousPref,
                                          String district, String localite, String q);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void upsert(InfosPersonnelles infos);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void upsertAll(List<InfosPersonnelles> liste);

    /**
     * Matches on primary key. If no row has that id, nothing is written.
     */
    @Update
    void update(InfosPersonnelles infos);

    @Query("SELECT id FROM infos_personnelles")
    List<Integer> getAllIds();

    /**
     * Keyed on id_niveau1, not id, so every row for that niveau1 is changed. A null Integer writes
     * NULL. A missing niveau1 updates zero rows without any error.
     */
    @Query("UPDATE infos_personnelles SET " +
           "nom = :nomPersonne, prenom = :prenomPersonne, " +
           "age = :age, nombrePersonnes = :nbPersonnes, " +
           "nombreEnfants = :nbEnfants, telephone = :telephone, " +
           "anneeNaissance = :anneeNaissance " +
           "WHERE id_niveau1 = :niv1Id")
    void updateInfos(int niv1Id, String nomPersonne, String prenomPersonne,
                     Integer age, Integer nbPersonnes, Integer nbEnfants,
                     String telephone, Integer anneeNaissance);

    @Query("SELECT COUNT(*) FROM infos_personnelles")
    int countTotal();
}
