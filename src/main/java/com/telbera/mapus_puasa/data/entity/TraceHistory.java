/*
 * Room table of GPS points, one row per point, ordered within an exploitation by ordre_marker. It
 * declares no foreign keys, so deleting an exploitation leaves its points in place.
 */
package com.telbera.mapus_puasa.data.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** Un point d'un tracé en cours, gardé pour reprendre un tracé interrompu. */
@Entity(tableName = "trace_history")
public class TraceHistory {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public int exploitation_id;
    public int niveau_1_id;
    public int ordre_marker;
    public double latitude;
    public double longitude;
    public float precision_gps;
    public String source;
    public String date_creation;
    public int synced;
}
