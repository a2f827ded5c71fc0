/*
 * Lets the user replace an existing four-digit PIN in three keypad steps: enter the current PIN,
 * enter a new one, then repeat it. Digits go into a single buffer, and the buffer's length drives
 * the four progress dots. When the fourth digit arrives, validate acts according to the current
 * mode and then clears the buffer for the next step. The new PIN is written through PinManager
 * only when the repeat matches, and then the screen closes.
 */
package com.telbera.mapus_puasa.ui.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telbera.mapus_puasa.R;
import com.telbera.mapus_puasa.databinding.ActivityChangePinBinding;
import com.telbera.mapus_puasa.prefs.PinManager;

public class ChangePinActivity extends AppCompatActivity {

    /**
     * Steps run VERIFY_CURRENT, then SETUP_NEW, then CONFIRM_NEW; a mismatch at confirmation goes
     * back to SETUP_NEW, not to the first step.
     */
    private enum Mode { VERIFY_CURRENT, SETUP_NEW, CONFIRM_NEW }

    private ActivityChangePinBinding binding;
    private PinManager               pinManager;
    private View[]                   dots;

    private Mode         mode          = Mode.VERIFY_CURRENT;
    private final StringBuilder buffer = new StringBuilder();
    /**
     * First entry of the new PIN, held until the confirmation step compares against it.
     */
    private String newPinPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChangePinBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        pinManager = new PinManager(this);

        dots = new View[]{
            binding.dotPc0, binding.dotPc1, binding.dotPc2, binding.dotPc3
        };

        // The digit comes from each key's own text, so each key label must be exactly the digit it
        // enters.
        View.OnClickListener digit = v -> onDigit(((TextView) v).getText().toString());
        binding.btnPcKey0.setOnClickListener(digit);
        binding.btnPcKey1.setOnClickListener(digit);
        binding.btnPcKey2.setOnClickListener(digit);
        binding.btnPcKey3.setOnClickListener(digit);
        binding.btnPcKey4.setOnClickListener(digit);
        binding.btnPcKey5.setOnClickListener(digit);
        binding.btnPcKey6.setOnClickListener(digit);
        binding.btnPcKey7.setOnClickListener(digit);
        binding.btnPcKey8.setOnClickListener(digit);
        binding.btnPcKey9.setOnClickListener(digit);
        binding.btnPcBackspace.setOnClickListener(v -> onBackspace());
    }

    private void onDigit(String d) {
        hideError();
        // Blocks a fifth digit; after a successful change the buffer is not cleared, so taps that
        // arrive while the screen closes are dropped here.
        if (buffer.length() >= 4) return;
        buffer.append(d);
        refreshDots();
        // Validation runs at once on the fourth digit, with no delay.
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
        switch (mode) {
            case VERIFY_CURRENT:
                // A wrong current PIN only shows an error and clears the entry, and the screen
                // stays on this step.
                if (pinManager.verify(buffer.toString())) {
                    mode = Mode.SETUP_NEW;
                    binding.tvStepTitle.setText("Nouveau code PIN");
                    reset();
                } else {
                    showError("Code incorrect — réessayez");
                    reset();
                }
                break;

            case SETUP_NEW:
                newPinPending = buffer.toString();
                mode = Mode.CONFIRM_NEW;
                binding.tvStepTitle.setText("Confirmez le nouveau PIN");
                reset();
                break;

            case CONFIRM_NEW:
                // Example: entering 1234 and then 1243 takes the else branch, which drops 1234 and
                // asks for a new PIN again.
                if (buffer.toString().equals(newPinPending)) {
                    pinManager.setPin(newPinPending);
                    Toast.makeText(this, "Code PIN modifié", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    showError("Les deux codes ne correspondent pas — recommencez");
                    newPinPending = null;
                    mode = Mode.SETUP_NEW;
                    binding.tvStepTitle.setText("Nouveau code PIN");
                    reset();
                }
                break;
        }
    }

    private void showError(String msg) {
        binding.tvErrorPc.setText(msg);
        binding.tvErrorPc.setVisibility(View.VISIBLE);
    }

    private void hideError() {
        // Called on every key press, so an error stays visible only until the next digit or
        // backspace.
        binding.tvErrorPc.setVisibility(View.GONE);
    }
}
