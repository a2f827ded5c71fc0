/*
 * Gives typed access to the views of the activity_change_pin layout. inflate builds the view tree
 * from that layout and hands the root to bind. bind looks up each of the 19 required views by id
 * under the root, and only then calls the private constructor, so a returned binding always holds
 * every view. The binding keeps only these references, which never change after construction. A
 * layout that lacks any required id makes bind throw rather than return a partial binding.
 */
package com.telbera.mapus_puasa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbera.mapus_puasa.R;

/**
 * Holds the views of the activity_change_pin layout: the step title, the PIN dots, the error
 * line and the keypad. Its root is a LinearLayout, which bind casts without a check.
 */
public final class ActivityChangePinBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed LinearLayout because bind casts to it; it is the only view
   * that is not looked up by id.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every view field is public final and set once in the private constructor, so callers read
   * views directly and the references never change for the life of the binding.
   */
  @NonNull
  public final Button btnPcBackspace;

  @NonNull
  public final Button btnPcKey0;

  @NonNull
  public final Button btnPcKey1;

  @NonNull
  public final Button btnPcKey2;

  @NonNull
  public final Button btnPcKey3;

  @NonNull
  public final Button btnPcKey4;

  @NonNull
  public final Button btnPcKey5;

  @NonNull
  public final Button btnPcKey6;

  @NonNull
  public final Button btnPcKey7;

  @NonNull
  public final Button btnPcKey8;

  @NonNull
  public final Button btnPcKey9;

  /**
   * dotPc0 to dotPc3 are declared as plain View, so bind accepts any view class under those ids;
   * the Button and TextView fields instead need a matching class.
   */
  @NonNull
  public final View dotPc0;

  @NonNull
  public final View dotPc1;

  @NonNull
  public final View dotPc2;

  @NonNull
  public final View dotPc3;

  /**
   * If the view with this id is any class other than a LinearLayout or one of its subclasses, bind
   * fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rowPinChange;

  @NonNull
  public final TextView tvErrorPc;

  @NonNull
  public final TextView tvGreetingPin;

  @NonNull
  public final TextView tvStepTitle;

  /**
   * Private, so bind is the only way to obtain an instance. bind calls it only after all 19
   * lookups have returned a view, which keeps the NonNull annotations true.
   */
  private ActivityChangePinBinding(@NonNull LinearLayout rootView, @NonNull Button btnPcBackspace,
      @NonNull Button btnPcKey0, @NonNull Button btnPcKey1, @NonNull Button btnPcKey2,
      @NonNull Button btnPcKey3, @NonNull Button btnPcKey4, @NonNull Button btnPcKey5,
      @NonNull Button btnPcKey6, @NonNull Button btnPcKey7, @NonNull Button btnPcKey8,
      @NonNull Button btnPcKey9, @NonNull View dotPc0, @NonNull View dotPc1, @NonNull View dotPc2,
      @NonNull View dotPc3, @NonNull LinearLayout rowPinChange, @NonNull TextView tvErrorPc,
      @NonNull TextView tvGreetingPin, @NonNull TextView tvStepTitle) {
    this.rootView = rootView;
    this.btnPcBackspace = btnPcBackspace;
    this.btnPcKey0 = btnPcKey0;
    this.btnPcKey1 = btnPcKey1;
    this.btnPcKey2 = btnPcKey2;
    this.btnPcKey3 = btnPcKey3;
    this.btnPcKey4 = btnPcKey4;
    this.btnPcKey5 = btnPcKey5;
    this.btnPcKey6 = btnPcKey6;
    this.btnPcKey7 = btnPcKey7;
    this.btnPcKey8 = btnPcKey8;
    this.btnPcKey9 = btnPcKey9;
    this.dotPc0 = dotPc0;
    this.dotPc1 = dotPc1;
    this.dotPc2 = dotPc2;
    this.dotPc3 = dotPc3;
    this.rowPinChange = rowPinChange;
    this.tvErrorPc = tvErrorPc;
    this.tvGreetingPin = tvGreetingPin;
    this.tvStepTitle = tvStepTitle;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, so callers get the root without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach. Without a parent, the inflater builds no
   * LayoutParams for the root until it is added to some container later.
   */
  @NonNull
  public static ActivityChangePinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters but the root is added by hand. attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_change_pin, parent, false);
    // The root joins parent before bind runs, so if bind throws for a missing view, the root has
    // already been added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks every required view under rootView and builds the binding only when none is missing. It
   * can also be called on a tree that was inflated elsewhere from the same layout.
   */
  @NonNull
  public static ActivityChangePinBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // The label and the later String missingId share a name without conflict, because Java keeps
    // statement labels apart from variable names.
    missingId: {
      // findChildViewById searches only the descendants of rootView, never rootView itself. It
      // returns null when rootView is not a ViewGroup, in which case bind stops here on
      // btnPcBackspace. If two children hold the same id, the match under the earlier child wins.
      id = R.id.btnPcBackspace;
      // The generic result is cast to Button at this assignment. A view with this id but of
      // another class therefore throws ClassCastException instead of reaching the missing-view
      // report.
      Button btnPcBackspace = ViewBindings.findChildViewById(rootView, id);
      if (btnPcBackspace == null) {
        break missingId;
      }

      id = R.id.btnPcKey0;
      Button btnPcKey0 = ViewBindings.findChildViewById(rootView, id);
      if (btnPcKey0 == null) {
        break missingId;
      }

      id = R.id.btnPcKey1;
      Button btnPcKey1 = ViewBindings.findChildViewById(rootView, id);
      if (btnPcKey1 == null) {
        break missingId;
      }

      id = R.id.btnPcKey2;
      Button btnPcKey2 = ViewBindings.findChildViewById(rootView, id);
      if (btnPcKey2 == null) {
        break missingId;
      }

      id = R.id.btnPcKey3;
      Button btnPcKey3 = ViewBindings.findChildViewById(rootView, id);
      if (btnPcKey3 == null) {
        break missingId;
      }

      id = R.id.btnPcKey4;
      Button btnPcKey4 = ViewBindings.findChildViewById(rootView, id);
      if (btnPcKey4 == null) {
        break missingId;
      }

      id = R.id.btnPcKey5;
      Button btnPcKey5 = ViewBindings.findChildViewById(rootView, id);
      if (btnPcKey5 == null) {
        break missingId;
      }

      id = R.id.btnPcKey6;
      Button btnPcKey6 = ViewBindings.findChildViewById(rootView, id);
      if (btnPcKey6 == null) {
        break missingId;
      }

      id = R.id.btnPcKey7;
      Button btnPcKey7 = ViewBindings.findChildViewById(rootView, id);
      if (btnPcKey7 == null) {
        break missingId;
      }

      id = R.id.btnPcKey8;
      Button btnPcKey8 = ViewBindings.findChildViewById(rootView, id);
      if (btnPcKey8 == null) {
        break missingId;
      }

      id = R.id.btnPcKey9;
      Button btnPcKey9 = ViewBindings.findChildViewById(rootView, id);
      if (btnPcKey9 == null) {
        break missingId;
      }

      // Worked case: suppose the layout had no dotPc2. The lookups up to dotPc1 succeed, id
      // becomes R.id.dotPc2, the null result breaks out, and the lookups from dotPc3 through
      // tvStepTitle never run.
      id = R.id.dotPc0;
      View dotPc0 = ViewBindings.findChildViewById(rootView, id);
      if (dotPc0 == null) {
        break missingId;
      }

      id = R.id.dotPc1;
      View dotPc1 = ViewBindings.findChildViewById(rootView, id);
      if (dotPc1 == null) {
        break missingId;
      }

      id = R.id.dotPc2;
      View dotPc2 = ViewBindings.findChildViewById(rootView, id);
      if (dotPc2 == null) {
        break missingId;
      }

      id = R.id.dotPc3;
      View dotPc3 = ViewBindings.findChildViewById(rootView, id);
      if (dotPc3 == null) {
        break missingId;
      }

      // Each search reaches every depth below rootView, so the view found here may sit inside any
      // other container of the layout.
      id = R.id.rowPinChange;
      LinearLayout rowPinChange = ViewBindings.findChildViewById(rootView, id);
      if (rowPinChange == null) {
        break missingId;
      }

      id = R.id.tvErrorPc;
      TextView tvErrorPc = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorPc == null) {
        break missingId;
      }

      id = R.id.tvGreetingPin;
      TextView tvGreetingPin = ViewBindings.findChildViewById(rootView, id);
      if (tvGreetingPin == null) {
        break missingId;
      }

      id = R.id.tvStepTitle;
      TextView tvStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTitle == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded. A root that is a ViewGroup other than
      // LinearLayout passes all 19 lookups and then throws ClassCastException here.
      return new ActivityChangePinBinding((LinearLayout) rootView, btnPcBackspace, btnPcKey0,
          btnPcKey1, btnPcKey2, btnPcKey3, btnPcKey4, btnPcKey5, btnPcKey6, btnPcKey7, btnPcKey8,
          btnPcKey9, dotPc0, dotPc1, dotPc2, dotPc3, rowPinChange, tvErrorPc, tvGreetingPin,
          tvStepTitle);
    }
    // Reached only through a break, with id holding the first missing view in alphabetical order.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns a name of the form package:type/entry, so a missing tvStepTitle
    // yields a message ending in id/tvStepTitle.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
