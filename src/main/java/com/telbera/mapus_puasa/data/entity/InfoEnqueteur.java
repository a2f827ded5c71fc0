/*
 * Room entity for table info_enqueteur. The unique index on niveau_1_id allows at most one row per
 * niveau_1 record, and the row is removed with its Niveau1 by cascade.
 */
package com.telbera.mapus_puasa.data.entity;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "info_enqueteur",
        foreignKeys = @ForeignKey(entity = Niveau1.class, parentColumns = "niveau_1_id",
                childColumns = "niveau_1_id", onDelete = ForeignKey.CASCADE),
        indices = @Index(value = "niveau_1_id", unique = true))
public class InfoEnqueteur {
    @PrimaryKey(autoGenerate = true)
    public int info_enqueteur_id;
    public int niveau_1_id;
    public String id_questionnaire;
    public String nom_district;
    public String nom_region;
    public String nom_departement;
    public String nom_sous_prefecture;
    public String nom_localite;
    /**
     * Numeric codes are boxed Integer, so an unanswered value is stored as SQL NULL instead of 0;
     * the text names beside them are stored as given.
     */
    public Integer code_enqueteur;
    public String nom_enqueteur;
    public String contact_enqueteur;
    public Integer role;
    public String description_role;
    public String date_debut;
    public String heure_debut;
}
