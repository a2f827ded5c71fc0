/*
 * Room entity for besoins_intrants_equipements, where each row is one input or equipment need tied
 * to a parent Niveau1 row. The index is not unique, so a parent can have several rows, and all of
 * them are deleted along with the parent. Boxed Integer columns may hold NULL, while niveau_1_id
 * and occurrence are primitive ints and always hold a number.
 */
package com.telbera.mapus_puasa.data.entity;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "besoins_intrants_equipements",
        foreignKeys = @ForeignKey(entity = Niveau1.class, parentColumns = "niveau_1_id",
                childColumns = "niveau_1_id", onDelete = ForeignKey.CASCADE),
        indices = @Index("niveau_1_id"))
public class BesoinsIntrantsEquipements {
    @PrimaryKey(autoGenerate = true)
    public int besoin_id;
    public int niveau_1_id;
    public int occurrence;
    public String id_questionnaire;
    public Integer num_besoin;
    public Integer id_exploitation_ref;
    public String emplacement_exploit;
    public String nom_exploitation;
    public Integer code_culture;
    public String nom_culture;
    public String types_intrants;
    public Integer semences;
    public Integer engrais;
    public Integer produits_phytosanitaires;
    public Integer autre_intrant;
    public String autre_intrant_preciser;
    public String types_equipements;
    public Integer moto_pompe;
    public Integer houe;
    public Integer pulverisateur;
    public Integer autre_equipement;
    public String autre_equipement_preciser;
}
