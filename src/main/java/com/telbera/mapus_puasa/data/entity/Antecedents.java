/*
 * Room entity for the antecedents table, where each row records one earlier aid or programme
 * answer for the parent Niveau1 row named by niveau_1_id. Deleting that parent deletes its rows
 * through the cascading foreign key. The index is not unique, so a parent can have several rows.
 */
package com.telbera.mapus_puasa.data.entity;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "antecedents",
        foreignKeys = @ForeignKey(entity = Niveau1.class, parentColumns = "niveau_1_id",
                childColumns = "niveau_1_id", onDelete = ForeignKey.CASCADE),
        indices = @Index("niveau_1_id"))
public class Antecedents {
    @PrimaryKey(autoGenerate = true)
    public int antecedent_id;
    public int niveau_1_id;
    public String id_questionnaire;
    public Integer aide_agricole_recue;
    public String nom_programme;
    public Integer annee;
    public String type_aide;
    public Integer type_intrants;
    public Integer type_equipements;
    public Integer type_formation;
    public Integer type_financement;
    public String resultats;
    public Integer augmentation_rendement;
    public Integer amelioration_technique;
    public Integer autre_resultat;
    public String autre_resultat_preciser;
}
