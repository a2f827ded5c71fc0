/*
 * Holds the app's shared constants: the server base URL, preference keys, parcel status codes, GPS
 * and distance thresholds, database and CSPro names, and date formats. The status codes drive
 * labelStatut and colorForStatus. The CSPro path pieces feed getCsproCandidateDirs, which builds
 * an ordered list of directories in which to search for .csdb files.
 */
package com.telbera.mapus_puasa.utils;

public final class AppConstants {
    private AppConstants() {}

    // ── Serveur ──────────────────────────────────────────────────────────────
    public static final String BASE_IP   = System.getProperty("mapus.server.ip", "203.0.113.10");
    public static final String BASE_PORT = System.getProperty("mapus.server.port", "8083");
    /**
     * BASE_URL is built once, when the class is initialised, from the two system properties or
     * their defaults, so a property set later has no effect. It ends with "/", so callers append
     * relative paths such as "api/app/erreurs".
     */
    public static final String BASE_URL  = "http://" + BASE_IP + ":" + BASE_PORT + "/";

    // ── Clés ──────────────────────────────────────────────────────────────────
    public static final String KEY_BENEFICIAIRE_ID = "beneficiaire_id";
    public static final String KEY_NOM_BENEF       = "nom_benef";
    public static final String KEY_NIVEAU1_ID      = "niveau1_id";
    public static final String KEY_TRACE_MODE      = "trace_mode";

    // ── Statuts exploitation ──────────────────────────────────────────────────
    public static final int STATUS_NEW       = 0;
    public static final int STATUS_DELIMITE  = 1;
    public static final int STATUS_SYNCED    = 2;
    public static final int STATUS_DELETED   = 3;

    // ── Seuils GPS ────────────────────────────────────────────────────────────
    public static final float  GPS_PRECISION_DEFAULT          = 5.0f;
    public static final float  GPS_PASPAS_DEFAULT             = 2.0f;
    public static final long   GPS_UPDATE_MS                  = 1000L;

    // ── Seuils de clôture ─────────────────────────────────────────────────────
    public static final double CLOTURE_MAX_ECART_M            = 5.0;
    public static final double CLOTURE_MARGE_ACCURACY_M       = 5.0;

    // ── Seuil photo ───────────────────────────────────────────────────────────
    /** Distance (m) au-delà de laquelle une photo est considérée "hors site". */
    public static final double PHOTO_HORS_SITE_SEUIL_M        = 50.0;

    // ── Seuils pause / reprise ────────────────────────────────────────────────
    public static final double PAUSE_RESUME_MAX_ECART_M       = 5.0;
    public static final double PAUSE_RESUME_MARGE_ACCURACY_M  = 5.0;
    public static final double REPRISE_MARGE_ACCURACY_M       = 5.0;

    // ── Seuils warmup GPS (adaptatifs) ───────────────────────────────────────
    public static final long GPS_WARMUP_INTERVAL_ELEVE_MS     = 1_000L;
    public static final long GPS_WARMUP_INTERVAL_MOYEN_MS     = 5_000L;
    public static final long GPS_WARMUP_INTERVAL_FAIBLE_MS    = 15_000L;

    // ── Base de données ───────────────────────────────────────────────────────
    /** Nom de la base locale */
    public static final String DB_NAME = "puasa_db";

    public static final String CSDB_PREFIX = "BENEFICIAIRE_PUASA";

    // ── CSPro ─────────────────────────────────────────────────────────────────
    public static final String CSPRO_SURVEY = "ENQUETE PUASA 2025";
    /**
     * Both CSPro paths are relative and are resolved against every storage root collected in
     * getCsproCandidateDirs, giving two candidates per root.
     */
    public static final String CSPRO_PATH1  = "Android/data/gov.census.cspro.csentry/files/csentry/"
            + CSPRO_SURVEY + "/DATA";
    public static final String CSPRO_PATH2  = "csentry/" + CSPRO_SURVEY + "/DATA";

