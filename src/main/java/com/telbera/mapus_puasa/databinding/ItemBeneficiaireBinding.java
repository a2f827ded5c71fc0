/*
 * Binds the beneficiary card layout to typed view references. inflate builds the tree from
 * R.layout.item_beneficiaire and passes its root to bind. bind looks up seventeen child views by
 * id and hands them, with the root, to the private constructor. The root is a CardView and also
 * fills the cardBenef field, so getRoot() and cardBenef return the same object. Every field is set
 * once and never changes, and a layout lacking any of the seventeen ids makes bind throw instead
 * of returning a partly filled binding.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbera.mapus_puasa.R;

public final class ItemBeneficiaireBinding implements ViewBinding {
  /**
   * Top of the inflated tree. It is private and reached only through getRoot(), which keeps the
   * CardView type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout badgeDate;

  @NonNull
  public final LinearLayout badgeStatut;

  /**
   * This is the root view itself, not a child found by id. The lookup helper only searches below
   * the view it is given, so the root could not be found that way.
   */
  @NonNull
  public final CardView cardBenef;

  @NonNull
  public final View dotStatut;

  @NonNull
  public final LinearLayout fondCarte;

  @NonNull
  public final ImageView imgIcone;

  @NonNull
  public final View indicateur;

  @NonNull
  public final TextView tvBadgeSync;

  @NonNull
  public final TextView tvBadgeTrace;

  @NonNull
  public final TextView tvCulture;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvEnqueteur;

  @NonNull
  public final TextView tvEntretien;

  @NonNull
  public final TextView tvLocalite;

  @NonNull
  public final TextView tvNom;

  @NonNull
  public final TextView tvParcelle;

  @NonNull
  public final TextView tvStatut;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null. The parameter order must match the argument list in the call at the end of
   * bind, because most parameters share the same type and a swap would still compile.
   */
  private ItemBeneficiaireBinding(@NonNull CardView rootView, @NonNull LinearLayout badgeDate,
      @NonNull LinearLayout badgeStatut, @NonNull CardView cardBenef, @NonNull View dotStatut,
      @NonNull LinearLayout fondCarte, @NonNull ImageView imgIcone, @NonNull View indicateur,
      @NonNull TextView tvBadgeSync, @NonNull TextView tvBadgeTrace, @NonNull TextView tvCulture,
      @NonNull TextView tvDate, @NonNull TextView tvDetails, @NonNull TextView tvEnqueteur,
      @NonNull TextView tvEntretien, @NonNull TextView tvLocalite, @NonNull TextView tvNom,
      @NonNull TextView tvParcelle, @NonNull TextView tvStatut) {
    this.rootView = rootView;
    this.badgeDate = badgeDate;
    this.badgeStatut = badgeStatut;
    this.cardBenef = cardBenef;
    this.dotStatut = dotStatut;
    this.fondCarte = fondCarte;
    this.imgIcone = imgIcone;
    this.indicateur = indicateur;
    this.tvBadgeSync = tvBadgeSync;
    this.tvBadgeTrace = tvBadgeTrace;
    this.tvCulture = tvCulture;
    this.tvDate = tvDate;
    this.tvDetails = tvDetails;
    this.tvEnqueteur = tvEnqueteur;
    this.tvEntretien = tvEntretien;
    this.tvLocalite = tvLocalite;
    this.tvNom = tvNom;
    this.tvParcelle = tvParcelle;
    this.tvStatut = tvStatut;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBeneficiaireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBeneficiaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_ attributes become LayoutParams, with attach
    // set to false. With true, inflate would return the parent instead of the card, and bind would
    // then search the wrong tree.
    View root = inflater.inflate(R.layout.item_beneficiaire, parent, false);
    // If attachToParent is true, parent must not be null, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBeneficiaireBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.badgeDate;
      LinearLayout badgeDate = ViewBindings.findChildViewById(rootView, id);
      if (badgeDate == null) {
        break missingId;
      }

      id = R.id.badgeStatut;
      LinearLayout badgeStatut = ViewBindings.findChildViewById(rootView, id);
      if (badgeStatut == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the view passed in is not a CardView. It runs
      // before the lookups from dotStatut onward.
      CardView cardBenef = (CardView) rootView;

      id = R.id.dotStatut;
      View dotStatut = ViewBindings.findChildViewById(rootView, id);
      if (dotStatut == null) {
        break missingId;
      }

      id = R.id.fondCarte;
      LinearLayout fondCarte = ViewBindings.findChildViewById(rootView, id);
      if (fondCarte == null) {
        break missingId;
      }

      id = R.id.imgIcone;
      ImageView imgIcone = ViewBindings.findChildViewById(rootView, id);
      if (imgIcone == null) {
        break missingId;
      }

      id = R.id.indicateur;
      View indicateur = ViewBindings.findChildViewById(rootView, id);
      if (indicateur == null) {
        break missingId;
      }

      id = R.id.tvBadgeSync;
      TextView tvBadgeSync = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeSync == null) {
        break missingId;
      }

      id = R.id.tvBadgeTrace;
      TextView tvBadgeTrace = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeTrace == null) {
        break missingId;
      }

      id = R.id.tvCulture;
      TextView tvCulture = ViewBindings.findChildViewById(rootView, id);
      if (tvCulture == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDetails;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tvEnqueteur;
      TextView tvEnqueteur = ViewBindings.findChildViewById(rootView, id);
      if (tvEnqueteur == null) {
        break missingId;
      }

      id = R.id.tvEntretien;
      TextView tvEntretien = ViewBindings.findChildViewById(rootView, id);
      if (tvEntretien == null) {
        break missingId;
      }

      id = R.id.tvLocalite;
      TextView tvLocalite = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalite == null) {
        break missingId;
      }

      id = R.id.tvNom;
      TextView tvNom = ViewBindings.findChildViewById(rootView, id);
      if (tvNom == null) {
        break missingId;
      }

      id = R.id.tvParcelle;
      TextView tvParcelle = ViewBindings.findChildViewById(rootView, id);
      if (tvParcelle == null) {
        break missingId;
      }

      id = R.id.tvStatut;
      TextView tvStatut = ViewBindings.findChildViewById(rootView, id);
      if (tvStatut == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field, so rootView and cardBenef end up
      // pointing to the same view.
      return new ItemBeneficiaireBinding((CardView) rootView, badgeDate, badgeStatut, cardBenef,
          dotStatut, fondCarte, imgIcone, indicateur, tvBadgeSync, tvBadgeTrace, tvCulture, tvDate,
          tvDetails, tvEnqueteur, tvEntretien, tvLocalite, tvNom, tvParcelle, tvStatut);
    }
    // Converts the numeric id back to its package:type/name resource name, so the exception says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
