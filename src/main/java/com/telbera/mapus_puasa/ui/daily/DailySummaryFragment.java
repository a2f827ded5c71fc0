/*
 * Builds a daily activity summary from the local database. Each resume, refresh tap or period-chip
 * tap calls charger, which runs on one background thread. It reads today's counters and all
 * beneficiary and parcel records, then groups them by yyyy-MM-dd day. From that it derives the
 * period bounds, active-day figures, a monthly histogram and the last-activity text. The results
 * are copied into final locals and posted to the UI thread, which fills the bound views, the day
 * grid and MonthlyHistogramView.
 */
package com.telbera.mapus_puasa.ui.daily;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.chip.Chip;
import com.telbera.mapus_puasa.data.AppDatabase;
import com.telbera.mapus_puasa.data.entity.Exploitation;
import com.telbera.mapus_puasa.data.entity.InfoEnqueteur;
import com.telbera.mapus_puasa.databinding.FragmentDailySummaryBinding;
import com.telbera.mapus_puasa.utils.AppConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Récap journalier.
 *
 * Données (calculées à partir de la base) :
 *   - bénéficiaires   : infos_enqueteur.date_debut
 *   - délimitations   : exploitation.date_mesure_gps (statut ≥ 1, hors supprimées)
 */
public class DailySummaryFragment extends Fragment {

    /**
     * Static and shared by every instance's worker thread, so each use is wrapped in synchronized
     * (ISO), because SimpleDateFormat keeps mutable parsing state.
     */
    private static final SimpleDateFormat ISO =
            new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private FragmentDailySummaryBinding binding;
    private AppDatabase db;
    /**
     * A single worker thread, so loads started by onResume, the refresh button and the chips run
     * one after another, never at the same time; onDestroy shuts it down.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Set once in onViewCreated and used as the end of every period and as the argument of the DAO
     * counters for today.
     */
    private String today;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentDailySummaryBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        db = AppDatabase.getInstance(requireContext());
        // The keys built from stored dates are compared with this value as strings, so it must
        // stay in the same yyyy-MM-dd form, in ASCII digits like ISO.
        today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

        // The French day name comes out in lower case, so its first letter is upper-cased below;
        // the isEmpty check keeps substring from failing on an empty result.
        String dateAffichee = new SimpleDateFormat("EEEE dd MMMM yyyy", Locale.FRENCH)
                .format(new Date());
        if (!dateAffichee.isEmpty())
            dateAffichee = dateAffichee.substring(0, 1).toUpperCase() + dateAffichee.substring(1);
        binding.tvDate.setText("Journée du " + dateAffichee);

        binding.btnRefresh.setOnClickListener(v -> charger());

        // Filtre de période (3 / 6 / 12 mois / Tout) sous forme de chips.
        final int[] PERIODES = {3, 6, 12, 0};
        final String[] PERIODES_LIB = {"3 mois", "6 mois", "12 mois", "Tout"};
        // PERIODES and PERIODES_LIB are parallel arrays: index k gives a month count and its
        // label, with 0 meaning the whole history.
        for (int k = 0; k < PERIODES.length; k++) {
            Chip c = new Chip(requireContext(), null,
                    com.google.android.material.R.attr.chipStyle);
            c.setText(PERIODES_LIB[k]);
            c.setCheckable(true);
            c.setCheckedIconVisible(false);
            c.setId(View.generateViewId());
            // Only the chip whose value equals the current periodeMois, which starts at 6, is
            // checked at first.
            c.setChecked(PERIODES[k] == periodeMois);
            final int p = PERIODES[k];
            // The tap stores the chip's month count and reloads; the worker thread reads
            // periodeMois when it builds the period.
            c.setOnClickListener(v -> { periodeMois = p; charger(); });
            binding.chipPeriode.addView(c);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume keeps the figures current after returning from screens where records
        // may have changed.
        charger();
    }

