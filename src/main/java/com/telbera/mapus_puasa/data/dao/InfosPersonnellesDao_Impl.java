/*
 * Stores and reads survey respondent records in the infos_personnelles table through Android Room
 * and SQLite. All work goes through one RoomDatabase handle. Two entity adapters and one shared
 * statement are built once in the constructor and reused on every call. The write methods bind
 * entity fields to numbered placeholders and run inside a begin, mark-successful, end transaction,
 * so a thrown exception rolls the write back. The read methods run a SELECT, look up each column's
 * index by name, and copy every row into a fresh InfosPersonnelles. The two LiveData queries
 * re-run their SELECT whenever a watched table changes.
 */
package com.telbera.mapus_puasa.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telbera.mapus_puasa.data.entity.InfosPersonnelles;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements InfosPersonnellesDao against a single database handle. The adapters and shared
 * statement held in the final fields are reused across calls, so their SQL text must keep the same
 * placeholder order as the bind code that fills it. Apart from the database itself, no mutable
 * state is kept between calls. A column added to the table therefore has to be added in step to
 * both write statements, every bind block and every row reader.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InfosPersonnellesDao_Impl implements InfosPersonnellesDao {
  // Database handle used by every method, both to open transactions and to run queries. It is also
  // the source of the invalidation tracker that the LiveData reads subscribe to.
  private final RoomDatabase __db;

  // Adapter that turns one entity, or each entity in a list, into an INSERT OR REPLACE. The upsert
  // and upsertAll methods share it.
  private final EntityInsertionAdapter<InfosPersonnelles> __insertionAdapterOfInfosPersonnelles;

  // Adapter that rewrites every column of the row whose infos_perso_id matches the entity. It is
  // used only by update.
  private final EntityDeletionOrUpdateAdapter<InfosPersonnelles> __updateAdapterOfInfosPersonnelles;

  // Reusable compiled UPDATE keyed on niveau_1_id. Callers must acquire it, bind its eight
  // arguments and release it afterwards, so that the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateInfos;

  // Wires the three write helpers to the given database. Only the query text and the bind logic
  // are set up here. The statements are compiled from createQuery when they are acquired, so
  // building this object runs no SQL.
  public InfosPersonnellesDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInfosPersonnelles = new EntityInsertionAdapter<InfosPersonnelles>(__db) {
      @Override
      protected String createQuery() {
        // Placeholders 1 to 38 follow the column list in order. nullif(?, 0) turns a bound id of 0
        // into NULL, so a new entity whose id is still 0 does not store 0 as its id. In SQLite,
        // NULL sent to an INTEGER PRIMARY KEY column makes the engine assign a fresh rowid. OR
        // REPLACE means a row that breaks a uniqueness constraint is deleted first, and the new
        // row is then written in its place.
        return "INSERT OR REPLACE INTO `infos_personnelles` (`infos_perso_id`,`niveau_1_id`,`id_questionnaire`,`nom_prenom`,`sexe`,`sexe_libelle`,`annee_naissance`,`nationalite`,`autre_nationalite`,`contact`,`statut_matrimonial`,`taille_menage`,`parcelle_pretee`,`suivi_post_don`,`situation_menage`,`appartient_opa`,`code_opa`,`nom_opa_ope`,`actif_opa`,`code_culture_principale`,`nom_culture_principale`,`niveau_etude`,`autre_niveau_etude`,`nbre_exploitations`,`nbre_total_cultures`,`nbre_parcelles`,`connait_comm_trans`,`a_commercant`,`a_transformateur`,`aucun_reseau`,`nom_commercant`,`contact_commercant`,`localite_commercant`,`nom_transformateur`,`contact_transformateur`,`localite_transformateur`,`periode_utilisation`,`semaine_utilisation`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final InfosPersonnelles entity) {
        // infos_perso_id and niveau_1_id are bound with no null test, because the entity reads
        // them as primitives. An id of 0 is then turned into NULL by nullif in the SQL.
        stmt.bindLong(1, entity.infos_perso_id);
        stmt.bindLong(2, entity.niveau_1_id);
        // Every nullable field follows the same pattern. A Java null is bound as SQL NULL. Any
        // other value is bound with the matching typed call. Without the test, a null String would
        // be handed to bindString and a null Integer would be unboxed, and the unboxing throws a
        // NullPointerException.
        if (entity.id_questionnaire == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.id_questionnaire);
        }
        if (entity.nom_prenom == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.nom_prenom);
        }
        if (entity.sexe == null) {
          stmt.bindNull(5);
        } else {
          // The Integer is unboxed and widened to long for bindLong. For example, a sexe value of
          // 2 is bound as 2L in placeholder 5.
          stmt.bindLong(5, entity.sexe);
        }
        if (entity.sexe_libelle == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.sexe_libelle);
        }
        if (entity.annee_naissance == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, entity.annee_naissance);
        }
        if (entity.nationalite == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, entity.nationalite);
        }
        if (entity.autre_nationalite == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.autre_nationalite);
        }
        if (entity.contact == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.contact);
        }
        if (entity.statut_matrimonial == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, entity.statut_matrimonial);
        }
        if (entity.taille_menage == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, entity.taille_menage);
        }
        if (entity.parcelle_pretee == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, entity.parcelle_pretee);
        }
        if (entity.suivi_post_don == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, entity.suivi_post_don);
        }
        if (entity.situation_menage == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, entity.situation_menage);
        }
        if (entity.appartient_opa == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, entity.appartient_opa);
        }
        if (entity.code_opa == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, entity.code_opa);
        }
        if (entity.nom_opa_ope == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, entity.nom_opa_ope);
        }
        if (entity.actif_opa == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, entity.actif_opa);
        }
        if (entity.code_culture_principale == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, entity.code_culture_principale);
        }
        if (entity.nom_culture_principale == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, entity.nom_culture_principale);
        }
        if (entity.niveau_etude == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, entity.niveau_etude);
        }
        if (entity.autre_niveau_etude == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, entity.autre_niveau_etude);
        }
        if (entity.nbre_exploitations == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, entity.nbre_exploitations);
        }
        if (entity.nbre_total_cultures == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, entity.nbre_total_cultures);
        }
        if (entity.nbre_parcelles == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, entity.nbre_parcelles);
        }
        if (entity.connait_comm_trans == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, entity.connait_comm_trans);
        }
        if (entity.a_commercant == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, entity.a_commercant);
        }
        if (entity.a_transformateur == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, entity.a_transformateur);
        }
        if (entity.aucun_reseau == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, entity.aucun_reseau);
        }
        if (entity.nom_commercant == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, entity.nom_commercant);
        }
        if (entity.contact_commercant == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, entity.contact_commercant);
        }
        if (entity.localite_commercant == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, entity.localite_commercant);
        }
        if (entity.nom_transformateur == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, entity.nom_transformateur);
        }
        if (entity.contact_transformateur == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, entity.contact_transformateur);
        }
        if (entity.localite_transformateur == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, entity.localite_transformateur);
        }
        // The last two placeholders, 37 and 38, close the column list. The bound count must stay
        // at 38 to match the VALUES clause.
        if (entity.periode_utilisation == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindLong(37, entity.periode_utilisation);
        }
        if (entity.semaine_utilisation == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindLong(38, entity.semaine_utilisation);
        }
      }
    };
    this.__updateAdapterOfInfosPersonnelles = new EntityDeletionOrUpdateAdapter<InfosPersonnelles>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation abort only this statement, and the exception
        // reaches the transaction in update. Placeholders 1 to 38 are the new column values and
        // placeholder 39 is the key in the WHERE clause. Because infos_perso_id is also in the SET
        // list, the row keeps the same id.
        return "UPDATE OR ABORT `infos_personnelles` SET `infos_perso_id` = ?,`niveau_1_id` = ?,`id_questionnaire` = ?,`nom_prenom` = ?,`sexe` = ?,`sexe_libelle` = ?,`annee_naissance` = ?,`nationalite` = ?,`autre_nationalite` = ?,`contact` = ?,`statut_matrimonial` = ?,`taille_menage` = ?,`parcelle_pretee` = ?,`suivi_post_don` = ?,`situation_menage` = ?,`appartient_opa` = ?,`code_opa` = ?,`nom_opa_ope` = ?,`actif_opa` = ?,`code_culture_principale` = ?,`nom_culture_principale` = ?,`niveau_etude` = ?,`autre_niveau_etude` = ?,`nbre_exploitations` = ?,`nbre_total_cultures` = ?,`nbre_parcelles` = ?,`connait_comm_trans` = ?,`a_commercant` = ?,`a_transformateur` = ?,`aucun_reseau` = ?,`nom_commercant` = ?,`contact_commercant` = ?,`localite_commercant` = ?,`nom_transformateur` = ?,`contact_transformateur` = ?,`localite_transformateur` = ?,`periode_utilisation` = ?,`semaine_utilisation` = ? WHERE `infos_perso_id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final InfosPersonnelles entity) {
        // The SET values are bound in the same order and with the same null handling as the
        // insertion adapter. Here there is no nullif, so an id of 0 is written as 0 and also used
        // as the key.
        stmt.bindLong(1, entity.infos_perso_id);
        stmt.bindLong(2, entity.niveau_1_id);
        if (entity.id_questionnaire == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.id_questionnaire);
        }
        if (entity.nom_prenom == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.nom_prenom);
        }
        if (entity.sexe == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, entity.sexe);
        }
        if (entity.sexe_libelle == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.sexe_libelle);
        }
        if (entity.annee_naissance == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, entity.annee_naissance);
        }
        if (entity.nationalite == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, entity.nationalite);
        }
        if (entity.autre_nationalite == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.autre_nationalite);
        }
        if (entity.contact == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.contact);
        }
        if (entity.statut_matrimonial == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, entity.statut_matrimonial);
        }
        if (entity.taille_menage == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, entity.taille_menage);
        }
        if (entity.parcelle_pretee == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, entity.parcelle_pretee);
        }
        if (entity.suivi_post_don == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, entity.suivi_post_don);
        }
        if (entity.situation_menage == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, entity.situation_menage);
        }
        if (entity.appartient_opa == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, entity.appartient_opa);
        }
        if (entity.code_opa == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, entity.code_opa);
        }
        if (entity.nom_opa_ope == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, entity.nom_opa_ope);
        }
        if (entity.actif_opa == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, entity.actif_opa);
        }
        if (entity.code_culture_principale == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, entity.code_culture_principale);
        }
        if (entity.nom_culture_principale == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, entity.nom_culture_principale);
        }
        if (entity.niveau_etude == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, entity.niveau_etude);
        }
        if (entity.autre_niveau_etude == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, entity.autre_niveau_etude);
        }
        if (entity.nbre_exploitations == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, entity.nbre_exploitations);
        }
        if (entity.nbre_total_cultures == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, entity.nbre_total_cultures);
        }
        if (entity.nbre_parcelles == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, entity.nbre_parcelles);
        }
        if (entity.connait_comm_trans == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, entity.connait_comm_trans);
        }
        if (entity.a_commercant == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, entity.a_commercant);
        }
        if (entity.a_transformateur == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, entity.a_transformateur);
        }
        if (entity.aucun_reseau == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, entity.aucun_reseau);
        }
        if (entity.nom_commercant == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, entity.nom_commercant);
        }
        if (entity.contact_commercant == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, entity.contact_commercant);
        }
        if (entity.localite_commercant == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, entity.localite_commercant);
        }
        if (entity.nom_transformateur == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, entity.nom_transformateur);
        }
        if (entity.contact_transformateur == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, entity.contact_transformateur);
        }
        if (entity.localite_transformateur == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, entity.localite_transformateur);
        }
        if (entity.periode_utilisation == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindLong(37, entity.periode_utilisation);
        }
        if (entity.semaine_utilisation == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindLong(38, entity.semaine_utilisation);
        }
        // Placeholder 39 receives the same infos_perso_id as placeholder 1, so the row is found by
        // its current id. If no row has that id, nothing is updated and no error is raised.
        stmt.bindLong(39, entity.infos_perso_id);
      }
    };
    this.__preparedStmtOfUpdateInfos = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only seven columns change, and the match is on niveau_1_id rather than the row id. Every
        // row sharing that niveau_1_id is rewritten, and none if it matches no row. Placeholder 8
        // is the niveau_1_id key.
        final String _query = "UPDATE infos_personnelles SET nom_prenom=?, contact=?, statut_matrimonial=?, taille_menage=?, appartient_opa=?, nom_opa_ope=?, niveau_etude=? WHERE niveau_1_id=?";
        return _query;
      }
    };
  }

  @Override
  public void upsert(final InfosPersonnelles ip) {
    // Refuses to run while a suspending transaction is active on this database, then performs the
    // insert inside its own transaction. If insert throws, setTransactionSuccessful is never
    // reached, so endTransaction in the finally block rolls the write back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One INSERT OR REPLACE for the entity, bound through the adapter's bind method. The row id
      // assigned by SQLite is not returned or written back into ip.
      __insertionAdapterOfInfosPersonnelles.insert(ip);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertAll(final List<InfosPersonnelles> list) {
    // Inserts every element of the list inside one transaction. A failure on any element rolls
    // back all the elements inserted before it. An empty list performs no insert and commits an
    // empty transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter walks the list and binds and executes the same compiled statement once per
      // entity. Elements are written in list order, so with OR REPLACE a later duplicate
      // overwrites an earlier one.
      __insertionAdapterOfInfosPersonnelles.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final InfosPersonnelles ip) {
    // Rewrites the full row that matches ip.infos_perso_id inside a transaction. Fields that are
    // null on ip are written as NULL, so a partly filled entity clears the columns it leaves
    // empty.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity, runs the UPDATE and returns the number of affected rows. This
      // method discards that count, so callers cannot tell whether a row matched.
      __updateAdapterOfInfosPersonnelles.handle(ip);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Partial update of seven columns for every row with the given niveau_1_id. A null argument is
  // bound as SQL NULL, which clears that column instead of leaving it unchanged. For example,
  // passing contact as null empties the contact column of every matching row.
  @Override
  public void updateInfos(final int niv1Id, final String nomPrenom, final String contact,
      final Integer sm, final Integer tm, final Integer opa, final String nomOpa,
      final Integer niveauEtude) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement. It has to be given back through release in the finally
    // block below, whatever happens in between.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateInfos.acquire();
    // Each argument is bound to a fixed placeholder number matching the SET order in the query
    // text. Placeholders 1 to 7 are nom_prenom, contact, statut_matrimonial, taille_menage,
    // appartient_opa, nom_opa_ope and niveau_etude.
    int _argIndex = 1;
    if (nomPrenom == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nomPrenom);
    }
    _argIndex = 2;
    if (contact == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, contact);
    }
    _argIndex = 3;
    if (sm == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, sm);
    }
    _argIndex = 4;
    if (tm == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, tm);
    }
    _argIndex = 5;
    if (opa == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, opa);
    }
    _argIndex = 6;
    if (nomOpa == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nomOpa);
    }
    _argIndex = 7;
    if (niveauEtude == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, niveauEtude);
    }
    _argIndex = 8;
    // niv1Id is a primitive int, so it is bound without a null test into placeholder 8, the WHERE
    // key.
    _stmt.bindLong(_argIndex, niv1Id);
    // Binding happens before the transaction opens. The outer try releases the statement even if
    // beginTransaction or the update throws.
    try {
      __db.beginTransaction();
      try {
        // Runs the UPDATE. The affected row count it returns is discarded, so zero matches pass
        // silently.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returns the statement to the shared holder, so the next updateInfos call can reuse it
      // instead of compiling a new one.
      __preparedStmtOfUpdateInfos.release(_stmt);
    }
  }

  @Override
  public InfosPersonnelles getById(final int id) {
    // Looks up one record by infos_perso_id. LIMIT 1 stops the scan after the first match, and the
    // method returns null when nothing matches.
    final String _sql = "SELECT * FROM infos_personnelles WHERE infos_perso_id=? LIMIT 1";
    // Acquires a pooled query object sized for one argument. It is released in the finally block
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The query runs on the calling thread. The false flag asks for the cursor to be read in place
    // rather than copied first, and null means the query has no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. A column missing from
      // the result throws here rather than returning a wrong field later.
      final int _cursorIndexOfInfosPersoId = CursorUtil.getColumnIndexOrThrow(_cursor, "infos_perso_id");
      final int _cursorIndexOfNiveau1Id = CursorUtil.getColumnIndexOrThrow(_cursor, "niveau_1_id");
      final int _cursorIndexOfIdQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "id_questionnaire");
      final int _cursorIndexOfNomPrenom = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_prenom");
      final int _cursorIndexOfSexe = CursorUtil.getColumnIndexOrThrow(_cursor, "sexe");
      final int _cursorIndexOfSexeLibelle = CursorUtil.getColumnIndexOrThrow(_cursor, "sexe_libelle");
      final int _cursorIndexOfAnneeNaissance = CursorUtil.getColumnIndexOrThrow(_cursor, "annee_naissance");
      final int _cursorIndexOfNationalite = CursorUtil.getColumnIndexOrThrow(_cursor, "nationalite");
      final int _cursorIndexOfAutreNationalite = CursorUtil.getColumnIndexOrThrow(_cursor, "autre_nationalite");
      final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
      final int _cursorIndexOfStatutMatrimonial = CursorUtil.getColumnIndexOrThrow(_cursor, "statut_matrimonial");
      final int _cursorIndexOfTailleMenage = CursorUtil.getColumnIndexOrThrow(_cursor, "taille_menage");
      final int _cursorIndexOfParcellePretee = CursorUtil.getColumnIndexOrThrow(_cursor, "parcelle_pretee");
      final int _cursorIndexOfSuiviPostDon = CursorUtil.getColumnIndexOrThrow(_cursor, "suivi_post_don");
      final int _cursorIndexOfSituationMenage = CursorUtil.getColumnIndexOrThrow(_cursor, "situation_menage");
      final int _cursorIndexOfAppartientOpa = CursorUtil.getColumnIndexOrThrow(_cursor, "appartient_opa");
      final int _cursorIndexOfCodeOpa = CursorUtil.getColumnIndexOrThrow(_cursor, "code_opa");
      final int _cursorIndexOfNomOpaOpe = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_opa_ope");
      final int _cursorIndexOfActifOpa = CursorUtil.getColumnIndexOrThrow(_cursor, "actif_opa");
      final int _cursorIndexOfCodeCulturePrincipale = CursorUtil.getColumnIndexOrThrow(_cursor, "code_culture_principale");
      final int _cursorIndexOfNomCulturePrincipale = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_culture_principale");
      final int _cursorIndexOfNiveauEtude = CursorUtil.getColumnIndexOrThrow(_cursor, "niveau_etude");
      final int _cursorIndexOfAutreNiveauEtude = CursorUtil.getColumnIndexOrThrow(_cursor, "autre_niveau_etude");
      final int _cursorIndexOfNbreExploitations = CursorUtil.getColumnIndexOrThrow(_cursor, "nbre_exploitations");
      final int _cursorIndexOfNbreTotalCultures = CursorUtil.getColumnIndexOrThrow(_cursor, "nbre_total_cultures");
      final int _cursorIndexOfNbreParcelles = CursorUtil.getColumnIndexOrThrow(_cursor, "nbre_parcelles");
      final int _cursorIndexOfConnaitCommTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "connait_comm_trans");
      final int _cursorIndexOfACommercant = CursorUtil.getColumnIndexOrThrow(_cursor, "a_commercant");
      final int _cursorIndexOfATransformateur = CursorUtil.getColumnIndexOrThrow(_cursor, "a_transformateur");
      final int _cursorIndexOfAucunReseau = CursorUtil.getColumnIndexOrThrow(_cursor, "aucun_reseau");
      final int _cursorIndexOfNomCommercant = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_commercant");
      final int _cursorIndexOfContactCommercant = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_commercant");
      final int _cursorIndexOfLocaliteCommercant = CursorUtil.getColumnIndexOrThrow(_cursor, "localite_commercant");
      final int _cursorIndexOfNomTransformateur = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_transformateur");
      final int _cursorIndexOfContactTransformateur = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_transformateur");
      final int _cursorIndexOfLocaliteTransformateur = CursorUtil.getColumnIndexOrThrow(_cursor, "localite_transformateur");
      final int _cursorIndexOfPeriodeUtilisation = CursorUtil.getColumnIndexOrThrow(_cursor, "periode_utilisation");
      final int _cursorIndexOfSemaineUtilisation = CursorUtil.getColumnIndexOrThrow(_cursor, "semaine_utilisation");
      final InfosPersonnelles _result;
      // moveToFirst is false on an empty result, and the method then returns null instead of a
      // blank entity.
      if (_cursor.moveToFirst()) {
        _result = new InfosPersonnelles();
        // The two primitive id columns are read with getInt with no isNull test, so a stored NULL
        // is never turned into a Java null here.
        _result.infos_perso_id = _cursor.getInt(_cursorIndexOfInfosPersoId);
        _result.niveau_1_id = _cursor.getInt(_cursorIndexOfNiveau1Id);
        // Each nullable column is tested with isNull before it is read. This keeps SQL NULL as a
        // Java null instead of a default such as 0 or an empty string.
        if (_cursor.isNull(_cursorIndexOfIdQuestionnaire)) {
          _result.id_questionnaire = null;
        } else {
          _result.id_questionnaire = _cursor.getString(_cursorIndexOfIdQuestionnaire);
        }
        if (_cursor.isNull(_cursorIndexOfNomPrenom)) {
          _result.nom_prenom = null;
        } else {
          _result.nom_prenom = _cursor.getString(_cursorIndexOfNomPrenom);
        }
        if (_cursor.isNull(_cursorIndexOfSexe)) {
          _result.sexe = null;
        } else {
          _result.sexe = _cursor.getInt(_cursorIndexOfSexe);
        }
        if (_cursor.isNull(_cursorIndexOfSexeLibelle)) {
          _result.sexe_libelle = null;
        } else {
          _result.sexe_libelle = _cursor.getString(_cursorIndexOfSexeLibelle);
        }
        if (_cursor.isNull(_cursorIndexOfAnneeNaissance)) {
          _result.annee_naissance = null;
        } else {
          _result.annee_naissance = _cursor.getInt(_cursorIndexOfAnneeNaissance);
        }
        if (_cursor.isNull(_cursorIndexOfNationalite)) {
          _result.nationalite = null;
        } else {
          _result.nationalite = _cursor.getInt(_cursorIndexOfNationalite);
        }
        if (_cursor.isNull(_cursorIndexOfAutreNationalite)) {
          _result.autre_nationalite = null;
        } else {
          _result.autre_nationalite = _cursor.getString(_cursorIndexOfAutreNationalite);
        }
        if (_cursor.isNull(_cursorIndexOfContact)) {
          _result.contact = null;
        } else {
          _result.contact = _cursor.getString(_cursorIndexOfContact);
        }
        if (_cursor.isNull(_cursorIndexOfStatutMatrimonial)) {
          _result.statut_matrimonial = null;
        } else {
          _result.statut_matrimonial = _cursor.getInt(_cursorIndexOfStatutMatrimonial);
        }
        if (_cursor.isNull(_cursorIndexOfTailleMenage)) {
          _result.taille_menage = null;
        } else {
          _result.taille_menage = _cursor.getInt(_cursorIndexOfTailleMenage);
        }
        if (_cursor.isNull(_cursorIndexOfParcellePretee)) {
          _result.parcelle_pretee = null;
        } else {
          _result.parcelle_pretee = _cursor.getInt(_cursorIndexOfParcellePretee);
        }
        if (_cursor.isNull(_cursorIndexOfSuiviPostDon)) {
          _result.suivi_post_don = null;
        } else {
          _result.suivi_post_don = _cursor.getInt(_cursorIndexOfSuiviPostDon);
        }
        if (_cursor.isNull(_cursorIndexOfSituationMenage)) {
          _result.situation_menage = null;
        } else {
          _result.situation_menage = _cursor.getInt(_cursorIndexOfSituationMenage);
        }
        if (_cursor.isNull(_cursorIndexOfAppartientOpa)) {
          _result.appartient_opa = null;
        } else {
          _result.appartient_opa = _cursor.getInt(_cursorIndexOfAppartientOpa);
        }
        if (_cursor.isNull(_cursorIndexOfCodeOpa)) {
          _result.code_opa = null;
        } else {
          _result.code_opa = _cursor.getInt(_cursorIndexOfCodeOpa);
        }
        if (_cursor.isNull(_cursorIndexOfNomOpaOpe)) {
          _result.nom_opa_ope = null;
        } else {
          _result.nom_opa_ope = _cursor.getString(_cursorIndexOfNomOpaOpe);
        }
        if (_cursor.isNull(_cursorIndexOfActifOpa)) {
          _result.actif_opa = null;
        } else {
          _result.actif_opa = _cursor.getInt(_cursorIndexOfActifOpa);
        }
        if (_cursor.isNull(_cursorIndexOfCodeCulturePrincipale)) {
          _result.code_culture_principale = null;
        } else {
          _result.code_culture_principale = _cursor.getInt(_cursorIndexOfCodeCulturePrincipale);
        }
        if (_cursor.isNull(_cursorIndexOfNomCulturePrincipale)) {
          _result.nom_culture_principale = null;
        } else {
          _result.nom_culture_principale = _cursor.getString(_cursorIndexOfNomCulturePrincipale);
        }
        if (_cursor.isNull(_cursorIndexOfNiveauEtude)) {
          _result.niveau_etude = null;
        } else {
          _result.niveau_etude = _cursor.getInt(_cursorIndexOfNiveauEtude);
        }
        if (_cursor.isNull(_cursorIndexOfAutreNiveauEtude)) {
          _result.autre_niveau_etude = null;
        } else {
          _result.autre_niveau_etude = _cursor.getString(_cursorIndexOfAutreNiveauEtude);
        }
        if (_cursor.isNull(_cursorIndexOfNbreExploitations)) {
          _result.nbre_exploitations = null;
        } else {
          _result.nbre_exploitations = _cursor.getInt(_cursorIndexOfNbreExploitations);
        }
        if (_cursor.isNull(_cursorIndexOfNbreTotalCultures)) {
          _result.nbre_total_cultures = null;
        } else {
          _result.nbre_total_cultures = _cursor.getInt(_cursorIndexOfNbreTotalCultures);
        }
        if (_cursor.isNull(_cursorIndexOfNbreParcelles)) {
          _result.nbre_parcelles = null;
        } else {
          _result.nbre_parcelles = _cursor.getInt(_cursorIndexOfNbreParcelles);
        }
        if (_cursor.isNull(_cursorIndexOfConnaitCommTrans)) {
          _result.connait_comm_trans = null;
        } else {
          _result.connait_comm_trans = _cursor.getString(_cursorIndexOfConnaitCommTrans);
        }
        if (_cursor.isNull(_cursorIndexOfACommercant)) {
          _result.a_commercant = null;
        } else {
          _result.a_commercant = _cursor.getInt(_cursorIndexOfACommercant);
        }
        if (_cursor.isNull(_cursorIndexOfATransformateur)) {
          _result.a_transformateur = null;
        } else {
          _result.a_transformateur = _cursor.getInt(_cursorIndexOfATransformateur);
        }
        if (_cursor.isNull(_cursorIndexOfAucunReseau)) {
          _result.aucun_reseau = null;
        } else {
          _result.aucun_reseau = _cursor.getInt(_cursorIndexOfAucunReseau);
        }
        if (_cursor.isNull(_cursorIndexOfNomCommercant)) {
          _result.nom_commercant = null;
        } else {
          _result.nom_commercant = _cursor.getString(_cursorIndexOfNomCommercant);
        }
        if (_cursor.isNull(_cursorIndexOfContactCommercant)) {
          _result.contact_commercant = null;
        } else {
          _result.contact_commercant = _cursor.getString(_cursorIndexOfContactCommercant);
        }
        if (_cursor.isNull(_cursorIndexOfLocaliteCommercant)) {
          _result.localite_commercant = null;
        } else {
          _result.localite_commercant = _cursor.getString(_cursorIndexOfLocaliteCommercant);
        }
        if (_cursor.isNull(_cursorIndexOfNomTransformateur)) {
          _result.nom_transformateur = null;
        } else {
          _result.nom_transformateur = _cursor.getString(_cursorIndexOfNomTransformateur);
        }
        if (_cursor.isNull(_cursorIndexOfContactTransformateur)) {
          _result.contact_transformateur = null;
        } else {
          _result.contact_transformateur = _cursor.getString(_cursorIndexOfContactTransformateur);
        }
        if (_cursor.isNull(_cursorIndexOfLocaliteTransformateur)) {
          _result.localite_transformateur = null;
        } else {
          _result.localite_transformateur = _cursor.getString(_cursorIndexOfLocaliteTransformateur);
        }
        if (_cursor.isNull(_cursorIndexOfPeriodeUtilisation)) {
          _result.periode_utilisation = null;
        } else {
          _result.periode_utilisation = _cursor.getInt(_cursorIndexOfPeriodeUtilisation);
        }
        if (_cursor.isNull(_cursorIndexOfSemaineUtilisation)) {
          _result.semaine_utilisation = null;
        } else {
          _result.semaine_utilisation = _cursor.getInt(_cursorIndexOfSemaineUtilisation);
        }
      } else {
        _result = null;
      }
      // The result is either one fully populated entity or null. No partial entity is returned.
      return _result;
    } finally {
      // Closes the cursor and releases the query object on every path, including when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public InfosPersonnelles getByNiveau1(final int niv1Id) {
    // Looks up a record by niveau_1_id. Several rows can share that value and the query has no
    // ORDER BY, so when more than one matches, SQLite decides which single row LIMIT 1 keeps.
    final String _sql = "SELECT * FROM infos_personnelles WHERE niveau_1_id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, niv1Id);
    // Checked after binding but before the cursor opens, so an active suspending transaction stops
    // the call before any SQL runs.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfInfosPersoId = CursorUtil.getColumnIndexOrThrow(_cursor, "infos_perso_id");
      final int _cursorIndexOfNiveau1Id = CursorUtil.getColumnIndexOrThrow(_cursor, "niveau_1_id");
      final int _cursorIndexOfIdQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "id_questionnaire");
      final int _cursorIndexOfNomPrenom = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_prenom");
      final int _cursorIndexOfSexe = CursorUtil.getColumnIndexOrThrow(_cursor, "sexe");
      final int _cursorIndexOfSexeLibelle = CursorUtil.getColumnIndexOrThrow(_cursor, "sexe_libelle");
      final int _cursorIndexOfAnneeNaissance = CursorUtil.getColumnIndexOrThrow(_cursor, "annee_naissance");
      final int _cursorIndexOfNationalite = CursorUtil.getColumnIndexOrThrow(_cursor, "nationalite");
      final int _cursorIndexOfAutreNationalite = CursorUtil.getColumnIndexOrThrow(_cursor, "autre_nationalite");
      final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
      final int _cursorIndexOfStatutMatrimonial = CursorUtil.getColumnIndexOrThrow(_cursor, "statut_matrimonial");
      final int _cursorIndexOfTailleMenage = CursorUtil.getColumnIndexOrThrow(_cursor, "taille_menage");
      final int _cursorIndexOfParcellePretee = CursorUtil.getColumnIndexOrThrow(_cursor, "parcelle_pretee");
      final int _cursorIndexOfSuiviPostDon = CursorUtil.getColumnIndexOrThrow(_cursor, "suivi_post_don");
      final int _cursorIndexOfSituationMenage = CursorUtil.getColumnIndexOrThrow(_cursor, "situation_menage");
      final int _cursorIndexOfAppartientOpa = CursorUtil.getColumnIndexOrThrow(_cursor, "appartient_opa");
      final int _cursorIndexOfCodeOpa = CursorUtil.getColumnIndexOrThrow(_cursor, "code_opa");
      final int _cursorIndexOfNomOpaOpe = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_opa_ope");
      final int _cursorIndexOfActifOpa = CursorUtil.getColumnIndexOrThrow(_cursor, "actif_opa");
      final int _cursorIndexOfCodeCulturePrincipale = CursorUtil.getColumnIndexOrThrow(_cursor, "code_culture_principale");
      final int _cursorIndexOfNomCulturePrincipale = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_culture_principale");
      final int _cursorIndexOfNiveauEtude = CursorUtil.getColumnIndexOrThrow(_cursor, "niveau_etude");
      final int _cursorIndexOfAutreNiveauEtude = CursorUtil.getColumnIndexOrThrow(_cursor, "autre_niveau_etude");
      final int _cursorIndexOfNbreExploitations = CursorUtil.getColumnIndexOrThrow(_cursor, "nbre_exploitations");
      final int _cursorIndexOfNbreTotalCultures = CursorUtil.getColumnIndexOrThrow(_cursor, "nbre_total_cultures");
      final int _cursorIndexOfNbreParcelles = CursorUtil.getColumnIndexOrThrow(_cursor, "nbre_parcelles");
      final int _cursorIndexOfConnaitCommTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "connait_comm_trans");
      final int _cursorIndexOfACommercant = CursorUtil.getColumnIndexOrThrow(_cursor, "a_commercant");
      final int _cursorIndexOfATransformateur = CursorUtil.getColumnIndexOrThrow(_cursor, "a_transformateur");
      final int _cursorIndexOfAucunReseau = CursorUtil.getColumnIndexOrThrow(_cursor, "aucun_reseau");
      final int _cursorIndexOfNomCommercant = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_commercant");
      final int _cursorIndexOfContactCommercant = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_commercant");
      final int _cursorIndexOfLocaliteCommercant = CursorUtil.getColumnIndexOrThrow(_cursor, "localite_commercant");
      final int _cursorIndexOfNomTransformateur = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_transformateur");
      final int _cursorIndexOfContactTransformateur = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_transformateur");
      final int _cursorIndexOfLocaliteTransformateur = CursorUtil.getColumnIndexOrThrow(_cursor, "localite_transformateur");
      final int _cursorIndexOfPeriodeUtilisation = CursorUtil.getColumnIndexOrThrow(_cursor, "periode_utilisation");
      final int _cursorIndexOfSemaineUtilisation = CursorUtil.getColumnIndexOrThrow(_cursor, "semaine_utilisation");
      final InfosPersonnelles _result;
      // Same mapping as getById. No match yields null, and a match yields a new entity filled
      // column by column.
      if (_cursor.moveToFirst()) {
        _result = new InfosPersonnelles();
        _result.infos_perso_id = _cursor.getInt(_cursorIndexOfInfosPersoId);
        _result.niveau_1_id = _cursor.getInt(_cursorIndexOfNiveau1Id);
        if (_cursor.isNull(_cursorIndexOfIdQuestionnaire)) {
          _result.id_questionnaire = null;
        } else {
          _result.id_questionnaire = _cursor.getString(_cursorIndexOfIdQuestionnaire);
        }
        if (_cursor.isNull(_cursorIndexOfNomPrenom)) {
          _result.nom_prenom = null;
        } else {
          _result.nom_prenom = _cursor.getString(_cursorIndexOfNomPrenom);
        }
        if (_cursor.isNull(_cursorIndexOfSexe)) {
          _result.sexe = null;
        } else {
          _result.sexe = _cursor.getInt(_cursorIndexOfSexe);
        }
        if (_cursor.isNull(_cursorIndexOfSexeLibelle)) {
          _result.sexe_libelle = null;
        } else {
          _result.sexe_libelle = _cursor.getString(_cursorIndexOfSexeLibelle);
        }
        if (_cursor.isNull(_cursorIndexOfAnneeNaissance)) {
          _result.annee_naissance = null;
        } else {
          _result.annee_naissance = _cursor.getInt(_cursorIndexOfAnneeNaissance);
        }
        if (_cursor.isNull(_cursorIndexOfNationalite)) {
          _result.nationalite = null;
        } else {
          _result.nationalite = _cursor.getInt(_cursorIndexOfNationalite);
        }
        if (_cursor.isNull(_cursorIndexOfAutreNationalite)) {
          _result.autre_nationalite = null;
        } else {
          _result.autre_nationalite = _cursor.getString(_cursorIndexOfAutreNationalite);
        }
        if (_cursor.isNull(_cursorIndexOfContact)) {
          _result.contact = null;
        } else {
          _result.contact = _cursor.getString(_cursorIndexOfContact);
        }
        if (_cursor.isNull(_cursorIndexOfStatutMatrimonial)) {
          _result.statut_matrimonial = null;
        } else {
          _result.statut_matrimonial = _cursor.getInt(_cursorIndexOfStatutMatrimonial);
        }
        if (_cursor.isNull(_cursorIndexOfTailleMenage)) {
          _result.taille_menage = null;
        } else {
          _result.taille_menage = _cursor.getInt(_cursorIndexOfTailleMenage);
        }
        if (_cursor.isNull(_cursorIndexOfParcellePretee)) {
          _result.parcelle_pretee = null;
        } else {
          _result.parcelle_pretee = _cursor.getInt(_cursorIndexOfParcellePretee);
        }
        if (_cursor.isNull(_cursorIndexOfSuiviPostDon)) {
          _result.suivi_post_don = null;
        } else {
          _result.suivi_post_don = _cursor.getInt(_cursorIndexOfSuiviPostDon);
        }
        if (_cursor.isNull(_cursorIndexOfSituationMenage)) {
          _result.situation_menage = null;
        } else {
          _result.situation_menage = _cursor.getInt(_cursorIndexOfSituationMenage);
        }
        if (_cursor.isNull(_cursorIndexOfAppartientOpa)) {
          _result.appartient_opa = null;
        } else {
          _result.appartient_opa = _cursor.getInt(_cursorIndexOfAppartientOpa);
        }
        if (_cursor.isNull(_cursorIndexOfCodeOpa)) {
          _result.code_opa = null;
        } else {
          _result.code_opa = _cursor.getInt(_cursorIndexOfCodeOpa);
        }
        if (_cursor.isNull(_cursorIndexOfNomOpaOpe)) {
          _result.nom_opa_ope = null;
        } else {
          _result.nom_opa_ope = _cursor.getString(_cursorIndexOfNomOpaOpe);
        }
        if (_cursor.isNull(_cursorIndexOfActifOpa)) {
          _result.actif_opa = null;
        } else {
          _result.actif_opa = _cursor.getInt(_cursorIndexOfActifOpa);
        }
        if (_cursor.isNull(_cursorIndexOfCodeCulturePrincipale)) {
          _result.code_culture_principale = null;
        } else {
          _result.code_culture_principale = _cursor.getInt(_cursorIndexOfCodeCulturePrincipale);
        }
        if (_cursor.isNull(_cursorIndexOfNomCulturePrincipale)) {
          _result.nom_culture_principale = null;
        } else {
          _result.nom_culture_principale = _cursor.getString(_cursorIndexOfNomCulturePrincipale);
        }
        if (_cursor.isNull(_cursorIndexOfNiveauEtude)) {
          _result.niveau_etude = null;
        } else {
          _result.niveau_etude = _cursor.getInt(_cursorIndexOfNiveauEtude);
        }
        if (_cursor.isNull(_cursorIndexOfAutreNiveauEtude)) {
          _result.autre_niveau_etude = null;
        } else {
          _result.autre_niveau_etude = _cursor.getString(_cursorIndexOfAutreNiveauEtude);
        }
        if (_cursor.isNull(_cursorIndexOfNbreExploitations)) {
          _result.nbre_exploitations = null;
        } else {
          _result.nbre_exploitations = _cursor.getInt(_cursorIndexOfNbreExploitations);
        }
        if (_cursor.isNull(_cursorIndexOfNbreTotalCultures)) {
          _result.nbre_total_cultures = null;
        } else {
          _result.nbre_total_cultures = _cursor.getInt(_cursorIndexOfNbreTotalCultures);
        }
        if (_cursor.isNull(_cursorIndexOfNbreParcelles)) {
          _result.nbre_parcelles = null;
        } else {
          _result.nbre_parcelles = _cursor.getInt(_cursorIndexOfNbreParcelles);
        }
        if (_cursor.isNull(_cursorIndexOfConnaitCommTrans)) {
          _result.connait_comm_trans = null;
        } else {
          _result.connait_comm_trans = _cursor.getString(_cursorIndexOfConnaitCommTrans);
        }
        if (_cursor.isNull(_cursorIndexOfACommercant)) {
          _result.a_commercant = null;
        } else {
          _result.a_commercant = _cursor.getInt(_cursorIndexOfACommercant);
        }
        if (_cursor.isNull(_cursorIndexOfATransformateur)) {
          _result.a_transformateur = null;
        } else {
          _result.a_transformateur = _cursor.getInt(_cursorIndexOfATransformateur);
        }
        if (_cursor.isNull(_cursorIndexOfAucunReseau)) {
          _result.aucun_reseau = null;
        } else {
          _result.aucun_reseau = _cursor.getInt(_cursorIndexOfAucunReseau);
        }
        if (_cursor.isNull(_cursorIndexOfNomCommercant)) {
          _result.nom_commercant = null;
        } else {
          _result.nom_commercant = _cursor.getString(_cursorIndexOfNomCommercant);
        }
        if (_cursor.isNull(_cursorIndexOfContactCommercant)) {
          _result.contact_commercant = null;
        } else {
          _result.contact_commercant = _cursor.getString(_cursorIndexOfContactCommercant);
        }
        if (_cursor.isNull(_cursorIndexOfLocaliteCommercant)) {
          _result.localite_commercant = null;
        } else {
          _result.localite_commercant = _cursor.getString(_cursorIndexOfLocaliteCommercant);
        }
        if (_cursor.isNull(_cursorIndexOfNomTransformateur)) {
          _result.nom_transformateur = null;
        } else {
          _result.nom_transformateur = _cursor.getString(_cursorIndexOfNomTransformateur);
        }
        if (_cursor.isNull(_cursorIndexOfContactTransformateur)) {
          _result.contact_transformateur = null;
        } else {
          _result.contact_transformateur = _cursor.getString(_cursorIndexOfContactTransformateur);
        }
        if (_cursor.isNull(_cursorIndexOfLocaliteTransformateur)) {
          _result.localite_transformateur = null;
        } else {
          _result.localite_transformateur = _cursor.getString(_cursorIndexOfLocaliteTransformateur);
        }
        if (_cursor.isNull(_cursorIndexOfPeriodeUtilisation)) {
          _result.periode_utilisation = null;
        } else {
          _result.periode_utilisation = _cursor.getInt(_cursorIndexOfPeriodeUtilisation);
        }
        if (_cursor.isNull(_cursorIndexOfSemaineUtilisation)) {
          _result.semaine_utilisation = null;
        } else {
          _result.semaine_utilisation = _cursor.getInt(_cursorIndexOfSemaineUtilisation);
        }
      } else {
        // An absent niveau_1_id gives null, which callers can use to decide between inserting and
        // updating.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<InfosPersonnelles> getAll() {
    // Returns every row sorted by nom_prenom with SQLite's default ordering. Rows with a NULL name
    // come first, and the comparison is case-sensitive, so "Zoe" sorts before "alain".
    final String _sql = "SELECT * FROM infos_personnelles ORDER BY nom_prenom";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This is a blocking read on the caller's thread, guarded against running inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfInfosPersoId = CursorUtil.getColumnIndexOrThrow(_cursor, "infos_perso_id");
      final int _cursorIndexOfNiveau1Id = CursorUtil.getColumnIndexOrThrow(_cursor, "niveau_1_id");
      final int _cursorIndexOfIdQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "id_questionnaire");
      final int _cursorIndexOfNomPrenom = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_prenom");
      final int _cursorIndexOfSexe = CursorUtil.getColumnIndexOrThrow(_cursor, "sexe");
      final int _cursorIndexOfSexeLibelle = CursorUtil.getColumnIndexOrThrow(_cursor, "sexe_libelle");
      final int _cursorIndexOfAnneeNaissance = CursorUtil.getColumnIndexOrThrow(_cursor, "annee_naissance");
      final int _cursorIndexOfNationalite = CursorUtil.getColumnIndexOrThrow(_cursor, "nationalite");
      final int _cursorIndexOfAutreNationalite = CursorUtil.getColumnIndexOrThrow(_cursor, "autre_nationalite");
      final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
      final int _cursorIndexOfStatutMatrimonial = CursorUtil.getColumnIndexOrThrow(_cursor, "statut_matrimonial");
      final int _cursorIndexOfTailleMenage = CursorUtil.getColumnIndexOrThrow(_cursor, "taille_menage");
      final int _cursorIndexOfParcellePretee = CursorUtil.getColumnIndexOrThrow(_cursor, "parcelle_pretee");
      final int _cursorIndexOfSuiviPostDon = CursorUtil.getColumnIndexOrThrow(_cursor, "suivi_post_don");
      final int _cursorIndexOfSituationMenage = CursorUtil.getColumnIndexOrThrow(_cursor, "situation_menage");
      final int _cursorIndexOfAppartientOpa = CursorUtil.getColumnIndexOrThrow(_cursor, "appartient_opa");
      final int _cursorIndexOfCodeOpa = CursorUtil.getColumnIndexOrThrow(_cursor, "code_opa");
      final int _cursorIndexOfNomOpaOpe = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_opa_ope");
      final int _cursorIndexOfActifOpa = CursorUtil.getColumnIndexOrThrow(_cursor, "actif_opa");
      final int _cursorIndexOfCodeCulturePrincipale = CursorUtil.getColumnIndexOrThrow(_cursor, "code_culture_principale");
      final int _cursorIndexOfNomCulturePrincipale = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_culture_principale");
      final int _cursorIndexOfNiveauEtude = CursorUtil.getColumnIndexOrThrow(_cursor, "niveau_etude");
      final int _cursorIndexOfAutreNiveauEtude = CursorUtil.getColumnIndexOrThrow(_cursor, "autre_niveau_etude");
      final int _cursorIndexOfNbreExploitations = CursorUtil.getColumnIndexOrThrow(_cursor, "nbre_exploitations");
      final int _cursorIndexOfNbreTotalCultures = CursorUtil.getColumnIndexOrThrow(_cursor, "nbre_total_cultures");
      final int _cursorIndexOfNbreParcelles = CursorUtil.getColumnIndexOrThrow(_cursor, "nbre_parcelles");
      final int _cursorIndexOfConnaitCommTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "connait_comm_trans");
      final int _cursorIndexOfACommercant = CursorUtil.getColumnIndexOrThrow(_cursor, "a_commercant");
      final int _cursorIndexOfATransformateur = CursorUtil.getColumnIndexOrThrow(_cursor, "a_transformateur");
      final int _cursorIndexOfAucunReseau = CursorUtil.getColumnIndexOrThrow(_cursor, "aucun_reseau");
      final int _cursorIndexOfNomCommercant = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_commercant");
      final int _cursorIndexOfContactCommercant = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_commercant");
      final int _cursorIndexOfLocaliteCommercant = CursorUtil.getColumnIndexOrThrow(_cursor, "localite_commercant");
      final int _cursorIndexOfNomTransformateur = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_transformateur");
      final int _cursorIndexOfContactTransformateur = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_transformateur");
      final int _cursorIndexOfLocaliteTransformateur = CursorUtil.getColumnIndexOrThrow(_cursor, "localite_transformateur");
      final int _cursorIndexOfPeriodeUtilisation = CursorUtil.getColumnIndexOrThrow(_cursor, "periode_utilisation");
      final int _cursorIndexOfSemaineUtilisation = CursorUtil.getColumnIndexOrThrow(_cursor, "semaine_utilisation");
      // The list is pre-sized from the cursor's row count, so adding the rows does not grow it. An
      // empty table yields an empty list, never null.
      final List<InfosPersonnelles> _result = new ArrayList<InfosPersonnelles>(_cursor.getCount());
      // moveToNext starts before the first row, so the first call lands on row 0. The loop ends
      // when it runs past the last row.
      while (_cursor.moveToNext()) {
        final InfosPersonnelles _item;
        _item = new InfosPersonnelles();
        // A new entity is created for each row, so the returned items never share state with one
        // another.
        _item.infos_perso_id = _cursor.getInt(_cursorIndexOfInfosPersoId);
        _item.niveau_1_id = _cursor.getInt(_cursorIndexOfNiveau1Id);
        if (_cursor.isNull(_cursorIndexOfIdQuestionnaire)) {
          _item.id_questionnaire = null;
        } else {
          _item.id_questionnaire = _cursor.getString(_cursorIndexOfIdQuestionnaire);
        }
        if (_cursor.isNull(_cursorIndexOfNomPrenom)) {
          _item.nom_prenom = null;
        } else {
          _item.nom_prenom = _cursor.getString(_cursorIndexOfNomPrenom);
        }
        if (_cursor.isNull(_cursorIndexOfSexe)) {
          _item.sexe = null;
        } else {
          _item.sexe = _cursor.getInt(_cursorIndexOfSexe);
        }
        if (_cursor.isNull(_cursorIndexOfSexeLibelle)) {
          _item.sexe_libelle = null;
        } else {
          _item.sexe_libelle = _cursor.getString(_cursorIndexOfSexeLibelle);
        }
        if (_cursor.isNull(_cursorIndexOfAnneeNaissance)) {
          _item.annee_naissance = null;
        } else {
          _item.annee_naissance = _cursor.getInt(_cursorIndexOfAnneeNaissance);
        }
        if (_cursor.isNull(_cursorIndexOfNationalite)) {
          _item.nationalite = null;
        } else {
          _item.nationalite = _cursor.getInt(_cursorIndexOfNationalite);
        }
        if (_cursor.isNull(_cursorIndexOfAutreNationalite)) {
          _item.autre_nationalite = null;
        } else {
          _item.autre_nationalite = _cursor.getString(_cursorIndexOfAutreNationalite);
        }
        if (_cursor.isNull(_cursorIndexOfContact)) {
          _item.contact = null;
        } else {
          _item.contact = _cursor.getString(_cursorIndexOfContact);
        }
        if (_cursor.isNull(_cursorIndexOfStatutMatrimonial)) {
          _item.statut_matrimonial = null;
        } else {
          _item.statut_matrimonial = _cursor.getInt(_cursorIndexOfStatutMatrimonial);
        }
        if (_cursor.isNull(_cursorIndexOfTailleMenage)) {
          _item.taille_menage = null;
        } else {
          _item.taille_menage = _cursor.getInt(_cursorIndexOfTailleMenage);
        }
        if (_cursor.isNull(_cursorIndexOfParcellePretee)) {
          _item.parcelle_pretee = null;
        } else {
          _item.parcelle_pretee = _cursor.getInt(_cursorIndexOfParcellePretee);
        }
        if (_cursor.isNull(_cursorIndexOfSuiviPostDon)) {
          _item.suivi_post_don = null;
        } else {
          _item.suivi_post_don = _cursor.getInt(_cursorIndexOfSuiviPostDon);
        }
        if (_cursor.isNull(_cursorIndexOfSituationMenage)) {
          _item.situation_menage = null;
        } else {
          _item.situation_menage = _cursor.getInt(_cursorIndexOfSituationMenage);
        }
        if (_cursor.isNull(_cursorIndexOfAppartientOpa)) {
          _item.appartient_opa = null;
        } else {
          _item.appartient_opa = _cursor.getInt(_cursorIndexOfAppartientOpa);
        }
        if (_cursor.isNull(_cursorIndexOfCodeOpa)) {
          _item.code_opa = null;
        } else {
          _item.code_opa = _cursor.getInt(_cursorIndexOfCodeOpa);
        }
        if (_cursor.isNull(_cursorIndexOfNomOpaOpe)) {
          _item.nom_opa_ope = null;
        } else {
          _item.nom_opa_ope = _cursor.getString(_cursorIndexOfNomOpaOpe);
        }
        if (_cursor.isNull(_cursorIndexOfActifOpa)) {
          _item.actif_opa = null;
        } else {
          _item.actif_opa = _cursor.getInt(_cursorIndexOfActifOpa);
        }
        if (_cursor.isNull(_cursorIndexOfCodeCulturePrincipale)) {
          _item.code_culture_principale = null;
        } else {
          _item.code_culture_principale = _cursor.getInt(_cursorIndexOfCodeCulturePrincipale);
        }
        if (_cursor.isNull(_cursorIndexOfNomCulturePrincipale)) {
          _item.nom_culture_principale = null;
        } else {
          _item.nom_culture_principale = _cursor.getString(_cursorIndexOfNomCulturePrincipale);
        }
        if (_cursor.isNull(_cursorIndexOfNiveauEtude)) {
          _item.niveau_etude = null;
        } else {
          _item.niveau_etude = _cursor.getInt(_cursorIndexOfNiveauEtude);
        }
        if (_cursor.isNull(_cursorIndexOfAutreNiveauEtude)) {
          _item.autre_niveau_etude = null;
        } else {
          _item.autre_niveau_etude = _cursor.getString(_cursorIndexOfAutreNiveauEtude);
        }
        if (_cursor.isNull(_cursorIndexOfNbreExploitations)) {
          _item.nbre_exploitations = null;
        } else {
          _item.nbre_exploitations = _cursor.getInt(_cursorIndexOfNbreExploitations);
        }
        if (_cursor.isNull(_cursorIndexOfNbreTotalCultures)) {
          _item.nbre_total_cultures = null;
        } else {
          _item.nbre_total_cultures = _cursor.getInt(_cursorIndexOfNbreTotalCultures);
        }
        if (_cursor.isNull(_cursorIndexOfNbreParcelles)) {
          _item.nbre_parcelles = null;
        } else {
          _item.nbre_parcelles = _cursor.getInt(_cursorIndexOfNbreParcelles);
        }
        if (_cursor.isNull(_cursorIndexOfConnaitCommTrans)) {
          _item.connait_comm_trans = null;
        } else {
          _item.connait_comm_trans = _cursor.getString(_cursorIndexOfConnaitCommTrans);
        }
        if (_cursor.isNull(_cursorIndexOfACommercant)) {
          _item.a_commercant = null;
        } else {
          _item.a_commercant = _cursor.getInt(_cursorIndexOfACommercant);
        }
        if (_cursor.isNull(_cursorIndexOfATransformateur)) {
          _item.a_transformateur = null;
        } else {
          _item.a_transformateur = _cursor.getInt(_cursorIndexOfATransformateur);
        }
        if (_cursor.isNull(_cursorIndexOfAucunReseau)) {
          _item.aucun_reseau = null;
        } else {
          _item.aucun_reseau = _cursor.getInt(_cursorIndexOfAucunReseau);
        }
        if (_cursor.isNull(_cursorIndexOfNomCommercant)) {
          _item.nom_commercant = null;
        } else {
          _item.nom_commercant = _cursor.getString(_cursorIndexOfNomCommercant);
        }
        if (_cursor.isNull(_cursorIndexOfContactCommercant)) {
          _item.contact_commercant = null;
        } else {
          _item.contact_commercant = _cursor.getString(_cursorIndexOfContactCommercant);
        }
        if (_cursor.isNull(_cursorIndexOfLocaliteCommercant)) {
          _item.localite_commercant = null;
        } else {
          _item.localite_commercant = _cursor.getString(_cursorIndexOfLocaliteCommercant);
        }
        if (_cursor.isNull(_cursorIndexOfNomTransformateur)) {
          _item.nom_transformateur = null;
        } else {
          _item.nom_transformateur = _cursor.getString(_cursorIndexOfNomTransformateur);
        }
        if (_cursor.isNull(_cursorIndexOfContactTransformateur)) {
          _item.contact_transformateur = null;
        } else {
          _item.contact_transformateur = _cursor.getString(_cursorIndexOfContactTransformateur);
        }
        if (_cursor.isNull(_cursorIndexOfLocaliteTransformateur)) {
          _item.localite_transformateur = null;
        } else {
          _item.localite_transformateur = _cursor.getString(_cursorIndexOfLocaliteTransformateur);
        }
        if (_cursor.isNull(_cursorIndexOfPeriodeUtilisation)) {
          _item.periode_utilisation = null;
        } else {
          _item.periode_utilisation = _cursor.getInt(_cursorIndexOfPeriodeUtilisation);
        }
        if (_cursor.isNull(_cursorIndexOfSemaineUtilisation)) {
          _item.semaine_utilisation = null;
        } else {
          _item.semaine_utilisation = _cursor.getInt(_cursorIndexOfSemaineUtilisation);
        }
        // Items are appended in cursor order, which keeps the nom_prenom sort of the SQL.
        _result.add(_item);
      }
      // The cursor is fully read before returning, so the list stays valid after the cursor is
      // closed.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<InfosPersonnelles>> getAllLive() {
    // Same SELECT and ordering as getAll. Here the query is not run now: it runs each time the
    // returned LiveData needs a value.
    final String _sql = "SELECT * FROM infos_personnelles ORDER BY nom_prenom";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker watches infos_personnelles. When that table is written, including by upsert,
    // update or updateInfos, it re-runs the Callable and publishes a fresh list to active
    // observers. The false flag means the reads are not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"infos_personnelles"}, false, new Callable<List<InfosPersonnelles>>() {
      @Override
      public List<InfosPersonnelles> call() throws Exception {
        // The Callable runs on the tracker's query executor rather than the caller's thread, so
        // there is no check for a suspending transaction here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfInfosPersoId = CursorUtil.getColumnIndexOrThrow(_cursor, "infos_perso_id");
          final int _cursorIndexOfNiveau1Id = CursorUtil.getColumnIndexOrThrow(_cursor, "niveau_1_id");
          final int _cursorIndexOfIdQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "id_questionnaire");
          final int _cursorIndexOfNomPrenom = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_prenom");
          final int _cursorIndexOfSexe = CursorUtil.getColumnIndexOrThrow(_cursor, "sexe");
          final int _cursorIndexOfSexeLibelle = CursorUtil.getColumnIndexOrThrow(_cursor, "sexe_libelle");
          final int _cursorIndexOfAnneeNaissance = CursorUtil.getColumnIndexOrThrow(_cursor, "annee_naissance");
          final int _cursorIndexOfNationalite = CursorUtil.getColumnIndexOrThrow(_cursor, "nationalite");
          final int _cursorIndexOfAutreNationalite = CursorUtil.getColumnIndexOrThrow(_cursor, "autre_nationalite");
          final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
          final int _cursorIndexOfStatutMatrimonial = CursorUtil.getColumnIndexOrThrow(_cursor, "statut_matrimonial");
          final int _cursorIndexOfTailleMenage = CursorUtil.getColumnIndexOrThrow(_cursor, "taille_menage");
          final int _cursorIndexOfParcellePretee = CursorUtil.getColumnIndexOrThrow(_cursor, "parcelle_pretee");
          final int _cursorIndexOfSuiviPostDon = CursorUtil.getColumnIndexOrThrow(_cursor, "suivi_post_don");
          final int _cursorIndexOfSituationMenage = CursorUtil.getColumnIndexOrThrow(_cursor, "situation_menage");
          final int _cursorIndexOfAppartientOpa = CursorUtil.getColumnIndexOrThrow(_cursor, "appartient_opa");
          final int _cursorIndexOfCodeOpa = CursorUtil.getColumnIndexOrThrow(_cursor, "code_opa");
          final int _cursorIndexOfNomOpaOpe = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_opa_ope");
          final int _cursorIndexOfActifOpa = CursorUtil.getColumnIndexOrThrow(_cursor, "actif_opa");
          final int _cursorIndexOfCodeCulturePrincipale = CursorUtil.getColumnIndexOrThrow(_cursor, "code_culture_principale");
          final int _cursorIndexOfNomCulturePrincipale = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_culture_principale");
          final int _cursorIndexOfNiveauEtude = CursorUtil.getColumnIndexOrThrow(_cursor, "niveau_etude");
          final int _cursorIndexOfAutreNiveauEtude = CursorUtil.getColumnIndexOrThrow(_cursor, "autre_niveau_etude");
          final int _cursorIndexOfNbreExploitations = CursorUtil.getColumnIndexOrThrow(_cursor, "nbre_exploitations");
          final int _cursorIndexOfNbreTotalCultures = CursorUtil.getColumnIndexOrThrow(_cursor, "nbre_total_cultures");
          final int _cursorIndexOfNbreParcelles = CursorUtil.getColumnIndexOrThrow(_cursor, "nbre_parcelles");
          final int _cursorIndexOfConnaitCommTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "connait_comm_trans");
          final int _cursorIndexOfACommercant = CursorUtil.getColumnIndexOrThrow(_cursor, "a_commercant");
          final int _cursorIndexOfATransformateur = CursorUtil.getColumnIndexOrThrow(_cursor, "a_transformateur");
          final int _cursorIndexOfAucunReseau = CursorUtil.getColumnIndexOrThrow(_cursor, "aucun_reseau");
          final int _cursorIndexOfNomCommercant = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_commercant");
          final int _cursorIndexOfContactCommercant = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_commercant");
          final int _cursorIndexOfLocaliteCommercant = CursorUtil.getColumnIndexOrThrow(_cursor, "localite_commercant");
          final int _cursorIndexOfNomTransformateur = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_transformateur");
          final int _cursorIndexOfContactTransformateur = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_transformateur");
          final int _cursorIndexOfLocaliteTransformateur = CursorUtil.getColumnIndexOrThrow(_cursor, "localite_transformateur");
          final int _cursorIndexOfPeriodeUtilisation = CursorUtil.getColumnIndexOrThrow(_cursor, "periode_utilisation");
          final int _cursorIndexOfSemaineUtilisation = CursorUtil.getColumnIndexOrThrow(_cursor, "semaine_utilisation");
          // Each re-run builds a new list, so observers receive a new object on every change
          // rather than a mutated one.
          final List<InfosPersonnelles> _result = new ArrayList<InfosPersonnelles>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final InfosPersonnelles _item;
            _item = new InfosPersonnelles();
            _item.infos_perso_id = _cursor.getInt(_cursorIndexOfInfosPersoId);
            _item.niveau_1_id = _cursor.getInt(_cursorIndexOfNiveau1Id);
            if (_cursor.isNull(_cursorIndexOfIdQuestionnaire)) {
              _item.id_questionnaire = null;
            } else {
              _item.id_questionnaire = _cursor.getString(_cursorIndexOfIdQuestionnaire);
            }
            if (_cursor.isNull(_cursorIndexOfNomPrenom)) {
              _item.nom_prenom = null;
            } else {
              _item.nom_prenom = _cursor.getString(_cursorIndexOfNomPrenom);
            }
            if (_cursor.isNull(_cursorIndexOfSexe)) {
              _item.sexe = null;
            } else {
              _item.sexe = _cursor.getInt(_cursorIndexOfSexe);
            }
            if (_cursor.isNull(_cursorIndexOfSexeLibelle)) {
              _item.sexe_libelle = null;
            } else {
              _item.sexe_libelle = _cursor.getString(_cursorIndexOfSexeLibelle);
            }
            if (_cursor.isNull(_cursorIndexOfAnneeNaissance)) {
              _item.annee_naissance = null;
            } else {
              _item.annee_naissance = _cursor.getInt(_cursorIndexOfAnneeNaissance);
            }
            if (_cursor.isNull(_cursorIndexOfNationalite)) {
              _item.nationalite = null;
            } else {
              _item.nationalite = _cursor.getInt(_cursorIndexOfNationalite);
            }
            if (_cursor.isNull(_cursorIndexOfAutreNationalite)) {
              _item.autre_nationalite = null;
            } else {
              _item.autre_nationalite = _cursor.getString(_cursorIndexOfAutreNationalite);
            }
            if (_cursor.isNull(_cursorIndexOfContact)) {
              _item.contact = null;
            } else {
              _item.contact = _cursor.getString(_cursorIndexOfContact);
            }
            if (_cursor.isNull(_cursorIndexOfStatutMatrimonial)) {
              _item.statut_matrimonial = null;
            } else {
              _item.statut_matrimonial = _cursor.getInt(_cursorIndexOfStatutMatrimonial);
            }
            if (_cursor.isNull(_cursorIndexOfTailleMenage)) {
              _item.taille_menage = null;
            } else {
              _item.taille_menage = _cursor.getInt(_cursorIndexOfTailleMenage);
            }
            if (_cursor.isNull(_cursorIndexOfParcellePretee)) {
              _item.parcelle_pretee = null;
            } else {
              _item.parcelle_pretee = _cursor.getInt(_cursorIndexOfParcellePretee);
            }
            if (_cursor.isNull(_cursorIndexOfSuiviPostDon)) {
              _item.suivi_post_don = null;
            } else {
              _item.suivi_post_don = _cursor.getInt(_cursorIndexOfSuiviPostDon);
            }
            if (_cursor.isNull(_cursorIndexOfSituationMenage)) {
              _item.situation_menage = null;
            } else {
              _item.situation_menage = _cursor.getInt(_cursorIndexOfSituationMenage);
            }
            if (_cursor.isNull(_cursorIndexOfAppartientOpa)) {
              _item.appartient_opa = null;
            } else {
              _item.appartient_opa = _cursor.getInt(_cursorIndexOfAppartientOpa);
            }
            if (_cursor.isNull(_cursorIndexOfCodeOpa)) {
              _item.code_opa = null;
            } else {
              _item.code_opa = _cursor.getInt(_cursorIndexOfCodeOpa);
            }
            if (_cursor.isNull(_cursorIndexOfNomOpaOpe)) {
              _item.nom_opa_ope = null;
            } else {
              _item.nom_opa_ope = _cursor.getString(_cursorIndexOfNomOpaOpe);
            }
            if (_cursor.isNull(_cursorIndexOfActifOpa)) {
              _item.actif_opa = null;
            } else {
              _item.actif_opa = _cursor.getInt(_cursorIndexOfActifOpa);
            }
            if (_cursor.isNull(_cursorIndexOfCodeCulturePrincipale)) {
              _item.code_culture_principale = null;
            } else {
              _item.code_culture_principale = _cursor.getInt(_cursorIndexOfCodeCulturePrincipale);
            }
            if (_cursor.isNull(_cursorIndexOfNomCulturePrincipale)) {
              _item.nom_culture_principale = null;
            } else {
              _item.nom_culture_principale = _cursor.getString(_cursorIndexOfNomCulturePrincipale);
            }
            if (_cursor.isNull(_cursorIndexOfNiveauEtude)) {
              _item.niveau_etude = null;
            } else {
              _item.niveau_etude = _cursor.getInt(_cursorIndexOfNiveauEtude);
            }
            if (_cursor.isNull(_cursorIndexOfAutreNiveauEtude)) {
              _item.autre_niveau_etude = null;
            } else {
              _item.autre_niveau_etude = _cursor.getString(_cursorIndexOfAutreNiveauEtude);
            }
            if (_cursor.isNull(_cursorIndexOfNbreExploitations)) {
              _item.nbre_exploitations = null;
            } else {
              _item.nbre_exploitations = _cursor.getInt(_cursorIndexOfNbreExploitations);
            }
            if (_cursor.isNull(_cursorIndexOfNbreTotalCultures)) {
              _item.nbre_total_cultures = null;
            } else {
              _item.nbre_total_cultures = _cursor.getInt(_cursorIndexOfNbreTotalCultures);
            }
            if (_cursor.isNull(_cursorIndexOfNbreParcelles)) {
              _item.nbre_parcelles = null;
            } else {
              _item.nbre_parcelles = _cursor.getInt(_cursorIndexOfNbreParcelles);
            }
            if (_cursor.isNull(_cursorIndexOfConnaitCommTrans)) {
              _item.connait_comm_trans = null;
            } else {
              _item.connait_comm_trans = _cursor.getString(_cursorIndexOfConnaitCommTrans);
            }
            if (_cursor.isNull(_cursorIndexOfACommercant)) {
              _item.a_commercant = null;
            } else {
              _item.a_commercant = _cursor.getInt(_cursorIndexOfACommercant);
            }
            if (_cursor.isNull(_cursorIndexOfATransformateur)) {
              _item.a_transformateur = null;
            } else {
              _item.a_transformateur = _cursor.getInt(_cursorIndexOfATransformateur);
            }
            if (_cursor.isNull(_cursorIndexOfAucunReseau)) {
              _item.aucun_reseau = null;
            } else {
              _item.aucun_reseau = _cursor.getInt(_cursorIndexOfAucunReseau);
            }
            if (_cursor.isNull(_cursorIndexOfNomCommercant)) {
              _item.nom_commercant = null;
            } else {
              _item.nom_commercant = _cursor.getString(_cursorIndexOfNomCommercant);
            }
            if (_cursor.isNull(_cursorIndexOfContactCommercant)) {
              _item.contact_commercant = null;
            } else {
              _item.contact_commercant = _cursor.getString(_cursorIndexOfContactCommercant);
            }
            if (_cursor.isNull(_cursorIndexOfLocaliteCommercant)) {
              _item.localite_commercant = null;
            } else {
              _item.localite_commercant = _cursor.getString(_cursorIndexOfLocaliteCommercant);
            }
            if (_cursor.isNull(_cursorIndexOfNomTransformateur)) {
              _item.nom_transformateur = null;
            } else {
              _item.nom_transformateur = _cursor.getString(_cursorIndexOfNomTransformateur);
            }
            if (_cursor.isNull(_cursorIndexOfContactTransformateur)) {
              _item.contact_transformateur = null;
            } else {
              _item.contact_transformateur = _cursor.getString(_cursorIndexOfContactTransformateur);
            }
            if (_cursor.isNull(_cursorIndexOfLocaliteTransformateur)) {
              _item.localite_transformateur = null;
            } else {
              _item.localite_transformateur = _cursor.getString(_cursorIndexOfLocaliteTransformateur);
            }
            if (_cursor.isNull(_cursorIndexOfPeriodeUtilisation)) {
              _item.periode_utilisation = null;
            } else {
              _item.periode_utilisation = _cursor.getInt(_cursorIndexOfPeriodeUtilisation);
            }
            if (_cursor.isNull(_cursorIndexOfSemaineUtilisation)) {
              _item.semaine_utilisation = null;
            } else {
              _item.semaine_utilisation = _cursor.getInt(_cursorIndexOfSemaineUtilisation);
            }
            _result.add(_item);
          }
          // Returns the freshly read list as the LiveData's next value.
          return _result;
        } finally {
          // Only the cursor is closed here. The query object must outlive this call because the
          // Callable can run again on the next table change.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object is released only when the Callable itself is finalized, since it is
        // reused across every re-run for the life of the LiveData.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<InfosPersonnelles>> getFiltered(final String dist, final String reg,
      final String dept, final String sp, final String loc, final String q) {
    // Joins each record to info_enqueteur rows with the same niveau_1_id. A record with no such
    // row is left out, and one with several such rows appears once per match. For each location
    // filter, an empty string makes the ?='' test true and turns that filter off. A null filter is
    // bound as NULL, so both comparisons are NULL and every row is dropped. The search term q
    // matches, case-folded by UPPER, anywhere in either the respondent's or the enqueteur's name.
    // Because q is spliced into LIKE, a % or _ inside q acts as a wildcard.
    final String _sql = "SELECT ip.* FROM infos_personnelles ip JOIN info_enqueteur ie ON ie.niveau_1_id = ip.niveau_1_id WHERE (?='' OR ie.nom_district=?) AND (?=''   OR ie.nom_region=?) AND (?=''  OR ie.nom_departement=?) AND (?=''    OR ie.nom_sous_prefecture=?) AND (?=''   OR ie.nom_localite=?) AND (?=''     OR UPPER(ip.nom_prenom) LIKE '%'||UPPER(?)||'%'                OR UPPER(ie.nom_enqueteur) LIKE '%'||UPPER(?)||'%') ORDER BY ip.nom_prenom";
    // Thirteen placeholders: two for each of the five location filters, which appear once in the
    // ?='' test and once in the comparison, and three for q.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 13);
    int _argIndex = 1;
    // dist fills both placeholders of its clause. With dist equal to "" and reg equal to "R", only
    // the region test applies, and rows whose nom_region is exactly "R" are kept.
    if (dist == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dist);
    }
    // The second copy of dist goes into the equality test against ie.nom_district.
    _argIndex = 2;
    if (dist == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dist);
    }
    // reg fills placeholders 3 and 4, mirroring the two dist bindings.
    _argIndex = 3;
    if (reg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reg);
    }
    _argIndex = 4;
    if (reg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reg);
    }
    // dept fills placeholders 5 and 6 for the nom_departement test.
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
    // sp fills placeholders 7 and 8 for the nom_sous_prefecture test.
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
    // loc fills placeholders 9 and 10 for the nom_localite test.
    _argIndex = 9;
    if (loc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loc);
    }
    _argIndex = 10;
    if (loc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loc);
    }
    // q fills placeholders 11 to 13. The first turns the search off when q is empty. The other two
    // are the nom_prenom and nom_enqueteur patterns. With q equal to "ko", a name containing "Ko",
    // "KO" or "ko" matches, because both sides are upper-cased before LIKE. SQLite's built-in
    // UPPER folds only ASCII letters.
    _argIndex = 11;
    if (q == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, q);
    }
    _argIndex = 12;
    if (q == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, q);
    }
    _argIndex = 13;
    if (q == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, q);
    }
    // Both joined tables are watched, so a change to either the records or the enqueteur data
    // re-runs the filtered query. The bound arguments stay fixed for this LiveData, so a new
    // filter needs a new call.
    return __db.getInvalidationTracker().createLiveData(new String[] {"infos_personnelles","info_enqueteur"}, false, new Callable<List<InfosPersonnelles>>() {
      @Override
      public List<InfosPersonnelles> call() throws Exception {
        // ip.* returns only infos_personnelles columns, so the same by-name column lookup as the
        // other readers works on this joined result.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfInfosPersoId = CursorUtil.getColumnIndexOrThrow(_cursor, "infos_perso_id");
          final int _cursorIndexOfNiveau1Id = CursorUtil.getColumnIndexOrThrow(_cursor, "niveau_1_id");
          final int _cursorIndexOfIdQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "id_questionnaire");
          final int _cursorIndexOfNomPrenom = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_prenom");
          final int _cursorIndexOfSexe = CursorUtil.getColumnIndexOrThrow(_cursor, "sexe");
          final int _cursorIndexOfSexeLibelle = CursorUtil.getColumnIndexOrThrow(_cursor, "sexe_libelle");
          final int _cursorIndexOfAnneeNaissance = CursorUtil.getColumnIndexOrThrow(_cursor, "annee_naissance");
          final int _cursorIndexOfNationalite = CursorUtil.getColumnIndexOrThrow(_cursor, "nationalite");
          final int _cursorIndexOfAutreNationalite = CursorUtil.getColumnIndexOrThrow(_cursor, "autre_nationalite");
          final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
          final int _cursorIndexOfStatutMatrimonial = CursorUtil.getColumnIndexOrThrow(_cursor, "statut_matrimonial");
          final int _cursorIndexOfTailleMenage = CursorUtil.getColumnIndexOrThrow(_cursor, "taille_menage");
          final int _cursorIndexOfParcellePretee = CursorUtil.getColumnIndexOrThrow(_cursor, "parcelle_pretee");
          final int _cursorIndexOfSuiviPostDon = CursorUtil.getColumnIndexOrThrow(_cursor, "suivi_post_don");
          final int _cursorIndexOfSituationMenage = CursorUtil.getColumnIndexOrThrow(_cursor, "situation_menage");
          final int _cursorIndexOfAppartientOpa = CursorUtil.getColumnIndexOrThrow(_cursor, "appartient_opa");
          final int _cursorIndexOfCodeOpa = CursorUtil.getColumnIndexOrThrow(_cursor, "code_opa");
          final int _cursorIndexOfNomOpaOpe = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_opa_ope");
          final int _cursorIndexOfActifOpa = CursorUtil.getColumnIndexOrThrow(_cursor, "actif_opa");
          final int _cursorIndexOfCodeCulturePrincipale = CursorUtil.getColumnIndexOrThrow(_cursor, "code_culture_principale");
          final int _cursorIndexOfNomCulturePrincipale = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_culture_principale");
          final int _cursorIndexOfNiveauEtude = CursorUtil.getColumnIndexOrThrow(_cursor, "niveau_etude");
          final int _cursorIndexOfAutreNiveauEtude = CursorUtil.getColumnIndexOrThrow(_cursor, "autre_niveau_etude");
          final int _cursorIndexOfNbreExploitations = CursorUtil.getColumnIndexOrThrow(_cursor, "nbre_exploitations");
          final int _cursorIndexOfNbreTotalCultures = CursorUtil.getColumnIndexOrThrow(_cursor, "nbre_total_cultures");
          final int _cursorIndexOfNbreParcelles = CursorUtil.getColumnIndexOrThrow(_cursor, "nbre_parcelles");
          final int _cursorIndexOfConnaitCommTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "connait_comm_trans");
          final int _cursorIndexOfACommercant = CursorUtil.getColumnIndexOrThrow(_cursor, "a_commercant");
          final int _cursorIndexOfATransformateur = CursorUtil.getColumnIndexOrThrow(_cursor, "a_transformateur");
          final int _cursorIndexOfAucunReseau = CursorUtil.getColumnIndexOrThrow(_cursor, "aucun_reseau");
          final int _cursorIndexOfNomCommercant = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_commercant");
          final int _cursorIndexOfContactCommercant = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_commercant");
          final int _cursorIndexOfLocaliteCommercant = CursorUtil.getColumnIndexOrThrow(_cursor, "localite_commercant");
          final int _cursorIndexOfNomTransformateur = CursorUtil.getColumnIndexOrThrow(_cursor, "nom_transformateur");
          final int _cursorIndexOfContactTransformateur = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_transformateur");
          final int _cursorIndexOfLocaliteTransformateur = CursorUtil.getColumnIndexOrThrow(_cursor, "localite_transformateur");
          final int _cursorIndexOfPeriodeUtilisation = CursorUtil.getColumnIndexOrThrow(_cursor, "periode_utilisation");
          final int _cursorIndexOfSemaineUtilisation = CursorUtil.getColumnIndexOrThrow(_cursor, "semaine_utilisation");
          // The rows are read exactly as in getAll, and the list keeps the ip.nom_prenom order
          // from the SQL. The same person can appear more than once when several enqueteur rows
          // share that person's niveau_1_id.
          final List<InfosPersonnelles> _result = new ArrayList<InfosPersonnelles>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final InfosPersonnelles _item;
            _item = new InfosPersonnelles();
            _item.infos_perso_id = _cursor.getInt(_cursorIndexOfInfosPersoId);
            _item.niveau_1_id = _cursor.getInt(_cursorIndexOfNiveau1Id);
            if (_cursor.isNull(_cursorIndexOfIdQuestionnaire)) {
              _item.id_questionnaire = null;
            } else {
              _item.id_questionnaire = _cursor.getString(_cursorIndexOfIdQuestionnaire);
            }
            if (_cursor.isNull(_cursorIndexOfNomPrenom)) {
              _item.nom_prenom = null;
            } else {
              _item.nom_prenom = _cursor.getString(_cursorIndexOfNomPrenom);
            }
            if (_cursor.isNull(_cursorIndexOfSexe)) {
              _item.sexe = null;
            } else {
              _item.sexe = _cursor.getInt(_cursorIndexOfSexe);
            }
            if (_cursor.isNull(_cursorIndexOfSexeLibelle)) {
              _item.sexe_libelle = null;
            } else {
              _item.sexe_libelle = _cursor.getString(_cursorIndexOfSexeLibelle);
            }
            if (_cursor.isNull(_cursorIndexOfAnneeNaissance)) {
              _item.annee_naissance = null;
            } else {
              _item.annee_naissance = _cursor.getInt(_cursorIndexOfAnneeNaissance);
            }
            if (_cursor.isNull(_cursorIndexOfNationalite)) {
              _item.nationalite = null;
            } else {
              _item.nationalite = _cursor.getInt(_cursorIndexOfNationalite);
            }
            if (_cursor.isNull(_cursorIndexOfAutreNationalite)) {
              _item.autre_nationalite = null;
            } else {
              _item.autre_nationalite = _cursor.getString(_cursorIndexOfAutreNationalite);
            }
            if (_cursor.isNull(_cursorIndexOfContact)) {
              _item.contact = null;
            } else {
              _item.contact = _cursor.getString(_cursorIndexOfContact);
            }
            if (_cursor.isNull(_cursorIndexOfStatutMatrimonial)) {
              _item.statut_matrimonial = null;
            } else {
              _item.statut_matrimonial = _cursor.getInt(_cursorIndexOfStatutMatrimonial);
            }
            if (_cursor.isNull(_cursorIndexOfTailleMenage)) {
              _item.taille_menage = null;
            } else {
              _item.taille_menage = _cursor.getInt(_cursorIndexOfTailleMenage);
            }
            if (_cursor.isNull(_cursorIndexOfParcellePretee)) {
              _item.parcelle_pretee = null;
            } else {
              _item.parcelle_pretee = _cursor.getInt(_cursorIndexOfParcellePretee);
            }
            if (_cursor.isNull(_cursorIndexOfSuiviPostDon)) {
              _item.suivi_post_don = null;
            } else {
              _item.suivi_post_don = _cursor.getInt(_cursorIndexOfSuiviPostDon);
            }
            if (_cursor.isNull(_cursorIndexOfSituationMenage)) {
              _item.situation_menage = null;
            } else {
              _item.situation_menage = _cursor.getInt(_cursorIndexOfSituationMenage);
            }
            if (_cursor.isNull(_cursorIndexOfAppartientOpa)) {
              _item.appartient_opa = null;
            } else {
              _item.appartient_opa = _cursor.getInt(_cursorIndexOfAppartientOpa);
            }
            if (_cursor.isNull(_cursorIndexOfCodeOpa)) {
              _item.code_opa = null;
            } else {
              _item.code_opa = _cursor.getInt(_cursorIndexOfCodeOpa);
            }
            if (_cursor.isNull(_cursorIndexOfNomOpaOpe)) {
              _item.nom_opa_ope = null;
            } else {
              _item.nom_opa_ope = _cursor.getString(_cursorIndexOfNomOpaOpe);
            }
            if (_cursor.isNull(_cursorIndexOfActifOpa)) {
              _item.actif_opa = null;
            } else {
              _item.actif_opa = _cursor.getInt(_cursorIndexOfActifOpa);
            }
            if (_cursor.isNull(_cursorIndexOfCodeCulturePrincipale)) {
              _item.code_culture_principale = null;
            } else {
              _item.code_culture_principale = _cursor.getInt(_cursorIndexOfCodeCulturePrincipale);
            }
            if (_cursor.isNull(_cursorIndexOfNomCulturePrincipale)) {
              _item.nom_culture_principale = null;
            } else {
              _item.nom_culture_principale = _cursor.getString(_cursorIndexOfNomCulturePrincipale);
            }
            if (_cursor.isNull(_cursorIndexOfNiveauEtude)) {
              _item.niveau_etude = null;
            } else {
              _item.niveau_etude = _cursor.getInt(_cursorIndexOfNiveauEtude);
            }
            if (_cursor.isNull(_cursorIndexOfAutreNiveauEtude)) {
              _item.autre_niveau_etude = null;
            } else {
              _item.autre_niveau_etude = _cursor.getString(_cursorIndexOfAutreNiveauEtude);
            }
            if (_cursor.isNull(_cursorIndexOfNbreExploitations)) {
              _item.nbre_exploitations = null;
            } else {
              _item.nbre_exploitations = _cursor.getInt(_cursorIndexOfNbreExploitations);
            }
            if (_cursor.isNull(_cursorIndexOfNbreTotalCultures)) {
              _item.nbre_total_cultures = null;
            } else {
              _item.nbre_total_cultures = _cursor.getInt(_cursorIndexOfNbreTotalCultures);
            }
            if (_cursor.isNull(_cursorIndexOfNbreParcelles)) {
              _item.nbre_parcelles = null;
            } else {
              _item.nbre_parcelles = _cursor.getInt(_cursorIndexOfNbreParcelles);
            }
            if (_cursor.isNull(_cursorIndexOfConnaitCommTrans)) {
              _item.connait_comm_trans = null;
            } else {
              _item.connait_comm_trans = _cursor.getString(_cursorIndexOfConnaitCommTrans);
            }
            if (_cursor.isNull(_cursorIndexOfACommercant)) {
              _item.a_commercant = null;
            } else {
              _item.a_commercant = _cursor.getInt(_cursorIndexOfACommercant);
            }
            if (_cursor.isNull(_cursorIndexOfATransformateur)) {
              _item.a_transformateur = null;
            } else {
              _item.a_transformateur = _cursor.getInt(_cursorIndexOfATransformateur);
            }
            if (_cursor.isNull(_cursorIndexOfAucunReseau)) {
              _item.aucun_reseau = null;
            } else {
              _item.aucun_reseau = _cursor.getInt(_cursorIndexOfAucunReseau);
            }
            if (_cursor.isNull(_cursorIndexOfNomCommercant)) {
              _item.nom_commercant = null;
            } else {
              _item.nom_commercant = _cursor.getString(_cursorIndexOfNomCommercant);
            }
            if (_cursor.isNull(_cursorIndexOfContactCommercant)) {
              _item.contact_commercant = null;
            } else {
              _item.contact_commercant = _cursor.getString(_cursorIndexOfContactCommercant);
            }
            if (_cursor.isNull(_cursorIndexOfLocaliteCommercant)) {
              _item.localite_commercant = null;
            } else {
              _item.localite_commercant = _cursor.getString(_cursorIndexOfLocaliteCommercant);
            }
            if (_cursor.isNull(_cursorIndexOfNomTransformateur)) {
              _item.nom_transformateur = null;
            } else {
              _item.nom_transformateur = _cursor.getString(_cursorIndexOfNomTransformateur);
            }
            if (_cursor.isNull(_cursorIndexOfContactTransformateur)) {
              _item.contact_transformateur = null;
            } else {
              _item.contact_transformateur = _cursor.getString(_cursorIndexOfContactTransformateur);
            }
            if (_cursor.isNull(_cursorIndexOfLocaliteTransformateur)) {
              _item.localite_transformateur = null;
            } else {
              _item.localite_transformateur = _cursor.getString(_cursorIndexOfLocaliteTransformateur);
            }
            if (_cursor.isNull(_cursorIndexOfPeriodeUtilisation)) {
              _item.periode_utilisation = null;
            } else {
              _item.periode_utilisation = _cursor.getInt(_cursorIndexOfPeriodeUtilisation);
            }
            if (_cursor.isNull(_cursorIndexOfSemaineUtilisation)) {
              _item.semaine_utilisation = null;
            } else {
              _item.semaine_utilisation = _cursor.getInt(_cursorIndexOfSemaineUtilisation);
            }
            _result.add(_item);
          }
          // An empty match, or a null filter argument, produces an empty list rather than null.
          return _result;
        } finally {
          // The cursor is closed after each run. The query object stays bound for later runs and
          // is released only in finalize below.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the 13-argument query object once the Callable is finalized, which happens only
        // after the LiveData no longer references it.
        _statement.release();
      }
    });
  }

  @Override
  public int countTotal() {
    // COUNT(*) always yields exactly one row, which is 0 for an empty table, so the else branch
    // below is only a fallback.
    final String _sql = "SELECT COUNT(*) FROM infos_personnelles";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // The count is read by position 0, since the single result column has no entity name to
        // look up.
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
  public List<Integer> getAllIds() {
    // Returns the id column of every row in whatever order SQLite scans the table, since there is
    // no ORDER BY.
    final String _sql = "SELECT infos_perso_id FROM infos_personnelles";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized from the row count. A table with no rows gives an empty list.
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Integer _item;
        // The value is read as a nullable Integer, so a NULL id would be added as null rather than
        // as 0.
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

  // Reports the type converters this DAO relies on. The list is empty because every column is read
  // and written with the built-in string and integer calls.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
