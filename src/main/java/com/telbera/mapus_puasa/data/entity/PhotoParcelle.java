/*
 * Room entity for table photo_parcelle. Each photo belongs to an Exploitation row, is indexed on
 * exploitation_id and is deleted with that row; niveau_1_id is a plain column with no foreign key.
 */
package com.telbera.mapus_puasa.data.entity;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/** Une photo d'exploitation ; synced passe de 0 (à envoyer) à 1. */
@Entity(tableName = "photo_parcelle",
        foreignKeys = @ForeignKey(entity = Exploitation.class, parentColumns = "exploitation_id",
                childColumns = "exploitation_id", onDelete = ForeignKey.CASCADE),
        indices = @Index("exploitation_id"))
public class PhotoParcelle {
    @PrimaryKey(autoGenerate = true)
    public int photo_id;
    public int exploitation_id;
    public int niveau_1_id;
    public String chemin_local;
    public String date_prise;
    /**
     * Boxed Double, so a photo without a GPS fix keeps NULL coordinates rather than 0,0.
     */
    public Double latitude;
    public Double longitude;
    public String commentaire;
    public int synced;
    public String url_serveur;
}
