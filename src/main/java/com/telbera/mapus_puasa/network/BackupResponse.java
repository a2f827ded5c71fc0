/*
 * Holds the server's reply to a backup upload, mapping the JSON key fichier to one string field.
 */
package com.telbera.mapus_puasa.network;

import com.google.gson.annotations.SerializedName;

/**
 * Réponse du backup : { "fichier": "..." }
 * Utilisé par saveBackup (POST api/backup).
 */
public class BackupResponse {

    @SerializedName("fichier")
    public String fichier;
}
