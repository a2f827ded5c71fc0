package com.telbera.mapus_puasa.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Superpose un cartouche (coordonnées GPS + précision + intitulé + date/heure)
 * sur fond blanc, texte sombre, et redimensionne la photo au-delà d'un seuil.
 *
 * Le traitement se fait sur place, directement dans le fichier de la photo.
 */
public final class PhotoStamp {

    private static final String TAG = "PhotoStamp";

    /** Plus grand côté conservé après sous-échantillonnage. */
    private static final int COTE_MAX_PX = 2560;
    private static final int QUALITE_JPEG = 90;

    private PhotoStamp() {
    }

    /**
     * Applique le cartouche sur le fichier JPEG déjà capturé, in place.
     * Sans effet si le fichier est introuvable ou illisible ; toute erreur
     * est journalisée et signalée par le retour false.
     *
     * @return true si le tamponnage a abouti.
     */
    public static boolean apply(String photoPath,
                                Double latitude, Double longitude, Float accuracy,
                                String intitule, String departement, String localite,
                                Integer champ, Date quand) {
        // A null path returns false before any decoding. A null intitule or quand throws later,
        // and the final catch turns that into false.
        if (photoPath == null) return false;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // Reads only the header dimensions, so no pixels are allocated for the size check.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photoPath, bounds);
            // The width stays non-positive when the file is missing or cannot be decoded as an
            // image.
            if (bounds.outWidth <= 0) return false;

            // Sous-échantillonnage pour rester sous le seuil.
            int echantillon = 1;
            // Doubles the factor until the longest side fits. For 4000x3000, 4000/2 = 2000 ≤ 2560
            // gives a factor of 2, so the image decodes at about 2000x1500.
            while (Math.max(bounds.outWidth, bounds.outHeight) / echantillon > COTE_MAX_PX) {
                echantillon *= 2;
            }
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inSampleSize = echantillon;
            Bitmap source = BitmapFactory.decodeFile(photoPath, o);
            if (source == null) return false;

            // La caméra tourne souvent l'image via l'EXIF : on l'applique
            // avant de dessiner dessus.
            int rotation = 0;
            // Any error reading EXIF leaves the rotation at 0, and the image is drawn as decoded.
            try {
                int orientation = new ExifInterface(photoPath).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) rotation = 90;
                else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) rotation = 180;
                else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) rotation = 270;
            } catch (Exception ignored) {}
            if (rotation != 0) {
                Matrix m = new Matrix();
                m.postRotate(rotation);
                Bitmap r = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
                // createBitmap can return the same instance, which must not be recycled.
                if (r != source) source.recycle();
                source = r;
            }

            // Le dessin exige une bitmap mutable : copie si nécessaire.
            Bitmap mutable = source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
            // The original is freed only once a separate copy exists.
            if (mutable != source) source.recycle();

            dessiner(mutable, latitude, longitude, accuracy, intitule, departement, localite, champ, quand);

            // Written to a temporary file first, which replaces the photo only once the JPEG is
            // complete, so a failed compress or write leaves the original untouched. The rewritten
            // JPEG carries no EXIF orientation, so viewers do not reapply the rotation done above.
            File tmp = new File(photoPath + ".tmp");
            boolean ecrit;
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                ecrit = mutable.compress(Bitmap.CompressFormat.JPEG, QUALITE_JPEG, out);
            } catch (Exception e) {
                tmp.delete();
                throw e;
            }
            mutable.recycle();
            if (!ecrit || !tmp.renameTo(new File(photoPath))) {
                tmp.delete();
                return false;
            }
            return true;
        } catch (Throwable t) {
            // Catching Throwable also turns an OutOfMemoryError on a large image into false.
            Log.w(TAG, "Tamponnage impossible : " + t.getMessage());
            return false;
        }
    }

    private static void dessiner(Bitmap bmp,
                                 Double lat, Double lon, Float accuracy,
                                 String intitule, String departement, String localite,
                                 Integer champ, Date quand) {
        Canvas canvas = new Canvas(bmp);
        int w = bmp.getWidth();
        int h = bmp.getHeight();

        // Taille de police proportionnelle à la largeur de la photo.
        float tTitre  = w * 0.032f;
        // For a 2000 px width: title 64, body 52, padding 35.2, line step 78, margin 60.
        float tTexte  = w * 0.026f;
        float padding = tTitre * 0.55f;
        float ligne   = tTexte * 1.5f;
        float marge   = w * 0.03f;

        Paint fondBlanc = new Paint(Paint.ANTI_ALIAS_FLAG);
        fondBlanc.setColor(Color.WHITE);

        Paint texteTitre = new Paint(Paint.ANTI_ALIAS_FLAG);
        texteTitre.setColor(Color.parseColor("#1C1C1E"));
        texteTitre.setTextSize(tTitre);
        texteTitre.setFakeBoldText(true);

        Paint texteCorps = new Paint(Paint.ANTI_ALIAS_FLAG);
        texteCorps.setColor(Color.parseColor("#4A5568"));
        texteCorps.setTextSize(tTexte);

        // ── Bloc bas-gauche : coordonnées + intitulé (fond blanc opaque) ───
        String ligneGeo = formaterLigneGeo(departement, localite, champ);
        String ligneCoord;
        if (lat != null && lon != null) {
            if (accuracy != null) {
                // Locale.FRANCE writes decimal commas, e.g. "Lat: 48,856600, Lon: 2,352200 (±12
                // m)". Accuracy is rounded to whole metres.
                ligneCoord = String.format(Locale.FRANCE, "Lat: %.6f, Lon: %.6f (±%.0f m)", lat, lon, accuracy);
            } else {
                ligneCoord = String.format(Locale.FRANCE, "Lat: %.6f, Lon: %.6f", lat, lon);
            }
        } else {
            ligneCoord = "Position GPS indisponible";
        }

        float largeurBloc = Math.max(texteTitre.measureText(intitule),
                Math.max(ligneGeo != null ? texteCorps.measureText(ligneGeo) : 0,
                         texteCorps.measureText(ligneCoord))) + padding * 2;
        // Title and coordinates are always drawn. The geo line adds a third row only when it is
        // non-null.
        int lignes = (1 + (ligneGeo != null ? 1 : 0) + 1);
        // This is the title height plus one line step per extra row. For three rows at 2000 px: 64
        // + 156 + 70.4 = 290.4.
        float hauteurBloc = tTitre + ligne * (lignes - 1) + padding * 2;

        float blocX = marge;
        float blocY = h - marge - hauteurBloc;
        RectF rect = new RectF(blocX, blocY, blocX + largeurBloc, blocY + hauteurBloc);
        canvas.drawRoundRect(rect, padding, padding, fondBlanc);

        float tx = blocX + padding;
        // 0.8 of the text size approximates the ascent, which puts the first baseline just below
        // the top padding.
        float ty = blocY + padding + tTitre * 0.8f;
        canvas.drawText(intitule, tx, ty, texteTitre);
        ty += ligne;
        if (ligneGeo != null) {
            canvas.drawText(ligneGeo, tx, ty, texteCorps);
            ty += ligne;
        }
        canvas.drawText(ligneCoord, tx, ty, texteCorps);

        // ── Badge haut-droite : date / heure ───────────────────────────────
        String stampDate = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.FRANCE).format(quand);
        Paint textDate = new Paint(Paint.ANTI_ALIAS_FLAG);
        textDate.setColor(Color.parseColor("#1C1C1E"));
        textDate.setTextSize(tTexte);
        textDate.setFakeBoldText(true);

        float padBadge = padding * 0.8f;
        float padBadgeV = padding * 0.45f;
        float largeurDate = textDate.measureText(stampDate) + padBadge * 2;
        float hauteurDate = tTexte + padBadgeV * 2;
        RectF rectDate = new RectF(w - marge - largeurDate, marge,
                                   w - marge, marge + hauteurDate);
        // A radius of half the height gives fully rounded ends.
        canvas.drawRoundRect(rectDate, hauteurDate / 2, hauteurDate / 2, fondBlanc);
        canvas.drawText(stampDate, rectDate.left + padBadge,
                rectDate.top + padBadgeV + tTexte * 0.8f, textDate);
    }

    /** "Département · Localité · Champ n" — null si rien n'est renseigné. */
    private static String formaterLigneGeo(String departement, String localite, Integer champ) {
        List<String> parties = new ArrayList<>();
        if (departement != null && !departement.trim().isEmpty()) parties.add(departement.trim());
        if (localite != null && !localite.trim().isEmpty()) parties.add(localite.trim());
        if (champ != null) parties.add("Champ " + champ);
        // Values are trimmed before the blank check, so names that are only whitespace and no
        // champ give null.
        if (parties.isEmpty()) return null;
        return String.join(" · ", parties);
    }
}
