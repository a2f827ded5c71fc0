/*
 * Implements InfoEnqueteurDao on a Room database, moving InfoEnqueteur objects in and out of the
 * info_enqueteur table. Writes go through one insertion adapter built in the constructor, which
 * binds an entity's fifteen fields to an INSERT OR REPLACE statement inside a transaction. Each
 * read acquires a pooled RoomSQLiteQuery, binds its arguments, runs it through DBUtil.query and
 * copies the cursor into entities, strings or a count. It then closes the cursor and releases the
 * statement in a finally block. The four cascading name lookups share one filter rule: every
 * filter argument is bound twice, and an empty string switches that filter off.
 */
package com.telbera.mapus_puasa.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telbera.mapus_puasa.data.entity.InfoEnqueteur;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InfoEnqueteurDao_Impl implements InfoEnqueteurDao {
  // Database shared by every method. It supplies the transactions for the writes and runs the
  // queries for the reads.
  private final RoomDatabase __db;

  // Built once per DAO instance and shared by upsert and upsertAll. It pairs the SQL from
  // createQuery with the bind method below, so both must list the same columns in the same order.
  private final EntityInsertionAdapter<InfoEnqueteur> __insertionAdapterOfInfoEnqueteur;

  public InfoEnqueteurDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInfoEnqueteur = new EntityInsertionAdapter<InfoEnqueteur>(__db) {
      @Override
      protected String createQuery() {
        // The first placeholder is wrapped in nullif(?, 0), so an info_enqueteur_id of 0 is
        // inserted as NULL, while any other id goes in as given. With OR REPLACE, a row that
        // clashes on a unique or primary key is deleted before the new one is written, so calling
        // this again for an existing key overwrites it rather than failing.
        return "INSERT OR REPLACE INTO `info_enqueteur` (`info_enqueteur_id`,`niveau_1_id`,`id_questionnaire`,`nom_district`,`nom_region`,`nom_departement`,`nom_sous_prefecture`,`nom_localite`,`code_enqueteur`,`nom_enqueteur`,`contact_enqueteur`,`role`,`description_role`,`date_debut`,`heure_debut`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final InfoEnqueteur value) {
        // Placeholder positions 1 to 15 follow the column list in createQuery exactly. Adding,
        // removing or reordering a column means renumbering every bind call after it. The two
        // primitive int fields are bound directly and can never be NULL.
        stmt.bindLong(1, value.info_enqueteur_id);
        stmt.bindLong(2, value.niveau_1_id);
        // Each nullable field is checked before binding, so a null reference becomes SQL NULL
        // instead of failing in bindString or bindLong.
        if (value.id_questionnaire == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.id_questionnaire);
        }
        if (value.nom_district == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.nom_district);
        }
        if (value.nom_region == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.nom_region);
        }
        if (value.nom_departement == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.nom_departement);
        }
        if (value.nom_sous_prefecture == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.nom_sous_prefecture);
        }
        if (value.nom_localite == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.nom_localite);
        }
        // code_enqueteur is a numeric field, so bindLong widens it after the null check. Without
        // that check, unboxing a null would throw a NullPointerException.
        if (value.code_enqueteur == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.code_enqueteur);
        }
        if (value.nom_enqueteur == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.nom_enqueteur);
        }
        if (value.contact_enqueteur == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.contact_enqueteur);
        }
        // role is numeric like code_enqueteur, so it gets the same null check before bindLong
        // unboxes it.
        if (value.role == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.role);
        }
        if (value.description_role == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.description_role);
        }
        if (value.date_debut == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.date_debut);
        }
        if (value.heure_debut == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.heure_debut);
        }
      }
    };
  }

  @Override
  public void upsert(final InfoEnqueteur ie) {
    __db.assertNotSuspendingTransaction();
    // The insert runs inside a transaction. If insert throws, setTransactionSuccessful is skipped,
    // so endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfInfoEnqueteur.insert(ie);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction in the finally block always closes the transaction. It commits only when
      // the transaction was marked successful, so a failed insert leaves nothing half-written.
      __db.endTransaction();
    }
  }

  @Override
  public void upsertAll(final List<InfoEnqueteur> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction. If any element fails, none of the list is
      // kept. An empty list commits a transaction that changes nothing.
      __insertionAdapterOfInfoEnqueteur.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public InfoEnqueteur getByNiveau1(final int niv1Id) {
    // LIMIT 1 without ORDER BY means that, when several rows share niveau_1_id, the query does not
    // fix which of them is returned.
    final String _sql = "SELECT * FROM info_enqueteur WHERE niveau_1_id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, niv1Id);
    __db.assertNotSuspendingTransaction();
    // The statement must be fully bound before it is run, and assertNotSuspendingTransaction is
    // checked first. Passing false and null means the cursor is not copied and no cancellation
    // signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so their order in SELECT * does not matter. A missing
      // column throws instead of returning -1.
      final int _cursorIndexOfInfoEnqueteurId = CursorUtil.getColumnIndexOrThrow(_cursor, "info_enqueteur_id");
      final int _cursorIndexOfNiveau1Id = CursorUtil.getColumnIndexOrThrow(_cursor, "niveau_1_id");
      final int _cursorIndexOfIdQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "id_questionnaire");
      final int _cursorIndexOfNomDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_district");
      final int _cursorIndexOfNomRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_region");
      final int _cursorIndexOfNomDepartement = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_departement");
      final int _cursorIndexOfNomSousPrefecture = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_sous_prefecture");
      final int _cursorIndexOfNomLocalite = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_localite");
      final int _cursorIndexOfCodeEnqueteur = CursorUtil.getColumnIndexOrThrow(_cursor, "code_enqueteur");
      final int _cursorIndexOfNomEnqueteur = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_enqueteur");
      final int _cursorIndexOfContactEnqueteur = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_enqueteur");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfDescriptionRole = CursorUtil.getColumnIndexOrThrow(_cursor, "description_role");
      final int _cursorIndexOfDateDebut = CursorUtil.getColumnIndexOrThrow(_cursor, "date_debut");
      final int _cursorIndexOfHeureDebut = CursorUtil.getColumnIndexOrThrow(_cursor, "heure_debut");
      final InfoEnqueteur _result;
      // No matching row leaves _result as null, so callers must handle null rather than an empty
      // entity.
      if (_cursor.moveToFirst()) {
        _result = new InfoEnqueteur();
        // The two primitive columns are read with getInt without a NULL check, so a stored NULL
        // would come back as 0.
        _result.info_enqueteur_id = _cursor.getInt(_cursorIndexOfInfoEnqueteurId);
        _result.niveau_1_id = _cursor.getInt(_cursorIndexOfNiveau1Id);
        if (_cursor.isNull(_cursorIndexOfIdQuestionnaire)) {
          _result.id_questionnaire = null;
        } else {
          _result.id_questionnaire = _cursor.getString(_cursorIndexOfIdQuestionnaire);
        }
        if (_cursor.isNull(_cursorIndexOfNomDistrict)) {
          _result.nom_district = null;
        } else {
          _result.nom_district = _cursor.getString(_cursorIndexOfNomDistrict);
        }
        if (_cursor.isNull(_cursorIndexOfNomRegion)) {
          _result.nom_region = null;
        } else {
          _result.nom_region = _cursor.getString(_cursorIndexOfNomRegion);
        }
        if (_cursor.isNull(_cursorIndexOfNomDepartement)) {
          _result.nom_departement = null;
        } else {
          _result.nom_departement = _cursor.getString(_cursorIndexOfNomDepartement);
        }
        if (_cursor.isNull(_cursorIndexOfNomSousPrefecture)) {
          _result.nom_sous_prefecture = null;
        } else {
          _result.nom_sous_prefecture = _cursor.getString(_cursorIndexOfNomSousPrefecture);
        }
        if (_cursor.isNull(_cursorIndexOfNomLocalite)) {
          _result.nom_localite = null;
        } else {
          _result.nom_localite = _cursor.getString(_cursorIndexOfNomLocalite);
        }
        // Each numeric column is checked with isNull before getInt, which keeps a stored NULL as a
        // null Integer instead of turning it into 0.
        if (_cursor.isNull(_cursorIndexOfCodeEnqueteur)) {
          _result.code_enqueteur = null;
        } else {
          _result.code_enqueteur = _cursor.getInt(_cursorIndexOfCodeEnqueteur);
        }
        if (_cursor.isNull(_cursorIndexOfNomEnqueteur)) {
          _result.nom_enqueteur = null;
        } else {
          _result.nom_enqueteur = _cursor.getString(_cursorIndexOfNomEnqueteur);
        }
        if (_cursor.isNull(_cursorIndexOfContactEnqueteur)) {
          _result.contact_enqueteur = null;
        } else {
          _result.contact_enqueteur = _cursor.getString(_cursorIndexOfContactEnqueteur);
        }
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _result.role = null;
        } else {
          _result.role = _cursor.getInt(_cursorIndexOfRole);
        }
        if (_cursor.isNull(_cursorIndexOfDescriptionRole)) {
          _result.description_role = null;
        } else {
          _result.description_role = _cursor.getString(_cursorIndexOfDescriptionRole);
        }
        if (_cursor.isNull(_cursorIndexOfDateDebut)) {
          _result.date_debut = null;
        } else {
          _result.date_debut = _cursor.getString(_cursorIndexOfDateDebut);
        }
        if (_cursor.isNull(_cursorIndexOfHeureDebut)) {
          _result.heure_debut = null;
        } else {
          _result.heure_debut = _cursor.getString(_cursorIndexOfHeureDebut);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released back to the pool. Both happen even
      // if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row in the table, with no filter and no ORDER BY, so the order of the list is
  // not fixed. An empty table gives an empty list, not null.
  @Override
  public List<InfoEnqueteur> getAll() {
    final String _sql = "SELECT * FROM info_enqueteur";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfInfoEnqueteurId = CursorUtil.getColumnIndexOrThrow(_cursor, "info_enqueteur_id");
      final int _cursorIndexOfNiveau1Id = CursorUtil.getColumnIndexOrThrow(_cursor, "niveau_1_id");
      final int _cursorIndexOfIdQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "id_questionnaire");
      final int _cursorIndexOfNomDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_district");
      final int _cursorIndexOfNomRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_region");
      final int _cursorIndexOfNomDepartement = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_departement");
      final int _cursorIndexOfNomSousPrefecture = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_sous_prefecture");
      final int _cursorIndexOfNomLocalite = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_localite");
      final int _cursorIndexOfCodeEnqueteur = CursorUtil.getColumnIndexOrThrow(_cursor, "code_enqueteur");
      final int _cursorIndexOfNomEnqueteur = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_enqueteur");
      final int _cursorIndexOfContactEnqueteur = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_enqueteur");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfDescriptionRole = CursorUtil.getColumnIndexOrThrow(_cursor, "description_role");
      final int _cursorIndexOfDateDebut = CursorUtil.getColumnIndexOrThrow(_cursor, "date_debut");
      final int _cursorIndexOfHeureDebut = CursorUtil.getColumnIndexOrThrow(_cursor, "heure_debut");
      // The list is sized from the cursor's row count up front. Each row then becomes a fresh
      // InfoEnqueteur, mapped with the same null rules as getByNiveau1.
      final List<InfoEnqueteur> _result = new ArrayList<InfoEnqueteur>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final InfoEnqueteur _item;
        _item = new InfoEnqueteur();
        _item.info_enqueteur_id = _cursor.getInt(_cursorIndexOfInfoEnqueteurId);
        _item.niveau_1_id = _cursor.getInt(_cursorIndexOfNiveau1Id);
        if (_cursor.isNull(_cursorIndexOfIdQuestionnaire)) {
          _item.id_questionnaire = null;
        } else {
          _item.id_questionnaire = _cursor.getString(_cursorIndexOfIdQuestionnaire);
        }
        if (_cursor.isNull(_cursorIndexOfNomDistrict)) {
          _item.nom_district = null;
        } else {
          _item.nom_district = _cursor.getString(_cursorIndexOfNomDistrict);
        }
        if (_cursor.isNull(_cursorIndexOfNomRegion)) {
          _item.nom_region = null;
        } else {
          _item.nom_region = _cursor.getString(_cursorIndexOfNomRegion);
        }
        if (_cursor.isNull(_cursorIndexOfNomDepartement)) {
          _item.nom_departement = null;
        } else {
          _item.nom_departement = _cursor.getString(_cursorIndexOfNomDepartement);
        }
        if (_cursor.isNull(_cursorIndexOfNomSousPrefecture)) {
          _item.nom_sous_prefecture = null;
        } else {
          _item.nom_sous_prefecture = _cursor.getString(_cursorIndexOfNomSousPrefecture);
        }
        if (_cursor.isNull(_cursorIndexOfNomLocalite)) {
          _item.nom_localite = null;
        } else {
          _item.nom_localite = _cursor.getString(_cursorIndexOfNomLocalite);
        }
        if (_cursor.isNull(_cursorIndexOfCodeEnqueteur)) {
          _item.code_enqueteur = null;
        } else {
          _item.code_enqueteur = _cursor.getInt(_cursorIndexOfCodeEnqueteur);
        }
        if (_cursor.isNull(_cursorIndexOfNomEnqueteur)) {
          _item.nom_enqueteur = null;
        } else {
          _item.nom_enqueteur = _cursor.getString(_cursorIndexOfNomEnqueteur);
        }
        if (_cursor.isNull(_cursorIndexOfContactEnqueteur)) {
          _item.contact_enqueteur = null;
        } else {
          _item.contact_enqueteur = _cursor.getString(_cursorIndexOfContactEnqueteur);
        }
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _item.role = null;
        } else {
          _item.role = _cursor.getInt(_cursorIndexOfRole);
        }
        if (_cursor.isNull(_cursorIndexOfDescriptionRole)) {
          _item.description_role = null;
        } else {
          _item.description_role = _cursor.getString(_cursorIndexOfDescriptionRole);
        }
        if (_cursor.isNull(_cursorIndexOfDateDebut)) {
          _item.date_debut = null;
        } else {
          _item.date_debut = _cursor.getString(_cursorIndexOfDateDebut);
        }
        if (_cursor.isNull(_cursorIndexOfHeureDebut)) {
          _item.heure_debut = null;
        } else {
          _item.heure_debut = _cursor.getString(_cursorIndexOfHeureDebut);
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
  public List<String> getDistrictsSync() {
    // DISTINCT treats all NULL district values as one value, and SQLite sorts NULL before text in
    // ascending order. So if any row lacks a district, the list starts with a single null entry.
    final String _sql = "SELECT DISTINCT nom_district FROM info_enqueteur ORDER BY nom_district";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // Column 0 is the only selected column. A NULL value is added to the list as a null
        // element, not skipped.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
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
  public List<String> getRegionsSync(final String d) {
    // The district argument fills both placeholders. Passing an empty string makes the first test
    // true, so every region is listed. Any other string keeps only rows whose district equals it.
    // Passing null makes both tests NULL, so no rows match and the list is empty.
    final String _sql = "SELECT DISTINCT nom_region FROM info_enqueteur WHERE (?='' OR nom_district=?) ORDER BY nom_region";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The same value d is bound at positions 1 and 2, once for the empty-string test and once for
    // the equality test.
    if (d == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, d);
    }
    _argIndex = 2;
    if (d == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, d);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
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
  public List<String> getDepartementsSync(final String d, final String r) {
    // This is the region lookup's filter with a region filter added. Each of d and r fills its own
    // pair of placeholders, and either can be an empty string to switch its filter off. For
    // example, d set to an empty string and r set to a region name lists the departments of that
    // region across all districts.
    final String _sql = "SELECT DISTINCT nom_departement FROM info_enqueteur WHERE (?='' OR nom_district=?) AND (?='' OR nom_region=?) ORDER BY nom_departement";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (d == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, d);
    }
    _argIndex = 2;
    if (d == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, d);
    }
    _argIndex = 3;
    if (r == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, r);
    }
    _argIndex = 4;
    if (r == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, r);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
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
  public List<String> getSousPrefecturesSync(final String d, final String r, final String dept) {
    // Three filters are joined with AND, each bound twice as the pair at positions 1 and 2, 3 and
    // 4, or 5 and 6. An empty string switches a filter off, and a null switches off the whole
    // result, because that comparison can never be true.
    final String _sql = "SELECT DISTINCT nom_sous_prefecture FROM info_enqueteur WHERE (?='' OR nom_district=?) AND (?='' OR nom_region=?) AND (?='' OR nom_departement=?) ORDER BY nom_sous_prefecture";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (d == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, d);
    }
    _argIndex = 2;
    if (d == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, d);
    }
    _argIndex = 3;
    if (r == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, r);
    }
    _argIndex = 4;
    if (r == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, r);
    }
    _argIndex = 5;
    if (dept == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dept);
    }
    _argIndex = 6;
    if (dept == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dept);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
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
  public List<String> getLocalitesSync(final String d, final String r, final String dept,
      final String sp) {
    // This is the deepest level of the cascade, with four filters bound in pairs at positions 1 to
    // 8. Only rows that pass every filter not set to an empty string contribute a nom_localite.
    // Distinct values come back sorted, with at most one leading null.
    final String _sql = "SELECT DISTINCT nom_localite FROM info_enqueteur WHERE (?='' OR nom_district=?) AND (?='' OR nom_region=?) AND (?='' OR nom_departement=?) AND (?='' OR nom_sous_prefecture=?) ORDER BY nom_localite";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    int _argIndex = 1;
    if (d == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, d);
    }
    _argIndex = 2;
    if (d == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, d);
    }
    _argIndex = 3;
    if (r == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, r);
    }
    _argIndex = 4;
    if (r == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, r);
    }
    _argIndex = 5;
    if (dept == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dept);
    }
    _argIndex = 6;
    if (dept == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dept);
    }
    _argIndex = 7;
    if (sp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sp);
    }
    _argIndex = 8;
    if (sp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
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
  public int countEnqueteurs() {
    // COUNT(DISTINCT) skips NULL names and counts identical names once. Two rows with the same
    // nom_enqueteur add 1, and rows with no name add nothing.
    final String _sql = "SELECT COUNT(DISTINCT nom_enqueteur) FROM info_enqueteur";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate query with no GROUP BY returns one row, so the count is read from column 0.
      // The fallback of 0 applies only if the cursor has no row.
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
  public int countByDate(final String today) {
    // The substr calls take characters 7 to 10, 4 to 5 and 1 to 2 of date_debut and join them with
    // dashes. The separators at positions 3 and 6 are dropped. For a value shaped AA?BB?CCCC the
    // result is CCCC-BB-AA, so the argument must use that dash form to match. A NULL date_debut
    // makes the whole expression NULL, so that row never matches. The query counts distinct
    // niveau_1_id values, not rows.
    final String _sql = "SELECT COUNT(DISTINCT niveau_1_id) FROM info_enqueteur WHERE substr(date_debut, 7, 4) || '-' ||       substr(date_debut, 4, 2) || '-' ||       substr(date_debut, 1, 2) = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument is bound as SQL NULL. Comparing with it is never true, so the count comes
    // back as 0.
    if (today == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, today);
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

  // Returns an empty list, because every column in this DAO maps directly to a String or an int,
  // so no type converters are required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
