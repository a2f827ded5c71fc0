/*
 * Binds the item_alerte layout: a LinearLayout root holding one ImageView and two TextViews, which
 * bind finds and the private constructor stores as final fields. inflate creates the layout, adds
 * it to a parent only when asked, then calls bind. bind checks the ids in a fixed order and
 * throws, naming the first one missing.
 */
package com.telbera.mapus_puasa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbera.mapus_puasa.R;

public final class ItemAlerteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgAlerte;

  @NonNull
  public final TextView tvAlerteDesc;

  @NonNull
  public final TextView tvAlerteTitre;

  private ItemAlerteBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgAlerte,
      @NonNull TextView tvAlerteDesc, @NonNull TextView tvAlerteTitre) {
    this.rootView = rootView;
    this.imgAlerte = imgAlerte;
    this.tvAlerteDesc = tvAlerteDesc;
    this.tvAlerteTitre = tvAlerteTitre;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlerteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlerteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the item's own root, which bind needs, while parent still
    // supplies layout params; attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.item_alerte, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlerteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so a null result breaks out with id naming that view. If
    // imgAlerte and tvAlerteTitre are both absent, only imgAlerte is reported.
    missingId: {
      id = R.id.imgAlerte;
      ImageView imgAlerte = ViewBindings.findChildViewById(rootView, id);
      if (imgAlerte == null) {
        break missingId;
      }

      id = R.id.tvAlerteDesc;
      TextView tvAlerteDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAlerteDesc == null) {
        break missingId;
      }

      id = R.id.tvAlerteTitre;
      TextView tvAlerteTitre = ViewBindings.findChildViewById(rootView, id);
      if (tvAlerteTitre == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, otherwise this cast throws ClassCastException even though
      // every lookup succeeded.
      return new ItemAlerteBinding((LinearLayout) rootView, imgAlerte, tvAlerteDesc, tvAlerteTitre);
    }
    // Resolves the id to its package:type/entry name and throws a NullPointerException carrying
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
