/*
 * Groups every record type of a survey into one JSON body for the all-in-one sync call, with one
 * list per type. Gson writes each field under its own name, so renaming a field changes the key
 * the server receives. Rows are not nested: each child row repeats code_beneficiaire,
 * code_enqueteur and the location codes. With the Gson built in ApiClient, null lists and null
 * boxed fields are left out of the JSON, while primitive fields are always sent, as 0 or false
 * when unset.
 */
package com.telbera.mapus_puasa.network;

import java.util.List;

/**
 * Payload global pour synchronisation
 */
public class SyncAllPayload {

    /**
     * A null list is omitted from the body, while an empty list is sent as [].
     */
    public List<BeneficiairePayload> beneficiaires;
    public List<ExploitationPayload> exploitations;
    /**
     * Unlike the other lists, this key is in camel case, so the server receives markerGPSs exactly
     * as written.
     */
    public List<MarkerGPSPayload> markerGPSs;
    public List<BesoinPayload> besoins;
    public List<AutresInfosPayload> autres_infos;
    public List<AntecedentPayload> antecedents;
    public List<FinEnquetePayload> fin_enquete;

    // ==================== BENEFICIAIRE ====================
    public static class BeneficiairePayload {

        /**
         * Text key of the questionnaire, also repeated in exploitation, besoin, autres_infos and
         * antecedent rows.
         */
        public String id_questionnaire;
        public int code_beneficiaire;
        public int code_enqueteur;
        public String nom_enqueteur;
        public String date_debut;
        public String heure_debut;
        public String description_role;
        public String connait_comm_trans;
        public String nom_prenom;
        /**
         * Boxed fields like this one drop out of the JSON when null. An int such as
         * code_beneficiaire is sent as 0 when it was never set.
         */
        public Integer sexe;
        /**
         * A text label sent alongside the numeric sexe code. Nothing here keeps the two
         * consistent.
         */
        public String sexe_libelle;
        public Integer statut_matrimonial;
        public Integer taille_menage;
        public Integer situation_menage;
        public Integer nationalite;
        public String autre_nationalite;
        public Integer annee_naissance;
        public Integer niveau_etude;
        public String autre_niveau_etude;
        public String contact_beneficiaire;

        public Integer code_culture_principale;
        public String nom_culture_principale;
        public Integer nbre_exploitations;
        public Integer nbre_parcelles;
        public Integer nbre_total_cultures;

        public Integer suivi_post_don;
        public Integer periode_utilisation;
        public Integer semaine_utilisation;
        public Integer code_opa;
        public Integer actif_opa;
        public Integer appartient_opa;
        public String nom_opa_ope;
        public Integer a_transformateur;
        public String nom_transformateur;
        public String contact_transformateur;
        public String localite_transformateur;
        public Integer a_commercant;
        public String nom_commercant;
        public String contact_commercant;
        public String localite_commercant;

        public Integer aucun_reseau;
        public Integer parcelle_pretee;
        public Integer role;

        /**
         * Location is sent twice, as numeric codes here and as names below. The two sets are
         * independent fields, and nothing here checks that they match.
         */
        public int district;
        public int region;
        public int departement;
        public int sous_prefecture;
        public int localite;

        public String nom_district;
        public String nom_region;
        public String nom_departement;
        public String nom_sous_prefecture;
        public String nom_localite;

        public String contact_enqueteur;
    }

    // ==================== EXPLOITATION ====================
    public static class ExploitationPayload {

        public String id_questionnaire;
        /**
         * Boxed, so a row without an id sends no id_exploitation key at all.
         */
        public Integer id_exploitation;
        public int code_beneficiaire;
        public int code_enqueteur;
        public int region;
        public int departement;
        public int district;
        public int sous_prefecture;
        public int localite;
        /**
         * occurrence also appears in marker and besoin rows, alongside code_beneficiaire.
         */
        public int occurrence;
        public String nom_exploitation;
        /**
         * A primitive boolean, so it is always sent, as false when it was never set.
         */
        public boolean remesure;
        public Integer num_ordre;
        public String nom_culture;
        public String date_mesure_gps;
        public String emplacement;
        /**
         * Primitive doubles are sent as 0.0 when unset, which the JSON cannot tell apart from a
         * measured zero.
         */
        public double perimetre_mesuree;
        public int couple1;
        public int couple2;
        public int statut_delimitation;
        public double superficie_gps;
        public Integer nombre_cultures;
        public Integer type_exploitation;
        public Integer systeme_culture;
        public Integer tech_agricole;
        public Integer production_moyenne;
        public Integer unite_production;
        public String autre_unite_prod;
        public Integer conv_unite;
        public Integer superficie_mesuree;
        public Integer unite_superficie;
        public Integer superficie_totale;
        public String date_modification;
        /**
         * A boxed Double, so it is omitted when null instead of being sent as 0.0.
         */
        public Double photo_distance_m;
    }

