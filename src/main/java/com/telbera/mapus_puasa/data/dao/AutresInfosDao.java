/*
 * Declares upsert, bulk upsert, full listing, and lookup and deletion by niveau_1_id for
 * AutresInfos records.
 */
package com.telbera.mapus_puasa.data.dao;

import com.telbera.mapus_puasa.data.entity.AutresInfos;

import java.util.List;

public interface AutresInfosDao {

    void upsert(AutresInfos infos);

    void upsertAll(List<AutresInfos> list);

    AutresInfos getByNiveau1(int niv1Id);

    List<AutresInfos> getAll();

    void deleteByNiveau1(int niv1Id);
}
