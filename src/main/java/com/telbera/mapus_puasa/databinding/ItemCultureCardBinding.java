/*
 * Binds the culture card layout to typed fields: a LinearLayout root holding a progress bar, an
 * image and two text views. inflate builds the tree and passes its root to bind. bind finds each
 * child by id and creates the binding through the private constructor. If any child is absent,
 * bind throws with that child's resource name, so a caller never holds a binding with a null
 * field.
 */
package com.telbera.mapus_puasa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbera.mapus_puasa.R;

public final class ItemCultureCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar barCulture;

  @NonNull
  public final ImageView imgCulture;

  @NonNull
  public final TextView tvCultureNom;

  @NonNull
  public final TextView tvCultureValeurs;

  /**
   * Private, so instances come only from bind after all four children were found.
   */
  private ItemCultureCardBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar barCulture,
      @NonNull ImageView imgCulture, @NonNull TextView tvCultureNom,
      @NonNull TextView tvCultureValeurs) {
    this.rootView = rootView;
    this.barCulture = barCulture;
    this.imgCulture = imgCulture;
    this.tvCultureNom = tvCultureNom;
    this.tvCultureValeurs = tvCultureValeurs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCultureCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCultureCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the LayoutParams, and attaching happens below. That way bind
    // receives the inflated card rather than the parent.
    View root = inflater.inflate(R.layout.item_culture_card, parent, false);
    // If the flag is true and parent is null, the addView call fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCultureCardBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.barCulture;
      ProgressBar barCulture = ViewBindings.findChildViewById(rootView, id);
      if (barCulture == null) {
        break missingId;
      }

      id = R.id.imgCulture;
      ImageView imgCulture = ViewBindings.findChildViewById(rootView, id);
      if (imgCulture == null) {
        break missingId;
      }

      id = R.id.tvCultureNom;
      TextView tvCultureNom = ViewBindings.findChildViewById(rootView, id);
      if (tvCultureNom == null) {
        break missingId;
      }

      id = R.id.tvCultureValeurs;
      TextView tvCultureValeurs = ViewBindings.findChildViewById(rootView, id);
      if (tvCultureValeurs == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups succeed. A root that is not a LinearLayout
      // but has every child therefore fails here with ClassCastException.
      return new ItemCultureCardBinding((LinearLayout) rootView, barCulture, imgCulture,
          tvCultureNom, tvCultureValeurs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
