/*
 * Binds the dashboard fragment's layout to typed, non-null view references, so callers use fields
 * instead of repeated findViewById calls. Either inflate overload builds the view tree from
 * R.layout.fragment_dashboard and hands it to bind. bind looks up every required child by ID in a
 * fixed order and throws at the first one that is absent. When all are found, it passes them to
 * the private constructor. All fields are final and, with getRoot, point into one view tree whose
 * root is a SwipeRefreshLayout.
 */
package com.telbera.mapus_puasa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.telbera.mapus_puasa.R;

public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * Same object as swipeRefresh: bind casts the one root view for both, so getRoot and
   * swipeRefresh return the identical instance.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final View barProgDelit;

  @NonNull
  public final View barProgReste;

  @NonNull
  public final View barProgSync;

  @NonNull
  public final LinearLayout barProgressContainer;

  @NonNull
  public final ImageView btnFiltreDashboard;

  @NonNull
  public final ImageView btnNotifications;

  @NonNull
  public final ImageView btnParametres;

  @NonNull
  public final com.google.android.material.button.MaterialButton btnSynchroniser;

  @NonNull
  public final TextView btnVoirToutesAlertes;

  @NonNull
  public final LinearLayout cardAlertes;

  @NonNull
  public final TextView chipProgressEtat;

  @NonNull
  public final View dotReseau;

  @NonNull
  public final LinearLayout headerAlertes;

  @NonNull
  public final ImageView imgAlertesTitre;

  @NonNull
  public final ImageView imgSyncEtat;

  @NonNull
  public final LinearLayout llAlertes;

  @NonNull
  public final GridLayout llCultureStats;

  @NonNull
  public final LinearLayout llSousPref;

  @NonNull
  public final CircularProgressIndicator ringProgress;

  @NonNull
  public final LinearLayout rowAucuneAlerte;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvAlertesTitre;

  @NonNull
  public final TextView tvBadgeAlertes;

  @NonNull
  public final TextView tvBadgeNotif;

  @NonNull
  public final TextView tvDerniereSynchro;

  @NonNull
  public final TextView tvEnqueteurNom;

  @NonNull
  public final TextView tvFiltreResume;

  @NonNull
  public final TextView tvLegendeDelimitees;

  @NonNull
  public final TextView tvLegendeNouvelles;

  @NonNull
  public final TextView tvLegendeSynchro;

  @NonNull
  public final TextView tvProgressLabel;

  @NonNull
  public final TextView tvReseauStatus;

  @NonNull
  public final TextView tvStatsCulturesEmpty;

  @NonNull
  public final TextView tvStatutSousPref;

  @NonNull
  public final TextView tvSyncAttente;

  @NonNull
  public final TextView tvSyncEtat;

  /**
   * Private so instances come only from bind, which ensures every argument is non-null and was
   * found in the same tree. The parameter order must match the argument order in bind exactly,
   * since many parameters share a type and a swap would still compile.
   */
  private FragmentDashboardBinding(@NonNull SwipeRefreshLayout rootView, @NonNull View barProgDelit,
      @NonNull View barProgReste, @NonNull View barProgSync,
      @NonNull LinearLayout barProgressContainer, @NonNull ImageView btnFiltreDashboard,
      @NonNull ImageView btnNotifications, @NonNull ImageView btnParametres,
      @NonNull com.google.android.material.button.MaterialButton btnSynchroniser,
      @NonNull TextView btnVoirToutesAlertes, @NonNull LinearLayout cardAlertes,
      @NonNull TextView chipProgressEtat, @NonNull View dotReseau,
      @NonNull LinearLayout headerAlertes, @NonNull ImageView imgAlertesTitre,
      @NonNull ImageView imgSyncEtat, @NonNull LinearLayout llAlertes,
      @NonNull GridLayout llCultureStats, @NonNull LinearLayout llSousPref,
      @NonNull CircularProgressIndicator ringProgress, @NonNull LinearLayout rowAucuneAlerte,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvAlertesTitre,
      @NonNull TextView tvBadgeAlertes, @NonNull TextView tvBadgeNotif,
      @NonNull TextView tvDerniereSynchro, @NonNull TextView tvEnqueteurNom,
      @NonNull TextView tvFiltreResume, @NonNull TextView tvLegendeDelimitees,
      @NonNull TextView tvLegendeNouvelles, @NonNull TextView tvLegendeSynchro,
      @NonNull TextView tvProgressLabel, @NonNull TextView tvReseauStatus,
      @NonNull TextView tvStatsCulturesEmpty, @NonNull TextView tvStatutSousPref,
      @NonNull TextView tvSyncAttente, @NonNull TextView tvSyncEtat) {
    // Each reference is stored as given, so later changes made through these fields act on the
    // live layout.
    this.rootView = rootView;
    this.barProgDelit = barProgDelit;
    this.barProgReste = barProgReste;
    this.barProgSync = barProgSync;
    this.barProgressContainer = barProgressContainer;
    this.btnFiltreDashboard = btnFiltreDashboard;
    this.btnNotifications = btnNotifications;
    this.btnParametres = btnParametres;
    this.btnSynchroniser = btnSynchroniser;
    this.btnVoirToutesAlertes = btnVoirToutesAlertes;
    this.cardAlertes = cardAlertes;
    this.chipProgressEtat = chipProgressEtat;
    this.dotReseau = dotReseau;
    this.headerAlertes = headerAlertes;
    this.imgAlertesTitre = imgAlertesTitre;
    this.imgSyncEtat = imgSyncEtat;
    this.llAlertes = llAlertes;
    this.llCultureStats = llCultureStats;
    this.llSousPref = llSousPref;
    this.ringProgress = ringProgress;
    this.rowAucuneAlerte = rowAucuneAlerte;
    this.swipeRefresh = swipeRefresh;
    this.tvAlertesTitre = tvAlertesTitre;
    this.tvBadgeAlertes = tvBadgeAlertes;
    this.tvBadgeNotif = tvBadgeNotif;
    this.tvDerniereSynchro = tvDerniereSynchro;
    this.tvEnqueteurNom = tvEnqueteurNom;
    this.tvFiltreResume = tvFiltreResume;
    this.tvLegendeDelimitees = tvLegendeDelimitees;
    this.tvLegendeNouvelles = tvLegendeNouvelles;
    this.tvLegendeSynchro = tvLegendeSynchro;
    this.tvProgressLabel = tvProgressLabel;
    this.tvReseauStatus = tvReseauStatus;
    this.tvStatsCulturesEmpty = tvStatsCulturesEmpty;
    this.tvStatutSousPref = tvStatutSousPref;
    this.tvSyncAttente = tvSyncAttente;
    this.tvSyncEtat = tvSyncEtat;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to SwipeRefreshLayout, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * For callers without a container: inflates with a null parent and no attachment, so no parent
   * is available to turn the root's layout_ attributes into LayoutParams.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, because parent.addView is called on
   * it directly.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false even when attaching. The parent is still given so the inflater can build
    // LayoutParams for the root from its XML. Attaching is done by hand below, so inflate returns
    // the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    // Attachment happens before bind runs, so if bind throws, the inflated root stays added to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both overloads end here, so views created by inflate go through the same required-view
    // checks as trees bound directly.
    return bind(root);
  }

  /**
   * Works on any already inflated tree, such as a fragment's existing view. rootView must itself
   * be the SwipeRefreshLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Each step sets id before its lookup, so when a lookup returns null, id still names that
      // view as control leaves the labelled block. IDs are checked in this order, so only the
      // first missing one is reported even if several are absent.
      id = R.id.barProgDelit;
      // ViewBindings.findChildViewById searches the descendants of rootView and returns null when
      // no view has the ID. Its result type is inferred from the declared variable.
      View barProgDelit = ViewBindings.findChildViewById(rootView, id);
      if (barProgDelit == null) {
        break missingId;
      }

      id = R.id.barProgReste;
      View barProgReste = ViewBindings.findChildViewById(rootView, id);
      if (barProgReste == null) {
        break missingId;
      }

      id = R.id.barProgSync;
      View barProgSync = ViewBindings.findChildViewById(rootView, id);
      if (barProgSync == null) {
        break missingId;
      }

      id = R.id.barProgressContainer;
      // Because the type comes from the assignment, a view with this ID whose class is not
      // LinearLayout fails here with ClassCastException rather than reaching the null check.
      LinearLayout barProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (barProgressContainer == null) {
        break missingId;
      }

      id = R.id.btnFiltreDashboard;
      ImageView btnFiltreDashboard = ViewBindings.findChildViewById(rootView, id);
      if (btnFiltreDashboard == null) {
        break missingId;
      }

      id = R.id.btnNotifications;
      ImageView btnNotifications = ViewBindings.findChildViewById(rootView, id);
      if (btnNotifications == null) {
        break missingId;
      }

      id = R.id.btnParametres;
      ImageView btnParametres = ViewBindings.findChildViewById(rootView, id);
      if (btnParametres == null) {
        break missingId;
      }

      id = R.id.btnSynchroniser;
      com.google.android.material.button.MaterialButton btnSynchroniser = ViewBindings.findChildViewById(rootView, id);
      if (btnSynchroniser == null) {
        break missingId;
      }

      id = R.id.btnVoirToutesAlertes;
      TextView btnVoirToutesAlertes = ViewBindings.findChildViewById(rootView, id);
      if (btnVoirToutesAlertes == null) {
        break missingId;
      }

      id = R.id.cardAlertes;
      LinearLayout cardAlertes = ViewBindings.findChildViewById(rootView, id);
      if (cardAlertes == null) {
        break missingId;
      }

      id = R.id.chipProgressEtat;
      TextView chipProgressEtat = ViewBindings.findChildViewById(rootView, id);
      if (chipProgressEtat == null) {
        break missingId;
      }

      id = R.id.dotReseau;
      View dotReseau = ViewBindings.findChildViewById(rootView, id);
      if (dotReseau == null) {
        break missingId;
      }

      id = R.id.headerAlertes;
      LinearLayout headerAlertes = ViewBindings.findChildViewById(rootView, id);
      if (headerAlertes == null) {
        break missingId;
      }

      id = R.id.imgAlertesTitre;
      ImageView imgAlertesTitre = ViewBindings.findChildViewById(rootView, id);
      if (imgAlertesTitre == null) {
        break missingId;
      }

      id = R.id.imgSyncEtat;
      ImageView imgSyncEtat = ViewBindings.findChildViewById(rootView, id);
      if (imgSyncEtat == null) {
        break missingId;
      }

      id = R.id.llAlertes;
      LinearLayout llAlertes = ViewBindings.findChildViewById(rootView, id);
      if (llAlertes == null) {
        break missingId;
      }

      id = R.id.llCultureStats;
      // The layout must declare this ID on a GridLayout; any other class fails the cast at this
      // assignment.
      GridLayout llCultureStats = ViewBindings.findChildViewById(rootView, id);
      if (llCultureStats == null) {
        break missingId;
      }

      id = R.id.llSousPref;
      LinearLayout llSousPref = ViewBindings.findChildViewById(rootView, id);
      if (llSousPref == null) {
        break missingId;
      }

      id = R.id.ringProgress;
      CircularProgressIndicator ringProgress = ViewBindings.findChildViewById(rootView, id);
      if (ringProgress == null) {
        break missingId;
      }

      id = R.id.rowAucuneAlerte;
      LinearLayout rowAucuneAlerte = ViewBindings.findChildViewById(rootView, id);
      if (rowAucuneAlerte == null) {
        break missingId;
      }

      // Not looked up: findChildViewById searches only the root's children and their descendants,
      // never the root itself. The swipe container is the layout root, so it is cast directly.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tvAlertesTitre;
      TextView tvAlertesTitre = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertesTitre == null) {
        break missingId;
      }

      id = R.id.tvBadgeAlertes;
      TextView tvBadgeAlertes = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeAlertes == null) {
        break missingId;
      }

      id = R.id.tvBadgeNotif;
      TextView tvBadgeNotif = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeNotif == null) {
        break missingId;
      }

      id = R.id.tvDerniereSynchro;
      TextView tvDerniereSynchro = ViewBindings.findChildViewById(rootView, id);
      if (tvDerniereSynchro == null) {
        break missingId;
      }

      id = R.id.tvEnqueteurNom;
      TextView tvEnqueteurNom = ViewBindings.findChildViewById(rootView, id);
      if (tvEnqueteurNom == null) {
        break missingId;
      }

      id = R.id.tvFiltreResume;
      TextView tvFiltreResume = ViewBindings.findChildViewById(rootView, id);
      if (tvFiltreResume == null) {
        break missingId;
      }

      id = R.id.tvLegendeDelimitees;
      TextView tvLegendeDelimitees = ViewBindings.findChildViewById(rootView, id);
      if (tvLegendeDelimitees == null) {
        break missingId;
      }

      id = R.id.tvLegendeNouvelles;
      TextView tvLegendeNouvelles = ViewBindings.findChildViewById(rootView, id);
      if (tvLegendeNouvelles == null) {
        break missingId;
      }

      id = R.id.tvLegendeSynchro;
      TextView tvLegendeSynchro = ViewBindings.findChildViewById(rootView, id);
      if (tvLegendeSynchro == null) {
        break missingId;
      }

      id = R.id.tvProgressLabel;
      TextView tvProgressLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressLabel == null) {
        break missingId;
      }

      id = R.id.tvReseauStatus;
      TextView tvReseauStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvReseauStatus == null) {
        break missingId;
      }

      id = R.id.tvStatsCulturesEmpty;
      TextView tvStatsCulturesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvStatsCulturesEmpty == null) {
        break missingId;
      }

      id = R.id.tvStatutSousPref;
      TextView tvStatutSousPref = ViewBindings.findChildViewById(rootView, id);
      if (tvStatutSousPref == null) {
        break missingId;
      }

      id = R.id.tvSyncAttente;
      TextView tvSyncAttente = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncAttente == null) {
        break missingId;
      }

      id = R.id.tvSyncEtat;
      TextView tvSyncEtat = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncEtat == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The root cast here repeats the one for
      // swipeRefresh, so both the rootView and swipeRefresh fields hold the same object.
      return new FragmentDashboardBinding((SwipeRefreshLayout) rootView, barProgDelit, barProgReste,
          barProgSync, barProgressContainer, btnFiltreDashboard, btnNotifications, btnParametres,
          btnSynchroniser, btnVoirToutesAlertes, cardAlertes, chipProgressEtat, dotReseau,
          headerAlertes, imgAlertesTitre, imgSyncEtat, llAlertes, llCultureStats, llSousPref,
          ringProgress, rowAucuneAlerte, swipeRefresh, tvAlertesTitre, tvBadgeAlertes, tvBadgeNotif,
          tvDerniereSynchro, tvEnqueteurNom, tvFiltreResume, tvLegendeDelimitees, tvLegendeNouvelles,
          tvLegendeSynchro, tvProgressLabel, tvReseauStatus, tvStatsCulturesEmpty, tvStatutSousPref,
          tvSyncAttente, tvSyncEtat);
    }
    // Reachable only through a break, so id is the first ID whose lookup returned null.
    // getResourceName turns it into a readable name of the form package:id/entry; for example, a
    // missing tvSyncEtat yields a name ending in id/tvSyncEtat.
    String missingId = rootView.getResources().getResourceName(id);
    // Failures surface as NullPointerException, not a dedicated type, so code that handles binding
    // errors must catch that class. The message carries the resolved resource name computed above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
