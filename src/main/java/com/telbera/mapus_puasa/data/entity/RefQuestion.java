/*
 * Room lookup table of question labels keyed by table_bd and colonne_bd, with the csdb-side table
 * and column names kept alongside. The unique index permits only one row per column and table
 * pair.
 */
package com.telbera.mapus_puasa.data.entity;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/** Libellé d'une question du dictionnaire CSPro, par table et colonne. */
@Entity(tableName = "ref_question", indices = @Index(value = {"colonne_bd", "table_bd"}, unique = true))
public class RefQuestion {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String colonne_csdb;
    public String colonne_bd;
    public String table_csdb;
    public String table_bd;
    public String libelle_question;
    public String type_contenu;
}
