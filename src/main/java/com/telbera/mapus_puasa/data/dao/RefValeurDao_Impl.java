/*
 * Stores rows that link a column name and a code to a label in the ref_valeur table, and reads
 * them back as RefValeur objects, a list for one column, or a single label. The constructor builds
 * one insertion adapter and one shared delete statement against the same database, and both write
 * paths reuse them. Each write runs in its own transaction, so it is committed or rolled back as a
 * unit. Each read binds its arguments into a pooled query, walks the cursor, and then closes the
 * cursor and releases the query in a finally block.
 */
package com.telbera.mapus_puasa.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telbera.mapus_puasa.data.entity.RefValeur;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RefValeurDao_Impl implements RefValeurDao {
  // Every statement, query and transaction in this class runs against this one database.
  private final RoomDatabase __db;

  // insert and insertAll both use this adapter, so they share the same SQL and the same binding
  // order.
  private final EntityInsertionAdapter<RefValeur> __insertionAdapterOfRefValeur;

  // This statement is shared and reused, so each acquire must be matched by a release, even when
  // the delete throws.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RefValeurDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRefValeur = new EntityInsertionAdapter<RefValeur>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE overwrites a row whose key already exists instead of failing.
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new rowid: a RefValeur with
        // id 0 gets a generated id, while one with id 7 replaces row 7.
        return "INSERT OR REPLACE INTO `ref_valeur` (`id`,`colonne_csdb`,`colonne_bd`,`code`,`libelle`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final RefValeur entity) {
        // Parameter positions 1 to 5 must follow the column list in createQuery: id, colonne_csdb,
        // colonne_bd, code, libelle.
        statement.bindLong(1, entity.id);
        // Each nullable string field is bound as an explicit NULL rather than being passed to
        // bindString.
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
        if (entity.code == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.code);
        }
        if (entity.libelle == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.libelle);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ref_valeur";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<RefValeur> valeurs) {
    // This is a blocking call, and Room throws here if the caller is inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes into a single transaction, so a failure partway through rolls back
      // every row in the batch.
      __insertionAdapterOfRefValeur.insert(valeurs);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached; any exception before
      // that point causes a rollback.
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final RefValeur v) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single row is written in its own transaction, with the same commit and rollback rule as
      // insertAll.
      __insertionAdapterOfRefValeur.insert(v);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in the outer finally,
    // so it goes back to the pool whether the delete succeeds or throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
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
  public String getLibelle(final String col, final String code) {
    // If several rows share the same colonne_bd and code, LIMIT 1 returns only one of them, and
    // which one is not defined.
    final String _sql = "SELECT libelle FROM ref_valeur WHERE colonne_bd=? AND code=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument is bound as NULL, and colonne_bd = NULL is never true in SQL, so a null col
    // or code always produces a null result.
    if (col == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, col);
    }
    _argIndex = 2;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // The method returns null both when no row matches and when the matching row's libelle is
      // NULL, and the caller cannot tell these two cases apart.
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
      _statement.release();
    }
  }

  @Override
  public List<RefValeur> getByColonne(final String col) {
    // Returns the rows for one column, sorted by code; a null col gives an empty list, for the
    // same reason as in getLibelle.
    final String _sql = "SELECT * FROM ref_valeur WHERE colonne_bd=? ORDER BY code";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (col == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, col);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the mapping does not
      // depend on the column order of SELECT *; a column that is missing throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfColonneCsdb = CursorUtil.getColumnIndexOrThrow(_cursor, "colonne_csdb");
      final int _cursorIndexOfColonneBd = CursorUtil.getColumnIndexOrThrow(_cursor, "colonne_bd");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfLibelle = CursorUtil.getColumnIndexOrThrow(_cursor, "libelle");
      // The list is presized to the row count, so an empty table gives an empty list, never null.
      final List<RefValeur> _result = new ArrayList<RefValeur>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RefValeur _item;
        _item = new RefValeur();
        // id is read back as an int, although insert binds it as a long.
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
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _item.code = null;
        } else {
          _item.code = _cursor.getString(_cursorIndexOfCode);
        }
        if (_cursor.isNull(_cursorIndexOfLibelle)) {
          _item.libelle = null;
        } else {
          _item.libelle = _cursor.getString(_cursorIndexOfLibelle);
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
  public List<RefValeur> getAll() {
    // Returns every row, grouped by colonne_bd and then ordered by code; the row mapping below is
    // the same as in getByColonne.
    final String _sql = "SELECT * FROM ref_valeur ORDER BY colonne_bd, code";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfColonneCsdb = CursorUtil.getColumnIndexOrThrow(_cursor, "colonne_csdb");
      final int _cursorIndexOfColonneBd = CursorUtil.getColumnIndexOrThrow(_cursor, "colonne_bd");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfLibelle = CursorUtil.getColumnIndexOrThrow(_cursor, "libelle");
      final List<RefValeur> _result = new ArrayList<RefValeur>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RefValeur _item;
        _item = new RefValeur();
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
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _item.code = null;
        } else {
          _item.code = _cursor.getString(_cursorIndexOfCode);
        }
        if (_cursor.isNull(_cursorIndexOfLibelle)) {
          _item.libelle = null;
        } else {
          _item.libelle = _cursor.getString(_cursorIndexOfLibelle);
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
    final String _sql = "SELECT COUNT(*) FROM ref_valeur";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row, so the fallback to 0 only applies if the cursor is empty.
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

  // Returns an empty list because every field mapped here is read or written as a number or a
  // String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
