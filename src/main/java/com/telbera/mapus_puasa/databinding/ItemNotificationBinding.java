/*
 * Binds a notification row whose LinearLayout root also fills the cardNotif field, with an icon
 * and two text views as its children. inflate builds the tree from R.layout.item_notification and
 * passes its root to bind. bind casts the root, looks up the three children by id and builds the
 * binding. If a child is absent, it throws a NullPointerException naming the first one missing.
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

public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView. It is kept as a separate public field so callers can reach the root
   * under this name.
   */
  @NonNull
  public final LinearLayout cardNotif;

  @NonNull
  public final ImageView imgNotif;

  @NonNull
  public final TextView tvNotifDesc;

  @NonNull
  public final TextView tvNotifTitre;

  private ItemNotificationBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cardNotif,
      @NonNull ImageView imgNotif, @NonNull TextView tvNotifDesc, @NonNull TextView tvNotifTitre) {
    this.rootView = rootView;
    this.cardNotif = cardNotif;
    this.imgNotif = imgNotif;
    this.tvNotifDesc = tvNotifDesc;
    this.tvNotifTitre = tvNotifTitre;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the LayoutParams. Attaching happens separately, so bind receives
    // the row itself.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The root is taken directly rather than found by id, because the lookup only searches below
      // the root. Casting first means a root that is not a LinearLayout fails with
      // ClassCastException before any child is searched.
      LinearLayout cardNotif = (LinearLayout) rootView;

      id = R.id.imgNotif;
      ImageView imgNotif = ViewBindings.findChildViewById(rootView, id);
      if (imgNotif == null) {
        break missingId;
      }

      id = R.id.tvNotifDesc;
      TextView tvNotifDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifDesc == null) {
        break missingId;
      }

      id = R.id.tvNotifTitre;
      TextView tvNotifTitre = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifTitre == null) {
        break missingId;
      }

      return new ItemNotificationBinding((LinearLayout) rootView, cardNotif, imgNotif, tvNotifDesc,
          tvNotifTitre);
    }
    // Turns the id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
