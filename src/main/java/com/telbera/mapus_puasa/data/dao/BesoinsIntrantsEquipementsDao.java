/*
 * Declares Room operations on besoins_intrants_equipements: upserts that replace rows on a key
 * conflict, plus reads and deletes keyed by niveau_1_id.
 */
package com.telbera.mapus_puasa.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.telbera.mapus_puasa.data.entity.BesoinsIntrantsEquipements;

import java.util.List;

@Dao
public interface BesoinsIntrantsEquipementsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void upsert(BesoinsIntrantsEquipements besoins);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void upsertAll(List<BesoinsIntrantsEquipements> list);

    @Query("DELETE FROM besoins_intrants_equipements WHERE niveau_1_id=:niv1Id")
    void deleteByNiveau1(int niv1Id);

    /**
     * Returns every matching row, as a list that is empty rather than null when none match.
     */
    @Query("SELECT * FROM besoins_intrants_equipements WHERE niveau_1_id=:niv1Id")
    List<BesoinsIntrantsEquipements> getByNiveau1(int niv1Id);

    @Query("SELECT * FROM besoins_intrants_equipements")
    List<BesoinsIntrantsEquipements> getAll();
}
