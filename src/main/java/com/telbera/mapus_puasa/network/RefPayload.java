/*
 * Carries referential questions and answer values to api/sync/ref as two lists, each serialized
 * under its field name.
 */
package com.telbera.mapus_puasa.network;

import java.util.List;

/**
 * Payload de la route /api/sync/ref
 * Contient les questions et valeurs des référentiels à envoyer au serveur.
 */
public class RefPayload {

    public List<RefQuestionItem> questions;
    public List<RefValeurItem> valeurs;

    /** Question de référentiel. */
    public static class RefQuestionItem {
        public String table_csdb;
        public String colonne_csdb;
        public String type_contenu;

        public String libelle_question;
        public String table_bd;
        public String colonne_bd;
    }

    /** Valeur de réponse de référentiel. */
    public static class RefValeurItem {
        /**
         * Values are sent as a flat list, not nested under questions. They share the colonne_csdb
         * and colonne_bd fields with question items.
         */
        public String colonne_csdb;
        public String code_valeur;
        public String libelle_valeur;
        public String colonne_bd;
    }
}