    // ── Utilitaires dates ─────────────────────────────────────────────────────
    /** Extrait la partie date ISO (yyyy-MM-dd) d'un libellé fr (dd/MM/yyyy) ou ISO. */
    private static String iso(String brut) {
        if (brut == null) return null;
        String s = brut.trim();
        // Works by fixed positions and ignores trailing text such as a time, so "dd/MM/yyyy HH:mm"
        // becomes "yyyy-MM-dd". Shorter or differently shaped strings give null, and callers skip
        // those records.
        if (s.length() >= 10 && s.charAt(2) == '/' && s.charAt(5) == '/')
            return s.substring(6, 10) + "-" + s.substring(3, 5) + "-" + s.substring(0, 2);
        if (s.length() >= 10 && s.charAt(4) == '-' && s.charAt(7) == '-')
            return s.substring(0, 10);
        return null;
    }

    private static Date parse(String iso) {
        // Returns null instead of throwing, so callers treat an unparsable date as missing.
        try { synchronized (ISO) { return ISO.parse(iso); } } catch (Exception e) { return null; }
    }

    private static long joursEntre(String debutIso, String finIso) {
        Date a = parse(debutIso), c = parse(finIso);
        if (a == null || c == null) return 0;
        // Both dates parse at local midnight, so a daylight-saving change makes the gap 23 or 25
        // hours; rounding the millisecond gap divided by 86,400,000 still gives whole days.
        // Returns 0 when either date fails to parse.
        return Math.round((c.getTime() - a.getTime()) / 86_400_000D);
    }

    private static String fr(String iso) {
        // Precondition: iso holds at least 10 characters in yyyy-MM-dd form, or substring throws;
        // it is turned back into dd/MM/yyyy for display.
        return iso.substring(8, 10) + "/" + iso.substring(5, 7) + "/" + iso.substring(0, 4);
    }

    /** Période sélectionnée (mois). 0 = tout, sinon 3 / 6 / 12. */
    private int periodeMois = 6;

