package com.telbera.mapus_puasa.data.dao;

import com.telbera.mapus_puasa.data.entity.Antecedents;

import java.util.List;

public interface AntecedentsDao {
    void upsert(Antecedents antecedents);
    void upsertAll(List<Antecedents> list);
    /**
     * Takes the same idJoin key that deleteByNiveau1 clears.
     */
    List<Antecedents> getByNiveau1(int idJoin);
    List<Antecedents> getAll();
    void deleteByNiveau1(int idJoin);
}
