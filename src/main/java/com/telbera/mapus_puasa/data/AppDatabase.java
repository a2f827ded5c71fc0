/*
 * Declares the app's single Room database of fifteen entity tables and hands out one shared
 * instance through getInstance. Callers fetch that instance and then reach each table through the
 * DAO accessors, whose implementations Room generates. The schema is version 1 with no migrations
 * registered on the builder.
 */
package com.telbera.mapus_puasa.data;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.telbera.mapus_puasa.data.dao.AntecedentsDao;
import com.telbera.mapus_puasa.data.dao.AutresInfosDao;
import com.telbera.mapus_puasa.data.dao.BesoinsIntrantsEquipementsDao;
import com.telbera.mapus_puasa.data.dao.CasDao;
import com.telbera.mapus_puasa.data.dao.ExploitationDao;
import com.telbera.mapus_puasa.data.dao.ExploitationMarkerDao;
import com.telbera.mapus_puasa.data.dao.FinEnqueteDao;
import com.telbera.mapus_puasa.data.dao.InfoEnqueteurDao;
import com.telbera.mapus_puasa.data.dao.InfosPersonnellesDao;
import com.telbera.mapus_puasa.data.dao.JoinDao;
import com.telbera.mapus_puasa.data.dao.Niveau1Dao;
import com.telbera.mapus_puasa.data.dao.PhotoParcelleDao;
import com.telbera.mapus_puasa.data.dao.RefQuestionDao;
import com.telbera.mapus_puasa.data.dao.RefValeurDao;
import com.telbera.mapus_puasa.data.dao.SyncLogDao;
import com.telbera.mapus_puasa.data.dao.TraceHistoryDao;
import com.telbera.mapus_puasa.data.entity.Antecedents;
import com.telbera.mapus_puasa.data.entity.AutresInfos;
import com.telbera.mapus_puasa.data.entity.BesoinsIntrantsEquipements;
import com.telbera.mapus_puasa.data.entity.Cas;
import com.telbera.mapus_puasa.data.entity.Exploitation;
import com.telbera.mapus_puasa.data.entity.ExploitationMarker;
import com.telbera.mapus_puasa.data.entity.FinEnquete;
import com.telbera.mapus_puasa.data.entity.InfoEnqueteur;
import com.telbera.mapus_puasa.data.entity.InfosPersonnelles;
import com.telbera.mapus_puasa.data.entity.Niveau1;
import com.telbera.mapus_puasa.data.entity.PhotoParcelle;
import com.telbera.mapus_puasa.data.entity.RefQuestion;
import com.telbera.mapus_puasa.data.entity.RefValeur;
import com.telbera.mapus_puasa.data.entity.SyncLog;
import com.telbera.mapus_puasa.data.entity.TraceHistory;

/**
 * Room compares the on-disk schema with these entities at this version, and exportSchema false
 * means no schema file is written at build time.
 */
@Database(entities = {Cas.class, Niveau1.class, InfoEnqueteur.class, InfosPersonnelles.class,
        Exploitation.class, ExploitationMarker.class, BesoinsIntrantsEquipements.class,
        Antecedents.class, AutresInfos.class, FinEnquete.class, TraceHistory.class,
        RefValeur.class, RefQuestion.class, SyncLog.class, PhotoParcelle.class},
        version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // The on-device file name, so a different value would open a separate, empty database.
    public static final String DB_NAME = "puasa_db";
    // Volatile makes the instance written inside the lock visible to threads that read it at the
    // unlocked first check.
    private static volatile AppDatabase INSTANCE;

    public static AppDatabase getInstance(Context context) {
        // Once the instance exists, this check returns it without taking the lock.
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                // Two threads can both pass the first check, and this second check stops the
                // second thread from building another instance.
                if (INSTANCE == null) {
                    // The application context keeps the instance from holding an Activity, and
                    // calls after the first ignore the context argument.
                    INSTANCE = Room.databaseBuilder(
                            context.getApplicationContext(),
                            AppDatabase.class,
                            DB_NAME
                    ).build();
                }
            }
        }
        // Every caller shares this object.
        return INSTANCE;
    }

    public abstract ExploitationDao exploitationDao();
    public abstract ExploitationMarkerDao exploitationMarkerDao();
    public abstract TraceHistoryDao traceHistoryDao();
    public abstract InfoEnqueteurDao infoEnqueteurDao();
    public abstract RefValeurDao refValeurDao();
    public abstract RefQuestionDao refQuestionDao();
    public abstract CasDao casDao();
    // This DAO has no entity of its own in the list above.
    public abstract JoinDao joinDao();
    public abstract Niveau1Dao niveau1Dao();
    public abstract InfosPersonnellesDao infosPersonnellesDao();
    public abstract AntecedentsDao antecedentsDao();
    public abstract BesoinsIntrantsEquipementsDao besoinsDao();
    public abstract AutresInfosDao autresInfosDao();
    public abstract FinEnqueteDao finEnqueteDao();
    public abstract PhotoParcelleDao photoParcelleDao();
    public abstract SyncLogDao syncLogDao();
}
