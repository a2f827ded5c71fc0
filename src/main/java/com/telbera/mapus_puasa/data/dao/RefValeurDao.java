package com.telbera.mapus_puasa.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.telbera.mapus_puasa.data.entity.RefValeur;

import java.util.List;

/**
 * Reference labels for coded answers, keyed by column name and code value.
 */
@Dao
public interface RefValeurDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<RefValeur> valeurs);

    @Query("DELETE FROM ref_valeur")
    void deleteAll();

    /**
     * Returns the label for one (colonne_bd, code) pair. It is null when no row matches or
     * either argument is null.
     */
    @Query("SELECT libelle FROM ref_valeur WHERE colonne_bd=:col AND code=:code LIMIT 1")
    String getLibelle(String col, String code);

    @Query("SELECT * FROM ref_valeur WHERE colonne_bd=:col ORDER BY code")
    List<RefValeur> getByColonne(String col);

    @Query("SELECT * FROM ref_valeur ORDER BY colonne_bd, code")
    List<RefValeur> getAll();

    @Query("SELECT COUNT(*) FROM ref_valeur")
    int count();

    // Insert individuel
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RefValeur valeur);
}
