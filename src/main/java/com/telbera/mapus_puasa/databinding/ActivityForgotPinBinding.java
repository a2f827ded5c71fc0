/*
 * Gives typed access to the views of the activity_forgot_pin layout. Both inflate overloads build
 * the tree from that layout and pass its root to bind. bind checks the 29 required ids under the
 * root one by one and constructs the binding only when all are present. Callers then read the
 * public final fields, whose references stay fixed for the life of the binding. A missing id makes
 * bind throw rather than hand back a partial object, and no other state is kept.
 */
package com.telbera.mapus_puasa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbera.mapus_puasa.R;

/**
 * Holds the views of the activity_forgot_pin layout: the step header, the enquêteur code section,
 * the PIN dots and the keypad. Its root is a LinearLayout, which bind casts without a check.
 */
public final class ActivityForgotPinBinding implements ViewBinding {
  /**
   * The one view that is not found by id; it is kept as a LinearLayout because bind casts the root
   * to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every view field is public final and is assigned only in the constructor, so once a binding
   * exists each reference is non-null and never replaced.
   */
  @NonNull
  public final Button btnAnnulerForgot;

  @NonNull
  public final Button btnFgBackspace;

  @NonNull
  public final Button btnFgKey0;

  @NonNull
  public final Button btnFgKey1;

  @NonNull
  public final Button btnFgKey2;

  @NonNull
  public final Button btnFgKey3;

  @NonNull
  public final Button btnFgKey4;

  @NonNull
  public final Button btnFgKey5;

  @NonNull
  public final Button btnFgKey6;

  @NonNull
  public final Button btnFgKey7;

  @NonNull
  public final Button btnFgKey8;

  @NonNull
  public final Button btnFgKey9;

  @NonNull
  public final Button btnValidateAnswer;

  /**
   * dotEtapeFg0 to dotEtapeFg2 and dotFg0 to dotFg3 are seven separate plain View fields, each
   * looked up by its own id, so any view class is accepted under those ids.
   */
  @NonNull
  public final View dotEtapeFg0;

  @NonNull
  public final View dotEtapeFg1;

  @NonNull
  public final View dotEtapeFg2;

  @NonNull
  public final View dotFg0;

  @NonNull
  public final View dotFg1;

  @NonNull
  public final View dotFg2;

  @NonNull
  public final View dotFg3;

  /**
   * Declared as EditText, so the view under etAnswer must be an EditText or a subclass; a plain
   * TextView there fails the cast in bind.
   */
  @NonNull
  public final EditText etAnswer;

  /**
   * This is the framework android.widget.GridLayout; a view under this id of any unrelated class
   * fails the cast in bind.
   */
  @NonNull
  public final GridLayout gridKeypadForgot;

  /**
   * rowEtapesForgot, rowForgot and sectionQuestion must each be a LinearLayout or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rowEtapesForgot;

  @NonNull
  public final LinearLayout rowForgot;

  @NonNull
  public final LinearLayout sectionQuestion;

  @NonNull
  public final TextView tvErrorForgot;

  @NonNull
  public final TextView tvGreetingForgot;

  @NonNull
  public final TextView tvStepSubtitleForgot;

  @NonNull
  public final TextView tvStepTitleForgot;

  /**
   * Private, so instances come only from bind, which calls this after all 29 lookups have returned
   * non-null views; that is what keeps the NonNull annotations true.
   */
  private ActivityForgotPinBinding(@NonNull LinearLayout rootView, @NonNull Button btnAnnulerForgot,
      @NonNull Button btnFgBackspace, @NonNull Button btnFgKey0, @NonNull Button btnFgKey1,
      @NonNull Button btnFgKey2, @NonNull Button btnFgKey3, @NonNull Button btnFgKey4,
      @NonNull Button btnFgKey5, @NonNull Button btnFgKey6, @NonNull Button btnFgKey7,
      @NonNull Button btnFgKey8, @NonNull Button btnFgKey9, @NonNull Button btnValidateAnswer,
      @NonNull View dotEtapeFg0, @NonNull View dotEtapeFg1, @NonNull View dotEtapeFg2,
      @NonNull View dotFg0, @NonNull View dotFg1, @NonNull View dotFg2, @NonNull View dotFg3,
      @NonNull EditText etAnswer, @NonNull GridLayout gridKeypadForgot,
      @NonNull LinearLayout rowEtapesForgot, @NonNull LinearLayout rowForgot,
      @NonNull LinearLayout sectionQuestion, @NonNull TextView tvErrorForgot,
      @NonNull TextView tvGreetingForgot, @NonNull TextView tvStepSubtitleForgot,
      @NonNull TextView tvStepTitleForgot) {
    this.rootView = rootView;
    this.btnAnnulerForgot = btnAnnulerForgot;
    this.btnFgBackspace = btnFgBackspace;
    this.btnFgKey0 = btnFgKey0;
    this.btnFgKey1 = btnFgKey1;
    this.btnFgKey2 = btnFgKey2;
    this.btnFgKey3 = btnFgKey3;
    this.btnFgKey4 = btnFgKey4;
    this.btnFgKey5 = btnFgKey5;
    this.btnFgKey6 = btnFgKey6;
    this.btnFgKey7 = btnFgKey7;
    this.btnFgKey8 = btnFgKey8;
    this.btnFgKey9 = btnFgKey9;
    this.btnValidateAnswer = btnValidateAnswer;
    this.dotEtapeFg0 = dotEtapeFg0;
    this.dotEtapeFg1 = dotEtapeFg1;
    this.dotEtapeFg2 = dotEtapeFg2;
    this.dotFg0 = dotFg0;
    this.dotFg1 = dotFg1;
    this.dotFg2 = dotFg2;
    this.dotFg3 = dotFg3;
    this.etAnswer = etAnswer;
    this.gridKeypadForgot = gridKeypadForgot;
    this.rowEtapesForgot = rowEtapesForgot;
    this.rowForgot = rowForgot;
    this.sectionQuestion = sectionQuestion;
    this.tvErrorForgot = tvErrorForgot;
    this.tvGreetingForgot = tvGreetingForgot;
    this.tvStepSubtitleForgot = tvStepSubtitleForgot;
    this.tvStepTitleForgot = tvStepTitleForgot;
  }

