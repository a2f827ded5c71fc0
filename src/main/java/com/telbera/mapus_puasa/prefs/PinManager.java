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
        byte[] sel = new byte[16];
        new SecureRandom().nextBytes(sel);
        String salt = Base64.encodeToString(sel, Base64.NO_WRAP);
        sp.edit()
                .putString(KEY_SALT, salt)
                .putString(KEY_HASH, Base64.encodeToString(hash(salt, pin), Base64.NO_WRAP))
                .apply();
    }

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