    /** Retourne la liste des répertoires candidats pour les fichiers CSPro (.csdb) */
    public static java.util.List<java.io.File> getCsproCandidateDirs(android.content.Context ctx) {
        // CSPro candidates come first, in root order, followed by three fallback folders; no entry
        // is checked for existence, so callers must handle directories that are absent.
        java.util.List<java.io.File> dirs = new java.util.ArrayList<>();

        java.util.List<java.io.File> roots = new java.util.ArrayList<>();
        roots.add(android.os.Environment.getExternalStorageDirectory());
        roots.add(new java.io.File("/storage/emulated/0"));
        roots.add(new java.io.File("/storage/emulated/legacy"));
        roots.add(new java.io.File("/sdcard"));
        // getExternalFilesDirs returns one entry per storage volume, and an entry is null when
        // that volume is unavailable, hence the null checks.
        java.io.File[] appDirs = ctx.getExternalFilesDirs(null);
        if (appDirs != null) {
            for (java.io.File f : appDirs) {
                if (f != null) {
                    // Remonte de 4 niveaux depuis le dossier propre à l'application
                    java.io.File root = f;
                    // The loop climbs four parents, e.g.
                    // /storage/emulated/0/Android/data/<pkg>/files goes files → <pkg> → data →
                    // Android and ends at /storage/emulated/0; it stops early if a parent is null,
                    // leaving a shallower root.
                    for (int i = 0; i < 4; i++) {
                        if (root.getParentFile() != null) root = root.getParentFile();
                    }
                    roots.add(root);
                }
            }
        }

        // Deduplication uses the canonical path, so /sdcard and /storage/emulated/0 resolving to
        // the same place yield one entry, while the list keeps the uncanonicalised File. If
        // canonicalisation throws, the candidate is added without any duplicate check.
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (java.io.File root : roots) {
            String[] chemins = {CSPRO_PATH1, CSPRO_PATH2};
            for (String path : chemins) {
                java.io.File candidate = new java.io.File(root, path);
                try {
                    String canonical = candidate.getCanonicalPath();
                    if (seen.add(canonical)) {
                        dirs.add(candidate);
                        android.util.Log.d("AppConstants", "Candidat ajouté : " + canonical);
                    }
                } catch (Exception e) {
                    dirs.add(candidate);
                }
            }
        }

        // These three fallbacks are appended after deduplication, so they can repeat a folder
        // already in the list.
        java.io.File sdcard = android.os.Environment.getExternalStorageDirectory();
        dirs.add(new java.io.File(sdcard, "Documents/mapus"));
        dirs.add(new java.io.File(sdcard, "Download"));
        dirs.add(new java.io.File(sdcard, "Downloads"));
        return dirs;
    }

    // ── Libellé statut ────────────────────────────────────────────────────────
    public static String labelStatut(int s) {
        // A status missing from the switch, such as a negative value, falls through to "?" rather
        // than throwing.
        switch (s) {
            case STATUS_NEW:      return "Non délimitée";
            case STATUS_DELIMITE: return "Délimitée";
            case STATUS_SYNCED:   return "Synchronisée";
            case STATUS_DELETED:  return "Supprimée";
            default:              return "?";
        }
    }

    // ── Couleur par statut ────────────────────────────────────────────────────
    public static int colorForStatus(int s) {
        // STATUS_NEW has no case of its own and shares the default colour with any unknown status.
        switch (s) {
            case STATUS_DELIMITE: return 0xFF2ECC8E;
            case STATUS_SYNCED:   return 0xFF2563EB;
            case STATUS_DELETED:  return 0xFFDC2626;
            default:              return 0xFFEA580C;
        }
    }

    // ── Civilité ──────────────────────────────────────────────────────────────
    public static String civilite(String sexeLibelle) {
        // Null or empty input gives ""; otherwise the text is trimmed and lowercased before
        // matching. For example, "  Monsieur " becomes "M.", "MME" becomes "Mme", and "Mlle"
        // matches neither rule and returns "". A bare "m" or "m." maps to "M." only on an exact
        // match.
        if (sexeLibelle == null || sexeLibelle.isEmpty()) return "";
        String s = sexeLibelle.trim().toLowerCase();
        if (s.startsWith("monsieur") || s.equals("m") || s.equals("m.")) return "M.";
        if (s.startsWith("madame")   || s.startsWith("mme"))              return "Mme";
        return "";
    }

    // ── Formats de date ───────────────────────────────────────────────────────
    /** Date seule */
    public static final String DATE_FMT     = "yyyy-MM-dd";

    /** Date + heure */
    public static final String DATETIME_FMT = "yyyy-MM-dd HH:mm:ss";
}
