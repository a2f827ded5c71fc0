/*
 * Records synchronization attempts in sync_log and reads them back with the newest first, ordered
 * by triggered_at. getLastSuccess requires both status 'success' and a hash_status of 'up_to_date'
 * or 'dispatched', while countSuccess checks only status, so the two can disagree. purgeOld keeps
 * only the 200 most recent rows by triggered_at and deletes the rest by id.
 */
package com.telbera.mapus_puasa.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.telbera.mapus_puasa.data.entity.SyncLog;

import java.util.List;

@Dao
public interface SyncLogDao {

    /**
     * Returns the rowid of the new row.
     */
    @Insert
    long insert(SyncLog log);

    /**
     * Matches the row by its primary key, and changes nothing if no stored row has that key.
     */
    @Update
    void update(SyncLog log);

    /** Dernière synchronisation réussie */
    @Query("SELECT * FROM sync_log WHERE status='success' AND hash_status IN ('up_to_date','dispatched') " +
           "ORDER BY triggered_at DESC LIMIT 1")
    SyncLog getLastSuccess();

    /** Syncs les plus récentes, tout statut confondu */
    @Query("SELECT * FROM sync_log ORDER BY triggered_at DESC LIMIT :limit")
    List<SyncLog> getRecent(int limit);

    /**
     * Unlike getRecent, this has no limit and emits the whole table again whenever sync_log
     * changes.
     */
    @Query("SELECT * FROM sync_log ORDER BY triggered_at DESC")
    LiveData<List<SyncLog>> getRecentLive();

    /** Dernière sync tout statut confondu */
    @Query("SELECT * FROM sync_log ORDER BY triggered_at DESC LIMIT 1")
    SyncLog getLastAll();

    /** Compte les syncs réussies */
    @Query("SELECT COUNT(*) FROM sync_log WHERE status='success'")
    int countSuccess();

    /** Supprimer les vieux logs (garder 200 derniers) */
    @Query("DELETE FROM sync_log WHERE id NOT IN " +
           "(SELECT id FROM sync_log ORDER BY triggered_at DESC LIMIT 200)")
    void purgeOld();
}