  /**
   * Returns the root narrowed to LinearLayout, overriding the View return type of ViewBinding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the inflater creates no LayoutParams for the root; the
   * root gets them only when it is later placed in a container.
   */
  @NonNull
  public static ActivityForgotPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters but the root is added by hand. attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_forgot_pin, parent, false);
    // The add happens before bind, so if a view is missing the exception comes after the root is
    // already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths finish here and share the checks and the exception of bind.
    return bind(root);
  }

  /**
   * Looks up all 29 views under rootView, stops at the first one it cannot find, and otherwise
   * returns a complete binding. It also accepts a tree that was inflated by other means.
   */
  @NonNull
  public static ActivityForgotPinBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // findChildViewById scans the children of rootView and searches each subtree, never matching
      // rootView itself. It returns null outright if rootView is not a ViewGroup, so such a root
      // fails here on btnAnnulerForgot.
      id = R.id.btnAnnulerForgot;
      // The target type comes from this assignment, and the cast runs before the null check. A
      // view with this id but of another class therefore throws ClassCastException rather than the
      // missing-view exception.
      Button btnAnnulerForgot = ViewBindings.findChildViewById(rootView, id);
      if (btnAnnulerForgot == null) {
        break missingId;
      }

      id = R.id.btnFgBackspace;
      Button btnFgBackspace = ViewBindings.findChildViewById(rootView, id);
      if (btnFgBackspace == null) {
        break missingId;
      }

      id = R.id.btnFgKey0;
      Button btnFgKey0 = ViewBindings.findChildViewById(rootView, id);
      if (btnFgKey0 == null) {
        break missingId;
      }

      id = R.id.btnFgKey1;
      Button btnFgKey1 = ViewBindings.findChildViewById(rootView, id);
      if (btnFgKey1 == null) {
        break missingId;
      }

      id = R.id.btnFgKey2;
      Button btnFgKey2 = ViewBindings.findChildViewById(rootView, id);
      if (btnFgKey2 == null) {
        break missingId;
      }

      id = R.id.btnFgKey3;
      Button btnFgKey3 = ViewBindings.findChildViewById(rootView, id);
      if (btnFgKey3 == null) {
        break missingId;
      }

      id = R.id.btnFgKey4;
      Button btnFgKey4 = ViewBindings.findChildViewById(rootView, id);
      if (btnFgKey4 == null) {
        break missingId;
      }

      id = R.id.btnFgKey5;
      Button btnFgKey5 = ViewBindings.findChildViewById(rootView, id);
      if (btnFgKey5 == null) {
        break missingId;
      }

      id = R.id.btnFgKey6;
      Button btnFgKey6 = ViewBindings.findChildViewById(rootView, id);
      if (btnFgKey6 == null) {
        break missingId;
      }

      id = R.id.btnFgKey7;
      Button btnFgKey7 = ViewBindings.findChildViewById(rootView, id);
      if (btnFgKey7 == null) {
        break missingId;
      }

      id = R.id.btnFgKey8;
      Button btnFgKey8 = ViewBindings.findChildViewById(rootView, id);
      if (btnFgKey8 == null) {
        break missingId;
      }

      id = R.id.btnFgKey9;
      Button btnFgKey9 = ViewBindings.findChildViewById(rootView, id);
      if (btnFgKey9 == null) {
        break missingId;
      }

      // Example: if btnValidateAnswer were absent, the twelve earlier button lookups succeed, id
      // becomes R.id.btnValidateAnswer, and the null breaks out; the remaining 16 views are never
      // looked up.
      id = R.id.btnValidateAnswer;
      Button btnValidateAnswer = ViewBindings.findChildViewById(rootView, id);
      if (btnValidateAnswer == null) {
        break missingId;
      }

      // The step dots are looked up before the PIN dots, because the ids are checked in
      // alphabetical order rather than in screen order.
      id = R.id.dotEtapeFg0;
      View dotEtapeFg0 = ViewBindings.findChildViewById(rootView, id);
      if (dotEtapeFg0 == null) {
        break missingId;
      }

      id = R.id.dotEtapeFg1;
      View dotEtapeFg1 = ViewBindings.findChildViewById(rootView, id);
      if (dotEtapeFg1 == null) {
        break missingId;
      }

      id = R.id.dotEtapeFg2;
      View dotEtapeFg2 = ViewBindings.findChildViewById(rootView, id);
      if (dotEtapeFg2 == null) {
        break missingId;
      }

      id = R.id.dotFg0;
      View dotFg0 = ViewBindings.findChildViewById(rootView, id);
      if (dotFg0 == null) {
        break missingId;
      }

      id = R.id.dotFg1;
      View dotFg1 = ViewBindings.findChildViewById(rootView, id);
      if (dotFg1 == null) {
        break missingId;
      }

      id = R.id.dotFg2;
      View dotFg2 = ViewBindings.findChildViewById(rootView, id);
      if (dotFg2 == null) {
        break missingId;
      }

      id = R.id.dotFg3;
      View dotFg3 = ViewBindings.findChildViewById(rootView, id);
      if (dotFg3 == null) {
        break missingId;
      }

      // The EditText cast happens at this assignment, so this is where a layout that uses another
      // widget for etAnswer fails.
      id = R.id.etAnswer;
      EditText etAnswer = ViewBindings.findChildViewById(rootView, id);
      if (etAnswer == null) {
        break missingId;
      }

      // A view under gridKeypadForgot is accepted only if it is an android.widget.GridLayout or a
      // subclass.
      id = R.id.gridKeypadForgot;
      GridLayout gridKeypadForgot = ViewBindings.findChildViewById(rootView, id);
      if (gridKeypadForgot == null) {
        break missingId;
      }

      id = R.id.rowEtapesForgot;
      LinearLayout rowEtapesForgot = ViewBindings.findChildViewById(rootView, id);
      if (rowEtapesForgot == null) {
        break missingId;
      }

      id = R.id.rowForgot;
      LinearLayout rowForgot = ViewBindings.findChildViewById(rootView, id);
      if (rowForgot == null) {
        break missingId;
      }

      id = R.id.sectionQuestion;
      LinearLayout sectionQuestion = ViewBindings.findChildViewById(rootView, id);
      if (sectionQuestion == null) {
        break missingId;
      }

      id = R.id.tvErrorForgot;
      TextView tvErrorForgot = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorForgot == null) {
        break missingId;
      }

      id = R.id.tvGreetingForgot;
      TextView tvGreetingForgot = ViewBindings.findChildViewById(rootView, id);
      if (tvGreetingForgot == null) {
        break missingId;
      }

      id = R.id.tvStepSubtitleForgot;
      TextView tvStepSubtitleForgot = ViewBindings.findChildViewById(rootView, id);
      if (tvStepSubtitleForgot == null) {
        break missingId;
      }

      // Last lookup; passing it means all 29 views exist and the constructor call below is
      // reached.
      id = R.id.tvStepTitleForgot;
      TextView tvStepTitleForgot = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTitleForgot == null) {
        break missingId;
      }

      // The root is cast only after every child lookup has succeeded. A root that is some other
      // ViewGroup passes all 29 lookups and then throws ClassCastException here.
      return new ActivityForgotPinBinding((LinearLayout) rootView, btnAnnulerForgot, btnFgBackspace,
          btnFgKey0, btnFgKey1, btnFgKey2, btnFgKey3, btnFgKey4, btnFgKey5, btnFgKey6, btnFgKey7,
          btnFgKey8, btnFgKey9, btnValidateAnswer, dotEtapeFg0, dotEtapeFg1, dotEtapeFg2, dotFg0,
          dotFg1, dotFg2, dotFg3, etAnswer, gridKeypadForgot, rowEtapesForgot, rowForgot,
          sectionQuestion, tvErrorForgot, tvGreetingForgot, tvStepSubtitleForgot,
          tvStepTitleForgot);
    }
    // Reached only through a break, with id holding the first missing view in alphabetical order.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives package:type/entry, so a missing etAnswer produces a message ending in
    // id/etAnswer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
