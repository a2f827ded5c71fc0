/*
 * Declares lookup, listing, insert, update and delete operations for Cas records keyed by a string
 * id, with bulk variants.
 */
package com.telbera.mapus_puasa.data.dao;

import com.telbera.mapus_puasa.data.entity.Cas;

import java.util.List;

public interface CasDao {
    Cas getById(String idCas);

    List<Cas> getAll();

    void insert(Cas cas);

    void update(Cas cas);


    void deleteById(String idCas);

    void insertAll(List<Cas> items); // bulk

    void updateAll(List<Cas> items); // bulk
}
