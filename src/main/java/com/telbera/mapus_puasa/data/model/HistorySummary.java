/*
 * Pairs a beneficiary and an exploitation with a date range and a point count.
 */
package com.telbera.mapus_puasa.data.model;

public class HistorySummary {
    public int beneficiaire_id;
    public int exploitation_id;
    public String dateDebut;
    public String dateFin;
    public int nbPoints;
}
