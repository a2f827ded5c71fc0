/*
 * Lists interrupted traces, one row per HistorySummary, showing the exploitation id, the end date
 * and the number of points. The two row buttons pass that row's summary to the resume and delete
 * callbacks given by the owner, which does the actual work.
 */
package com.telbera.mapus_puasa.ui.historique;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbera.mapus_puasa.R;
import com.telbera.mapus_puasa.data.model.HistorySummary;

import java.util.List;

public class HistoriqueAdapter extends RecyclerView.Adapter<HistoriqueAdapter.VH> {

    interface OnReprendre { void on(HistorySummary s); }
    interface OnSupprimer { void on(HistorySummary s); }

    /**
     * The list is displayed as passed in and never changed here; HistoriqueFragment shows new data
     * by building a new adapter.
     */
    private final List<HistorySummary> items;
    private final OnReprendre rep;
    private final OnSupprimer sup;

    public HistoriqueAdapter(List<HistorySummary> items,
                              OnReprendre rep, OnSupprimer sup) {
        this.items = items; this.rep = rep; this.sup = sup;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup p, int t) {
        return new VH(LayoutInflater.from(p.getContext())
                .inflate(R.layout.item_historique, p, false));
    }

    @Override
    public void onBindViewHolder(VH h, int pos) {
        h.bind(items.get(pos));
    }

    @Override public int getItemCount() { return items.size(); }

    class VH extends RecyclerView.ViewHolder {
        TextView tvId, tvDate, tvPts;
        Button   btnRep, btnSup;

        VH(View v) {
            super(v);
            tvId    = v.findViewById(R.id.tvParcelleId);
            tvDate  = v.findViewById(R.id.tvDate);
            tvPts   = v.findViewById(R.id.tvPoints);
            btnRep  = v.findViewById(R.id.btnReprendre);
            btnSup  = v.findViewById(R.id.btnSupprimer);
        }

        /**
         * Listeners are set again on every bind because holders are reused; each button must act
         * on the summary currently shown. A null dateFin is shown as a dash.
         */
        void bind(HistorySummary s) {
            tvId.setText("Exploitation #" + s.exploitation_id);
            tvDate.setText("Interrompu le " +
                    (s.dateFin != null ? s.dateFin : "\u2014"));
            tvPts.setText(s.nbPoints + " points");
            btnRep.setOnClickListener(v -> rep.on(s));
            btnSup.setOnClickListener(v -> sup.on(s));
        }
    }
}
