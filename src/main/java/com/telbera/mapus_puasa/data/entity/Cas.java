/*
 * Room entity for table cas whose primary key is a text id supplied by the caller, not a generated
 * one; niveau_1 rows point to it and are removed with it by cascade.
 */
package com.telbera.mapus_puasa.data.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** Un cas CSPro (table cases du .csdb), identifié par son id texte. */
@Entity(tableName = "cas")
public class Cas {
    @PrimaryKey
    @NonNull
    public String cas_id = "";
    public String cle;
    public String libelle;
    public Integer dernier_rev;
    public int supprime;
    public Float ordre_fichier;
    public int verifie;
    public String partial_save_mode;
}
