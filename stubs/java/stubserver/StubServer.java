/*
 * StubServer: a stand-in for the app's own HTTP server, which can't be had here.
 *
 * Written from the client code alone (network/ApiService, data/repository/*, update/*,
 * utils/AppErrorLogger), it serves each endpoint the app calls, in the request and response forms
 * the app uses, and really stores what it receives (in memory) so that it can be served back:
 *   POST api/sync/all        upsert of the survey data by natural keys, {success, message, data}
 *   POST api/sync/ref        the dictionary (questions, valeurs)
 *   POST api/sync/photos     multipart: keeps the photo and its metadata
 *   POST api/backup          keeps the latest document per (departement, code_enqueteur)
 *   GET  api/backup/restore  that document, 404 when there is none
 *   GET  api/backup/photo    a stored photo with X-Date-Prise, X-Latitude, X-Longitude; 404 if none
 *   GET  api/app/mes-cas     the cases a supervisor posted for the enumerator
 *   POST api/app/mes-cas     (supervisor) posts the current case list of an enumerator
 *   POST api/app/ping, api/app/erreurs   kept; GET on the same paths lists them for a check
 *   GET  api/app/version, api/app/apk    the published app version and its APK (MisesAJour.java)
 * It binds 127.0.0.1 only.
 *
 * Alone:  javac -cp <gson-2.10.1.jar> -d <dir> stubs/java/stubserver/*.java, then
 *         java -cp <gson-2.10.1.jar>:<dir> stubserver.StubServer [port [apk versionName versionCode]]
 *         (default port 8083; the optional APK is published as that version)
 * and run the app with -Dmapus.server.ip=127.0.0.1 -Dmapus.server.port=<port>.
 * Tests:  StubServer s = StubServer.start(port); ... s.stop();  (Java accessors below)
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** A received photo: the file part's name and bytes, and the other form fields. */
    public static final class Photo {
        public final String nomFichier;
        public final byte[] octets;
        public final Map<String, String> champs;
        Photo(String nomFichier, byte[] octets, Map<String, String> champs) {
            this.nomFichier = nomFichier; this.octets = octets; this.champs = champs;
        }
    }

    private static final String[] TABLES_SYNC =
            {"beneficiaires", "exploitations", "markerGPSs", "besoins", "autres_infos", "antecedents", "fin_enquete"};

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private boolean verbeux;
    private volatile int panne;

    // Everything received, by table then by natural key (insertion order kept)
    private final Map<String, Map<String, JsonObject>> tables = new HashMap<>();
    private final Map<String, Photo> photos = new LinkedHashMap<>();
    private final Map<String, String[]> backups = new HashMap<>();   // dept|code -> {fichier, json}
    private final Map<String, JsonArray> cas = new HashMap<>();      // code|dept -> cases
    private final List<JsonObject> pings = new ArrayList<>();
    private final List<JsonObject> erreurs = new ArrayList<>();
    private final List<String> requetes = new ArrayList<>();
    private final List<JsonObject> lots = new ArrayList<>();          // each api/sync/all body as received
    private final MisesAJour misesAJour = new MisesAJour();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(pool);
        route("/api/sync/all", this::syncAll);
        route("/api/sync/ref", this::syncRef);
        route("/api/sync/photos", this::syncPhoto);
        route("/api/backup", this::backup);
        route("/api/backup/restore", this::restore);
        route("/api/backup/photo", this::backupPhoto);
        route("/api/app/mes-cas", this::mesCas);
        route("/api/app/ping", ex -> journal(ex, pings));
        route("/api/app/erreurs", ex -> journal(ex, erreurs));
        route("/api/app/version", ex -> { if (exiger(ex, "GET")) misesAJour.version(ex); });
        route("/api/app/apk", ex -> { if (exiger(ex, "GET")) misesAJour.apk(ex); });
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8083;
        StubServer s = start(port);
        s.verbeux = true;
        if (args.length > 3) s.misesAJour.publier(args[2], Integer.parseInt(args[3]), new java.io.File(args[1]), "");
        System.out.println("StubServer sur http://127.0.0.1:" + port + "/ (Ctrl-C pour arrêter)");
    }

    // ── Java API for tests ──────────────────────────────────────────────────

    /** Items received for a sync table ("beneficiaires", "markerGPSs", "valeurs", "questions"…). */
    public synchronized List<JsonObject> recus(String table) {
        return new ArrayList<>(tables.getOrDefault(table, new HashMap<>()).values());
    }
    public synchronized List<Photo> photos() { return new ArrayList<>(photos.values()); }
    public synchronized List<JsonObject> pings() { return new ArrayList<>(pings); }
    public synchronized List<JsonObject> erreurs() { return new ArrayList<>(erreurs); }
    /** Each api/sync/all body, as received. */
    public synchronized List<JsonObject> lots() { return new ArrayList<>(lots); }
    /** The published app version and APK (api/app/version, api/app/apk). */
    public MisesAJour misesAJour() { return misesAJour; }
    /** "METHOD /path" of each request, in arrival order. */
    public synchronized List<String> requetes() { return new ArrayList<>(requetes); }

    /** A supervisor posts the current list of cases to correct for an enumerator. */
    public synchronized void posterCas(int codeEnqueteur, String nomDepartement, JsonArray liste) {
        cas.put(codeEnqueteur + "|" + nomDepartement, liste.deepCopy());
    }

    /** While non-zero, every request is answered with this HTTP status (server failure). */
    public synchronized void setPanne(int codeHttp) { panne = codeHttp; }

    // ── Handlers ────────────────────────────────────────────────────────────

    private synchronized void syncAll(HttpExchange ex) throws IOException {
        if (!exiger(ex, "POST")) return;
        JsonObject p = objet(ex);
        if (p == null) { envoyer(ex, 400, enveloppe(false, "Corps JSON invalide", null)); return; }
        lots.add(p);
        // The whole batch is refused when a beneficiary lacks the codes of its natural key
        for (JsonElement e : tableau(p, "beneficiaires")) {
            JsonObject b = e.getAsJsonObject();
            if (entier(b, "code_enqueteur") == 0 || entier(b, "code_beneficiaire") == 0) {
                envoyer(ex, 200, enveloppe(false,
                        "Lot refusé : bénéficiaire sans code enquêteur ou code bénéficiaire", null));
                return;
            }
        }
        // Markers: the received ring replaces the stored one of each exploitation
        Map<String, JsonObject> mk = table("markerGPSs");
        for (JsonElement e : tableau(p, "markerGPSs")) {
            String cleExp = cleBenef(e.getAsJsonObject()) + "|" + entier(e.getAsJsonObject(), "occurrence") + "#";
            mk.keySet().removeIf(k -> k.startsWith(cleExp));
        }
        // Antécédents have no key of their own: the received set replaces the beneficiary's
        Map<String, JsonObject> an = table("antecedents");
        for (JsonElement e : tableau(p, "antecedents")) {
            String cb = cleBenef(e.getAsJsonObject()) + "#";
            an.keySet().removeIf(k -> k.startsWith(cb));
        }
        JsonObject nb = new JsonObject();
        for (String t : TABLES_SYNC) {
            JsonArray items = tableau(p, t);
            for (int i = 0; i < items.size(); i++) {
                JsonObject o = items.get(i).getAsJsonObject();
                String cle = cleBenef(o);
                switch (t) {
                    case "exploitations": cle += "|" + entier(o, "occurrence"); break;
                    case "markerGPSs":    cle += "|" + entier(o, "occurrence") + "#" + entier(o, "ordre_marker"); break;
                    case "besoins":       cle += "|" + entier(o, "occurrence") + "|" + entier(o, "num_besoin"); break;
                    case "antecedents":   cle += "#" + i; break;
                    default: break;       // beneficiaires, autres_infos, fin_enquete: one per beneficiary
                }
                table(t).put(cle, o);
            }
            nb.addProperty(t, items.size());
        }
        envoyer(ex, 200, enveloppe(true, "Synchronisation reçue : "
                + nb.get("beneficiaires").getAsInt() + " bénéficiaire(s), "
                + nb.get("exploitations").getAsInt() + " parcelle(s)", nb));
    }

    private synchronized void syncRef(HttpExchange ex) throws IOException {
        if (!exiger(ex, "POST")) return;
        JsonObject p = objet(ex);
        if (p == null) { envoyer(ex, 400, enveloppe(false, "Corps JSON invalide", null)); return; }
        JsonArray q = tableau(p, "questions"), v = tableau(p, "valeurs");
        for (JsonElement e : q)
            table("questions").put(texte(e.getAsJsonObject(), "table_csdb") + "|"
                    + texte(e.getAsJsonObject(), "colonne_csdb"), e.getAsJsonObject());
        for (JsonElement e : v)
            table("valeurs").put(texte(e.getAsJsonObject(), "colonne_csdb") + "|"
                    + texte(e.getAsJsonObject(), "code_valeur"), e.getAsJsonObject());
        envoyer(ex, 200, enveloppe(true, "Dictionnaire reçu : " + v.size() + " valeurs, "
                + q.size() + " questions", null));
    }

    private synchronized void syncPhoto(HttpExchange ex) throws IOException {
        if (!exiger(ex, "POST")) return;
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        int b = ct != null ? ct.indexOf("boundary=") : -1;
        Map<String, String> champs = new HashMap<>();
        String[] nomFichier = new String[1];
        byte[] fichier = b < 0 ? null
                : multipart(ex.getRequestBody().readAllBytes(), ct.substring(b + 9).replace("\"", ""), champs, nomFichier);
        if (fichier == null || fichier.length == 0 || champs.get("exploitation_id") == null) {
            envoyer(ex, 400, enveloppe(false, "Photo ou exploitation_id manquant", null));
            return;
        }
        photos.put(clePhoto(champs), new Photo(nomFichier[0], fichier, champs));
        JsonObject d = new JsonObject();
        d.addProperty("fichier", nomFichier[0]);
        envoyer(ex, 200, enveloppe(true, "Photo reçue", d));
    }

    private synchronized void backup(HttpExchange ex) throws IOException {
        if (!exiger(ex, "POST")) return;
        Map<String, String> q = query(ex);
        String dept = q.getOrDefault("departement", ""), code = q.getOrDefault("code_enqueteur", "0");
        String corps = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (dept.isEmpty() || code.equals("0")) {
            envoyer(ex, 400, enveloppe(false, "Département ou code enquêteur manquant", null));
            return;
        }
        try {
            JsonParser.parseString(corps).getAsJsonObject();
        } catch (RuntimeException e) {
            envoyer(ex, 400, enveloppe(false, "Sauvegarde illisible", null));
            return;
        }
        String fichier = "backup_" + dept.replaceAll("[^\\p{L}\\p{N}]+", "_") + "_" + code + "_"
                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".json";
        backups.put(dept + "|" + code, new String[]{fichier, corps});
        JsonObject d = new JsonObject();
        d.addProperty("fichier", fichier);
        envoyer(ex, 200, enveloppe(true, "Sauvegarde enregistrée", d));
    }

    private synchronized void restore(HttpExchange ex) throws IOException {
        if (!exiger(ex, "GET")) return;
        Map<String, String> q = query(ex);
        String[] b = backups.get(q.get("departement") + "|" + q.get("code_enqueteur"));
        if (b == null) { envoyer(ex, 404, enveloppe(false, "Aucune sauvegarde", null)); return; }
        envoyer(ex, 200, "application/json; charset=utf-8", b[1].getBytes(StandardCharsets.UTF_8));
    }

    private synchronized void backupPhoto(HttpExchange ex) throws IOException {
        if (!exiger(ex, "GET")) return;
        Photo p = photos.get(clePhoto(query(ex)));
        if (p == null) { envoyer(ex, 404, enveloppe(false, "Aucune photo", null)); return; }
        String date = p.champs.getOrDefault("date_prise", ""),
                lat = p.champs.getOrDefault("latitude", ""), lng = p.champs.getOrDefault("longitude", "");
        if (!date.isEmpty()) ex.getResponseHeaders().add("X-Date-Prise", date);
        if (!lat.isEmpty() && !lng.isEmpty()) {
            ex.getResponseHeaders().add("X-Latitude", lat);
            ex.getResponseHeaders().add("X-Longitude", lng);
        }
        envoyer(ex, 200, "image/jpeg", p.octets);
    }

    private synchronized void mesCas(HttpExchange ex) throws IOException {
        if (ex.getRequestMethod().equals("POST")) {
            JsonObject p = objet(ex);
            if (p == null || entier(p, "code_enqueteur") == 0 || !p.has("nom_departement")) {
                envoyer(ex, 400, enveloppe(false, "code_enqueteur et nom_departement requis", null));
                return;
            }
            posterCas(entier(p, "code_enqueteur"), texte(p, "nom_departement"), tableau(p, "cas"));
            envoyer(ex, 200, enveloppe(true, tableau(p, "cas").size() + " cas enregistré(s)", null));
            return;
        }
        if (!exiger(ex, "GET")) return;
        Map<String, String> q = query(ex);
        JsonArray liste = cas.getOrDefault(q.get("code_enqueteur") + "|" + q.get("nom_departement"), new JsonArray());
        JsonObject d = new JsonObject();
        d.addProperty("total", liste.size());
        d.add("cas", liste.deepCopy());
        envoyer(ex, 200, enveloppe(true, "OK", d));
    }

    private synchronized void journal(HttpExchange ex, List<JsonObject> liste) throws IOException {
        if (ex.getRequestMethod().equals("GET")) {
            JsonArray a = new JsonArray();
            liste.forEach(a::add);
            envoyer(ex, 200, "application/json; charset=utf-8", a.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (!exiger(ex, "POST")) return;
        JsonObject p = objet(ex);
        if (p == null) { envoyer(ex, 400, enveloppe(false, "Corps JSON invalide", null)); return; }
        liste.add(p);
        envoyer(ex, 200, enveloppe(true, "OK", null));
    }

    // ── Plumbing ────────────────────────────────────────────────────────────

    private void route(String chemin, HttpHandler h) {
        http.createContext(chemin, ex -> {
            try {
                // A context also matches longer paths: only the exact one is served
                synchronized (this) {
                    requetes.add(ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
                    if (verbeux) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI());
                }
                if (!ex.getRequestURI().getPath().equals(chemin)) envoyer(ex, 404, enveloppe(false, "Introuvable", null));
                else if (panne != 0) envoyer(ex, panne, enveloppe(false, "Serveur en panne", null));
                else h.handle(ex);
            } catch (RuntimeException e) {
                envoyer(ex, 500, enveloppe(false, "Erreur serveur : " + e, null));
            } finally {
                ex.close();
            }
        });
    }

    private boolean exiger(HttpExchange ex, String methode) throws IOException {
        if (ex.getRequestMethod().equals(methode)) return true;
        envoyer(ex, 405, enveloppe(false, "Méthode non permise", null));
        return false;
    }

    private static String enveloppe(boolean ok, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", ok);
        o.addProperty("message", message);
        o.add("data", data);
        return o.toString();
    }

    private static void envoyer(HttpExchange ex, int code, String json) throws IOException {
        envoyer(ex, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void envoyer(HttpExchange ex, int code, String type, byte[] corps) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, corps.length == 0 ? -1 : corps.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(corps); }
    }

    private static JsonObject objet(HttpExchange ex) throws IOException {
        try {
            return JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /** Splits a multipart/form-data body: text fields into champs, returns the "file" part. */
    private static byte[] multipart(byte[] corps, String boundary, Map<String, String> champs, String[] nomFichier) {
        String s = new String(corps, StandardCharsets.ISO_8859_1);   // one char per byte
        String delim = "--" + boundary;
        byte[] fichier = null;
        int i = s.indexOf(delim);
        while (i >= 0 && !s.startsWith("--", i + delim.length())) {
            int debutEntete = i + delim.length() + 2, finEntete = s.indexOf("\r\n\r\n", debutEntete);
            int suivant = s.indexOf("\r\n" + delim, finEntete);
            if (finEntete < 0 || suivant < 0) break;
            String entete = s.substring(debutEntete, finEntete);
            byte[] donnees = Arrays.copyOfRange(corps, finEntete + 4, suivant);
            String nom = attribut(entete, "name"), fn = attribut(entete, "filename");
            if (fn != null) { fichier = donnees; nomFichier[0] = fn; }
            else if (nom != null) champs.put(nom, new String(donnees, StandardCharsets.UTF_8));
            i = suivant + 2;
        }
        return fichier;
    }

    private static String attribut(String entete, String nom) {
        int i = entete.indexOf("; " + nom + "=\"");
        if (i < 0) return null;
        int debut = i + nom.length() + 4;
        return entete.substring(debut, entete.indexOf('"', debut));
    }

    private Map<String, JsonObject> table(String nom) {
        return tables.computeIfAbsent(nom, k -> new LinkedHashMap<>());
    }

    private static String cleBenef(JsonObject o) {
        StringBuilder sb = new StringBuilder();
        for (String k : new String[]{"district", "region", "departement", "sous_prefecture", "localite",
                "code_enqueteur", "code_beneficiaire"}) sb.append(entier(o, k)).append('|');
        return sb.toString();
    }

    /** Upload (form fields) and download (query) of a photo name it with the same values. */
    private static String clePhoto(Map<String, String> m) {
        StringBuilder sb = new StringBuilder();
        for (String k : new String[]{"district", "region", "departement", "sous_prefecture", "localite",
                "id_questionnaire", "exploitation_id"}) sb.append(m.get(k)).append('|');
        return sb.toString();
    }

    private static JsonArray tableau(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    private static int entier(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
    }

    private static String texte(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }
}
