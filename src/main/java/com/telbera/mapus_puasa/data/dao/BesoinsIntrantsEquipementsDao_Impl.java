/*
 * Stores and reads rows of the besoins_intrants_equipements table through one Room database
 * handle. The constructor prepares two reusable statement holders: an insert-or-replace adapter
 * that binds 22 columns from an entity, and a shared delete filtered on niveau_1_id. Each write
 * method (upsert, upsertAll, deleteByNiveau1) runs inside its own transaction. The two read
 * methods run a SELECT, look up each column's index by name once, and copy every cursor row into a
 * new entity. Every method except getRequiredConverters first checks that it is not inside a
 * suspending transaction, so callers must use these as blocking calls.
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

import com.telbera.mapus_puasa.data.entity.BesoinsIntrantsEquipements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BesoinsIntrantsEquipementsDao_Impl implements BesoinsIntrantsEquipementsDao {
  // Database that every statement and query in this class runs against; it also provides the
  // transaction calls the write methods wrap around their work.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement and the field-to-placeholder binding; both upsert and
  // upsertAll reuse this one adapter.
  private final EntityInsertionAdapter<BesoinsIntrantsEquipements> __insertionAdapterOfBesoinsIntrantsEquipements;

  // Shared DELETE statement; deleteByNiveau1 acquires it, binds the id and releases it on every
  // call, so it is never held between calls.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByNiveau1;

  // Only builds the statement holders; no SQL runs here, and each SQL text is supplied later
  // through createQuery.
  public BesoinsIntrantsEquipementsDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBesoinsIntrantsEquipements = new EntityInsertionAdapter<BesoinsIntrantsEquipements>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns a besoin_id of 0 into NULL, so an entity still holding 0 passes NULL
        // for that column instead of the literal 0. OR REPLACE means a row that clashes with an
        // existing one on a unique or key constraint deletes that row and takes its place rather
        // than failing. The 22 placeholders are numbered in the same order as the column list, and
        // bind() must follow that order.
        return "INSERT OR REPLACE INTO `besoins_intrants_equipements` (`besoin_id`,`niveau_1_id`,`occurrence`,`id_questionnaire`,`num_besoin`,`id_exploitation_ref`,`emplacement_exploit`,`nom_exploitation`,`code_culture`,`nom_culture`,`types_intrants`,`semences`,`engrais`,`produits_phytosanitaires`,`autre_intrant`,`autre_intrant_preciser`,`types_equipements`,`moto_pompe`,`houe`,`pulverisateur`,`autre_equipement`,`autre_equipement_preciser`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one entity into the statement; each bind index is the placeholder position in the
      // column list above, e.g. index 4 is id_questionnaire and index 22 is
      // autre_equipement_preciser.
      @Override
      protected void bind(final SupportSQLiteStatement stmt,
          final BesoinsIntrantsEquipements value) {
        // The first three fields are bound directly with no null check; the boxed or String fields
        // below bind an explicit NULL when the field is null.
        stmt.bindLong(1, value.besoin_id);
        stmt.bindLong(2, value.niveau_1_id);
        stmt.bindLong(3, value.occurrence);
        // This pattern repeats for every nullable field: a Java null becomes SQL NULL, and
        // otherwise the value is bound as a string or as a long to match the field's type.
        if (value.id_questionnaire == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.id_questionnaire);
        }
        if (value.num_besoin == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.num_besoin);
        }
        if (value.id_exploitation_ref == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.id_exploitation_ref);
        }
        if (value.emplacement_exploit == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.emplacement_exploit);
        }
        if (value.nom_exploitation == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.nom_exploitation);
        }
        if (value.code_culture == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.code_culture);
        }
        if (value.nom_culture == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.nom_culture);
        }
        if (value.types_intrants == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.types_intrants);
        }
        if (value.semences == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.semences);
        }
        if (value.engrais == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.engrais);
        }
        if (value.produits_phytosanitaires == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.produits_phytosanitaires);
        }
        if (value.autre_intrant == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.autre_intrant);
        }
        if (value.autre_intrant_preciser == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.autre_intrant_preciser);
        }
        if (value.types_equipements == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.types_equipements);
        }
        if (value.moto_pompe == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.moto_pompe);
        }
        if (value.houe == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.houe);
        }
        if (value.pulverisateur == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.pulverisateur);
        }
        if (value.autre_equipement == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.autre_equipement);
        }
        if (value.autre_equipement_preciser == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.autre_equipement_preciser);
        }
      }
    };
    // Removes every row whose niveau_1_id equals the bound value; deleteByNiveau1 supplies that
    // single argument.
    this.__preparedStmtOfDeleteByNiveau1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM besoins_intrants_equipements WHERE niveau_1_id=?";
        return _query;
      }
    };
  }

  // Writes one entity with insert-or-replace, so calling it again with the same key overwrites the
  // stored row instead of adding a second one.
  @Override
  public void upsert(final BesoinsIntrantsEquipements b) {
    // Fails fast if called from within a suspending transaction, because this method blocks while
    // it works.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBesoinsIntrantsEquipements.insert(b);
      // Only marks the transaction to commit once the insert has returned; if insert throws, this
      // line is skipped.
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction in all cases, committing when it was marked successful and rolling
      // back otherwise, e.g. after an exception from insert.
      __db.endTransaction();
    }
  }

  // Inserts the whole list in a single transaction. If any element fails, the rows already written
  // for earlier elements roll back with it, and an empty list commits nothing.
  @Override
  public void upsertAll(final List<BesoinsIntrantsEquipements> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBesoinsIntrantsEquipements.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every row linked to niv1Id; an id that matches no row simply deletes nothing and does
  // not raise an error.
  @Override
  public void deleteByNiveau1(final int niv1Id) {
    __db.assertNotSuspendingTransaction();
    // Acquires the shared statement, which must be released in the outer finally whatever happens,
    // so the next caller can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByNiveau1.acquire();
    int _argIndex = 1;
    // Placeholders are numbered from 1, so the single argument goes to index 1.
    _stmt.bindLong(_argIndex, niv1Id);
    try {
      __db.beginTransaction();
      try {
        // The affected-row count returned here is discarded, so callers cannot tell how many rows
        // were removed.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Runs after the inner transaction has ended, including when the delete threw, so the shared
      // statement is always returned.
      __preparedStmtOfDeleteByNiveau1.release(_stmt);
    }
  }

  // Returns every row with the given niveau_1_id as new entity objects; when nothing matches, the
  // result is an empty list rather than null.
  @Override
  public List<BesoinsIntrantsEquipements> getByNiveau1(final int niv1Id) {
    final String _sql = "SELECT * FROM besoins_intrants_equipements WHERE niveau_1_id=?";
    // Takes a pooled query object sized for one bind argument; it is handed back by release() in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, niv1Id);
    __db.assertNotSuspendingTransaction();
    // The false and null arguments run the query without copying the cursor and without a
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Resolves each column index by name once, before the loop, and throws if any expected
      // column is missing from the result. This ties the entity's fields to the table's column
      // names.
      final int _cursorIndexOfBesoinId = CursorUtil.getColumnIndexOrThrow(_cursor, "besoin_id");
      final int _cursorIndexOfNiveau1Id = CursorUtil.getColumnIndexOrThrow(_cursor, "niveau_1_id");
      final int _cursorIndexOfOccurrence = CursorUtil.getColumnIndexOrThrow(_cursor, "occurrence");
      final int _cursorIndexOfIdQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "id_questionnaire");
      final int _cursorIndexOfNumBesoin = CursorUtil.getColumnIndexOrThrow(_cursor, "num_besoin");
      final int _cursorIndexOfIdExploitationRef = CursorUtil.getColumnIndexOrThrow(_cursor, "id_exploitation_ref");
      final int _cursorIndexOfEmplacementExploit = CursorUtil.getColumnIndexOrThrow(_cursor, "emplacement_exploit");
      final int _cursorIndexOfNomExploitation = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_exploitation");
      final int _cursorIndexOfCodeCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "code_culture");
      final int _cursorIndexOfNomCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_culture");
      final int _cursorIndexOfTypesIntrants = CursorUtil.getColumnIndexOrThrow(_cursor, "types_intrants");
      final int _cursorIndexOfSemences = CursorUtil.getColumnIndexOrThrow(_cursor, "semences");
      final int _cursorIndexOfEngrais = CursorUtil.getColumnIndexOrThrow(_cursor, "engrais");
      final int _cursorIndexOfProduitsPhytosanitaires = CursorUtil.getColumnIndexOrThrow(_cursor, "produits_phytosanitaires");
      final int _cursorIndexOfAutreIntrant = CursorUtil.getColumnIndexOrThrow(_cursor, "autre_intrant");
      final int _cursorIndexOfAutreIntrantPreciser = CursorUtil.getColumnIndexOrThrow(_cursor, "autre_intrant_preciser");
      final int _cursorIndexOfTypesEquipements = CursorUtil.getColumnIndexOrThrow(_cursor, "types_equipements");
      final int _cursorIndexOfMotoPompe = CursorUtil.getColumnIndexOrThrow(_cursor, "moto_pompe");
      final int _cursorIndexOfHoue = CursorUtil.getColumnIndexOrThrow(_cursor, "houe");
      final int _cursorIndexOfPulverisateur = CursorUtil.getColumnIndexOrThrow(_cursor, "pulverisateur");
      final int _cursorIndexOfAutreEquipement = CursorUtil.getColumnIndexOrThrow(_cursor, "autre_equipement");
      final int _cursorIndexOfAutreEquipementPreciser = CursorUtil.getColumnIndexOrThrow(_cursor, "autre_equipement_preciser");
      // Presizes the list to the row count, so a query with 0 rows yields an empty list with no
      // wasted capacity.
      final List<BesoinsIntrantsEquipements> _result = new ArrayList<BesoinsIntrantsEquipements>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BesoinsIntrantsEquipements _item;
        _item = new BesoinsIntrantsEquipements();
        // These three columns are read straight into primitive fields with no isNull check, unlike
        // the nullable ones that follow.
        _item.besoin_id = _cursor.getInt(_cursorIndexOfBesoinId);
        _item.niveau_1_id = _cursor.getInt(_cursorIndexOfNiveau1Id);
        _item.occurrence = _cursor.getInt(_cursorIndexOfOccurrence);
        // Checks isNull before reading so that a NULL column leaves the boxed or String field null
        // instead of turning it into a default value.
        if (_cursor.isNull(_cursorIndexOfIdQuestionnaire)) {
          _item.id_questionnaire = null;
        } else {
          _item.id_questionnaire = _cursor.getString(_cursorIndexOfIdQuestionnaire);
        }
        if (_cursor.isNull(_cursorIndexOfNumBesoin)) {
          _item.num_besoin = null;
        } else {
          _item.num_besoin = _cursor.getInt(_cursorIndexOfNumBesoin);
        }
        if (_cursor.isNull(_cursorIndexOfIdExploitationRef)) {
          _item.id_exploitation_ref = null;
        } else {
          _item.id_exploitation_ref = _cursor.getInt(_cursorIndexOfIdExploitationRef);
        }
        if (_cursor.isNull(_cursorIndexOfEmplacementExploit)) {
          _item.emplacement_exploit = null;
        } else {
          _item.emplacement_exploit = _cursor.getString(_cursorIndexOfEmplacementExploit);
        }
        if (_cursor.isNull(_cursorIndexOfNomExploitation)) {
          _item.nom_exploitation = null;
        } else {
          _item.nom_exploitation = _cursor.getString(_cursorIndexOfNomExploitation);
        }
        if (_cursor.isNull(_cursorIndexOfCodeCulture)) {
          _item.code_culture = null;
        } else {
          _item.code_culture = _cursor.getInt(_cursorIndexOfCodeCulture);
        }
        if (_cursor.isNull(_cursorIndexOfNomCulture)) {
          _item.nom_culture = null;
        } else {
          _item.nom_culture = _cursor.getString(_cursorIndexOfNomCulture);
        }
        if (_cursor.isNull(_cursorIndexOfTypesIntrants)) {
          _item.types_intrants = null;
        } else {
          _item.types_intrants = _cursor.getString(_cursorIndexOfTypesIntrants);
        }
        if (_cursor.isNull(_cursorIndexOfSemences)) {
          _item.semences = null;
        } else {
          _item.semences = _cursor.getInt(_cursorIndexOfSemences);
        }
        if (_cursor.isNull(_cursorIndexOfEngrais)) {
          _item.engrais = null;
        } else {
          _item.engrais = _cursor.getInt(_cursorIndexOfEngrais);
        }
        if (_cursor.isNull(_cursorIndexOfProduitsPhytosanitaires)) {
          _item.produits_phytosanitaires = null;
        } else {
          _item.produits_phytosanitaires = _cursor.getInt(_cursorIndexOfProduitsPhytosanitaires);
        }
        if (_cursor.isNull(_cursorIndexOfAutreIntrant)) {
          _item.autre_intrant = null;
        } else {
          _item.autre_intrant = _cursor.getInt(_cursorIndexOfAutreIntrant);
        }
        if (_cursor.isNull(_cursorIndexOfAutreIntrantPreciser)) {
          _item.autre_intrant_preciser = null;
        } else {
          _item.autre_intrant_preciser = _cursor.getString(_cursorIndexOfAutreIntrantPreciser);
        }
        if (_cursor.isNull(_cursorIndexOfTypesEquipements)) {
          _item.types_equipements = null;
        } else {
          _item.types_equipements = _cursor.getString(_cursorIndexOfTypesEquipements);
        }
        if (_cursor.isNull(_cursorIndexOfMotoPompe)) {
          _item.moto_pompe = null;
        } else {
          _item.moto_pompe = _cursor.getInt(_cursorIndexOfMotoPompe);
        }
        if (_cursor.isNull(_cursorIndexOfHoue)) {
          _item.houe = null;
        } else {
          _item.houe = _cursor.getInt(_cursorIndexOfHoue);
        }
        if (_cursor.isNull(_cursorIndexOfPulverisateur)) {
          _item.pulverisateur = null;
        } else {
          _item.pulverisateur = _cursor.getInt(_cursorIndexOfPulverisateur);
        }
        if (_cursor.isNull(_cursorIndexOfAutreEquipement)) {
          _item.autre_equipement = null;
        } else {
          _item.autre_equipement = _cursor.getInt(_cursorIndexOfAutreEquipement);
        }
        if (_cursor.isNull(_cursorIndexOfAutreEquipementPreciser)) {
          _item.autre_equipement_preciser = null;
        } else {
          _item.autre_equipement_preciser = _cursor.getString(_cursorIndexOfAutreEquipementPreciser);
        }
        // Each row becomes a separate entity, so the list keeps the cursor's order and holds no
        // references back to the cursor.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the pooled query in the finally block, so both happen even
      // when a column lookup or a read throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Loads every row of the table with the same row-to-entity mapping as getByNiveau1, but with no
  // filter. A large table is read into memory all at once.
  @Override
  public List<BesoinsIntrantsEquipements> getAll() {
    final String _sql = "SELECT * FROM besoins_intrants_equipements";
    // No bind arguments, so the pooled query is acquired with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Same query call as in getByNiveau1: the cursor is not copied and there is no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBesoinId = CursorUtil.getColumnIndexOrThrow(_cursor, "besoin_id");
      final int _cursorIndexOfNiveau1Id = CursorUtil.getColumnIndexOrThrow(_cursor, "niveau_1_id");
      final int _cursorIndexOfOccurrence = CursorUtil.getColumnIndexOrThrow(_cursor, "occurrence");
      final int _cursorIndexOfIdQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "id_questionnaire");
      final int _cursorIndexOfNumBesoin = CursorUtil.getColumnIndexOrThrow(_cursor, "num_besoin");
      final int _cursorIndexOfIdExploitationRef = CursorUtil.getColumnIndexOrThrow(_cursor, "id_exploitation_ref");
      final int _cursorIndexOfEmplacementExploit = CursorUtil.getColumnIndexOrThrow(_cursor, "emplacement_exploit");
      final int _cursorIndexOfNomExploitation = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_exploitation");
      final int _cursorIndexOfCodeCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "code_culture");
      final int _cursorIndexOfNomCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_culture");
      final int _cursorIndexOfTypesIntrants = CursorUtil.getColumnIndexOrThrow(_cursor, "types_intrants");
      final int _cursorIndexOfSemences = CursorUtil.getColumnIndexOrThrow(_cursor, "semences");
      final int _cursorIndexOfEngrais = CursorUtil.getColumnIndexOrThrow(_cursor, "engrais");
      final int _cursorIndexOfProduitsPhytosanitaires = CursorUtil.getColumnIndexOrThrow(_cursor, "produits_phytosanitaires");
      final int _cursorIndexOfAutreIntrant = CursorUtil.getColumnIndexOrThrow(_cursor, "autre_intrant");
      final int _cursorIndexOfAutreIntrantPreciser = CursorUtil.getColumnIndexOrThrow(_cursor, "autre_intrant_preciser");
      final int _cursorIndexOfTypesEquipements = CursorUtil.getColumnIndexOrThrow(_cursor, "types_equipements");
      final int _cursorIndexOfMotoPompe = CursorUtil.getColumnIndexOrThrow(_cursor, "moto_pompe");
      final int _cursorIndexOfHoue = CursorUtil.getColumnIndexOrThrow(_cursor, "houe");
      final int _cursorIndexOfPulverisateur = CursorUtil.getColumnIndexOrThrow(_cursor, "pulverisateur");
      final int _cursorIndexOfAutreEquipement = CursorUtil.getColumnIndexOrThrow(_cursor, "autre_equipement");
      final int _cursorIndexOfAutreEquipementPreciser = CursorUtil.getColumnIndexOrThrow(_cursor, "autre_equipement_preciser");
      final List<BesoinsIntrantsEquipements> _result = new ArrayList<BesoinsIntrantsEquipements>(_cursor.getCount());
      // Walks the cursor until moveToNext returns false. For an empty table the body never runs,
      // and the presized empty list is returned.
      while(_cursor.moveToNext()) {
        final BesoinsIntrantsEquipements _item;
        _item = new BesoinsIntrantsEquipements();
        _item.besoin_id = _cursor.getInt(_cursorIndexOfBesoinId);
        _item.niveau_1_id = _cursor.getInt(_cursorIndexOfNiveau1Id);
        _item.occurrence = _cursor.getInt(_cursorIndexOfOccurrence);
        if (_cursor.isNull(_cursorIndexOfIdQuestionnaire)) {
          _item.id_questionnaire = null;
        } else {
          _item.id_questionnaire = _cursor.getString(_cursorIndexOfIdQuestionnaire);
        }
        if (_cursor.isNull(_cursorIndexOfNumBesoin)) {
          _item.num_besoin = null;
        } else {
          _item.num_besoin = _cursor.getInt(_cursorIndexOfNumBesoin);
        }
        if (_cursor.isNull(_cursorIndexOfIdExploitationRef)) {
          _item.id_exploitation_ref = null;
        } else {
          _item.id_exploitation_ref = _cursor.getInt(_cursorIndexOfIdExploitationRef);
        }
        if (_cursor.isNull(_cursorIndexOfEmplacementExploit)) {
          _item.emplacement_exploit = null;
        } else {
          _item.emplacement_exploit = _cursor.getString(_cursorIndexOfEmplacementExploit);
        }
        if (_cursor.isNull(_cursorIndexOfNomExploitation)) {
          _item.nom_exploitation = null;
        } else {
          _item.nom_exploitation = _cursor.getString(_cursorIndexOfNomExploitation);
        }
        if (_cursor.isNull(_cursorIndexOfCodeCulture)) {
          _item.code_culture = null;
        } else {
          _item.code_culture = _cursor.getInt(_cursorIndexOfCodeCulture);
        }
        if (_cursor.isNull(_cursorIndexOfNomCulture)) {
          _item.nom_culture = null;
        } else {
          _item.nom_culture = _cursor.getString(_cursorIndexOfNomCulture);
        }
        if (_cursor.isNull(_cursorIndexOfTypesIntrants)) {
          _item.types_intrants = null;
        } else {
          _item.types_intrants = _cursor.getString(_cursorIndexOfTypesIntrants);
        }
        if (_cursor.isNull(_cursorIndexOfSemences)) {
          _item.semences = null;
        } else {
          _item.semences = _cursor.getInt(_cursorIndexOfSemences);
        }
        if (_cursor.isNull(_cursorIndexOfEngrais)) {
          _item.engrais = null;
        } else {
          _item.engrais = _cursor.getInt(_cursorIndexOfEngrais);
        }
        if (_cursor.isNull(_cursorIndexOfProduitsPhytosanitaires)) {
          _item.produits_phytosanitaires = null;
        } else {
          _item.produits_phytosanitaires = _cursor.getInt(_cursorIndexOfProduitsPhytosanitaires);
        }
        if (_cursor.isNull(_cursorIndexOfAutreIntrant)) {
          _item.autre_intrant = null;
        } else {
          _item.autre_intrant = _cursor.getInt(_cursorIndexOfAutreIntrant);
        }
        if (_cursor.isNull(_cursorIndexOfAutreIntrantPreciser)) {
          _item.autre_intrant_preciser = null;
        } else {
          _item.autre_intrant_preciser = _cursor.getString(_cursorIndexOfAutreIntrantPreciser);
        }
        if (_cursor.isNull(_cursorIndexOfTypesEquipements)) {
          _item.types_equipements = null;
        } else {
          _item.types_equipements = _cursor.getString(_cursorIndexOfTypesEquipements);
        }
        if (_cursor.isNull(_cursorIndexOfMotoPompe)) {
          _item.moto_pompe = null;
        } else {
          _item.moto_pompe = _cursor.getInt(_cursorIndexOfMotoPompe);
        }
        if (_cursor.isNull(_cursorIndexOfHoue)) {
          _item.houe = null;
        } else {
          _item.houe = _cursor.getInt(_cursorIndexOfHoue);
        }
        if (_cursor.isNull(_cursorIndexOfPulverisateur)) {
          _item.pulverisateur = null;
        } else {
          _item.pulverisateur = _cursor.getInt(_cursorIndexOfPulverisateur);
        }
        if (_cursor.isNull(_cursorIndexOfAutreEquipement)) {
          _item.autre_equipement = null;
        } else {
          _item.autre_equipement = _cursor.getInt(_cursorIndexOfAutreEquipement);
        }
        if (_cursor.isNull(_cursorIndexOfAutreEquipementPreciser)) {
          _item.autre_equipement_preciser = null;
        } else {
          _item.autre_equipement_preciser = _cursor.getString(_cursorIndexOfAutreEquipementPreciser);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every field is read and bound as a string or an integer, so no
  // type converters are involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
