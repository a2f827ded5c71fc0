/*
 * Runs the startup sequence in order: it gets storage and location permissions, checks for an app
 * update, imports CSPro data on a background thread, then opens the login screen or shows a
 * blocking dialog if the database is still empty. Permission results arrive through
 * onRequestPermissionsResult, onResume (after the all-files settings screen) or onActivityResult,
 * and all of them lead to checkUpdateThenImport, which runs only once. During a download, each
 * progress report restarts a 20 s watchdog that shows cancel and retry buttons. downloadEnCours
 * decides whether Back asks for confirmation, and every way out of the update clears it before
 * startImport runs.
 */
package com.telbera.mapus_puasa.ui.splash;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.telbera.mapus_puasa.R;
import com.telbera.mapus_puasa.data.AppDatabase;
import com.telbera.mapus_puasa.data.repository.CsdbRepository;
import com.telbera.mapus_puasa.service.GpsWarmupService;
import com.telbera.mapus_puasa.ui.auth.LoginActivity;
import com.telbera.mapus_puasa.update.UpdateManager;
import com.telbera.mapus_puasa.utils.AppErrorLogger;

import java.io.File;
import java.util.List;

public class SplashActivity extends AppCompatActivity {

    /**
     * onRequestPermissionsResult never checks the request code, so REQ_PERMS is shared by the
     * combined storage and location request and by the location-only request.
     */
    private static final int REQ_PERMS        = 10;
    private static final int REQ_MANAGE_FILES = 11;

    private TextView    tvStatus;
    private ProgressBar pb;
    private UpdateManager updateManager;
    /**
     * Set just before the all-files settings screen is launched, and consumed once by onResume so
     * that later resumes do not continue the sequence a second time.
     */
    private boolean waitingForManageResult = false;
    private boolean updateCheckStarted      = false;
    /**
     * True only between onDownloadStarting and one of the exit paths (no update, failed check,
     * cancel, refused install), and read only by onBackPressed.
     */
    private boolean downloadEnCours         = false;

    // Watchdog : si le compteur n'avance plus pendant 20 s, on propose les boutons
    private static final long STALL_TIMEOUT_MS = 20_000L;
    private final Handler stallHandler  = new Handler(Looper.getMainLooper());
    private final Runnable stallWatchdog = this::afficherBoutonsBlocage;
    /**
     * Starts at -2 so that the first report, whether 0 or a negative indeterminate value such as
     * -1, differs from it and counts as movement.
     */
    private int     dernierPercentConnu = -2;
    /**
     * While true, surProgression and the watchdog do nothing. Only the retry button resets it.
     */
    private boolean telechargementTermine = false;
    private View    rowBoutonsBlocage;
    /**
     * Kept in a field so the retry button can restart the download with the same outcome handlers
     * that the first check used.
     */
    private UpdateManager.UpdateCallback importCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        tvStatus = findViewById(R.id.tvStatus);
        pb       = findViewById(R.id.progressBar);
        rowBoutonsBlocage = findViewById(R.id.rowBoutonsBlocage);
        MaterialButton btnAnnuler     = findViewById(R.id.btnAnnulerMaj);
        MaterialButton btnReessayer   = findViewById(R.id.btnReessayerMaj);

        updateManager = new UpdateManager(this);
        updateManager.setProgressListener(new UpdateManager.ProgressListener() {
            @Override public void onStatus(String message) { setStatus(message); }
            @Override public void onProgress(int percent) {
                // A negative percent means the total size is unknown, so the bar spins. Otherwise
                // the bar uses a 0 to 100 scale. The watchdog is fed in both cases.
                if (percent < 0) pb.setIndeterminate(true);
                else { pb.setIndeterminate(false); pb.setMax(100); pb.setProgress(percent); }
                surProgression(percent);
            }
            @Override public void onDownloadStarting() {
                // Téléchargement réellement commencé : on peut maintenant bloquer l'arrière
                downloadEnCours = true;
            }
            @Override public void onDownloadFinished() {
                // Le fichier est entièrement reçu : la barre passe en mode indéterminé
                pb.setIndeterminate(true);
                telechargementTermine = true;
                stallHandler.removeCallbacks(stallWatchdog);
                masquerBoutonsBlocage();
            }
        });

        // Cancel drops the download and goes on with the import, so the installed version keeps
        // running.
        btnAnnuler.setOnClickListener(v -> {
            updateManager.annulerTelechargement();
            downloadEnCours = false;
            masquerBoutonsBlocage();
            startImport();
        });
        // Resetting the watchdog state makes the first percent of the new attempt count as
        // movement, even if it repeats the last value.
        btnReessayer.setOnClickListener(v -> {
            masquerBoutonsBlocage();
            telechargementTermine = false;
            dernierPercentConnu = -2;
            updateManager.relancerTelechargement(importCallback);
        });

