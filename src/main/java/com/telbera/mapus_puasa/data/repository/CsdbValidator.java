/*
 * Checks a CSDB file before import in a fixed order and stops at the first failure, wrapping it in
 * a ValidationResult with a French message for the user. Success carries the dictionary name and
 * the number of cases. validate opens the file read-only and relies on tableExists, readDictName
 * and countRows, each of which closes its own cursor. The database is closed in finally once it
 * has been opened, and any exception from opening or querying becomes a failure carrying the
 * exception message.
 */
package com.telbera.mapus_puasa.data.repository;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;

import org.json.JSONObject;

/**
 * CsdbValidator
 * ─────────────────────────────────────────────────────────────────────────────
 * Valide un fichier CSDB AVANT tout import. Retourne un ValidationResult avec
 * le nom de campagne si valide, ou un message d'erreur explicite si rejeté.
 *
 * Ordre de validation :
 *   0. Le fichier existe, est lisible, non vide
 *   1. Structure SQLite CSDB (tables obligatoires présentes)
 *   2. Le dictionary dans meta contient "BENEFICIAIRE_PUASA"
 *   3. La table 'cases' est non vide
 */
public class CsdbValidator {

    private static final String TAG = "CsdbValidator";

    private static final String CAMPAIGN_KEY = "BENEFICIAIRE_PUASA";

    /**
     * Each name must exist as a real table in sqlite_master. meta is not in this list because
     * readDictName checks for it separately and reports a dictionary error instead.
     */
    private static final String[] REQUIRED_TABLES = {
            "cases", "level-1", "info_enqueteur", "exploitation"
    };

    // ── Résultat ──────────────────────────────────────────────────────────────

    public static final class ValidationResult {
        /**
         * On failure, error is set, dictionaryName is null and caseCount is 0. On success, error
         * is null. The factories are package-private, so results are built only inside this
         * package.
         */
        public final boolean valid;
        public final String  error;
        public final String  dictionaryName;
        public final int     caseCount;

        private ValidationResult(boolean valid, String error,
                                  String dictName, int count) {
            this.valid          = valid;
            this.error          = error;
            this.dictionaryName = dictName;
            this.caseCount      = count;
        }
        static ValidationResult ok(String dictName, int count) {
            return new ValidationResult(true, null, dictName, count);
        }
        static ValidationResult fail(String error) {
            return new ValidationResult(false, error, null, 0);
        }
    }

    // ── Point d'entrée unique ─────────────────────────────────────────────────

    public static ValidationResult validate(File csdb) {

        // ── 0. Existence et lisibilité ────────────────────────────────────────
        if (!csdb.exists())
            return ValidationResult.fail(
                    "Fichier introuvable :\n" + csdb.getName());
        // Checked before opening so an unreadable or zero-byte file gets a clear message rather
        // than a SQLite exception.
        if (!csdb.canRead() || csdb.length() == 0)
            return ValidationResult.fail(
                    "Fichier illisible ou vide :\n" + csdb.getName());

        SQLiteDatabase sq = null;
        try {
            sq = SQLiteDatabase.openDatabase(csdb.getAbsolutePath(), null,
                    SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);

            // ── 1. Structure CSDB ─────────────────────────────────────────────
            for (String tbl : REQUIRED_TABLES) {
                if (!tableExists(sq, tbl))
                    return ValidationResult.fail(
                            "Format incompatible — table '" + tbl + "' absente.\n"
                                    + "Ce fichier ne provient pas de l'application BENEFICIAIRE_PUASA.");
            }

            // ── 2. Dictionary == BENEFICIAIRE_PUASA ───────────────────────────
            String dictName = readDictName(sq);
            if (dictName == null)
                return ValidationResult.fail(
                        "Impossible de lire le dictionnaire (table meta absente ou JSON invalide).\n"
                                + "Le fichier est peut-être corrompu.");

            // Case-insensitive substring match, so a name such as "beneficiaire_puasa_v2" is
            // accepted. A dictionary without a "name" key is already rejected above as null.
            if (!dictName.toUpperCase().contains(CAMPAIGN_KEY.toUpperCase()))
                return ValidationResult.fail(
                        "Mauvaise campagne détectée.\n\n"
                                + "Fichier  : " + dictName + "\n"
                                + "Attendu  : " + CAMPAIGN_KEY + "…\n\n"
                                + "Ce fichier appartient à une autre enquête et ne peut pas être importé.");

            // ── 3. Table cases non vide ────────────────────────────────────────
            int caseCount = countRows(sq, "cases");
            // A valid structure with zero rows in cases is still rejected, so ok always carries a
            // count above zero.
            if (caseCount == 0)
                return ValidationResult.fail(
                        "Aucun bénéficiaire dans ce fichier.\n"
                                + "Vérifiez que l'enquêteur a bien enregistré ses données.");

            Log.i(TAG, "Validé : " + dictName + " — " + caseCount + " cas");
            return ValidationResult.ok(dictName, caseCount);

        } catch (Exception e) {
            Log.e(TAG, "validate error", e);
            return ValidationResult.fail(
                    "Fichier CSDB corrompu ou illisible.\nDétail : " + e.getMessage());
        } finally {
            // sq stays null when openDatabase itself threw. A close error is swallowed so it
            // cannot replace the result already returned.
            if (sq != null) try { sq.close(); } catch (Exception ignored) {}
        }
    }

    // ── Helpers privés ────────────────────────────────────────────────────────

    private static boolean tableExists(SQLiteDatabase sq, String table) {
        Cursor c = sq.rawQuery(
                "SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{ table });
        // The exact name is bound as a parameter, and only type 'table' counts, so a view with a
        // required name would not pass.
        try { return c.moveToFirst() && c.getInt(0) > 0; }
        finally { c.close(); }
    }

    /** Lit le champ "name" du JSON dictionary de la table meta. Null si illisible. */
    private static String readDictName(SQLiteDatabase sq) {
        // Checking first makes a missing meta return null instead of throwing from the query.
        // Parse errors are logged and also return null.
        if (!tableExists(sq, "meta")) return null;
        Cursor c = sq.rawQuery("SELECT dictionary FROM meta LIMIT 1", null);
        try {
            if (!c.moveToFirst() || c.isNull(0)) return null;
            String json = c.getString(0);
            if (json == null || json.isEmpty()) return null;
            // optString with a null fallback returns null when "name" is absent, which validate
            // reports as an unreadable dictionary.
            return new JSONObject(json).optString("name", null);
        } catch (Exception e) {
            Log.w(TAG, "readDictName : " + e.getMessage());
            return null;
        } finally { c.close(); }
    }

    private static int countRows(SQLiteDatabase sq, String table) {
        // Backticks quote the identifier, which hyphenated names like "level-1" need. Callers pass
        // only constant names.
        Cursor c = sq.rawQuery("SELECT COUNT(*) FROM `" + table + "`", null);
        try { return c.moveToFirst() ? c.getInt(0) : 0; }
        finally { c.close(); }
    }
}
