/*
 * Room table with one row per synchronisation run, recording its type, status, counts per kind of
 * record, a message and its duration in milliseconds.
 */
package com.telbera.mapus_puasa.data.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** Une synchronisation (type ONE ou ALL) et son résultat. */
@Entity(tableName = "sync_log")
public class SyncLog {
    @PrimaryKey(autoGenerate = true)
    public int sync_log_id;
    public String date_sync;
    public String type_sync;
    public String statut;
    public int nb_beneficiaires;
    public int nb_exploitations;
    public int nb_delimites;
    public int nb_markers;
    public int nb_ref_valeurs;
    public int nb_ref_questions;
    public String message;
    public long duree_ms;

    /** Début d'une synchronisation, avant que son statut soit connu. */
    public static SyncLog debut(String type, String date) {
        // The counts and duree_ms stay 0, and statut and message stay null, until they are set;
        // sync_log_id left at 0 lets the insert generate it.
        SyncLog l = new SyncLog();
        l.type_sync = type;
        l.date_sync = date;
        return l;
    }
}