        requestPerms();
    }

    /** Rafraîchit le watchdog de blocage à chaque progression reçue. */
    private void surProgression(int percent) {
        // Une fois le fichier reçu, les boutons de blocage ne sont plus pertinents
        if (telechargementTermine) return;
        // Only a changed value hides buttons that are already shown. Every report restarts the
        // timer, though, so the buttons appear only after 20 s with no report at all. For example,
        // reports of 10, 10, 10 every 5 s keep restarting the timer.
        if (percent != dernierPercentConnu) {
            // Le compteur a avancé : on efface tout blocage affiché plus tôt
            dernierPercentConnu = percent;
            masquerBoutonsBlocage();
        }
        stallHandler.removeCallbacks(stallWatchdog);
        stallHandler.postDelayed(stallWatchdog, STALL_TIMEOUT_MS);
    }

    /**
     * Posted by surProgression on the main looper, 20 s after the last progress report.
     */
    private void afficherBoutonsBlocage() {
        // Le watchdog peut se déclencher alors que le téléchargement est déjà
        // terminé : on s'abstient alors d'afficher
        if (telechargementTermine) return;
        setStatus("Le téléchargement semble bloqué — vérifiez votre connexion"
                + " ou essayez un autre réseau (Wi-Fi ↔ données mobiles).");
        rowBoutonsBlocage.setVisibility(View.VISIBLE);
    }

    private void masquerBoutonsBlocage() {
        rowBoutonsBlocage.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Tant qu'aucun téléchargement n'est en cours, le bouton arrière se
        // comporte normalement
        if (!downloadEnCours) {
            super.onBackPressed();
            return;
        }
        // Téléchargement en cours : on protège la barre de progression contre
        // un clic accidentel, tout en laissant l'utilisateur sortir volontairement
        new AlertDialog.Builder(this)
            .setTitle("Annuler la mise à jour en cours ?")
            .setMessage("Le téléchargement ne sera pas repris : il faudra le "
                    + "relancer depuis le début.")
            .setPositiveButton("Annuler la mise à jour", (d, w) -> {
                // Same steps as the cancel button, and it also removes the pending watchdog so the
                // buttons cannot appear while the import runs.
                updateManager.annulerTelechargement();
                stallHandler.removeCallbacks(stallWatchdog);
                downloadEnCours = false;
                startImport();
            })
            .setNegativeButton("Continuer", null)
            .show();
    }

    // ── Permissions ───────────────────────────────────────────────

    private void requestPerms() {
        // Up to API 32 (S_V2), read access is a runtime permission and is asked for together with
        // location in one dialog. The result callback then skips requestLocationIfNeeded and goes
        // straight to the update check.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION
                }, REQ_PERMS);
                return;
            }
        } else {
            // From API 33, broad file access needs the all-files grant from a settings screen. The
            // answer is read in onResume, not in onActivityResult.
            if (!android.os.Environment.isExternalStorageManager()) {
                setStatus("Autorisation accès fichiers requise…");
                try {
                    // The app-specific settings screen is tried first. If it cannot be launched,
                    // the general list at ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION is tried, and
                    // if that also fails the sequence goes on without the grant.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    waitingForManageResult = true;
                    startActivityForResult(intent, REQ_MANAGE_FILES);
                    return; // résultat attendu dans onResume
                } catch (Exception e) {
                    try {
                        Intent intent2 = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                        startActivityForResult(intent2, REQ_MANAGE_FILES);
                        waitingForManageResult = true;
                        return;
                    } catch (Exception ex) {
                        // Fallback : on continue sans
                    }
                }
            }
        }
        // Reached when storage access is already granted or no settings screen could be opened.
        requestLocationIfNeeded();
    }

    private void requestLocationIfNeeded() {
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQ_PERMS);
        } else {
            checkUpdateThenImport();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (waitingForManageResult) {
            waitingForManageResult = false;
            // Both branches continue the same way. A refusal only changes the status text, and the
            // import then searches whatever folders are still readable.
            if (android.os.Environment.isExternalStorageManager()) {
                setStatus("Accès fichiers accordé ✓");
                requestLocationIfNeeded();
            } else {
                setStatus("Accès limité au stockage — recherche dans dossiers accessibles…");
                requestLocationIfNeeded();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] r) {
        super.onRequestPermissionsResult(requestCode, permissions, r);
        // Continues whether the permissions were granted or denied.
        checkUpdateThenImport();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Retour depuis l'autorisation d'installation : on lance le téléchargement
        // si elle est accordée, sinon on retombe sur le chemin normal (import)
        if (requestCode == UpdateManager.REQ_INSTALL_PERMISSION) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (getPackageManager().canRequestPackageInstalls()) {
                    updateManager.downloadApk();
                } else {
                    // Refusé : on abandonne proprement plutôt que de rester
                    // bloqué sur l'écran de splash
                    downloadEnCours = false;
                    startImport();
                }
            }
            return;
        }
        // The all-files result is handled in onResume, so returning here keeps the sequence from
        // also continuing from this callback.
        if (requestCode == REQ_MANAGE_FILES) return;
        // Pas de dialog de fichier — continue directement
        checkUpdateThenImport();
    }

    // ── Vérification mise à jour puis import ──────────────────────

    private void checkUpdateThenImport() {
        // Démarre le préchauffage GPS au plus tôt
        GpsWarmupService.ensureRunning(this);
        // Garde-fou : évite qu'un second appel ne relance une vérification de mise à jour
        if (updateCheckStarted) return;
        updateCheckStarted = true;

        setStatus("Vérification des mises à jour…");
        importCallback = new UpdateManager.UpdateCallback() {
            @Override public void onNoUpdate() {
                downloadEnCours = false;
                startImport();
            }
            @Override public void onCheckFailed() {
                // Vérification impossible : on continue l'import quand même,
                // en signalant à l'utilisateur que rien n'a été vérifié
                downloadEnCours = false;
                setStatus("Mise à jour non vérifiée (hors ligne ou serveur injoignable)");
                // The 900 ms delay leaves the offline message readable before startImport replaces
                // it with its own status.
                new Handler().postDelayed(SplashActivity.this::startImport, 900);
            }
            @Override public void onNoVersionPublished() {
                // Distinct de onCheckFailed : aucune version publiée sur le serveur
                downloadEnCours = false;
                setStatus("Mise à jour non vérifiée (aucune version publiée sur le serveur)");
                new Handler().postDelayed(SplashActivity.this::startImport, 900);
            }
        };
        updateManager.checkForUpdate(importCallback);
    }

    // ── Import CSDB ───────────────────────────────────────────────

    void startImport() {
        setStatus("Recherche des fichiers CSPro…");
        // File search and import run on a worker thread, and every view update is posted back with
        // runOnUiThread.
        new Thread(() -> {
            try {
                List<File> files = CsdbRepository.findCsdbFiles(this);
                // With no files, the flow still goes through continuerVersConnexion, so data
                // imported on an earlier launch lets the user go on.
                if (files.isEmpty()) {
                    runOnUiThread(this::continuerVersConnexion);
                    return;
                }
                runOnUiThread(() -> setStatus("Import de " + files.size() + " fichier(s)…"));
                // importAll receives only the context, so it does its own scan. Its return value
                // is the number of beneficiaries shown in the status.
                int total = CsdbRepository.importAll(this);
                runOnUiThread(() -> {
                    setStatus("✓ " + total + " bénéficiaire(s) importé(s)");
                    // A 700 ms pause lets the imported count stay visible before the flow moves
                    // on.
                    new Handler().postDelayed(this::continuerVersConnexion, 700);
                });
            } catch (Exception e) {
                runOnUiThread(() -> showErr(e.getMessage()));
            }
        }).start();
    }

    private void setStatus(String message) {
        tvStatus.setText(message);
    }

    // ── Sortie ────────────────────────────────────────────────────

    // Contrairement à une erreur d'import ordinaire (showErr), on ne laisse
    // pas l'enquêteur continuer vers l'app sans données
    private void afficherAucunCsdbBloquant() {
        setStatus("Aucune donnée exploitable trouvée");
        pb.setIndeterminate(false);
        new AlertDialog.Builder(this)
            .setTitle("Aucune donnée trouvée")
            .setMessage("Aucune donnée exploitable (.csdb) n'a été trouvée sur "
                    + "cet appareil. Vérifiez que le fichier fourni par votre "
                    + "superviseur est bien présent dans le dossier Documents/Mapus, "
                    + "puis réessayez.")
            .setCancelable(false)
            .setPositiveButton("Réessayer", (d, w) -> startImport())
            .setNegativeButton("Quitter", (d, w) -> finish())
            .show();
    }

    private void continuerVersConnexion() {
        new Thread(() -> {
            // The count is read off the main thread. Any row in the niveau1 table, whether from
            // this launch or an earlier one, is enough to go on to login.
            boolean hasData = AppDatabase.getInstance(this)
                    .niveau1Dao().countTotal() > 0;
            runOnUiThread(() -> {
                if (hasData) {
                    goMain();
                } else {
                    afficherAucunCsdbBloquant();
                }
            });
        }).start();
    }

    private void goMain() {
        startActivity(new Intent(this, LoginActivity.class));
        // finish() removes the splash from the back stack, so Back from the login screen does not
        // return here.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    private void showErr(String msg) {
        // Continue still goes through the database check, so the user reaches login only if
        // earlier data exists. Otherwise the blocking no-data dialog appears.
        AppErrorLogger.log(this, "import", msg, null);
        new AlertDialog.Builder(this)
            .setTitle("Erreur")
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton("Continuer", (d, w) -> continuerVersConnexion())
            .setNegativeButton("Quitter", (d, w) -> finish())
            .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending watchdog so it cannot change the views after the activity is gone.
        stallHandler.removeCallbacks(stallWatchdog);
        if (updateManager != null) updateManager.destroy();
    }
}
