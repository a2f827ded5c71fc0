/*
 * Gives the code that owns the fragment_map layout typed, direct handles to its views: an osmdroid
 * MapView, Material buttons, floating action buttons, linear layouts, a plain View and text views.
 * inflate builds the layout and hands its root to bind. bind looks up each required id beneath
 * that root in a fixed order and passes the views it finds to the private constructor. The
 * constructor is reached only after every lookup has returned a view, so each public field is
 * non-null for the life of the object. A layout lacking any of the ids makes bind throw rather
 * than return a partial binding.
 */
package com.telbera.mapus_puasa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telbera.mapus_puasa.R;

import org.osmdroid.views.MapView;

/**
 * Implements ViewBinding, so callers reach the layout root through getRoot and the child views
 * through the public fields.
 */
public final class FragmentMapBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot; it is typed as RelativeLayout
   * because bind casts the view it receives to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field below is set once by bind from the matching layout id and is final, so a
   * binding always refers to the views of the one hierarchy it was built from.
   */
  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final MaterialButton btnPause;

  @NonNull
  public final MaterialButton btnReprendre;

  @NonNull
  public final MaterialButton btnRetour;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final MaterialButton btnStart;

  @NonNull
  public final MaterialButton btnStop;

  @NonNull
  public final MaterialButton btnSupprimerTrace;

  @NonNull
  public final MaterialButton btnSync;

  @NonNull
  public final MaterialButton btnUndo;

  @NonNull
  public final LinearLayout cardPosition;

  @NonNull
  public final LinearLayout cardResumeParcelle;

  @NonNull
  public final View dotPrecision;

  @NonNull
  public final FloatingActionButton fabDetails;

  @NonNull
  public final FloatingActionButton fabNavigate;

  @NonNull
  public final LinearLayout hudGps;

  /**
   * The binding only stores this reference and configures nothing on the map.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView tvDistanceHud;

  @NonNull
  public final TextView tvLatHud;

  @NonNull
  public final TextView tvLngHud;

  @NonNull
  public final TextView tvNetworkHud;

  @NonNull
  public final TextView tvPrecisionHud;

  @NonNull
  public final TextView tvPtsHud;

  @NonNull
  public final TextView tvResumePerimetre;

  @NonNull
  public final TextView tvResumeSuperficie;

  @NonNull
  public final TextView tvSatelliteHud;

  @NonNull
  public final TextView tvSupHud;

  @NonNull
  public final TextView tvSyncChip;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only once every lookup
   * has succeeded; the arguments are stored as given, with no further checks.
   */
  private FragmentMapBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout actionBar,
      @NonNull MaterialButton btnContinue, @NonNull MaterialButton btnPause,
      @NonNull MaterialButton btnReprendre, @NonNull MaterialButton btnRetour,
      @NonNull MaterialButton btnSave, @NonNull MaterialButton btnStart,
      @NonNull MaterialButton btnStop, @NonNull MaterialButton btnSupprimerTrace,
      @NonNull MaterialButton btnSync, @NonNull MaterialButton btnUndo,
      @NonNull LinearLayout cardPosition, @NonNull LinearLayout cardResumeParcelle,
      @NonNull View dotPrecision, @NonNull FloatingActionButton fabDetails,
      @NonNull FloatingActionButton fabNavigate, @NonNull LinearLayout hudGps,
      @NonNull MapView mapView, @NonNull TextView tvDistanceHud, @NonNull TextView tvLatHud,
      @NonNull TextView tvLngHud, @NonNull TextView tvNetworkHud, @NonNull TextView tvPrecisionHud,
      @NonNull TextView tvPtsHud, @NonNull TextView tvResumePerimetre,
      @NonNull TextView tvResumeSuperficie, @NonNull TextView tvSatelliteHud,
      @NonNull TextView tvSupHud, @NonNull TextView tvSyncChip) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnContinue = btnContinue;
    this.btnPause = btnPause;
    this.btnReprendre = btnReprendre;
    this.btnRetour = btnRetour;
    this.btnSave = btnSave;
    this.btnStart = btnStart;
    this.btnStop = btnStop;
    this.btnSupprimerTrace = btnSupprimerTrace;
    this.btnSync = btnSync;
    this.btnUndo = btnUndo;
    this.cardPosition = cardPosition;
    this.cardResumeParcelle = cardResumeParcelle;
    this.dotPrecision = dotPrecision;
    this.fabDetails = fabDetails;
    this.fabNavigate = fabNavigate;
    this.hudGps = hudGps;
    this.mapView = mapView;
    this.tvDistanceHud = tvDistanceHud;
    this.tvLatHud = tvLatHud;
    this.tvLngHud = tvLngHud;
    this.tvNetworkHud = tvNetworkHud;
    this.tvPrecisionHud = tvPrecisionHud;
    this.tvPtsHud = tvPtsHud;
    this.tvResumePerimetre = tvResumePerimetre;
    this.tvResumeSuperficie = tvResumeSuperficie;
    this.tvSatelliteHud = tvSatelliteHud;
    this.tvSupHud = tvSupHud;
    this.tvSyncChip = tvSyncChip;
  }

  /**
   * Returns the exact view that was passed to bind, whose subtree holds every field's view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent: the root is left detached and gets no layout params generated from a
   * parent.
   */
  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the call returns the layout's own
    // root rather than parent, while passing parent still lets the inflater build layout params
    // for it. With true here, bind would receive parent and search the wrong view.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    // The attach is done by hand after inflation; attachToParent true with a null parent throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so if a required view is missing the exception comes
    // after the root is already in parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the required ids, such as a root inflated elsewhere;
   * rootView must itself be a RelativeLayout, or the cast before the return throws
   * ClassCastException.
   */
  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step writes the id first and then looks it up, so a null result breaks out with id
    // still naming the absent view. If both btnPause and tvSyncChip are missing, the block is left
    // at the btnPause check, and the message names only btnPause because later ids are never
    // looked up.
    missingId: {
      id = R.id.actionBar;
      // findChildViewById returns null when the id is not found below rootView. The result type
      // comes from the assignment target, so a view of another class carrying this id fails with
      // ClassCastException here rather than as a null.
      LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnPause;
      MaterialButton btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btnReprendre;
      MaterialButton btnReprendre = ViewBindings.findChildViewById(rootView, id);
      if (btnReprendre == null) {
        break missingId;
      }

      id = R.id.btnRetour;
      MaterialButton btnRetour = ViewBindings.findChildViewById(rootView, id);
      if (btnRetour == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnStart;
      MaterialButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btnStop;
      MaterialButton btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.btnSupprimerTrace;
      MaterialButton btnSupprimerTrace = ViewBindings.findChildViewById(rootView, id);
      if (btnSupprimerTrace == null) {
        break missingId;
      }

      id = R.id.btnSync;
      MaterialButton btnSync = ViewBindings.findChildViewById(rootView, id);
      if (btnSync == null) {
        break missingId;
      }

      id = R.id.btnUndo;
      MaterialButton btnUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.id.cardPosition;
      LinearLayout cardPosition = ViewBindings.findChildViewById(rootView, id);
      if (cardPosition == null) {
        break missingId;
      }

      id = R.id.cardResumeParcelle;
      LinearLayout cardResumeParcelle = ViewBindings.findChildViewById(rootView, id);
      if (cardResumeParcelle == null) {
        break missingId;
      }

      id = R.id.dotPrecision;
      View dotPrecision = ViewBindings.findChildViewById(rootView, id);
      if (dotPrecision == null) {
        break missingId;
      }

      id = R.id.fabDetails;
      FloatingActionButton fabDetails = ViewBindings.findChildViewById(rootView, id);
      if (fabDetails == null) {
        break missingId;
      }

      id = R.id.fabNavigate;
      FloatingActionButton fabNavigate = ViewBindings.findChildViewById(rootView, id);
      if (fabNavigate == null) {
        break missingId;
      }

      id = R.id.hudGps;
      LinearLayout hudGps = ViewBindings.findChildViewById(rootView, id);
      if (hudGps == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.tvDistanceHud;
      TextView tvDistanceHud = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceHud == null) {
        break missingId;
      }

      id = R.id.tvLatHud;
      TextView tvLatHud = ViewBindings.findChildViewById(rootView, id);
      if (tvLatHud == null) {
        break missingId;
      }

      id = R.id.tvLngHud;
      TextView tvLngHud = ViewBindings.findChildViewById(rootView, id);
      if (tvLngHud == null) {
        break missingId;
      }

      id = R.id.tvNetworkHud;
      TextView tvNetworkHud = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkHud == null) {
        break missingId;
      }

      id = R.id.tvPrecisionHud;
      TextView tvPrecisionHud = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecisionHud == null) {
        break missingId;
      }

      id = R.id.tvPtsHud;
      TextView tvPtsHud = ViewBindings.findChildViewById(rootView, id);
      if (tvPtsHud == null) {
        break missingId;
      }

      id = R.id.tvResumePerimetre;
      TextView tvResumePerimetre = ViewBindings.findChildViewById(rootView, id);
      if (tvResumePerimetre == null) {
        break missingId;
      }

      id = R.id.tvResumeSuperficie;
      TextView tvResumeSuperficie = ViewBindings.findChildViewById(rootView, id);
      if (tvResumeSuperficie == null) {
        break missingId;
      }

      id = R.id.tvSatelliteHud;
      TextView tvSatelliteHud = ViewBindings.findChildViewById(rootView, id);
      if (tvSatelliteHud == null) {
        break missingId;
      }

      id = R.id.tvSupHud;
      TextView tvSupHud = ViewBindings.findChildViewById(rootView, id);
      if (tvSupHud == null) {
        break missingId;
      }

      id = R.id.tvSyncChip;
      TextView tvSyncChip = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncChip == null) {
        break missingId;
      }

      // Reached only when no check broke out, so every argument passed here is non-null.
      return new FragmentMapBinding((RelativeLayout) rootView, actionBar, btnContinue, btnPause,
          btnReprendre, btnRetour, btnSave, btnStart, btnStop, btnSupprimerTrace, btnSync, btnUndo,
          cardPosition, cardResumeParcelle, dotPrecision, fabDetails, fabNavigate, hudGps, mapView,
          tvDistanceHud, tvLatHud, tvLngHud, tvNetworkHud, tvPrecisionHud, tvPtsHud,
          tvResumePerimetre, tvResumeSuperficie, tvSatelliteHud, tvSupHud, tvSyncChip);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // says which layout id was absent instead of printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as a NullPointerException and not caught anywhere in this class, so the failure
    // propagates out of bind and out of inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
