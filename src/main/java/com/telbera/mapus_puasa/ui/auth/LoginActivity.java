/*
 * Entry screen that either unlocks the app with an existing four-digit PIN or, when PinManager has
 * none, asks the user to define one and type it twice. On creation it reads the investigator name
 * and the last successful sync on a background thread. Only after those are shown on the UI thread
 * does setupMode pick the mode and attach the keypad listeners. Each completed four-digit entry
 * disables the keypad and shows a spinner, and validateIfReady checks it after a short delay
 * posted on the main-thread handler. The platform biometric prompt can also unlock, and each
 * successful path ends in goMain, which opens MainActivity and finishes this screen.
 */
package com.telbera.mapus_puasa.ui.auth;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.telbera.mapus_puasa.R;
import com.telbera.mapus_puasa.data.AppDatabase;
import com.telbera.mapus_puasa.data.entity.InfoEnqueteur;
import com.telbera.mapus_puasa.data.entity.SyncLog;
import com.telbera.mapus_puasa.databinding.ActivityLoginBinding;
import com.telbera.mapus_puasa.prefs.PinManager;
import com.telbera.mapus_puasa.ui.main.MainActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LoginActivity extends AppCompatActivity {

    /**
     * UNLOCK is chosen when a PIN exists; otherwise the flow is SETUP_PIN then SETUP_CONFIRM,
     * going back to SETUP_PIN on a mismatch.
     */
    private enum Mode { UNLOCK, SETUP_PIN, SETUP_CONFIRM }

    /**
     * Delay in milliseconds between the fourth digit and validation, while the spinner shows and
     * the keypad is disabled.
     */
    private static final long VERIFY_DELAY_MS = 450;

    private ActivityLoginBinding binding;
    private PinManager               pinManager;
    /**
     * Null until the database read finishes and setupMode runs; keypad listeners are attached only
     * then, so no key handler sees a null mode.
     */
    private Mode                     mode;
    private final StringBuilder      pinBuffer     = new StringBuilder();
    /**
     * pinBuffer takes digits in UNLOCK and SETUP_PIN, and confirmBuffer only in SETUP_CONFIRM, so
     * the first entry stays intact while the second is typed.
     */
    private final StringBuilder      confirmBuffer = new StringBuilder();

    private View[] dotsPin;
    private View[] dotsConfirm;
    /**
     * Includes backspace and the fingerprint button, so the biometric prompt cannot be opened
     * while a PIN check is pending.
     */
    private View[] keypadButtons;

    // Handler du thread principal, vidé dans onDestroy
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        loadVersion();
        pinManager = new PinManager(this);

        dotsPin     = new View[]{ binding.dotPin0,     binding.dotPin1,     binding.dotPin2,     binding.dotPin3 };
        dotsConfirm = new View[]{ binding.dotConfirm0, binding.dotConfirm1, binding.dotConfirm2, binding.dotConfirm3 };

        // Boutons du keypad désactivés pendant le spinner de vérification
        keypadButtons = new View[]{
            binding.btnKey0, binding.btnKey1, binding.btnKey2,
            binding.btnKey3, binding.btnKey4, binding.btnKey5,
            binding.btnKey6, binding.btnKey7, binding.btnKey8,
            binding.btnKey9, binding.btnBackspace, binding.btnFingerprint
        };

        // On charge le nom enquêteur + dernière sync en arrière-plan
        AppDatabase db = AppDatabase.getInstance(this);
        new Thread(() -> {
            List<InfoEnqueteur> list = db.infoEnqueteurDao().getAll();
            SyncLog lastSync = db.syncLogDao().getLastSuccess();
            // Views are changed only inside runOnUiThread because the database is read off the
            // main thread.
            runOnUiThread(() -> {
                InfoEnqueteur m = list.isEmpty() ? null : list.get(0);
                // No row, or a row with no name, shows a dash.
                binding.tvNomEnqueteur.setText(m != null && m.nom_enqueteur != null ? m.nom_enqueteur : "—");
                showLastSync(lastSync);
                setupMode();
            });
        }).start();
    }

    /** Charge le versionName depuis PackageInfo et l'affiche. */
    private void loadVersion() {
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            binding.tvAppVersion.setText("v" + pi.versionName);
        } catch (Exception e) {
            // silencieux — version conserve la valeur par défaut du layout
        }
    }

    private void showLastSync(SyncLog lastSync) {
        // A missing log or a missing date hides the whole row rather than showing an empty value.
        if (lastSync == null || lastSync.date_sync == null) {
            binding.rowLastSync.setVisibility(View.GONE);
            return;
        }
        // Format stocké : yyyy-MM-dd HH:mm:ss
        // On convertit en JJ/MM/AAAA à HH:mm pour l'affichage.
        try {
            SimpleDateFormat in  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            // Text that does not match the stored pattern throws ParseException, which also hides
            // the row.
            Date d = in.parse(lastSync.date_sync);
            // The à is quoted so the formatter prints it as literal text between the
            // day/month/year part and the hours and minutes.
            SimpleDateFormat out = new SimpleDateFormat("dd/MM/yyyy 'à' HH:mm", Locale.getDefault());
            binding.tvLastSync.setText(out.format(d));
            binding.rowLastSync.setVisibility(View.VISIBLE);
        } catch (ParseException e) {
            binding.rowLastSync.setVisibility(View.GONE);
        }
    }

    private void setupMode() {
        // A stored PIN selects unlock mode with the biometric option; without one, the fingerprint
        // button is hidden.
        if (pinManager.hasPin()) {
            mode = Mode.UNLOCK;
            binding.tvGreeting.setText("Bon retour");
            binding.tvPinLabel.setText("Entrez votre code PIN");
            setupBiometric();
        } else {
            mode = Mode.SETUP_PIN;
            binding.tvGreeting.setText("Bienvenue");
            binding.tvPinLabel.setText("Définissez votre code PIN");
            binding.btnFingerprint.setVisibility(View.GONE);
        }
        // The forgot-PIN link shows in both modes; OR-ing in the underline flag keeps the paint
        // flags already set.
        binding.tvForgotPin.setVisibility(View.VISIBLE);
        binding.tvForgotPin.setPaintFlags(
                binding.tvForgotPin.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // ForgotPinActivity is started without finishing this screen, so this screen stays beneath
        // it.
        binding.tvForgotPin.setOnClickListener(
                v -> startActivity(new Intent(this, ForgotPinActivity.class)));

        showStepPin();
        setupKeypad();
    }

    private void setupBiometric() {
        int st = BiometricManager.from(this).canAuthenticate(
                BiometricManager.Authenticators.BIOMETRIC_STRONG
                | BiometricManager.Authenticators.BIOMETRIC_WEAK);
        // Any status other than BIOMETRIC_SUCCESS, such as no hardware or nothing enrolled, hides
        // the fingerprint button.
        boolean available = st == BiometricManager.BIOMETRIC_SUCCESS;
        binding.btnFingerprint.setVisibility(available ? View.VISIBLE : View.GONE);
        if (available) binding.btnFingerprint.setOnClickListener(v -> showBiometricPrompt());
    }

    private void showBiometricPrompt() {
        BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("Déverrouillage")
                .setSubtitle("Confirmez votre identité")
                .setNegativeButtonText("Utiliser le PIN")
                .setAllowedAuthenticators(
                        BiometricManager.Authenticators.BIOMETRIC_STRONG
                        | BiometricManager.Authenticators.BIOMETRIC_WEAK)
                .build();

        // Only success is handled: cancelling, pressing "Utiliser le PIN" or a failed scan leaves
        // the user on the keypad with no message. Success goes to goMain without touching the
        // failure count used for PIN entry.
        BiometricPrompt prompt = new BiometricPrompt(this,
                ContextCompat.getMainExecutor(this),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(
                            @NonNull BiometricPrompt.AuthenticationResult r) { goMain(); }
                });
        prompt.authenticate(info);
    }

    // ── Navigation entre étapes ───────────────────────────────────────────

    private void showStepPin() {
        // Shows the first-entry row and hides the confirmation row; it is also used to return
        // after a confirmation that did not match.
        binding.tvPinLabel.setVisibility(View.VISIBLE);
        binding.rowPin.setVisibility(View.VISIBLE);
        binding.tvConfirmLabel.setVisibility(View.GONE);
        binding.rowConfirm.setVisibility(View.GONE);
    }

    private void showStepConfirm() {
        binding.tvPinLabel.setVisibility(View.GONE);
        binding.rowPin.setVisibility(View.GONE);
        binding.tvConfirmLabel.setVisibility(View.VISIBLE);
        binding.rowConfirm.setVisibility(View.VISIBLE);
    }

    // ── Keypad ────────────────────────────────────────────────────────────

    private void setupKeypad() {
        View.OnClickListener digit = v -> {
            String d = ((TextView) v).getText().toString();
            onDigit(d);
        };
        binding.btnKey0.setOnClickListener(digit);
        binding.btnKey1.setOnClickListener(digit);
        binding.btnKey2.setOnClickListener(digit);
        binding.btnKey3.setOnClickListener(digit);
        binding.btnKey4.setOnClickListener(digit);
        binding.btnKey5.setOnClickListener(digit);
        binding.btnKey6.setOnClickListener(digit);
        binding.btnKey7.setOnClickListener(digit);
        binding.btnKey8.setOnClickListener(digit);
        binding.btnKey9.setOnClickListener(digit);
        binding.btnBackspace.setOnClickListener(v -> onBackspace());
    }

    private void onDigit(String d) {
        hideError();
        // The buffer is chosen by mode, so the same keypad fills the confirmation row during
        // SETUP_CONFIRM.
        StringBuilder buf = (mode == Mode.SETUP_CONFIRM) ? confirmBuffer : pinBuffer;
        // Digits beyond the fourth are ignored.
        if (buf.length() >= 4) return;
        buf.append(d);
        refreshDots();

        if (buf.length() == 4) {
            startVerifying();
        }
    }

    /** Affiche le spinner pendant un court délai avant de valider. */
    private void startVerifying() {
        setKeypadEnabled(false);
        binding.progressPin.setVisibility(View.VISIBLE);
        // Validation is deferred by VERIFY_DELAY_MS on the main looper instead of running at once;
        // the keypad is already disabled, so no digit can slip in meanwhile.
        handler.postDelayed(this::validateIfReady, VERIFY_DELAY_MS);
    }

    private void setKeypadEnabled(boolean enabled) {
        for (View v : keypadButtons) v.setEnabled(enabled);
    }

    private void onBackspace() {
        hideError();
        StringBuilder buf = (mode == Mode.SETUP_CONFIRM) ? confirmBuffer : pinBuffer;
        // Backspace edits only the active buffer, so in SETUP_CONFIRM it cannot reach back into
        // the first entry.
        if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
        refreshDots();
    }

    /**
     * Both rows of dots are redrawn each time, though only one row is visible at a time.
     */
    private void refreshDots() {
        setDots(dotsPin,     pinBuffer.length());
        setDots(dotsConfirm, confirmBuffer.length());
    }

    private void setDots(View[] dots, int filled) {
        for (int i = 0; i < dots.length; i++) {
            dots[i].setBackgroundResource(
                    i < filled ? R.drawable.pin_dot_filled : R.drawable.pin_dot_empty);
        }
    }

    private void validateIfReady() {
        // Arrête le spinner et réactive le keypad dans tous les cas
        binding.progressPin.setVisibility(View.GONE);
        // The keypad is re-enabled before the mode check, so it is usable again after every
        // outcome, including those that leave the screen.
        setKeypadEnabled(true);

        switch (mode) {
            case UNLOCK:
                // Wrong PINs are limited as PinManager's attempt counter says, kept for this screen.
                SharedPreferences sp = getPreferences(MODE_PRIVATE);
                // A non-null message means input is blocked for now: the entry is discarded
                // unchecked, so even the right PIN fails until the wait ends.
                String attente = PinManager.attenteEchecs(sp);
                if (attente != null) {
                    showError(attente);
                    resetBuffer(pinBuffer);
                } else if (pinManager.verify(pinBuffer.toString())) {
                    // A correct PIN resets the failure count before leaving.
                    PinManager.effacerEchecs(sp);
                    goMain();
                } else {
                    // Each wrong PIN is recorded, which feeds the wait that attenteEchecs returns
                    // on a later attempt.
                    PinManager.noterEchec(sp);
                    showError("Code incorrect — réessayez");
                    resetBuffer(pinBuffer);
                }
                break;

            case SETUP_PIN:
                // pinBuffer keeps the four digits just typed; showStepConfirm hides their row, and
                // the next digits go to confirmBuffer.
                mode = Mode.SETUP_CONFIRM;
                showStepConfirm();
                break;

            case SETUP_CONFIRM:
                // contentEquals compares the characters of the two buffers. Example: 2580 then
                // 2580 saves the PIN; 2580 then 2508 clears both buffers and restarts the first
                // entry.
                if (pinBuffer.toString().contentEquals(confirmBuffer)) {
                    pinManager.setPin(pinBuffer.toString());
                    goMain();
                } else {
                    showError("Les deux codes ne correspondent pas — recommencez");
                    resetBuffer(pinBuffer);
                    resetBuffer(confirmBuffer);
                    mode = Mode.SETUP_PIN;
                    binding.tvPinLabel.setText("Définissez votre code PIN");
                    showStepPin();
                }
                break;
        }
    }

    /**
     * Clears one buffer and redraws both rows of dots.
     */
    private void resetBuffer(StringBuilder buf) {
        buf.setLength(0);
        refreshDots();
    }

    private void showError(String msg) {
        binding.tvError.setText(msg);
        binding.tvError.setVisibility(View.VISIBLE);
    }

    private void hideError() {
        binding.tvError.setVisibility(View.GONE);
    }

    /**
     * Shared exit for a correct PIN, a confirmed new PIN and biometric success; finishing removes
     * this screen from the back stack.
     */
    private void goMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending validateIfReady so that it never runs against a destroyed activity's
        // views.
        handler.removeCallbacksAndMessages(null);
    }
}
