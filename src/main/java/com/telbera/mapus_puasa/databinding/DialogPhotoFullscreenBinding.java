/*
 * Binds the fullscreen photo dialog layout, whose root is a FrameLayout, to a close image and a
 * second image. inflate passes the root to bind, which finds both IDs or throws a
 * NullPointerException naming the missing one.
 */
package com.telbera.mapus_puasa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbera.mapus_puasa.R;

public final class DialogPhotoFullscreenBinding implements ViewBinding {
  /**
   * Unlike the bottom sheets, this root is a FrameLayout, and getRoot returns it with that type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Both fields are ImageView, so a swapped ID in the layout would still bind; only the ID decides
   * which is which.
   */
  @NonNull
  public final ImageView btnCloseFullscreen;

  @NonNull
  public final ImageView imgFullscreen;

  /**
   * Private so that instances only come from bind.
   */
  private DialogPhotoFullscreenBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnCloseFullscreen, @NonNull ImageView imgFullscreen) {
    this.rootView = rootView;
    this.btnCloseFullscreen = btnCloseFullscreen;
    this.imgFullscreen = imgFullscreen;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhotoFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhotoFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the FrameLayout root comes back rather than parent; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_photo_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhotoFullscreenBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // With two lookups there are two ways out: if btnCloseFullscreen is missing, imgFullscreen is
    // never searched and the error names btnCloseFullscreen.
    missingId: {
      id = R.id.btnCloseFullscreen;
      ImageView btnCloseFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseFullscreen == null) {
        break missingId;
      }

      id = R.id.imgFullscreen;
      ImageView imgFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (imgFullscreen == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new DialogPhotoFullscreenBinding((FrameLayout) rootView, btnCloseFullscreen,
          imgFullscreen);
    }
    // getResourceName maps id to package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
