/*
 * Settings screen that edits GPS precision and step distance through a numeric bottom sheet,
 * toggles an always-on GPS service and its intensity, runs online backup and restore only when
 * connected, and drives a manual update check. The view binding is the state all parts share: it
 * is set in onCreateView, nulled last in onDestroyView, and every asynchronous callback returns
 * early when it is null. An update check creates an UpdateManager; onDownloadStarting sets
 * majEnCours and arms a back-press guard, and finirVerifierMaj or onDestroyView undoes both. A
 * connectivity receiver lives from onResume to onPause and dims the backup and restore buttons
 * while offline.
 */
package com.telbera.mapus_puasa.ui.settings;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telbera.mapus_puasa.R;
import com.telbera.mapus_puasa.data.repository.BackupRepository;
import com.telbera.mapus_puasa.databinding.FragmentSettingsBinding;
import com.telbera.mapus_puasa.prefs.GpsWarmupManager;
import com.telbera.mapus_puasa.prefs.PasPasManager;
import com.telbera.mapus_puasa.prefs.PrecisionManager;
import com.telbera.mapus_puasa.service.GpsWarmupService;
import com.telbera.mapus_puasa.ui.auth.ChangePinActivity;
import com.telbera.mapus_puasa.update.UpdateManager;

import java.util.Objects;

public class SettingsFragment extends Fragment {

    /**
     * Request code sent with the POST_NOTIFICATIONS request that the warm-up switch makes when it
     * is turned on.
     */
    private static final int REQ_NOTIF_PERMISSION = 2001;

    // ── Binding ───────────────────────────────────────────────────────────────
    private FragmentSettingsBinding binding;

    /** Référence au callback du bouton retour système, pour pouvoir le
     *  retirer (remove()) quand la mise à jour se termine. */
    private OnBackPressedCallback retourMaj;

    /** Instance de l'UpdateManager du fragment, détruite avec la vue. */
    private UpdateManager updateManager;

