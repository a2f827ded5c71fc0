/*
 * Gives typed access to the views of the activity_login layout. inflate builds the view tree and
 * passes its root to bind. bind checks the 34 required ids under that root in alphabetical order
 * and only then constructs the binding, so every field of a returned instance refers to a real
 * view. The references are public final and fixed at construction, and the binding holds no other
 * state. Any missing id makes bind throw instead of returning a partly filled binding.
 */
package com.telbera.mapus_puasa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbera.mapus_puasa.R;

/**
 * Holds the views of the activity_login layout: the enquêteur header, the two rows of PIN dots,
 * the keypad and the forgotten-PIN link. Its root is a LinearLayout, which bind casts without a check.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Root of the tree, typed LinearLayout to match the cast in bind; it is the only view not found
   * through an id lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * All view fields are public final and assigned only by the private constructor, so callers use
   * them directly and cannot replace them.
   */
  @NonNull
  public final Button btnBackspace;

  /**
   * btnFingerprint is required like the keypad buttons, so a layout without this id fails bind
   * even if the screen would not use it.
   */
  @NonNull
  public final Button btnFingerprint;

  @NonNull
  public final Button btnKey0;

  @NonNull
  public final Button btnKey1;

  @NonNull
  public final Button btnKey2;

  @NonNull
  public final Button btnKey3;

  @NonNull
  public final Button btnKey4;

  @NonNull
  public final Button btnKey5;

  @NonNull
  public final Button btnKey6;

  @NonNull
  public final Button btnKey7;

  @NonNull
  public final Button btnKey8;

  @NonNull
  public final Button btnKey9;

  /**
   * dotConfirm0 to dotConfirm3 and dotPin0 to dotPin3 are two separate sets of four plain View
   * fields. Each is looked up by its own id and can be any view class.
   */
  @NonNull
  public final View dotConfirm0;

  @NonNull
  public final View dotConfirm1;

  @NonNull
  public final View dotConfirm2;

  @NonNull
  public final View dotConfirm3;

  @NonNull
  public final View dotPin0;

  @NonNull
  public final View dotPin1;

  @NonNull
  public final View dotPin2;

  @NonNull
  public final View dotPin3;

  /**
   * This is the framework android.widget.GridLayout; a view under this id of an unrelated class
   * fails the cast in bind.
   */
  @NonNull
  public final GridLayout gridKeypad;

  /**
   * Declared as ProgressBar, so the view under progressPin must be a ProgressBar or a subclass.
   */
  @NonNull
  public final ProgressBar progressPin;

  /**
   * rowConfirm, rowLastSync and rowPin must each be a LinearLayout or a subclass; otherwise the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rowConfirm;

  @NonNull
  public final LinearLayout rowLastSync;

  @NonNull
  public final LinearLayout rowPin;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvConfirmLabel;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvForgotPin;

  @NonNull
  public final TextView tvGreeting;

  @NonNull
  public final TextView tvLastSync;

  @NonNull
  public final TextView tvNomEnqueteur;

  @NonNull
  public final TextView tvPinLabel;

  /**
   * Private, so bind is the only source of instances; bind calls this only once all 34 lookups
   * have returned views, which keeps every NonNull annotation true.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnBackspace,
      @NonNull Button btnFingerprint, @NonNull Button btnKey0, @NonNull Button btnKey1,
      @NonNull Button btnKey2, @NonNull Button btnKey3, @NonNull Button btnKey4,
      @NonNull Button btnKey5, @NonNull Button btnKey6, @NonNull Button btnKey7,
      @NonNull Button btnKey8, @NonNull Button btnKey9, @NonNull View dotConfirm0,
      @NonNull View dotConfirm1, @NonNull View dotConfirm2, @NonNull View dotConfirm3,
      @NonNull View dotPin0, @NonNull View dotPin1, @NonNull View dotPin2, @NonNull View dotPin3,
      @NonNull GridLayout gridKeypad, @NonNull ProgressBar progressPin,
      @NonNull LinearLayout rowConfirm, @NonNull LinearLayout rowLastSync,
      @NonNull LinearLayout rowPin, @NonNull TextView tvAppVersion,
      @NonNull TextView tvConfirmLabel, @NonNull TextView tvError, @NonNull TextView tvForgotPin,
      @NonNull TextView tvGreeting, @NonNull TextView tvLastSync, @NonNull TextView tvNomEnqueteur,
      @NonNull TextView tvPinLabel) {
    this.rootView = rootView;
    this.btnBackspace = btnBackspace;
    this.btnFingerprint = btnFingerprint;
    this.btnKey0 = btnKey0;
    this.btnKey1 = btnKey1;
    this.btnKey2 = btnKey2;
    this.btnKey3 = btnKey3;
    this.btnKey4 = btnKey4;
    this.btnKey5 = btnKey5;
    this.btnKey6 = btnKey6;
    this.btnKey7 = btnKey7;
    this.btnKey8 = btnKey8;
    this.btnKey9 = btnKey9;
    this.dotConfirm0 = dotConfirm0;
    this.dotConfirm1 = dotConfirm1;
    this.dotConfirm2 = dotConfirm2;
    this.dotConfirm3 = dotConfirm3;
    this.dotPin0 = dotPin0;
    this.dotPin1 = dotPin1;
    this.dotPin2 = dotPin2;
    this.dotPin3 = dotPin3;
    this.gridKeypad = gridKeypad;
    this.progressPin = progressPin;
    this.rowConfirm = rowConfirm;
    this.rowLastSync = rowLastSync;
    this.rowPin = rowPin;
    this.tvAppVersion = tvAppVersion;
    this.tvConfirmLabel = tvConfirmLabel;
    this.tvError = tvError;
    this.tvForgotPin = tvForgotPin;
    this.tvGreeting = tvGreeting;
    this.tvLastSync = tvLastSync;
    this.tvNomEnqueteur = tvNomEnqueteur;
    this.tvPinLabel = tvPinLabel;
  }

  /**
   * Overrides the View return type of ViewBinding with LinearLayout, so callers can use the root
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the root gets no LayoutParams from the
   * inflater; it receives them only when later added to a container.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters but the root is added by hand. attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // The root is added to parent before bind checks it, so a failing bind leaves the root already
    // attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both overloads end here, sharing the checks and the exception of bind.
    return bind(root);
  }

  /**
   * Looks up each required view under rootView, stops at the first one missing, and returns a
   * complete binding otherwise. It also works on a tree inflated elsewhere from the same layout.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // The label name matches the later String missingId, which compiles because Java keeps
    // statement labels apart from variables.
    missingId: {
      // findChildViewById searches the subtrees of the children of rootView, never rootView
      // itself, and returns null when rootView is not a ViewGroup. With such a root, bind fails on
      // this first id, btnBackspace.
      id = R.id.btnBackspace;
      // The cast to Button is applied at this assignment, before the null check. A view with this
      // id but of the wrong class therefore throws ClassCastException rather than the missing-view
      // report.
      Button btnBackspace = ViewBindings.findChildViewById(rootView, id);
      if (btnBackspace == null) {
        break missingId;
      }

      id = R.id.btnFingerprint;
      Button btnFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (btnFingerprint == null) {
        break missingId;
      }

      id = R.id.btnKey0;
      Button btnKey0 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey0 == null) {
        break missingId;
      }

      id = R.id.btnKey1;
      Button btnKey1 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey1 == null) {
        break missingId;
      }

      id = R.id.btnKey2;
      Button btnKey2 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey2 == null) {
        break missingId;
      }

      id = R.id.btnKey3;
      Button btnKey3 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey3 == null) {
        break missingId;
      }

      id = R.id.btnKey4;
      Button btnKey4 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey4 == null) {
        break missingId;
      }

      id = R.id.btnKey5;
      Button btnKey5 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey5 == null) {
        break missingId;
      }

      id = R.id.btnKey6;
      Button btnKey6 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey6 == null) {
        break missingId;
      }

      id = R.id.btnKey7;
      Button btnKey7 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey7 == null) {
        break missingId;
      }

      id = R.id.btnKey8;
      Button btnKey8 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey8 == null) {
        break missingId;
      }

      id = R.id.btnKey9;
      Button btnKey9 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey9 == null) {
        break missingId;
      }

      id = R.id.dotConfirm0;
      View dotConfirm0 = ViewBindings.findChildViewById(rootView, id);
      if (dotConfirm0 == null) {
        break missingId;
      }

      id = R.id.dotConfirm1;
      View dotConfirm1 = ViewBindings.findChildViewById(rootView, id);
      if (dotConfirm1 == null) {
        break missingId;
      }

      id = R.id.dotConfirm2;
      View dotConfirm2 = ViewBindings.findChildViewById(rootView, id);
      if (dotConfirm2 == null) {
        break missingId;
      }

      id = R.id.dotConfirm3;
      View dotConfirm3 = ViewBindings.findChildViewById(rootView, id);
      if (dotConfirm3 == null) {
        break missingId;
      }

      id = R.id.dotPin0;
      View dotPin0 = ViewBindings.findChildViewById(rootView, id);
      if (dotPin0 == null) {
        break missingId;
      }

      id = R.id.dotPin1;
      View dotPin1 = ViewBindings.findChildViewById(rootView, id);
      if (dotPin1 == null) {
        break missingId;
      }

      id = R.id.dotPin2;
      View dotPin2 = ViewBindings.findChildViewById(rootView, id);
      if (dotPin2 == null) {
        break missingId;
      }

      id = R.id.dotPin3;
      View dotPin3 = ViewBindings.findChildViewById(rootView, id);
      if (dotPin3 == null) {
        break missingId;
      }

      id = R.id.gridKeypad;
      GridLayout gridKeypad = ViewBindings.findChildViewById(rootView, id);
      if (gridKeypad == null) {
        break missingId;
      }

      // Worked case: without progressPin, the 12 buttons, the 8 dots and gridKeypad are found (21
      // lookups). id then becomes R.id.progressPin, the null breaks out, and the last 12 views are
      // never looked up.
      id = R.id.progressPin;
      // The cast to ProgressBar happens here, so a layout that puts another widget under
      // progressPin fails at this line.
      ProgressBar progressPin = ViewBindings.findChildViewById(rootView, id);
      if (progressPin == null) {
        break missingId;
      }

      id = R.id.rowConfirm;
      LinearLayout rowConfirm = ViewBindings.findChildViewById(rootView, id);
      if (rowConfirm == null) {
        break missingId;
      }

      id = R.id.rowLastSync;
      LinearLayout rowLastSync = ViewBindings.findChildViewById(rootView, id);
      if (rowLastSync == null) {
        break missingId;
      }

      id = R.id.rowPin;
      LinearLayout rowPin = ViewBindings.findChildViewById(rootView, id);
      if (rowPin == null) {
        break missingId;
      }

      id = R.id.tvAppVersion;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tvConfirmLabel;
      TextView tvConfirmLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmLabel == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvForgotPin;
      TextView tvForgotPin = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPin == null) {
        break missingId;
      }

      id = R.id.tvGreeting;
      TextView tvGreeting = ViewBindings.findChildViewById(rootView, id);
      if (tvGreeting == null) {
        break missingId;
      }

      id = R.id.tvLastSync;
      TextView tvLastSync = ViewBindings.findChildViewById(rootView, id);
      if (tvLastSync == null) {
        break missingId;
      }

      id = R.id.tvNomEnqueteur;
      TextView tvNomEnqueteur = ViewBindings.findChildViewById(rootView, id);
      if (tvNomEnqueteur == null) {
        break missingId;
      }

      id = R.id.tvPinLabel;
      TextView tvPinLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPinLabel == null) {
        break missingId;
      }

      // Reached only when all 34 lookups succeeded. The cast of the root comes last, so a root
      // that is another ViewGroup passes every lookup and then throws ClassCastException here.
      return new ActivityLoginBinding((LinearLayout) rootView, btnBackspace, btnFingerprint,
          btnKey0, btnKey1, btnKey2, btnKey3, btnKey4, btnKey5, btnKey6, btnKey7, btnKey8, btnKey9,
          dotConfirm0, dotConfirm1, dotConfirm2, dotConfirm3, dotPin0, dotPin1, dotPin2, dotPin3,
          gridKeypad, progressPin, rowConfirm, rowLastSync, rowPin, tvAppVersion, tvConfirmLabel,
          tvError, tvForgotPin, tvGreeting, tvLastSync, tvNomEnqueteur, tvPinLabel);
    }
    // Reached only through a break, with id holding the first missing view in alphabetical order.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns package:type/entry, so a layout without tvPinLabel produces a
    // message ending in id/tvPinLabel.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
