/*
 * MisesAJour: part of the server stand-in (StubServer), the app update endpoints that
 * update/UpdateManager calls. It serves the version published with publier(...) and its APK file:
 *   GET api/app/version  {success, message, data:{app_version, app_version_code, apk_url, notes}};
 *                        404 {success:false, data:null} while none is published
 *   GET api/app/apk      the published APK file's bytes (application/vnd.android.package-archive,
 *                        with Content-Length); 404 while none is published
 * StubServer registers both routes; tests reach it through StubServer.misesAJour().
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class MisesAJour {

    private String versionName, notes;
    private int versionCode;
    private File apk;

    /** Publishes a version: the next checks see it and api/app/apk serves this file. */
    public synchronized void publier(String versionName, int versionCode, File apk, String notes) {
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.apk = apk;
        this.notes = notes;
    }

    synchronized void version(HttpExchange ex) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("success", apk != null);
        if (apk == null) {
            o.addProperty("message", "Aucune version publiée");
            o.add("data", null);
            envoyer(ex, 404, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject d = new JsonObject();
        d.addProperty("app_version", versionName);
        d.addProperty("app_version_code", versionCode);
        d.addProperty("apk_url", "api/app/apk");
        d.addProperty("notes", notes);
        o.addProperty("message", "OK");
        o.add("data", d);
        envoyer(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    synchronized void apk(HttpExchange ex) throws IOException {
        if (apk == null) {
            envoyer(ex, 404, "text/plain; charset=utf-8", "Aucune version publiée".getBytes(StandardCharsets.UTF_8));
            return;
        }
        envoyer(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(apk.toPath()));
    }

    private static void envoyer(HttpExchange ex, int code, String type, byte[] corps) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, corps.length == 0 ? -1 : corps.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(corps); }
    }
}
