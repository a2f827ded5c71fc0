/*
 * Gives the code that owns the fragment_settings layout typed handles to its views, which sit
 * under a ScrollView root: buttons, a CardView, an ImageView, two progress bars, a SwitchCompat
 * and text views. inflate creates the layout and hands its root to bind. bind resolves each id
 * beneath that root in a fixed order and passes the results to the private constructor. An
 * instance exists only after every lookup has succeeded, so each public field is non-null.
 * Otherwise bind throws, naming the first absent id.
 */
package com.telbera.mapus_puasa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbera.mapus_puasa.R;

/**
 * Implements ViewBinding, so getRoot returns the layout root and the public fields hold its
 * children.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is typed as ScrollView because bind casts its
   * argument to that class.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field is final and set once by bind from the id of the same name, so it always
   * refers to a view inside rootView's hierarchy.
   */
  @NonNull
  public final Button btnChangerPin;

  @NonNull
  public final Button btnGpsWarmupMode;

  @NonNull
  public final Button btnPas;

  @NonNull
  public final Button btnPrecision;

  @NonNull
  public final Button btnRestaurer;

  @NonNull
  public final Button btnSauvegarder;

  @NonNull
  public final CardView cardVerifierMaj;

  @NonNull
  public final ImageView ivMajOuvrir;

  @NonNull
  public final ProgressBar pbTelechargementMaj;

  @NonNull
  public final ProgressBar pbVerifierMaj;

  /**
   * Declared as the androidx SwitchCompat, so the view carrying this id in the layout must be that
   * class or a subclass, or the lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final SwitchCompat switchGpsWarmup;

  @NonNull
  public final TextView tvBuildInfo;

  @NonNull
  public final TextView tvGpsWarmupMode;

  @NonNull
  public final TextView tvMajStatus;

  @NonNull
  public final TextView tvPasValue;

  @NonNull
  public final TextView tvPrecisionValue;

  @NonNull
  public final TextView tvRestaurerStatus;

  @NonNull
  public final TextView tvSauvegardeStatus;

  @NonNull
  public final TextView tvVersionFooter;

  /**
   * Private and called only from bind after all lookups have returned views; it stores each
   * argument unchanged.
   */
  private FragmentSettingsBinding(@NonNull ScrollView rootView, @NonNull Button btnChangerPin,
      @NonNull Button btnGpsWarmupMode, @NonNull Button btnPas, @NonNull Button btnPrecision,
      @NonNull Button btnRestaurer, @NonNull Button btnSauvegarder,
      @NonNull CardView cardVerifierMaj, @NonNull ImageView ivMajOuvrir,
      @NonNull ProgressBar pbTelechargementMaj, @NonNull ProgressBar pbVerifierMaj,
      @NonNull SwitchCompat switchGpsWarmup, @NonNull TextView tvBuildInfo,
      @NonNull TextView tvGpsWarmupMode, @NonNull TextView tvMajStatus, @NonNull TextView tvPasValue,
      @NonNull TextView tvPrecisionValue, @NonNull TextView tvRestaurerStatus,
      @NonNull TextView tvSauvegardeStatus, @NonNull TextView tvVersionFooter) {
    this.rootView = rootView;
    this.btnChangerPin = btnChangerPin;
    this.btnGpsWarmupMode = btnGpsWarmupMode;
    this.btnPas = btnPas;
    this.btnPrecision = btnPrecision;
    this.btnRestaurer = btnRestaurer;
    this.btnSauvegarder = btnSauvegarder;
    this.cardVerifierMaj = cardVerifierMaj;
    this.ivMajOuvrir = ivMajOuvrir;
    this.pbTelechargementMaj = pbTelechargementMaj;
    this.pbVerifierMaj = pbVerifierMaj;
    this.switchGpsWarmup = switchGpsWarmup;
    this.tvBuildInfo = tvBuildInfo;
    this.tvGpsWarmupMode = tvGpsWarmupMode;
    this.tvMajStatus = tvMajStatus;
    this.tvPasValue = tvPasValue;
    this.tvPrecisionValue = tvPrecisionValue;
    this.tvRestaurerStatus = tvRestaurerStatus;
    this.tvSauvegardeStatus = tvSauvegardeStatus;
    this.tvVersionFooter = tvVersionFooter;
  }

  /**
   * Returns the same ScrollView that bind received.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent: the root stays detached and no parent layout params are generated
   * for it.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root, which is what
    // bind must search; the parent is passed only so layout params can be built from it.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // Attaching manually requires a non-null parent; true with null throws a NullPointerException
    // at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing view is reported only after the root has
    // been added to parent.
    return bind(root);
  }

  /**
   * Works on any ScrollView whose subtree contains the ids; a root of another class passes every
   * lookup but fails at the cast on return.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is written before each lookup, so when a lookup yields null the break leaves id naming
    // that view. If btnPas and tvVersionFooter are both absent, only btnPas is reported, since
    // btnPas is checked first.
    missingId: {
      id = R.id.btnChangerPin;
      // findChildViewById returns null for an absent id; a view of another class under this id
      // throws ClassCastException at the assignment instead.
      Button btnChangerPin = ViewBindings.findChildViewById(rootView, id);
      if (btnChangerPin == null) {
        break missingId;
      }

      id = R.id.btnGpsWarmupMode;
      Button btnGpsWarmupMode = ViewBindings.findChildViewById(rootView, id);
      if (btnGpsWarmupMode == null) {
        break missingId;
      }

      id = R.id.btnPas;
      Button btnPas = ViewBindings.findChildViewById(rootView, id);
      if (btnPas == null) {
        break missingId;
      }

      id = R.id.btnPrecision;
      Button btnPrecision = ViewBindings.findChildViewById(rootView, id);
      if (btnPrecision == null) {
        break missingId;
      }

      id = R.id.btnRestaurer;
      Button btnRestaurer = ViewBindings.findChildViewById(rootView, id);
      if (btnRestaurer == null) {
        break missingId;
      }

      id = R.id.btnSauvegarder;
      Button btnSauvegarder = ViewBindings.findChildViewById(rootView, id);
      if (btnSauvegarder == null) {
        break missingId;
      }

      id = R.id.cardVerifierMaj;
      CardView cardVerifierMaj = ViewBindings.findChildViewById(rootView, id);
      if (cardVerifierMaj == null) {
        break missingId;
      }

      id = R.id.ivMajOuvrir;
      ImageView ivMajOuvrir = ViewBindings.findChildViewById(rootView, id);
      if (ivMajOuvrir == null) {
        break missingId;
      }

      id = R.id.pbTelechargementMaj;
      ProgressBar pbTelechargementMaj = ViewBindings.findChildViewById(rootView, id);
      if (pbTelechargementMaj == null) {
        break missingId;
      }

      id = R.id.pbVerifierMaj;
      ProgressBar pbVerifierMaj = ViewBindings.findChildViewById(rootView, id);
      if (pbVerifierMaj == null) {
        break missingId;
      }

      id = R.id.switchGpsWarmup;
      SwitchCompat switchGpsWarmup = ViewBindings.findChildViewById(rootView, id);
      if (switchGpsWarmup == null) {
        break missingId;
      }

      id = R.id.tvBuildInfo;
      TextView tvBuildInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBuildInfo == null) {
        break missingId;
      }

      id = R.id.tvGpsWarmupMode;
      TextView tvGpsWarmupMode = ViewBindings.findChildViewById(rootView, id);
      if (tvGpsWarmupMode == null) {
        break missingId;
      }

      id = R.id.tvMajStatus;
      TextView tvMajStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMajStatus == null) {
        break missingId;
      }

      id = R.id.tvPasValue;
      TextView tvPasValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPasValue == null) {
        break missingId;
      }

      id = R.id.tvPrecisionValue;
      TextView tvPrecisionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecisionValue == null) {
        break missingId;
      }

      id = R.id.tvRestaurerStatus;
      TextView tvRestaurerStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRestaurerStatus == null) {
        break missingId;
      }

      id = R.id.tvSauvegardeStatus;
      TextView tvSauvegardeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSauvegardeStatus == null) {
        break missingId;
      }

      id = R.id.tvVersionFooter;
      TextView tvVersionFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionFooter == null) {
        break missingId;
      }

      // Only reachable when every check passed, so every argument here is non-null.
      return new FragmentSettingsBinding((ScrollView) rootView, btnChangerPin, btnGpsWarmupMode,
          btnPas, btnPrecision, btnRestaurer, btnSauvegarder, cardVerifierMaj, ivMajOuvrir,
          pbTelechargementMaj, pbVerifierMaj, switchGpsWarmup, tvBuildInfo, tvGpsWarmupMode,
          tvMajStatus, tvPasValue, tvPrecisionValue, tvRestaurerStatus, tvSauvegardeStatus,
          tvVersionFooter);
    }
    // Converts the numeric id into its package:type/entry resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Not caught here, so the exception propagates through bind and through either inflate
    // overload.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
