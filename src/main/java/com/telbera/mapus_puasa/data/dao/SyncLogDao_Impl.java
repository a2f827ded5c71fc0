/*
 * Stores and reads SyncLog records in the sync_log table of a Room database. One insert adapter
 * and one update adapter bind all twelve columns of a SyncLog in a fixed order, a shared delete
 * statement trims the table, and the read methods turn cursor rows back into SyncLog objects by
 * looking up columns by name. Each write runs in its own transaction that is marked successful
 * only after the statement returns, so an exception rolls it back. Each read that returns rows
 * orders by sync_log_id descending, so the highest id counts as the newest entry. getRecentLive
 * wraps its query in a LiveData that re-runs whenever sync_log changes.
 */
package com.telbera.mapus_puasa.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telbera.mapus_puasa.data.entity.SyncLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SyncLogDao_Impl implements SyncLogDao {
  // Database shared by every method; the two adapters and the purge statement are also built on it
  // and compile their SQL against it.
  private final RoomDatabase __db;

  // Holds the insert statement so repeated inserts can reuse it instead of preparing the SQL
  // again.
  private final EntityInsertionAdapter<SyncLog> __insertionAdapterOfSyncLog;

  private final EntityDeletionOrUpdateAdapter<SyncLog> __updateAdapterOfSyncLog;

  // Holds the trimming DELETE; callers must pair each acquire with a release, as purgeOld does in
  // its outer finally.
  private final SharedSQLiteStatement __preparedStmtOfPurgeOld;

  // Only builds the three statement holders; nothing touches the database until a method runs, and
  // each holder prepares its SQL on first acquire.
  public SyncLogDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSyncLog = new EntityInsertionAdapter<SyncLog>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next rowid. For example,
        // id 0 inserts as a new row with a fresh id, while id 7 inserts with id 7 and, if 7
        // already exists, OR ABORT fails the statement with a constraint exception.
        return "INSERT OR ABORT INTO `sync_log` (`sync_log_id`,`date_sync`,`type_sync`,`statut`,`nb_beneficiaires`,`nb_exploitations`,`nb_delimites`,`nb_markers`,`nb_ref_valeurs`,`nb_ref_questions`,`message`,`duree_ms`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SyncLog entity) {
        // Placeholders are bound in the same order as the column list; the int counters are
        // widened to long because SQLite binds integers only as long.
        statement.bindLong(1, entity.sync_log_id);
        // Nullable String columns are bound as SQL NULL when the field is null, instead of passing
        // null to bindString.
        if (entity.date_sync == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.date_sync);
        }
        if (entity.type_sync == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.type_sync);
        }
        if (entity.statut == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.statut);
        }
        statement.bindLong(5, entity.nb_beneficiaires);
        statement.bindLong(6, entity.nb_exploitations);
        statement.bindLong(7, entity.nb_delimites);
        statement.bindLong(8, entity.nb_markers);
        statement.bindLong(9, entity.nb_ref_valeurs);
        statement.bindLong(10, entity.nb_ref_questions);
        if (entity.message == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.message);
        }
        statement.bindLong(12, entity.duree_ms);
      }
    };
    this.__updateAdapterOfSyncLog = new EntityDeletionOrUpdateAdapter<SyncLog>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Writes every column, including sync_log_id, back to the row whose id matches the
        // thirteenth parameter.
        return "UPDATE OR ABORT `sync_log` SET `sync_log_id` = ?,`date_sync` = ?,`type_sync` = ?,`statut` = ?,`nb_beneficiaires` = ?,`nb_exploitations` = ?,`nb_delimites` = ?,`nb_markers` = ?,`nb_ref_valeurs` = ?,`nb_ref_questions` = ?,`message` = ?,`duree_ms` = ? WHERE `sync_log_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SyncLog entity) {
        statement.bindLong(1, entity.sync_log_id);
        if (entity.date_sync == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.date_sync);
        }
        if (entity.type_sync == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.type_sync);
        }
        if (entity.statut == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.statut);
        }
        statement.bindLong(5, entity.nb_beneficiaires);
        statement.bindLong(6, entity.nb_exploitations);
        statement.bindLong(7, entity.nb_delimites);
        statement.bindLong(8, entity.nb_markers);
        statement.bindLong(9, entity.nb_ref_valeurs);
        statement.bindLong(10, entity.nb_ref_questions);
        if (entity.message == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.message);
        }
        statement.bindLong(12, entity.duree_ms);
        // The WHERE parameter gets the same id as the SET, so the row keeps its id. An entity
        // whose id matches no row changes nothing and raises no error.
        statement.bindLong(13, entity.sync_log_id);
      }
    };
    this.__preparedStmtOfPurgeOld = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Keeps only the 100 rows with the highest ids. Example: rows with ids 1 to 130 lose ids 1
        // to 30, and ids 31 to 130 stay. With gaps in the ids it is still the 100 highest that
        // stay, and a table of 100 rows or fewer is left unchanged.
        final String _query = "DELETE FROM sync_log WHERE sync_log_id NOT IN (SELECT sync_log_id FROM sync_log ORDER BY sync_log_id DESC LIMIT 100)";
        return _query;
      }
    };
  }

  @Override
  public long insert(final SyncLog log) {
    // Room throws here if this blocking call runs inside a suspending transaction, where it could
    // block the thread that holds the transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the new row, which is the id SQLite assigned when sync_log_id was 0.
      // If the insert aborts, the exception skips setTransactionSuccessful, so endTransaction
      // rolls back.
      final long _result = __insertionAdapterOfSyncLog.insertAndReturnId(log);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SyncLog log) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows were changed; that count is discarded, so a missing row
      // cannot be detected from this method.
      __updateAdapterOfSyncLog.handle(log);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void purgeOld() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside the transaction and released in the outer finally, so it
    // goes back to the holder even when executeUpdateDelete or the commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfPurgeOld.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfPurgeOld.release(_stmt);
    }
  }

  @Override
  public List<SyncLog> getRecent(final int limit) {
    // limit comes from the caller. For example, 5 returns at most the five newest rows, 0 returns
    // an empty list, and SQLite treats a negative limit as no limit.
    final String _sql = "SELECT * FROM sync_log ORDER BY sync_log_id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name once, before the loop, so the column order produced by SELECT
      // * does not matter; a missing column throws instead of reading the wrong data.
      final int _cursorIndexOfSyncLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_log_id");
      final int _cursorIndexOfDateSync = CursorUtil.getColumnIndexOrThrow(_cursor, "date_sync");
      final int _cursorIndexOfTypeSync = CursorUtil.getColumnIndexOrThrow(_cursor, "type_sync");
      final int _cursorIndexOfStatut = CursorUtil.getColumnIndexOrThrow(_cursor, "statut");
      final int _cursorIndexOfNbBeneficiaires = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_beneficiaires");
      final int _cursorIndexOfNbExploitations = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_exploitations");
      final int _cursorIndexOfNbDelimites = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_delimites");
      final int _cursorIndexOfNbMarkers = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_markers");
      final int _cursorIndexOfNbRefValeurs = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_ref_valeurs");
      final int _cursorIndexOfNbRefQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_ref_questions");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfDureeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "duree_ms");
      // An empty table gives an empty list, never null; getCount only pre-sizes the list.
      final List<SyncLog> _result = new ArrayList<SyncLog>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SyncLog _item;
        _item = new SyncLog();
        _item.sync_log_id = _cursor.getInt(_cursorIndexOfSyncLogId);
        if (_cursor.isNull(_cursorIndexOfDateSync)) {
          _item.date_sync = null;
        } else {
          _item.date_sync = _cursor.getString(_cursorIndexOfDateSync);
        }
        if (_cursor.isNull(_cursorIndexOfTypeSync)) {
          _item.type_sync = null;
        } else {
          _item.type_sync = _cursor.getString(_cursorIndexOfTypeSync);
        }
        if (_cursor.isNull(_cursorIndexOfStatut)) {
          _item.statut = null;
        } else {
          _item.statut = _cursor.getString(_cursorIndexOfStatut);
        }
        _item.nb_beneficiaires = _cursor.getInt(_cursorIndexOfNbBeneficiaires);
        _item.nb_exploitations = _cursor.getInt(_cursorIndexOfNbExploitations);
        _item.nb_delimites = _cursor.getInt(_cursorIndexOfNbDelimites);
        _item.nb_markers = _cursor.getInt(_cursorIndexOfNbMarkers);
        _item.nb_ref_valeurs = _cursor.getInt(_cursorIndexOfNbRefValeurs);
        _item.nb_ref_questions = _cursor.getInt(_cursorIndexOfNbRefQuestions);
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _item.message = null;
        } else {
          _item.message = _cursor.getString(_cursorIndexOfMessage);
        }
        // duree_ms is read with getLong, while the other numeric columns are read with getInt.
        _item.duree_ms = _cursor.getLong(_cursorIndexOfDureeMs);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, and both happen even if mapping
      // a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<SyncLog>> getRecentLive() {
    // The limit is fixed at 20 here, unlike getRecent, because this query takes no parameter.
    final String _sql = "SELECT * FROM sync_log ORDER BY sync_log_id DESC LIMIT 20";
    // The query object is acquired once and reused on every re-run of the Callable below, so it
    // cannot be released in a finally block like the other reads.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData re-runs call() after any write to sync_log while it is observed. The false
    // argument means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"sync_log"}, false, new Callable<List<SyncLog>>() {
      @Override
      @Nullable
      public List<SyncLog> call() throws Exception {
        // There is no assertNotSuspendingTransaction here because Room runs this Callable on its
        // own query executor, not on the caller's thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSyncLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_log_id");
          final int _cursorIndexOfDateSync = CursorUtil.getColumnIndexOrThrow(_cursor, "date_sync");
          final int _cursorIndexOfTypeSync = CursorUtil.getColumnIndexOrThrow(_cursor, "type_sync");
          final int _cursorIndexOfStatut = CursorUtil.getColumnIndexOrThrow(_cursor, "statut");
          final int _cursorIndexOfNbBeneficiaires = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_beneficiaires");
          final int _cursorIndexOfNbExploitations = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_exploitations");
          final int _cursorIndexOfNbDelimites = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_delimites");
          final int _cursorIndexOfNbMarkers = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_markers");
          final int _cursorIndexOfNbRefValeurs = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_ref_valeurs");
          final int _cursorIndexOfNbRefQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_ref_questions");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfDureeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "duree_ms");
          final List<SyncLog> _result = new ArrayList<SyncLog>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SyncLog _item;
            _item = new SyncLog();
            _item.sync_log_id = _cursor.getInt(_cursorIndexOfSyncLogId);
            if (_cursor.isNull(_cursorIndexOfDateSync)) {
              _item.date_sync = null;
            } else {
              _item.date_sync = _cursor.getString(_cursorIndexOfDateSync);
            }
            if (_cursor.isNull(_cursorIndexOfTypeSync)) {
              _item.type_sync = null;
            } else {
              _item.type_sync = _cursor.getString(_cursorIndexOfTypeSync);
            }
            if (_cursor.isNull(_cursorIndexOfStatut)) {
              _item.statut = null;
            } else {
              _item.statut = _cursor.getString(_cursorIndexOfStatut);
            }
            _item.nb_beneficiaires = _cursor.getInt(_cursorIndexOfNbBeneficiaires);
            _item.nb_exploitations = _cursor.getInt(_cursorIndexOfNbExploitations);
            _item.nb_delimites = _cursor.getInt(_cursorIndexOfNbDelimites);
            _item.nb_markers = _cursor.getInt(_cursorIndexOfNbMarkers);
            _item.nb_ref_valeurs = _cursor.getInt(_cursorIndexOfNbRefValeurs);
            _item.nb_ref_questions = _cursor.getInt(_cursorIndexOfNbRefQuestions);
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _item.message = null;
            } else {
              _item.message = _cursor.getString(_cursorIndexOfMessage);
            }
            _item.duree_ms = _cursor.getLong(_cursorIndexOfDureeMs);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The shared query object is released only when this Callable is garbage-collected, since it
      // must outlive every single run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public SyncLog getLastSuccess() {
    // Matches statut against the exact literal SUCCES, so writers must store that exact string.
    // The method returns null when no row matches.
    final String _sql = "SELECT * FROM sync_log WHERE statut='SUCCES' ORDER BY sync_log_id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSyncLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_log_id");
      final int _cursorIndexOfDateSync = CursorUtil.getColumnIndexOrThrow(_cursor, "date_sync");
      final int _cursorIndexOfTypeSync = CursorUtil.getColumnIndexOrThrow(_cursor, "type_sync");
      final int _cursorIndexOfStatut = CursorUtil.getColumnIndexOrThrow(_cursor, "statut");
      final int _cursorIndexOfNbBeneficiaires = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_beneficiaires");
      final int _cursorIndexOfNbExploitations = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_exploitations");
      final int _cursorIndexOfNbDelimites = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_delimites");
      final int _cursorIndexOfNbMarkers = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_markers");
      final int _cursorIndexOfNbRefValeurs = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_ref_valeurs");
      final int _cursorIndexOfNbRefQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_ref_questions");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfDureeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "duree_ms");
      final SyncLog _result;
      // With no matching row moveToFirst is false and the method returns null, so callers must
      // check for null.
      if (_cursor.moveToFirst()) {
        _result = new SyncLog();
        _result.sync_log_id = _cursor.getInt(_cursorIndexOfSyncLogId);
        if (_cursor.isNull(_cursorIndexOfDateSync)) {
          _result.date_sync = null;
        } else {
          _result.date_sync = _cursor.getString(_cursorIndexOfDateSync);
        }
        if (_cursor.isNull(_cursorIndexOfTypeSync)) {
          _result.type_sync = null;
        } else {
          _result.type_sync = _cursor.getString(_cursorIndexOfTypeSync);
        }
        if (_cursor.isNull(_cursorIndexOfStatut)) {
          _result.statut = null;
        } else {
          _result.statut = _cursor.getString(_cursorIndexOfStatut);
        }
        _result.nb_beneficiaires = _cursor.getInt(_cursorIndexOfNbBeneficiaires);
        _result.nb_exploitations = _cursor.getInt(_cursorIndexOfNbExploitations);
        _result.nb_delimites = _cursor.getInt(_cursorIndexOfNbDelimites);
        _result.nb_markers = _cursor.getInt(_cursorIndexOfNbMarkers);
        _result.nb_ref_valeurs = _cursor.getInt(_cursorIndexOfNbRefValeurs);
        _result.nb_ref_questions = _cursor.getInt(_cursorIndexOfNbRefQuestions);
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _result.message = null;
        } else {
          _result.message = _cursor.getString(_cursorIndexOfMessage);
        }
        _result.duree_ms = _cursor.getLong(_cursorIndexOfDureeMs);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SyncLog getLastAll() {
    // Selects only rows whose type_sync is exactly ALL, newest first, and returns null if none
    // exists.
    final String _sql = "SELECT * FROM sync_log WHERE type_sync='ALL' ORDER BY sync_log_id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSyncLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_log_id");
      final int _cursorIndexOfDateSync = CursorUtil.getColumnIndexOrThrow(_cursor, "date_sync");
      final int _cursorIndexOfTypeSync = CursorUtil.getColumnIndexOrThrow(_cursor, "type_sync");
      final int _cursorIndexOfStatut = CursorUtil.getColumnIndexOrThrow(_cursor, "statut");
      final int _cursorIndexOfNbBeneficiaires = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_beneficiaires");
      final int _cursorIndexOfNbExploitations = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_exploitations");
      final int _cursorIndexOfNbDelimites = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_delimites");
      final int _cursorIndexOfNbMarkers = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_markers");
      final int _cursorIndexOfNbRefValeurs = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_ref_valeurs");
      final int _cursorIndexOfNbRefQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_ref_questions");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfDureeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "duree_ms");
      final SyncLog _result;
      if (_cursor.moveToFirst()) {
        _result = new SyncLog();
        _result.sync_log_id = _cursor.getInt(_cursorIndexOfSyncLogId);
        if (_cursor.isNull(_cursorIndexOfDateSync)) {
          _result.date_sync = null;
        } else {
          _result.date_sync = _cursor.getString(_cursorIndexOfDateSync);
        }
        if (_cursor.isNull(_cursorIndexOfTypeSync)) {
          _result.type_sync = null;
        } else {
          _result.type_sync = _cursor.getString(_cursorIndexOfTypeSync);
        }
        if (_cursor.isNull(_cursorIndexOfStatut)) {
          _result.statut = null;
        } else {
          _result.statut = _cursor.getString(_cursorIndexOfStatut);
        }
        _result.nb_beneficiaires = _cursor.getInt(_cursorIndexOfNbBeneficiaires);
        _result.nb_exploitations = _cursor.getInt(_cursorIndexOfNbExploitations);
        _result.nb_delimites = _cursor.getInt(_cursorIndexOfNbDelimites);
        _result.nb_markers = _cursor.getInt(_cursorIndexOfNbMarkers);
        _result.nb_ref_valeurs = _cursor.getInt(_cursorIndexOfNbRefValeurs);
        _result.nb_ref_questions = _cursor.getInt(_cursorIndexOfNbRefQuestions);
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _result.message = null;
        } else {
          _result.message = _cursor.getString(_cursorIndexOfMessage);
        }
        _result.duree_ms = _cursor.getLong(_cursorIndexOfDureeMs);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countSuccess() {
    // COUNT(*) always yields one row, so the 0 fallback applies only if the cursor comes back
    // empty anyway.
    final String _sql = "SELECT COUNT(*) FROM sync_log WHERE statut='SUCCES'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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

  // Returns an empty list because every column maps directly to a primitive or a String, so no
  // type converter is needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