    // ==================== MARKER GPS ====================
    public static class MarkerGPSPayload {

        /**
         * Markers carry no id_questionnaire and no exploitation id. The fields that match them to
         * other rows are code_beneficiaire, code_enqueteur, occurrence and the location codes.
         */
        public int code_enqueteur;
        public int code_beneficiaire;
        public int occurrence;
        public int region;
        public int departement;
        public int sous_prefecture;
        public int localite;
        public int district;
        public int ordre_marker;
        public double latitude;
        public double longitude;
        /**
         * A float, unlike the double coordinates, so it holds fewer significant digits.
         */
        public float precision_gps;
        public String date_creation;
        public String source;
    }

    // ==================== BESOIN ====================
    public static class BesoinPayload {

        public int code_beneficiaire;
        public int region;
        public int departement;
        public int sous_prefecture;
        public int localite;
        public int occurrence;
        public int district;
        public String nom_culture;
        public String nom_exploitation;
        public Integer code_culture;
        public String emplacement_exploit;
        public int code_enqueteur;

        /**
         * Equipment and input needs come both as a text field (types_equipements, types_intrants)
         * and as one boxed field per item. Both forms are sent exactly as filled in.
         */
        public Integer num_besoin;
        public String types_equipements;
        public Integer houe;
        public Integer pulverisateur;
        public Integer moto_pompe;
        public Integer autre_equipement;
        public String autre_equipement_preciser;

        public String types_intrants;
        public Integer engrais;
        public Integer semences;
        public Integer produits_phytosanitaires;
        public Integer autre_intrant;
        public String autre_intrant_preciser;

        public String id_questionnaire;
        /**
         * A boxed exploitation reference, omitted when null, like id_exploitation in
         * ExploitationPayload.
         */
        public Integer id_exploitation_ref;
    }

    // ==================== AUTRES_INFOS ====================
    public static class AutresInfosPayload {

        public String id_questionnaire;
        public int code_beneficiaire;

        public int region;
        public int departement;
        public int sous_prefecture;
        public int localite;
        public int district;

        public Integer utilisation_gps;
        public Integer drones;

        public String connais_tech;
        public Integer aucune_tech;
        public Integer autre_tech;
        public String autre_tech_preciser;

        public Integer bonne_pratique;
        public Integer formation_supplementaire;
        public String commentaire;

        public int code_enqueteur;
    }

    // ==================== ANTECEDENT ====================
    public static class AntecedentPayload {

        public String id_questionnaire;
        public int code_beneficiaire;

        public int region;
        public int departement;
        public int sous_prefecture;
        public int localite;
        public int district;

        public String type_aide;
        public String nom_programme;
        public Integer annee;
        public Integer type_formation;
        public Integer type_equipements;
        public Integer type_financement;
        public Integer type_intrants;
        public Integer aide_agricole_recue;

        public Integer amelioration_technique;
        public Integer augmentation_rendement;
        public Integer autre_resultat;
        public String autre_resultat_preciser;
        public String resultats;

        public int code_enqueteur;
    }

    // ==================== FIN_ENQUETE ====================
    public static class FinEnquetePayload {

        /**
         * Unlike the other child rows, this one has no id_questionnaire. It is matched only by
         * code_beneficiaire, code_enqueteur and the location codes.
         */
        public int code_beneficiaire;
        public int code_enqueteur;

        public String heure_fin;
        /**
         * Boxed, so when null no duration key is sent at all.
         */
        public Integer duree_enquete;
        public String observations;
        public Integer statut_renseigne;

        public int region;
        public int departement;
        public int district;
        public int sous_prefecture;
        public int localite;
    }
}
