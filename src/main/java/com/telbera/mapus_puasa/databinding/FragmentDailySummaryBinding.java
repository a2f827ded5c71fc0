/*
 * Holds typed references to every view of the fragment_daily_summary layout, so a fragment can
 * fill them without repeated lookups: the period chips and refresh button, the progress bars, the
 * grid and histogram views and the many counter text views. An instance comes from inflate, which
 * builds the tree from the layout, or from bind, which accepts a tree already built; both end in
 * bind. bind resolves each view in a fixed order and either returns a fully populated binding or
 * throws before any object is made, so no field is ever left null.
 */
package com.telbera.mapus_puasa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.telbera.mapus_puasa.R;
import com.telbera.mapus_puasa.ui.daily.DailyGridView;
import com.telbera.mapus_puasa.ui.daily.MonthlyHistogramView;

public final class FragmentDailySummaryBinding implements ViewBinding {
  /**
   * The outermost view of the layout; getRoot returns it, and it is the same object as
   * scrollResume.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ProgressBar barActifs;

  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final LinearLayout cardBilan;

  @NonNull
  public final ChipGroup chipPeriode;

  @NonNull
  public final DailyGridView gridJours;

  @NonNull
  public final MonthlyHistogramView histoMensuel;

  @NonNull
  public final HorizontalScrollView hsvHisto;

  @NonNull
  public final ProgressBar progressJournee;

  /**
   * Not looked up by ID: bind sets it to the root view itself, so it always equals rootView.
   */
  @NonNull
  public final ScrollView scrollResume;

  @NonNull
  public final TextView tvActifs;

  @NonNull
  public final TextView tvActifsPct;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvHistoVide;

  @NonNull
  public final TextView tvKpiDel;

  @NonNull
  public final TextView tvKpiEnq;

  @NonNull
  public final TextView tvKpiInact;

  @NonNull
  public final TextView tvLastActDate;

  @NonNull
  public final TextView tvLastDetail;

  @NonNull
  public final TextView tvMotivation;

  @NonNull
  public final TextView tvNbBenef;

  @NonNull
  public final TextView tvNbParcelles;

  @NonNull
  public final TextView tvNbPoints;

  @NonNull
  public final TextView tvNbSynchro;

  @NonNull
  public final TextView tvPerBenef;

  @NonNull
  public final TextView tvPerParcelles;

  @NonNull
  public final TextView tvPeriodeLabel;

  @NonNull
  public final TextView tvProgressPct;

  @NonNull
  public final TextView tvSupTotale;

  /**
   * Private so that instances only come from bind, after every view has been found; the arguments
   * follow the field order, with the root first.
   */
  private FragmentDailySummaryBinding(@NonNull ScrollView rootView, @NonNull ProgressBar barActifs,
      @NonNull Button btnRefresh, @NonNull LinearLayout cardBilan, @NonNull ChipGroup chipPeriode,
      @NonNull DailyGridView gridJours, @NonNull MonthlyHistogramView histoMensuel,
      @NonNull HorizontalScrollView hsvHisto, @NonNull ProgressBar progressJournee,
      @NonNull ScrollView scrollResume, @NonNull TextView tvActifs, @NonNull TextView tvActifsPct,
      @NonNull TextView tvDate, @NonNull TextView tvHistoVide, @NonNull TextView tvKpiDel,
      @NonNull TextView tvKpiEnq, @NonNull TextView tvKpiInact, @NonNull TextView tvLastActDate,
      @NonNull TextView tvLastDetail, @NonNull TextView tvMotivation, @NonNull TextView tvNbBenef,
      @NonNull TextView tvNbParcelles, @NonNull TextView tvNbPoints, @NonNull TextView tvNbSynchro,
      @NonNull TextView tvPerBenef, @NonNull TextView tvPerParcelles, @NonNull TextView tvPeriodeLabel,
      @NonNull TextView tvProgressPct, @NonNull TextView tvSupTotale) {
    this.rootView = rootView;
    this.barActifs = barActifs;
    this.btnRefresh = btnRefresh;
    this.cardBilan = cardBilan;
    this.chipPeriode = chipPeriode;
    this.gridJours = gridJours;
    this.histoMensuel = histoMensuel;
    this.hsvHisto = hsvHisto;
    this.progressJournee = progressJournee;
    this.scrollResume = scrollResume;
    this.tvActifs = tvActifs;
    this.tvActifsPct = tvActifsPct;
    this.tvDate = tvDate;
    this.tvHistoVide = tvHistoVide;
    this.tvKpiDel = tvKpiDel;
    this.tvKpiEnq = tvKpiEnq;
    this.tvKpiInact = tvKpiInact;
    this.tvLastActDate = tvLastActDate;
    this.tvLastDetail = tvLastDetail;
    this.tvMotivation = tvMotivation;
    this.tvNbBenef = tvNbBenef;
    this.tvNbParcelles = tvNbParcelles;
    this.tvNbPoints = tvNbPoints;
    this.tvNbSynchro = tvNbSynchro;
    this.tvPerBenef = tvPerBenef;
    this.tvPerParcelles = tvPerParcelles;
    this.tvPeriodeLabel = tvPeriodeLabel;
    this.tvProgressPct = tvProgressPct;
    this.tvSupTotale = tvSupTotale;
  }

