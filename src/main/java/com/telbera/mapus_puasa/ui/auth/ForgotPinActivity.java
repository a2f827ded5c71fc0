/*
 * Resets a forgotten PIN once the user proves identity with the numeric investigator code stored
 * in the local database. The expected code is read on a background thread when the screen opens
 * and handed to the UI thread. The typed code is checked against it under a failure limit, kept in
 * this activity's preferences through PinManager's static helpers. A match hides the code form,
 * shows the PIN keypad and switches to SETUP_NEW; from then on digits fill one buffer, which
 * validate turns into a new PIN and its confirmation. A confirmed PIN is saved, the main screen
 * opens and this activity finishes.
 */
package com.telbera.mapus_puasa.ui.auth;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telbera.mapus_puasa.R;
import com.telbera.mapus_puasa.data.AppDatabase;
import com.telbera.mapus_puasa.data.entity.InfoEnqueteur;
import com.telbera.mapus_puasa.databinding.ActivityForgotPinBinding;
import com.telbera.mapus_puasa.prefs.PinManager;
import com.telbera.mapus_puasa.ui.main.MainActivity;

import java.util.List;

/** Flow PIN oublié : code enquêteur (AppDatabase) → nouveau PIN + confirmation. */
public class ForgotPinActivity extends AppCompatActivity {

    /**
     * VERIFY_CODE is handled by onCodeSubmit through the text field, while SETUP_NEW and
     * CONFIRM_NEW are handled by validate through the keypad.
     */
    private enum Mode { VERIFY_CODE, SETUP_NEW, CONFIRM_NEW }

    private ActivityForgotPinBinding binding;
    private PinManager               pinManager;
    private View[]                   dots;

    /** Code enquêteur attendu, chargé depuis la base locale. */
    private Integer codeEnqueteur;

    private Mode         mode          = Mode.VERIFY_CODE;
    private final StringBuilder buffer = new StringBuilder();
    /**
     * Holds the first four-digit entry until CONFIRM_NEW compares against it; it is cleared on a
     * mismatch.
     */
    private String newPinPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityForgotPinBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        pinManager = new PinManager(this);

        dots = new View[]{ binding.dotFg0, binding.dotFg1, binding.dotFg2, binding.dotFg3 };

        binding.btnAnnulerForgot.setOnClickListener(v -> finish());

        // Étape initiale : code enquêteur
        majEtape(0, "Confirmez votre identité",
                "Entrez le code enquêteur associé à ce compte pour réinitialiser votre PIN.");
        binding.btnValidateAnswer.setOnClickListener(v -> onCodeSubmit());

        // Keypad numérique (saisie du nouveau PIN + confirmation)
        View.OnClickListener digit = v -> onDigit(((TextView) v).getText().toString());
        binding.btnFgKey0.setOnClickListener(digit);
        binding.btnFgKey1.setOnClickListener(digit);
        binding.btnFgKey2.setOnClickListener(digit);
        binding.btnFgKey3.setOnClickListener(digit);
        binding.btnFgKey4.setOnClickListener(digit);
        binding.btnFgKey5.setOnClickListener(digit);
        binding.btnFgKey6.setOnClickListener(digit);
        binding.btnFgKey7.setOnClickListener(digit);
        binding.btnFgKey8.setOnClickListener(digit);
        binding.btnFgKey9.setOnClickListener(digit);
        binding.btnFgBackspace.setOnClickListener(v -> onBackspace());

