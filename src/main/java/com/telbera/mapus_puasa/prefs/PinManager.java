/*
 * Keeps a PIN in private preferences as a salted SHA-256 digest and checks entries against it. It
 * also tracks failed entries for a code-entry screen. Until setPin has run, verify always returns
 * false. The static failure helpers work on whatever SharedPreferences the screen passes in, not
 * on PinPrefs: noterEchec counts failures and sets a wait deadline, attenteEchecs reads that
 * deadline, and effacerEchecs clears both.
 */
package com.telbera.mapus_puasa.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Code PIN à 4 chiffres, conservé sur l'appareil uniquement (persisté en SharedPreferences).
 *
 * <p>Le PIN n'est jamais stocké en clair : seul SHA-256(sel + pin) est gardé, avec un sel
 * aléatoire tiré à chaque définition du PIN.
 */
public class PinManager {

    private static final String PREFS = "PinPrefs";
    private static final String KEY_SALT = "pin_salt";
    private static final String KEY_HASH = "pin_hash";

    /**
     * Échecs d'un écran de saisie de code, gardés dans les préférences de cet écran pour survivre
     * à sa fermeture. À partir du cinquième, chaque échec suspend la saisie 30 s, puis deux fois
     * plus à chaque nouvel échec (32 min au plus) ; le bon code remet le compte à zéro.
     */
    private static final int    ECHECS_MAX  = 5;
    private static final String KEY_ECHECS  = "echecs";
    private static final String KEY_ATTENTE = "attente_jusqua";

    private final SharedPreferences sp;

    public PinManager(Context ctx) {
        sp = ctx.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** true si un PIN a déjà été défini. */
    public boolean hasPin() {
        return sp.contains(KEY_HASH);
    }

    /** Compare le PIN saisi au PIN enregistré (temps constant). */
    public boolean verify(String pin) {
        String salt = sp.getString(KEY_SALT, null);
        String hash = sp.getString(KEY_HASH, null);
        if (pin == null || salt == null || hash == null) return false;
        return MessageDigest.isEqual(
                hash(salt, pin), Base64.decode(hash, Base64.NO_WRAP));
    }

    /** Remplace le PIN (définition initiale, changement ou réinitialisation). */
    public void setPin(String pin) {
        // A new 16-byte random salt on every call, so setting the same PIN twice stores different
        // hashes; salt and hash go in one edit so they stay paired.
        byte[] sel = new byte[16];
        new SecureRandom().nextBytes(sel);
        String salt = Base64.encodeToString(sel, Base64.NO_WRAP);
        sp.edit()
                .putString(KEY_SALT, salt)
                .putString(KEY_HASH, Base64.encodeToString(hash(salt, pin), Base64.NO_WRAP))
                .apply();
    }

    /** Message à afficher tant que la saisie est suspendue, sinon null. */
    public static String attenteEchecs(SharedPreferences ecran) {
        // Remaining milliseconds, rounded up to whole seconds: 1 ms left shows 1 s and 1,001 ms
        // shows 2 s; a past or missing deadline gives null.
        long attente = ecran.getLong(KEY_ATTENTE, 0) - System.currentTimeMillis();
        return attente > 0
                ? "Trop d'essais — réessayez dans " + (attente + 999) / 1000 + " s" : null;
    }

    public static void noterEchec(SharedPreferences ecran) {
        int echecs = ecran.getInt(KEY_ECHECS, 0) + 1;
        SharedPreferences.Editor ed = ecran.edit().putInt(KEY_ECHECS, echecs);
        // The wait is 30 s shifted left by the failures beyond four: the 5th failure gives 30 s,
        // the 6th 60 s, the 7th 120 s. From the 11th on, the shift stays at 6, giving 1,920,000
        // ms.
        if (echecs >= ECHECS_MAX)
            ed.putLong(KEY_ATTENTE, System.currentTimeMillis()
                    + (30_000L << Math.min(echecs - ECHECS_MAX, 6)));
        ed.apply();
    }

    public static void effacerEchecs(SharedPreferences ecran) {
        ecran.edit().remove(KEY_ECHECS).remove(KEY_ATTENTE).apply();
    }

    /**
     * The digest covers the salt's UTF-8 bytes followed by the PIN's, the same order for setPin
     * and verify.
     */
    private static byte[] hash(String salt, String pin) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(salt.getBytes(StandardCharsets.UTF_8));
            return md.digest(pin.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
