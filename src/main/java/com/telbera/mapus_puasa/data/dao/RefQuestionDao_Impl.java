/*
 * Implements RefQuestionDao on a RoomDatabase with explicitly bound SQL. Writes go through an
 * insertion adapter and a reusable delete statement, each wrapped in a transaction. Reads acquire
 * a pooled RoomSQLiteQuery, bind arguments from index 1, walk a Cursor and map columns to
 * RefQuestion fields by name. They always close the cursor and release the query in finally. Every
 * method blocks the calling thread.
 */
package com.telbera.mapus_puasa.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telbera.mapus_puasa.data.entity.RefQuestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RefQuestionDao_Impl implements RefQuestionDao {
  // Database shared by every method; all statements and transactions run on it.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for each insertAll call.
  private final EntityInsertionAdapter<RefQuestion> __insertionAdapterOfRefQuestion;

  // Holds one compiled DELETE that deleteAll acquires and releases.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RefQuestionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Maps one RefQuestion to the seven placeholders of the INSERT below.
    this.__insertionAdapterOfRefQuestion = new EntityInsertionAdapter<RefQuestion>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new id. Any other id, say
        // 5, replaces the row with id 5 if one exists.
        return "INSERT OR REPLACE INTO `ref_question` (`id`,`colonne_csdb`,`colonne_bd`,`table_csdb`,`table_bd`,`libelle_question`,`type_contenu`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RefQuestion entity) {
        // Indices 1 to 7 follow the column order in the INSERT text, so adding a column means
        // changing both.
        statement.bindLong(1, entity.id);
        // Each null string field is bound as SQL NULL rather than passed to bindString.
        if (entity.colonne_csdb == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.colonne_csdb);
        }
        if (entity.colonne_bd == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.colonne_bd);
        }
        if (entity.table_csdb == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.table_csdb);
        }
        if (entity.table_bd == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.table_bd);
        }
        if (entity.libelle_question == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.libelle_question);
        }
        if (entity.type_contenu == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.type_contenu);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // insertAll does not clear the table, so rows absent from a new list stay unless deleteAll
        // runs first.
        final String _query = "DELETE FROM ref_question";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<RefQuestion> questions) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction. An exception skips setTransactionSuccessful, so
      // endTransaction rolls back every row of the list.
      __insertionAdapterOfRefQuestion.insert(questions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and released in the outer finally, so
    // it is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the deleted row count, which is not used here.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public String getLibelleQuestion(final String col, final String table) {
    final String _sql = "SELECT libelle_question FROM ref_question WHERE colonne_bd=? AND table_bd=? LIMIT 1";
    // The pooled query is sized for two arguments and must be released after use, which the
    // finally below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null col binds NULL, and colonne_bd = NULL never matches, so the result is then null.
    if (col == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, col);
    }
    _argIndex = 2;
    if (table == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, table);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Null covers both no matching row and a row whose label is NULL; callers cannot tell the
      // two apart.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // release returns the query to Room's pool for reuse.
      _statement.release();
    }
  }

  @Override
  public List<RefQuestion> getByTable(final String table) {
    final String _sql = "SELECT * FROM ref_question WHERE table_bd=? ORDER BY colonne_bd";
    // A null table matches no row and yields an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (table == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, table);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter; a missing
      // column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfColonneCsdb = CursorUtil.getColumnIndexOrThrow(_cursor, "colonne_csdb");
      final int _cursorIndexOfColonneBd = CursorUtil.getColumnIndexOrThrow(_cursor, "colonne_bd");
      final int _cursorIndexOfTableCsdb = CursorUtil.getColumnIndexOrThrow(_cursor, "table_csdb");
      final int _cursorIndexOfTableBd = CursorUtil.getColumnIndexOrThrow(_cursor, "table_bd");
      final int _cursorIndexOfLibelleQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "libelle_question");
      final int _cursorIndexOfTypeContenu = CursorUtil.getColumnIndexOrThrow(_cursor, "type_contenu");
      // Sized to the row count so the list does not regrow while filling.
      final List<RefQuestion> _result = new ArrayList<RefQuestion>(_cursor.getCount());
      // An empty result leaves the loop at once and returns an empty list, never null.
      while (_cursor.moveToNext()) {
        final RefQuestion _item;
        _item = new RefQuestion();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // Each text column is checked with isNull first, so a NULL column leaves the field null.
        if (_cursor.isNull(_cursorIndexOfColonneCsdb)) {
          _item.colonne_csdb = null;
        } else {
          _item.colonne_csdb = _cursor.getString(_cursorIndexOfColonneCsdb);
        }
        if (_cursor.isNull(_cursorIndexOfColonneBd)) {
          _item.colonne_bd = null;
        } else {
          _item.colonne_bd = _cursor.getString(_cursorIndexOfColonneBd);
        }
        if (_cursor.isNull(_cursorIndexOfTableCsdb)) {
          _item.table_csdb = null;
        } else {
          _item.table_csdb = _cursor.getString(_cursorIndexOfTableCsdb);
        }
        if (_cursor.isNull(_cursorIndexOfTableBd)) {
          _item.table_bd = null;
        } else {
          _item.table_bd = _cursor.getString(_cursorIndexOfTableBd);
        }
        if (_cursor.isNull(_cursorIndexOfLibelleQuestion)) {
          _item.libelle_question = null;
        } else {
          _item.libelle_question = _cursor.getString(_cursorIndexOfLibelleQuestion);
        }
        if (_cursor.isNull(_cursorIndexOfTypeContenu)) {
          _item.type_contenu = null;
        } else {
          _item.type_contenu = _cursor.getString(_cursorIndexOfTypeContenu);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RefQuestion> getAll() {
    // Sorted by table, then by column within a table.
    final String _sql = "SELECT * FROM ref_question ORDER BY table_bd, colonne_bd";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Same mapping as getByTable, with no argument to bind.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfColonneCsdb = CursorUtil.getColumnIndexOrThrow(_cursor, "colonne_csdb");
      final int _cursorIndexOfColonneBd = CursorUtil.getColumnIndexOrThrow(_cursor, "colonne_bd");
      final int _cursorIndexOfTableCsdb = CursorUtil.getColumnIndexOrThrow(_cursor, "table_csdb");
      final int _cursorIndexOfTableBd = CursorUtil.getColumnIndexOrThrow(_cursor, "table_bd");
      final int _cursorIndexOfLibelleQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "libelle_question");
      final int _cursorIndexOfTypeContenu = CursorUtil.getColumnIndexOrThrow(_cursor, "type_contenu");
      final List<RefQuestion> _result = new ArrayList<RefQuestion>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RefQuestion _item;
        _item = new RefQuestion();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfColonneCsdb)) {
          _item.colonne_csdb = null;
        } else {
          _item.colonne_csdb = _cursor.getString(_cursorIndexOfColonneCsdb);
        }
        if (_cursor.isNull(_cursorIndexOfColonneBd)) {
          _item.colonne_bd = null;
        } else {
          _item.colonne_bd = _cursor.getString(_cursorIndexOfColonneBd);
        }
        if (_cursor.isNull(_cursorIndexOfTableCsdb)) {
          _item.table_csdb = null;
        } else {
          _item.table_csdb = _cursor.getString(_cursorIndexOfTableCsdb);
        }
        if (_cursor.isNull(_cursorIndexOfTableBd)) {
          _item.table_bd = null;
        } else {
          _item.table_bd = _cursor.getString(_cursorIndexOfTableBd);
        }
        if (_cursor.isNull(_cursorIndexOfLibelleQuestion)) {
          _item.libelle_question = null;
        } else {
          _item.libelle_question = _cursor.getString(_cursorIndexOfLibelleQuestion);
        }
        if (_cursor.isNull(_cursorIndexOfTypeContenu)) {
          _item.type_contenu = null;
        } else {
          _item.type_contenu = _cursor.getString(_cursorIndexOfTypeContenu);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM ref_question";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields exactly one row; the 0 branch only guards against an empty cursor.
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

  // Empty because none of these queries needs a type converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
