/*
 * Room access to info_enqueteur: replace-on-conflict writes, a lookup by id_niveau1, sorted
 * distinct place names for cascading pickers, and counts. Each place query narrows by the choices
 * above it, so a caller passes the region before the département, and both before the
 * sous-préfecture or localité.
 */
package com.telbera.mapus_puasa.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.telbera.mapus_puasa.data.entity.InfoEnqueteur;

import java.util.List;

@Dao
public interface InfoEnqueteurDao {

    /**
     * REPLACE deletes any row with the same primary key or unique value, then inserts this one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void upsert(InfoEnqueteur infoEnqueteur);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void upsertAll(List<InfoEnqueteur> infosEnqueteurs);

    @Query("SELECT * FROM info_enqueteur ORDER BY dateEtLieuEnquete DESC")
    List<InfoEnqueteur> getAll();

    /**
     * Returns null when no row has that id_niveau1.
     */
    @Query("SELECT * FROM info_enqueteur WHERE id_niveau1 = :niveau1Id LIMIT 1")
    InfoEnqueteur getByNiveau1(int niveau1Id);

    @Query("SELECT DISTINCT regionEnquete FROM info_enqueteur WHERE pays = :pays ORDER BY regionEnquete")
    List<String> getRegionsSync(String pays);

    @Query("SELECT DISTINCT departementEnquete FROM info_enqueteur WHERE regionEnquete = :region AND pays = :pays ORDER BY departementEnquete")
    List<String> getDepartementsSync(String region, String pays);

    @Query("SELECT DISTINCT sousPrefectureEnquete FROM info_enqueteur WHERE regionEnquete = :region AND departementEnquete = :dept AND pays = :pays ORDER BY sousPrefectureEnquete")
    List<String> getSousPrefecturesSync(String region, String dept, String pays);

    /**
     * Unlike the other place lists, this one has no pays or region filter.
     */
    @Query("SELECT DISTINCT districtEnquete FROM info_enqueteur ORDER BY districtEnquete")
    List<String> getDistrictsSync();

    @Query("SELECT DISTINCT localiteEnquete FROM info_enqueteur WHERE regionEnquete = :region AND departementEnquete = :dept AND sousPrefectureEnquete = :sp AND pays = :pays ORDER BY localiteEnquete")
    List<String> getLocalitesSync(String region, String dept, String sp, String pays);

    @Query("SELECT COUNT(*) FROM info_enqueteur")
    int countEnqueteurs();

    /**
     * Counts rows whose datenquet starts with datePrefix. A null prefix makes the pattern NULL, so
     * the count is then 0.
     */
    @Query("SELECT COUNT(*) FROM info_enqueteur WHERE datenquet LIKE :datePrefix || '%'")
    int countByDate(String datePrefix);
}
