/*
 * Binds the notifications bottom sheet: a close image, two linear layouts, a nested scroll view
 * and a subtitle text, all found under a LinearLayout root. inflate inflates the layout and hands
 * its root to bind, which looks up the five IDs in order and either returns a holder with all of
 * them or throws naming the first one absent. The holder sets no text or visibility itself; it
 * only stores references.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbera.mapus_puasa.R;

public final class BottomsheetNotificationsBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnFermerNotif;

  /**
   * llNotifVide and llNotifications are both LinearLayout, so a swapped ID in the layout would
   * still bind without error; only the ID decides which field gets which view.
   */
  @NonNull
  public final LinearLayout llNotifVide;

  @NonNull
  public final LinearLayout llNotifications;

  @NonNull
  public final NestedScrollView scrollNotifs;

  @NonNull
  public final TextView tvNotifSousTitre;

  /**
   * Private so that instances are only built by bind once all five lookups succeed.
   */
  private BottomsheetNotificationsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnFermerNotif, @NonNull LinearLayout llNotifVide,
      @NonNull LinearLayout llNotifications, @NonNull NestedScrollView scrollNotifs,
      @NonNull TextView tvNotifSousTitre) {
    this.rootView = rootView;
    this.btnFermerNotif = btnFermerNotif;
    this.llNotifVide = llNotifVide;
    this.llNotifications = llNotifications;
    this.scrollNotifs = scrollNotifs;
    this.tvNotifSousTitre = tvNotifSousTitre;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the root is inflated detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root instead of parent; attaching
    // afterwards by hand keeps that return value, and requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.bottomsheet_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetNotificationsBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // Any failed lookup breaks out here to the throw below, with id left at that lookup; e.g. if
    // scrollNotifs is absent, id is R.id.scrollNotifs and tvNotifSousTitre is never searched.
    missingId: {
      id = R.id.btnFermerNotif;
      ImageView btnFermerNotif = ViewBindings.findChildViewById(rootView, id);
      if (btnFermerNotif == null) {
        break missingId;
      }

      id = R.id.llNotifVide;
      LinearLayout llNotifVide = ViewBindings.findChildViewById(rootView, id);
      if (llNotifVide == null) {
        break missingId;
      }

      id = R.id.llNotifications;
      LinearLayout llNotifications = ViewBindings.findChildViewById(rootView, id);
      if (llNotifications == null) {
        break missingId;
      }

      id = R.id.scrollNotifs;
      NestedScrollView scrollNotifs = ViewBindings.findChildViewById(rootView, id);
      if (scrollNotifs == null) {
        break missingId;
      }

      id = R.id.tvNotifSousTitre;
      TextView tvNotifSousTitre = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifSousTitre == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new BottomsheetNotificationsBinding((LinearLayout) rootView, btnFermerNotif, llNotifVide,
          llNotifications, scrollNotifs, tvNotifSousTitre);
    }
    // Turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
