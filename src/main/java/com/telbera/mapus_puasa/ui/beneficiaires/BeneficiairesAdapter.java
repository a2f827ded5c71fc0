/*
 * Displays beneficiaries as rows in a RecyclerView list, using DiffUtil to match rows by
 * niveau_1_id and to redraw a row when any displayed field changes. Each bind works out one status
 * colour and label from the exploitation, delimited and synchronised counts, then reuses that
 * colour for the text, side bar, dot and translucent badge. A separate set of interrupted-trace
 * IDs is held outside the list items; replacing it through setInterruptedIds rebinds every row so
 * the pause badge follows it. The static estDelimite and estExclu tests are also called by the
 * fragment to split the list into its three tabs.
 */
package com.telbera.mapus_puasa.ui.beneficiaires;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.telbera.mapus_puasa.R;
import com.telbera.mapus_puasa.data.AppDatabase;
import com.telbera.mapus_puasa.data.model.BeneficiaireInfo;
import com.telbera.mapus_puasa.utils.AppConstants;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class BeneficiairesAdapter extends ListAdapter<BeneficiaireInfo, BeneficiairesAdapter.VH> {

    /**
     * Called with the item that was bound to the tapped row when that row was last bound.
     */
    public interface OnClick { void on(BeneficiaireInfo benef); }

    /**
     * One callback shared by all rows; bind passes it to each holder along with the row's own
     * item.
     */
    private final OnClick cb;
    private final AppDatabase db;

    /** IDs des bénéficiaires ayant une trace interrompue. */
    private Set<Integer> interruptedIds = Collections.emptySet();

    /**
     * Every field that bind shows or the click reads is compared, so a change to any of them, such
     * as name, locality, date or crops, redraws the row and rebinds its click to the new item.
     */
    private static final DiffUtil.ItemCallback<BeneficiaireInfo> DIFF =
            new DiffUtil.ItemCallback<BeneficiaireInfo>() {
        // Identity rests on niveau_1_id alone, so a beneficiary whose other fields change is
        // updated in place rather than removed and reinserted.
        @Override
        public boolean areItemsTheSame(@NonNull BeneficiaireInfo a,
                                       @NonNull BeneficiaireInfo b) {
            return a.niveau_1_id == b.niveau_1_id;
        }
        @Override
        public boolean areContentsTheSame(@NonNull BeneficiaireInfo a,
                                          @NonNull BeneficiaireInfo b) {
            // Counts are compared with ==, and strings with Objects.equals so that two nulls count
            // as equal; the interrupted-ID set is not part of this check, which is why
            // setInterruptedIds forces a full rebind.
            return a.nb_delimitees      == b.nb_delimitees
                    && a.nb_exploitations   == b.nb_exploitations
                    && a.nb_synchronisees   == b.nb_synchronisees
                    && Objects.equals(a.statut_entretien,   b.statut_entretien)
                    && Objects.equals(a.partial_save_mode,  b.partial_save_mode)
                    && Objects.equals(a.suivi_post_don,     b.suivi_post_don)
                    && Objects.equals(a.nom_prenom,         b.nom_prenom)
                    && Objects.equals(a.sexe_libelle,       b.sexe_libelle)
                    && Objects.equals(a.nom_localite,       b.nom_localite)
                    && Objects.equals(a.nom_departement,    b.nom_departement)
                    && Objects.equals(a.cultures,           b.cultures)
                    && Objects.equals(a.nom_culture_principale, b.nom_culture_principale)
                    && Objects.equals(a.date_debut,         b.date_debut);
        }
    };

    public BeneficiairesAdapter(OnClick cb, AppDatabase db) {
        super(DIFF);
        this.cb = cb;
        this.db = db;
    }

    /** Met à jour l'ensemble des bénéficiaires ayant une trace interrompue. */
    public void setInterruptedIds(Collection<Integer> ids) {
        // The IDs are copied into a new HashSet, so later changes to the caller's collection do
        // not affect rows, and contains stays constant-time; null becomes an empty set so bind
        // never has to handle a null set.
        interruptedIds = (ids != null) ? new HashSet<>(ids) : Collections.emptySet();
        // The pause badge is not covered by DIFF, so no submitted list would refresh it; every
        // visible row must be rebound.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int t) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout parameters of the row root are applied.
        return new VH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_beneficiaire, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH h, int p) {
        h.bind(getItem(p), cb, db, interruptedIds);
    }

    /** Délimité = toutes les exploitations sont délimitées. */
    public static boolean estDelimite(BeneficiaireInfo b) {
        // The nb_exploitations > 0 test matters because with 0 exploitations and 0 delimited, 0 >=
        // 0 would otherwise count as delimited; for example 3 of 3 gives true and 2 of 3 gives
        // false.
        return b.nb_exploitations > 0 && b.nb_delimitees >= b.nb_exploitations;
    }

    /**
     * Exclu = ne relève pas de la délimitation (non délimité et) :
     *  • suivi post-don « Non » ; OU
     *  • aucune exploitation renseignée.
     */
    public static boolean estExclu(BeneficiaireInfo b) {
        // estDelimite is checked first, so a fully delimited beneficiary is never excluded; for
        // example 0 exploitations gives excluded, and 2 of 2 delimited with suivi « Non » gives
        // delimited.
        return !estDelimite(b)
                && (b.nb_exploitations == 0 || b.isSuiviNon());
    }

    /**
     * Views are looked up once per inflated row. bind null-checks the optional ones, such as the
     * side bar, dot, badges, icon and card background, but uses the name, locality, parcel,
     * culture, status and date views directly.
     */
    static class VH extends RecyclerView.ViewHolder {
        TextView  tvNom, tvEnq, tvLoc, tvCulture, tvStatut;
        TextView  tvEntretien, tvDetails, tvBadgeSync;
        TextView  tvBadgeTrace;
        View      indic, dotStatut;
        TextView  tvParcelle, tvDate;
        View      badgeStatut, badgeDate, fondCarte;
        ImageView imgIcone;

        VH(@NonNull View v) {
            super(v);
            tvNom         = v.findViewById(R.id.tvNom);
            tvEnq         = v.findViewById(R.id.tvEnqueteur);
            tvLoc         = v.findViewById(R.id.tvLocalite);
            tvCulture     = v.findViewById(R.id.tvCulture);
            tvStatut      = v.findViewById(R.id.tvStatut);
            tvEntretien   = v.findViewById(R.id.tvEntretien);
            tvDetails     = v.findViewById(R.id.tvDetails);
            tvBadgeSync   = v.findViewById(R.id.tvBadgeSync);
            tvBadgeTrace  = v.findViewById(R.id.tvBadgeTrace);
            indic         = v.findViewById(R.id.indicateur);
            dotStatut     = v.findViewById(R.id.dotStatut);
            tvParcelle    = v.findViewById(R.id.tvParcelle);
            tvDate        = v.findViewById(R.id.tvDate);
            badgeStatut   = v.findViewById(R.id.badgeStatut);
            badgeDate     = v.findViewById(R.id.badgeDate);
            fondCarte     = v.findViewById(R.id.fondCarte);
            imgIcone      = v.findViewById(R.id.imgIcone);
        }

        /**
         * Holders are recycled, so each visual property is set on every call, in both branches; a
         * view left unset would keep the previous beneficiary's state.
         */
        void bind(BeneficiaireInfo b, OnClick cb, AppDatabase db,
                  Set<Integer> interruptedIds) {
            // ── Nom (avec civilité) ───────────────────────────────────────
            String civ    = AppConstants.civilite(b.sexe_libelle);
            // A null or empty name shows the placeholder; when civilite returns an empty string
            // the name is shown without a prefix.
            String nomPrenom = (b.nom_prenom != null && !b.nom_prenom.isEmpty())
                    ? b.nom_prenom : "(Sans nom)";
            tvNom.setText(civ.isEmpty() ? nomPrenom : civ + " " + nomPrenom);

            // ── Localisation ───────────────────────────────────────────────
            String loc = ((b.nom_localite     != null) ? b.nom_localite : "")
                    + ((b.nom_departement != null && !b.nom_departement.isEmpty())
                    ? " · " + b.nom_departement : "");
            // For example, locality A and department B give « Commune de A · B »; a null locality
            // and a null or empty department give the dash.
            tvLoc.setText(loc.isEmpty() ? "—" : "Commune de " + loc);

            // ── Parcelles ──────────────────────────────────────────────────
            tvParcelle.setText(b.nb_exploitations + " exploitation"
                    + (b.nb_exploitations > 1 ? "s" : "")
                    + (b.nb_delimitees > 0
                    ? " · " + b.nb_delimitees + " délimitée" + (b.nb_delimitees > 1 ? "s" : "")
                    : ""));

            // ── Culture ────────────────────────────────────────────────────
            tvCulture.setText(
                    (b.cultures != null && !b.cultures.isEmpty())           ? b.cultures
                            : (b.nom_culture_principale != null)                   ? b.nom_culture_principale : "—");

            // ── Statut expliqué par un libellé clair ──────────────────────
            // On affiche pourquoi le bénéficiaire n'est PAS éligible plutôt
            // que de présenter ça comme une simple donnée.
            int    cRes;
            String lbl;
            // The first matching branch wins: no exploitations, then ineligibility, then sync,
            // then delimitation. For example, 4 exploitations with 4 delimited and 2 synchronised
            // show « Sync. partiel (2/4) » in blue, not « Délimité ».
            if (b.nb_exploitations == 0) {
                cRes = R.color.grey;
                lbl  = "Aucune exploitation";
            } else if (!b.isEligibleDelimitation()) {
                // Non éligible — la raison lisible prime sur une note "Non"
                cRes = R.color.grey;
                // Among ineligible beneficiaries, an incomplete CSPro save takes priority over a
                // partial interview, which takes priority over suivi « Non ».
                if (b.isCsdbPartiel()) {
                    lbl = "⛔ Enreg. incomplet";
                } else if (b.isEntretienPartiel()) {
                    lbl = "⚠️ Entretien partiel";
                } else if (b.isSuiviNon()) {
                    lbl = "Suivi post-don : Non";
                } else {
                    lbl = "Non éligible";
                }
            } else if (b.nb_synchronisees > 0
                    && b.nb_synchronisees == b.nb_exploitations) {
                cRes = R.color.blue;
                lbl  = "✓ Synchronisé (" + b.nb_synchronisees + "/"
                        + b.nb_exploitations + ")";
            } else if (b.nb_synchronisees > 0) {
                cRes = R.color.blue;
                lbl  = "Sync. partiel (" + b.nb_synchronisees + "/"
                        + b.nb_exploitations + ")";
            } else if (b.nb_delimitees > 0
                    && b.nb_delimitees == b.nb_exploitations) {
                cRes = R.color.status_ok;
                lbl  = "Délimité (" + b.nb_delimitees + "/" + b.nb_exploitations + ")";
            } else if (b.nb_delimitees > 0) {
                cRes = R.color.gold;
                lbl  = "En cours (" + b.nb_delimitees + "/" + b.nb_exploitations + ")";
            } else {
                cRes = R.color.orange;
                lbl  = "À délimiter (0/" + b.nb_exploitations + ")";
            }
            tvStatut.setText(lbl);
            // The colour resource is resolved once here and reused for the side bar, dot and badge
            // so they always match the status text.
            int colorInt = ContextCompat.getColor(
                    itemView.getContext(), cRes);
            tvStatut.setTextColor(colorInt);

            // ── Indicateur latéral ────────────────────────────────────────
            if (indic != null) indic.setBackgroundColor(colorInt);

            // ── Pastille de statut (dot coloré) ───────────────────────────
            if (dotStatut != null) {
                ViewCompat.setBackgroundTintList(
                        dotStatut, ColorStateList.valueOf(colorInt));
            }

            // ── Badge de statut (fond translucide) ────────────────────────
            if (badgeStatut != null) {
                // & binds tighter than |, so the RGB part is kept and the alpha is replaced by
                // 0x26 (38/255, about 15 %); for example 0xFF10B981 becomes 0x2610B981.
                int bgColor = colorInt & 0x00FFFFFF | 0x26000000;   // ~15 % opacité
                ViewCompat.setBackgroundTintList(
                        badgeStatut, ColorStateList.valueOf(bgColor));
            }

            // ── Couleurs carte / catégorie ────────────────────────────────
            boolean delimite = estDelimite(b);

            // Icône de qualité des données
            if (imgIcone != null) {
                int iconRes, iconColor;
                // Same priority as the status label: no quality problem gives a green check, then
                // an incomplete CSPro save gives a red error, a partial interview gives an orange
                // warning, and any other problem gives an orange info icon.
                if (!b.hasProblemeQualite()) {
                    iconRes   = R.drawable.ic_check;
                    iconColor = 0xFF10B981;        // vert
                } else if (b.isCsdbPartiel()) {
                    iconRes   = R.drawable.ic_error;
                    iconColor = 0xFFEF4444;        // rouge
                } else if (b.isEntretienPartiel()) {
                    iconRes   = R.drawable.ic_warning;
                    iconColor = 0xFFF59E0B;        // orange
                } else {
                    iconRes   = R.drawable.ic_info;
                    iconColor = 0xFFF59E0B;        // orange
                }
                imgIcone.setImageResource(iconRes);
                imgIcone.setImageTintList(
                        ColorStateList.valueOf(iconColor));
                int iconBg = iconColor & 0x00FFFFFF | 0x26000000;  // ~15% alpha
                ViewCompat.setBackgroundTintList(
                        imgIcone, ColorStateList.valueOf(iconBg));
            }
            // Delimited rows get a light tint and all others get white; both branches set a colour
            // so a recycled card does not keep the tint.
            if (fondCarte != null)
                fondCarte.setBackgroundColor(
                        delimite ? 0xFFF6FDFA : 0xFFFFFFFF);

            // ── Synchronisation ───────────────────────────────────────────
            if (tvBadgeSync != null) {
                // The badge is hidden when nothing is synchronised; otherwise it shows « ☁ sync »
                // when all are synchronised, and for example 2 of 4 gives « ☁ 2 sync ».
                tvBadgeSync.setVisibility(b.nb_synchronisees > 0 ? View.VISIBLE : View.GONE);
                tvBadgeSync.setText(b.nb_synchronisees == b.nb_exploitations
                        ? "☁ sync" : "☁ " + b.nb_synchronisees + " sync");
            }

            // ── Entretien ─────────────────────────────────────────────────
            // Tout problème qualité s'affiche dans le badge entretien
            // (rouge si la sauvegarde CSPro est partielle, orange sinon).
            if (tvEntretien != null) {
                // Text and colour are only set when there is a problem; otherwise the view is
                // hidden just below, so leftover text from a recycled row stays invisible.
                if (b.hasProblemeQualite()) {
                    tvEntretien.setText(b.badgeQualite());
                    int ci = b.isCsdbPartiel()
                            ? ContextCompat.getColor(itemView.getContext(), R.color.red)
                            : ContextCompat.getColor(itemView.getContext(), R.color.orange);
                    tvEntretien.setTextColor(ci);
                }
                tvEntretien.setVisibility(b.hasProblemeQualite() ? View.VISIBLE : View.GONE);
            }

            // ── Date ──────────────────────────────────────────────────────
            if (b.date_debut != null && !b.date_debut.isEmpty()) {
                badgeDate.setVisibility(View.VISIBLE);
                // Only the first 10 characters of the date string are kept; shorter strings are
                // shown as they are.
                tvDate.setText(b.date_debut.length() > 10
                        ? b.date_debut.substring(0, 10) : b.date_debut);
            } else {
                badgeDate.setVisibility(View.GONE);
            }
            if (tvDetails != null) tvDetails.setVisibility(View.GONE);

            // ── Badge trace interrompue (⏸) ───────────────────────────────
            if (tvBadgeTrace != null) {
                // The int niveau_1_id is boxed for the lookup in the Set<Integer>; this is also
                // the only place that set is read.
                tvBadgeTrace.setVisibility(
                        interruptedIds.contains(b.niveau_1_id)
                                ? View.VISIBLE : View.GONE);
            }

            // ── Clic ──────────────────────────────────────────────────────
            itemView.setOnClickListener(vv -> cb.on(b));
        }
    }
}
