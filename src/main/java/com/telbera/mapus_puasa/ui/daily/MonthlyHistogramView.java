/*
 * Draws a two-series monthly bar chart without any chart library. setData supplies labels and both
 * counts, onMeasure sizes the width from the number of months, and onDraw scales every bar against
 * the largest value. The three arrays are indexed together, so enq and del must be at least as
 * long as mois.
 */
package com.telbera.mapus_puasa.ui.daily;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Histogramme VERTICAL mensuel des enquêtes et délimitations.
 * Pour chaque mois : deux barres verticales (enquêtes / délimitations)
 * dont la hauteur est proportionnelle au mois le plus actif ; le mois est écrit en dessous.
 * Pas de bibliothèque externe.
 */
public class MonthlyHistogramView extends View {

    private static final int COL_ENQ = 0xFF08B86A; // enquêtes
    private static final int COL_DEL = 0xFF2878F0; // délimitations

    private String[] mois = new String[0];
    private int[] enq = new int[0];
    private int[] del = new int[0];

    private final Paint barre = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint texte = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axe = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;

    public MonthlyHistogramView(Context c) { this(c, null); }

    public MonthlyHistogramView(Context c, AttributeSet a) {
        super(c, a);
        // The density turns the dp sizes below into pixels.
        dp = c.getResources().getDisplayMetrics().density;
        texte.setTextAlign(Paint.Align.CENTER);
        axe.setColor(0xFFE8EBF7);
        axe.setStrokeWidth(dp);
    }

    public void setData(String[] mois, int[] enq, int[] del) {
        this.mois = mois;
        this.enq = enq;
        this.del = del;
        // requestLayout is needed because the measured width depends on the month count;
        // invalidate alone would redraw at the old width.
        requestLayout();
        invalidate();
    }

    // Largeur fixe par groupe de mois → défilement horizontal si l'écran est étroit.
    private float groupe() { return 58 * dp; }

    @Override
    protected void onMeasure(int wSpec, int hSpec) {
        // Without an exact width, the view asks for 58 dp per month plus a 16 dp margin, so 6
        // months need 364 dp and a horizontal scroll parent can scroll. The height is always 190
        // dp.
        int voulu = (int) (mois.length * groupe() + 16 * dp);
        int w = MeasureSpec.getMode(wSpec) == MeasureSpec.EXACTLY
                ? Math.max(MeasureSpec.getSize(wSpec), 0) : voulu;
        setMeasuredDimension(Math.max(w, 0), (int) (190 * dp));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = mois.length;
        if (n == 0) return;

        float haut = 22 * dp;
        float bas = getHeight() - 26 * dp;       // ligne de base
        float zone = bas - haut;
        // Starting at 1 keeps the division in dessinerBarre valid when every count is zero.
        int max = 1;
        for (int i = 0; i < n; i++) max = Math.max(max, Math.max(enq[i], del[i]));

        float larg = n * groupe();
        // Groups are centred when the view is wider than they need, with at least an 8 dp left
        // margin.
        float debut = Math.max(8 * dp, (getWidth() - larg) / 2f);
        float bw = 17 * dp;                      // largeur d'une barre
        float gap = 3 * dp;

        // Axe
        canvas.drawLine(debut, bas, debut + larg, bas, axe);

        for (int i = 0; i < n; i++) {
            // Each group centre has the survey bar to its left and the delimitation bar to its
            // right, separated by the gap.
            float cx = debut + i * groupe() + groupe() / 2f;
            dessinerBarre(canvas, cx - bw - gap / 2f, bw, enq[i], max, haut, zone, bas, COL_ENQ);
            dessinerBarre(canvas, cx + gap / 2f, bw, del[i], max, haut, zone, bas, COL_DEL);
            // libellé mois sous l'axe
            texte.setColor(0xFF596A9E);
            texte.setTextSize(10.5f * dp);
            texte.setFakeBoldText(false);
            canvas.drawText(mois[i], cx, bas + 17 * dp, texte);
        }
    }

    private void dessinerBarre(Canvas canvas, float x, float bw, int v, int max,
                               float haut, float zone, float bas, int couleur) {
        // Height grows in proportion to max: a value of 2 with max 8 fills a quarter of zone. Any
        // non-zero value gets at least 3 dp so it stays visible, and zero draws neither bar nor
        // label.
        float h = (v == 0) ? 0 : Math.max(3 * dp, v * zone / max);
        if (h > 0) {
            barre.setColor(couleur);
            canvas.drawRoundRect(new RectF(x, bas - h, x + bw, bas), 4 * dp, 4 * dp, barre);
        }
        if (v > 0) {
            texte.setColor(couleur);
            texte.setTextSize(10 * dp);
            texte.setFakeBoldText(true);
            // The count sits 4 dp above the top of its bar, centred on it.
            canvas.drawText(String.valueOf(v), x + bw / 2f, bas - h - 4 * dp, texte);
        }
    }
}
