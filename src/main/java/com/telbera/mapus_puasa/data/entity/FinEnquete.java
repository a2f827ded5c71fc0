/*
 * Room entity for table fin_enquete that attaches a duration, observations, a status and an end
 * time to a niveau_1 row. The unique index on niveau_1_id allows at most one such row per parent,
 * and deleting that Niveau1 deletes it by cascade.
 */
package com.telbera.mapus_puasa.data.entity;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "fin_enquete",
        foreignKeys = @ForeignKey(entity = Niveau1.class, parentColumns = "niveau_1_id",
                childColumns = "niveau_1_id", onDelete = ForeignKey.CASCADE),
        indices = @Index(value = "niveau_1_id", unique = true))
public class FinEnquete {
    @PrimaryKey(autoGenerate = true)
    public int fin_enquete_id;
    public int niveau_1_id;
    public Integer duree_enquete;
    public String observations;
    public Integer statut_renseigne;
    public String heure_fin;
}
