/*
 * Holds aggregate parcel and beneficiary counts, including interview-completion and
 * quality-problem tallies; nothing here checks that the fields agree.
 */
package com.telbera.mapus_puasa.data.model;

public class StatsResult {
    public int total;
    public int nbreDelimitees;
    public int nbreNonDelimitees;
    public int nbreSynchro;
    public int beneficiairesCount;
    public int nbreSupprimees;
    public int totalBeneficiaires;
    public int nbreTermines;
    public int nbreCasPartiels;
    public int nbrePartielsX2;
    public int nbreSansExploitation;
    public int nbreAvecProbleme;
}
