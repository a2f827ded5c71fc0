/*
 * Declares bulk storage of FinEnquete rows and two reads, one by niveau_1_id and one of the whole
 * table.
 */
package com.telbera.mapus_puasa.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.telbera.mapus_puasa.data.entity.FinEnquete;

import java.util.List;

/** Une ligne au plus par niveau_1_id ; REPLACE permet de réimporter le même .csdb. */
@Dao
public interface FinEnqueteDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void upsertAll(List<FinEnquete> list);

    /**
     * Returns null when no row has this niveau_1_id.
     */
    @Query("SELECT * FROM fin_enquete WHERE niveau_1_id = :niveau1Id LIMIT 1")
    FinEnquete getByNiveau1(int niveau1Id);

    @Query("SELECT * FROM fin_enquete")
    List<FinEnquete> getAll();
}
