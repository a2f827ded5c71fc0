package com.telbera.mapus_puasa.data.dao;

import com.telbera.mapus_puasa.data.entity.Antecedents;

import java.util.List;

public interface AntecedentsDao {
    void upsert(Antecedents antecedents);
    void upsertAll(List<Antecedents> list);
    /**
     * Takes the same niv1Id key that deleteByNiveau1 clears.
     */
    List<Antecedents> getByNiveau1(int niv1Id);
    List<Antecedents> getAll();
    void deleteByNiveau1(int niv1Id);
}
