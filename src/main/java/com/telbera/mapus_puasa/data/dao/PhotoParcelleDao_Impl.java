/*
 * Stores rows that each hold a local file path, a capture date as text, optional coordinates and a
 * comment, and tracks them with a synced flag. A sender can list the rows still at synced 0 with
 * getPendingSync or getPendingSyncByExploit, in ascending date_prise order, and call markSynced
 * for each one to set the flag to 1, while the count methods give the same selections as numbers.
 * Every write runs in its own transaction, and every read acquires a pooled query and closes its
 * cursor in a finally block. No method touches the files at chemin_local; only rows change.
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

import com.telbera.mapus_puasa.data.entity.PhotoParcelle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Maps photo_parcelle rows to PhotoParcelle objects and back. The interface's queries name
 * columns the table does not have; these use the table's own: exploitation_id, niveau_1_id,
 * photo_id, and synced (0 pending, 1 sent or given up), with the markSynced text in url_serveur.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PhotoParcelleDao_Impl implements PhotoParcelleDao {
  // Database shared by all methods; each call takes its own transaction or pooled query from it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PhotoParcelle> __insertionAdapterOfPhotoParcelle;

  private final EntityDeletionOrUpdateAdapter<PhotoParcelle> __deletionAdapterOfPhotoParcelle;

  // Shared UPDATE for markSynced; it is released after each call so that the next call can reuse
  // it.
  private final SharedSQLiteStatement __preparedStmtOfMarkSynced;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByExploit;

  // Builds the insert, delete and two shared statements once; every method below reuses them
  // rather than compiling its SQL again.
  public PhotoParcelleDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPhotoParcelle = new EntityInsertionAdapter<PhotoParcelle>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) writes a photo_id of 0 as NULL, so for an integer primary key SQLite
        // assigns the next id, which insert returns. A non-zero photo_id already stored makes OR
        // REPLACE delete the old row and insert this one, so every column, synced included, takes
        // the object's value; re-inserting a sent photo with synced 0 puts it back in the pending
        // lists.
        return "INSERT OR REPLACE INTO `photo_parcelle` (`photo_id`,`exploitation_id`,`niveau_1_id`,`chemin_local`,`date_prise`,`latitude`,`longitude`,`commentaire`,`synced`,`url_serveur`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final PhotoParcelle entity) {
        // The three ids and synced are primitives and always bound; the text and coordinate fields
        // are bound as NULL when null.
        statement.bindLong(1, entity.photo_id);
        statement.bindLong(2, entity.exploitation_id);
        statement.bindLong(3, entity.niveau_1_id);
        if (entity.chemin_local == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.chemin_local);
        }
        if (entity.date_prise == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.date_prise);
        }
        // A null latitude or longitude is stored as NULL and read back as null by every query
        // below, kept apart from a real 0.0.
        if (entity.latitude == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, entity.latitude);
        }
        if (entity.longitude == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.longitude);
        }
        if (entity.commentaire == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.commentaire);
        }
        // synced is bound from the object as it is, so a new photo counts as pending only if the
        // caller leaves it at 0.
        statement.bindLong(9, entity.synced);
        if (entity.url_serveur == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.url_serveur);
        }
      }
    };
    this.__deletionAdapterOfPhotoParcelle = new EntityDeletionOrUpdateAdapter<PhotoParcelle>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only photo_id is bound, so the other fields of the object passed to delete play no part;
        // a photo_id with no row deletes nothing.
        return "DELETE FROM `photo_parcelle` WHERE `photo_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final PhotoParcelle entity) {
        // photo_id is bound as given, with no nullif as in the insert, so an object still holding
        // 0 matches only a row whose id really is 0.
        statement.bindLong(1, entity.photo_id);
      }
    };
    this.__preparedStmtOfMarkSynced = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Argument 1 is the text stored in url_serveur and argument 2 the photo_id, the reverse of
        // markSynced's parameter order.
        final String _query = "UPDATE photo_parcelle SET synced = 1, url_serveur = ? WHERE photo_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByExploit = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every photo row of one exploitation_id in a single statement.
        final String _query = "DELETE FROM photo_parcelle WHERE exploitation_id = ?";
        return _query;
      }
    };
  }

  // Returns the row id from insertAndReturnId, which is the new photo_id when 0 was passed; this
  // method does not write it back into photo.photo_id.
  @Override
  public long insert(final PhotoParcelle photo) {
    // Refuses to run inside a suspending transaction before it opens its own blocking one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfPhotoParcelle.insertAndReturnId(photo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row with photo.photo_id in a transaction; the deleted count is not returned, so a
  // missing row passes silently.
  @Override
  public void delete(final PhotoParcelle photo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPhotoParcelle.handle(photo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Moves one photo out of the pending selections: afterwards the row no longer matches synced = 0
  // in getPendingSync, getPendingSyncByExploit, countPending or countPendingByExploit.
  @Override
  public void markSynced(final int id, final String dateSync) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkSynced.acquire();
    int _argIndex = 1;
    // A null dateSync stores NULL in url_serveur but still sets synced to 1.
    if (dateSync == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, dateSync);
    }
    // Example: markSynced(7, t) binds t at position 1 and 7 at position 2, so the row with
    // photo_id 7 is updated; an id with no row changes nothing.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        // The number of changed rows is dropped here.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // The shared statement is released even when the update throws, so later markSynced calls
      // can reuse it.
      __preparedStmtOfMarkSynced.release(_stmt);
    }
  }

  // Deletes all photos of this exploitation_id, pending or not, in one transaction; an id with no
  // photos deletes nothing and raises no error.
  @Override
  public void deleteByExploit(final int exploitId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByExploit.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, exploitId);
    try {
      __db.beginTransaction();
      try {
        // The deleted count is not returned, so the caller cannot tell how many photos were
        // removed.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByExploit.release(_stmt);
    }
  }

  // Lists one exploitation's photos in ascending date_prise; the list is empty when it has none.
  @Override
  public List<PhotoParcelle> getByExploit(final int exploitId) {
    // date_prise is text, so ORDER BY compares strings: the order is chronological only when every
    // date is written in one year-first, fixed-width format, and rows with a NULL date_prise come
    // first in ascending order.
    final String _sql = "SELECT * FROM photo_parcelle WHERE exploitation_id = ? ORDER BY date_prise ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, exploitId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is resolved once by name before the loop and reused for every row; an
      // absent column throws here.
      final int _cursorIndexOfPhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_id");
      final int _cursorIndexOfExploitationId = CursorUtil.getColumnIndexOrThrow(_cursor, "exploitation_id");
      final int _cursorIndexOfNiveau1Id = CursorUtil.getColumnIndexOrThrow(_cursor, "niveau_1_id");
      final int _cursorIndexOfCheminLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "chemin_local");
      final int _cursorIndexOfDatePrise = CursorUtil.getColumnIndexOrThrow(_cursor, "date_prise");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfCommentaire = CursorUtil.getColumnIndexOrThrow(_cursor, "commentaire");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final int _cursorIndexOfUrlServeur = CursorUtil.getColumnIndexOrThrow(_cursor, "url_serveur");
      // The capacity is taken from the row count, so the loop fills the list without growing it.
      final List<PhotoParcelle> _result = new ArrayList<PhotoParcelle>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PhotoParcelle _item;
        _item = new PhotoParcelle();
        // The three ids are read straight into int fields; every nullable column below is tested
        // with isNull so that NULL stays null.
        _item.photo_id = _cursor.getInt(_cursorIndexOfPhotoId);
        _item.exploitation_id = _cursor.getInt(_cursorIndexOfExploitationId);
        _item.niveau_1_id = _cursor.getInt(_cursorIndexOfNiveau1Id);
        if (_cursor.isNull(_cursorIndexOfCheminLocal)) {
          _item.chemin_local = null;
        } else {
          _item.chemin_local = _cursor.getString(_cursorIndexOfCheminLocal);
        }
        if (_cursor.isNull(_cursorIndexOfDatePrise)) {
          _item.date_prise = null;
        } else {
          _item.date_prise = _cursor.getString(_cursorIndexOfDatePrise);
        }
        // Coordinates use getDouble, matching the bindDouble writes, so they keep double
        // precision.
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _item.latitude = null;
        } else {
          _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _item.longitude = null;
        } else {
          _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        if (_cursor.isNull(_cursorIndexOfCommentaire)) {
          _item.commentaire = null;
        } else {
          _item.commentaire = _cursor.getString(_cursorIndexOfCommentaire);
        }
        // synced is read as a plain int, so a stored value other than 0 or 1 comes through
        // unchanged.
        _item.synced = _cursor.getInt(_cursorIndexOfSynced);
        if (_cursor.isNull(_cursorIndexOfUrlServeur)) {
          _item.url_serveur = null;
        } else {
          _item.url_serveur = _cursor.getString(_cursorIndexOfUrlServeur);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are released on every path, including when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Lists all photos with the greatest date_prise text first; rows with a NULL date_prise come
  // last in this descending order.
  @Override
  public List<PhotoParcelle> getAll() {
    final String _sql = "SELECT * FROM photo_parcelle ORDER BY date_prise DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_id");
      final int _cursorIndexOfExploitationId = CursorUtil.getColumnIndexOrThrow(_cursor, "exploitation_id");
      final int _cursorIndexOfNiveau1Id = CursorUtil.getColumnIndexOrThrow(_cursor, "niveau_1_id");
      final int _cursorIndexOfCheminLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "chemin_local");
      final int _cursorIndexOfDatePrise = CursorUtil.getColumnIndexOrThrow(_cursor, "date_prise");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfCommentaire = CursorUtil.getColumnIndexOrThrow(_cursor, "commentaire");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final int _cursorIndexOfUrlServeur = CursorUtil.getColumnIndexOrThrow(_cursor, "url_serveur");
      final List<PhotoParcelle> _result = new ArrayList<PhotoParcelle>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PhotoParcelle _item;
        _item = new PhotoParcelle();
        _item.photo_id = _cursor.getInt(_cursorIndexOfPhotoId);
        _item.exploitation_id = _cursor.getInt(_cursorIndexOfExploitationId);
        _item.niveau_1_id = _cursor.getInt(_cursorIndexOfNiveau1Id);
        if (_cursor.isNull(_cursorIndexOfCheminLocal)) {
          _item.chemin_local = null;
        } else {
          _item.chemin_local = _cursor.getString(_cursorIndexOfCheminLocal);
        }
        if (_cursor.isNull(_cursorIndexOfDatePrise)) {
          _item.date_prise = null;
        } else {
          _item.date_prise = _cursor.getString(_cursorIndexOfDatePrise);
        }
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _item.latitude = null;
        } else {
          _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _item.longitude = null;
        } else {
          _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        if (_cursor.isNull(_cursorIndexOfCommentaire)) {
          _item.commentaire = null;
        } else {
          _item.commentaire = _cursor.getString(_cursorIndexOfCommentaire);
        }
        _item.synced = _cursor.getInt(_cursorIndexOfSynced);
        if (_cursor.isNull(_cursorIndexOfUrlServeur)) {
          _item.url_serveur = null;
        } else {
          _item.url_serveur = _cursor.getString(_cursorIndexOfUrlServeur);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every photo still at synced 0, across all exploitations, in the same ascending
  // date_prise order as getByExploit.
  @Override
  public List<PhotoParcelle> getPendingSync() {
    // Only the value 0 counts as pending, so a row holding any other synced value is left out.
    final String _sql = "SELECT * FROM photo_parcelle WHERE synced = 0 ORDER BY date_prise ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_id");
      final int _cursorIndexOfExploitationId = CursorUtil.getColumnIndexOrThrow(_cursor, "exploitation_id");
      final int _cursorIndexOfNiveau1Id = CursorUtil.getColumnIndexOrThrow(_cursor, "niveau_1_id");
      final int _cursorIndexOfCheminLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "chemin_local");
      final int _cursorIndexOfDatePrise = CursorUtil.getColumnIndexOrThrow(_cursor, "date_prise");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfCommentaire = CursorUtil.getColumnIndexOrThrow(_cursor, "commentaire");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final int _cursorIndexOfUrlServeur = CursorUtil.getColumnIndexOrThrow(_cursor, "url_serveur");
      final List<PhotoParcelle> _result = new ArrayList<PhotoParcelle>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PhotoParcelle _item;
        _item = new PhotoParcelle();
        _item.photo_id = _cursor.getInt(_cursorIndexOfPhotoId);
        _item.exploitation_id = _cursor.getInt(_cursorIndexOfExploitationId);
        _item.niveau_1_id = _cursor.getInt(_cursorIndexOfNiveau1Id);
        if (_cursor.isNull(_cursorIndexOfCheminLocal)) {
          _item.chemin_local = null;
        } else {
          _item.chemin_local = _cursor.getString(_cursorIndexOfCheminLocal);
        }
        if (_cursor.isNull(_cursorIndexOfDatePrise)) {
          _item.date_prise = null;
        } else {
          _item.date_prise = _cursor.getString(_cursorIndexOfDatePrise);
        }
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _item.latitude = null;
        } else {
          _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _item.longitude = null;
        } else {
          _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        if (_cursor.isNull(_cursorIndexOfCommentaire)) {
          _item.commentaire = null;
        } else {
          _item.commentaire = _cursor.getString(_cursorIndexOfCommentaire);
        }
        _item.synced = _cursor.getInt(_cursorIndexOfSynced);
        if (_cursor.isNull(_cursorIndexOfUrlServeur)) {
          _item.url_serveur = null;
        } else {
          _item.url_serveur = _cursor.getString(_cursorIndexOfUrlServeur);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts one exploitation's photos, whatever their synced value.
  @Override
  public int countByExploit(final int exploitId) {
    final String _sql = "SELECT COUNT(*) FROM photo_parcelle WHERE exploitation_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, exploitId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row, so the else branch giving 0 is only a guard; an
      // exploitation without photos gets 0 from the query itself.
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

  // Combines the filters of getByExploit and getPendingSync: one exploitation's photos still at
  // synced 0, lowest date_prise text first.
  @Override
  public List<PhotoParcelle> getPendingSyncByExploit(final int exploitId) {
    // Both conditions must hold, so a photo of this exploitation with synced 1, or of another
    // exploitation with synced 0, is left out.
    final String _sql = "SELECT * FROM photo_parcelle WHERE exploitation_id = ? AND synced = 0 ORDER BY date_prise ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, exploitId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_id");
      final int _cursorIndexOfExploitationId = CursorUtil.getColumnIndexOrThrow(_cursor, "exploitation_id");
      final int _cursorIndexOfNiveau1Id = CursorUtil.getColumnIndexOrThrow(_cursor, "niveau_1_id");
      final int _cursorIndexOfCheminLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "chemin_local");
      final int _cursorIndexOfDatePrise = CursorUtil.getColumnIndexOrThrow(_cursor, "date_prise");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfCommentaire = CursorUtil.getColumnIndexOrThrow(_cursor, "commentaire");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final int _cursorIndexOfUrlServeur = CursorUtil.getColumnIndexOrThrow(_cursor, "url_serveur");
      final List<PhotoParcelle> _result = new ArrayList<PhotoParcelle>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PhotoParcelle _item;
        _item = new PhotoParcelle();
        _item.photo_id = _cursor.getInt(_cursorIndexOfPhotoId);
        _item.exploitation_id = _cursor.getInt(_cursorIndexOfExploitationId);
        _item.niveau_1_id = _cursor.getInt(_cursorIndexOfNiveau1Id);
        if (_cursor.isNull(_cursorIndexOfCheminLocal)) {
          _item.chemin_local = null;
        } else {
          _item.chemin_local = _cursor.getString(_cursorIndexOfCheminLocal);
        }
        if (_cursor.isNull(_cursorIndexOfDatePrise)) {
          _item.date_prise = null;
        } else {
          _item.date_prise = _cursor.getString(_cursorIndexOfDatePrise);
        }
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _item.latitude = null;
        } else {
          _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _item.longitude = null;
        } else {
          _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        if (_cursor.isNull(_cursorIndexOfCommentaire)) {
          _item.commentaire = null;
        } else {
          _item.commentaire = _cursor.getString(_cursorIndexOfCommentaire);
        }
        _item.synced = _cursor.getInt(_cursorIndexOfSynced);
        if (_cursor.isNull(_cursorIndexOfUrlServeur)) {
          _item.url_serveur = null;
        } else {
          _item.url_serveur = _cursor.getString(_cursorIndexOfUrlServeur);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists the photos linked to one niveau_1_id in ascending date_prise, whatever their
  // exploitation_id or synced value.
  @Override
  public List<PhotoParcelle> getByNiveau1(final int niveau1Id) {
    final String _sql = "SELECT * FROM photo_parcelle WHERE niveau_1_id = ? ORDER BY date_prise ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, niveau1Id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_id");
      final int _cursorIndexOfExploitationId = CursorUtil.getColumnIndexOrThrow(_cursor, "exploitation_id");
      final int _cursorIndexOfNiveau1Id = CursorUtil.getColumnIndexOrThrow(_cursor, "niveau_1_id");
      final int _cursorIndexOfCheminLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "chemin_local");
      final int _cursorIndexOfDatePrise = CursorUtil.getColumnIndexOrThrow(_cursor, "date_prise");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfCommentaire = CursorUtil.getColumnIndexOrThrow(_cursor, "commentaire");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final int _cursorIndexOfUrlServeur = CursorUtil.getColumnIndexOrThrow(_cursor, "url_serveur");
      final List<PhotoParcelle> _result = new ArrayList<PhotoParcelle>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PhotoParcelle _item;
        _item = new PhotoParcelle();
        _item.photo_id = _cursor.getInt(_cursorIndexOfPhotoId);
        _item.exploitation_id = _cursor.getInt(_cursorIndexOfExploitationId);
        _item.niveau_1_id = _cursor.getInt(_cursorIndexOfNiveau1Id);
        if (_cursor.isNull(_cursorIndexOfCheminLocal)) {
          _item.chemin_local = null;
        } else {
          _item.chemin_local = _cursor.getString(_cursorIndexOfCheminLocal);
        }
        if (_cursor.isNull(_cursorIndexOfDatePrise)) {
          _item.date_prise = null;
        } else {
          _item.date_prise = _cursor.getString(_cursorIndexOfDatePrise);
        }
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _item.latitude = null;
        } else {
          _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _item.longitude = null;
        } else {
          _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        if (_cursor.isNull(_cursorIndexOfCommentaire)) {
          _item.commentaire = null;
        } else {
          _item.commentaire = _cursor.getString(_cursorIndexOfCommentaire);
        }
        _item.synced = _cursor.getInt(_cursorIndexOfSynced);
        if (_cursor.isNull(_cursorIndexOfUrlServeur)) {
          _item.url_serveur = null;
        } else {
          _item.url_serveur = _cursor.getString(_cursorIndexOfUrlServeur);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts pending photos across all exploitations with the same synced = 0 test as
  // getPendingSync, so for the same data it equals that list's size.
  @Override
  public int countPending() {
    final String _sql = "SELECT COUNT(*) FROM photo_parcelle WHERE synced = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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

  // Counts one exploitation's pending photos; for the same id and data it equals the size of
  // getPendingSyncByExploit.
  @Override
  public int countPendingByExploit(final int exploitId) {
    final String _sql = "SELECT COUNT(*) FROM photo_parcelle WHERE exploitation_id = ? AND synced = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, exploitId);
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

  // Returns the photo of this exploitation with the greatest date_prise text, or null when it has
  // none.
  @Override
  public PhotoParcelle getLatest(final int exploitId) {
    // In DESC order a NULL date_prise sorts last, so such a row is returned only when every photo
    // of the exploitation lacks a date; between equal dates the query does not fix which row wins.
    final String _sql = "SELECT * FROM photo_parcelle WHERE exploitation_id = ? ORDER BY date_prise DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, exploitId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_id");
      final int _cursorIndexOfExploitationId = CursorUtil.getColumnIndexOrThrow(_cursor, "exploitation_id");
      final int _cursorIndexOfNiveau1Id = CursorUtil.getColumnIndexOrThrow(_cursor, "niveau_1_id");
      final int _cursorIndexOfCheminLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "chemin_local");
      final int _cursorIndexOfDatePrise = CursorUtil.getColumnIndexOrThrow(_cursor, "date_prise");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfCommentaire = CursorUtil.getColumnIndexOrThrow(_cursor, "commentaire");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final int _cursorIndexOfUrlServeur = CursorUtil.getColumnIndexOrThrow(_cursor, "url_serveur");
      final PhotoParcelle _result;
      // moveToFirst is false on an empty result, which is the only path to the null return below.
      if (_cursor.moveToFirst()) {
        _result = new PhotoParcelle();
        _result.photo_id = _cursor.getInt(_cursorIndexOfPhotoId);
        _result.exploitation_id = _cursor.getInt(_cursorIndexOfExploitationId);
        _result.niveau_1_id = _cursor.getInt(_cursorIndexOfNiveau1Id);
        if (_cursor.isNull(_cursorIndexOfCheminLocal)) {
          _result.chemin_local = null;
        } else {
          _result.chemin_local = _cursor.getString(_cursorIndexOfCheminLocal);
        }
        if (_cursor.isNull(_cursorIndexOfDatePrise)) {
          _result.date_prise = null;
        } else {
          _result.date_prise = _cursor.getString(_cursorIndexOfDatePrise);
        }
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _result.latitude = null;
        } else {
          _result.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _result.longitude = null;
        } else {
          _result.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        if (_cursor.isNull(_cursorIndexOfCommentaire)) {
          _result.commentaire = null;
        } else {
          _result.commentaire = _cursor.getString(_cursorIndexOfCommentaire);
        }
        _result.synced = _cursor.getInt(_cursorIndexOfSynced);
        if (_cursor.isNull(_cursorIndexOfUrlServeur)) {
          _result.url_serveur = null;
        } else {
          _result.url_serveur = _cursor.getString(_cursorIndexOfUrlServeur);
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

  // Empty because all fields use the cursor's own string, int and double accessors, so no type
  // converter is needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
