/*
 * Wraps the views of the fragment_carte layout in one object with typed final fields, so code
 * holding it reaches the button, map, switch and text view without its own lookups. Callers get an
 * instance from inflate, which builds the view tree, or from bind, which takes a tree already
 * built. Both paths end in bind, which checks every required view before the private constructor
 * runs.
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

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.telbera.mapus_puasa.R;

import org.osmdroid.views.MapView;

public final class FragmentCarteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCentrer;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final SwitchMaterial switchAffichage;

  @NonNull
  public final TextView tvStatsDelim;

  private FragmentCarteBinding(@NonNull LinearLayout rootView, @NonNull Button btnCentrer,
      @NonNull MapView mapView, @NonNull SwitchMaterial switchAffichage,
      @NonNull TextView tvStatsDelim) {
    this.rootView = rootView;
    this.btnCentrer = btnCentrer;
    this.mapView = mapView;
    this.switchAffichage = switchAffichage;
    this.tvStatsDelim = tvStatsDelim;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the attach step below is done by hand and bind
    // receives the inflated layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_carte, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarteBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets any null lookup jump straight to the error report below, with id
    // still holding the ID that failed.
    missingId: {
      id = R.id.btnCentrer;
      Button btnCentrer = ViewBindings.findChildViewById(rootView, id);
      if (btnCentrer == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.switchAffichage;
      SwitchMaterial switchAffichage = ViewBindings.findChildViewById(rootView, id);
      if (switchAffichage == null) {
        break missingId;
      }

      id = R.id.tvStatsDelim;
      TextView tvStatsDelim = ViewBindings.findChildViewById(rootView, id);
      if (tvStatsDelim == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new FragmentCarteBinding((LinearLayout) rootView, btnCentrer, mapView,
          switchAffichage, tvStatsDelim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
