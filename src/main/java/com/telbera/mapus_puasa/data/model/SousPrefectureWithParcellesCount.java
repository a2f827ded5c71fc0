/*
 * Holds parcel counters for one sub-prefecture, split by delimitation, sync and deletion state.
 */
package com.telbera.mapus_puasa.data.model;

public class SousPrefectureWithParcellesCount {
    public String nomSousPrefecture;
    public int nbreDelimitees;
    public int nbreSynchro;
    public int nbreNonDelimitees;
    public int nbreExploitations;
    public int nbreSupprimees;
}
