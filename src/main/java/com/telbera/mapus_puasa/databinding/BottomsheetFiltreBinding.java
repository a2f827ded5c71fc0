/*
 * Holds typed references to the filter bottom sheet's views: a drag handle, apply and reset
 * buttons, and five spinners under a LinearLayout root. Both inflate overloads route through bind,
 * which checks eight child IDs in a fixed order and either builds the holder or throws a
 * NullPointerException naming the first ID not found. The constructor is private, so every
 * instance has all nine references set, the root included.
 */
package com.telbera.mapus_puasa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.telbera.mapus_puasa.R;

public final class BottomsheetFiltreBinding implements ViewBinding {
  /**
   * Private root, reached only through getRoot; the public fields below are final and set once in
   * the constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomSheetDragHandleView bsd;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final Button btnResetFilters;

  /**
   * The five spinners are declared in alphabetical order of name, the same order in which bind
   * looks them up and passes them to the constructor.
   */
  @NonNull
  public final Spinner spinnerDepartement;

  @NonNull
  public final Spinner spinnerDistrict;

  @NonNull
  public final Spinner spinnerLocalite;

  @NonNull
  public final Spinner spinnerRegion;

  @NonNull
  public final Spinner spinnerSousPrefecture;

  /**
   * Private, so no instance exists unless bind found each of the eight child views.
   */
  private BottomsheetFiltreBinding(@NonNull LinearLayout rootView,
      @NonNull BottomSheetDragHandleView bsd, @NonNull Button btnApply,
      @NonNull Button btnResetFilters, @NonNull Spinner spinnerDepartement,
      @NonNull Spinner spinnerDistrict, @NonNull Spinner spinnerLocalite,
      @NonNull Spinner spinnerRegion, @NonNull Spinner spinnerSousPrefecture) {
    this.rootView = rootView;
    this.bsd = bsd;
    this.btnApply = btnApply;
    this.btnResetFilters = btnResetFilters;
    this.spinnerDepartement = spinnerDepartement;
    this.spinnerDistrict = spinnerDistrict;
    this.spinnerLocalite = spinnerLocalite;
    this.spinnerRegion = spinnerRegion;
    this.spinnerSousPrefecture = spinnerSousPrefecture;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetFiltreBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater has no container to derive layout params from for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetFiltreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root, which bind needs; parent is still
    // passed so the root receives layout params, and the manual addView below requires parent to
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bottomsheet_filtre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetFiltreBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // Leaving this block with break jumps past the return to the throw, with id holding the lookup
    // that came back null. Since checks run top to bottom, only the first absent view is named: if
    // both spinnerDistrict and spinnerRegion are missing, the message names spinnerDistrict.
    missingId: {
      id = R.id.bsd;
      BottomSheetDragHandleView bsd = ViewBindings.findChildViewById(rootView, id);
      if (bsd == null) {
        break missingId;
      }

      id = R.id.btnApply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnResetFilters;
      Button btnResetFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnResetFilters == null) {
        break missingId;
      }

      id = R.id.spinnerDepartement;
      Spinner spinnerDepartement = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDepartement == null) {
        break missingId;
      }

      id = R.id.spinnerDistrict;
      Spinner spinnerDistrict = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDistrict == null) {
        break missingId;
      }

      id = R.id.spinnerLocalite;
      Spinner spinnerLocalite = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLocalite == null) {
        break missingId;
      }

      id = R.id.spinnerRegion;
      Spinner spinnerRegion = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRegion == null) {
        break missingId;
      }

      id = R.id.spinnerSousPrefecture;
      Spinner spinnerSousPrefecture = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSousPrefecture == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new BottomsheetFiltreBinding((LinearLayout) rootView, bsd, btnApply, btnResetFilters,
          spinnerDepartement, spinnerDistrict, spinnerLocalite, spinnerRegion,
          spinnerSousPrefecture);
    }
    // Resolves the numeric id to its package:type/entry name, so the error shows an ID name rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