    // ── Charge toutes les données + les maps détaillées ──────────────────────
    private void charger() {
        // All database access happens inside this task; no view may be touched until the
        // runOnUiThread block.
        executor.execute(() -> {
            // KPIs du jour
            int nbBenef      = db.infoEnqueteurDao().countByDate(today);
            int nbParcelles  = db.exploitationDao().countDelimitedToday(today);
            int nbSynchro    = db.exploitationDao().countSyncToday(today);
            double supTotale = db.exploitationDao().sumSuperficieToday(today);
            int nbPoints     = db.traceHistoryDao().countToday(today);

            // Données détaillées (bornes dynamiques, calculées en Java)
            List<InfoEnqueteur> enqueteurs = db.infoEnqueteurDao().getAll();
            List<Exploitation>  exploitations = db.exploitationDao().getAll();

            // ── Map date → nombre de bénéficiaires enquêtés ──────────────────
            Map<String, Integer> enqParJour = new HashMap<>();
            Map<String, String>  heureEnq   = new HashMap<>();
            // enqParJour counts beneficiaries per day, and heureEnq keeps the latest HH:mm start
            // of that day; plain string comparison works because both values are zero-padded.
            for (InfoEnqueteur ie : enqueteurs) {
                String d = iso(ie.date_debut);
                if (d == null) continue;
                enqParJour.merge(d, 1, Integer::sum);
                // Start times shorter than five characters are ignored, so a day can have a count
                // but no hour.
                if (ie.heure_debut != null && ie.heure_debut.length() >= 5) {
                    String h = ie.heure_debut.substring(0, 5);
                    String best = heureEnq.get(d);
                    if (best == null || h.compareTo(best) > 0) heureEnq.put(d, h);
                }
            }

            // ── Map date → nombre de parcelles délimitées (hors supprimées) ───
            Map<String, Integer> delParJour = new HashMap<>();
            Map<String, String>  heureDel   = new HashMap<>();
            // Same grouping for parcels by date_mesure_gps. In both accepted layouts followed by a
            // space and a time, characters 11 to 16 hold HH:mm.
            for (Exploitation e : exploitations) {
                // Records not yet delimited, or deleted, are not counted as delimitations.
                if (e.statut_delimitation < AppConstants.STATUS_DELIMITE
                        || e.statut_delimitation == AppConstants.STATUS_DELETED) continue;
                String d = iso(e.date_mesure_gps);
                if (d == null) continue;
                delParJour.merge(d, 1, Integer::sum);
                if (e.date_mesure_gps.length() >= 16) {
                    String h = e.date_mesure_gps.substring(11, 16);
                    String best = heureDel.get(d);
                    if (best == null || h.compareTo(best) > 0) heureDel.put(d, h);
                }
            }

            // ── Bornes dynamiques ───────────────────────────────────────────
            java.util.TreeSet<String> toutes = new java.util.TreeSet<>();
            toutes.addAll(enqParJour.keySet());
            toutes.addAll(delParJour.keySet());
            // A TreeSet orders yyyy-MM-dd strings by date, so last() is the most recent day with
            // any beneficiary or parcel.
            String derniere = toutes.isEmpty() ? null : toutes.last();

            // Borne basse de la période sélectionnée (1er du mois calendaire).
            Calendar cd = Calendar.getInstance();
            // Worked example for 6 months: the calendar goes to day 1 of the current month and
            // then back 5 months, so the period covers the current month plus the five before it.
            cd.set(Calendar.DAY_OF_MONTH, 1);
            String premiereEnq = enqParJour.isEmpty() ? null
                    : java.util.Collections.min(enqParJour.keySet());
            if (periodeMois > 0) {
                cd.add(Calendar.MONTH, -(periodeMois - 1));
            }
            String debut;
            synchronized (ISO) { debut = ISO.format(cd.getTime()); }
            // « Tout » = depuis la 1re enquête ; sinon ne pas remonter avant la 1re enquête.
            if (premiereEnq != null && (periodeMois == 0 || premiereEnq.compareTo(debut) > 0)) {
                debut = premiereEnq;
            }
            // Days from debut to today, both included; debut equal to today gives 0 + 1 = 1. The
            // max keeps span at least 1, which the percentage division on the UI thread needs,
            // even when debut falls after today.
            long span = Math.max(1, joursEntre(debut, today) + 1);

            // KPIs périodiques (bornés par la période sélectionnée)
            int daysWithEnq = 0, daysWithDel = 0, perBenef = 0, perParcelles = 0;
            java.util.TreeSet<String> actifs = new java.util.TreeSet<>();
            // Days before debut are dropped and later ones counted, including any after today. A
            // day with both beneficiaries and parcels counts in both daysWith counters but only
            // once in actifs.
            for (Map.Entry<String, Integer> en : enqParJour.entrySet()) {
                if (en.getKey().compareTo(debut) < 0) continue;
                daysWithEnq++; perBenef += en.getValue(); actifs.add(en.getKey());
            }
            for (Map.Entry<String, Integer> en : delParJour.entrySet()) {
                if (en.getKey().compareTo(debut) < 0) continue;
                daysWithDel++; perParcelles += en.getValue(); actifs.add(en.getKey());
            }
            int  joursActifs   = actifs.size();
            // For example, a span of 30 with 3 distinct active days gives 27 inactive days; the
            // floor at 0 covers active days that lie past today.
            long joursInactifs = Math.max(0, span - joursActifs);

            // ── Histogramme mensuel : du début de période à aujourd'hui ──────
            List<String> libMois = new ArrayList<>();
            List<Integer> hEnq = new ArrayList<>(), hDel = new ArrayList<>();
            String[] noms = {"janv","févr","mars","avr","mai","juin",
                             "juil","août","sept","oct","nov","déc"};
            // The loop walks month by month from debut's month to the current month by comparing
            // year*12+month, so it also stops correctly across a year change. If debut does not
            // parse, cm stays at now and only one month is drawn.
            Calendar cm = Calendar.getInstance();
            Date dDebut = parse(debut);
            if (dDebut != null) cm.setTime(dDebut);
            Calendar fin = Calendar.getInstance();
            while (cm.get(Calendar.YEAR) * 12 + cm.get(Calendar.MONTH)
                   <= fin.get(Calendar.YEAR) * 12 + fin.get(Calendar.MONTH)) {
                String pref;
                // The yyyy-MM prefix matches every day key of that month, and the second test
                // drops days before debut in the first month. Each bar counts active days, not
                // records.
                synchronized (ISO) { pref = ISO.format(cm.getTime()).substring(0, 7); }
                int ne = 0, nd = 0;
                for (String d : enqParJour.keySet())
                    if (d.startsWith(pref) && d.compareTo(debut) >= 0) ne++;
                for (String d : delParJour.keySet())
                    if (d.startsWith(pref) && d.compareTo(debut) >= 0) nd++;
                // Months outside the current year get a two-digit year suffix, so labels stay
                // distinct across a year change.
                boolean autreAnnee = cm.get(Calendar.YEAR) != fin.get(Calendar.YEAR);
                libMois.add(noms[cm.get(Calendar.MONTH)] + (autreAnnee
                        ? " " + String.valueOf(cm.get(Calendar.YEAR)).substring(2) : ""));
                hEnq.add(ne); hDel.add(nd);
                cm.add(Calendar.MONTH, 1);
            }
            String[] fMois = libMois.toArray(new String[0]);
            int[] fHEnq = new int[hEnq.size()], fHDel = new int[hDel.size()];
            boolean histoVide = true;
            for (int k = 0; k < fHEnq.length; k++) {
                fHEnq[k] = hEnq.get(k); fHDel[k] = hDel.get(k);
                // histoVide stays true only if every month is zero in both series; then the
                // empty-state text replaces the histogram.
                if (fHEnq[k] > 0 || fHDel[k] > 0) histoVide = false;
            }
            boolean fHistoVide = histoVide;

            // ── Texte dernière activité + détail de la dernière journée ─────
            String texteDate = "Aucune activité";
            String detailDernier = "";
            if (derniere != null) {
                int lastEnq = enqParJour.getOrDefault(derniere, 0);
                int lastDel = delParJour.getOrDefault(derniere, 0);
                // Whole days since the last activity; the value 1 produces the "Hier" prefix
                // below.
                long inactivite = Math.max(0, joursEntre(derniere, today));
                Date dd = parse(derniere);
                String jour = dd != null
                        ? new SimpleDateFormat("d MMMM yyyy", Locale.FRENCH).format(dd)
                        : fr(derniere);
                // The hour shown prefers the latest parcel time of that day and falls back to the
                // latest beneficiary time. Either may be null, and then the " • hour" part is left
                // off.
                String h = delParJour.containsKey(derniere) ? heureDel.get(derniere)
                                                            : heureEnq.get(derniere);
                String prefixe = derniere.equals(today) ? "Aujourd'hui, "
                               : (inactivite == 1 ? "Hier, " : "");
                texteDate = prefixe + jour + (h != null ? " • " + h : "");
                detailDernier = lastEnq + (lastEnq > 1 ? " bénéficiaires" : " bénéficiaire")
                        + "  •  " + lastDel + (lastDel > 1 ? " parcelles" : " parcelle");
            }

            // Copies finales pour le rendu UI.
            // The UI thread receives its own copies of the day sets.
            final Set<String> fEnqJours = new HashSet<>(enqParJour.keySet());
            final Set<String> fDelJours = new HashSet<>(delParJour.keySet());
            final String fTexteDate = texteDate;
            final String fDetail = detailDernier;

            final String fDebut = debut;
            final long fSpan = span;
            final long fInact = joursInactifs;
            final int fDaysEnq = daysWithEnq;
            final int fDaysDel = daysWithDel;
            final int fActifs = joursActifs;
            final int fPerBenef = perBenef;
            final int fPerParc = perParcelles;

            android.app.Activity act = getActivity();
            // The fragment may have lost its view or activity while the worker ran; in that case
            // the results are dropped.
            if (binding == null || act == null) return;
            act.runOnUiThread(() -> {
                // Checked again because the view can be destroyed between posting this runnable
                // and running it.
                if (binding == null) return;

                // Période + bornes
                binding.tvPeriodeLabel.setText("depuis le " + fr(fDebut));

                // KPIs : jours enquêtés / délimités / inactifs
                binding.tvKpiEnq.setText(String.valueOf(fDaysEnq));
                binding.tvKpiDel.setText(String.valueOf(fDaysDel));
                binding.tvKpiInact.setText(String.valueOf(fInact));

                // Jours actifs + barre (proportion sur la période)
                int pctActifs = (int) Math.min(100, fActifs * 100L / fSpan);
                // The percentage above uses integer division: 3 active days over a span of 30
                // gives 10. It is capped at 100 because active days after today can outnumber the
                // span.
                binding.tvActifs.setText(fActifs + (fActifs > 1 ? " jours actifs" : " jour actif")
                        + " sur " + fSpan);
                binding.tvActifsPct.setText(pctActifs + "%");
                binding.barActifs.setProgress(pctActifs);

                // Volume période (bénéficiaires + parcelles, une ligne)
                binding.tvPerBenef.setText(String.valueOf(fPerBenef));
                binding.tvPerParcelles.setText(String.valueOf(fPerParc));

                // Dernière activité + détail (dernière journée)
                binding.tvLastActDate.setText(fTexteDate);
                binding.tvLastDetail.setText(fDetail);
                binding.tvLastDetail.setVisibility(fDetail.isEmpty() ? View.GONE : View.VISIBLE);

                // Grille jour à jour (période)
                binding.gridJours.setData(fDebut, today, fEnqJours, fDelJours);
                // Histogramme vertical (jours d'activité par mois sur la période) + défilement vers aujourd'hui
                binding.histoMensuel.setData(fMois, fHEnq, fHDel);
                binding.hsvHisto.setVisibility(fHistoVide ? View.GONE : View.VISIBLE);
                binding.tvHistoVide.setVisibility(fHistoVide ? View.VISIBLE : View.GONE);
                // Posted so the scroll runs after the histogram is measured at its new width; the
                // null check covers a view destroyed in between.
                binding.hsvHisto.post(() -> {
                    if (binding != null) binding.hsvHisto.fullScroll(View.FOCUS_RIGHT);
                });

                // Détail total
                binding.tvNbBenef.setText(String.valueOf(nbBenef));
                binding.tvNbParcelles.setText(String.valueOf(nbParcelles));
                binding.tvNbSynchro.setText(String.valueOf(nbSynchro));
                binding.tvNbPoints.setText(String.valueOf(nbPoints));
                // Values of 100 or more are divided by 10,000 and shown in hectares, so 25,000
                // shows as 2.50 ha; smaller positive values stay in m², so 80 shows as 80 m²; zero
                // or less shows a dash.
                if (supTotale > 0) {
                    binding.tvSupTotale.setText(
                            supTotale >= 100
                                    ? String.format(Locale.getDefault(), "%.2f ha", supTotale / 10_000)
                                    : String.format(Locale.getDefault(), "%.0f m²", supTotale));
                } else {
                    binding.tvSupTotale.setText("—");
                }

                // Today's progress is parcels over beneficiaries, capped at 100. For example, 7
                // parcels for 10 beneficiaries gives 70, and no beneficiaries gives 0.
                int pct = nbBenef > 0 ? (nbParcelles * 100 / nbBenef) : 0;
                pct = Math.min(100, pct);
                binding.progressJournee.setProgress(pct);
                binding.tvProgressPct.setText(pct + "%");

                String msg;
                // Cases are tested from no parcels down through the thresholds: 70 gives the
                // mid-way message, and below 50 the text shows nbBenef − nbParcelles remaining.
                if (nbParcelles == 0)      msg = "Bonne journée ! Commencez le premier tracé.";
                else if (pct >= 100)       msg = "Journée complète — excellent travail !";
                else if (pct >= 75)        msg = "Très bonne progression, encore un effort !";
                else if (pct >= 50)        msg = "Mi-parcours — restez concentré.";
                else                       msg = "En cours — " + (nbBenef - nbParcelles) + " parcelle(s) restante(s).";
                binding.tvMotivation.setText(msg);
            });
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set to null so the worker and any posted runnables see it and skip view updates once the
        // view is gone.
        binding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops new work from being accepted; a load already queued still runs, and its binding
        // checks keep it away from the views.
        executor.shutdown();
    }
}
