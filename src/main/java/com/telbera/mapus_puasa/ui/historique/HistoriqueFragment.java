/*
 * Shows the interrupted traces stored in the trace history and lets the user resume or delete each
 * one. charger queries the summaries on a background thread, then on the UI thread sets the empty
 * view, the count and a new HistoriqueAdapter. It runs when the view is created and again on every
 * onResume. Resuming looks up the exploitation and the beneficiary's name off the main thread,
 * then opens MapActivity in RESTORE mode. Deleting asks for confirmation, clears that
 * exploitation's history and reloads the list.
 */
package com.telbera.mapus_puasa.ui.historique;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telbera.mapus_puasa.data.AppDatabase;
import com.telbera.mapus_puasa.data.entity.Exploitation;
import com.telbera.mapus_puasa.data.entity.InfosPersonnelles;
import com.telbera.mapus_puasa.data.model.HistorySummary;
import com.telbera.mapus_puasa.databinding.FragmentHistoriqueBinding;
import com.telbera.mapus_puasa.ui.map.MapActivity;
import com.telbera.mapus_puasa.utils.AppConstants;

import java.util.List;

public class HistoriqueFragment extends Fragment {

    /**
     * Set to null in onDestroyView; the background callbacks check it before touching views.
     */
    private FragmentHistoriqueBinding binding;
    private AppDatabase db;

    @Override
    public View onCreateView(LayoutInflater inf, ViewGroup c, Bundle s) {
        binding = FragmentHistoriqueBinding.inflate(inf, c, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View v, Bundle s) {
        super.onViewCreated(v, s);
        db = AppDatabase.getInstance(requireContext());
        binding.recyclerView.setLayoutManager(
                new LinearLayoutManager(requireContext()));
        // Together with onResume, the first display starts two queries; each installs its own
        // adapter, so the one that finishes last is shown.
        charger();
    }

    private void charger() {
        new Thread(() -> {
            List<HistorySummary> list =
                    db.traceHistoryDao().getAllSummaries();
            // Le fragment peut avoir été détaché pendant la requête
            android.app.Activity act = getActivity();
            if (act == null) return;
            act.runOnUiThread(() -> {
                if (binding == null) return;
                binding.emptyView.setVisibility(
                        list.isEmpty() ? View.VISIBLE : View.GONE);
                binding.tvCount.setText(list.size() + " trac\u00e9(s) interrompu(s)");
                binding.recyclerView.setAdapter(
                        new HistoriqueAdapter(list, this::reprendre, this::supprimer));
            });
        }).start();
    }

    /**
     * The database lookups run off the main thread. If the exploitation no longer exists, the tap
     * does nothing.
     */
    private void reprendre(HistorySummary s) {
        new Thread(() -> {
            Exploitation exp =
                    db.exploitationDao().getById(s.exploitation_id);
            if (exp == null) return;

            // Fallback label used when no personal record is found for the exploitation's niveau_1
            // id, or when that record has no name.
            String nomBenef = "B\u00e9n\u00e9ficiaire";
            InfosPersonnelles ip =
                    db.infosPersonnellesDao().getByNiveau1(exp.niveau_1_id);
            if (ip != null && ip.nom_prenom != null) nomBenef = ip.nom_prenom;

            final String benefName = nomBenef;
            // The fragment may have been detached, or its view destroyed, during the lookups.
            android.app.Activity act = getActivity();
            if (act == null) return;
            act.runOnUiThread(() -> {
                if (binding == null) return;
                Intent intent = new Intent(requireContext(), MapActivity.class);
                // MapActivity receives the niveau_1 id of the exploitation, not the exploitation
                // id held by the summary.
                intent.putExtra(AppConstants.KEY_NIVEAU1_ID, exp.niveau_1_id);
                intent.putExtra(AppConstants.KEY_NOM_BENEF,  benefName);
                intent.putExtra(AppConstants.KEY_TRACE_MODE, "RESTORE");
                startActivity(intent);
            });
        }).start();
    }

    /**
     * The deletion runs only after confirmation and off the main thread. If the fragment is
     * detached by then, the rows are still deleted, and the list is refreshed on the next onResume
     * instead.
     */
    private void supprimer(HistorySummary s) {
        new AlertDialog.Builder(requireContext())
                .setTitle("Supprimer ?")
                .setMessage(s.nbPoints + " points seront effac\u00e9s.")
                .setPositiveButton("Supprimer", (d, w) ->
                        new Thread(() -> {
                            db.traceHistoryDao().clearByExploit(s.exploitation_id);
                            android.app.Activity act = getActivity();
                            if (act != null) act.runOnUiThread(this::charger);
                        }).start())
                .setNegativeButton("Annuler", null)
                .show();
    }

    @Override
    public void onResume() { super.onResume(); charger(); }

    @Override
    public void onDestroyView() { super.onDestroyView(); binding = null; }
}