  /**
   * Returns the ScrollView type rather than View, so callers needing scroll methods on the root
   * need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDailySummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must add getRoot to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDailySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forcing attach to false lets the inflater use it for the root's
    // layout parameters, while the root itself is what bind receives.
    View root = inflater.inflate(R.layout.fragment_daily_summary, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDailySummaryBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; the first missing one is reported by its resource name.
    int id;
    // Each lookup stores its ID in id before searching, so a break from this labeled block leaves
    // id naming exactly the view that was not found. For example, if tvDate is absent, id holds
    // R.id.tvDate and the message reports its resource name.
    missingId: {
      // Lookups run in the same alphabetical order as the fields, so when several views are
      // missing only the first one in this order is reported.
      id = R.id.barActifs;
      ProgressBar barActifs = ViewBindings.findChildViewById(rootView, id);
      if (barActifs == null) {
        break missingId;
      }

      id = R.id.btnRefresh;
      Button btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.cardBilan;
      LinearLayout cardBilan = ViewBindings.findChildViewById(rootView, id);
      if (cardBilan == null) {
        break missingId;
      }

      id = R.id.chipPeriode;
      ChipGroup chipPeriode = ViewBindings.findChildViewById(rootView, id);
      if (chipPeriode == null) {
        break missingId;
      }

      id = R.id.gridJours;
      DailyGridView gridJours = ViewBindings.findChildViewById(rootView, id);
      if (gridJours == null) {
        break missingId;
      }

      id = R.id.histoMensuel;
      MonthlyHistogramView histoMensuel = ViewBindings.findChildViewById(rootView, id);
      if (histoMensuel == null) {
        break missingId;
      }

      id = R.id.hsvHisto;
      HorizontalScrollView hsvHisto = ViewBindings.findChildViewById(rootView, id);
      if (hsvHisto == null) {
        break missingId;
      }

      id = R.id.progressJournee;
      ProgressBar progressJournee = ViewBindings.findChildViewById(rootView, id);
      if (progressJournee == null) {
        break missingId;
      }

      // The root is the ScrollView itself, so it is taken by a cast instead of a child search and
      // can never be the missing view; a root of another type throws ClassCastException here.
      ScrollView scrollResume = (ScrollView) rootView;

      id = R.id.tvActifs;
      TextView tvActifs = ViewBindings.findChildViewById(rootView, id);
      if (tvActifs == null) {
        break missingId;
      }

      id = R.id.tvActifsPct;
      TextView tvActifsPct = ViewBindings.findChildViewById(rootView, id);
      if (tvActifsPct == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvHistoVide;
      TextView tvHistoVide = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoVide == null) {
        break missingId;
      }

      id = R.id.tvKpiDel;
      TextView tvKpiDel = ViewBindings.findChildViewById(rootView, id);
      if (tvKpiDel == null) {
        break missingId;
      }

      id = R.id.tvKpiEnq;
      TextView tvKpiEnq = ViewBindings.findChildViewById(rootView, id);
      if (tvKpiEnq == null) {
        break missingId;
      }

      id = R.id.tvKpiInact;
      TextView tvKpiInact = ViewBindings.findChildViewById(rootView, id);
      if (tvKpiInact == null) {
        break missingId;
      }

      id = R.id.tvLastActDate;
      TextView tvLastActDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLastActDate == null) {
        break missingId;
      }

      id = R.id.tvLastDetail;
      TextView tvLastDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvLastDetail == null) {
        break missingId;
      }

      id = R.id.tvMotivation;
      TextView tvMotivation = ViewBindings.findChildViewById(rootView, id);
      if (tvMotivation == null) {
        break missingId;
      }

      id = R.id.tvNbBenef;
      TextView tvNbBenef = ViewBindings.findChildViewById(rootView, id);
      if (tvNbBenef == null) {
        break missingId;
      }

      id = R.id.tvNbParcelles;
      TextView tvNbParcelles = ViewBindings.findChildViewById(rootView, id);
      if (tvNbParcelles == null) {
        break missingId;
      }

      id = R.id.tvNbPoints;
      TextView tvNbPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvNbPoints == null) {
        break missingId;
      }

      id = R.id.tvNbSynchro;
      TextView tvNbSynchro = ViewBindings.findChildViewById(rootView, id);
      if (tvNbSynchro == null) {
        break missingId;
      }

      id = R.id.tvPerBenef;
      TextView tvPerBenef = ViewBindings.findChildViewById(rootView, id);
      if (tvPerBenef == null) {
        break missingId;
      }

      id = R.id.tvPerParcelles;
      TextView tvPerParcelles = ViewBindings.findChildViewById(rootView, id);
      if (tvPerParcelles == null) {
        break missingId;
      }

      id = R.id.tvPeriodeLabel;
      TextView tvPeriodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodeLabel == null) {
        break missingId;
      }

      id = R.id.tvProgressPct;
      TextView tvProgressPct = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressPct == null) {
        break missingId;
      }

      // Last required view; passing this check means all twenty-seven looked-up views are present.
      id = R.id.tvSupTotale;
      TextView tvSupTotale = ViewBindings.findChildViewById(rootView, id);
      if (tvSupTotale == null) {
        break missingId;
      }

      // rootView is cast again and passed as both the root and scrollResume, so the two fields
      // reference one view.
      return new FragmentDailySummaryBinding((ScrollView) rootView, barActifs, btnRefresh, cardBilan,
          chipPeriode, gridJours, histoMensuel, hsvHisto, progressJournee, scrollResume, tvActifs,
          tvActifsPct, tvDate, tvHistoVide, tvKpiDel, tvKpiEnq, tvKpiInact, tvLastActDate,
          tvLastDetail, tvMotivation, tvNbBenef, tvNbParcelles, tvNbPoints, tvNbSynchro,
          tvPerBenef, tvPerParcelles, tvPeriodeLabel, tvProgressPct, tvSupTotale);
    }
    // Only reached through a break; getResourceName turns the numeric ID into a readable
    // package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
