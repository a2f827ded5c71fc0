/*
 * Stores and reads fin_enquete rows through one RoomDatabase. upsertAll binds each object's six
 * fields in the column order of a single INSERT OR REPLACE statement and writes the whole list in
 * one transaction. getByNiveau1 and getAll acquire a pooled query, map the cursor columns by name
 * onto new FinEnquete objects, and release both the cursor and the query in a finally block. The
 * insertion adapter is built once in the constructor and reused by every upsertAll call.
 */
package com.telbera.mapus_puasa.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telbera.mapus_puasa.data.entity.FinEnquete;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Maps fin_enquete rows to FinEnquete objects and back. upsertAll replaces the row of the same
 * niveau_1_id, so a .csdb can be imported again.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FinEnqueteDao_Impl implements FinEnqueteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FinEnquete> __insertionAdapterOfFinEnquete;

  public FinEnqueteDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFinEnquete = new EntityInsertionAdapter<FinEnquete>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns a fin_enquete_id of 0 into NULL, which for an integer primary key
        // lets SQLite assign the id, while any other value is written as given. On a conflict with
        // a stored row, OR REPLACE deletes that row before inserting, so the row left holds the
        // incoming fields and, when 0 was passed, a fresh id rather than the old one.
        return "INSERT OR REPLACE INTO `fin_enquete` (`fin_enquete_id`,`niveau_1_id`,`duree_enquete`,`observations`,`statut_renseigne`,`heure_fin`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final FinEnquete entity) {
        // fin_enquete_id and niveau_1_id are primitives and always bound; the other four fields
        // are nullable and bound as NULL when absent.
        statement.bindLong(1, entity.fin_enquete_id);
        statement.bindLong(2, entity.niveau_1_id);
        if (entity.duree_enquete == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.duree_enquete);
        }
        if (entity.observations == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.observations);
        }
        if (entity.statut_renseigne == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.statut_renseigne);
        }
        if (entity.heure_fin == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.heure_fin);
        }
      }
    };
  }

  // Writes every item in one transaction, so an exception on any item rolls back those already
  // written; an empty list opens and commits a transaction that changes nothing.
  @Override
  public void upsertAll(final List<FinEnquete> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Items are written in list order, so when two items conflict on the same key, the later one
      // is the row that remains.
      __insertionAdapterOfFinEnquete.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the row for this niveau_1_id, or null when none exists; if several rows did share the
  // id, LIMIT 1 with no ORDER BY leaves open which one comes back.
  @Override
  public FinEnquete getByNiveau1(final int niveau1Id) {
    final String _sql = "SELECT * FROM fin_enquete WHERE niveau_1_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, niveau1Id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name; a column missing from the result throws here
      // instead of reading the wrong field.
      final int _cursorIndexOfFinEnqueteId = CursorUtil.getColumnIndexOrThrow(_cursor, "fin_enquete_id");
      final int _cursorIndexOfNiveau1Id = CursorUtil.getColumnIndexOrThrow(_cursor, "niveau_1_id");
      final int _cursorIndexOfDureeEnquete = CursorUtil.getColumnIndexOrThrow(_cursor, "duree_enquete");
      final int _cursorIndexOfObservations = CursorUtil.getColumnIndexOrThrow(_cursor, "observations");
      final int _cursorIndexOfStatutRenseigne = CursorUtil.getColumnIndexOrThrow(_cursor, "statut_renseigne");
      final int _cursorIndexOfHeureFin = CursorUtil.getColumnIndexOrThrow(_cursor, "heure_fin");
      final FinEnquete _result;
      if (_cursor.moveToFirst()) {
        _result = new FinEnquete();
        // The two ids are read without an isNull test, as they are primitive fields, while the
        // four nullable columns below keep NULL as null rather than 0 or text.
        _result.fin_enquete_id = _cursor.getInt(_cursorIndexOfFinEnqueteId);
        _result.niveau_1_id = _cursor.getInt(_cursorIndexOfNiveau1Id);
        if (_cursor.isNull(_cursorIndexOfDureeEnquete)) {
          _result.duree_enquete = null;
        } else {
          _result.duree_enquete = _cursor.getInt(_cursorIndexOfDureeEnquete);
        }
        if (_cursor.isNull(_cursorIndexOfObservations)) {
          _result.observations = null;
        } else {
          _result.observations = _cursor.getString(_cursorIndexOfObservations);
        }
        if (_cursor.isNull(_cursorIndexOfStatutRenseigne)) {
          _result.statut_renseigne = null;
        } else {
          _result.statut_renseigne = _cursor.getInt(_cursorIndexOfStatutRenseigne);
        }
        if (_cursor.isNull(_cursorIndexOfHeureFin)) {
          _result.heure_fin = null;
        } else {
          _result.heure_fin = _cursor.getString(_cursorIndexOfHeureFin);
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

  // Returns every fin_enquete row in no defined order; the list is empty, never null, when the
  // table is empty.
  @Override
  public List<FinEnquete> getAll() {
    final String _sql = "SELECT * FROM fin_enquete";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFinEnqueteId = CursorUtil.getColumnIndexOrThrow(_cursor, "fin_enquete_id");
      final int _cursorIndexOfNiveau1Id = CursorUtil.getColumnIndexOrThrow(_cursor, "niveau_1_id");
      final int _cursorIndexOfDureeEnquete = CursorUtil.getColumnIndexOrThrow(_cursor, "duree_enquete");
      final int _cursorIndexOfObservations = CursorUtil.getColumnIndexOrThrow(_cursor, "observations");
      final int _cursorIndexOfStatutRenseigne = CursorUtil.getColumnIndexOrThrow(_cursor, "statut_renseigne");
      final int _cursorIndexOfHeureFin = CursorUtil.getColumnIndexOrThrow(_cursor, "heure_fin");
      final List<FinEnquete> _result = new ArrayList<FinEnquete>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FinEnquete _item;
        _item = new FinEnquete();
        _item.fin_enquete_id = _cursor.getInt(_cursorIndexOfFinEnqueteId);
        _item.niveau_1_id = _cursor.getInt(_cursorIndexOfNiveau1Id);
        if (_cursor.isNull(_cursorIndexOfDureeEnquete)) {
          _item.duree_enquete = null;
        } else {
          _item.duree_enquete = _cursor.getInt(_cursorIndexOfDureeEnquete);
        }
        if (_cursor.isNull(_cursorIndexOfObservations)) {
          _item.observations = null;
        } else {
          _item.observations = _cursor.getString(_cursorIndexOfObservations);
        }
        if (_cursor.isNull(_cursorIndexOfStatutRenseigne)) {
          _item.statut_renseigne = null;
        } else {
          _item.statut_renseigne = _cursor.getInt(_cursorIndexOfStatutRenseigne);
        }
        if (_cursor.isNull(_cursorIndexOfHeureFin)) {
          _item.heure_fin = null;
        } else {
          _item.heure_fin = _cursor.getString(_cursorIndexOfHeureFin);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every field maps to a built-in integer or string accessor, so no type converter
  // class is needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
