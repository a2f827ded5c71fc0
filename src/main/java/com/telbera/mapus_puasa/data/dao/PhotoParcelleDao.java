/*
 * Room access to photo_parcelle, keyed by the parcel's local id (id_parcelle_local) or by
 * id_niveau1. Photos move from statut 'pending' to 'synced' through markSynced, after which
 * getPendingSync and the pending counts no longer include them. Lists sort by date_prise, oldest
 * first, except getAll.
 */
package com.telbera.mapus_puasa.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.telbera.mapus_puasa.data.entity.PhotoParcelle;

import java.util.List;

@Dao
public interface PhotoParcelleDao {

    /**
     * REPLACE overwrites a row with the same key. The result is the inserted row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(PhotoParcelle photo);

    @Query("SELECT * FROM photo_parcelle WHERE id_parcelle_local = :exploitId ORDER BY date_prise ASC")
    List<PhotoParcelle> getByExploit(int exploitId);

    @Query("SELECT * FROM photo_parcelle ORDER BY date_prise DESC")
    List<PhotoParcelle> getAll();

    @Query("SELECT * FROM photo_parcelle WHERE statut = 'pending' ORDER BY date_prise ASC")
    List<PhotoParcelle> getPendingSync();

    /**
     * An unknown id updates zero rows. date_prise is left unchanged.
     */
    @Query("UPDATE photo_parcelle SET statut = 'synced', date_sync = :dateSync WHERE id = :id")
    void markSynced(int id, String dateSync);

    @Delete
    void delete(PhotoParcelle photo);

    /**
     * Removes every photo row of that parcel in one statement.
     */
    @Query("DELETE FROM photo_parcelle WHERE id_parcelle_local = :exploitId")
    void deleteByExploit(int exploitId);

    @Query("SELECT COUNT(*) FROM photo_parcelle WHERE id_parcelle_local = :exploitId")
    int countByExploit(int exploitId);

    @Query("SELECT * FROM photo_parcelle WHERE id_parcelle_local = :exploitId AND statut = 'pending' ORDER BY date_prise ASC")
    List<PhotoParcelle> getPendingSyncByExploit(int exploitId);

    /**
     * Sorted oldest first, like getByExploit.
     */
    @Query("SELECT * FROM photo_parcelle WHERE id_niveau1 = :niveau1Id ORDER BY date_prise ASC")
    List<PhotoParcelle> getByNiveau1(int niveau1Id);

    @Query("SELECT COUNT(*) FROM photo_parcelle WHERE statut = 'pending'")
    int countPending();

    /**
     * Counts the pending photos of one parcel. It is zero when the parcel has none.
     */
    @Query("SELECT COUNT(*) FROM photo_parcelle WHERE id_parcelle_local = :exploitId AND statut = 'pending'")
    int countPendingByExploit(int exploitId);

    // Retourne la photo la plus récente pour une parcelle
    @Query("SELECT * FROM photo_parcelle WHERE id_parcelle_local = :exploitId ORDER BY date_prise DESC LIMIT 1")
    PhotoParcelle getLatest(int exploitId);
}
