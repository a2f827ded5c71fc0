/*
 * Persists Antecedents records in the antecedents table through a Room database and reads them
 * back. Single and bulk upserts share one insertion adapter and run inside a transaction. Deletion
 * and one of the reads filter on niveau_1_id; getAll reads every row. The constructor builds a
 * reusable insert adapter and a reusable delete statement, both bound to the same database field
 * that every method uses. Each read maps cursor rows column by column into new Antecedents
 * objects, turning SQL NULL into Java null for the boxed fields.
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

import com.telbera.mapus_puasa.data.entity.Antecedents;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AntecedentsDao_Impl implements AntecedentsDao {
  // Database that every statement, query and transaction in this class runs against. It is set
  // once in the constructor.
  private final RoomDatabase __db;

  // Holds the compiled insert statement and reuses it for every upsert. It binds the entity's
  // fields to placeholders 1 to 16 in column order.
  private final EntityInsertionAdapter<Antecedents> __insertionAdapterOfAntecedents;

  // One compiled DELETE statement. Each call to deleteByNiveau1 acquires it and hands it back
  // afterwards, so it is compiled once rather than per call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByNiveau1;

  public AntecedentsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAntecedents = new EntityInsertionAdapter<Antecedents>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE means a row that clashes on a unique or primary key is removed and the
        // new one written in its place. nullif(?, 0) stores an antecedent_id bound as 0 as NULL,
        // which lets SQLite assign a fresh rowid when that column is an INTEGER PRIMARY KEY. For
        // example, an entity with id 0 adds a new row, while one with id 7 overwrites row 7. The
        // column order here must match the bind indices below.
        return "INSERT OR REPLACE INTO `antecedents` (`antecedent_id`,`niveau_1_id`,`id_questionnaire`,`aide_agricole_recue`,`nom_programme`,`annee`,`type_aide`,`type_intrants`,`type_equipements`,`type_formation`,`type_financement`,`resultats`,`augmentation_rendement`,`amelioration_technique`,`autre_resultat`,`autre_resultat_preciser`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, Antecedents entity) {
        // The two ids are bound without a null check. The remaining fields are boxed and may be
        // null.
        statement.bindLong(1, entity.antecedent_id);
        statement.bindLong(2, entity.niveau_1_id);
        // Every nullable field follows the same pattern: null binds SQL NULL, otherwise bindString
        // or bindLong is chosen by the field's type. Each index must stay aligned with its
        // column's position in the INSERT list.
        if (entity.id_questionnaire == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.id_questionnaire);
        }
        if (entity.aide_agricole_recue == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.aide_agricole_recue);
        }
        if (entity.nom_programme == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.nom_programme);
        }
        if (entity.annee == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.annee);
        }
        if (entity.type_aide == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.type_aide);
        }
        if (entity.type_intrants == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.type_intrants);
        }
        if (entity.type_equipements == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.type_equipements);
        }
        if (entity.type_formation == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.type_formation);
        }
        if (entity.type_financement == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.type_financement);
        }
        if (entity.resultats == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.resultats);
        }
        if (entity.augmentation_rendement == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.augmentation_rendement);
        }
        if (entity.amelioration_technique == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.amelioration_technique);
        }
        if (entity.autre_resultat == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.autre_resultat);
        }
        if (entity.autre_resultat_preciser == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.autre_resultat_preciser);
        }
      }
    };
    // Reusable delete keyed by niveau_1_id. Its single placeholder is bound anew on each call.
    this.__preparedStmtOfDeleteByNiveau1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM antecedents WHERE niveau_1_id=?";
        return _query;
      }
    };
  }

  @Override
  public void upsert(final Antecedents antecedent) {
    // Room's guard against blocking database access from inside a suspending transaction. It runs
    // before any work starts.
    __db.assertNotSuspendingTransaction();
    // The commit happens only if setTransactionSuccessful runs before endTransaction. If insert
    // throws, the finally block ends the transaction without it, and the write is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAntecedents.insert(antecedent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertAll(final List<Antecedents> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All elements are written in one transaction, so a failure part way through rolls back the
      // rows already inserted for this list. An empty list commits nothing.
      __insertionAdapterOfAntecedents.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByNiveau1(final int niv1Id) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the try block and released in the outer finally. This
    // returns it to the holder even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByNiveau1.acquire();
    int _argIndex = 1;
    // Example: niv1Id 5 removes every row whose niveau_1_id is 5. If no row matches, nothing
    // changes and no error is raised.
    _stmt.bindLong(_argIndex, niv1Id);
    try {
      // The delete runs in its own transaction, which commits only when executeUpdateDelete
      // returns normally.
      __db.beginTransaction();
      try {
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
  public List<Antecedents> getByNiveau1(final int niv1Id) {
    final String _sql = "SELECT * FROM antecedents WHERE niveau_1_id=?";
    // Takes a query object from Room's pool sized for one argument. It must be released in the
    // finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, niv1Id);
    __db.assertNotSuspendingTransaction();
    // The false argument asks for the cursor as returned rather than a copied one, and null means
    // no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if the table lacks one of these columns.
      final int _cursorIndexOfAntecedentId = CursorUtil.getColumnIndexOrThrow(_cursor, "antecedent_id");
      final int _cursorIndexOfNiveau1Id = CursorUtil.getColumnIndexOrThrow(_cursor, "niveau_1_id");
      final int _cursorIndexOfIdQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "id_questionnaire");
      final int _cursorIndexOfAideAgricoleRecue = CursorUtil.getColumnIndexOrThrow(_cursor, "aide_agricole_recue");
      final int _cursorIndexOfNomProgramme = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_programme");
      final int _cursorIndexOfAnnee = CursorUtil.getColumnIndexOrThrow(_cursor, "annee");
      final int _cursorIndexOfTypeAide = CursorUtil.getColumnIndexOrThrow(_cursor, "type_aide");
      final int _cursorIndexOfTypeIntrants = CursorUtil.getColumnIndexOrThrow(_cursor, "type_intrants");
      final int _cursorIndexOfTypeEquipements = CursorUtil.getColumnIndexOrThrow(_cursor, "type_equipements");
      final int _cursorIndexOfTypeFormation = CursorUtil.getColumnIndexOrThrow(_cursor, "type_formation");
      final int _cursorIndexOfTypeFinancement = CursorUtil.getColumnIndexOrThrow(_cursor, "type_financement");
      final int _cursorIndexOfResultats = CursorUtil.getColumnIndexOrThrow(_cursor, "resultats");
      final int _cursorIndexOfAugmentationRendement = CursorUtil.getColumnIndexOrThrow(_cursor, "augmentation_rendement");
      final int _cursorIndexOfAmeliorationTechnique = CursorUtil.getColumnIndexOrThrow(_cursor, "amelioration_technique");
      final int _cursorIndexOfAutreResultat = CursorUtil.getColumnIndexOrThrow(_cursor, "autre_resultat");
      final int _cursorIndexOfAutreResultatPreciser = CursorUtil.getColumnIndexOrThrow(_cursor, "autre_resultat_preciser");
      // The list is presized to the row count. When no rows match, the result is an empty list,
      // not null.
      final List<Antecedents> _result = new ArrayList<Antecedents>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Antecedents _item;
        _item = new Antecedents();
        // The ids are read with getInt with no null check, matching how they are bound on insert.
        _item.antecedent_id = _cursor.getInt(_cursorIndexOfAntecedentId);
        _item.niveau_1_id = _cursor.getInt(_cursorIndexOfNiveau1Id);
        // Each nullable column is tested with isNull before reading. This keeps a stored NULL as
        // Java null instead of letting getInt or getString supply a value for it.
        if (_cursor.isNull(_cursorIndexOfIdQuestionnaire)) {
          _item.id_questionnaire = null;
        } else {
          _item.id_questionnaire = _cursor.getString(_cursorIndexOfIdQuestionnaire);
        }
        if (_cursor.isNull(_cursorIndexOfAideAgricoleRecue)) {
          _item.aide_agricole_recue = null;
        } else {
          _item.aide_agricole_recue = _cursor.getInt(_cursorIndexOfAideAgricoleRecue);
        }
        if (_cursor.isNull(_cursorIndexOfNomProgramme)) {
          _item.nom_programme = null;
        } else {
          _item.nom_programme = _cursor.getString(_cursorIndexOfNomProgramme);
        }
        if (_cursor.isNull(_cursorIndexOfAnnee)) {
          _item.annee = null;
        } else {
          _item.annee = _cursor.getInt(_cursorIndexOfAnnee);
        }
        if (_cursor.isNull(_cursorIndexOfTypeAide)) {
          _item.type_aide = null;
        } else {
          _item.type_aide = _cursor.getString(_cursorIndexOfTypeAide);
        }
        if (_cursor.isNull(_cursorIndexOfTypeIntrants)) {
          _item.type_intrants = null;
        } else {
          _item.type_intrants = _cursor.getInt(_cursorIndexOfTypeIntrants);
        }
        if (_cursor.isNull(_cursorIndexOfTypeEquipements)) {
          _item.type_equipements = null;
        } else {
          _item.type_equipements = _cursor.getInt(_cursorIndexOfTypeEquipements);
        }
        if (_cursor.isNull(_cursorIndexOfTypeFormation)) {
          _item.type_formation = null;
        } else {
          _item.type_formation = _cursor.getInt(_cursorIndexOfTypeFormation);
        }
        if (_cursor.isNull(_cursorIndexOfTypeFinancement)) {
          _item.type_financement = null;
        } else {
          _item.type_financement = _cursor.getInt(_cursorIndexOfTypeFinancement);
        }
        if (_cursor.isNull(_cursorIndexOfResultats)) {
          _item.resultats = null;
        } else {
          _item.resultats = _cursor.getString(_cursorIndexOfResultats);
        }
        if (_cursor.isNull(_cursorIndexOfAugmentationRendement)) {
          _item.augmentation_rendement = null;
        } else {
          _item.augmentation_rendement = _cursor.getInt(_cursorIndexOfAugmentationRendement);
        }
        if (_cursor.isNull(_cursorIndexOfAmeliorationTechnique)) {
          _item.amelioration_technique = null;
        } else {
          _item.amelioration_technique = _cursor.getInt(_cursorIndexOfAmeliorationTechnique);
        }
        if (_cursor.isNull(_cursorIndexOfAutreResultat)) {
          _item.autre_resultat = null;
        } else {
          _item.autre_resultat = _cursor.getInt(_cursorIndexOfAutreResultat);
        }
        if (_cursor.isNull(_cursorIndexOfAutreResultatPreciser)) {
          _item.autre_resultat_preciser = null;
        } else {
          _item.autre_resultat_preciser = _cursor.getString(_cursorIndexOfAutreResultatPreciser);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first, then the query object goes back to the pool. Both happen even
      // if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Antecedents> getAll() {
    final String _sql = "SELECT * FROM antecedents";
    // Same row mapping as getByNiveau1, but with no WHERE clause, so zero arguments are reserved
    // and every row is returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAntecedentId = CursorUtil.getColumnIndexOrThrow(_cursor, "antecedent_id");
      final int _cursorIndexOfNiveau1Id = CursorUtil.getColumnIndexOrThrow(_cursor, "niveau_1_id");
      final int _cursorIndexOfIdQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "id_questionnaire");
      final int _cursorIndexOfAideAgricoleRecue = CursorUtil.getColumnIndexOrThrow(_cursor, "aide_agricole_recue");
      final int _cursorIndexOfNomProgramme = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_programme");
      final int _cursorIndexOfAnnee = CursorUtil.getColumnIndexOrThrow(_cursor, "annee");
      final int _cursorIndexOfTypeAide = CursorUtil.getColumnIndexOrThrow(_cursor, "type_aide");
      final int _cursorIndexOfTypeIntrants = CursorUtil.getColumnIndexOrThrow(_cursor, "type_intrants");
      final int _cursorIndexOfTypeEquipements = CursorUtil.getColumnIndexOrThrow(_cursor, "type_equipements");
      final int _cursorIndexOfTypeFormation = CursorUtil.getColumnIndexOrThrow(_cursor, "type_formation");
      final int _cursorIndexOfTypeFinancement = CursorUtil.getColumnIndexOrThrow(_cursor, "type_financement");
      final int _cursorIndexOfResultats = CursorUtil.getColumnIndexOrThrow(_cursor, "resultats");
      final int _cursorIndexOfAugmentationRendement = CursorUtil.getColumnIndexOrThrow(_cursor, "augmentation_rendement");
      final int _cursorIndexOfAmeliorationTechnique = CursorUtil.getColumnIndexOrThrow(_cursor, "amelioration_technique");
      final int _cursorIndexOfAutreResultat = CursorUtil.getColumnIndexOrThrow(_cursor, "autre_resultat");
      final int _cursorIndexOfAutreResultatPreciser = CursorUtil.getColumnIndexOrThrow(_cursor, "autre_resultat_preciser");
      // Capacity equals the table's row count. An empty table yields an empty list.
      final List<Antecedents> _result = new ArrayList<Antecedents>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Antecedents _item;
        _item = new Antecedents();
        _item.antecedent_id = _cursor.getInt(_cursorIndexOfAntecedentId);
        _item.niveau_1_id = _cursor.getInt(_cursorIndexOfNiveau1Id);
        if (_cursor.isNull(_cursorIndexOfIdQuestionnaire)) {
          _item.id_questionnaire = null;
        } else {
          _item.id_questionnaire = _cursor.getString(_cursorIndexOfIdQuestionnaire);
        }
        if (_cursor.isNull(_cursorIndexOfAideAgricoleRecue)) {
          _item.aide_agricole_recue = null;
        } else {
          _item.aide_agricole_recue = _cursor.getInt(_cursorIndexOfAideAgricoleRecue);
        }
        if (_cursor.isNull(_cursorIndexOfNomProgramme)) {
          _item.nom_programme = null;
        } else {
          _item.nom_programme = _cursor.getString(_cursorIndexOfNomProgramme);
        }
        if (_cursor.isNull(_cursorIndexOfAnnee)) {
          _item.annee = null;
        } else {
          _item.annee = _cursor.getInt(_cursorIndexOfAnnee);
        }
        if (_cursor.isNull(_cursorIndexOfTypeAide)) {
          _item.type_aide = null;
        } else {
          _item.type_aide = _cursor.getString(_cursorIndexOfTypeAide);
        }
        if (_cursor.isNull(_cursorIndexOfTypeIntrants)) {
          _item.type_intrants = null;
        } else {
          _item.type_intrants = _cursor.getInt(_cursorIndexOfTypeIntrants);
        }
        if (_cursor.isNull(_cursorIndexOfTypeEquipements)) {
          _item.type_equipements = null;
        } else {
          _item.type_equipements = _cursor.getInt(_cursorIndexOfTypeEquipements);
        }
        if (_cursor.isNull(_cursorIndexOfTypeFormation)) {
          _item.type_formation = null;
        } else {
          _item.type_formation = _cursor.getInt(_cursorIndexOfTypeFormation);
        }
        if (_cursor.isNull(_cursorIndexOfTypeFinancement)) {
          _item.type_financement = null;
        } else {
          _item.type_financement = _cursor.getInt(_cursorIndexOfTypeFinancement);
        }
        if (_cursor.isNull(_cursorIndexOfResultats)) {
          _item.resultats = null;
        } else {
          _item.resultats = _cursor.getString(_cursorIndexOfResultats);
        }
        if (_cursor.isNull(_cursorIndexOfAugmentationRendement)) {
          _item.augmentation_rendement = null;
        } else {
          _item.augmentation_rendement = _cursor.getInt(_cursorIndexOfAugmentationRendement);
        }
        if (_cursor.isNull(_cursorIndexOfAmeliorationTechnique)) {
          _item.amelioration_technique = null;
        } else {
          _item.amelioration_technique = _cursor.getInt(_cursorIndexOfAmeliorationTechnique);
        }
        if (_cursor.isNull(_cursorIndexOfAutreResultat)) {
          _item.autre_resultat = null;
        } else {
          _item.autre_resultat = _cursor.getInt(_cursorIndexOfAutreResultat);
        }
        if (_cursor.isNull(_cursorIndexOfAutreResultatPreciser)) {
          _item.autre_resultat_preciser = null;
        } else {
          _item.autre_resultat_preciser = _cursor.getString(_cursorIndexOfAutreResultatPreciser);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps directly to an int or String, so no type
  // converters are involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
