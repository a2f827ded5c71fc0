/*
 * Room lookup table that gives one label per pair of colonne_bd and code, with the code stored as
 * text.
 */
package com.telbera.mapus_puasa.data.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/** Libellé d'un code du dictionnaire CSPro, par colonne. */
@Entity(tableName = "ref_valeur", indices = @Index(value = {"colonne_bd", "code"}, unique = true))
public class RefValeur {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String colonne_csdb;
    public String colonne_bd;
    public String code;
    public String libelle;

    // Room instantiates this class through this no-argument constructor because the other
    // constructor carries the Ignore annotation. That other constructor leaves id at 0, so an
    // insert generates the id.
    public RefValeur() {
    }

    @Ignore
    public RefValeur(String colonne_csdb, String colonne_bd, String code, String libelle) {
        this.colonne_csdb = colonne_csdb;
        this.colonne_bd = colonne_bd;
        this.code = code;
        this.libelle = libelle;
    }
}
