/*
 * Room access to niveau1 rows and their sync flag. getNeverSynced picks rows with synced = 0,
 * markSynced sets the flag and its time once a row is sent, and resetSynced clears the flag so the
 * row is picked again.
 */
package com.telbera.mapus_puasa.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.telbera.mapus_puasa.data.entity.Niveau1;

import java.util.List;

@Dao
public interface Niveau1Dao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void upsertAll(List<Niveau1> items);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void upsert(Niveau1 item);

    /**
     * ABORT makes a key clash throw instead of replacing. The returned long is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    long insert(Niveau1 item);

    @Insert
    void insertAll(List<Niveau1> items);

    @Query("SELECT * FROM niveau1")
    List<Niveau1> getAll();

    @Update
    void update(Niveau1 niveau1);

    @Query("SELECT * FROM niveau1 WHERE synced = 0")
    List<Niveau1> getNeverSynced();

    @Query("SELECT id FROM niveau1")
    List<Integer> getAllIds();

    @Query("UPDATE niveau1 SET synced = 1, syncedAt = :syncedAt WHERE id = :id")
    void markSynced(int id, String syncedAt);

    @Query("UPDATE niveau1 SET synced = 0 WHERE id = :id")
    void resetSynced(int id);

    @Query("SELECT * FROM niveau1 WHERE id = :id")
    Niveau1 getById(int id);

    /**
     * Finds a row by its seven location and survey codes. It returns null when none match.
     */
    @Query("SELECT * FROM niveau1 WHERE " +
           "codeRegion = :codeRegion AND codeDepartement = :codeDepartement " +
           "AND codeSousPrefecture = :codeSousPref AND codeDistrict = :codeDistrict " +
           "AND codeLocalite = :codeLocalite AND numeroEnqueteur = :numEnqueteur " +
           "AND numeroMenage = :numMenage LIMIT 1")
    Niveau1 getByKeys(int codeRegion, int codeDepartement, int codeSousPref, int codeDistrict,
                      int codeLocalite, int numEnqueteur, int numMenage);

    @Query("SELECT COUNT(*) FROM niveau1")
    int countTotal();

    /**
     * Deleting a missing id changes nothing and raises no error.
     */
    @Query("DELETE FROM niveau1 WHERE id = :id")
    void deleteById(int id);
}
