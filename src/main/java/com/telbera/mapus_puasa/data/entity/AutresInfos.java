/*
 * Room entity for autres_infos, holding one set of answers per parent Niveau1 row. The unique
 * index on niveau_1_id allows at most one row per parent, so a second insert for the same parent
 * fails the constraint. Deleting the parent removes the row through the cascade.
 */
package com.telbera.mapus_puasa.data.entity;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "autres_infos",
        foreignKeys = @ForeignKey(entity = Niveau1.class, parentColumns = "niveau_1_id",
                childColumns = "niveau_1_id", onDelete = ForeignKey.CASCADE),
        indices = @Index(value = "niveau_1_id", unique = true))
public class AutresInfos {
    @PrimaryKey(autoGenerate = true)
    public int autres_infos_id;
    public int niveau_1_id;
    public String id_questionnaire;
    public String connais_tech;
    public Integer utilisation_gps;
    public Integer drones;
    public Integer autre_tech;
    public Integer aucune_tech;
    public String autre_tech_preciser;
    public Integer bonne_pratique;
    public Integer formation_supplementaire;
    public String commentaire;
}
