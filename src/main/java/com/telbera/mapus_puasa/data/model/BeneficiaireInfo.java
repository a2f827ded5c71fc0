/*
 * Holds one beneficiary's identity, location, production and interview fields as public mutable
 * fields. Predicate methods derive delimitation eligibility and data-quality flags from those
 * fields. The quality flags feed both hasProblemeQualite and the badgeQualite display label.
 */
package com.telbera.mapus_puasa.data.model;

public class BeneficiaireInfo {
    // Identifiants
    public int infos_perso_id;
    public int niveau_1_id;

    // Infos personnelles
    public String nom_prenom;
    public Integer sexe;
    public String sexe_libelle;
    public String contact;

    // Localisation
    public String nom_departement;
    public String nom_district;
    public String nom_localite;

    // Production
    public String nom_opa_ope;
    public Integer appartient_opa;
    public Integer nbre_exploitations;

    public String date_debut;
    public Integer niveau_etude;
    public String nom_culture_principale;
    public String cultures;
    public String nom_enqueteur;

    public Integer statut_matrimonial;
    public Integer statut_entretien;
    public Integer suivi_post_don;
    public String partial_save_mode;
    public int nb_delimitees;
    public int nb_synchronisees;
    public int nb_exploitations;

    // Eligibilité à la délimitation
    public boolean isEligibleDelimitation() {
        // Eligible only with at least one exploitation, follow-up and interview status both equal
        // to 1, and no partial save mode; a null status or follow-up gives false.
        return nb_exploitations > 0
                && suivi_post_don != null
                && suivi_post_don == 1
                && statut_entretien != null
                && statut_entretien == 1
                && partial_save_mode == null;
    }

    // Problèmes qualité
    public boolean isSansExploitation() {
        // Counts from nb_exploitations, not the separate nbre_exploitations field.
        return nb_exploitations == 0;
    }

    public boolean isEntretienPartiel() {
        return statut_entretien != null && statut_entretien == 0;
    }

    public boolean isCsdbPartiel() {
        return partial_save_mode != null;
    }

    public boolean isSuiviNon() {
        // An unset follow-up counts as "no", so a null value is also flagged as a quality problem.
        return suivi_post_don == null || !suivi_post_don.equals(1);
    }

    public boolean hasProblemeQualite() {
        return isSansExploitation() || isEntretienPartiel() || isCsdbPartiel() || isSuiviNon();
    }

    public String badgeQualite() {
        StringBuilder badges = new StringBuilder();
        // An incomplete save hides the partial-interview badge, so at most one of the two appears.
        // For example, a set partial_save_mode with statut_entretien 0 and a null suivi_post_don
        // gives "⛔ Enreg. incomplet · Suivi: Non".
        if (isCsdbPartiel()) {
            badges.append("⛔ Enreg. incomplet");
        } else if (isEntretienPartiel()) {
            badges.append("\u26a0\ufe0f Entretien partiel");
        }
        if (isSansExploitation()) {
            if (badges.length() > 0) badges.append(" · ");
            badges.append("Aucune exploitation");
        }
        if (isSuiviNon()) {
            if (badges.length() > 0) badges.append(" · ");
            badges.append("Suivi: Non");
        }
        // The builder is empty exactly when hasProblemeQualite is false, so the finished label
        // never shows alongside a problem.
        return badges.length() > 0 ? badges.toString() : "✅ Terminé";
    }
}
