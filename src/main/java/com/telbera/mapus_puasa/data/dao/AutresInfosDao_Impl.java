/*
 * Stores and reads autres_infos rows through Room's SQLite wrapper, implementing AutresInfosDao.
 * The constructor builds one insert adapter and one reusable delete statement, both tied to the
 * given database. The write methods run these inside a transaction. The two reads each take a
 * pooled query, copy every cursor row field by field into an AutresInfos, then close the cursor
 * and return the query to its pool. Writes replace on a key conflict, so inserting acts as an
 * upsert, and every method blocks the calling thread until the database work is done.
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

import com.telbera.mapus_puasa.data.entity.AutresInfos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AutresInfosDao_Impl implements AutresInfosDao {
  // Database that every statement and transaction in this class goes through, supplied once by the
  // constructor.
  private final RoomDatabase __db;

  // Writes whole AutresInfos rows. Both upsert and upsertAll use it, so they share the same column
  // list and binding order.
  private final EntityInsertionAdapter<AutresInfos> __insertionAdapterOfAutresInfos;

  // Reusable DELETE statement. It must be acquired before binding and released after use, as
  // deleteByNiveau1 does.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByNiveau1;

  public AutresInfosDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Binds each AutresInfos into the INSERT below, so one prepared statement serves every entity
    // in a batch.
    this.__insertionAdapterOfAutresInfos = new EntityInsertionAdapter<AutresInfos>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE turns a clash on a unique or primary key into delete-then-insert. nullif(?,
        // 0) sends an id of 0 as NULL, so an entity with autres_infos_id 0 gets a key chosen by
        // SQLite when that column is an integer primary key, while an entity with id 7 replaces
        // the existing row 7.
        return "INSERT OR REPLACE INTO `autres_infos` (`autres_infos_id`,`niveau_1_id`,`id_questionnaire`,`connais_tech`,`utilisation_gps`,`drones`,`autre_tech`,`aucune_tech`,`autre_tech_preciser`,`bonne_pratique`,`formation_supplementaire`,`commentaire`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AutresInfos entity) {
        // Placeholder indexes 1 to 12 follow the column order in createQuery; changing the order
        // on one side without the other would write values into the wrong columns.
        statement.bindLong(1, entity.autres_infos_id);
        statement.bindLong(2, entity.niveau_1_id);
        // Nullable String and Integer fields are bound as SQL NULL when null, and Integer values
        // are widened to long for bindLong.
        if (entity.id_questionnaire == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.id_questionnaire);
        }
        if (entity.connais_tech == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.connais_tech);
        }
        if (entity.utilisation_gps == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.utilisation_gps);
        }
        if (entity.drones == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.drones);
        }
        if (entity.autre_tech == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.autre_tech);
        }
        if (entity.aucune_tech == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.aucune_tech);
        }
        if (entity.autre_tech_preciser == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.autre_tech_preciser);
        }
        if (entity.bonne_pratique == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.bonne_pratique);
        }
        if (entity.formation_supplementaire == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.formation_supplementaire);
        }
        if (entity.commentaire == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.commentaire);
        }
      }
    };
    // Removes every row with the given niveau_1_id, not just the first one found.
    this.__preparedStmtOfDeleteByNiveau1 = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM autres_infos WHERE niveau_1_id=?";
        return _query;
      }
    };
  }

  @Override
  public void upsert(final AutresInfos ai) {
    // Room's guard against running this blocking call from within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Because of OR REPLACE, inserting an entity whose key already exists replaces that row
      // instead of throwing.
      __insertionAdapterOfAutresInfos.insert(ai);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertAll(final List<AutresInfos> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entries are written in this one transaction, so an exception on any of them leaves
      // none committed. An empty list commits nothing.
      __insertionAdapterOfAutresInfos.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByNiveau1(final int niv1Id) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction begins. The outer finally releases it even if
    // beginning or running the transaction throws, so the shared statement stays reusable.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByNiveau1.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, niv1Id);
    try {
      __db.beginTransaction();
      try {
        // Matching no rows is not an error, and the affected-row count is discarded.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByNiveau1.release(_stmt);
    }
  }

  @Override
  public AutresInfos getByNiveau1(final int niv1Id) {
    // LIMIT 1 has no ORDER BY, so if several rows share this niveau_1_id, which one comes back is
    // not fixed.
    final String _sql = "SELECT * FROM autres_infos WHERE niveau_1_id=? LIMIT 1";
    // Pooled query sized for one argument; it must be released in the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, niv1Id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter. A missing
      // column throws here instead of reading the wrong value.
      final int _cursorIndexOfAutresInfosId = CursorUtil.getColumnIndexOrThrow(_cursor, "autres_infos_id");
      final int _cursorIndexOfNiveau1Id = CursorUtil.getColumnIndexOrThrow(_cursor, "niveau_1_id");
      final int _cursorIndexOfIdQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "id_questionnaire");
      final int _cursorIndexOfConnaisTech = CursorUtil.getColumnIndexOrThrow(_cursor, "connais_tech");
      final int _cursorIndexOfUtilisationGps = CursorUtil.getColumnIndexOrThrow(_cursor, "utilisation_gps");
      final int _cursorIndexOfDrones = CursorUtil.getColumnIndexOrThrow(_cursor, "drones");
      final int _cursorIndexOfAutreTech = CursorUtil.getColumnIndexOrThrow(_cursor, "autre_tech");
      final int _cursorIndexOfAucuneTech = CursorUtil.getColumnIndexOrThrow(_cursor, "aucune_tech");
      final int _cursorIndexOfAutreTechPreciser = CursorUtil.getColumnIndexOrThrow(_cursor, "autre_tech_preciser");
      final int _cursorIndexOfBonnePratique = CursorUtil.getColumnIndexOrThrow(_cursor, "bonne_pratique");
      final int _cursorIndexOfFormationSupplementaire = CursorUtil.getColumnIndexOrThrow(_cursor, "formation_supplementaire");
      final int _cursorIndexOfCommentaire = CursorUtil.getColumnIndexOrThrow(_cursor, "commentaire");
      final AutresInfos _result;
      if (_cursor.moveToFirst()) {
        _result = new AutresInfos();
        // The two id columns are read straight into int fields with no NULL check, unlike the
        // nullable fields below.
        _result.autres_infos_id = _cursor.getInt(_cursorIndexOfAutresInfosId);
        _result.niveau_1_id = _cursor.getInt(_cursorIndexOfNiveau1Id);
        // isNull is checked before each read, so a NULL column gives a null field instead of a
        // default number or string.
        if (_cursor.isNull(_cursorIndexOfIdQuestionnaire)) {
          _result.id_questionnaire = null;
        } else {
          _result.id_questionnaire = _cursor.getString(_cursorIndexOfIdQuestionnaire);
        }
        if (_cursor.isNull(_cursorIndexOfConnaisTech)) {
          _result.connais_tech = null;
        } else {
          _result.connais_tech = _cursor.getString(_cursorIndexOfConnaisTech);
        }
        if (_cursor.isNull(_cursorIndexOfUtilisationGps)) {
          _result.utilisation_gps = null;
        } else {
          _result.utilisation_gps = _cursor.getInt(_cursorIndexOfUtilisationGps);
        }
        if (_cursor.isNull(_cursorIndexOfDrones)) {
          _result.drones = null;
        } else {
          _result.drones = _cursor.getInt(_cursorIndexOfDrones);
        }
        if (_cursor.isNull(_cursorIndexOfAutreTech)) {
          _result.autre_tech = null;
        } else {
          _result.autre_tech = _cursor.getInt(_cursorIndexOfAutreTech);
        }
        if (_cursor.isNull(_cursorIndexOfAucuneTech)) {
          _result.aucune_tech = null;
        } else {
          _result.aucune_tech = _cursor.getInt(_cursorIndexOfAucuneTech);
        }
        if (_cursor.isNull(_cursorIndexOfAutreTechPreciser)) {
          _result.autre_tech_preciser = null;
        } else {
          _result.autre_tech_preciser = _cursor.getString(_cursorIndexOfAutreTechPreciser);
        }
        if (_cursor.isNull(_cursorIndexOfBonnePratique)) {
          _result.bonne_pratique = null;
        } else {
          _result.bonne_pratique = _cursor.getInt(_cursorIndexOfBonnePratique);
        }
        if (_cursor.isNull(_cursorIndexOfFormationSupplementaire)) {
          _result.formation_supplementaire = null;
        } else {
          _result.formation_supplementaire = _cursor.getInt(_cursorIndexOfFormationSupplementaire);
        }
        if (_cursor.isNull(_cursorIndexOfCommentaire)) {
          _result.commentaire = null;
        } else {
          _result.commentaire = _cursor.getString(_cursorIndexOfCommentaire);
        }
      } else {
        // No matching row gives null, so callers must check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every path, including an exception from a column lookup, so the cursor is always
      // closed and the query returned to its pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AutresInfos> getAll() {
    final String _sql = "SELECT * FROM autres_infos";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Uses the same name-based column mapping and NULL handling as getByNiveau1, applied to each
    // row.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAutresInfosId = CursorUtil.getColumnIndexOrThrow(_cursor, "autres_infos_id");
      final int _cursorIndexOfNiveau1Id = CursorUtil.getColumnIndexOrThrow(_cursor, "niveau_1_id");
      final int _cursorIndexOfIdQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "id_questionnaire");
      final int _cursorIndexOfConnaisTech = CursorUtil.getColumnIndexOrThrow(_cursor, "connais_tech");
      final int _cursorIndexOfUtilisationGps = CursorUtil.getColumnIndexOrThrow(_cursor, "utilisation_gps");
      final int _cursorIndexOfDrones = CursorUtil.getColumnIndexOrThrow(_cursor, "drones");
      final int _cursorIndexOfAutreTech = CursorUtil.getColumnIndexOrThrow(_cursor, "autre_tech");
      final int _cursorIndexOfAucuneTech = CursorUtil.getColumnIndexOrThrow(_cursor, "aucune_tech");
      final int _cursorIndexOfAutreTechPreciser = CursorUtil.getColumnIndexOrThrow(_cursor, "autre_tech_preciser");
      final int _cursorIndexOfBonnePratique = CursorUtil.getColumnIndexOrThrow(_cursor, "bonne_pratique");
      final int _cursorIndexOfFormationSupplementaire = CursorUtil.getColumnIndexOrThrow(_cursor, "formation_supplementaire");
      final int _cursorIndexOfCommentaire = CursorUtil.getColumnIndexOrThrow(_cursor, "commentaire");
      // Presized to the row count. An empty table yields an empty list, never null.
      final List<AutresInfos> _result = new ArrayList<AutresInfos>(_cursor.getCount());
      // Starting before the first row, moveToNext visits each row once, and each row gets a fresh
      // AutresInfos.
      while (_cursor.moveToNext()) {
        final AutresInfos _item;
        _item = new AutresInfos();
        _item.autres_infos_id = _cursor.getInt(_cursorIndexOfAutresInfosId);
        _item.niveau_1_id = _cursor.getInt(_cursorIndexOfNiveau1Id);
        if (_cursor.isNull(_cursorIndexOfIdQuestionnaire)) {
          _item.id_questionnaire = null;
        } else {
          _item.id_questionnaire = _cursor.getString(_cursorIndexOfIdQuestionnaire);
        }
        if (_cursor.isNull(_cursorIndexOfConnaisTech)) {
          _item.connais_tech = null;
        } else {
          _item.connais_tech = _cursor.getString(_cursorIndexOfConnaisTech);
        }
        if (_cursor.isNull(_cursorIndexOfUtilisationGps)) {
          _item.utilisation_gps = null;
        } else {
          _item.utilisation_gps = _cursor.getInt(_cursorIndexOfUtilisationGps);
        }
        if (_cursor.isNull(_cursorIndexOfDrones)) {
          _item.drones = null;
        } else {
          _item.drones = _cursor.getInt(_cursorIndexOfDrones);
        }
        if (_cursor.isNull(_cursorIndexOfAutreTech)) {
          _item.autre_tech = null;
        } else {
          _item.autre_tech = _cursor.getInt(_cursorIndexOfAutreTech);
        }
        if (_cursor.isNull(_cursorIndexOfAucuneTech)) {
          _item.aucune_tech = null;
        } else {
          _item.aucune_tech = _cursor.getInt(_cursorIndexOfAucuneTech);
        }
        if (_cursor.isNull(_cursorIndexOfAutreTechPreciser)) {
          _item.autre_tech_preciser = null;
        } else {
          _item.autre_tech_preciser = _cursor.getString(_cursorIndexOfAutreTechPreciser);
        }
        if (_cursor.isNull(_cursorIndexOfBonnePratique)) {
          _item.bonne_pratique = null;
        } else {
          _item.bonne_pratique = _cursor.getInt(_cursorIndexOfBonnePratique);
        }
        if (_cursor.isNull(_cursorIndexOfFormationSupplementaire)) {
          _item.formation_supplementaire = null;
        } else {
          _item.formation_supplementaire = _cursor.getInt(_cursorIndexOfFormationSupplementaire);
        }
        if (_cursor.isNull(_cursorIndexOfCommentaire)) {
          _item.commentaire = null;
        } else {
          _item.commentaire = _cursor.getString(_cursorIndexOfCommentaire);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps to int, Integer or String, so no type
  // converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
