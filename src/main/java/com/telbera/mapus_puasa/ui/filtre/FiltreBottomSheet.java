/*
 * Shows a bottom sheet of five chained spinners (district, region, department, sub-prefecture,
 * locality) that edit a draft copy of the global filters held in AppState. The draft starts from
 * AppState's current values. Each level's choices come from a background DAO query keyed by the
 * levels above it. When a list arrives and its level already has a draft value, the next level is
 * loaded, so reopening the sheet rebuilds the saved chain one level at a time. Choosing a value
 * clears every lower draft value and spinner, and only Apply or Reset write to AppState and
 * FilterPreferenceManager before closing.
 */
package com.telbera.mapus_puasa.ui.filtre;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.telbera.mapus_puasa.data.AppDatabase;
import com.telbera.mapus_puasa.databinding.BottomsheetFiltreBinding;
import com.telbera.mapus_puasa.prefs.FilterPreferenceManager;
import com.telbera.mapus_puasa.utils.AppState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FiltreBottomSheet extends BottomSheetDialogFragment {

    public static final String TAG = "FiltreBottomSheet";

    private BottomsheetFiltreBinding binding;
    private AppDatabase db;

    /**
     * Draft selections, where the empty string means no filter at that level; they differ from
     * AppState until Apply or Reset copies them over.
     */
    private String tmpD = "", tmpR = "", tmpDept = "", tmpSp = "", tmpLoc = "";

    @Override
    public View onCreateView(LayoutInflater inf,
                             ViewGroup c,
                             Bundle s) {
        binding = BottomsheetFiltreBinding.inflate(inf, c, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        db = AppDatabase.getInstance(requireContext());

        AppState app = AppState.get();
        // nvl turns missing filter values into the empty string, so the isEmpty checks in the
        // loaders never meet null.
        tmpD = nvl(app.filtreDistrict.getValue());
        tmpR = nvl(app.filtreRegion.getValue());
        tmpDept = nvl(app.filtreDepartement.getValue());
        tmpSp = nvl(app.filtreSousPrefecture.getValue());
        tmpLoc = nvl(app.filtreLocalite.getValue());

        // The lower spinners show only a placeholder until the query for their parent level
        // returns, so nothing can be picked out of order.
        setEmpty(binding.spinnerRegion);
        setEmpty(binding.spinnerDepartement);
        setEmpty(binding.spinnerSousPrefecture);
        setEmpty(binding.spinnerLocalite);

        loadDistricts();

        binding.btnResetFilters.setOnClickListener(v -> {
            // Reset clears the draft as well as the five global filters and the saved preferences,
            // all to empty strings rather than null; each setValue notifies that filter's
            // observers separately.
            tmpD = tmpR = tmpDept = tmpSp = tmpLoc = "";
            AppState a = AppState.get();
            a.filtreDistrict.setValue("");
            a.filtreRegion.setValue("");
            a.filtreDepartement.setValue("");
            a.filtreSousPrefecture.setValue("");
            a.filtreLocalite.setValue("");
            new FilterPreferenceManager(requireContext()).save("", "", "", "", "");
            dismiss();
        });

        // Apply copies the draft as it stands, so lower levels left on "Tout" or still on their
        // placeholder are stored as empty strings.
        binding.btnApply.setOnClickListener(v -> {
            AppState a = AppState.get();
            a.filtreDistrict.setValue(tmpD);
            a.filtreRegion.setValue(tmpR);
            a.filtreDepartement.setValue(tmpDept);
            a.filtreSousPrefecture.setValue(tmpSp);
            a.filtreLocalite.setValue(tmpLoc);
            new FilterPreferenceManager(requireContext()).save(tmpD, tmpR, tmpDept, tmpSp, tmpLoc);
            dismiss();
        });
    }

    /**
     * Districts need no key, so this is the only loader that runs unconditionally. It starts the
     * cascade when the sheet opens with a district already set.
     */
    private void loadDistricts() {
        new Thread(() -> {
            List<String> val = db.infoEnqueteurDao().getDistrictsSync();
            runUI(() -> {
                // Runs only on a real user change. It wipes the four lower levels so that no
                // region or place from the previous district survives into the draft.
                spinLevel(binding.spinnerDistrict, val, tmpD, newVal -> {
                    tmpD = newVal;
                    tmpR = "";
                    tmpDept = "";
                    tmpSp = "";
                    tmpLoc = "";
                    setEmpty(binding.spinnerRegion);
                    setEmpty(binding.spinnerDepartement);
                    setEmpty(binding.spinnerSousPrefecture);
                    setEmpty(binding.spinnerLocalite);
                    if (!tmpD.isEmpty())
                        loadRegions();
                });
                // Restores the next level from the existing draft; this runs once per list
                // arrival, not on every selection.
                if (!tmpD.isEmpty())
                    loadRegions();
            });
        }).start();
    }

    private void loadRegions() {
        if (tmpD.isEmpty()) {
            runUI(() -> setEmpty(binding.spinnerRegion));
            return;
        }
        // The district is taken at the call; a result for a district since replaced is dropped,
        // the newer district's own query filling the list.
        String d = tmpD;
        new Thread(() -> {
            List<String> val = db.infoEnqueteurDao().getRegionsSync(d);
            runUI(() -> {
                if (!d.equals(tmpD)) return;
                spinLevel(binding.spinnerRegion, val, tmpR, newVal -> {
                    tmpR = newVal;
                    tmpDept = "";
                    tmpSp = "";
                    tmpLoc = "";
                    setEmpty(binding.spinnerDepartement);
                    setEmpty(binding.spinnerSousPrefecture);
                    setEmpty(binding.spinnerLocalite);
                    if (!tmpR.isEmpty())
                        loadDepts();
                });
                if (!tmpR.isEmpty())
                    loadDepts();
            });
        }).start();
    }

    /**
     * Works like loadRegions, keyed by district and region; an empty region only resets the
     * department spinner to its placeholder.
     */
    private void loadDepts() {
        if (tmpR.isEmpty()) {
            runUI(() -> setEmpty(binding.spinnerDepartement));
            return;
        }
        new Thread(() -> {
            List<String> val = db.infoEnqueteurDao().getDepartementsSync(tmpD, tmpR);
            runUI(() -> {
                spinLevel(binding.spinnerDepartement, val, tmpDept, newVal -> {
                    tmpDept = newVal;
                    tmpSp = "";
                    tmpLoc = "";
                    setEmpty(binding.spinnerSousPrefecture);
                    setEmpty(binding.spinnerLocalite);
                    if (!tmpDept.isEmpty())
                        loadSp();
                });
                if (!tmpDept.isEmpty())
                    loadSp();
            });
        }).start();
    }

    /**
     * Same pattern one level down, keyed by district, region and department.
     */
    private void loadSp() {
        if (tmpDept.isEmpty()) {
            runUI(() -> setEmpty(binding.spinnerSousPrefecture));
            return;
        }
        new Thread(() -> {
            List<String> val = db.infoEnqueteurDao().getSousPrefecturesSync(tmpD, tmpR, tmpDept);
            runUI(() -> {
                spinLevel(binding.spinnerSousPrefecture, val, tmpSp, newVal -> {
                    tmpSp = newVal;
                    tmpLoc = "";
                    setEmpty(binding.spinnerLocalite);
                    if (!tmpSp.isEmpty())
                        loadLoc();
                });
                if (!tmpSp.isEmpty())
                    loadLoc();
            });
        }).start();
    }

    private void loadLoc() {
        if (tmpSp.isEmpty()) {
            runUI(() -> setEmpty(binding.spinnerLocalite));
            return;
        }
        new Thread(() -> {
            List<String> val = db.infoEnqueteurDao().getLocalitesSync(tmpD, tmpR, tmpDept, tmpSp);
            // Locality is the last level, so its callback only records the value and loads nothing
            // further.
            runUI(() -> spinLevel(binding.spinnerLocalite, val, tmpLoc, newVal -> tmpLoc = newVal));
        }).start();
    }

    /**
     * Replaces the list with a single placeholder entry and removes the listener, so the
     * placeholder can never become a filter value.
     */
    private void setEmpty(Spinner sp) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(),
                android.R.layout.simple_spinner_item,
                Collections.singletonList("\u2014 Choisir \u2014"));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(adapter);
        sp.setSelection(0, false);
        sp.setOnItemSelectedListener(null);
    }

    /**
     * Index 0 is always "Tout" and maps to the empty string, so positions in vals are shifted by
     * one. With vals ["A","B"] and cur "b", the list is ["Tout","A","B"], the match ignores case
     * and position 2 is selected.
     */
    private void spinLevel(Spinner sp, List<String> vals, String cur, ValCb cb) {
        List<String> all = new ArrayList<>();
        all.add("Tout");
        if (vals != null)
            all.addAll(vals);

        ArrayAdapter<String> ad = new ArrayAdapter<>(requireContext(),
                android.R.layout.simple_spinner_item, all);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(ad);

        // An empty cur, or a value no longer present in vals, leaves the spinner on "Tout".
        int sel = 0;
        if (cur != null && !cur.isEmpty()) {
            for (int i = 1; i < all.size(); i++) {
                if (all.get(i).equalsIgnoreCase(cur)) {
                    sel = i;
                    break;
                }
            }
        }
        final int initialPos = sel;
        // Dernière position prise en compte
        final int[] lastPos = {initialPos};
        sp.setSelection(initialPos, false);
        // The listener compares each callback with lastPos. The first callback after setSelection
        // reports initialPos and is ignored, so cb runs only when the position actually changes.
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p, View v, int pos, long id) {
                if (pos == lastPos[0]) return; // On évite les déclenchements bidons du système
                lastPos[0] = pos;
                cb.on(pos == 0 ? "" : (String) p.getItemAtPosition(pos));
            }
            @Override
            public void onNothingSelected(AdapterView<?> p) {}
        });
    }


    /**
     * Work is dropped if the activity is gone or finishing, or if the view was destroyed. In that
     * case a late query result cannot touch a null binding.
     */
    private void runUI(Runnable r) {
        android.app.Activity act = getActivity();
        if (act != null && !act.isFinishing())
            act.runOnUiThread(() -> {
                // La vue peut avoir été détruite entre-temps
                if (binding != null && isAdded())
                    r.run();
            });
    }

    private String nvl(String s) {
        return s != null ? s : "";
    }

    /**
     * Receives the newly chosen value, or the empty string when "Tout" is picked.
     */
    interface ValCb {
        void on(String v);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
