/*
 * Binds the beneficiaries fragment layout, collecting nineteen child views under a LinearLayout
 * root: a search field, a reset image, a list, an empty-state layout with its title, a count text,
 * three images and three label texts suffixed A, D and X with matching count texts, and four more
 * linear layouts. bind checks the nineteen IDs in field order and either returns a holder with
 * every one or throws naming the first missing. The constructor is private, so a holder never has
 * a partial set.
 */
package com.telbera.mapus_puasa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbera.mapus_puasa.R;

public final class FragmentBeneficiairesBinding implements ViewBinding {
  /**
   * Private root; getRoot returns it as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnResetFiltres;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final EditText etRecherche;

  /**
   * imgTabA, imgTabD and imgTabX share a type, as do the A, D and X label and count texts, so a
   * swapped ID in the layout binds without error and only the IDs keep them apart.
   */
  @NonNull
  public final ImageView imgTabA;

  @NonNull
  public final ImageView imgTabD;

  @NonNull
  public final ImageView imgTabX;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * tabADelimiter, tabDelimite, tabExclus and tabsContainer are all LinearLayout, as is emptyView,
   * so bind tells these five apart only by ID.
   */
  @NonNull
  public final LinearLayout tabADelimiter;

  @NonNull
  public final LinearLayout tabDelimite;

  @NonNull
  public final LinearLayout tabExclus;

  @NonNull
  public final LinearLayout tabsContainer;

  /**
   * tvCount has no suffix, unlike tvCountA, tvCountD and tvCountX; it is a separate view with its
   * own ID.
   */
  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvCountA;

  @NonNull
  public final TextView tvCountD;

  @NonNull
  public final TextView tvCountX;

  @NonNull
  public final TextView tvEmptyTitre;

  @NonNull
  public final TextView tvTabA;

  @NonNull
  public final TextView tvTabD;

  @NonNull
  public final TextView tvTabX;

  /**
   * Parameters follow the same order as the fields and as bind's lookups; with nineteen views of
   * only a few types, swapping two same-typed arguments here would compile and mix up fields
   * without any error.
   */
  private FragmentBeneficiairesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnResetFiltres, @NonNull LinearLayout emptyView,
      @NonNull EditText etRecherche, @NonNull ImageView imgTabA, @NonNull ImageView imgTabD,
      @NonNull ImageView imgTabX, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout tabADelimiter, @NonNull LinearLayout tabDelimite,
      @NonNull LinearLayout tabExclus, @NonNull LinearLayout tabsContainer,
      @NonNull TextView tvCount, @NonNull TextView tvCountA, @NonNull TextView tvCountD,
      @NonNull TextView tvCountX, @NonNull TextView tvEmptyTitre, @NonNull TextView tvTabA,
      @NonNull TextView tvTabD, @NonNull TextView tvTabX) {
    this.rootView = rootView;
    this.btnResetFiltres = btnResetFiltres;
    this.emptyView = emptyView;
    this.etRecherche = etRecherche;
    this.imgTabA = imgTabA;
    this.imgTabD = imgTabD;
    this.imgTabX = imgTabX;
    this.recyclerView = recyclerView;
    this.tabADelimiter = tabADelimiter;
    this.tabDelimite = tabDelimite;
    this.tabExclus = tabExclus;
    this.tabsContainer = tabsContainer;
    this.tvCount = tvCount;
    this.tvCountA = tvCountA;
    this.tvCountD = tvCountD;
    this.tvCountX = tvCountX;
    this.tvEmptyTitre = tvEmptyTitre;
    this.tvTabA = tvTabA;
    this.tvTabD = tvTabD;
    this.tvTabX = tvTabX;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBeneficiairesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root lacks layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBeneficiairesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root for bind; parent still supplies
    // layout params, and must be non-null when attachToParent is true since addView is called on
    // it.
    View root = inflater.inflate(R.layout.fragment_beneficiaires, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBeneficiairesBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks here to the throw with id left at that view, and every check after
    // it is skipped.
    missingId: {
      id = R.id.btnResetFiltres;
      ImageView btnResetFiltres = ViewBindings.findChildViewById(rootView, id);
      if (btnResetFiltres == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.etRecherche;
      EditText etRecherche = ViewBindings.findChildViewById(rootView, id);
      if (etRecherche == null) {
        break missingId;
      }

      id = R.id.imgTabA;
      ImageView imgTabA = ViewBindings.findChildViewById(rootView, id);
      if (imgTabA == null) {
        break missingId;
      }

      id = R.id.imgTabD;
      ImageView imgTabD = ViewBindings.findChildViewById(rootView, id);
      if (imgTabD == null) {
        break missingId;
      }

      id = R.id.imgTabX;
      ImageView imgTabX = ViewBindings.findChildViewById(rootView, id);
      if (imgTabX == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tabADelimiter;
      LinearLayout tabADelimiter = ViewBindings.findChildViewById(rootView, id);
      if (tabADelimiter == null) {
        break missingId;
      }

      id = R.id.tabDelimite;
      LinearLayout tabDelimite = ViewBindings.findChildViewById(rootView, id);
      if (tabDelimite == null) {
        break missingId;
      }

      id = R.id.tabExclus;
      LinearLayout tabExclus = ViewBindings.findChildViewById(rootView, id);
      if (tabExclus == null) {
        break missingId;
      }

      id = R.id.tabsContainer;
      LinearLayout tabsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabsContainer == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvCountA;
      TextView tvCountA = ViewBindings.findChildViewById(rootView, id);
      if (tvCountA == null) {
        break missingId;
      }

      id = R.id.tvCountD;
      TextView tvCountD = ViewBindings.findChildViewById(rootView, id);
      if (tvCountD == null) {
        break missingId;
      }

      id = R.id.tvCountX;
      TextView tvCountX = ViewBindings.findChildViewById(rootView, id);
      if (tvCountX == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitre;
      TextView tvEmptyTitre = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitre == null) {
        break missingId;
      }

      id = R.id.tvTabA;
      TextView tvTabA = ViewBindings.findChildViewById(rootView, id);
      if (tvTabA == null) {
        break missingId;
      }

      id = R.id.tvTabD;
      TextView tvTabD = ViewBindings.findChildViewById(rootView, id);
      if (tvTabD == null) {
        break missingId;
      }

      // tvTabX is the nineteenth and last check, reached only once the other eighteen are found,
      // so a layout lacking both recyclerView and tvTabX reports recyclerView, which is checked
      // seventh.
      id = R.id.tvTabX;
      TextView tvTabX = ViewBindings.findChildViewById(rootView, id);
      if (tvTabX == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even after all
      // nineteen children were found.
      return new FragmentBeneficiairesBinding((LinearLayout) rootView, btnResetFiltres, emptyView,
          etRecherche, imgTabA, imgTabD, imgTabX, recyclerView, tabADelimiter, tabDelimite,
          tabExclus, tabsContainer, tvCount, tvCountA, tvCountD, tvCountX, tvEmptyTitre, tvTabA,
          tvTabD, tvTabX);
    }
    // getResourceName returns the package:type/entry name, so the message shows e.g. id/tvCountA
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
