/*
 * Runs read-only SQL against the Room database for four purposes: listing beneficiaries with
 * per-person exploitation counts, fetching one beneficiary by its niveau_1 id, and computing
 * dashboard totals both overall and per sous-préfecture, filtered by the same five location names.
 * Each method builds a RoomSQLiteQuery, binds every placeholder by position, runs it through
 * DBUtil.query and copies cursor columns into model objects by fixed index. A parameter is bound
 * again each time its placeholder recurs in the SQL. The list query is wrapped in LiveData, which
 * Room's invalidation tracker re-runs whenever any joined table changes. The other three methods
 * block the calling thread and release their statement once the cursor is closed. The only shared
 * state is the RoomDatabase handle.
 */
package com.telbera.mapus_puasa.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.telbera.mapus_puasa.data.model.BeneficiaireInfo;
import com.telbera.mapus_puasa.data.model.SousPrefectureWithParcellesCount;
import com.telbera.mapus_puasa.data.model.StatsResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements JoinDao over a single RoomDatabase and keeps no cache, so each call issues a fresh
 * query and builds new model objects from its rows.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class JoinDao_Impl implements JoinDao {
  // Database every query runs on; its invalidation tracker also decides when the LiveData from
  // getBeneficiairesFiltered re-queries.
  private final RoomDatabase __db;

  // Only stores the handle; no query runs until one of the DAO methods is called.
  public JoinDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }

  // Empty because none of these queries needs a TypeConverter: every column is read as a plain int
  // or String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Builds a LiveData list of beneficiaries matching all five location filters and the free-text
  // search, one entry per niveau_1_id, ordered by nom_prenom. Location filters use exact,
  // case-sensitive equality, and only an empty string turns one off. With null, both NULL='' and
  // column=NULL evaluate to NULL in SQLite, so every row is dropped. The search q matches any
  // substring of nom_prenom or nom_enqueteur after both sides go through UPPER, so q = "ko" keeps
  // a name containing "KO".
  @Override
  public LiveData<List<BeneficiaireInfo>> getBeneficiairesFiltered(final String dist,
      final String reg, final String dept, final String sp, final String loc, final String q) {
    // COUNT(e.exploitation_id) skips the NULL left by the LEFT JOIN, so a person with no
    // exploitation still appears with 0, and the CASE sums give 0 for that single row.
    // nb_delimitees counts statuses 1, 2 and 3, while nb_synchronisees counts only 2: statuses
    // 0,1,2,3 give 4 exploitations, 3 delimitees and 1 synchronisee. The inner JOIN on
    // info_enqueteur drops people without an enumerator row. Counts stay per exploitation only
    // while fin_enquete, niveau_1 and cas add at most one row per niveau_1_id.
    final String _sql = "SELECT "
            + "  ip.niveau_1_id, ip.infos_perso_id,"
            + "  ip.nom_prenom, ip.contact,"
            + "  ip.sexe, ip.sexe_libelle,"
            + "  ip.statut_matrimonial, ip.niveau_etude,"
            + "  ip.appartient_opa, ip.nom_opa_ope,"
            + "  ip.nom_culture_principale, ip.nbre_exploitations,"
            + "  ip.suivi_post_don,"
            + "  ie.nom_enqueteur, ie.nom_localite, ie.nom_departement,"
            + "  ie.nom_district, ie.date_debut,"
            + "  fe.duree_enquete                              AS statut_entretien,"
            + "  c.partial_save_mode,"
            + "  COUNT(e.exploitation_id)                     AS nb_exploitations,"
            + "  SUM(CASE WHEN e.statut_delimitation>=1 THEN 1 ELSE 0 END) AS nb_delimitees,"
            + "  SUM(CASE WHEN e.statut_delimitation=2  THEN 1 ELSE 0 END) AS nb_synchronisees,"
            + "  GROUP_CONCAT(DISTINCT e.nom_culture)         AS cultures"
            + " FROM infos_personnelles ip"
            + " JOIN info_enqueteur ie"
            + "   ON ie.niveau_1_id = ip.niveau_1_id"
            + " LEFT JOIN fin_enquete fe ON fe.niveau_1_id = ip.niveau_1_id"
            + " LEFT JOIN exploitation e ON e.niveau_1_id  = ip.niveau_1_id"
            + " LEFT JOIN niveau_1 n1    ON n1.niveau_1_id = ip.niveau_1_id"
            + " LEFT JOIN cas c          ON c.cas_id       = n1.cas_id"
            + " WHERE (?='' OR ie.nom_district=?)"
            + " AND   (?=''  OR ie.nom_region=?)"
            + " AND   (?='' OR ie.nom_departement=?)"
            + " AND   (?=''   OR ie.nom_sous_prefecture=?)"
            + " AND   (?=''  OR ie.nom_localite=?)"
            + " AND   (?=''    OR UPPER(ip.nom_prenom) LIKE '%'||UPPER(?)||'%'"
            + "                 OR UPPER(ie.nom_enqueteur) LIKE '%'||UPPER(?)||'%')"
            + " GROUP BY ip.niveau_1_id"
            + " ORDER BY ip.nom_prenom";
    // 13 matches the placeholders in _sql: two per location filter (5 x 2) plus three for q.
    // Adding or removing a ? means changing this number and the bindings below together.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 13);
    // Placeholders are bound strictly by position, so each location value is bound twice: once for
    // the ?='' switch and once for the equality test. The pairs are 1-2 dist, 3-4 reg, 5-6 dept,
    // 7-8 sp and 9-10 loc.
    int _argIndex = 1;
    if (dist == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dist);
    }
    _argIndex = 2;
    if (dist == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dist);
    }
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
    // q fills three slots: 11 for the empty test, and 12 and 13 for the two LIKE patterns. SQLite
    // wraps the % wildcards around it inside the SQL, so the raw text is bound unchanged.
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
    // The array names every table in the FROM clause, and a write to any of them makes an active
    // observer re-run call(). A table left out of this list would leave the displayed list stale
    // after changes to that table. The false argument means each run is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"infos_personnelles", "info_enqueteur", "fin_enquete", "exploitation", "niveau_1", "cas"}, false, new Callable<List<BeneficiaireInfo>>() {
      @Override
      public List<BeneficiaireInfo> call() throws Exception {
        // Room runs this on its query executor whenever the LiveData is active and invalidated,
        // reusing the same bound _statement each time.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are fixed to the SELECT order (0 is ip.niveau_1_id, 23 is cultures) instead of
          // being looked up by name. Reordering or inserting a column in _sql must shift these
          // numbers too.
          final int _cursorIndexOfNiveau1Id = 0;
          final int _cursorIndexOfInfosPersoId = 1;
          final int _cursorIndexOfNomPrenom = 2;
          final int _cursorIndexOfContact = 3;
          final int _cursorIndexOfSexe = 4;
          final int _cursorIndexOfSexeLibelle = 5;
          final int _cursorIndexOfStatutMatrimonial = 6;
          final int _cursorIndexOfNiveauEtude = 7;
          final int _cursorIndexOfAppartientOpa = 8;
          final int _cursorIndexOfNomOpaOpe = 9;
          final int _cursorIndexOfNomCulturePrincipale = 10;
          final int _cursorIndexOfNbreExploitations = 11;
          final int _cursorIndexOfSuiviPostDon = 12;
          final int _cursorIndexOfNomEnqueteur = 13;
          final int _cursorIndexOfNomLocalite = 14;
          final int _cursorIndexOfNomDepartement = 15;
          final int _cursorIndexOfNomDistrict = 16;
          final int _cursorIndexOfDateDebut = 17;
          final int _cursorIndexOfStatutEntretien = 18;
          final int _cursorIndexOfPartialSaveMode = 19;
          final int _cursorIndexOfNbExploitations = 20;
          final int _cursorIndexOfNbDelimitees = 21;
          final int _cursorIndexOfNbSynchronisees = 22;
          final int _cursorIndexOfCultures = 23;
          // Sized from getCount so the list never regrows; zero matching rows yields an empty
          // list, never null.
          final List<BeneficiaireInfo> _result = new ArrayList<BeneficiaireInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BeneficiaireInfo _item;
            _item = new BeneficiaireInfo();
            // These two go straight into their fields without a null check. Every column below
            // that can be NULL is checked first and set to null rather than 0.
            _item.niveau_1_id = _cursor.getInt(_cursorIndexOfNiveau1Id);
            _item.infos_perso_id = _cursor.getInt(_cursorIndexOfInfosPersoId);
            if (_cursor.isNull(_cursorIndexOfNomPrenom)) {
              _item.nom_prenom = null;
            } else {
              _item.nom_prenom = _cursor.getString(_cursorIndexOfNomPrenom);
            }
            if (_cursor.isNull(_cursorIndexOfContact)) {
              _item.contact = null;
            } else {
              _item.contact = _cursor.getString(_cursorIndexOfContact);
            }
            // The numeric profile columns are read into nullable fields, so a NULL in the table
            // stays distinguishable from a stored 0.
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
            if (_cursor.isNull(_cursorIndexOfStatutMatrimonial)) {
              _item.statut_matrimonial = null;
            } else {
              _item.statut_matrimonial = _cursor.getInt(_cursorIndexOfStatutMatrimonial);
            }
            if (_cursor.isNull(_cursorIndexOfNiveauEtude)) {
              _item.niveau_etude = null;
            } else {
              _item.niveau_etude = _cursor.getInt(_cursorIndexOfNiveauEtude);
            }
            if (_cursor.isNull(_cursorIndexOfAppartientOpa)) {
              _item.appartient_opa = null;
            } else {
              _item.appartient_opa = _cursor.getInt(_cursorIndexOfAppartientOpa);
            }
            if (_cursor.isNull(_cursorIndexOfNomOpaOpe)) {
              _item.nom_opa_ope = null;
            } else {
              _item.nom_opa_ope = _cursor.getString(_cursorIndexOfNomOpaOpe);
            }
            if (_cursor.isNull(_cursorIndexOfNomCulturePrincipale)) {
              _item.nom_culture_principale = null;
            } else {
              _item.nom_culture_principale = _cursor.getString(_cursorIndexOfNomCulturePrincipale);
            }
            if (_cursor.isNull(_cursorIndexOfNbreExploitations)) {
              _item.nbre_exploitations = null;
            } else {
              _item.nbre_exploitations = _cursor.getInt(_cursorIndexOfNbreExploitations);
            }
            if (_cursor.isNull(_cursorIndexOfSuiviPostDon)) {
              _item.suivi_post_don = null;
            } else {
              _item.suivi_post_don = _cursor.getInt(_cursorIndexOfSuiviPostDon);
            }
            if (_cursor.isNull(_cursorIndexOfNomEnqueteur)) {
              _item.nom_enqueteur = null;
            } else {
              _item.nom_enqueteur = _cursor.getString(_cursorIndexOfNomEnqueteur);
            }
            if (_cursor.isNull(_cursorIndexOfNomLocalite)) {
              _item.nom_localite = null;
            } else {
              _item.nom_localite = _cursor.getString(_cursorIndexOfNomLocalite);
            }
            if (_cursor.isNull(_cursorIndexOfNomDepartement)) {
              _item.nom_departement = null;
            } else {
              _item.nom_departement = _cursor.getString(_cursorIndexOfNomDepartement);
            }
            if (_cursor.isNull(_cursorIndexOfNomDistrict)) {
              _item.nom_district = null;
            } else {
              _item.nom_district = _cursor.getString(_cursorIndexOfNomDistrict);
            }
            if (_cursor.isNull(_cursorIndexOfDateDebut)) {
              _item.date_debut = null;
            } else {
              _item.date_debut = _cursor.getString(_cursorIndexOfDateDebut);
            }
            // statut_entretien carries fin_enquete.duree_enquete under its alias and is null when
            // the LEFT JOIN found no fin_enquete row.
            if (_cursor.isNull(_cursorIndexOfStatutEntretien)) {
              _item.statut_entretien = null;
            } else {
              _item.statut_entretien = _cursor.getInt(_cursorIndexOfStatutEntretien);
            }
            // partial_save_mode is reached from cas through niveau_1, so it is null when either
            // link is missing or the column itself is NULL.
            if (_cursor.isNull(_cursorIndexOfPartialSaveMode)) {
              _item.partial_save_mode = null;
            } else {
              _item.partial_save_mode = _cursor.getString(_cursorIndexOfPartialSaveMode);
            }
            // No null check is needed: COUNT never returns NULL, and every group holds at least
            // one joined row, so each CASE sum is at least 0.
            _item.nb_exploitations = _cursor.getInt(_cursorIndexOfNbExploitations);
            _item.nb_delimitees = _cursor.getInt(_cursorIndexOfNbDelimitees);
            _item.nb_synchronisees = _cursor.getInt(_cursorIndexOfNbSynchronisees);
            // cultures is the comma-separated GROUP_CONCAT of distinct nom_culture values, in no
            // guaranteed order. It is null when the person has no exploitation or all those names
            // are NULL.
            if (_cursor.isNull(_cursorIndexOfCultures)) {
              _item.cultures = null;
            } else {
              _item.cultures = _cursor.getString(_cursorIndexOfCultures);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run, including one that throws, but _statement is
          // kept for the next refresh.
          _cursor.close();
        }
      }

      // The statement is returned to Room's pool only when this Callable is garbage-collected. The
      // LiveData may call call() many times, and every run needs the bound arguments. Releasing it
      // after the first query would let the pool hand it out while it is still in use.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns, for one niveau_1_id, the same summary that getBeneficiairesFiltered produces per
  // element, with no location or text filter, or null when nothing matches. It runs synchronously
  // on the calling thread.
  @Override
  public BeneficiaireInfo getBeneficiaireByNiv1(final int niv1Id) {
    // WHERE is applied before GROUP BY, so an unknown id produces no group and therefore no row.
    // Without the GROUP BY, the aggregates would force one all-NULL row, and a blank object would
    // come back instead of null. LIMIT 1 only restates the single group.
    final String _sql = "SELECT "
            + "  ip.niveau_1_id, ip.infos_perso_id,"
            + "  ip.nom_prenom, ip.contact,"
            + "  ip.sexe, ip.sexe_libelle,"
            + "  ip.statut_matrimonial, ip.niveau_etude,"
            + "  ip.appartient_opa, ip.nom_opa_ope,"
            + "  ip.nom_culture_principale, ip.nbre_exploitations,"
            + "  ip.suivi_post_don,"
            + "  ie.nom_enqueteur, ie.nom_localite, ie.nom_departement,"
            + "  ie.nom_district, ie.date_debut,"
            + "  fe.duree_enquete                              AS statut_entretien,"
            + "  c.partial_save_mode,"
            + "  COUNT(e.exploitation_id)                     AS nb_exploitations,"
            + "  SUM(CASE WHEN e.statut_delimitation>=1 THEN 1 ELSE 0 END) AS nb_delimitees,"
            + "  SUM(CASE WHEN e.statut_delimitation=2  THEN 1 ELSE 0 END) AS nb_synchronisees,"
            + "  GROUP_CONCAT(DISTINCT e.nom_culture)         AS cultures"
            + " FROM infos_personnelles ip"
            + " JOIN info_enqueteur ie   ON ie.niveau_1_id = ip.niveau_1_id"
            + " LEFT JOIN fin_enquete fe ON fe.niveau_1_id = ip.niveau_1_id"
            + " LEFT JOIN exploitation e ON e.niveau_1_id  = ip.niveau_1_id"
            + " LEFT JOIN niveau_1 n1    ON n1.niveau_1_id = ip.niveau_1_id"
            + " LEFT JOIN cas c          ON c.cas_id       = n1.cas_id"
            + " WHERE ip.niveau_1_id=?"
            + " GROUP BY ip.niveau_1_id"
            + " LIMIT 1";
    // One placeholder, bound to the requested niveau_1_id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int is widened to long for binding; SQLite stores integers as 64-bit, so the comparison
    // with ip.niveau_1_id is exact.
    _statement.bindLong(_argIndex, niv1Id);
    // Room check that fails fast if this blocking read would run inside a coroutine-based
    // transaction on this thread. DBUtil.query then goes through RoomDatabase.query, which also
    // rejects main-thread calls unless the database allows them.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same fixed positions as the list query, because both SELECT lists are identical; a change
      // to one SQL text usually needs the same change in the other.
      final int _cursorIndexOfNiveau1Id = 0;
      final int _cursorIndexOfInfosPersoId = 1;
      final int _cursorIndexOfNomPrenom = 2;
      final int _cursorIndexOfContact = 3;
      final int _cursorIndexOfSexe = 4;
      final int _cursorIndexOfSexeLibelle = 5;
      final int _cursorIndexOfStatutMatrimonial = 6;
      final int _cursorIndexOfNiveauEtude = 7;
      final int _cursorIndexOfAppartientOpa = 8;
      final int _cursorIndexOfNomOpaOpe = 9;
      final int _cursorIndexOfNomCulturePrincipale = 10;
      final int _cursorIndexOfNbreExploitations = 11;
      final int _cursorIndexOfSuiviPostDon = 12;
      final int _cursorIndexOfNomEnqueteur = 13;
      final int _cursorIndexOfNomLocalite = 14;
      final int _cursorIndexOfNomDepartement = 15;
      final int _cursorIndexOfNomDistrict = 16;
      final int _cursorIndexOfDateDebut = 17;
      final int _cursorIndexOfStatutEntretien = 18;
      final int _cursorIndexOfPartialSaveMode = 19;
      final int _cursorIndexOfNbExploitations = 20;
      final int _cursorIndexOfNbDelimitees = 21;
      final int _cursorIndexOfNbSynchronisees = 22;
      final int _cursorIndexOfCultures = 23;
      final BeneficiaireInfo _result;
      // False only when the id has no infos_personnelles row joined to an info_enqueteur row,
      // because of the inner JOIN.
      if(_cursor.moveToFirst()) {
        _result = new BeneficiaireInfo();
        _result.niveau_1_id = _cursor.getInt(_cursorIndexOfNiveau1Id);
        _result.infos_perso_id = _cursor.getInt(_cursorIndexOfInfosPersoId);
        if (_cursor.isNull(_cursorIndexOfNomPrenom)) {
          _result.nom_prenom = null;
        } else {
          _result.nom_prenom = _cursor.getString(_cursorIndexOfNomPrenom);
        }
        if (_cursor.isNull(_cursorIndexOfContact)) {
          _result.contact = null;
        } else {
          _result.contact = _cursor.getString(_cursorIndexOfContact);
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
        if (_cursor.isNull(_cursorIndexOfStatutMatrimonial)) {
          _result.statut_matrimonial = null;
        } else {
          _result.statut_matrimonial = _cursor.getInt(_cursorIndexOfStatutMatrimonial);
        }
        if (_cursor.isNull(_cursorIndexOfNiveauEtude)) {
          _result.niveau_etude = null;
        } else {
          _result.niveau_etude = _cursor.getInt(_cursorIndexOfNiveauEtude);
        }
        if (_cursor.isNull(_cursorIndexOfAppartientOpa)) {
          _result.appartient_opa = null;
        } else {
          _result.appartient_opa = _cursor.getInt(_cursorIndexOfAppartientOpa);
        }
        if (_cursor.isNull(_cursorIndexOfNomOpaOpe)) {
          _result.nom_opa_ope = null;
        } else {
          _result.nom_opa_ope = _cursor.getString(_cursorIndexOfNomOpaOpe);
        }
        if (_cursor.isNull(_cursorIndexOfNomCulturePrincipale)) {
          _result.nom_culture_principale = null;
        } else {
          _result.nom_culture_principale = _cursor.getString(_cursorIndexOfNomCulturePrincipale);
        }
        if (_cursor.isNull(_cursorIndexOfNbreExploitations)) {
          _result.nbre_exploitations = null;
        } else {
          _result.nbre_exploitations = _cursor.getInt(_cursorIndexOfNbreExploitations);
        }
        if (_cursor.isNull(_cursorIndexOfSuiviPostDon)) {
          _result.suivi_post_don = null;
        } else {
          _result.suivi_post_don = _cursor.getInt(_cursorIndexOfSuiviPostDon);
        }
        if (_cursor.isNull(_cursorIndexOfNomEnqueteur)) {
          _result.nom_enqueteur = null;
        } else {
          _result.nom_enqueteur = _cursor.getString(_cursorIndexOfNomEnqueteur);
        }
        if (_cursor.isNull(_cursorIndexOfNomLocalite)) {
          _result.nom_localite = null;
        } else {
          _result.nom_localite = _cursor.getString(_cursorIndexOfNomLocalite);
        }
        if (_cursor.isNull(_cursorIndexOfNomDepartement)) {
          _result.nom_departement = null;
        } else {
          _result.nom_departement = _cursor.getString(_cursorIndexOfNomDepartement);
        }
        if (_cursor.isNull(_cursorIndexOfNomDistrict)) {
          _result.nom_district = null;
        } else {
          _result.nom_district = _cursor.getString(_cursorIndexOfNomDistrict);
        }
        if (_cursor.isNull(_cursorIndexOfDateDebut)) {
          _result.date_debut = null;
        } else {
          _result.date_debut = _cursor.getString(_cursorIndexOfDateDebut);
        }
        if (_cursor.isNull(_cursorIndexOfStatutEntretien)) {
          _result.statut_entretien = null;
        } else {
          _result.statut_entretien = _cursor.getInt(_cursorIndexOfStatutEntretien);
        }
        if (_cursor.isNull(_cursorIndexOfPartialSaveMode)) {
          _result.partial_save_mode = null;
        } else {
          _result.partial_save_mode = _cursor.getString(_cursorIndexOfPartialSaveMode);
        }
        // Read without null checks for the same reason as in the list query: the group has at
        // least one row.
        _result.nb_exploitations = _cursor.getInt(_cursorIndexOfNbExploitations);
        _result.nb_delimitees = _cursor.getInt(_cursorIndexOfNbDelimitees);
        _result.nb_synchronisees = _cursor.getInt(_cursorIndexOfNbSynchronisees);
        if (_cursor.isNull(_cursorIndexOfCultures)) {
          _result.cultures = null;
        } else {
          _result.cultures = _cursor.getString(_cursorIndexOfCultures);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Unlike the LiveData query, this statement is used once. It goes back to Room's pool right
      // after the cursor closes, whether the mapping finished or threw.
      _cursor.close();
      _statement.release();
    }
  }

  // Computes one row of dashboard totals for the area selected by the five location names. Here a
  // filter is off when its value is null or empty; otherwise both sides go through UPPER, so
  // "nord" and "NORD" select the same rows. The five location values are repeated across six
  // filter blocks, so 90 slots are bound in all.
  @Override
  public StatsResult getStatsFiltered(final String dist, final String reg, final String dept,
      final String sp, final String loc) {
    // The outer query scans exploitation rows joined to niveau_1, so its first five columns count
    // exploitations: statuses 0,1,2,2,3 give total 5, nbreNonDelimitees 1, nbreDelimitees 4,
    // nbreSynchro 2 and nbreSupprimees 1. beneficiairesCount counts distinct niveau_1_id owning at
    // least one matching exploitation. nbreTermines adds 1 per exploitation row whose fin_enquete
    // has duree_enquete 1, so such a person with 3 exploitations adds 3. Because info_enqueteur is
    // LEFT JOINed, a row without one passes only while every filter is off.
    final String _sql = "SELECT COUNT(e.exploitation_id)                                      AS total, SUM(CASE WHEN e.statut_delimitation=0 THEN 1 ELSE 0 END)     AS nbreNonDelimitees, SUM(CASE WHEN e.statut_delimitation>= 1 THEN 1 ELSE 0 END)     AS nbreDelimitees, SUM(CASE WHEN e.statut_delimitation=2 THEN 1 ELSE 0 END)     AS nbreSynchro, SUM(CASE WHEN e.statut_delimitation=3 THEN 1 ELSE 0 END)     AS nbreSupprimees, COUNT(DISTINCT e.niveau_1_id)                                 AS beneficiairesCount, SUM(CASE WHEN fe.duree_enquete=1 THEN 1 ELSE 0 END)          AS nbreTermines, (SELECT COUNT(DISTINCT ip2.niveau_1_id)  FROM infos_personnelles ip2  JOIN info_enqueteur ie2 ON ie2.niveau_1_id=ip2.niveau_1_id  WHERE (? IS NULL OR ?='' OR UPPER(ie2.nom_district)=UPPER(?))  AND (? IS NULL OR ?='' OR UPPER(ie2.nom_region)=UPPER(?))  AND (? IS NULL OR ?='' OR UPPER(ie2.nom_departement)=UPPER(?))  AND (? IS NULL OR ?='' OR UPPER(ie2.nom_sous_prefecture)=UPPER(?))  AND (? IS NULL OR ?='' OR UPPER(ie2.nom_localite)=UPPER(?))) AS totalBeneficiaires, (SELECT COUNT(DISTINCT ip3.niveau_1_id)  FROM infos_personnelles ip3  JOIN info_enqueteur ie3 ON ie3.niveau_1_id=ip3.niveau_1_id  WHERE (? IS NULL OR ?='' OR UPPER(ie3.nom_district)=UPPER(?))  AND (? IS NULL OR ?='' OR UPPER(ie3.nom_region)=UPPER(?))  AND (? IS NULL OR ?='' OR UPPER(ie3.nom_departement)=UPPER(?))  AND (? IS NULL OR ?='' OR UPPER(ie3.nom_sous_prefecture)=UPPER(?))  AND (? IS NULL OR ?='' OR UPPER(ie3.nom_localite)=UPPER(?))  AND NOT EXISTS (   SELECT 1 FROM exploitation ex    WHERE ex.niveau_1_id=ip3.niveau_1_id    AND ex.id_exploitation IS NOT NULL)) AS nbreSansExploitation, (SELECT COUNT(DISTINCT fe3.niveau_1_id)  FROM fin_enquete fe3  JOIN niveau_1 n3 ON n3.niveau_1_id=fe3.niveau_1_id  JOIN info_enqueteur ie3b ON ie3b.niveau_1_id=n3.niveau_1_id  WHERE fe3.duree_enquete=0  AND (? IS NULL OR ?='' OR UPPER(ie3b.nom_district)=UPPER(?))  AND (? IS NULL OR ?='' OR UPPER(ie3b.nom_region)=UPPER(?))  AND (? IS NULL OR ?='' OR UPPER(ie3b.nom_departement)=UPPER(?))  AND (? IS NULL OR ?='' OR UPPER(ie3b.nom_sous_prefecture)=UPPER(?))  AND (? IS NULL OR ?='' OR UPPER(ie3b.nom_localite)=UPPER(?))) AS nbrePartielsX2, (SELECT COUNT(DISTINCT n4.niveau_1_id)  FROM niveau_1 n4  JOIN cas c4 ON c4.cas_id=n4.cas_id  JOIN info_enqueteur ie4 ON ie4.niveau_1_id=n4.niveau_1_id  WHERE c4.partial_save_mode IS NOT NULL  AND (? IS NULL OR ?='' OR UPPER(ie4.nom_district)=UPPER(?))  AND (? IS NULL OR ?='' OR UPPER(ie4.nom_region)=UPPER(?))  AND (? IS NULL OR ?='' OR UPPER(ie4.nom_departement)=UPPER(?))  AND (? IS NULL OR ?='' OR UPPER(ie4.nom_sous_prefecture)=UPPER(?))  AND (? IS NULL OR ?='' OR UPPER(ie4.nom_localite)=UPPER(?))) AS nbreCasPartiels, (SELECT COUNT(DISTINCT ip5.niveau_1_id)  FROM infos_personnelles ip5  JOIN info_enqueteur ie5 ON ie5.niveau_1_id=ip5.niveau_1_id  JOIN niveau_1 n5 ON n5.niveau_1_id=ip5.niveau_1_id  JOIN cas c5 ON c5.cas_id=n5.cas_id  LEFT JOIN fin_enquete fe5 ON fe5.niveau_1_id=ip5.niveau_1_id  WHERE (? IS NULL OR ?='' OR UPPER(ie5.nom_district)=UPPER(?))  AND (? IS NULL OR ?='' OR UPPER(ie5.nom_region)=UPPER(?))  AND (? IS NULL OR ?='' OR UPPER(ie5.nom_departement)=UPPER(?))  AND (? IS NULL OR ?='' OR UPPER(ie5.nom_sous_prefecture)=UPPER(?))  AND (? IS NULL OR ?='' OR UPPER(ie5.nom_localite)=UPPER(?))  AND ((fe5.duree_enquete=0)    OR (c5.partial_save_mode IS NOT NULL)    OR NOT EXISTS (     SELECT 1 FROM exploitation ex5      WHERE ex5.niveau_1_id=ip5.niveau_1_id      AND ex5.id_exploitation IS NOT NULL) )) AS nbreAvecProbleme FROM exploitation e JOIN niveau_1 n ON n.niveau_1_id=e.niveau_1_id LEFT JOIN info_enqueteur ie ON ie.niveau_1_id=n.niveau_1_id LEFT JOIN fin_enquete fe ON fe.niveau_1_id=n.niveau_1_id WHERE (? IS NULL OR ?='' OR UPPER(ie.nom_district)=UPPER(?)) AND (? IS NULL OR ?='' OR UPPER(ie.nom_region)=UPPER(?)) AND (? IS NULL OR ?='' OR UPPER(ie.nom_departement)=UPPER(?)) AND (? IS NULL OR ?='' OR UPPER(ie.nom_sous_prefecture)=UPPER(?)) AND (? IS NULL OR ?='' OR UPPER(ie.nom_localite)=UPPER(?))";
    // 90 comes from six filter blocks (five subqueries plus the outer WHERE), times five location
    // fields, times three placeholders each: the IS NULL test, the empty test and the UPPER
    // comparison.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 90);
    // Slots 1-15 belong to the totalBeneficiaires subquery. It counts distinct beneficiaries
    // having both an infos_personnelles and an info_enqueteur row in the area, whether or not they
    // own exploitations. Within each field, the three slots receive the same value.
    int _argIndex = 1;
    if (dist == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dist);
    }
    _argIndex = 2;
    if (dist == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dist);
    }
    _argIndex = 3;
    if (dist == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dist);
    }
    _argIndex = 4;
    if (reg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reg);
    }
    _argIndex = 5;
    if (reg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reg);
    }
    _argIndex = 6;
    if (reg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reg);
    }
    _argIndex = 7;
    if (dept == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dept);
    }
    _argIndex = 8;
    if (dept == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dept);
    }
    _argIndex = 9;
    if (dept == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dept);
    }
    _argIndex = 10;
    if (sp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sp);
    }
    _argIndex = 11;
    if (sp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sp);
    }
    _argIndex = 12;
    if (sp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sp);
    }
    _argIndex = 13;
    if (loc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loc);
    }
    _argIndex = 14;
    if (loc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loc);
    }
    _argIndex = 15;
    if (loc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loc);
    }
    // Slots 16-30 feed nbreSansExploitation: beneficiaries in the area with no exploitation row
    // whose id_exploitation is non-null. A person whose only exploitation rows have a NULL
    // id_exploitation is still counted there.
    _argIndex = 16;
    if (dist == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dist);
    }
    _argIndex = 17;
    if (dist == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dist);
    }
    _argIndex = 18;
    if (dist == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dist);
    }
    _argIndex = 19;
    if (reg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reg);
    }
    _argIndex = 20;
    if (reg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reg);
    }
    _argIndex = 21;
    if (reg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reg);
    }
    _argIndex = 22;
    if (dept == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dept);
    }
    _argIndex = 23;
    if (dept == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dept);
    }
    _argIndex = 24;
    if (dept == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dept);
    }
    _argIndex = 25;
    if (sp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sp);
    }
    _argIndex = 26;
    if (sp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sp);
    }
    _argIndex = 27;
    if (sp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sp);
    }
    _argIndex = 28;
    if (loc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loc);
    }
    _argIndex = 29;
    if (loc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loc);
    }
    _argIndex = 30;
    if (loc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loc);
    }
    // Slots 31-45 feed nbrePartielsX2, the distinct niveau_1_id whose fin_enquete row has
    // duree_enquete 0. Its inner joins also require a niveau_1 row and an info_enqueteur row for
    // the same id.
    _argIndex = 31;
    if (dist == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dist);
    }
    _argIndex = 32;
    if (dist == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dist);
    }
    _argIndex = 33;
    if (dist == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dist);
    }
    _argIndex = 34;
    if (reg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reg);
    }
    _argIndex = 35;
    if (reg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reg);
    }
    _argIndex = 36;
    if (reg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reg);
    }
    _argIndex = 37;
    if (dept == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dept);
    }
    _argIndex = 38;
    if (dept == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dept);
    }
    _argIndex = 39;
    if (dept == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dept);
    }
    _argIndex = 40;
    if (sp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sp);
    }
    _argIndex = 41;
    if (sp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sp);
    }
    _argIndex = 42;
    if (sp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sp);
    }
    _argIndex = 43;
    if (loc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loc);
    }
    _argIndex = 44;
    if (loc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loc);
    }
    _argIndex = 45;
    if (loc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loc);
    }
    // Slots 46-60 feed nbreCasPartiels, the distinct niveau_1 rows whose linked cas has a non-null
    // partial_save_mode.
    _argIndex = 46;
    if (dist == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dist);
    }
    _argIndex = 47;
    if (dist == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dist);
    }
    _argIndex = 48;
    if (dist == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dist);
    }
    _argIndex = 49;
    if (reg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reg);
    }
    _argIndex = 50;
    if (reg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reg);
    }
    _argIndex = 51;
    if (reg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reg);
    }
    _argIndex = 52;
    if (dept == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dept);
    }
    _argIndex = 53;
    if (dept == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dept);
    }
    _argIndex = 54;
    if (dept == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dept);
    }
    _argIndex = 55;
    if (sp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sp);
    }
    _argIndex = 56;
    if (sp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sp);
    }
    _argIndex = 57;
    if (sp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sp);
    }
    _argIndex = 58;
    if (loc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loc);
    }
    _argIndex = 59;
    if (loc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loc);
    }
    _argIndex = 60;
    if (loc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loc);
    }
    // Slots 61-75 feed nbreAvecProbleme, which counts a beneficiary once if any of the three
    // conditions above holds, so it can be smaller than their sum. A person with duree_enquete 0
    // and no exploitation adds 1 here but 1 to each of the other two. Its inner join on cas
    // excludes anyone without a cas row, even if they are counted in nbreSansExploitation.
    _argIndex = 61;
    if (dist == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dist);
    }
    _argIndex = 62;
    if (dist == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dist);
    }
    _argIndex = 63;
    if (dist == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dist);
    }
    _argIndex = 64;
    if (reg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reg);
    }
    _argIndex = 65;
    if (reg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reg);
    }
    _argIndex = 66;
    if (reg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reg);
    }
    _argIndex = 67;
    if (dept == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dept);
    }
    _argIndex = 68;
    if (dept == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dept);
    }
    _argIndex = 69;
    if (dept == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dept);
    }
    _argIndex = 70;
    if (sp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sp);
    }
    _argIndex = 71;
    if (sp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sp);
    }
    _argIndex = 72;
    if (sp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sp);
    }
    _argIndex = 73;
    if (loc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loc);
    }
    _argIndex = 74;
    if (loc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loc);
    }
    _argIndex = 75;
    if (loc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loc);
    }
    // Slots 76-90 are the outer WHERE. It is bound last because its placeholders come after the
    // subqueries' in the SQL text, and binding follows text position, not query nesting.
    _argIndex = 76;
    if (dist == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dist);
    }
    _argIndex = 77;
    if (dist == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dist);
    }
    _argIndex = 78;
    if (dist == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dist);
    }
    _argIndex = 79;
    if (reg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reg);
    }
    _argIndex = 80;
    if (reg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reg);
    }
    _argIndex = 81;
    if (reg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reg);
    }
    _argIndex = 82;
    if (dept == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dept);
    }
    _argIndex = 83;
    if (dept == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dept);
    }
    _argIndex = 84;
    if (dept == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dept);
    }
    _argIndex = 85;
    if (sp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sp);
    }
    _argIndex = 86;
    if (sp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sp);
    }
    _argIndex = 87;
    if (sp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sp);
    }
    _argIndex = 88;
    if (loc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loc);
    }
    _argIndex = 89;
    if (loc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loc);
    }
    int _argIndex_1 = 90;
    if (loc == null) {
      _statement.bindNull(_argIndex_1);
    } else {
      _statement.bindString(_argIndex_1, loc);
    }
    // Blocks the calling thread, with the same transaction and main-thread checks as
    // getBeneficiaireByNiv1.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions follow the SELECT order: the seven exploitation aggregates first, then the five
      // subquery columns.
      final int _cursorIndexOfTotal = 0;
      final int _cursorIndexOfNbreNonDelimitees = 1;
      final int _cursorIndexOfNbreDelimitees = 2;
      final int _cursorIndexOfNbreSynchro = 3;
      final int _cursorIndexOfNbreSupprimees = 4;
      final int _cursorIndexOfBeneficiairesCount = 5;
      final int _cursorIndexOfNbreTermines = 6;
      final int _cursorIndexOfTotalBeneficiaires = 7;
      final int _cursorIndexOfNbreSansExploitation = 8;
      final int _cursorIndexOfNbrePartielsX2 = 9;
      final int _cursorIndexOfNbreCasPartiels = 10;
      final int _cursorIndexOfNbreAvecProbleme = 11;
      final StatsResult _result;
      // An aggregate query without GROUP BY always returns exactly one row, so this branch runs
      // even when nothing matches. In that case total and beneficiairesCount are 0 while the SUM
      // columns are NULL. Android's SQLite cursor reads a NULL through getInt as 0, so those
      // fields also end up 0.
      if(_cursor.moveToFirst()) {
        _result = new StatsResult();
        _result.total = _cursor.getInt(_cursorIndexOfTotal);
        _result.nbreNonDelimitees = _cursor.getInt(_cursorIndexOfNbreNonDelimitees);
        _result.nbreDelimitees = _cursor.getInt(_cursorIndexOfNbreDelimitees);
        _result.nbreSynchro = _cursor.getInt(_cursorIndexOfNbreSynchro);
        _result.nbreSupprimees = _cursor.getInt(_cursorIndexOfNbreSupprimees);
        _result.beneficiairesCount = _cursor.getInt(_cursorIndexOfBeneficiairesCount);
        _result.nbreTermines = _cursor.getInt(_cursorIndexOfNbreTermines);
        _result.totalBeneficiaires = _cursor.getInt(_cursorIndexOfTotalBeneficiaires);
        _result.nbreSansExploitation = _cursor.getInt(_cursorIndexOfNbreSansExploitation);
        _result.nbrePartielsX2 = _cursor.getInt(_cursorIndexOfNbrePartielsX2);
        _result.nbreCasPartiels = _cursor.getInt(_cursorIndexOfNbreCasPartiels);
        _result.nbreAvecProbleme = _cursor.getInt(_cursorIndexOfNbreAvecProbleme);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Statement is used once, so it is released together with the cursor, even if the mapping
      // throws.
      _statement.release();
    }
  }

  // Breaks the same exploitation status counts down by sous-préfecture name. There is one entry
  // per distinct ie.nom_sous_prefecture, in whatever order SQLite produces, since there is no
  // ORDER BY. Filters work as in getStatsFiltered: null or empty turns one off, otherwise names
  // compare case-insensitively.
  @Override
  public List<SousPrefectureWithParcellesCount> getStatsBySousPref(final String dist,
      final String reg, final String dept, final String sp, final String loc) {
    // All joins are inner, so a sous-préfecture appears only if at least one exploitation matches,
    // and no match yields an empty list. Enumerator rows without a sous-préfecture name form a
    // single group with a null name. Grouping compares exact text, so names differing only in case
    // become separate entries. Example: statuses 0,2,3 in one group give 3 exploitations, 1 non
    // délimitée, 2 délimitées, 1 synchro and 1 supprimée.
    final String _sql = "SELECT ie.nom_sous_prefecture AS nomSousPrefecture, COUNT(e.exploitation_id) AS nbreExploitations, SUM(CASE WHEN e.statut_delimitation=0 THEN 1 ELSE 0 END) AS nbreNonDelimitees, SUM(CASE WHEN e.statut_delimitation>= 1 THEN 1 ELSE 0 END) AS nbreDelimitees, SUM(CASE WHEN e.statut_delimitation=2 THEN 1 ELSE 0 END) AS nbreSynchro, SUM(CASE WHEN e.statut_delimitation=3 THEN 1 ELSE 0 END) AS nbreSupprimees FROM info_enqueteur ie JOIN niveau_1 n ON n.niveau_1_id=ie.niveau_1_id JOIN exploitation e ON e.niveau_1_id=n.niveau_1_id WHERE (? IS NULL OR ?='' OR UPPER(ie.nom_district)=UPPER(?)) AND (? IS NULL OR ?='' OR UPPER(ie.nom_region)=UPPER(?)) AND (? IS NULL OR ?='' OR UPPER(ie.nom_departement)=UPPER(?)) AND (? IS NULL OR ?='' OR UPPER(ie.nom_sous_prefecture)=UPPER(?)) AND (? IS NULL OR ?='' OR UPPER(ie.nom_localite)=UPPER(?)) GROUP BY ie.nom_sous_prefecture";
    // 15 = five fields x three placeholders, bound in text order: 1-3 dist, 4-6 reg, 7-9 dept,
    // 10-12 sp, 13-15 loc.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 15);
    int _argIndex = 1;
    if (dist == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dist);
    }
    _argIndex = 2;
    if (dist == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dist);
    }
    _argIndex = 3;
    if (dist == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dist);
    }
    _argIndex = 4;
    if (reg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reg);
    }
    _argIndex = 5;
    if (reg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reg);
    }
    _argIndex = 6;
    if (reg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reg);
    }
    _argIndex = 7;
    if (dept == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dept);
    }
    _argIndex = 8;
    if (dept == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dept);
    }
    _argIndex = 9;
    if (dept == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dept);
    }
    _argIndex = 10;
    if (sp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sp);
    }
    _argIndex = 11;
    if (sp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sp);
    }
    _argIndex = 12;
    if (sp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sp);
    }
    _argIndex = 13;
    if (loc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loc);
    }
    _argIndex = 14;
    if (loc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loc);
    }
    int _argIndex_1 = 15;
    if (loc == null) {
      _statement.bindNull(_argIndex_1);
    } else {
      _statement.bindString(_argIndex_1, loc);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNomSousPrefecture = 0;
      final int _cursorIndexOfNbreExploitations = 1;
      final int _cursorIndexOfNbreNonDelimitees = 2;
      final int _cursorIndexOfNbreDelimitees = 3;
      final int _cursorIndexOfNbreSynchro = 4;
      final int _cursorIndexOfNbreSupprimees = 5;
      final List<SousPrefectureWithParcellesCount> _result = new ArrayList<SousPrefectureWithParcellesCount>(_cursor.getCount());
      // Each group has at least one exploitation row, so COUNT and the CASE sums are never NULL
      // and are read with getInt directly.
      while(_cursor.moveToNext()) {
        final SousPrefectureWithParcellesCount _item;
        _item = new SousPrefectureWithParcellesCount();
        // Only the group name can be NULL, from enumerator rows with no sous-préfecture name.
        if (_cursor.isNull(_cursorIndexOfNomSousPrefecture)) {
          _item.nomSousPrefecture = null;
        } else {
          _item.nomSousPrefecture = _cursor.getString(_cursorIndexOfNomSousPrefecture);
        }
        _item.nbreExploitations = _cursor.getInt(_cursorIndexOfNbreExploitations);
        _item.nbreNonDelimitees = _cursor.getInt(_cursorIndexOfNbreNonDelimitees);
        _item.nbreDelimitees = _cursor.getInt(_cursorIndexOfNbreDelimitees);
        _item.nbreSynchro = _cursor.getInt(_cursorIndexOfNbreSynchro);
        _item.nbreSupprimees = _cursor.getInt(_cursorIndexOfNbreSupprimees);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released with the cursor because this statement, like the other blocking queries, is never
      // reused.
      _statement.release();
    }
  }
}
