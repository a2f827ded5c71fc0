/*
 * Binds a history card to typed fields: a CardView root holding two buttons and three text views.
 * inflate builds the tree from R.layout.item_historique and delegates to bind. bind finds each
 * child by id in a fixed order and builds the binding through the private constructor, or throws a
 * NullPointerException naming the first child it could not find. The buttons are only exposed as
 * fields; any click handling has to be set by whoever holds the binding.
 */
package com.telbera.mapus_puasa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbera.mapus_puasa.R;

public final class ItemHistoriqueBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnReprendre;

  @NonNull
  public final Button btnSupprimer;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvParcelleId;

  @NonNull
  public final TextView tvPoints;

  /**
   * Private, so instances come only from bind, and all five children are known to be present.
   */
  private ItemHistoriqueBinding(@NonNull CardView rootView, @NonNull Button btnReprendre,
      @NonNull Button btnSupprimer, @NonNull TextView tvDate, @NonNull TextView tvParcelleId,
      @NonNull TextView tvPoints) {
    this.rootView = rootView;
    this.btnReprendre = btnReprendre;
    this.btnSupprimer = btnSupprimer;
    this.tvDate = tvDate;
    this.tvParcelleId = tvParcelleId;
    this.tvPoints = tvPoints;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoriqueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoriqueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when a parent is given, so that the card is returned and bound.
    // Attaching is done separately just below.
    View root = inflater.inflate(R.layout.item_historique, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoriqueBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnReprendre;
      Button btnReprendre = ViewBindings.findChildViewById(rootView, id);
      if (btnReprendre == null) {
        break missingId;
      }

      id = R.id.btnSupprimer;
      Button btnSupprimer = ViewBindings.findChildViewById(rootView, id);
      if (btnSupprimer == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvParcelleId;
      TextView tvParcelleId = ViewBindings.findChildViewById(rootView, id);
      if (tvParcelleId == null) {
        break missingId;
      }

      id = R.id.tvPoints;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      // rootView must be a CardView. This cast is the last check and throws ClassCastException
      // otherwise.
      return new ItemHistoriqueBinding((CardView) rootView, btnReprendre, btnSupprimer, tvDate,
          tvParcelleId, tvPoints);
    }
    // Turns the id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
