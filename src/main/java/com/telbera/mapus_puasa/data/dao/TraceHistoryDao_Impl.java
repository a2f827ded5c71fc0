/*
 * Reads and writes the trace_history table through Room's SQLite helpers. Each row is one GPS
 * point of an exploitation's trace, ordered by ordre_marker. Each write (insert, truncate from a
 * marker, move a point, clear) runs in its own transaction. The UPDATE and DELETE statements are
 * compiled once in the constructor and reused through acquire and release. Reads bind their
 * arguments into a pooled RoomSQLiteQuery, map the cursor to entities or counts, and release both
 * in finally. Two queries instead return LiveData that re-runs whenever trace_history changes.
 */
package com.telbera.mapus_puasa.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telbera.mapus_puasa.data.entity.TraceHistory;
import com.telbera.mapus_puasa.data.model.HistorySummary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps trace_history rows to TraceHistory objects: the points of a trace in progress, kept so an
 * interrupted trace can be resumed.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TraceHistoryDao_Impl implements TraceHistoryDao {
  // Database that owns every transaction and cursor opened here; every adapter and statement below
  // is bound to it.
  private final RoomDatabase __db;

  // Builds and binds the INSERT for one or many TraceHistory rows; insert and insertAll both use
  // it.
  private final EntityInsertionAdapter<TraceHistory> __insertionAdapterOfTraceHistory;

  // Each shared statement is one compiled query reused across calls: a caller acquires it, binds,
  // executes, then releases it so the next call can take it again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteFromOrdre;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePoint;

  private final SharedSQLiteStatement __preparedStmtOfClearByExploit;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public TraceHistoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTraceHistory = new EntityInsertionAdapter<TraceHistory>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new rowid, while a nonzero
        // id is kept as given; ABORT makes a constraint clash throw instead of replacing the
        // existing row.
        return "INSERT OR ABORT INTO `trace_history` (`id`,`exploitation_id`,`niveau_1_id`,`ordre_marker`,`latitude`,`longitude`,`precision_gps`,`source`,`date_creation`,`synced`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final TraceHistory entity) {
        // Placeholders are bound in column order 1 to 10, which must match the column list in
        // createQuery.
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.exploitation_id);
        statement.bindLong(3, entity.niveau_1_id);
        statement.bindLong(4, entity.ordre_marker);
        statement.bindDouble(5, entity.latitude);
        statement.bindDouble(6, entity.longitude);
        statement.bindDouble(7, entity.precision_gps);
        // source and date_creation are the only nullable values, so they bind NULL explicitly
        // rather than passing null to bindString.
        if (entity.source == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.source);
        }
        if (entity.date_creation == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.date_creation);
        }
        statement.bindLong(10, entity.synced);
      }
    };
    this.__preparedStmtOfDeleteFromOrdre = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes the marker at ordre and every later marker of that exploitation; with ordre 3,
        // markers below 3 stay and markers 3 and above are deleted.
        final String _query = "DELETE FROM trace_history WHERE exploitation_id = ? AND ordre_marker >= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePoint = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Moves an existing point in place; if no row has that exploitation and marker, nothing is
        // written and no row is added.
        final String _query = "UPDATE trace_history SET latitude = ?, longitude = ?, precision_gps = ? WHERE exploitation_id = ? AND ordre_marker = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearByExploit = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM trace_history WHERE exploitation_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM trace_history";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TraceHistory trace) {
    // Room's guard that this blocking method is not called from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The transaction makes the insert atomic. If the adapter throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTraceHistory.insert(trace);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<TraceHistory> traces) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction, so if any row fails the whole list is rolled back and none
      // are kept.
      __insertionAdapterOfTraceHistory.insert(traces);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFromOrdre(final int exploitId, final int ordre) {
    __db.assertNotSuspendingTransaction();
    // Acquire hands out the shared compiled statement. It is rebound on every call, so values from
    // a previous call are replaced.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFromOrdre.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, exploitId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, ordre);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Releasing in the outer finally returns the statement even when executing or committing
      // throws.
      __preparedStmtOfDeleteFromOrdre.release(_stmt);
    }
  }

  @Override
  public void updatePoint(final int exploitId, final int ordre, final double latitude,
      final double longitude, final float precision) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePoint.acquire();
    int _argIndex = 1;
    _stmt.bindDouble(_argIndex, latitude);
    _argIndex = 2;
    _stmt.bindDouble(_argIndex, longitude);
    _argIndex = 3;
    // precision is a float widened to double for binding; argument order follows the SET list,
    // then the WHERE list.
    _stmt.bindDouble(_argIndex, precision);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, exploitId);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, ordre);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdatePoint.release(_stmt);
    }
  }

  @Override
  public void clearByExploit(final int exploitId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearByExploit.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, exploitId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearByExploit.release(_stmt);
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // Deletes the points of every exploitation, not just one.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public List<TraceHistory> getByExploit(final int exploitId) {
    // Ordering by ordre_marker returns the points in trace order; when no rows match, the result
    // is an empty list, not null.
    final String _sql = "SELECT * FROM trace_history WHERE exploitation_id = ? ORDER BY ordre_marker";
    // Pooled query sized for one argument; it is released in finally so it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, exploitId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, and a missing column throws before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExploitationId = CursorUtil.getColumnIndexOrThrow(_cursor, "exploitation_id");
      final int _cursorIndexOfNiveau1Id = CursorUtil.getColumnIndexOrThrow(_cursor, "niveau_1_id");
      final int _cursorIndexOfOrdreMarker = CursorUtil.getColumnIndexOrThrow(_cursor, "ordre_marker");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfPrecisionGps = CursorUtil.getColumnIndexOrThrow(_cursor, "precision_gps");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfDateCreation = CursorUtil.getColumnIndexOrThrow(_cursor, "date_creation");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final List<TraceHistory> _result = new ArrayList<TraceHistory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TraceHistory _item;
        _item = new TraceHistory();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.exploitation_id = _cursor.getInt(_cursorIndexOfExploitationId);
        _item.niveau_1_id = _cursor.getInt(_cursorIndexOfNiveau1Id);
        _item.ordre_marker = _cursor.getInt(_cursorIndexOfOrdreMarker);
        _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.precision_gps = _cursor.getFloat(_cursorIndexOfPrecisionGps);
        // Keeps SQL NULL in source and date_creation as Java null on the entity.
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _item.source = null;
        } else {
          _item.source = _cursor.getString(_cursorIndexOfSource);
        }
        if (_cursor.isNull(_cursorIndexOfDateCreation)) {
          _item.date_creation = null;
        } else {
          _item.date_creation = _cursor.getString(_cursorIndexOfDateCreation);
        }
        _item.synced = _cursor.getInt(_cursorIndexOfSynced);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countByOrdre(final int exploitId, final int ordre) {
    // Counts points at exactly one marker of one exploitation; 0 means no point there, and an
    // empty cursor also yields 0.
    final String _sql = "SELECT COUNT(*) FROM trace_history WHERE exploitation_id = ? AND ordre_marker = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, exploitId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, ordre);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HistorySummary> getAllSummaries() {
    // Returns one row per exploitation with its first and last date_creation and its point count.
    // MIN and MAX compare the date strings as text, so they give the earliest and latest only if
    // the stored format sorts in time order. niveau_1_id is not aggregated, so SQLite takes it
    // from one row of the group. Newest-ending traces come first.
    final String _sql = "SELECT niveau_1_id AS beneficiaire_id, exploitation_id, MIN(date_creation) AS dateDebut, MAX(date_creation) AS dateFin, COUNT(*) AS nbPoints FROM trace_history GROUP BY exploitation_id ORDER BY dateFin DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are fixed by the SELECT order: beneficiaire_id 0, exploitation_id 1, dateDebut 2,
      // dateFin 3, nbPoints 4. Any change to the SELECT must be mirrored here.
      final int _cursorIndexOfBeneficiaireId = 0;
      final int _cursorIndexOfExploitationId = 1;
      final int _cursorIndexOfDateDebut = 2;
      final int _cursorIndexOfDateFin = 3;
      final int _cursorIndexOfNbPoints = 4;
      final List<HistorySummary> _result = new ArrayList<HistorySummary>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HistorySummary _item;
        _item = new HistorySummary();
        _item.beneficiaire_id = _cursor.getInt(_cursorIndexOfBeneficiaireId);
        _item.exploitation_id = _cursor.getInt(_cursorIndexOfExploitationId);
        if (_cursor.isNull(_cursorIndexOfDateDebut)) {
          _item.dateDebut = null;
        } else {
          _item.dateDebut = _cursor.getString(_cursorIndexOfDateDebut);
        }
        if (_cursor.isNull(_cursorIndexOfDateFin)) {
          _item.dateFin = null;
        } else {
          _item.dateFin = _cursor.getString(_cursorIndexOfDateFin);
        }
        _item.nbPoints = _cursor.getInt(_cursorIndexOfNbPoints);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean hasHistory(final int exploitId) {
    // COUNT(*) > 0 yields 1 or 0, which becomes a boolean below; three points for the exploitation
    // give 1, hence true.
    final String _sql = "SELECT COUNT(*) > 0 FROM trace_history WHERE exploitation_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, exploitId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Integer>> getNiveau1IdsWithHistory() {
    final String _sql = "SELECT DISTINCT niveau_1_id FROM trace_history";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData re-runs call() whenever trace_history changes, so observers see ids appear or
    // vanish as points are saved or cleared.
    return __db.getInvalidationTracker().createLiveData(new String[] {"trace_history"}, false, new Callable<List<Integer>>() {
      @Override
      @Nullable
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Integer _item;
            // A NULL niveau_1_id adds a null entry to the list.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getInt(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object is reused on every re-run for the LiveData's whole life, so it is
      // released only when the callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Integer> countInterrupted() {
    // Counts the distinct exploitations that still have saved points; clearing all points of one
    // exploitation lowers the count by one.
    final String _sql = "SELECT COUNT(DISTINCT exploitation_id) FROM trace_history";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"trace_history"}, false, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            // An empty cursor gives null rather than 0, so observers must handle a null count.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same reasoning as above: the query lives as long as the LiveData and is released only on
      // finalization.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public int countToday(final String date) {
    // Compares the first 10 characters of date_creation with date, so any stored value whose first
    // 10 characters equal the argument counts, whatever follows. A null date binds NULL, and
    // because = NULL is never true in SQL, the result is 0.
    final String _sql = "SELECT COUNT(*) FROM trace_history WHERE substr(date_creation, 1, 10) = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed; every column maps to a primitive, a boxed number or a String.
    return Collections.emptyList();
  }
}