    // ── Réseau ────────────────────────────────────────────────────────────────
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver can fire while no view exists, so the binding is checked before the
            // buttons are touched.
            if (binding != null) updateNetworkUI();
        }
    };

    // ── État mise à jour ──────────────────────────────────────────────────────

    /** Interrupteur UI : true pendant le téléchargement d'une mise à jour. */
    private boolean majEnCours = false;

    /** Numéro de la dernière vérification ; le filet de sécurité d'une plus ancienne ne fait rien. */
    private int verification = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root; the
        // binding stays in the field until onDestroyView clears it.
        binding = FragmentSettingsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // MISE À JOUR — afficher le motif d'un échec d'un passage précédent
        String dernierEchecMaj = UpdateManager.consumeLastError(requireContext());
        if (dernierEchecMaj != null) {
            binding.tvMajStatus.setText("⚠ " + dernierEchecMaj);
        }
        binding.cardVerifierMaj.setOnClickListener(v -> verifierMaj());

        // CHANGE PIN
        binding.btnChangerPin.setOnClickListener(v ->
                startActivity(new Intent(requireContext(), ChangePinActivity.class)));

        // PRÉCISION GPS
        PrecisionManager    pm  = new PrecisionManager(requireContext());
        PasPasManager       ppm = new PasPasManager(requireContext());

        // Initial labels show the stored value followed by " m", the same format the sheets use
        // after a change.
        binding.tvPrecisionValue.setText(pm.get() + " m");
        binding.tvPasValue.setText(ppm.get() + " m");

        binding.btnPrecision.setOnClickListener(v ->
                showBottomSheet(
                        "Précision GPS (m)",
                        InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                        String.valueOf(pm.get()),
                        val -> {
                            // "12.5" is stored and shown as "12.5 m"; "12,5" fails
                            // Float.parseFloat, and "0" is forced into the catch by the thrown
                            // NumberFormatException, so both give the same toast and nothing is
                            // stored.
                            try {
                                float n = Float.parseFloat(val);
                                if (n <= 0) throw new NumberFormatException();
                                pm.set(n);
                                binding.tvPrecisionValue.setText(n + " m");
                            } catch (Exception e) {
                                Toast.makeText(requireContext(), "Valeur invalide", Toast.LENGTH_SHORT).show();
                            }
                        }
                )
        );

        binding.btnPas.setOnClickListener(v ->
                showBottomSheet(
                        "Distance pas-à-pas (m)",
                        InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                        String.valueOf(ppm.get()),
                        val -> {
                            // Same rules as precision: only a parsed value above zero is stored,
                            // anything else only shows the toast.
                            try {
                                float n = Float.parseFloat(val);
                                if (n <= 0) throw new NumberFormatException();
                                ppm.set(n);
                                binding.tvPasValue.setText(n + " m");
                            } catch (Exception e) {
                                Toast.makeText(requireContext(), "Valeur invalide", Toast.LENGTH_SHORT).show();
                            }
                        }
                )
        );

        // SAUVEGARDER
        binding.btnSauvegarder.setOnClickListener(v -> {
            // Connectivity is checked again at tap time; the dimmed alpha from updateNetworkUI
            // does not disable the button, so this check is what blocks the offline case.
            if (!isConnected()) {
                showOfflineAlert();
                return;
            }
            handleSauvegarde();
        });

        // RESTAURER
        binding.btnRestaurer.setOnClickListener(v -> {
            // Restore follows the same gate as save: offline shows the dialog and returns before
            // any confirmation is shown.
            if (!isConnected()) {
                showOfflineAlert();
                return;
            }
            handleRestaurer();
        });

        // Sets the initial network dimming, the version footer and the warm-up switch state before
        // the first resume.
        updateNetworkUI();
        loadVersion();
        setupGpsWarmupSwitch();
    }

    // ── GPS toujours actif ────────────────────────────────────────────────────

    private void setupGpsWarmupSwitch() {
        // gwm is shared by the switch listener and the intensity dialog, so both read and write
        // the same stored settings.
        GpsWarmupManager gwm = new GpsWarmupManager(requireContext());
        // The stored state is applied before the listener is attached, so restoring it does not
        // start or stop the service.
        binding.switchGpsWarmup.setChecked(gwm.isEnabled());
        binding.tvGpsWarmupMode.setText("Intensité : " + labelForMode(gwm.getMode()));

        // When location is not granted, setChecked(false) fires this listener again with checked
        // false, which stores disabled and calls GpsWarmupService.stop before the outer call
        // returns.
        binding.switchGpsWarmup.setOnCheckedChangeListener((btn, checked) -> {
            // Précondition : la localisation doit être accordée, sinon
            // l'interrupteur revient à l'état désactivé.
            if (checked && ContextCompat.checkSelfPermission(requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(requireContext(),
                                "Localisation requise — activez-la d'abord depuis un écran de carte",
                                Toast.LENGTH_LONG)
                        .show();
                binding.switchGpsWarmup.setChecked(false);
                return;
            }
            // The preference is written before the service is started or stopped, for both
            // directions of the switch.
            gwm.setEnabled(checked);
            if (checked) {
                // Android 13+ : demander la permission de notification avant
                // de démarrer le service.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        && ContextCompat.checkSelfPermission(requireContext(),
                        Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED) {
                    // The request does not block: GpsWarmupService.start runs right after it,
                    // whatever the user later answers.
                    requestPermissions(
                            new String[]{Manifest.permission.POST_NOTIFICATIONS},
                            REQ_NOTIF_PERMISSION);
                }
                GpsWarmupService.start(requireContext());
            } else {
                GpsWarmupService.stop(requireContext());
            }
        });

        binding.btnGpsWarmupMode.setOnClickListener(v -> showModeDialog(gwm));
    }

    private void showModeDialog(GpsWarmupManager gwm) {
        // modes and labels are parallel arrays: index i of one matches index i of the other, and
        // modes holds the stored values.
        String[] modes  = {"ELEVE", "MOYEN", "FAIBLE"};
        String[] labels = {
                "Élevé — réactivité maximale, batterie ++",
                "Moyen — recommandé",
                "Faible — économe en batterie"
        };
        // Index 1 ("MOYEN") is the fallback when the stored mode matches none, the same fallback
        // labelForMode uses.
        int selected = 1;
        for (int i = 0; i < modes.length; i++) {
            if (modes[i].equals(gwm.getMode())) { selected = i; break; }
        }
        new AlertDialog.Builder(requireContext())
                .setTitle("Intensité du GPS toujours actif")
                .setSingleChoiceItems(labels, selected, (d, which) -> {
                    // which is the tapped row, e.g. 2 stores "FAIBLE" and shows "Intensité :
                    // Faible".
                    gwm.setMode(modes[which]);
                    binding.tvGpsWarmupMode.setText("Intensité : " + labelForMode(modes[which]));
                    // Si le service tourne déjà, le relancer pour appliquer la
                    // nouvelle configuration immédiatement.
                    if (gwm.isEnabled()) {
                        // Stop then start, only when the service is enabled, so a disabled switch
                        // never starts the service from this dialog.
                        GpsWarmupService.stop(requireContext());
                        GpsWarmupService.start(requireContext());
                    }
                    d.dismiss();
                })
                .setNegativeButton("Fermer", null)
                .show();
    }

    /**
     * equals is called on the literals, so a null mode is accepted and, like any unknown value,
     * maps to "Moyen".
     */
    private static String labelForMode(String mode) {
        if ("ELEVE".equals(mode))  return "Élevé";
        if ("FAIBLE".equals(mode)) return "Faible";
        return "Moyen";
    }

    // ── Cycle de vie réseau ───────────────────────────────────────────────────

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed; the direct updateNetworkUI call covers any change that
        // happened while paused.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        requireContext().registerReceiver(networkReceiver, filter);
        updateNetworkUI();
    }

    @Override
    public void onPause() {
        super.onPause();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // and that case is ignored.
        try { requireContext().unregisterReceiver(networkReceiver); }
        catch (IllegalArgumentException ignored) {}
    }

    @Override
    public void onDestroyView() {
        // The back guard and UpdateManager are released and majEnCours is reset so a new view
        // starts ready; binding is nulled last so late callbacks see null and return.
        super.onDestroyView();
        // Retirer le callback de retour système du dispatcher.
        if (retourMaj != null) {
            retourMaj.remove();
            retourMaj = null;
        }

        // Libérer l'UpdateManager de cette vue : son téléchargement s'arrête avec lui.
        if (updateManager != null) {
            updateManager.destroy();
            updateManager = null;
        }
        majEnCours = false;

        binding = null;
    }

    // ── MISE À JOUR ───────────────────────────────────────────────────────────

    /**
     * Lance manuellement une vérification de mise à jour. Le bouton reste
     * désactivé jusqu'à un état final ; un second appel pendant un
     * téléchargement est ignoré.
     */
    private void verifierMaj() {
        // The card is disabled during a plain check, so taps reach here again only after a result
        // or the safety net; majEnCours blocks the download phase.
        if (majEnCours) return; // anti double-tap
        binding.cardVerifierMaj.setEnabled(false);
        // The spinner replaces the open icon until finirVerifierMaj swaps them back.
        binding.pbVerifierMaj.setVisibility(View.VISIBLE);
        binding.ivMajOuvrir.setVisibility(View.GONE);
        binding.tvMajStatus.setText("Vérification en cours…");

        // Réinitialiser l'état d'un passage précédent (annulation/échec).
        if (updateManager != null) updateManager.destroy();
        updateManager = new UpdateManager(requireActivity());

        updateManager.setProgressListener(new UpdateManager.ProgressListener() {
            @Override public void onStatus(String message) {
                if (binding != null) binding.tvMajStatus.setText(message);
            }
            @Override public void onProgress(int percent) {
                if (binding == null) return;
                binding.pbTelechargementMaj.setVisibility(View.VISIBLE);
                // percent < 0 → barre indéterminée.
                binding.pbTelechargementMaj.setIndeterminate(percent < 0);
                if (percent >= 0) binding.pbTelechargementMaj.setProgress(percent);
            }
            @Override public void onDownloadStarting() {
                // From here the download phase starts: a second tap is ignored, the safety net
                // skips this check, and the back button asks before cancelling.
                majEnCours = true;
                armerRetourMaj();
            }
        });

        // Each of these four outcomes ends in finirVerifierMaj, which re-enables the card the
        // safety net tests.
        updateManager.checkForUpdate(new UpdateManager.UpdateCallback() {
            @Override public void onNoUpdate() {
                if (binding == null) return;
                finirVerifierMaj("✓ Vous êtes à jour");
            }
            @Override public void onCheckFailed() {
                if (binding == null) return;
                finirVerifierMaj("❌ Vérification impossible — connexion requise");
            }
            @Override public void onNoVersionPublished() {
                if (binding == null) return;
                finirVerifierMaj("⚠ Serveur joignable, mais aucune version publiée — vérification impossible");
            }
            @Override public void onUpdatePostponed() {
                if (binding == null) return;
                finirVerifierMaj("Mise à jour disponible — reportée (touchez pour l'installer)");
            }
        });

        // Filet de sécurité si l'UpdateManager ne notifie jamais rien —
        // évite de bloquer le bouton définitivement.
        int numero = ++verification;
        // numero identifies this check: if check 1 is followed by check 2, verification becomes 2
        // and check 1's pending runnable finds 1 != 2 and does nothing.
        binding.tvMajStatus.postDelayed(() -> {
            // Safety net that fires 6 s after the check starts. It resets the card only when no
            // download has begun and the card is still disabled, so it leaves alone a result
            // already delivered by a callback (which re-enables the card), any running download,
            // and a later check, which has its own. It is never cancelled; if a real result
            // arrives later, finirVerifierMaj simply overwrites the status.
            if (binding != null && numero == verification && !majEnCours
                    && !binding.cardVerifierMaj.isEnabled()) {
                finirVerifierMaj("Toucher pour vérifier");
            }
        }, 6000);
    }

    /**
     * Remet l'UI en état "prêt" après une vérification/un téléchargement
     * terminé, échoué ou annulé, et affiche le statut donné.
     */
    private void finirVerifierMaj(String statut) {
        // Late callbacks may arrive after the view is gone; returning here leaves majEnCours and
        // the guard to onDestroyView, which already reset them.
        if (binding == null) return;
        majEnCours = false;
        // Retirer le callback de retour système.
        if (retourMaj != null) {
            retourMaj.remove();
            retourMaj = null;
        }
        // Re-enabling the card is what marks the check as finished for the safety net's isEnabled
        // test.
        binding.cardVerifierMaj.setEnabled(true);
        binding.pbVerifierMaj.setVisibility(View.GONE);
        binding.pbTelechargementMaj.setVisibility(View.GONE);
        binding.ivMajOuvrir.setVisibility(View.VISIBLE);
        binding.tvMajStatus.setText(statut);
    }

    /**
     * Arme un OnBackPressedCallback pendant le téléchargement : intercepte le
     * bouton retour système et demande confirmation avant d'annuler le
     * téléchargement.
     */
    private void armerRetourMaj() {
        // A guard already armed for this download is kept, so repeated onDownloadStarting calls do
        // not stack callbacks.
        if (retourMaj != null) return;
        // Created enabled, so it intercepts back as soon as the dispatcher receives it.
        retourMaj = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                new AlertDialog.Builder(requireContext())
                        .setTitle("Annuler la mise à jour en cours ?")
                        .setMessage("Le téléchargement ne sera pas repris : il faudra le relancer depuis le début.")
                        .setPositiveButton("Annuler la mise à jour", (d, w) -> {
                            // The confirm button cancels the download and then resets the UI,
                            // which also removes this guard; "Continuer" only closes the dialog
                            // and keeps the guard armed.
                            if (updateManager != null) updateManager.annulerTelechargement();
                            finirVerifierMaj("Mise à jour annulée");
                        })
                        .setNegativeButton("Continuer", null)
                        .show();
            }
        };
        // Bound to the view lifecycle owner, so the dispatcher also drops the guard when the view
        // is destroyed.
        requireActivity().getOnBackPressedDispatcher()
                .addCallback(getViewLifecycleOwner(), retourMaj);
    }

    // ── Réseau ────────────────────────────────────────────────────────────────

    private boolean isConnected() {
        // A missing ConnectivityManager or no active network both count as offline.
        ConnectivityManager cm = (ConnectivityManager)
                requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    private void updateNetworkUI() {
        if (binding == null) return;
        boolean ok = isConnected();
        // Offline gives alpha 0.5, online 1.0; the buttons stay clickable either way.
        float alpha = ok ? 1.0f : 0.5f;
        binding.btnSauvegarder.setAlpha(alpha);
        binding.btnRestaurer.setAlpha(alpha);
    }

    private void showOfflineAlert() {
        // The dialog only informs; the calling click handler has already returned without starting
        // the action.
        new AlertDialog.Builder(requireContext())
                .setTitle("Pas de connexion")
                .setMessage("Cette action nécessite une connexion Internet.\n\n" +
                        "Vérifiez votre Wi-Fi ou données mobiles puis réessayez.")
                .setPositiveButton("OK", null)
                .show();
    }

    // ── Version ───────────────────────────────────────────────────────────────

    private void loadVersion() {
        try {
            // Flags 0 reads the app's own package; the footer shows "v" plus versionName, the
            // build line the versionCode and package name.
            PackageInfo pi = requireContext().getPackageManager()
                    .getPackageInfo(requireContext().getPackageName(), 0);
            String version = "v" + pi.versionName;
            binding.tvVersionFooter.setText("MAPUS PU-ASA  ·  " + version);
            binding.tvBuildInfo.setText("Build " + pi.versionCode + "  ·  "
                    + requireContext().getPackageName());
        } catch (Exception ignored) {}
    }

    // ── Sauvegarde ────────────────────────────────────────────────────────────

    private void handleSauvegarde() {
        // The button stays disabled until one of the two callbacks re-enables it, so only one save
        // runs per view at a time.
        binding.btnSauvegarder.setEnabled(false);
        binding.btnSauvegarder.setText("En cours…");
        binding.tvSauvegardeStatus.setText("Sauvegarde en cours…");

        // A new repository is created for each save; both callbacks return early if the view is
        // gone.
        new BackupRepository(requireContext()).saveOnline(new BackupRepository.BackupCallback() {
            @Override
            public void onSuccess(String message) {
                if (binding == null) return;
                binding.btnSauvegarder.setEnabled(true);
                binding.btnSauvegarder.setText("Sauvegarder");
                binding.tvSauvegardeStatus.setText("✓ " + message);
            }

            @Override
            public void onError(String error) {
                if (binding == null) return;
                binding.btnSauvegarder.setEnabled(true);
                binding.btnSauvegarder.setText("Sauvegarder");
                // On error the message is shown both in the status line and in a dialog.
                binding.tvSauvegardeStatus.setText("❌ " + error);
                new AlertDialog.Builder(requireContext())
                        .setTitle("Erreur de sauvegarde")
                        .setMessage(error)
                        .setPositiveButton("OK", null)
                        .show();
            }
        });
    }

    // ── Restauration ──────────────────────────────────────────────────────────

    private void handleRestaurer() {
        // Only the positive button goes on to doRestore; "Annuler" just closes the dialog.
        new AlertDialog.Builder(requireContext())
                .setTitle("Restaurer la dernière sauvegarde")
                .setMessage(
                        "La dernière sauvegarde de votre département sera rechargée dans la tablette."
                        + " Les données existantes sont conservées.\n\nContinuer ?")
                .setPositiveButton("Restaurer", (d, w) -> doRestore())
                .setNegativeButton("Annuler", null)
                .show();
    }

    private void doRestore() {
        // Same pattern as saving: the button stays disabled until a callback re-enables it.
        binding.btnRestaurer.setEnabled(false);
        binding.btnRestaurer.setText("En cours…");
        binding.tvRestaurerStatus.setText("Restauration en cours…");

        new BackupRepository(requireContext()).restoreOnline(
                new BackupRepository.RestoreNetworkCallback() {
                    @Override
                    public void onSuccess(int totalRestored, String dateSauvegarde) {
                        if (binding == null) return;
                        binding.btnRestaurer.setEnabled(true);
                        binding.btnRestaurer.setText("Restaurer");
                        // With 120 rows and a date, the text reads "120 enregistrements restaurés"
                        // then "Sauvegarde du" and the date on a second line; a null date omits
                        // that line.
                        String msg = totalRestored + " enregistrements restaurés"
                                + (dateSauvegarde != null ? "\nSauvegarde du " + dateSauvegarde : "");
                        binding.tvRestaurerStatus.setText("✓ " + msg);
                        new AlertDialog.Builder(requireContext())
                                .setTitle("Restauration réussie")
                                .setMessage(msg)
                                .setPositiveButton("OK", null)
                                .show();
                    }

                    @Override
                    public void onError(String error) {
                        if (binding == null) return;
                        binding.btnRestaurer.setEnabled(true);
                        binding.btnRestaurer.setText("Restaurer");
                        binding.tvRestaurerStatus.setText("❌ " + error);
                        new AlertDialog.Builder(requireContext())
                                .setTitle("Erreur de restauration")
                                .setMessage(error)
                                .setPositiveButton("OK", null)
                                .show();
                    }
                });
    }

    // ── Bottom sheet ──────────────────────────────────────────────────────────

    interface ValCb { void on(String value); }

    /**
     * Inflated with a null parent because the sheet owns the view; label becomes the hint and type
     * the keyboard, and the button hands the raw text to cb.
     */
    private void showBottomSheet(String label, int type, String current, ValCb cb) {
        BottomSheetDialog d = new BottomSheetDialog(requireContext());
        View v = LayoutInflater.from(requireContext())
                .inflate(R.layout.bottom_sheet_setting, null);
        d.setContentView(v);

        TextInputLayout til     = v.findViewById(R.id.textFieldLayout);
        TextInputEditText et    = v.findViewById(R.id.editText);
        MaterialButton btn      = v.findViewById(R.id.dismiss);

        til.setHint(label);
        et.setInputType(type);
        // The cursor is placed after the prefilled text, e.g. index 3 for "5.0", so typing appends
        // rather than inserting at the start.
        if (current != null) { et.setText(current); et.setSelection(current.length()); }
        btn.setOnClickListener(x -> {
            // requireNonNull throws if the field returns no Editable; otherwise the text is taken
            // exactly as typed.
            String val = Objects.requireNonNull(et.getText()).toString();
            // Empty input sets a field error and keeps the sheet open; any other text reaches cb,
            // and the sheet closes even when cb rejects the value with a toast.
            if (val.isEmpty()) { til.setError("Valeur requise"); return; }
            cb.on(val); d.dismiss();
        });
        d.show();
    }
}
