/*
 * Wraps the settings bottom-sheet layout, turning its inflated LinearLayout root into a holder of
 * typed references to one button, one text field and its text-input layout. Both inflate overloads
 * end in bind, which looks up each child by ID and either returns a filled holder or throws naming
 * the first missing view. The constructor is private, so every instance comes from bind with all
 * three references set.
 */
package com.telbera.mapus_puasa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telbera.mapus_puasa.R;

public final class BottomSheetSettingBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, which narrows the return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton dismiss;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextInputLayout textFieldLayout;

  /**
   * Private so that every instance comes from bind, after all three lookups have succeeded.
   */
  private BottomSheetSettingBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton dismiss, @NonNull TextInputEditText editText,
      @NonNull TextInputLayout textFieldLayout) {
    this.rootView = rootView;
    this.dismiss = dismiss;
    this.editText = editText;
    this.textFieldLayout = textFieldLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params for the root, but never attaches
    // there, so the call returns the layout root itself rather than parent; attaching is done by
    // hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSettingBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // A break out of this labelled block skips the return and lands on the throw, with id still
    // set to the lookup that failed; e.g. if dismiss exists but editText does not, id is
    // R.id.editText.
    missingId: {
      id = R.id.dismiss;
      MaterialButton dismiss = ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.editText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.textFieldLayout;
      TextInputLayout textFieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (textFieldLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout.
      return new BottomSheetSettingBinding((LinearLayout) rootView, dismiss, editText,
          textFieldLayout);
    }
    // getResourceName gives the package:type/entry form, so the message ends in something like
    // id/editText rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
