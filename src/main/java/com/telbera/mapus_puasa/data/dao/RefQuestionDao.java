/*
 * Room access to ref_question, which looks up question labels by database column and table. It
 * also offers a bulk replace and a clear for reloading the reference set.
 */
package com.telbera.mapus_puasa.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.telbera.mapus_puasa.data.entity.RefQuestion;

import java.util.List;

@Dao
public interface RefQuestionDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<RefQuestion> questions);

    @Query("DELETE FROM ref_question")
    void deleteAll();

    // Retourne le libellé d'une question par (colonne_bd, table_bd)
    @Query("SELECT libelle_question FROM ref_question WHERE colonne_bd=:col AND table_bd=:table LIMIT 1")
    String getLibelleQuestion(String col, String table);

    /**
     * Returns an empty list, not null, when the table has no questions.
     */
    @Query("SELECT * FROM ref_question WHERE table_bd=:table ORDER BY colonne_bd")
    List<RefQuestion> getByTable(String table);

    @Query("SELECT * FROM ref_question ORDER BY table_bd, colonne_bd")
    List<RefQuestion> getAll();

    /**
     * Counts all reference questions; zero when the table is empty.
     */
    @Query("SELECT COUNT(*) FROM ref_question")
    int count();
}
