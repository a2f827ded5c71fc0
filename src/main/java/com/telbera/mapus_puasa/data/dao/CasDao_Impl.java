/*
 * Reads and writes cas rows through one RoomDatabase, with every method blocking the calling
 * thread until the SQL has run. Each write opens its own transaction, runs one prepared statement
 * and marks success only if that statement returned without throwing, so a failure leaves nothing
 * behind. Inserts and updates bind the eight columns in the same order, writing each nullable
 * field as NULL when absent. getById and getAll read the same columns back by name into new Cas
 * objects, and always close their cursor and hand their pooled query back in a finally block.
 */
package com.telbera.mapus_puasa.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telbera.mapus_puasa.data.entity.Cas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Maps cas rows to Cas objects and back. Inserts skip a cas_id already stored (OR IGNORE):
 * a REPLACE would delete the row and, by cascade, its niveau_1 subtree.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CasDao_Impl implements CasDao {
  // The database every method runs on; it owns the connection and the transactions, and supplies
  // the pooled statements and queries used below.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Cas> __insertionAdapterOfCas;

  private final EntityDeletionOrUpdateAdapter<Cas> __updateAdapterOfCas;

  // Compiled DELETE shared between calls of deleteById; it must be released after each use so that
  // a later call can take it again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public CasDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCas = new EntityInsertionAdapter<Cas>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order here fixes bind positions 1 to 8 just below, so a new column must be
        // added to both in the same place. OR IGNORE also skips a row on any other constraint
        // failure without raising an error, so insert can never refresh an existing cas; that
        // needs update.
        return "INSERT OR IGNORE INTO `cas` (`cas_id`,`cle`,`libelle`,`dernier_rev`,`supprime`,`ordre_fichier`,`verifie`,`partial_save_mode`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final Cas entity) {
        // Each nullable field is bound as SQL NULL when null, because the string and number
        // binders need a real value; a null cas_id therefore reaches the database as NULL rather
        // than being left out.
        if (entity.cas_id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.cas_id);
        }
        if (entity.cle == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.cle);
        }
        if (entity.libelle == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.libelle);
        }
        if (entity.dernier_rev == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.dernier_rev);
        }
        // supprime and verifie have no null check and are always bound as integers, so this class
        // never writes NULL into these two columns.
        statement.bindLong(5, entity.supprime);
        if (entity.ordre_fichier == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, entity.ordre_fichier);
        }
        statement.bindLong(7, entity.verifie);
        if (entity.partial_save_mode == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.partial_save_mode);
        }
      }
    };
    this.__updateAdapterOfCas = new EntityDeletionOrUpdateAdapter<Cas>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // SET rewrites all eight columns, cas_id included with its own value, and position 9
        // repeats cas_id for the WHERE clause; an object whose cas_id matches no row changes
        // nothing and raises no error. OR ABORT undoes just this statement on a constraint failure
        // and throws, which skips setTransactionSuccessful in update and so rolls the transaction
        // back.
        return "UPDATE OR ABORT `cas` SET `cas_id` = ?,`cle` = ?,`libelle` = ?,`dernier_rev` = ?,`supprime` = ?,`ordre_fichier` = ?,`verifie` = ?,`partial_save_mode` = ? WHERE `cas_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final Cas entity) {
        if (entity.cas_id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.cas_id);
        }
        if (entity.cle == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.cle);
        }
        if (entity.libelle == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.libelle);
        }
        if (entity.dernier_rev == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.dernier_rev);
        }
        statement.bindLong(5, entity.supprime);
        if (entity.ordre_fichier == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, entity.ordre_fichier);
        }
        statement.bindLong(7, entity.verifie);
        if (entity.partial_save_mode == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.partial_save_mode);
        }
        if (entity.cas_id == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.cas_id);
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM cas WHERE cas_id = ?";
        return _query;
      }
    };
  }

  // Writes one cas in its own transaction; when a transaction is already open on this database,
  // this one nests inside it and is committed only when the outer one commits.
  @Override
  public void insert(final Cas cas) {
    // Checks, before any work, that the call is not made from inside a suspending transaction,
    // where this blocking call is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCas.insert(cas);
      // Success is marked only after the insert has returned; if it throws, endTransaction runs
      // without the mark and the write is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts the list item by item in list order inside one transaction; if two items share a
  // cas_id the first is kept, and an exception on any item rolls back all the items before it.
  @Override
  public void insertAll(final List<Cas> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCas.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the stored cas from every field of the object; a field left null is written as NULL,
  // not kept from the stored row.
  @Override
  public void update(final Cas cas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCas.handle(cas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Applies each object's update in list order inside one transaction, so either all of them are
  // committed or, if any statement throws, none is.
  @Override
  public void updateAll(final List<Cas> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCas.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The shared statement is taken before the transaction opens and given back in the outer
  // finally, even when the delete or the commit throws.
  @Override
  public void deleteById(final String idCas) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // A null id is bound as NULL, and since cas_id = NULL is never true in SQL, the delete then
    // removes nothing.
    if (idCas == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, idCas);
    }
    try {
      __db.beginTransaction();
      try {
        // The number of deleted rows is dropped here, so a caller cannot tell whether a cas with
        // this id existed.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  // Returns the single matching cas, or null when no row matches, which is always the case for a
  // null idCas.
  @Override
  public Cas getById(final String idCas) {
    final String _sql = "SELECT * FROM cas WHERE cas_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idCas == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idCas);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read; a column missing from
      // the result makes this throw instead of filling the wrong field.
      final int _cursorIndexOfCasId = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_id");
      final int _cursorIndexOfCle = CursorUtil.getColumnIndexOrThrow(_cursor, "cle");
      final int _cursorIndexOfLibelle = CursorUtil.getColumnIndexOrThrow(_cursor, "libelle");
      final int _cursorIndexOfDernierRev = CursorUtil.getColumnIndexOrThrow(_cursor, "dernier_rev");
      final int _cursorIndexOfSupprime = CursorUtil.getColumnIndexOrThrow(_cursor, "supprime");
      final int _cursorIndexOfOrdreFichier = CursorUtil.getColumnIndexOrThrow(_cursor, "ordre_fichier");
      final int _cursorIndexOfVerifie = CursorUtil.getColumnIndexOrThrow(_cursor, "verifie");
      final int _cursorIndexOfPartialSaveMode = CursorUtil.getColumnIndexOrThrow(_cursor, "partial_save_mode");
      final Cas _result;
      if (_cursor.moveToFirst()) {
        _result = new Cas();
        if (_cursor.isNull(_cursorIndexOfCasId)) {
          _result.cas_id = null;
        } else {
          _result.cas_id = _cursor.getString(_cursorIndexOfCasId);
        }
        if (_cursor.isNull(_cursorIndexOfCle)) {
          _result.cle = null;
        } else {
          _result.cle = _cursor.getString(_cursorIndexOfCle);
        }
        if (_cursor.isNull(_cursorIndexOfLibelle)) {
          _result.libelle = null;
        } else {
          _result.libelle = _cursor.getString(_cursorIndexOfLibelle);
        }
        if (_cursor.isNull(_cursorIndexOfDernierRev)) {
          _result.dernier_rev = null;
        } else {
          // Each nullable column is tested with isNull first, so a stored NULL becomes a null
          // field rather than the zero getInt would give.
          _result.dernier_rev = _cursor.getInt(_cursorIndexOfDernierRev);
        }
        // supprime and verifie are read with no null test, matching the writes above, which never
        // store NULL in them.
        _result.supprime = _cursor.getInt(_cursorIndexOfSupprime);
        if (_cursor.isNull(_cursorIndexOfOrdreFichier)) {
          _result.ordre_fichier = null;
        } else {
          _result.ordre_fichier = _cursor.getFloat(_cursorIndexOfOrdreFichier);
        }
        _result.verifie = _cursor.getInt(_cursorIndexOfVerifie);
        if (_cursor.isNull(_cursorIndexOfPartialSaveMode)) {
          _result.partial_save_mode = null;
        } else {
          _result.partial_save_mode = _cursor.getString(_cursorIndexOfPartialSaveMode);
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

  // Reads every cas with no ORDER BY, so the list order is whatever SQLite returns and should not
  // be relied on; an empty table gives an empty list, never null.
  @Override
  public List<Cas> getAll() {
    final String _sql = "SELECT * FROM cas";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCasId = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_id");
      final int _cursorIndexOfCle = CursorUtil.getColumnIndexOrThrow(_cursor, "cle");
      final int _cursorIndexOfLibelle = CursorUtil.getColumnIndexOrThrow(_cursor, "libelle");
      final int _cursorIndexOfDernierRev = CursorUtil.getColumnIndexOrThrow(_cursor, "dernier_rev");
      final int _cursorIndexOfSupprime = CursorUtil.getColumnIndexOrThrow(_cursor, "supprime");
      final int _cursorIndexOfOrdreFichier = CursorUtil.getColumnIndexOrThrow(_cursor, "ordre_fichier");
      final int _cursorIndexOfVerifie = CursorUtil.getColumnIndexOrThrow(_cursor, "verifie");
      final int _cursorIndexOfPartialSaveMode = CursorUtil.getColumnIndexOrThrow(_cursor, "partial_save_mode");
      final List<Cas> _result = new ArrayList<Cas>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Cas _item;
        _item = new Cas();
        if (_cursor.isNull(_cursorIndexOfCasId)) {
          _item.cas_id = null;
        } else {
          _item.cas_id = _cursor.getString(_cursorIndexOfCasId);
        }
        if (_cursor.isNull(_cursorIndexOfCle)) {
          _item.cle = null;
        } else {
          _item.cle = _cursor.getString(_cursorIndexOfCle);
        }
        if (_cursor.isNull(_cursorIndexOfLibelle)) {
          _item.libelle = null;
        } else {
          _item.libelle = _cursor.getString(_cursorIndexOfLibelle);
        }
        if (_cursor.isNull(_cursorIndexOfDernierRev)) {
          _item.dernier_rev = null;
        } else {
          _item.dernier_rev = _cursor.getInt(_cursorIndexOfDernierRev);
        }
        _item.supprime = _cursor.getInt(_cursorIndexOfSupprime);
        if (_cursor.isNull(_cursorIndexOfOrdreFichier)) {
          _item.ordre_fichier = null;
        } else {
          _item.ordre_fichier = _cursor.getFloat(_cursorIndexOfOrdreFichier);
        }
        _item.verifie = _cursor.getInt(_cursorIndexOfVerifie);
        if (_cursor.isNull(_cursorIndexOfPartialSaveMode)) {
          _item.partial_save_mode = null;
        } else {
          _item.partial_save_mode = _cursor.getString(_cursorIndexOfPartialSaveMode);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every Cas field is bound and read with the built-in string,
  // integer and floating-point accessors, so no type converter class is involved.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