        // Charger le code enquêteur depuis la base locale
        AppDatabase db = AppDatabase.getInstance(this);
        new Thread(() -> {
            List<InfoEnqueteur> list = db.infoEnqueteurDao().getAll();
            // Only the first row is used; an empty table leaves the expected code null, so no
            // entered code can match.
            Integer code = list.isEmpty() ? null : list.get(0).code_enqueteur;
            // The field is set on the UI thread, the same thread onCodeSubmit reads it on; until
            // this runs it stays null.
            runOnUiThread(() -> codeEnqueteur = code);
        }).start();
    }

    private void onCodeSubmit() {
        hideError();
        // Wrong codes are limited as PinManager's attempt counter says, kept for this screen.
        SharedPreferences sp = getPreferences(MODE_PRIVATE);
        // A non-null result is a message telling the user to wait; it is shown and the entry is
        // not checked at all, even if it is correct.
        String attente = PinManager.attenteEchecs(sp);
        if (attente != null) {
            showError(attente);
            return;
        }
        String entree = binding.etAnswer.getText().toString().trim();
        if (entree.isEmpty()) {
            Toast.makeText(this, "Entrez votre code enquêteur", Toast.LENGTH_SHORT).show();
            return;
        }

        Integer entreeInt;
        try {
            // Integer.valueOf accepts a leading sign and leading zeros, so 0042 matches a stored
            // 42; letters, or a value past the int range, land in the catch and are not counted as
            // failures.
            entreeInt = Integer.valueOf(entree);
        } catch (NumberFormatException e) {
            showError("Code invalide");
            return;
        }

        // equals compares values rather than Integer identity, so codes outside the small-integer
        // cache still match.
        if (codeEnqueteur != null && codeEnqueteur.equals(entreeInt)) {
            // Success clears the failure count kept in this activity's preferences.
            PinManager.effacerEchecs(sp);
            mode = Mode.SETUP_NEW;
            binding.sectionQuestion.setVisibility(View.GONE);
            majEtape(1, "Nouveau code PIN", "Choisissez un code à 4 chiffres, facile à retenir.");
            binding.rowForgot.setVisibility(View.VISIBLE);
            // The keypad is made visible only here, after the code has matched.
            binding.gridKeypadForgot.setVisibility(View.VISIBLE);
        } else {
            // A code refused before the expected one is loaded is no guess, and is not counted.
            if (codeEnqueteur != null) PinManager.noterEchec(sp);
            showError("Code incorrect — réessayez");
        }
    }

    private void onDigit(String d) {
        hideError();
        if (buffer.length() >= 4) return;
        buffer.append(d);
        refreshDots();
        if (buffer.length() == 4) validate();
    }

    private void onBackspace() {
        hideError();
        if (buffer.length() > 0) buffer.deleteCharAt(buffer.length() - 1);
        refreshDots();
    }

    private void refreshDots() {
        for (int i = 0; i < dots.length; i++) {
            dots[i].setBackgroundResource(
                i < buffer.length() ? R.drawable.pin_dot_filled : R.drawable.pin_dot_empty);
        }
    }

    private void reset() {
        buffer.setLength(0);
        refreshDots();
    }

    private void validate() {
        // There is no VERIFY_CODE case: four digits typed in that mode leave the buffer full and
        // change nothing.
        switch (mode) {
            case SETUP_NEW:
                newPinPending = buffer.toString();
                mode = Mode.CONFIRM_NEW;
                majEtape(2, "Confirmez le nouveau PIN", "Ressaisissez le même code pour le valider.");
                reset();
                break;

            case CONFIRM_NEW:
                // Example: 5678 followed by 5678 saves 5678; 5678 followed by 5687 drops 5678 and
                // restarts at step 2.
                if (buffer.toString().equals(newPinPending)) {
                    pinManager.setPin(newPinPending);
                    Toast.makeText(this, "Code PIN réinitialisé", Toast.LENGTH_SHORT).show();
                    // MainActivity is started and then this screen is finished, so the user goes
                    // straight in with the new PIN.
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else {
                    showError("Les deux codes ne correspondent pas — recommencez");
                    newPinPending = null;
                    mode = Mode.SETUP_NEW;
                    majEtape(1, "Nouveau code PIN", "Choisissez un code à 4 chiffres, facile à retenir.");
                    reset();
                }
                break;
        }
    }

    private void majEtape(int idx, String titre, String sousTitre) {
        // idx is zero-based: idx 1 shows "ÉTAPE 2 SUR 3".
        binding.tvGreetingForgot.setText("ÉTAPE " + (idx + 1) + " SUR 3");
        binding.tvStepTitleForgot.setText(titre);
        binding.tvStepSubtitleForgot.setText(sousTitre);

        View[] dotsEtape = {
            binding.dotEtapeFg0, binding.dotEtapeFg1, binding.dotEtapeFg2
        };
        for (int i = 0; i < dotsEtape.length; i++) {
            // Dots up to and including idx take the green colour, and later ones take the fixed
            // parsed colour; for idx 1, dots 0 and 1 are green and dot 2 is not.
            dotsEtape[i].setBackgroundColor(
                i <= idx ? getColor(R.color.green) : Color.parseColor("#40FFFFFF"));
        }
    }

    private void showError(String msg) {
        binding.tvErrorForgot.setText(msg);
        binding.tvErrorForgot.setVisibility(View.VISIBLE);
    }

    private void hideError() {
        binding.tvErrorForgot.setVisibility(View.GONE);
    }
}
