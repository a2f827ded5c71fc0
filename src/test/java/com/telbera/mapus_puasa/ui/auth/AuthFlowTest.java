/*
 * Exercises the PIN screens end to end under Robolectric: first-time setup, unlocking by PIN or
 * biometric prompt, resetting a forgotten PIN with the enumerator code from imported data,
 * lockouts after repeated failures, and changing the PIN from settings. Each test starts from a
 * fresh database via TestDb and drives real activities by clicking keypad buttons found by id
 * name. It then checks error texts, toasts and the next started activity. unlocks() builds a new
 * LoginActivity each time, so stored PIN and lockout state must persist across screens.
 */
package com.telbera.mapus_puasa.ui.auth;

import static com.telbera.mapus_puasa.testutil.AvecServeur.attendre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telbera.mapus_puasa.R;
import com.telbera.mapus_puasa.data.repository.CsdbRepository;
import com.telbera.mapus_puasa.prefs.PinManager;
import com.telbera.mapus_puasa.testutil.CsdbFixture;
import com.telbera.mapus_puasa.testutil.TestDb;
import com.telbera.mapus_puasa.ui.main.MainActivity;
import com.telbera.mapus_puasa.utils.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** Jobs J3-J5: unlocking with the PIN or biometrics, resetting a forgotten PIN, changing it. */
@RunWith(RobolectricTestRunner.class)
public class AuthFlowTest {
    private Context ctx;

