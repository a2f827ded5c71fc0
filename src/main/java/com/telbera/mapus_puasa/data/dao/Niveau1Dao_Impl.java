/*
 * Stores and reads rows of the niveau_1 table through Room, mapping each row to a Niveau1 entity
 * with ten columns: an integer key, a text cas_id, seven nullable integer codes and a text
 * synced_at. Writes go through three entity adapters (insert that ignores conflicts, upsert that
 * replaces, and update by key) and three shared single-statement writes by id. Each write runs in
 * its own transaction that commits only once setTransactionSuccessful is reached. Reads acquire a
 * pooled query, bind arguments, read the cursor by column name and release both cursor and query
 * in a finally block. The synced_at column links the methods: markSynced sets it, resetSynced
 * clears it, and getNeverSynced returns the rows where it is NULL.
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

import com.telbera.mapus_puasa.data.entity.Niveau1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class Niveau1Dao_Impl implements Niveau1Dao {
  // Database that every statement and query here runs against; its beginTransaction and
  // endTransaction calls wrap each write.
  private final RoomDatabase __db;

  // Used by insert and insertAll; its statement skips a row that breaks a table constraint instead
  // of throwing.
  private final EntityInsertionAdapter<Niveau1> __insertionAdapterOfNiveau1;

  // Used by upsert and upsertAll; same columns and binding order as the insert adapter, but a
  // conflicting row is replaced rather than kept.
  private final EntityInsertionAdapter<Niveau1> __replaceAdapterOfNiveau1;

  // Used by update; finds the row to change by the entity's niveau_1_id.
  private final EntityDeletionOrUpdateAdapter<Niveau1> __updateAdapterOfNiveau1;

  // Each shared statement is acquired before binding and released after execution, so one compiled
  // statement serves repeated calls.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfMarkSynced;

  private final SharedSQLiteStatement __preparedStmtOfResetSynced;

  // Builds the six write helpers against the given database; no SQL runs here, only the statement
  // texts are supplied.
  public Niveau1Dao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNiveau1 = new EntityInsertionAdapter<Niveau1>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity with niveau_1_id = 0 is written
        // with NULL in the key slot, while an id such as 7 is written as 7.
        return "INSERT OR IGNORE INTO `niveau_1` (`niveau_1_id`,`cas_id`,`district`,`region`,`departement`,`sous_prefecture`,`localite`,`code_enqueteur`,`code_beneficiaire`,`synced_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Niveau1 entity) {
        // Parameter positions must match the column list in createQuery: 1 is the key, 2 is
        // cas_id, 3 to 9 are the integer codes and 10 is synced_at.
        statement.bindLong(1, entity.niveau_1_id);
        // Each nullable field binds SQL NULL when it is null, so the stored column is NULL rather
        // than 0 or an empty string.
        if (entity.cas_id == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.cas_id);
        }
        if (entity.district == null) {
          statement.bindNull(3);
        } else {
          // Integer fields are unboxed and widened to long for binding, so a district of 3 is
          // bound as 3L.
          statement.bindLong(3, entity.district);
        }
        if (entity.region == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.region);
        }
        if (entity.departement == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.departement);
        }
        if (entity.sous_prefecture == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.sous_prefecture);
        }
        if (entity.localite == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.localite);
        }
        if (entity.code_enqueteur == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.code_enqueteur);
        }
        if (entity.code_beneficiaire == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.code_beneficiaire);
        }
        // A null synced_at leaves the row NULL in that column, which makes getNeverSynced return
        // it.
        if (entity.synced_at == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.synced_at);
        }
      }
    };
    this.__replaceAdapterOfNiveau1 = new EntityInsertionAdapter<Niveau1>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // On a key conflict SQLite deletes the stored row and inserts this one, so all ten columns
        // take the entity's values. For example, upserting id 5 with a null synced_at over a
        // stored id 5 that has a date makes row 5 show up in getNeverSynced again.
        return "INSERT OR REPLACE INTO `niveau_1` (`niveau_1_id`,`cas_id`,`district`,`region`,`departement`,`sous_prefecture`,`localite`,`code_enqueteur`,`code_beneficiaire`,`synced_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Niveau1 entity) {
        // Same binding order as the insert adapter; both must stay in step with their column
        // lists.
        statement.bindLong(1, entity.niveau_1_id);
        if (entity.cas_id == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.cas_id);
        }
        if (entity.district == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.district);
        }
        if (entity.region == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.region);
        }
        if (entity.departement == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.departement);
        }
        if (entity.sous_prefecture == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.sous_prefecture);
        }
        if (entity.localite == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.localite);
        }
        if (entity.code_enqueteur == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.code_enqueteur);
        }
        if (entity.code_beneficiaire == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.code_beneficiaire);
        }
        if (entity.synced_at == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.synced_at);
        }
      }
    };
    this.__updateAdapterOfNiveau1 = new EntityDeletionOrUpdateAdapter<Niveau1>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation throw; the exception escapes update before
        // setTransactionSuccessful, so the transaction is rolled back. If no row has the given
        // key, nothing changes and no error is raised.
        return "UPDATE OR ABORT `niveau_1` SET `niveau_1_id` = ?,`cas_id` = ?,`district` = ?,`region` = ?,`departement` = ?,`sous_prefecture` = ?,`localite` = ?,`code_enqueteur` = ?,`code_beneficiaire` = ?,`synced_at` = ? WHERE `niveau_1_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Niveau1 entity) {
        statement.bindLong(1, entity.niveau_1_id);
        if (entity.cas_id == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.cas_id);
        }
        if (entity.district == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.district);
        }
        if (entity.region == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.region);
        }
        if (entity.departement == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.departement);
        }
        if (entity.sous_prefecture == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.sous_prefecture);
        }
        if (entity.localite == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.localite);
        }
        if (entity.code_enqueteur == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.code_enqueteur);
        }
        if (entity.code_beneficiaire == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.code_beneficiaire);
        }
        if (entity.synced_at == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.synced_at);
        }
        // Slot 11 is the WHERE key and receives the same id as slot 1, so the key itself never
        // changes: an entity with id 12 runs SET niveau_1_id = 12 ... WHERE niveau_1_id = 12.
        statement.bindLong(11, entity.niveau_1_id);
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deleting an id that has no row changes nothing and raises no error.
        final String _query = "DELETE FROM niveau_1 WHERE niveau_1_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkSynced = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // First placeholder is the date, second is the key; markSynced binds them in that order.
        final String _query = "UPDATE niveau_1 SET synced_at=? WHERE niveau_1_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfResetSynced = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has the same effect as markSynced with a null date.
        final String _query = "UPDATE niveau_1 SET synced_at=NULL WHERE niveau_1_id=?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Niveau1 n) {
    // Runs before the transaction opens, so a call from a disallowed context fails before any
    // write starts.
    __db.assertNotSuspendingTransaction();
    // Commit happens only if setTransactionSuccessful is reached; if the adapter throws,
    // endTransaction in finally rolls the write back.
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skipped the row; inserting a second entity
      // with an id already stored yields -1 and leaves the stored row untouched.
      final long _result = __insertionAdapterOfNiveau1.insertAndReturnId(n);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final Niveau1 n) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single replace; any stored row with the same key is overwritten in full, synced_at
      // included.
      __replaceAdapterOfNiveau1.insert(n);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertAll(final List<Niveau1> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written inside one transaction, so if any row throws, none of them are
      // kept; an empty list commits with nothing written.
      __replaceAdapterOfNiveau1.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Niveau1> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rows that conflict are skipped and the rest are written; no ids come back, so the caller
      // cannot tell which rows were skipped.
      __insertionAdapterOfNiveau1.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Niveau1 n) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is dropped here; an entity whose key has
      // no row is a silent no-op.
      __updateAdapterOfNiveau1.handle(n);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final int id) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before binding, and the outer finally releases it even when the
    // transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // The int id is widened to long for binding.
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        // The count of deleted rows returned here is not used, so callers cannot tell whether the
        // id existed.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void markSynced(final int id, final String date) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkSynced.acquire();
    int _argIndex = 1;
    // A null date binds SQL NULL, which makes this call equal to resetSynced for that id.
    if (date == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, date);
    }
    _argIndex = 2;
    // Slot 2 is the WHERE key, following the placeholder order in the UPDATE.
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkSynced.release(_stmt);
    }
  }

  @Override
  public void resetSynced(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetSynced.acquire();
    int _argIndex = 1;
    // Only the key is bound; the NULL value is written in the SQL text itself.
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        // An id with no row updates nothing and raises no error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfResetSynced.release(_stmt);
    }
  }

  @Override
  public Niveau1 getById(final int id) {
    // LIMIT 1 stops reading after the first row found for the key.
    final String _sql = "SELECT * FROM niveau_1 WHERE niveau_1_id=? LIMIT 1";
    // Takes a pooled query with one argument slot; it is handed back by release in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor without copying it into memory, and null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before reading; a missing column throws
      // IllegalArgumentException instead of reading the wrong data.
      final int _cursorIndexOfNiveau1Id = CursorUtil.getColumnIndexOrThrow(_cursor, "niveau_1_id");
      final int _cursorIndexOfCasId = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_id");
      final int _cursorIndexOfDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "district");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfDepartement = CursorUtil.getColumnIndexOrThrow(_cursor, "departement");
      final int _cursorIndexOfSousPrefecture = CursorUtil.getColumnIndexOrThrow(_cursor, "sous_prefecture");
      final int _cursorIndexOfLocalite = CursorUtil.getColumnIndexOrThrow(_cursor, "localite");
      final int _cursorIndexOfCodeEnqueteur = CursorUtil.getColumnIndexOrThrow(_cursor, "code_enqueteur");
      final int _cursorIndexOfCodeBeneficiaire = CursorUtil.getColumnIndexOrThrow(_cursor, "code_beneficiaire");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
      final Niveau1 _result;
      // With no matching row the method returns null, so callers must check the result.
      if (_cursor.moveToFirst()) {
        _result = new Niveau1();
        // The key is read as a plain int with no null check, unlike the other nine columns, which
        // keep SQL NULL as Java null.
        _result.niveau_1_id = _cursor.getInt(_cursorIndexOfNiveau1Id);
        if (_cursor.isNull(_cursorIndexOfCasId)) {
          _result.cas_id = null;
        } else {
          _result.cas_id = _cursor.getString(_cursorIndexOfCasId);
        }
        if (_cursor.isNull(_cursorIndexOfDistrict)) {
          _result.district = null;
        } else {
          _result.district = _cursor.getInt(_cursorIndexOfDistrict);
        }
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _result.region = null;
        } else {
          _result.region = _cursor.getInt(_cursorIndexOfRegion);
        }
        if (_cursor.isNull(_cursorIndexOfDepartement)) {
          _result.departement = null;
        } else {
          _result.departement = _cursor.getInt(_cursorIndexOfDepartement);
        }
        if (_cursor.isNull(_cursorIndexOfSousPrefecture)) {
          _result.sous_prefecture = null;
        } else {
          _result.sous_prefecture = _cursor.getInt(_cursorIndexOfSousPrefecture);
        }
        if (_cursor.isNull(_cursorIndexOfLocalite)) {
          _result.localite = null;
        } else {
          _result.localite = _cursor.getInt(_cursorIndexOfLocalite);
        }
        if (_cursor.isNull(_cursorIndexOfCodeEnqueteur)) {
          _result.code_enqueteur = null;
        } else {
          _result.code_enqueteur = _cursor.getInt(_cursorIndexOfCodeEnqueteur);
        }
        if (_cursor.isNull(_cursorIndexOfCodeBeneficiaire)) {
          _result.code_beneficiaire = null;
        } else {
          _result.code_beneficiaire = _cursor.getInt(_cursorIndexOfCodeBeneficiaire);
        }
        if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
          _result.synced_at = null;
        } else {
          _result.synced_at = _cursor.getString(_cursorIndexOfSyncedAt);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both happen even if mapping a
      // column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Niveau1> getAll() {
    // No ORDER BY, so rows come back in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM niveau_1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNiveau1Id = CursorUtil.getColumnIndexOrThrow(_cursor, "niveau_1_id");
      final int _cursorIndexOfCasId = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_id");
      final int _cursorIndexOfDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "district");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfDepartement = CursorUtil.getColumnIndexOrThrow(_cursor, "departement");
      final int _cursorIndexOfSousPrefecture = CursorUtil.getColumnIndexOrThrow(_cursor, "sous_prefecture");
      final int _cursorIndexOfLocalite = CursorUtil.getColumnIndexOrThrow(_cursor, "localite");
      final int _cursorIndexOfCodeEnqueteur = CursorUtil.getColumnIndexOrThrow(_cursor, "code_enqueteur");
      final int _cursorIndexOfCodeBeneficiaire = CursorUtil.getColumnIndexOrThrow(_cursor, "code_beneficiaire");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
      // Presized to the row count; an empty table gives an empty list, never null.
      final List<Niveau1> _result = new ArrayList<Niveau1>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once.
      while (_cursor.moveToNext()) {
        final Niveau1 _item;
        _item = new Niveau1();
        _item.niveau_1_id = _cursor.getInt(_cursorIndexOfNiveau1Id);
        if (_cursor.isNull(_cursorIndexOfCasId)) {
          _item.cas_id = null;
        } else {
          _item.cas_id = _cursor.getString(_cursorIndexOfCasId);
        }
        if (_cursor.isNull(_cursorIndexOfDistrict)) {
          _item.district = null;
        } else {
          _item.district = _cursor.getInt(_cursorIndexOfDistrict);
        }
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _item.region = null;
        } else {
          _item.region = _cursor.getInt(_cursorIndexOfRegion);
        }
        if (_cursor.isNull(_cursorIndexOfDepartement)) {
          _item.departement = null;
        } else {
          _item.departement = _cursor.getInt(_cursorIndexOfDepartement);
        }
        if (_cursor.isNull(_cursorIndexOfSousPrefecture)) {
          _item.sous_prefecture = null;
        } else {
          _item.sous_prefecture = _cursor.getInt(_cursorIndexOfSousPrefecture);
        }
        if (_cursor.isNull(_cursorIndexOfLocalite)) {
          _item.localite = null;
        } else {
          _item.localite = _cursor.getInt(_cursorIndexOfLocalite);
        }
        if (_cursor.isNull(_cursorIndexOfCodeEnqueteur)) {
          _item.code_enqueteur = null;
        } else {
          _item.code_enqueteur = _cursor.getInt(_cursorIndexOfCodeEnqueteur);
        }
        if (_cursor.isNull(_cursorIndexOfCodeBeneficiaire)) {
          _item.code_beneficiaire = null;
        } else {
          _item.code_beneficiaire = _cursor.getInt(_cursorIndexOfCodeBeneficiaire);
        }
        if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
          _item.synced_at = null;
        } else {
          _item.synced_at = _cursor.getString(_cursorIndexOfSyncedAt);
        }
        // Each row becomes a new Niveau1, so changing a returned entity does not touch the
        // database until it is written back.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Integer> getAllIds() {
    // Reads only the key column, so a row is never turned into a full entity here.
    final String _sql = "SELECT niveau_1_id FROM niveau_1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Integer _item;
        // A NULL key becomes a null element, so the returned list can hold nulls.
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
      _statement.release();
    }
  }

  @Override
  public Niveau1 getByKeys(final int d, final int r, final int dept, final int sp, final int loc,
      final int enq, final int benef) {
    // Every one of the seven columns is compared with =, so a row holding NULL in any of them
    // never matches, because NULL = value is not true in SQL. With no ORDER BY, which row is
    // returned when several match is not fixed.
    final String _sql = "SELECT * FROM niveau_1 WHERE district=? AND region=? AND departement=? AND sous_prefecture=? AND localite=? AND code_enqueteur=? AND code_beneficiaire=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // Arguments bind in placeholder order: getByKeys(1, 2, 3, 4, 5, 6, 7) matches district 1,
    // region 2, departement 3, sous_prefecture 4, localite 5, code_enqueteur 6 and
    // code_beneficiaire 7.
    _statement.bindLong(_argIndex, d);
    _argIndex = 2;
    _statement.bindLong(_argIndex, r);
    _argIndex = 3;
    _statement.bindLong(_argIndex, dept);
    _argIndex = 4;
    _statement.bindLong(_argIndex, sp);
    _argIndex = 5;
    _statement.bindLong(_argIndex, loc);
    _argIndex = 6;
    _statement.bindLong(_argIndex, enq);
    _argIndex = 7;
    _statement.bindLong(_argIndex, benef);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNiveau1Id = CursorUtil.getColumnIndexOrThrow(_cursor, "niveau_1_id");
      final int _cursorIndexOfCasId = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_id");
      final int _cursorIndexOfDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "district");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfDepartement = CursorUtil.getColumnIndexOrThrow(_cursor, "departement");
      final int _cursorIndexOfSousPrefecture = CursorUtil.getColumnIndexOrThrow(_cursor, "sous_prefecture");
      final int _cursorIndexOfLocalite = CursorUtil.getColumnIndexOrThrow(_cursor, "localite");
      final int _cursorIndexOfCodeEnqueteur = CursorUtil.getColumnIndexOrThrow(_cursor, "code_enqueteur");
      final int _cursorIndexOfCodeBeneficiaire = CursorUtil.getColumnIndexOrThrow(_cursor, "code_beneficiaire");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
      final Niveau1 _result;
      // Returns null when no row matches all seven values.
      if (_cursor.moveToFirst()) {
        _result = new Niveau1();
        _result.niveau_1_id = _cursor.getInt(_cursorIndexOfNiveau1Id);
        if (_cursor.isNull(_cursorIndexOfCasId)) {
          _result.cas_id = null;
        } else {
          _result.cas_id = _cursor.getString(_cursorIndexOfCasId);
        }
        if (_cursor.isNull(_cursorIndexOfDistrict)) {
          _result.district = null;
        } else {
          _result.district = _cursor.getInt(_cursorIndexOfDistrict);
        }
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _result.region = null;
        } else {
          _result.region = _cursor.getInt(_cursorIndexOfRegion);
        }
        if (_cursor.isNull(_cursorIndexOfDepartement)) {
          _result.departement = null;
        } else {
          _result.departement = _cursor.getInt(_cursorIndexOfDepartement);
        }
        if (_cursor.isNull(_cursorIndexOfSousPrefecture)) {
          _result.sous_prefecture = null;
        } else {
          _result.sous_prefecture = _cursor.getInt(_cursorIndexOfSousPrefecture);
        }
        if (_cursor.isNull(_cursorIndexOfLocalite)) {
          _result.localite = null;
        } else {
          _result.localite = _cursor.getInt(_cursorIndexOfLocalite);
        }
        if (_cursor.isNull(_cursorIndexOfCodeEnqueteur)) {
          _result.code_enqueteur = null;
        } else {
          _result.code_enqueteur = _cursor.getInt(_cursorIndexOfCodeEnqueteur);
        }
        if (_cursor.isNull(_cursorIndexOfCodeBeneficiaire)) {
          _result.code_beneficiaire = null;
        } else {
          _result.code_beneficiaire = _cursor.getInt(_cursorIndexOfCodeBeneficiaire);
        }
        if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
          _result.synced_at = null;
        } else {
          _result.synced_at = _cursor.getString(_cursorIndexOfSyncedAt);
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
  public int countTotal() {
    // COUNT(*) yields a single row even for an empty table, where it holds 0.
    final String _sql = "SELECT COUNT(*) FROM niveau_1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // Covers a cursor with no row by returning 0, the same value as an empty table.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Niveau1> getNeverSynced() {
    // IS NULL is required here, since synced_at = NULL would match no row at all. Rows get a NULL
    // synced_at through insert or upsert with a null date, resetSynced, or markSynced called with
    // a null date.
    final String _sql = "SELECT * FROM niveau_1 WHERE synced_at IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNiveau1Id = CursorUtil.getColumnIndexOrThrow(_cursor, "niveau_1_id");
      final int _cursorIndexOfCasId = CursorUtil.getColumnIndexOrThrow(_cursor, "cas_id");
      final int _cursorIndexOfDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "district");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfDepartement = CursorUtil.getColumnIndexOrThrow(_cursor, "departement");
      final int _cursorIndexOfSousPrefecture = CursorUtil.getColumnIndexOrThrow(_cursor, "sous_prefecture");
      final int _cursorIndexOfLocalite = CursorUtil.getColumnIndexOrThrow(_cursor, "localite");
      final int _cursorIndexOfCodeEnqueteur = CursorUtil.getColumnIndexOrThrow(_cursor, "code_enqueteur");
      final int _cursorIndexOfCodeBeneficiaire = CursorUtil.getColumnIndexOrThrow(_cursor, "code_beneficiaire");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
      // The result is an empty list, never null, when every row already has a synced_at value.
      final List<Niveau1> _result = new ArrayList<Niveau1>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Niveau1 _item;
        _item = new Niveau1();
        _item.niveau_1_id = _cursor.getInt(_cursorIndexOfNiveau1Id);
        if (_cursor.isNull(_cursorIndexOfCasId)) {
          _item.cas_id = null;
        } else {
          _item.cas_id = _cursor.getString(_cursorIndexOfCasId);
        }
        if (_cursor.isNull(_cursorIndexOfDistrict)) {
          _item.district = null;
        } else {
          _item.district = _cursor.getInt(_cursorIndexOfDistrict);
        }
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _item.region = null;
        } else {
          _item.region = _cursor.getInt(_cursorIndexOfRegion);
        }
        if (_cursor.isNull(_cursorIndexOfDepartement)) {
          _item.departement = null;
        } else {
          _item.departement = _cursor.getInt(_cursorIndexOfDepartement);
        }
        if (_cursor.isNull(_cursorIndexOfSousPrefecture)) {
          _item.sous_prefecture = null;
        } else {
          _item.sous_prefecture = _cursor.getInt(_cursorIndexOfSousPrefecture);
        }
        if (_cursor.isNull(_cursorIndexOfLocalite)) {
          _item.localite = null;
        } else {
          _item.localite = _cursor.getInt(_cursorIndexOfLocalite);
        }
        if (_cursor.isNull(_cursorIndexOfCodeEnqueteur)) {
          _item.code_enqueteur = null;
        } else {
          _item.code_enqueteur = _cursor.getInt(_cursorIndexOfCodeEnqueteur);
        }
        if (_cursor.isNull(_cursorIndexOfCodeBeneficiaire)) {
          _item.code_beneficiaire = null;
        } else {
          _item.code_beneficiaire = _cursor.getInt(_cursorIndexOfCodeBeneficiaire);
        }
        if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
          _item.synced_at = null;
        } else {
          _item.synced_at = _cursor.getString(_cursorIndexOfSyncedAt);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
