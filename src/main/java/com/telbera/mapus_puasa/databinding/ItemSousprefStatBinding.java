/*
 * Binds one sub-prefecture statistics row: a LinearLayout root holding a bar container, three
 * plain View segments and five text views. inflate builds the tree from
 * R.layout.item_souspref_stat and passes its root to bind. bind resolves each child id in the
 * order written and builds the binding through the private constructor. If an id cannot be found,
 * it throws a NullPointerException naming the first such id. The segments are typed only as View,
 * so any sizing or colouring of them is done by whoever holds the binding.
 */
package com.telbera.mapus_puasa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbera.mapus_puasa.R;

public final class ItemSousprefStatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a LinearLayout. If the layout put another type of view at this id, bind would
   * throw ClassCastException at the assignment rather than the missing-view error.
   */
  @NonNull
  public final LinearLayout barSousPrefContainer;

  /**
   * The three segment views have no widget type, so only View methods such as setLayoutParams or
   * setBackgroundColor can be used on them without a cast.
   */
  @NonNull
  public final View barSpDelit;

  @NonNull
  public final View barSpReste;

  @NonNull
  public final View barSpSync;

  @NonNull
  public final TextView tvDelimite;

  @NonNull
  public final TextView tvNomSousPref;

  @NonNull
  public final TextView tvPctSousPref;

  @NonNull
  public final TextView tvSynchro;

  @NonNull
  public final TextView tvTotal;

  /**
   * Private, so instances come only from bind after all nine children were found. The parameter
   * order must match the call at its end, because the three View parameters would accept each
   * other's values without a compile error.
   */
  private ItemSousprefStatBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout barSousPrefContainer, @NonNull View barSpDelit,
      @NonNull View barSpReste, @NonNull View barSpSync, @NonNull TextView tvDelimite,
      @NonNull TextView tvNomSousPref, @NonNull TextView tvPctSousPref,
      @NonNull TextView tvSynchro, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.barSousPrefContainer = barSousPrefContainer;
    this.barSpDelit = barSpDelit;
    this.barSpReste = barSpReste;
    this.barSpSync = barSpSync;
    this.tvDelimite = tvDelimite;
    this.tvNomSousPref = tvNomSousPref;
    this.tvPctSousPref = tvPctSousPref;
    this.tvSynchro = tvSynchro;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSousprefStatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSousprefStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the LayoutParams. Attaching is done below, so the row, not the
    // parent, reaches bind.
    View root = inflater.inflate(R.layout.item_souspref_stat, parent, false);
    // A true flag with a null parent fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSousprefStatBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.barSousPrefContainer;
      LinearLayout barSousPrefContainer = ViewBindings.findChildViewById(rootView, id);
      if (barSousPrefContainer == null) {
        break missingId;
      }

      id = R.id.barSpDelit;
      View barSpDelit = ViewBindings.findChildViewById(rootView, id);
      if (barSpDelit == null) {
        break missingId;
      }

      id = R.id.barSpReste;
      View barSpReste = ViewBindings.findChildViewById(rootView, id);
      if (barSpReste == null) {
        break missingId;
      }

      id = R.id.barSpSync;
      View barSpSync = ViewBindings.findChildViewById(rootView, id);
      if (barSpSync == null) {
        break missingId;
      }

      id = R.id.tvDelimite;
      TextView tvDelimite = ViewBindings.findChildViewById(rootView, id);
      if (tvDelimite == null) {
        break missingId;
      }

      id = R.id.tvNomSousPref;
      TextView tvNomSousPref = ViewBindings.findChildViewById(rootView, id);
      if (tvNomSousPref == null) {
        break missingId;
      }

      id = R.id.tvPctSousPref;
      TextView tvPctSousPref = ViewBindings.findChildViewById(rootView, id);
      if (tvPctSousPref == null) {
        break missingId;
      }

      id = R.id.tvSynchro;
      TextView tvSynchro = ViewBindings.findChildViewById(rootView, id);
      if (tvSynchro == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // The root cast runs only after all nine lookups succeed, so a root that is not a
      // LinearLayout throws ClassCastException here.
      return new ItemSousprefStatBinding((LinearLayout) rootView, barSousPrefContainer, barSpDelit,
          barSpReste, barSpSync, tvDelimite, tvNomSousPref, tvPctSousPref, tvSynchro, tvTotal);
    }
    // Converts the kept id to its resource name so the exception shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
