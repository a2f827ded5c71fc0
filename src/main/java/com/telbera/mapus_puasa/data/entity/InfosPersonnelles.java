/*
 * Room entity for table infos_personnelles that holds one record's personal and household answers
 * as flat columns. The unique index allows at most one row per niveau_1_id, and the row is deleted
 * with its Niveau1 by cascade.
 */
package com.telbera.mapus_puasa.data.entity;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "infos_personnelles",
        foreignKeys = @ForeignKey(entity = Niveau1.class, parentColumns = "niveau_1_id",
                childColumns = "niveau_1_id", onDelete = ForeignKey.CASCADE),
        indices = @Index(value = "niveau_1_id", unique = true))
public class InfosPersonnelles {
    /**
     * With autoGenerate, Room treats 0 as unset, so an entity inserted with infos_perso_id left at
     * 0 gets a fresh id.
     */
    @PrimaryKey(autoGenerate = true)
    public int infos_perso_id;
    /**
     * This is a primitive int, so it defaults to 0 and can never be NULL. Because Room enforces
     * the foreign key, the insert fails unless a niveau_1 row with this id exists.
     */
    public int niveau_1_id;
    public String id_questionnaire;
    public String nom_prenom;
    /**
     * Answers are boxed Integer so a skipped question stays NULL rather than reading as code 0.
     */
    public Integer sexe;
    public String sexe_libelle;
    public Integer annee_naissance;
    public Integer nationalite;
    public String autre_nationalite;
    public String contact;
    public Integer statut_matrimonial;
    public Integer taille_menage;
    public Integer parcelle_pretee;
    public Integer suivi_post_don;
    public Integer situation_menage;
    public Integer appartient_opa;
    public Integer code_opa;
    public String nom_opa_ope;
    public Integer actif_opa;
    public Integer code_culture_principale;
    public String nom_culture_principale;
    public Integer niveau_etude;
    public String autre_niveau_etude;
    public Integer nbre_exploitations;
    public Integer nbre_total_cultures;
    public Integer nbre_parcelles;
    public String connait_comm_trans;
    public Integer a_commercant;
    public Integer a_transformateur;
    public Integer aucun_reseau;
    public String nom_commercant;
    public String contact_commercant;
    public String localite_commercant;
    public String nom_transformateur;
    public String contact_transformateur;
    public String localite_transformateur;
    public Integer periode_utilisation;
    public Integer semaine_utilisation;
}