    @Before public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        // The database is prepared before any activity is built, since the screens read it.
        TestDb.before(ctx);
    }

    @After public void tearDown() throws Exception { TestDb.after(); }

    /** Runs the main looper until cond holds; the screens load the database on their own thread. */
    /** Taps the keypad keys named prefix+digit, then lets the login spinner run out. */
    private static void type(Activity a, String prefix, String pin) {
        for (char c : pin.toCharArray()) {
            // Button ids are looked up by name, so prefix btnKey and digit 3 resolve to btnKey3;
            // each screen's keypad only needs consistent naming.
            a.findViewById(a.getResources().getIdentifier(prefix + c, "id", a.getPackageName())).performClick();
        }
        // Advancing the looper clock instead of sleeping keeps the timing deterministic.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean wentTo(Activity a, Class<?> target) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Success needs the next intent to name exactly that class and the screen to be finishing,
        // so a start that leaves the screen open does not count.
        return next != null && target.getName().equals(next.getComponent().getClassName()) && a.isFinishing();
    }

    private static LoginActivity login() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Waits until the keypad has listeners, which appear only after the screen finishes
        // loading.
        attendre(() -> a.findViewById(R.id.btnKey0).hasOnClickListeners());
        return a;
    }

    /** A launch of the login screen: a wrong PIN says so and stays; the right one opens home. */
    private boolean unlocks(String pin) throws Exception {
        LoginActivity a = login();
        type(a, "btnKey", pin);
        if (wentTo(a, MainActivity.class)) return true;
        // A refused PIN must show the error and keep the screen open; any other outcome fails the
        // test instead of returning false.
        assertEquals("Code incorrect — réessayez", text(a, R.id.tvError));
        assertFalse(a.isFinishing());
        return false;
    }

    private void biometrics(boolean canAuthenticate) {
        ((ShadowBiometricManager) Shadow.extract(ctx.getSystemService(BiometricManager.class)))
                .setCanAuthenticate(canAuthenticate);
    }

    @Test public void firstLaunchDefinesAndConfirmsThePinWhichThenUnlocks() throws Exception {
        LoginActivity a = login();
        assertEquals("Bienvenue", text(a, R.id.tvGreeting));
        // The first four digits define the PIN and reveal the confirm row. A mismatching
        // confirmation starts over, so 1234 must then be typed twice more.
        type(a, "btnKey", "1234");
        assertEquals(View.VISIBLE, a.findViewById(R.id.rowConfirm).getVisibility());
        type(a, "btnKey", "1243");
        assertEquals("Les deux codes ne correspondent pas — recommencez", text(a, R.id.tvError));
        type(a, "btnKey", "1234");
        type(a, "btnKey", "1234");
        assertTrue(wentTo(a, MainActivity.class));
        // Only a salted hash is kept on the device.
        assertFalse(ctx.getSharedPreferences("PinPrefs", 0).getAll().toString().contains("1234"));

        // Biometrics are reported unavailable, so the second launch offers only the keypad.
        biometrics(false);
        a = login();
        assertEquals("Bon retour", text(a, R.id.tvGreeting));
        assertEquals(View.GONE, a.findViewById(R.id.btnFingerprint).getVisibility());
        assertFalse(unlocks("4321"));
        assertTrue(unlocks("1234"));
    }

    @Test public void fingerprintButtonShowsWhenBiometricsCanAuthenticateAndUnlocks() throws Exception {
        // Storing the PIN directly skips first-time setup, so the login opens in unlock mode.
        new PinManager(ctx).setPin("1234");
        biometrics(true);
        LoginActivity a = login();
        View fingerprint = a.findViewById(R.id.btnFingerprint);
        assertEquals(View.VISIBLE, fingerprint.getVisibility());
        fingerprint.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow completes the pending prompt session; idling before and after lets the prompt
        // open and its result callback be delivered.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wentTo(a, MainActivity.class));
    }

    @Test public void forgottenPinIsResetWithTheEnumeratorCodeOfTheImportedData() throws Exception {
        File csdb = new File(new File(Environment.getExternalStorageDirectory(), AppConstants.CSPRO_PATH2),
                "BENEFICIAIRE_PUASA_1.csdb");
        new CsdbFixture(csdb, "BENEFICIAIRE_PUASA_2026").beneficiaire(1, "Aya Koffi").close();
        CsdbRepository.importAll(ctx);  // enumerator code 6
        new PinManager(ctx).setPin("1234");

        LoginActivity login = login();
        login.findViewById(R.id.tvForgotPin).performClick();
        // The reset screen is built from the intent the login screen started.
        ForgotPinActivity a = Robolectric.buildActivity(ForgotPinActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        EditText code = a.findViewById(R.id.etAnswer);
        // 7 differs from the imported enumerator code, so it is refused.
        code.setText("7");
        a.findViewById(R.id.btnValidateAnswer).performClick();
        assertEquals("Code incorrect — réessayez", text(a, R.id.tvErrorForgot));

        code.setText("6");
        // The right code is clicked repeatedly until the keypad shows, as early clicks may come
        // before the screen's data is loaded.
        attendre(() -> {
            a.findViewById(R.id.btnValidateAnswer).performClick();
            return a.findViewById(R.id.gridKeypadForgot).getVisibility() == View.VISIBLE;
        });
        // The new PIN is entered and then confirmed; a match saves it, shows the toast and opens
        // home.
        type(a, "btnFgKey", "2468");
        type(a, "btnFgKey", "2468");
        assertEquals("Code PIN réinitialisé", ShadowToast.getTextOfLatestToast());
        assertTrue(wentTo(a, MainActivity.class));
        assertTrue(unlocks("2468"));
    }

    @Test public void repeatedWrongPinsSuspendTheUnlockForAWhile() throws Exception {
        new PinManager(ctx).setPin("1234");
        // After five refused launches, even the right PIN on the next launch is refused with the
        // lockout message.
        for (int i = 0; i < 5; i++) assertFalse(unlocks("0000"));
        LoginActivity a = login();
        type(a, "btnKey", "1234");
        assertFalse(wentTo(a, MainActivity.class));
        assertTrue(text(a, R.id.tvError).startsWith("Trop d'essais"));
    }

    @Test public void repeatedWrongEnumeratorCodesSuspendTheResetForAWhile() throws Exception {
        File csdb = new File(new File(Environment.getExternalStorageDirectory(), AppConstants.CSPRO_PATH2),
                "BENEFICIAIRE_PUASA_1.csdb");
        new CsdbFixture(csdb, "BENEFICIAIRE_PUASA_2026").beneficiaire(1, "Aya Koffi").close();
        CsdbRepository.importAll(ctx);  // enumerator code 6
        ForgotPinActivity a = Robolectric.buildActivity(ForgotPinActivity.class).setup().get();
        EditText code = a.findViewById(R.id.etAnswer);
        // Wrong codes are submitted until the lockout message appears, so the test does not depend
        // on an exact attempt count.
        attendre(() -> {
            code.setText("7");
            a.findViewById(R.id.btnValidateAnswer).performClick();
            return text(a, R.id.tvErrorForgot).startsWith("Trop d'essais");
        });
        code.setText("6");
        a.findViewById(R.id.btnValidateAnswer).performClick();
        // During the wait the right code is refused too, and the keypad stays hidden.
        assertEquals("Trop d'essais — réessayez dans 30 s", text(a, R.id.tvErrorForgot));
        assertEquals(View.GONE, a.findViewById(R.id.gridKeypadForgot).getVisibility());

        // A new screen keeps the wait.
        ForgotPinActivity b = Robolectric.buildActivity(ForgotPinActivity.class).setup().get();
        ((EditText) b.findViewById(R.id.etAnswer)).setText("6");
        // The lockout is kept outside the activity, so a freshly built screen also refuses the
        // right code.
        b.findViewById(R.id.btnValidateAnswer).performClick();
        assertTrue(text(b, R.id.tvErrorForgot).startsWith("Trop d'essais"));
        assertEquals(View.GONE, b.findViewById(R.id.gridKeypadForgot).getVisibility());
    }

    @Test public void changingThePinFromSettingsAsksTheCurrentOneThenTheNewOneTwice() throws Exception {
        new PinManager(ctx).setPin("1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        // Idling after the menu click lets the settings view appear before its change-PIN button
        // is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btnChangerPin).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ChangePinActivity a = Robolectric.buildActivity(ChangePinActivity.class, intent).setup().get();
        // The current PIN is checked first; a wrong one shows the error and keeps the first step.
        type(a, "btnPcKey", "4321");
        assertEquals("Code incorrect — réessayez", text(a, R.id.tvErrorPc));
        type(a, "btnPcKey", "1234");
        assertEquals("Nouveau code PIN", text(a, R.id.tvStepTitle));
        // 5678 is typed as the new PIN and then as its confirmation; on success the screen
        // finishes and only 5678 unlocks afterwards.
        type(a, "btnPcKey", "5678");
        assertEquals("Confirmez le nouveau PIN", text(a, R.id.tvStepTitle));
        type(a, "btnPcKey", "5678");
        assertEquals("Code PIN modifié", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertFalse(unlocks("1234"));
        assertTrue(unlocks("5678"));
    }
}
