/*
 * Declares the operations on TraceHistory records, which are addressed by an exploitId and a point
 * ordre: inserting points, reading or clearing them per exploitId, cutting them from a given ordre
 * on, editing one point, and giving summaries and LiveData counts.
 */
package com.telbera.mapus_puasa.data.dao;

import androidx.lifecycle.LiveData;

import com.telbera.mapus_puasa.data.entity.TraceHistory;
import com.telbera.mapus_puasa.data.model.HistorySummary;

import java.util.List;

public interface TraceHistoryDao {

    void insert(TraceHistory trace);

    void insertAll(List<TraceHistory> traces);

    List<TraceHistory> getByExploit(int exploitId);

    /**
     * exploitId and ordre together identify one point in countByOrdre and updatePoint;
     * deleteFromOrdre removes that point and every later one.
     */
    int countByOrdre(int exploitId, int ordre);

    void deleteFromOrdre(int exploitId, int ordre);

    List<HistorySummary> getAllSummaries();

    boolean hasHistory(int exploitId);

    LiveData<List<Integer>> getNiveau1IdsWithHistory();

    LiveData<Integer> countInterrupted();

    void updatePoint(int exploitId, int ordre,
                     double latitude, double longitude,
                     float precision);

    /**
     * The date is passed as a String, so it is compared as text with whatever the implementation
     * stores.
     */
    int countToday(String date);

    void clearByExploit(int exploitId);

    void clearAll();
}
