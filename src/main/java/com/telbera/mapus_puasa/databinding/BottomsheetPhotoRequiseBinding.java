/*
 * Binds the photo-required bottom sheet to typed references for a close image and two material
 * buttons under a LinearLayout root. Inflating goes through bind, which checks the three IDs in
 * order and returns a full holder or throws a NullPointerException naming the first missing ID.
 */
package com.telbera.mapus_puasa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.telbera.mapus_puasa.R;

public final class BottomsheetPhotoRequiseBinding implements ViewBinding {
  /**
   * Private root exposed only via getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnFermerPhotoRequise;

  /**
   * btnPlusTardPhoto and btnPrendrePhotoRequise share a type, so only their IDs keep them apart
   * when bound.
   */
  @NonNull
  public final MaterialButton btnPlusTardPhoto;

  @NonNull
  public final MaterialButton btnPrendrePhotoRequise;

  /**
   * Private so every instance has passed bind's three null checks.
   */
  private BottomsheetPhotoRequiseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnFermerPhotoRequise, @NonNull MaterialButton btnPlusTardPhoto,
      @NonNull MaterialButton btnPrendrePhotoRequise) {
    this.rootView = rootView;
    this.btnFermerPhotoRequise = btnFermerPhotoRequise;
    this.btnPlusTardPhoto = btnPlusTardPhoto;
    this.btnPrendrePhotoRequise = btnPrendrePhotoRequise;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetPhotoRequiseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetPhotoRequiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root because attachToRoot is false; when attachToParent is true the root
    // is added to parent afterwards, which must then be non-null.
    View root = inflater.inflate(R.layout.bottomsheet_photo_requise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetPhotoRequiseBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // A null lookup breaks to the throw with id still naming it; e.g. a layout lacking
    // btnPlusTardPhoto fails at the second check and btnPrendrePhotoRequise is not searched.
    missingId: {
      id = R.id.btnFermerPhotoRequise;
      ImageView btnFermerPhotoRequise = ViewBindings.findChildViewById(rootView, id);
      if (btnFermerPhotoRequise == null) {
        break missingId;
      }

      id = R.id.btnPlusTardPhoto;
      MaterialButton btnPlusTardPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnPlusTardPhoto == null) {
        break missingId;
      }

      id = R.id.btnPrendrePhotoRequise;
      MaterialButton btnPrendrePhotoRequise = ViewBindings.findChildViewById(rootView, id);
      if (btnPrendrePhotoRequise == null) {
        break missingId;
      }

      // ClassCastException results if rootView is not a LinearLayout.
      return new BottomsheetPhotoRequiseBinding((LinearLayout) rootView, btnFermerPhotoRequise,
          btnPlusTardPhoto, btnPrendrePhotoRequise);
    }
    // Converts id to its package:type/entry name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
