/*
 * Room entity for table niveau_1, a child of Cas through cas_id. It is the parent of the
 * one-per-record fin_enquete, info_enqueteur and infos_personnelles rows, which all cascade from
 * it.
 */
package com.telbera.mapus_puasa.data.entity;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/** Un bénéficiaire, identifié par ses sept codes ; synced_at est null tant qu'il reste à envoyer. */
@Entity(tableName = "niveau_1",
        foreignKeys = @ForeignKey(entity = Cas.class, parentColumns = "cas_id",
                childColumns = "cas_id", onDelete = ForeignKey.CASCADE),
        indices = {@Index("cas_id"),
                @Index(value = {"district", "region", "departement", "sous_prefecture",
                        "localite", "code_enqueteur", "code_beneficiaire"}, unique = true)})
public class Niveau1 {
    @PrimaryKey(autoGenerate = true)
    public int niveau_1_id;
    // Indexed so that the cascade from cas and lookups by case avoid a table scan; SQLite skips
    // the foreign-key check when this column is null.
    public String cas_id;
    // The seven codes are nullable, and a SQLite unique index treats NULLs as distinct. Two rows
    // that share six codes and have NULL as the seventh therefore do not conflict.
    public Integer district;
    public Integer region;
    public Integer departement;
    public Integer sous_prefecture;
    public Integer localite;
    public Integer code_enqueteur;
    public Integer code_beneficiaire;
    public String synced_at;
}
