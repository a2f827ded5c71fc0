/*
 * Implements the abstract AppDatabase on Room's runtime for a single-version SQLite file of
 * fifteen tables. createOpenHelper wires an anonymous RoomOpenHelper.Delegate whose callbacks
 * create, drop, open and validate those tables, and Room calls them whenever the file is opened.
 * Because of that, the table list in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables must stay in agreement, column for column.
 * clearAllTables wipes every row in one deferred-constraint transaction and then compacts the
 * file. Each DAO getter builds its implementation once with this database and caches it in a
 * volatile field that all threads share.
 */
package com.telbera.mapus_puasa.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.telbera.mapus_puasa.data.dao.AntecedentsDao;
import com.telbera.mapus_puasa.data.dao.AntecedentsDao_Impl;
import com.telbera.mapus_puasa.data.dao.AutresInfosDao;
import com.telbera.mapus_puasa.data.dao.AutresInfosDao_Impl;
import com.telbera.mapus_puasa.data.dao.BesoinsIntrantsEquipementsDao;
import com.telbera.mapus_puasa.data.dao.BesoinsIntrantsEquipementsDao_Impl;
import com.telbera.mapus_puasa.data.dao.CasDao;
import com.telbera.mapus_puasa.data.dao.CasDao_Impl;
import com.telbera.mapus_puasa.data.dao.ExploitationDao;
import com.telbera.mapus_puasa.data.dao.ExploitationDao_Impl;
import com.telbera.mapus_puasa.data.dao.ExploitationMarkerDao;
import com.telbera.mapus_puasa.data.dao.ExploitationMarkerDao_Impl;
import com.telbera.mapus_puasa.data.dao.FinEnqueteDao;
import com.telbera.mapus_puasa.data.dao.FinEnqueteDao_Impl;
import com.telbera.mapus_puasa.data.dao.InfoEnqueteurDao;
import com.telbera.mapus_puasa.data.dao.InfoEnqueteurDao_Impl;
import com.telbera.mapus_puasa.data.dao.InfosPersonnellesDao;
import com.telbera.mapus_puasa.data.dao.InfosPersonnellesDao_Impl;
import com.telbera.mapus_puasa.data.dao.JoinDao;
import com.telbera.mapus_puasa.data.dao.JoinDao_Impl;
import com.telbera.mapus_puasa.data.dao.Niveau1Dao;
import com.telbera.mapus_puasa.data.dao.Niveau1Dao_Impl;
import com.telbera.mapus_puasa.data.dao.PhotoParcelleDao;
import com.telbera.mapus_puasa.data.dao.PhotoParcelleDao_Impl;
import com.telbera.mapus_puasa.data.dao.RefQuestionDao;
import com.telbera.mapus_puasa.data.dao.RefQuestionDao_Impl;
import com.telbera.mapus_puasa.data.dao.RefValeurDao;
import com.telbera.mapus_puasa.data.dao.RefValeurDao_Impl;
import com.telbera.mapus_puasa.data.dao.SyncLogDao;
import com.telbera.mapus_puasa.data.dao.SyncLogDao_Impl;
import com.telbera.mapus_puasa.data.dao.TraceHistoryDao;
import com.telbera.mapus_puasa.data.dao.TraceHistoryDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database behind AppDatabase. Every DAO implementation is constructed with this
 * instance, and the schema logic here runs on the connection that the open helper hands out. The
 * suppressed warnings are unchecked and deprecation warnings raised by the code in this class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached CasDao, null until casDao() first runs. It is volatile so that a thread reading it
  // outside the lock sees a fully constructed object, which the double-checked getter relies on.
  private volatile CasDao _casDao;

  // Cached Niveau1Dao, filled lazily by niveau1Dao(). Nothing in this class resets it, so every
  // later call returns the same object.
  private volatile Niveau1Dao _niveau1Dao;

  // Cached InfoEnqueteurDao. It is written only inside the synchronized block of
  // infoEnqueteurDao() and read without locking on the fast path.
  private volatile InfoEnqueteurDao _infoEnqueteurDao;

  // Cached InfosPersonnellesDao, created on first request and then shared by all callers of
  // infosPersonnellesDao().
  private volatile InfosPersonnellesDao _infosPersonnellesDao;

  // Cached ExploitationDao. It is volatile for the same lock-free first read used by every getter
  // in this class.
  private volatile ExploitationDao _exploitationDao;

  // Cached ExploitationMarkerDao, null until exploitationMarkerDao() is first called.
  private volatile ExploitationMarkerDao _exploitationMarkerDao;

  // Cached BesoinsIntrantsEquipementsDao. It is filled by besoinsDao(), whose name differs from
  // the DAO type it returns.
  private volatile BesoinsIntrantsEquipementsDao _besoinsIntrantsEquipementsDao;

  // Cached AntecedentsDao, built once and then returned by every call to antecedentsDao().
  private volatile AntecedentsDao _antecedentsDao;

  // Cached AutresInfosDao, lazily created under the database's own monitor.
  private volatile AutresInfosDao _autresInfosDao;

  // Cached FinEnqueteDao, null until finEnqueteDao() is first called.
  private volatile FinEnqueteDao _finEnqueteDao;

  // Cached TraceHistoryDao for the trace_history table. That table has no foreign keys, so its
  // rows are not affected by cascades.
  private volatile TraceHistoryDao _traceHistoryDao;

  // Cached JoinDao. No table of its own is created here. Its type converters are still registered
  // in getRequiredTypeConverters.
  private volatile JoinDao _joinDao;

  // Cached RefValeurDao, created on demand and reused.
  private volatile RefValeurDao _refValeurDao;

  // Cached RefQuestionDao, created on demand and reused.
  private volatile RefQuestionDao _refQuestionDao;

  // Cached SyncLogDao, created on demand and reused.
  private volatile SyncLogDao _syncLogDao;

  // Cached PhotoParcelleDao, the last of the sixteen lazily built DAO fields.
  private volatile PhotoParcelleDao _photoParcelleDao;

  // Room calls this once while building the database. It returns the SQLite helper whose callback
  // is the RoomOpenHelper assembled below, so every create, open, upgrade or validation of the
  // file passes through the delegate methods defined inline.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Schema version 1 is what createAllTables builds. The two strings after the delegate are the
    // identity values that RoomOpenHelper compares with the row stored in room_master_table when
    // an existing file is opened. The first string is the same one that createAllTables writes
    // into that row.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      // Runs only for a brand-new file. It issues every CREATE TABLE and CREATE INDEX, parents
      // before children, and finishes by recording the schema identity. IF NOT EXISTS makes a
      // repeated run leave existing tables untouched.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Root table. Its primary key is a caller-supplied TEXT value rather than an autoincrement
        // number, and supprime and verifie are NOT NULL integers. Deleting a cas row cascades into
        // niveau_1 and, from there, through every table that hangs off niveau_1.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cas` (`cas_id` TEXT NOT NULL, `cle` TEXT, `libelle` TEXT, `dernier_rev` INTEGER, `supprime` INTEGER NOT NULL, `ordre_fichier` REAL, `verifie` INTEGER NOT NULL, `partial_save_mode` TEXT, PRIMARY KEY(`cas_id`))");
        // Central table that most others reference. cas_id may be NULL, and a niveau_1 row with a
        // NULL cas_id is not tied to any cas row, so it is not removed by a cascade from cas. The
        // ON DELETE CASCADE only takes effect once onOpen has turned foreign keys on.
        db.execSQL("CREATE TABLE IF NOT EXISTS `niveau_1` (`niveau_1_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cas_id` TEXT, `district` INTEGER, `region` INTEGER, `departement` INTEGER, `sous_prefecture` INTEGER, `localite` INTEGER, `code_enqueteur` INTEGER, `code_beneficiaire` INTEGER, `synced_at` TEXT, FOREIGN KEY(`cas_id`) REFERENCES `cas`(`cas_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Non-unique index on the foreign key column. It lets the cascade from cas, and lookups by
        // cas_id, find child rows without scanning the table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_niveau_1_cas_id` ON `niveau_1` (`cas_id`)");
        // Makes the seven location and code columns jointly unique. SQLite treats NULLs as
        // distinct in a unique index. So two rows with identical district, region, departement,
        // sous_prefecture, localite and code_enqueteur but a NULL code_beneficiaire are both
        // accepted, while two fully filled identical tuples are rejected.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_niveau_1_district_region_departement_sous_prefecture_localite_code_enqueteur_code_beneficiaire` ON `niveau_1` (`district`, `region`, `departement`, `sous_prefecture`, `localite`, `code_enqueteur`, `code_beneficiaire`)");
        // Child of niveau_1 with a NOT NULL niveau_1_id, so every row must point at an existing
        // niveau_1 row while foreign keys are enforced. Deleting that parent row deletes this row
        // too.
        db.execSQL("CREATE TABLE IF NOT EXISTS `info_enqueteur` (`info_enqueteur_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `niveau_1_id` INTEGER NOT NULL, `id_questionnaire` TEXT, `nom_district` TEXT, `nom_region` TEXT, `nom_departement` TEXT, `nom_sous_prefecture` TEXT, `nom_localite` TEXT, `code_enqueteur` INTEGER, `nom_enqueteur` TEXT, `contact_enqueteur` TEXT, `role` INTEGER, `description_role` TEXT, `date_debut` TEXT, `heure_debut` TEXT, FOREIGN KEY(`niveau_1_id`) REFERENCES `niveau_1`(`niveau_1_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The unique index on niveau_1_id limits this table to at most one row per niveau_1 row. A
        // second plain insert for the same niveau_1_id violates the index.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_info_enqueteur_niveau_1_id` ON `info_enqueteur` (`niveau_1_id`)");
        // Wide one-to-one child of niveau_1 holding 38 columns. All columns except the key and
        // niveau_1_id are nullable. It cascades on delete from niveau_1 like the other children.
        db.execSQL("CREATE TABLE IF NOT EXISTS `infos_personnelles` (`infos_perso_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `niveau_1_id` INTEGER NOT NULL, `id_questionnaire` TEXT, `nom_prenom` TEXT, `sexe` INTEGER, `sexe_libelle` TEXT, `annee_naissance` INTEGER, `nationalite` INTEGER, `autre_nationalite` TEXT, `contact` TEXT, `statut_matrimonial` INTEGER, `taille_menage` INTEGER, `parcelle_pretee` INTEGER, `suivi_post_don` INTEGER, `situation_menage` INTEGER, `appartient_opa` INTEGER, `code_opa` INTEGER, `nom_opa_ope` TEXT, `actif_opa` INTEGER, `code_culture_principale` INTEGER, `nom_culture_principale` TEXT, `niveau_etude` INTEGER, `autre_niveau_etude` TEXT, `nbre_exploitations` INTEGER, `nbre_total_cultures` INTEGER, `nbre_parcelles` INTEGER, `connait_comm_trans` TEXT, `a_commercant` INTEGER, `a_transformateur` INTEGER, `aucun_reseau` INTEGER, `nom_commercant` TEXT, `contact_commercant` TEXT, `localite_commercant` TEXT, `nom_transformateur` TEXT, `contact_transformateur` TEXT, `localite_transformateur` TEXT, `periode_utilisation` INTEGER, `semaine_utilisation` INTEGER, FOREIGN KEY(`niveau_1_id`) REFERENCES `niveau_1`(`niveau_1_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // One row per niveau_1 at most. For example, a second row with niveau_1_id 5 is rejected
        // while the first exists.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_infos_personnelles_niveau_1_id` ON `infos_personnelles` (`niveau_1_id`)");
        // Repeating child of niveau_1, numbered by occurrence. superficie_gps, perimetre_mesuree,
        // couple1, couple2 and statut_delimitation are NOT NULL, so inserts must supply them.
        // Markers and photos reference this table's exploitation_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `exploitation` (`exploitation_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `niveau_1_id` INTEGER NOT NULL, `occurrence` INTEGER NOT NULL, `id_questionnaire` TEXT, `num_ordre` INTEGER, `id_exploitation` INTEGER, `type_exploitation` INTEGER, `nom_exploitation` TEXT, `emplacement` TEXT, `superficie_totale` INTEGER, `unite_superficie` INTEGER, `conv_unite` INTEGER, `superficie_mesuree` INTEGER, `systeme_culture` INTEGER, `tech_agricole` INTEGER, `production_moyenne` INTEGER, `unite_production` INTEGER, `autre_unite_prod` TEXT, `nombre_cultures` INTEGER, `nom_culture` TEXT, `superficie_gps` REAL NOT NULL, `perimetre_mesuree` REAL NOT NULL, `couple1` INTEGER NOT NULL, `couple2` INTEGER NOT NULL, `statut_delimitation` INTEGER NOT NULL, `date_mesure_gps` TEXT, `date_synchro` TEXT, `created_at` TEXT, `updated_at` TEXT, FOREIGN KEY(`niveau_1_id`) REFERENCES `niveau_1`(`niveau_1_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Plain index on niveau_1_id used by the cascade from niveau_1. The composite unique index
        // that follows also starts with this column.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_exploitation_niveau_1_id` ON `exploitation` (`niveau_1_id`)");
        // Pairs niveau_1_id with occurrence so that each occurrence number appears once per
        // niveau_1. For example, (5, 1) and (5, 2) may coexist, but a plain insert of a second (5,
        // 1) violates the index.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_exploitation_niveau_1_id_occurrence` ON `exploitation` (`niveau_1_id`, `occurrence`)");
        // Ordered GPS points belonging to one exploitation row. latitude, longitude, precision_gps
        // and statut_sync are NOT NULL. Deleting the exploitation row removes its markers.
        db.execSQL("CREATE TABLE IF NOT EXISTS `exploitation_markers` (`marker_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `exploitation_id` INTEGER NOT NULL, `ordre_marker` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `precision_gps` REAL NOT NULL, `source` TEXT, `statut_sync` INTEGER NOT NULL, `date_creation` TEXT, `date_modification` TEXT, FOREIGN KEY(`exploitation_id`) REFERENCES `exploitation`(`exploitation_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on exploitation_id supporting the cascade from exploitation and lookups of all
        // markers of one exploitation.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_exploitation_markers_exploitation_id` ON `exploitation_markers` (`exploitation_id`)");
        // Each ordre_marker value may appear only once within one exploitation. Marker 3 of
        // exploitation 7 can exist once, while marker 3 of exploitation 8 is independent of it.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_exploitation_markers_exploitation_id_ordre_marker` ON `exploitation_markers` (`exploitation_id`, `ordre_marker`)");
        // Repeating child of niveau_1 with an occurrence column. No unique index covers
        // niveau_1_id and occurrence here, so duplicate occurrence numbers for one niveau_1 are
        // not rejected by the schema. id_exploitation_ref is a plain integer with no foreign key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `besoins_intrants_equipements` (`besoin_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `niveau_1_id` INTEGER NOT NULL, `occurrence` INTEGER NOT NULL, `id_questionnaire` TEXT, `num_besoin` INTEGER, `id_exploitation_ref` INTEGER, `emplacement_exploit` TEXT, `nom_exploitation` TEXT, `code_culture` INTEGER, `nom_culture` TEXT, `types_intrants` TEXT, `semences` INTEGER, `engrais` INTEGER, `produits_phytosanitaires` INTEGER, `autre_intrant` INTEGER, `autre_intrant_preciser` TEXT, `types_equipements` TEXT, `moto_pompe` INTEGER, `houe` INTEGER, `pulverisateur` INTEGER, `autre_equipement` INTEGER, `autre_equipement_preciser` TEXT, FOREIGN KEY(`niveau_1_id`) REFERENCES `niveau_1`(`niveau_1_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Non-unique index, so many besoins rows may share one niveau_1_id. It also serves the
        // delete cascade from niveau_1.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_besoins_intrants_equipements_niveau_1_id` ON `besoins_intrants_equipements` (`niveau_1_id`)");
        // Child of niveau_1 holding nullable answer columns, removed by cascade together with its
        // niveau_1 row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `antecedents` (`antecedent_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `niveau_1_id` INTEGER NOT NULL, `id_questionnaire` TEXT, `aide_agricole_recue` INTEGER, `nom_programme` TEXT, `annee` INTEGER, `type_aide` TEXT, `type_intrants` INTEGER, `type_equipements` INTEGER, `type_formation` INTEGER, `type_financement` INTEGER, `resultats` TEXT, `augmentation_rendement` INTEGER, `amelioration_technique` INTEGER, `autre_resultat` INTEGER, `autre_resultat_preciser` TEXT, FOREIGN KEY(`niveau_1_id`) REFERENCES `niveau_1`(`niveau_1_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Non-unique index, so unlike info_enqueteur, several antecedents rows may point at the
        // same niveau_1 row.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_antecedents_niveau_1_id` ON `antecedents` (`niveau_1_id`)");
        // One-to-one child of niveau_1 with nullable answer columns and a cascading foreign key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `autres_infos` (`autres_infos_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `niveau_1_id` INTEGER NOT NULL, `id_questionnaire` TEXT, `connais_tech` TEXT, `utilisation_gps` INTEGER, `drones` INTEGER, `autre_tech` INTEGER, `aucune_tech` INTEGER, `autre_tech_preciser` TEXT, `bonne_pratique` INTEGER, `formation_supplementaire` INTEGER, `commentaire` TEXT, FOREIGN KEY(`niveau_1_id`) REFERENCES `niveau_1`(`niveau_1_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique on niveau_1_id, which allows at most one autres_infos row per niveau_1 row.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_autres_infos_niveau_1_id` ON `autres_infos` (`niveau_1_id`)");
        // Smallest child of niveau_1, with six columns. It cascades on delete like the others.
        db.execSQL("CREATE TABLE IF NOT EXISTS `fin_enquete` (`fin_enquete_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `niveau_1_id` INTEGER NOT NULL, `duree_enquete` INTEGER, `observations` TEXT, `statut_renseigne` INTEGER, `heure_fin` TEXT, FOREIGN KEY(`niveau_1_id`) REFERENCES `niveau_1`(`niveau_1_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique on niveau_1_id, which allows at most one fin_enquete row per niveau_1 row.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_fin_enquete_niveau_1_id` ON `fin_enquete` (`niveau_1_id`)");
        // Stores exploitation_id and niveau_1_id as plain NOT NULL integers without foreign keys
        // or indices. Rows therefore survive deletion of the exploitation or niveau_1 they
        // mention, and are only removed by explicit deletes such as the one in clearAllTables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `trace_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `exploitation_id` INTEGER NOT NULL, `niveau_1_id` INTEGER NOT NULL, `ordre_marker` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `precision_gps` REAL NOT NULL, `source` TEXT, `date_creation` TEXT, `synced` INTEGER NOT NULL)");
        // Standalone lookup table with no foreign keys. code and libelle are stored as TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ref_valeur` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `colonne_csdb` TEXT, `colonne_bd` TEXT, `code` TEXT, `libelle` TEXT)");
        // Each (colonne_bd, code) pair may appear once. Rows with a NULL in either column are not
        // constrained against each other, because NULLs are distinct in SQLite unique indices.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ref_valeur_colonne_bd_code` ON `ref_valeur` (`colonne_bd`, `code`)");
        // Standalone lookup table describing question columns, with no foreign keys.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ref_question` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `colonne_csdb` TEXT, `colonne_bd` TEXT, `table_csdb` TEXT, `table_bd` TEXT, `libelle_question` TEXT, `type_contenu` TEXT)");
        // Each (colonne_bd, table_bd) pair may appear once. As with ref_valeur, NULL values escape
        // the uniqueness check.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ref_question_colonne_bd_table_bd` ON `ref_question` (`colonne_bd`, `table_bd`)");
        // Standalone log table. All the nb_* counters and duree_ms are NOT NULL integers, so every
        // log row must carry numeric values for them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sync_log` (`sync_log_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date_sync` TEXT, `type_sync` TEXT, `statut` TEXT, `nb_beneficiaires` INTEGER NOT NULL, `nb_exploitations` INTEGER NOT NULL, `nb_delimites` INTEGER NOT NULL, `nb_markers` INTEGER NOT NULL, `nb_ref_valeurs` INTEGER NOT NULL, `nb_ref_questions` INTEGER NOT NULL, `message` TEXT, `duree_ms` INTEGER NOT NULL)");
        // References exploitation through a cascading foreign key, so deleting an exploitation row
        // removes its photo rows. niveau_1_id is a NOT NULL plain integer that no foreign key
        // checks.
        db.execSQL("CREATE TABLE IF NOT EXISTS `photo_parcelle` (`photo_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `exploitation_id` INTEGER NOT NULL, `niveau_1_id` INTEGER NOT NULL, `chemin_local` TEXT, `date_prise` TEXT, `latitude` REAL, `longitude` REAL, `commentaire` TEXT, `synced` INTEGER NOT NULL, `url_serveur` TEXT, FOREIGN KEY(`exploitation_id`) REFERENCES `exploitation`(`exploitation_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Non-unique index on exploitation_id, so one exploitation may have many photos. It
        // supports the cascade from exploitation.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_photo_parcelle_exploitation_id` ON `photo_parcelle` (`exploitation_id`)");
        // Bookkeeping table that Room reads on later opens to decide whether this file's schema
        // matches the code.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity string in row 42. INSERT OR REPLACE overwrites any earlier value in
        // that row. The string must equal the first string passed to the RoomOpenHelper
        // constructor, otherwise later opens see a mismatch.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8deadedc665465e80ad85ef2e979fe9a')");
      }

      // Called for a destructive rebuild. It drops the fifteen tables and then notifies the
      // registered callbacks, and RoomOpenHelper recreates the tables through createAllTables. It
      // does not drop room_master_table.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // IF EXISTS lets the drops succeed on a file where some tables were never created.
        db.execSQL("DROP TABLE IF EXISTS `cas`");
        db.execSQL("DROP TABLE IF EXISTS `niveau_1`");
        db.execSQL("DROP TABLE IF EXISTS `info_enqueteur`");
        db.execSQL("DROP TABLE IF EXISTS `infos_personnelles`");
        db.execSQL("DROP TABLE IF EXISTS `exploitation`");
        db.execSQL("DROP TABLE IF EXISTS `exploitation_markers`");
        db.execSQL("DROP TABLE IF EXISTS `besoins_intrants_equipements`");
        db.execSQL("DROP TABLE IF EXISTS `antecedents`");
        db.execSQL("DROP TABLE IF EXISTS `autres_infos`");
        db.execSQL("DROP TABLE IF EXISTS `fin_enquete`");
        db.execSQL("DROP TABLE IF EXISTS `trace_history`");
        db.execSQL("DROP TABLE IF EXISTS `ref_valeur`");
        db.execSQL("DROP TABLE IF EXISTS `ref_question`");
        db.execSQL("DROP TABLE IF EXISTS `sync_log`");
        db.execSQL("DROP TABLE IF EXISTS `photo_parcelle`");
        // mCallbacks is read once into a local and may be null when no callbacks were registered,
        // in which case the loop is skipped. Each callback receives onDestructiveMigration after
        // all tables are gone.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables for a new file and forwards onCreate to each registered
      // callback. The tables already exist when a callback sees the database.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // The same null check as in dropAllTables applies here. With no callbacks nothing is
        // forwarded.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs on every open, new or existing file, after creation or migration. The order matters:
      // the connection is stored, constraints are enabled and invalidation tracking is set up
      // before user callbacks run.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Keeps the opened connection on the RoomDatabase, for the rest of Room's runtime to use.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares change tracking on this connection for the tables named in
        // createInvalidationTracker. Observers are notified only for those names.
        internalInitInvalidationTracker(db);
        // Forwards onOpen to each registered callback after foreign keys are on. Writes a callback
        // makes therefore obey the constraints and cascades.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Called before migrations run. It removes the FTS sync triggers that DBUtil manages so that
      // they do not interfere with the migration steps.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Delegates trigger cleanup to Room's utility. It works on whatever such triggers exist in
        // the file.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Called after migrations. Nothing needs to happen here for this schema.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Compares every table in the file with the definition this class expects, in the same order
      // as createAllTables. It returns at the first mismatch, so only the first differing table is
      // reported. A passing run returns a valid result.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Expected columns of cas. The capacity 8 equals the number of columns put below.
        final HashMap<String, TableInfo.Column> _columnsCas = new HashMap<String, TableInfo.Column>(8);
        // The TableInfo.Column arguments are name, SQL type, not-null flag, primary-key position,
        // default value and origin. cas_id is therefore TEXT, NOT NULL and the first and only key
        // column, and no default is recorded.
        _columnsCas.put("cas_id", new TableInfo.Column("cas_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCas.put("cle", new TableInfo.Column("cle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCas.put("libelle", new TableInfo.Column("libelle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCas.put("dernier_rev", new TableInfo.Column("dernier_rev", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // supprime is NOT NULL with key position 0, meaning it is not part of the primary key.
        // This matches its NOT NULL declaration in createAllTables.
        _columnsCas.put("supprime", new TableInfo.Column("supprime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCas.put("ordre_fichier", new TableInfo.Column("ordre_fichier", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCas.put("verifie", new TableInfo.Column("verifie", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCas.put("partial_save_mode", new TableInfo.Column("partial_save_mode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // cas declares no foreign keys and no indices, so both expected sets stay empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCas = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCas = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCas = new TableInfo("cas", _columnsCas, _foreignKeysCas, _indicesCas);
        // Reads the live cas table's columns, foreign keys and indices from the file, so it can be
        // compared field by field with the expected description.
        final TableInfo _existingCas = TableInfo.read(db, "cas");
        // Any difference in a column's name, type, nullability or key position makes the tables
        // unequal and stops validation here.
        if (!_infoCas.equals(_existingCas)) {
          // The message names the table and its entity class, then prints the expected and found
          // descriptions, for example "cas(...Cas).\n Expected:\n...\n Found:\n...". This makes
          // the differing column visible in the failure.
          return new RoomOpenHelper.ValidationResult(false, "cas(com.telbera.mapus_puasa.data.entity.Cas).\n"
                  + " Expected:\n" + _infoCas + "\n"
                  + " Found:\n" + _existingCas);
        }
        // Expected columns of niveau_1. The capacity 10 equals its ten columns.
        final HashMap<String, TableInfo.Column> _columnsNiveau1 = new HashMap<String, TableInfo.Column>(10);
        // niveau_1_id is INTEGER, NOT NULL and primary-key position 1, which matches its
        // AUTOINCREMENT declaration.
        _columnsNiveau1.put("niveau_1_id", new TableInfo.Column("niveau_1_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNiveau1.put("cas_id", new TableInfo.Column("cas_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNiveau1.put("district", new TableInfo.Column("district", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNiveau1.put("region", new TableInfo.Column("region", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNiveau1.put("departement", new TableInfo.Column("departement", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNiveau1.put("sous_prefecture", new TableInfo.Column("sous_prefecture", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNiveau1.put("localite", new TableInfo.Column("localite", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNiveau1.put("code_enqueteur", new TableInfo.Column("code_enqueteur", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNiveau1.put("code_beneficiaire", new TableInfo.Column("code_beneficiaire", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNiveau1.put("synced_at", new TableInfo.Column("synced_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNiveau1 = new HashSet<TableInfo.ForeignKey>(1);
        // The TableInfo.ForeignKey arguments are referenced table, on-delete action, on-update
        // action, local columns and referenced columns. The expected key is therefore
        // niveau_1.cas_id referencing cas.cas_id, with CASCADE on delete and NO ACTION on update.
        _foreignKeysNiveau1.add(new TableInfo.ForeignKey("cas", "CASCADE", "NO ACTION", Arrays.asList("cas_id"), Arrays.asList("cas_id")));
        final HashSet<TableInfo.Index> _indicesNiveau1 = new HashSet<TableInfo.Index>(2);
        // Index descriptions carry the name, the unique flag, the column list and one sort order
        // per column. This one is non-unique on cas_id.
        _indicesNiveau1.add(new TableInfo.Index("index_niveau_1_cas_id", false, Arrays.asList("cas_id"), Arrays.asList("ASC")));
        // The seven-column unique index must be present with the same name and column order. Its
        // seven ASC entries line up one to one with the seven columns.
        _indicesNiveau1.add(new TableInfo.Index("index_niveau_1_district_region_departement_sous_prefecture_localite_code_enqueteur_code_beneficiaire", true, Arrays.asList("district", "region", "departement", "sous_prefecture", "localite", "code_enqueteur", "code_beneficiaire"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoNiveau1 = new TableInfo("niveau_1", _columnsNiveau1, _foreignKeysNiveau1, _indicesNiveau1);
        final TableInfo _existingNiveau1 = TableInfo.read(db, "niveau_1");
        // Stops at niveau_1 if its columns, foreign key or indices differ from the expectation.
        if (!_infoNiveau1.equals(_existingNiveau1)) {
          return new RoomOpenHelper.ValidationResult(false, "niveau_1(com.telbera.mapus_puasa.data.entity.Niveau1).\n"
                  + " Expected:\n" + _infoNiveau1 + "\n"
                  + " Found:\n" + _existingNiveau1);
        }
        // Expected columns of info_enqueteur. The capacity 15 equals its fifteen columns.
        final HashMap<String, TableInfo.Column> _columnsInfoEnqueteur = new HashMap<String, TableInfo.Column>(15);
        _columnsInfoEnqueteur.put("info_enqueteur_id", new TableInfo.Column("info_enqueteur_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfoEnqueteur.put("niveau_1_id", new TableInfo.Column("niveau_1_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfoEnqueteur.put("id_questionnaire", new TableInfo.Column("id_questionnaire", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfoEnqueteur.put("nom_district", new TableInfo.Column("nom_district", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfoEnqueteur.put("nom_region", new TableInfo.Column("nom_region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfoEnqueteur.put("nom_departement", new TableInfo.Column("nom_departement", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfoEnqueteur.put("nom_sous_prefecture", new TableInfo.Column("nom_sous_prefecture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfoEnqueteur.put("nom_localite", new TableInfo.Column("nom_localite", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfoEnqueteur.put("code_enqueteur", new TableInfo.Column("code_enqueteur", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfoEnqueteur.put("nom_enqueteur", new TableInfo.Column("nom_enqueteur", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfoEnqueteur.put("contact_enqueteur", new TableInfo.Column("contact_enqueteur", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfoEnqueteur.put("role", new TableInfo.Column("role", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfoEnqueteur.put("description_role", new TableInfo.Column("description_role", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfoEnqueteur.put("date_debut", new TableInfo.Column("date_debut", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfoEnqueteur.put("heure_debut", new TableInfo.Column("heure_debut", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInfoEnqueteur = new HashSet<TableInfo.ForeignKey>(1);
        // Expects info_enqueteur.niveau_1_id to reference niveau_1 with CASCADE on delete.
        _foreignKeysInfoEnqueteur.add(new TableInfo.ForeignKey("niveau_1", "CASCADE", "NO ACTION", Arrays.asList("niveau_1_id"), Arrays.asList("niveau_1_id")));
        final HashSet<TableInfo.Index> _indicesInfoEnqueteur = new HashSet<TableInfo.Index>(1);
        // The flag true expects the niveau_1_id index to be unique, which enforces the
        // one-row-per-niveau_1 rule.
        _indicesInfoEnqueteur.add(new TableInfo.Index("index_info_enqueteur_niveau_1_id", true, Arrays.asList("niveau_1_id"), Arrays.asList("ASC")));
        final TableInfo _infoInfoEnqueteur = new TableInfo("info_enqueteur", _columnsInfoEnqueteur, _foreignKeysInfoEnqueteur, _indicesInfoEnqueteur);
        final TableInfo _existingInfoEnqueteur = TableInfo.read(db, "info_enqueteur");
        if (!_infoInfoEnqueteur.equals(_existingInfoEnqueteur)) {
          return new RoomOpenHelper.ValidationResult(false, "info_enqueteur(com.telbera.mapus_puasa.data.entity.InfoEnqueteur).\n"
                  + " Expected:\n" + _infoInfoEnqueteur + "\n"
                  + " Found:\n" + _existingInfoEnqueteur);
        }
        // Expected columns of infos_personnelles. The capacity 38 equals the thirty-eight columns
        // listed below.
        final HashMap<String, TableInfo.Column> _columnsInfosPersonnelles = new HashMap<String, TableInfo.Column>(38);
        _columnsInfosPersonnelles.put("infos_perso_id", new TableInfo.Column("infos_perso_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // niveau_1_id is expected NOT NULL with key position 0, matching its declaration in
        // createAllTables.
        _columnsInfosPersonnelles.put("niveau_1_id", new TableInfo.Column("niveau_1_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfosPersonnelles.put("id_questionnaire", new TableInfo.Column("id_questionnaire", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfosPersonnelles.put("nom_prenom", new TableInfo.Column("nom_prenom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfosPersonnelles.put("sexe", new TableInfo.Column("sexe", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfosPersonnelles.put("sexe_libelle", new TableInfo.Column("sexe_libelle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfosPersonnelles.put("annee_naissance", new TableInfo.Column("annee_naissance", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfosPersonnelles.put("nationalite", new TableInfo.Column("nationalite", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfosPersonnelles.put("autre_nationalite", new TableInfo.Column("autre_nationalite", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfosPersonnelles.put("contact", new TableInfo.Column("contact", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfosPersonnelles.put("statut_matrimonial", new TableInfo.Column("statut_matrimonial", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfosPersonnelles.put("taille_menage", new TableInfo.Column("taille_menage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfosPersonnelles.put("parcelle_pretee", new TableInfo.Column("parcelle_pretee", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfosPersonnelles.put("suivi_post_don", new TableInfo.Column("suivi_post_don", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfosPersonnelles.put("situation_menage", new TableInfo.Column("situation_menage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfosPersonnelles.put("appartient_opa", new TableInfo.Column("appartient_opa", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfosPersonnelles.put("code_opa", new TableInfo.Column("code_opa", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfosPersonnelles.put("nom_opa_ope", new TableInfo.Column("nom_opa_ope", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfosPersonnelles.put("actif_opa", new TableInfo.Column("actif_opa", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfosPersonnelles.put("code_culture_principale", new TableInfo.Column("code_culture_principale", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfosPersonnelles.put("nom_culture_principale", new TableInfo.Column("nom_culture_principale", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfosPersonnelles.put("niveau_etude", new TableInfo.Column("niveau_etude", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfosPersonnelles.put("autre_niveau_etude", new TableInfo.Column("autre_niveau_etude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfosPersonnelles.put("nbre_exploitations", new TableInfo.Column("nbre_exploitations", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfosPersonnelles.put("nbre_total_cultures", new TableInfo.Column("nbre_total_cultures", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfosPersonnelles.put("nbre_parcelles", new TableInfo.Column("nbre_parcelles", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfosPersonnelles.put("connait_comm_trans", new TableInfo.Column("connait_comm_trans", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfosPersonnelles.put("a_commercant", new TableInfo.Column("a_commercant", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfosPersonnelles.put("a_transformateur", new TableInfo.Column("a_transformateur", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfosPersonnelles.put("aucun_reseau", new TableInfo.Column("aucun_reseau", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfosPersonnelles.put("nom_commercant", new TableInfo.Column("nom_commercant", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfosPersonnelles.put("contact_commercant", new TableInfo.Column("contact_commercant", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfosPersonnelles.put("localite_commercant", new TableInfo.Column("localite_commercant", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfosPersonnelles.put("nom_transformateur", new TableInfo.Column("nom_transformateur", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfosPersonnelles.put("contact_transformateur", new TableInfo.Column("contact_transformateur", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfosPersonnelles.put("localite_transformateur", new TableInfo.Column("localite_transformateur", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfosPersonnelles.put("periode_utilisation", new TableInfo.Column("periode_utilisation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfosPersonnelles.put("semaine_utilisation", new TableInfo.Column("semaine_utilisation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInfosPersonnelles = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysInfosPersonnelles.add(new TableInfo.ForeignKey("niveau_1", "CASCADE", "NO ACTION", Arrays.asList("niveau_1_id"), Arrays.asList("niveau_1_id")));
        final HashSet<TableInfo.Index> _indicesInfosPersonnelles = new HashSet<TableInfo.Index>(1);
        // Expects the unique index on niveau_1_id that makes infos_personnelles one-to-one with
        // niveau_1.
        _indicesInfosPersonnelles.add(new TableInfo.Index("index_infos_personnelles_niveau_1_id", true, Arrays.asList("niveau_1_id"), Arrays.asList("ASC")));
        final TableInfo _infoInfosPersonnelles = new TableInfo("infos_personnelles", _columnsInfosPersonnelles, _foreignKeysInfosPersonnelles, _indicesInfosPersonnelles);
        final TableInfo _existingInfosPersonnelles = TableInfo.read(db, "infos_personnelles");
        if (!_infoInfosPersonnelles.equals(_existingInfosPersonnelles)) {
          return new RoomOpenHelper.ValidationResult(false, "infos_personnelles(com.telbera.mapus_puasa.data.entity.InfosPersonnelles).\n"
                  + " Expected:\n" + _infoInfosPersonnelles + "\n"
                  + " Found:\n" + _existingInfosPersonnelles);
        }
        // Expected columns of exploitation. The capacity 29 equals its twenty-nine columns.
        final HashMap<String, TableInfo.Column> _columnsExploitation = new HashMap<String, TableInfo.Column>(29);
        _columnsExploitation.put("exploitation_id", new TableInfo.Column("exploitation_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExploitation.put("niveau_1_id", new TableInfo.Column("niveau_1_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // occurrence is expected NOT NULL because it is half of the unique pair checked below.
        _columnsExploitation.put("occurrence", new TableInfo.Column("occurrence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExploitation.put("id_questionnaire", new TableInfo.Column("id_questionnaire", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExploitation.put("num_ordre", new TableInfo.Column("num_ordre", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExploitation.put("id_exploitation", new TableInfo.Column("id_exploitation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExploitation.put("type_exploitation", new TableInfo.Column("type_exploitation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExploitation.put("nom_exploitation", new TableInfo.Column("nom_exploitation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExploitation.put("emplacement", new TableInfo.Column("emplacement", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExploitation.put("superficie_totale", new TableInfo.Column("superficie_totale", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExploitation.put("unite_superficie", new TableInfo.Column("unite_superficie", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExploitation.put("conv_unite", new TableInfo.Column("conv_unite", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExploitation.put("superficie_mesuree", new TableInfo.Column("superficie_mesuree", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExploitation.put("systeme_culture", new TableInfo.Column("systeme_culture", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExploitation.put("tech_agricole", new TableInfo.Column("tech_agricole", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExploitation.put("production_moyenne", new TableInfo.Column("production_moyenne", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExploitation.put("unite_production", new TableInfo.Column("unite_production", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExploitation.put("autre_unite_prod", new TableInfo.Column("autre_unite_prod", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExploitation.put("nombre_cultures", new TableInfo.Column("nombre_cultures", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExploitation.put("nom_culture", new TableInfo.Column("nom_culture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The REAL columns superficie_gps and perimetre_mesuree are expected NOT NULL, as are
        // couple1, couple2 and statut_delimitation just after them. A file where any of these
        // allows NULL fails validation.
        _columnsExploitation.put("superficie_gps", new TableInfo.Column("superficie_gps", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExploitation.put("perimetre_mesuree", new TableInfo.Column("perimetre_mesuree", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExploitation.put("couple1", new TableInfo.Column("couple1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExploitation.put("couple2", new TableInfo.Column("couple2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExploitation.put("statut_delimitation", new TableInfo.Column("statut_delimitation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExploitation.put("date_mesure_gps", new TableInfo.Column("date_mesure_gps", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExploitation.put("date_synchro", new TableInfo.Column("date_synchro", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExploitation.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExploitation.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExploitation = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysExploitation.add(new TableInfo.ForeignKey("niveau_1", "CASCADE", "NO ACTION", Arrays.asList("niveau_1_id"), Arrays.asList("niveau_1_id")));
        final HashSet<TableInfo.Index> _indicesExploitation = new HashSet<TableInfo.Index>(2);
        // Expects the plain index on niveau_1_id, unique flag false.
        _indicesExploitation.add(new TableInfo.Index("index_exploitation_niveau_1_id", false, Arrays.asList("niveau_1_id"), Arrays.asList("ASC")));
        // Expects the unique (niveau_1_id, occurrence) index, both columns ascending.
        _indicesExploitation.add(new TableInfo.Index("index_exploitation_niveau_1_id_occurrence", true, Arrays.asList("niveau_1_id", "occurrence"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoExploitation = new TableInfo("exploitation", _columnsExploitation, _foreignKeysExploitation, _indicesExploitation);
        final TableInfo _existingExploitation = TableInfo.read(db, "exploitation");
        if (!_infoExploitation.equals(_existingExploitation)) {
          return new RoomOpenHelper.ValidationResult(false, "exploitation(com.telbera.mapus_puasa.data.entity.Exploitation).\n"
                  + " Expected:\n" + _infoExploitation + "\n"
                  + " Found:\n" + _existingExploitation);
        }
        // Expected columns of exploitation_markers. The capacity 10 equals its ten columns.
        final HashMap<String, TableInfo.Column> _columnsExploitationMarkers = new HashMap<String, TableInfo.Column>(10);
        _columnsExploitationMarkers.put("marker_id", new TableInfo.Column("marker_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExploitationMarkers.put("exploitation_id", new TableInfo.Column("exploitation_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExploitationMarkers.put("ordre_marker", new TableInfo.Column("ordre_marker", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExploitationMarkers.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExploitationMarkers.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExploitationMarkers.put("precision_gps", new TableInfo.Column("precision_gps", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExploitationMarkers.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExploitationMarkers.put("statut_sync", new TableInfo.Column("statut_sync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExploitationMarkers.put("date_creation", new TableInfo.Column("date_creation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExploitationMarkers.put("date_modification", new TableInfo.Column("date_modification", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExploitationMarkers = new HashSet<TableInfo.ForeignKey>(1);
        // Expects markers to reference exploitation.exploitation_id with CASCADE on delete.
        _foreignKeysExploitationMarkers.add(new TableInfo.ForeignKey("exploitation", "CASCADE", "NO ACTION", Arrays.asList("exploitation_id"), Arrays.asList("exploitation_id")));
        final HashSet<TableInfo.Index> _indicesExploitationMarkers = new HashSet<TableInfo.Index>(2);
        _indicesExploitationMarkers.add(new TableInfo.Index("index_exploitation_markers_exploitation_id", false, Arrays.asList("exploitation_id"), Arrays.asList("ASC")));
        // Expects uniqueness of ordre_marker within each exploitation.
        _indicesExploitationMarkers.add(new TableInfo.Index("index_exploitation_markers_exploitation_id_ordre_marker", true, Arrays.asList("exploitation_id", "ordre_marker"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoExploitationMarkers = new TableInfo("exploitation_markers", _columnsExploitationMarkers, _foreignKeysExploitationMarkers, _indicesExploitationMarkers);
        final TableInfo _existingExploitationMarkers = TableInfo.read(db, "exploitation_markers");
        if (!_infoExploitationMarkers.equals(_existingExploitationMarkers)) {
          return new RoomOpenHelper.ValidationResult(false, "exploitation_markers(com.telbera.mapus_puasa.data.entity.ExploitationMarker).\n"
                  + " Expected:\n" + _infoExploitationMarkers + "\n"
                  + " Found:\n" + _existingExploitationMarkers);
        }
        // Expected columns of besoins_intrants_equipements. The capacity 22 equals its twenty-two
        // columns.
        final HashMap<String, TableInfo.Column> _columnsBesoinsIntrantsEquipements = new HashMap<String, TableInfo.Column>(22);
        _columnsBesoinsIntrantsEquipements.put("besoin_id", new TableInfo.Column("besoin_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesoinsIntrantsEquipements.put("niveau_1_id", new TableInfo.Column("niveau_1_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesoinsIntrantsEquipements.put("occurrence", new TableInfo.Column("occurrence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesoinsIntrantsEquipements.put("id_questionnaire", new TableInfo.Column("id_questionnaire", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesoinsIntrantsEquipements.put("num_besoin", new TableInfo.Column("num_besoin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesoinsIntrantsEquipements.put("id_exploitation_ref", new TableInfo.Column("id_exploitation_ref", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesoinsIntrantsEquipements.put("emplacement_exploit", new TableInfo.Column("emplacement_exploit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesoinsIntrantsEquipements.put("nom_exploitation", new TableInfo.Column("nom_exploitation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesoinsIntrantsEquipements.put("code_culture", new TableInfo.Column("code_culture", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesoinsIntrantsEquipements.put("nom_culture", new TableInfo.Column("nom_culture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesoinsIntrantsEquipements.put("types_intrants", new TableInfo.Column("types_intrants", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesoinsIntrantsEquipements.put("semences", new TableInfo.Column("semences", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesoinsIntrantsEquipements.put("engrais", new TableInfo.Column("engrais", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesoinsIntrantsEquipements.put("produits_phytosanitaires", new TableInfo.Column("produits_phytosanitaires", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesoinsIntrantsEquipements.put("autre_intrant", new TableInfo.Column("autre_intrant", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesoinsIntrantsEquipements.put("autre_intrant_preciser", new TableInfo.Column("autre_intrant_preciser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesoinsIntrantsEquipements.put("types_equipements", new TableInfo.Column("types_equipements", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesoinsIntrantsEquipements.put("moto_pompe", new TableInfo.Column("moto_pompe", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesoinsIntrantsEquipements.put("houe", new TableInfo.Column("houe", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesoinsIntrantsEquipements.put("pulverisateur", new TableInfo.Column("pulverisateur", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesoinsIntrantsEquipements.put("autre_equipement", new TableInfo.Column("autre_equipement", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesoinsIntrantsEquipements.put("autre_equipement_preciser", new TableInfo.Column("autre_equipement_preciser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBesoinsIntrantsEquipements = new HashSet<TableInfo.ForeignKey>(1);
        // Expects a cascading reference to niveau_1 and nothing else. id_exploitation_ref carries
        // no foreign key here either.
        _foreignKeysBesoinsIntrantsEquipements.add(new TableInfo.ForeignKey("niveau_1", "CASCADE", "NO ACTION", Arrays.asList("niveau_1_id"), Arrays.asList("niveau_1_id")));
        final HashSet<TableInfo.Index> _indicesBesoinsIntrantsEquipements = new HashSet<TableInfo.Index>(1);
        // Only a non-unique index is expected, so validation does not require any uniqueness on
        // occurrence.
        _indicesBesoinsIntrantsEquipements.add(new TableInfo.Index("index_besoins_intrants_equipements_niveau_1_id", false, Arrays.asList("niveau_1_id"), Arrays.asList("ASC")));
        final TableInfo _infoBesoinsIntrantsEquipements = new TableInfo("besoins_intrants_equipements", _columnsBesoinsIntrantsEquipements, _foreignKeysBesoinsIntrantsEquipements, _indicesBesoinsIntrantsEquipements);
        final TableInfo _existingBesoinsIntrantsEquipements = TableInfo.read(db, "besoins_intrants_equipements");
        if (!_infoBesoinsIntrantsEquipements.equals(_existingBesoinsIntrantsEquipements)) {
          return new RoomOpenHelper.ValidationResult(false, "besoins_intrants_equipements(com.telbera.mapus_puasa.data.entity.BesoinsIntrantsEquipements).\n"
                  + " Expected:\n" + _infoBesoinsIntrantsEquipements + "\n"
                  + " Found:\n" + _existingBesoinsIntrantsEquipements);
        }
        // Expected columns of antecedents. The capacity 16 equals its sixteen columns.
        final HashMap<String, TableInfo.Column> _columnsAntecedents = new HashMap<String, TableInfo.Column>(16);
        _columnsAntecedents.put("antecedent_id", new TableInfo.Column("antecedent_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAntecedents.put("niveau_1_id", new TableInfo.Column("niveau_1_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAntecedents.put("id_questionnaire", new TableInfo.Column("id_questionnaire", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAntecedents.put("aide_agricole_recue", new TableInfo.Column("aide_agricole_recue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAntecedents.put("nom_programme", new TableInfo.Column("nom_programme", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAntecedents.put("annee", new TableInfo.Column("annee", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAntecedents.put("type_aide", new TableInfo.Column("type_aide", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAntecedents.put("type_intrants", new TableInfo.Column("type_intrants", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAntecedents.put("type_equipements", new TableInfo.Column("type_equipements", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAntecedents.put("type_formation", new TableInfo.Column("type_formation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAntecedents.put("type_financement", new TableInfo.Column("type_financement", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAntecedents.put("resultats", new TableInfo.Column("resultats", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAntecedents.put("augmentation_rendement", new TableInfo.Column("augmentation_rendement", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAntecedents.put("amelioration_technique", new TableInfo.Column("amelioration_technique", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAntecedents.put("autre_resultat", new TableInfo.Column("autre_resultat", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAntecedents.put("autre_resultat_preciser", new TableInfo.Column("autre_resultat_preciser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAntecedents = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysAntecedents.add(new TableInfo.ForeignKey("niveau_1", "CASCADE", "NO ACTION", Arrays.asList("niveau_1_id"), Arrays.asList("niveau_1_id")));
        final HashSet<TableInfo.Index> _indicesAntecedents = new HashSet<TableInfo.Index>(1);
        // The expected niveau_1_id index is non-unique, allowing several antecedents rows per
        // niveau_1.
        _indicesAntecedents.add(new TableInfo.Index("index_antecedents_niveau_1_id", false, Arrays.asList("niveau_1_id"), Arrays.asList("ASC")));
        final TableInfo _infoAntecedents = new TableInfo("antecedents", _columnsAntecedents, _foreignKeysAntecedents, _indicesAntecedents);
        final TableInfo _existingAntecedents = TableInfo.read(db, "antecedents");
        if (!_infoAntecedents.equals(_existingAntecedents)) {
          return new RoomOpenHelper.ValidationResult(false, "antecedents(com.telbera.mapus_puasa.data.entity.Antecedents).\n"
                  + " Expected:\n" + _infoAntecedents + "\n"
                  + " Found:\n" + _existingAntecedents);
        }
        // Expected columns of autres_infos. The capacity 12 equals its twelve columns.
        final HashMap<String, TableInfo.Column> _columnsAutresInfos = new HashMap<String, TableInfo.Column>(12);
        _columnsAutresInfos.put("autres_infos_id", new TableInfo.Column("autres_infos_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutresInfos.put("niveau_1_id", new TableInfo.Column("niveau_1_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutresInfos.put("id_questionnaire", new TableInfo.Column("id_questionnaire", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutresInfos.put("connais_tech", new TableInfo.Column("connais_tech", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutresInfos.put("utilisation_gps", new TableInfo.Column("utilisation_gps", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutresInfos.put("drones", new TableInfo.Column("drones", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutresInfos.put("autre_tech", new TableInfo.Column("autre_tech", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutresInfos.put("aucune_tech", new TableInfo.Column("aucune_tech", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutresInfos.put("autre_tech_preciser", new TableInfo.Column("autre_tech_preciser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutresInfos.put("bonne_pratique", new TableInfo.Column("bonne_pratique", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutresInfos.put("formation_supplementaire", new TableInfo.Column("formation_supplementaire", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutresInfos.put("commentaire", new TableInfo.Column("commentaire", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAutresInfos = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysAutresInfos.add(new TableInfo.ForeignKey("niveau_1", "CASCADE", "NO ACTION", Arrays.asList("niveau_1_id"), Arrays.asList("niveau_1_id")));
        final HashSet<TableInfo.Index> _indicesAutresInfos = new HashSet<TableInfo.Index>(1);
        // Expects a unique niveau_1_id index, one row per niveau_1.
        _indicesAutresInfos.add(new TableInfo.Index("index_autres_infos_niveau_1_id", true, Arrays.asList("niveau_1_id"), Arrays.asList("ASC")));
        final TableInfo _infoAutresInfos = new TableInfo("autres_infos", _columnsAutresInfos, _foreignKeysAutresInfos, _indicesAutresInfos);
        final TableInfo _existingAutresInfos = TableInfo.read(db, "autres_infos");
        if (!_infoAutresInfos.equals(_existingAutresInfos)) {
          return new RoomOpenHelper.ValidationResult(false, "autres_infos(com.telbera.mapus_puasa.data.entity.AutresInfos).\n"
                  + " Expected:\n" + _infoAutresInfos + "\n"
                  + " Found:\n" + _existingAutresInfos);
        }
        // Expected columns of fin_enquete. The capacity 6 equals its six columns.
        final HashMap<String, TableInfo.Column> _columnsFinEnquete = new HashMap<String, TableInfo.Column>(6);
        _columnsFinEnquete.put("fin_enquete_id", new TableInfo.Column("fin_enquete_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFinEnquete.put("niveau_1_id", new TableInfo.Column("niveau_1_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFinEnquete.put("duree_enquete", new TableInfo.Column("duree_enquete", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFinEnquete.put("observations", new TableInfo.Column("observations", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFinEnquete.put("statut_renseigne", new TableInfo.Column("statut_renseigne", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFinEnquete.put("heure_fin", new TableInfo.Column("heure_fin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFinEnquete = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysFinEnquete.add(new TableInfo.ForeignKey("niveau_1", "CASCADE", "NO ACTION", Arrays.asList("niveau_1_id"), Arrays.asList("niveau_1_id")));
        final HashSet<TableInfo.Index> _indicesFinEnquete = new HashSet<TableInfo.Index>(1);
        // Expects a unique niveau_1_id index, one row per niveau_1.
        _indicesFinEnquete.add(new TableInfo.Index("index_fin_enquete_niveau_1_id", true, Arrays.asList("niveau_1_id"), Arrays.asList("ASC")));
        final TableInfo _infoFinEnquete = new TableInfo("fin_enquete", _columnsFinEnquete, _foreignKeysFinEnquete, _indicesFinEnquete);
        final TableInfo _existingFinEnquete = TableInfo.read(db, "fin_enquete");
        if (!_infoFinEnquete.equals(_existingFinEnquete)) {
          return new RoomOpenHelper.ValidationResult(false, "fin_enquete(com.telbera.mapus_puasa.data.entity.FinEnquete).\n"
                  + " Expected:\n" + _infoFinEnquete + "\n"
                  + " Found:\n" + _existingFinEnquete);
        }
        // Expected columns of trace_history. The capacity 10 equals its ten columns.
        final HashMap<String, TableInfo.Column> _columnsTraceHistory = new HashMap<String, TableInfo.Column>(10);
        _columnsTraceHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraceHistory.put("exploitation_id", new TableInfo.Column("exploitation_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraceHistory.put("niveau_1_id", new TableInfo.Column("niveau_1_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraceHistory.put("ordre_marker", new TableInfo.Column("ordre_marker", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraceHistory.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraceHistory.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraceHistory.put("precision_gps", new TableInfo.Column("precision_gps", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraceHistory.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraceHistory.put("date_creation", new TableInfo.Column("date_creation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // synced is expected to be a NOT NULL INTEGER.
        _columnsTraceHistory.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // trace_history is expected to have neither foreign keys nor indices. Adding either in the
        // file without updating this description makes validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTraceHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTraceHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTraceHistory = new TableInfo("trace_history", _columnsTraceHistory, _foreignKeysTraceHistory, _indicesTraceHistory);
        final TableInfo _existingTraceHistory = TableInfo.read(db, "trace_history");
        if (!_infoTraceHistory.equals(_existingTraceHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "trace_history(com.telbera.mapus_puasa.data.entity.TraceHistory).\n"
                  + " Expected:\n" + _infoTraceHistory + "\n"
                  + " Found:\n" + _existingTraceHistory);
        }
        // Expected columns of ref_valeur. The capacity 5 equals its five columns.
        final HashMap<String, TableInfo.Column> _columnsRefValeur = new HashMap<String, TableInfo.Column>(5);
        _columnsRefValeur.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRefValeur.put("colonne_csdb", new TableInfo.Column("colonne_csdb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRefValeur.put("colonne_bd", new TableInfo.Column("colonne_bd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRefValeur.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRefValeur.put("libelle", new TableInfo.Column("libelle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRefValeur = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRefValeur = new HashSet<TableInfo.Index>(1);
        // Expects the unique (colonne_bd, code) index.
        _indicesRefValeur.add(new TableInfo.Index("index_ref_valeur_colonne_bd_code", true, Arrays.asList("colonne_bd", "code"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoRefValeur = new TableInfo("ref_valeur", _columnsRefValeur, _foreignKeysRefValeur, _indicesRefValeur);
        final TableInfo _existingRefValeur = TableInfo.read(db, "ref_valeur");
        if (!_infoRefValeur.equals(_existingRefValeur)) {
          return new RoomOpenHelper.ValidationResult(false, "ref_valeur(com.telbera.mapus_puasa.data.entity.RefValeur).\n"
                  + " Expected:\n" + _infoRefValeur + "\n"
                  + " Found:\n" + _existingRefValeur);
        }
        // Expected columns of ref_question. The capacity 7 equals its seven columns.
        final HashMap<String, TableInfo.Column> _columnsRefQuestion = new HashMap<String, TableInfo.Column>(7);
        _columnsRefQuestion.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRefQuestion.put("colonne_csdb", new TableInfo.Column("colonne_csdb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRefQuestion.put("colonne_bd", new TableInfo.Column("colonne_bd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRefQuestion.put("table_csdb", new TableInfo.Column("table_csdb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRefQuestion.put("table_bd", new TableInfo.Column("table_bd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRefQuestion.put("libelle_question", new TableInfo.Column("libelle_question", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRefQuestion.put("type_contenu", new TableInfo.Column("type_contenu", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRefQuestion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRefQuestion = new HashSet<TableInfo.Index>(1);
        // Expects the unique (colonne_bd, table_bd) index.
        _indicesRefQuestion.add(new TableInfo.Index("index_ref_question_colonne_bd_table_bd", true, Arrays.asList("colonne_bd", "table_bd"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoRefQuestion = new TableInfo("ref_question", _columnsRefQuestion, _foreignKeysRefQuestion, _indicesRefQuestion);
        final TableInfo _existingRefQuestion = TableInfo.read(db, "ref_question");
        if (!_infoRefQuestion.equals(_existingRefQuestion)) {
          return new RoomOpenHelper.ValidationResult(false, "ref_question(com.telbera.mapus_puasa.data.entity.RefQuestion).\n"
                  + " Expected:\n" + _infoRefQuestion + "\n"
                  + " Found:\n" + _existingRefQuestion);
        }
        // Expected columns of sync_log. The capacity 12 equals its twelve columns.
        final HashMap<String, TableInfo.Column> _columnsSyncLog = new HashMap<String, TableInfo.Column>(12);
        _columnsSyncLog.put("sync_log_id", new TableInfo.Column("sync_log_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncLog.put("date_sync", new TableInfo.Column("date_sync", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncLog.put("type_sync", new TableInfo.Column("type_sync", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncLog.put("statut", new TableInfo.Column("statut", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The six nb_* counters starting here, and duree_ms, are expected NOT NULL, which matches
        // createAllTables.
        _columnsSyncLog.put("nb_beneficiaires", new TableInfo.Column("nb_beneficiaires", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncLog.put("nb_exploitations", new TableInfo.Column("nb_exploitations", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncLog.put("nb_delimites", new TableInfo.Column("nb_delimites", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncLog.put("nb_markers", new TableInfo.Column("nb_markers", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncLog.put("nb_ref_valeurs", new TableInfo.Column("nb_ref_valeurs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncLog.put("nb_ref_questions", new TableInfo.Column("nb_ref_questions", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncLog.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncLog.put("duree_ms", new TableInfo.Column("duree_ms", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // sync_log has no foreign keys or indices, so both expected sets are empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSyncLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSyncLog = new TableInfo("sync_log", _columnsSyncLog, _foreignKeysSyncLog, _indicesSyncLog);
        final TableInfo _existingSyncLog = TableInfo.read(db, "sync_log");
        if (!_infoSyncLog.equals(_existingSyncLog)) {
          return new RoomOpenHelper.ValidationResult(false, "sync_log(com.telbera.mapus_puasa.data.entity.SyncLog).\n"
                  + " Expected:\n" + _infoSyncLog + "\n"
                  + " Found:\n" + _existingSyncLog);
        }
        // Expected columns of photo_parcelle. The capacity 10 equals its ten columns.
        final HashMap<String, TableInfo.Column> _columnsPhotoParcelle = new HashMap<String, TableInfo.Column>(10);
        _columnsPhotoParcelle.put("photo_id", new TableInfo.Column("photo_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoParcelle.put("exploitation_id", new TableInfo.Column("exploitation_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoParcelle.put("niveau_1_id", new TableInfo.Column("niveau_1_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoParcelle.put("chemin_local", new TableInfo.Column("chemin_local", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoParcelle.put("date_prise", new TableInfo.Column("date_prise", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // latitude and longitude are nullable here, unlike the NOT NULL coordinates of
        // exploitation_markers and trace_history.
        _columnsPhotoParcelle.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoParcelle.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoParcelle.put("commentaire", new TableInfo.Column("commentaire", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoParcelle.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoParcelle.put("url_serveur", new TableInfo.Column("url_serveur", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhotoParcelle = new HashSet<TableInfo.ForeignKey>(1);
        // Only exploitation_id is expected to carry a foreign key. niveau_1_id is checked as a
        // plain column.
        _foreignKeysPhotoParcelle.add(new TableInfo.ForeignKey("exploitation", "CASCADE", "NO ACTION", Arrays.asList("exploitation_id"), Arrays.asList("exploitation_id")));
        final HashSet<TableInfo.Index> _indicesPhotoParcelle = new HashSet<TableInfo.Index>(1);
        _indicesPhotoParcelle.add(new TableInfo.Index("index_photo_parcelle_exploitation_id", false, Arrays.asList("exploitation_id"), Arrays.asList("ASC")));
        final TableInfo _infoPhotoParcelle = new TableInfo("photo_parcelle", _columnsPhotoParcelle, _foreignKeysPhotoParcelle, _indicesPhotoParcelle);
        final TableInfo _existingPhotoParcelle = TableInfo.read(db, "photo_parcelle");
        if (!_infoPhotoParcelle.equals(_existingPhotoParcelle)) {
          return new RoomOpenHelper.ValidationResult(false, "photo_parcelle(com.telbera.mapus_puasa.data.entity.PhotoParcelle).\n"
                  + " Expected:\n" + _infoPhotoParcelle + "\n"
                  + " Found:\n" + _existingPhotoParcelle);
        }
        // All fifteen tables matched, so the file is accepted.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8deadedc665465e80ad85ef2e979fe9a", "97e3a0b6535d8c29d512bf6e910c6de5");
    // Builds the helper configuration from the Room configuration's context and name, with the
    // RoomOpenHelper above as callback. A null name yields an in-memory database in the Android
    // SQLite helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory chosen in the Room configuration creates the actual helper. The file is not
    // opened here but on the first call that requests a database from the helper.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    // The returned helper is what super.getOpenHelper() yields, for example in clearAllTables.
    return _helper;
  }

  // Creates the tracker that records which tables changed so observers can be notified.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no shadow tables for full-text search and no
    // views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The fifteen names must match the tables in createAllTables exactly. A table missing from
    // this list would never notify its observers when it changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cas","niveau_1","info_enqueteur","infos_personnelles","exploitation","exploitation_markers","besoins_intrants_equipements","antecedents","autres_infos","fin_enquete","trace_history","ref_valeur","ref_question","sync_log","photo_parcelle");
  }

  // Deletes every row of every table but keeps the schema. It must not run on the main thread, and
  // it blocks until the delete, checkpoint and vacuum are done.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the configuration allows it. The work below can
    // be slow.
    super.assertNotMainThread();
    // Getting the writable database opens the file if needed, which runs onOpen and enables
    // foreign keys before the deletes.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Fixed at true, so the foreign_keys OFF and ON branches below are never taken. Deferral is
    // used instead.
    final boolean _supportsDeferForeignKeys = true;
    try {
      // Skipped while the flag is true.
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // Starts a transaction through RoomDatabase so that all fifteen deletes commit or roll back
      // together.
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Deleting cas cascades into the niveau_1 rows that reference it and onward to their
      // children. The later DELETE statements then clear whatever is left, such as niveau_1 rows
      // with a NULL cas_id.
      _db.execSQL("DELETE FROM `cas`");
      // Removes the remaining niveau_1 rows, which cascades into info_enqueteur,
      // infos_personnelles, exploitation, besoins_intrants_equipements, antecedents, autres_infos
      // and fin_enquete.
      _db.execSQL("DELETE FROM `niveau_1`");
      _db.execSQL("DELETE FROM `info_enqueteur`");
      _db.execSQL("DELETE FROM `infos_personnelles`");
      // Deleting exploitation rows cascades into exploitation_markers and photo_parcelle, so their
      // own DELETE statements below usually find little left.
      _db.execSQL("DELETE FROM `exploitation`");
      _db.execSQL("DELETE FROM `exploitation_markers`");
      _db.execSQL("DELETE FROM `besoins_intrants_equipements`");
      _db.execSQL("DELETE FROM `antecedents`");
      _db.execSQL("DELETE FROM `autres_infos`");
      _db.execSQL("DELETE FROM `fin_enquete`");
      // trace_history, ref_valeur, ref_question and sync_log have no foreign keys, so only these
      // explicit deletes empty them.
      _db.execSQL("DELETE FROM `trace_history`");
      _db.execSQL("DELETE FROM `ref_valeur`");
      _db.execSQL("DELETE FROM `ref_question`");
      _db.execSQL("DELETE FROM `sync_log`");
      _db.execSQL("DELETE FROM `photo_parcelle`");
      // Marks the transaction for commit. If any delete throws first, endTransaction rolls
      // everything back.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete fails. It commits or rolls back, and the deferred foreign key
      // checks are applied at that point.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full WAL checkpoint writes the logged changes back into the main database file. The
      // returned cursor is closed immediately because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction. So when the caller still holds an outer
      // transaction, the file is left uncompacted instead of failing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Tells Room which type converter classes each DAO implementation needs, so Room can match them
  // with the converters supplied in the builder.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keys are the DAO interfaces and values come from each implementation's static
    // getRequiredConverters, one entry for each of the sixteen DAOs.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CasDao.class, CasDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(Niveau1Dao.class, Niveau1Dao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InfoEnqueteurDao.class, InfoEnqueteurDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InfosPersonnellesDao.class, InfosPersonnellesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ExploitationDao.class, ExploitationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ExploitationMarkerDao.class, ExploitationMarkerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BesoinsIntrantsEquipementsDao.class, BesoinsIntrantsEquipementsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AntecedentsDao.class, AntecedentsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AutresInfosDao.class, AutresInfosDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FinEnqueteDao.class, FinEnqueteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TraceHistoryDao.class, TraceHistoryDao_Impl.getRequiredConverters());
    // JoinDao is registered here like the table-backed DAOs, although it has no table of its own.
    _typeConvertersMap.put(JoinDao.class, JoinDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RefValeurDao.class, RefValeurDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RefQuestionDao.class, RefQuestionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SyncLogDao.class, SyncLogDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PhotoParcelleDao.class, PhotoParcelleDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are declared, so Room receives an empty set.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // The returned list is always empty, so no automatic migrations exist. Moving beyond schema
  // version 1 would depend on migrations supplied elsewhere or on a destructive rebuild.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Returns the single CasDao for this database. A non-null field is returned without locking.
  // Otherwise the field is checked again under the lock on this object, so concurrent first calls
  // still create only one instance.
  @Override
  public CasDao casDao() {
    // Fast path. Once the volatile field is set, no lock is taken.
    if (_casDao != null) {
      return _casDao;
    } else {
      // Locks on the database itself, which every DAO getter in this class also uses. First-time
      // creation of different DAOs is therefore serialized.
      synchronized(this) {
        // The second check covers a thread that waited on the lock while another thread created
        // the DAO. It returns that instance instead of building a second one.
        if(_casDao == null) {
          // The implementation receives this database, which it uses for its queries.
          _casDao = new CasDao_Impl(this);
        }
        return _casDao;
      }
    }
  }

  // Same double-checked lazy creation as casDao. It yields one Niveau1Dao per database instance.
  @Override
  public Niveau1Dao niveau1Dao() {
    if (_niveau1Dao != null) {
      return _niveau1Dao;
    } else {
      synchronized(this) {
        if(_niveau1Dao == null) {
          _niveau1Dao = new Niveau1Dao_Impl(this);
        }
        return _niveau1Dao;
      }
    }
  }

  // Lazily creates and caches the InfoEnqueteurDao with double-checked locking on this database.
  @Override
  public InfoEnqueteurDao infoEnqueteurDao() {
    if (_infoEnqueteurDao != null) {
      return _infoEnqueteurDao;
    } else {
      synchronized(this) {
        if(_infoEnqueteurDao == null) {
          _infoEnqueteurDao = new InfoEnqueteurDao_Impl(this);
        }
        return _infoEnqueteurDao;
      }
    }
  }

  // Lazily creates and caches the InfosPersonnellesDao. Concurrent first calls receive the same
  // object.
  @Override
  public InfosPersonnellesDao infosPersonnellesDao() {
    if (_infosPersonnellesDao != null) {
      return _infosPersonnellesDao;
    } else {
      synchronized(this) {
        if(_infosPersonnellesDao == null) {
          _infosPersonnellesDao = new InfosPersonnellesDao_Impl(this);
        }
        return _infosPersonnellesDao;
      }
    }
  }

  // Lazily creates and caches the ExploitationDao with the same lock and volatile field pattern.
  @Override
  public ExploitationDao exploitationDao() {
    if (_exploitationDao != null) {
      return _exploitationDao;
    } else {
      synchronized(this) {
        if(_exploitationDao == null) {
          _exploitationDao = new ExploitationDao_Impl(this);
        }
        return _exploitationDao;
      }
    }
  }

  // Lazily creates and caches the ExploitationMarkerDao. After the first call only the unlocked
  // read runs.
  @Override
  public ExploitationMarkerDao exploitationMarkerDao() {
    if (_exploitationMarkerDao != null) {
      return _exploitationMarkerDao;
    } else {
      synchronized(this) {
        if(_exploitationMarkerDao == null) {
          _exploitationMarkerDao = new ExploitationMarkerDao_Impl(this);
        }
        return _exploitationMarkerDao;
      }
    }
  }

  // Builds a BesoinsIntrantsEquipementsDao on first use despite the shorter method name, caching
  // it in _besoinsIntrantsEquipementsDao.
  @Override
  public BesoinsIntrantsEquipementsDao besoinsDao() {
    if (_besoinsIntrantsEquipementsDao != null) {
      return _besoinsIntrantsEquipementsDao;
    } else {
      synchronized(this) {
        if(_besoinsIntrantsEquipementsDao == null) {
          _besoinsIntrantsEquipementsDao = new BesoinsIntrantsEquipementsDao_Impl(this);
        }
        return _besoinsIntrantsEquipementsDao;
      }
    }
  }

  // Lazily creates and caches the AntecedentsDao with double-checked locking.
  @Override
  public AntecedentsDao antecedentsDao() {
    if (_antecedentsDao != null) {
      return _antecedentsDao;
    } else {
      synchronized(this) {
        if(_antecedentsDao == null) {
          _antecedentsDao = new AntecedentsDao_Impl(this);
        }
        return _antecedentsDao;
      }
    }
  }

  // Lazily creates and caches the AutresInfosDao with double-checked locking.
  @Override
  public AutresInfosDao autresInfosDao() {
    if (_autresInfosDao != null) {
      return _autresInfosDao;
    } else {
      synchronized(this) {
        if(_autresInfosDao == null) {
          _autresInfosDao = new AutresInfosDao_Impl(this);
        }
        return _autresInfosDao;
      }
    }
  }

  // Lazily creates and caches the FinEnqueteDao. The instance is never replaced afterwards.
  @Override
  public FinEnqueteDao finEnqueteDao() {
    if (_finEnqueteDao != null) {
      return _finEnqueteDao;
    } else {
      synchronized(this) {
        if(_finEnqueteDao == null) {
          _finEnqueteDao = new FinEnqueteDao_Impl(this);
        }
        return _finEnqueteDao;
      }
    }
  }

  // Lazily creates and caches the TraceHistoryDao with double-checked locking.
  @Override
  public TraceHistoryDao traceHistoryDao() {
    if (_traceHistoryDao != null) {
      return _traceHistoryDao;
    } else {
      synchronized(this) {
        if(_traceHistoryDao == null) {
          _traceHistoryDao = new TraceHistoryDao_Impl(this);
        }
        return _traceHistoryDao;
      }
    }
  }

  // Lazily creates and caches the JoinDao. Like the others, it is constructed with this database.
  @Override
  public JoinDao joinDao() {
    if (_joinDao != null) {
      return _joinDao;
    } else {
      synchronized(this) {
        if(_joinDao == null) {
          _joinDao = new JoinDao_Impl(this);
        }
        return _joinDao;
      }
    }
  }

  // Lazily creates and caches the RefValeurDao with double-checked locking.
  @Override
  public RefValeurDao refValeurDao() {
    if (_refValeurDao != null) {
      return _refValeurDao;
    } else {
      synchronized(this) {
        if(_refValeurDao == null) {
          _refValeurDao = new RefValeurDao_Impl(this);
        }
        return _refValeurDao;
      }
    }
  }

  // Lazily creates and caches the RefQuestionDao with double-checked locking.
  @Override
  public RefQuestionDao refQuestionDao() {
    if (_refQuestionDao != null) {
      return _refQuestionDao;
    } else {
      synchronized(this) {
        if(_refQuestionDao == null) {
          _refQuestionDao = new RefQuestionDao_Impl(this);
        }
        return _refQuestionDao;
      }
    }
  }

  // Lazily creates and caches the SyncLogDao with double-checked locking.
  @Override
  public SyncLogDao syncLogDao() {
    if (_syncLogDao != null) {
      return _syncLogDao;
    } else {
      synchronized(this) {
        if(_syncLogDao == null) {
          _syncLogDao = new SyncLogDao_Impl(this);
        }
        return _syncLogDao;
      }
    }
  }

  // Lazily creates and caches the PhotoParcelleDao, the last getter. It follows the same volatile
  // read, lock and recheck sequence as the fifteen before it.
  @Override
  public PhotoParcelleDao photoParcelleDao() {
    if (_photoParcelleDao != null) {
      return _photoParcelleDao;
    } else {
      synchronized(this) {
        if(_photoParcelleDao == null) {
          _photoParcelleDao = new PhotoParcelleDao_Impl(this);
        }
        return _photoParcelleDao;
      }
    }
  }
}
