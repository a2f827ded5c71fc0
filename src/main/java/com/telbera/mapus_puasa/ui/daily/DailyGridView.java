/*
 * Draws a calendar with one row per month from a start date to an end date, and one cell per day.
 * Each day in the period is coloured by whether its yyyy-MM-dd key is in the recorded set, the
 * delimited set, both, or neither. setData parses the two dates into month rows and requests
 * layout and a redraw. onMeasure sizes the view for a label column plus 31 day columns, and onDraw
 * paints each row. The sets are read only while drawing active days.
 */
package com.telbera.mapus_puasa.ui.daily;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** Calendrier mois × jours 1→31. Vert = enregistrée, bleu = délimitée,
 *  moitié vert/bleu = les deux existent, crème = aucune saisie. */
public class DailyGridView extends View {

    /**
     * Screen density, multiplied into every size so that dimensions are given in dp.
     */
    private float dp;
    /**
     * Each entry is {year, zero-based month, first active day, last active day or 0 for the
     * month's end}.
     */
    private final List<int[]> mois = new ArrayList<>();
    private Set<String> enq, del;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float cell()  { return dp * 21; }
    private float gap()   { return dp * 3; }
    private float labelW(){ return dp * 44; }
    /**
     * A 21 dp cell plus a 3 dp gap, e.g. 24 px at density 1 or 48 px at density 2.
     */
    private float rowH()  { return cell() + gap(); }

    // Palette du calendrier
    private static final int COL_DEL   = 0xFF2878F0;   // bleu = délimitée
    private static final int COL_ENQ   = 0xFF08B86A;   // vert = enregistrée
    private static final int COL_INACT = 0xFFFDE8D0;   // crème = aucune saisie
    private static final int COL_INACT_TXT = 0xFFC2410C;
    private static final int COL_VIDE  = 0xFFF1F3FA;   // hors période

    public DailyGridView(Context c) { this(c, null); }
    public DailyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = context.getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp * 9);
    }

    public void setData(String debut, String fin, Set<String> enq, Set<String> del) {
        this.enq = enq; this.del = del;
        mois.clear();
        // Dates are read by fixed substring positions as yyyy-MM-dd; a missing or short date
        // leaves no rows, and the view drops to its minimum height.
        if (debut == null || fin == null || debut.length() < 10 || fin.length() < 10) {
            requestLayout(); invalidate(); return;
        }
        int y = Integer.parseInt(debut.substring(0,4)), m = Integer.parseInt(debut.substring(5,7)) - 1;
        int d0 = Integer.parseInt(debut.substring(8,10));
        int yf = Integer.parseInt(fin.substring(0,4)), mf = Integer.parseInt(fin.substring(5,7)) - 1;
        int df = Integer.parseInt(fin.substring(8,10));
        // Months are compared as year*12+month, e.g. 2024-11 gives 24298 and 2025-01 gives 24300,
        // so the loop yields Nov, Dec and Jan across the year change.
        while (y*12+m <= yf*12+mf) {
            // Only the start month is clipped to the start day; every other month begins at day 1.
            boolean premier = (y*12+m == Integer.parseInt(debut.substring(0,4))*12+Integer.parseInt(debut.substring(5,7))-1);
            boolean dernier = (y*12+m == yf*12+mf);
            // Start 2024-03-15 and end 2024-03-20 give the single row {2024, 2, 15, 20}; months
            // before the last store 0 as their end.
            mois.add(new int[]{y, m, premier ? d0 : 1, dernier ? df : 0});
            m++; if (m > 11) { m = 0; y++; }
        }
        requestLayout(); invalidate();
    }

    @Override protected void onMeasure(int wSpec, int hSpec) {
        // Width always reserves 31 columns so rows line up, e.g. at density 2: 88 + 31*48 + 16 =
        // 1592 px.
        int w = (int) (labelW() + 31 * (cell() + gap()) + dp * 8);
        int h = (int) (mois.size() * rowH() + dp * 4);
        // Keeps at least 8 dp of height when there are no rows.
        setMeasuredDimension(w, Math.max(h, (int)(dp*8)));
    }

    private static String cle(int y, int m, int d) {
        // Builds keys in the same form as the sets: the month is stored zero-based, hence +1;
        // Locale.US keeps ASCII digits.
        return String.format(Locale.US, "%04d-%02d-%02d", y, m+1, d);
    }

    @Override protected void onDraw(Canvas canvas) {
        String[] noms = {"janv","févr","mars","avr","mai","juin","juil","août","sept","oct","nov","déc"};
        float cw = cell();
        for (int r = 0; r < mois.size(); r++) {
            int[] mo = mois.get(r);
            float y = r * rowH() + dp * 2;
            // libellé mois
            textPaint.setColor(0xFF596A9E); textPaint.setFakeBoldText(true);
            textPaint.setTextAlign(Paint.Align.LEFT); textPaint.setTextSize(dp * 11);
            // The label is the short month name plus the year's last two digits, e.g. "mars 24".
            canvas.drawText(noms[mo[1]] + " " + String.valueOf(mo[0]).substring(2),
                    dp * 2, y + cw * 0.7f, textPaint);
            textPaint.setTextAlign(Paint.Align.CENTER); textPaint.setTextSize(dp * 9);

            // Setting day 1 before getActualMaximum gives the month's length, e.g. 29 for February
            // 2024.
            Calendar cal = Calendar.getInstance();
            cal.set(mo[0], mo[1], 1);
            int nbJours = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            // A stored 0 means the row runs to the month's last day.
            int dernier = (mo[3] == 0) ? nbJours : mo[3];

            for (int d = 1; d <= nbJours; d++) {
                float cx = labelW() + (d - 1) * (cw + gap());
                RectF c = new RectF(cx, y, cx + cw, y + cw);
                // Days before the start or after the end get the out-of-period colour and no
                // number.
                boolean actif = d >= mo[2] && d <= dernier;
                if (!actif) {
                    paint.setColor(COL_VIDE);
                    canvas.drawRoundRect(c, dp * 5, dp * 5, paint);
                    continue;
                }
                String k = cle(mo[0], mo[1], d);
                boolean e = enq.contains(k), dl = del.contains(k);
                if (e && dl) {
                    // moitié enregistrée / moitié délimitée
                    canvas.save();
                    Path clip = new Path(); clip.addRoundRect(c, dp*5, dp*5, Path.Direction.CW);
                    canvas.clipPath(clip);
                    paint.setColor(COL_ENQ);
                    canvas.drawRect(cx, y, cx + cw, y + cw/2f, paint);
                    paint.setColor(COL_DEL);
                    canvas.drawRect(cx, y + cw/2f, cx + cw, y + cw, paint);
                    canvas.restore();
                } else if (e || dl) {
                    paint.setColor(e ? COL_ENQ : COL_DEL);
                    canvas.drawRoundRect(c, dp * 5, dp * 5, paint);
                } else {
                    paint.setColor(COL_INACT);
                    canvas.drawRoundRect(c, dp * 5, dp * 5, paint);
                }
                // White bold numbers on coloured cells; the inactive text colour in plain weight
                // on cream cells.
                textPaint.setColor((e || dl) ? 0xFFFFFFFF : COL_INACT_TXT);
                textPaint.setFakeBoldText(e || dl);
                // drawText places the baseline at y, so the 3.2 dp offset moves the digits down
                // toward the cell's centre.
                canvas.drawText(String.valueOf(d), cx + cw/2f, y + cw/2f + dp*3.2f, textPaint);
            }
        }
    }
}
