package com.telbera.mapus_puasa.ui.map;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.telbera.mapus_puasa.R;
import com.telbera.mapus_puasa.data.AppDatabase;
import com.telbera.mapus_puasa.data.entity.Exploitation;
import com.telbera.mapus_puasa.manager.TraceManager;
import com.telbera.mapus_puasa.utils.AppConstants;
import com.telbera.mapus_puasa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Écran carte d'un bénéficiaire : choix de la parcelle (puces), fil d'Ariane, et mode de carte
 * selon la parcelle — tracé interrompu (reprise), déjà délimitée (édition) ou nouveau tracé.
 *
 * Extras : niveau1_id, nom_benef, trace_mode ("CHOOSE" ou "RESTORE").
 * Pendant un tracé, le retour et le changement de parcelle demandent confirmation.
 */
public class MapActivity extends AppCompatActivity {

    private TraceManager traceManager;
    private AppDatabase  db;

    private int    niveau1Id;
    private String nomBenef;
    private String traceMode;

    private final List<Exploitation> parcelles = new ArrayList<>();
    private final Set<Integer>       avecHistorique = new HashSet<>();
    private int     indexCourant = -1;
    private boolean tracingLock  = false;

    private ChipGroup chipGroupParcelles;
    private TextView  tvBreadcrumb;
    private View      btnPrevParcelle, btnNextParcelle;

    private final ActivityResultLauncher<String> locationPermLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
                if (granted) chargerParcelles(true);
                else {
                    ToastUtils.showTop(this, "Localisation requise pour la cartographie", Toast.LENGTH_LONG);
                    finish();
                }
            });

    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(false) {
        @Override public void handleOnBackPressed() {
            confirmerSortieTrace("Quitter la carte ?", () -> {
                disableTracingLock();
                finish();
            });
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Les fragments restaurés lisent getTraceManager()/getDb() dès super.onCreate
        getTraceManager();
        getDb();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        niveau1Id = getIntent().getIntExtra(AppConstants.KEY_NIVEAU1_ID, -1);
        nomBenef  = getIntent().getStringExtra(AppConstants.KEY_NOM_BENEF);
        traceMode = getIntent().getStringExtra(AppConstants.KEY_TRACE_MODE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(nomBenef != null ? nomBenef : "Carte");

        chipGroupParcelles = findViewById(R.id.chipGroupParcelles);
        tvBreadcrumb       = findViewById(R.id.tvBreadcrumb);
        btnPrevParcelle    = findViewById(R.id.btnPrevParcelle);
        btnNextParcelle    = findViewById(R.id.btnNextParcelle);
        btnPrevParcelle.setOnClickListener(v -> demanderParcelle(indexCourant - 1));
        btnNextParcelle.setOnClickListener(v -> demanderParcelle(indexCourant + 1));

        getOnBackPressedDispatcher().addCallback(this, backCallback);

        // Les fragments de carte enregistrent le GNSS sans vérifier la permission : elle est
        // obtenue avant d'en afficher un
        boolean recree = savedInstanceState != null;
        if (recree) indexCourant = savedInstanceState.getInt("index", -1);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) chargerParcelles(!recree);
        else locationPermLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    protected void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        out.putInt("index", indexCourant);
    }

    // ── Membres appelés par les fragments ─────────────────────────────────────
    public TraceManager getTraceManager() {
        if (traceManager == null) traceManager = new TraceManager(getApplicationContext());
        return traceManager;
    }

    public AppDatabase getDb() {
        if (db == null) db = AppDatabase.getInstance(getApplicationContext());
        return db;
    }

    public void enableTracingLock() {
        tracingLock = true;
        backCallback.setEnabled(true);
    }

    public void disableTracingLock() {
        tracingLock = false;
        backCallback.setEnabled(false);
    }

    /** Relit les statuts des parcelles (après enregistrement ou synchronisation). */
    public void refreshBreadcrumb() {
        chargerParcelles(false);
    }

    public void allerAuxBeneficiaires() {
        disableTracingLock();
        finish();
    }

    // ── Parcelles ─────────────────────────────────────────────────────────────
    private void chargerParcelles(boolean afficher) {
        new Thread(() -> {
            List<Exploitation> liste = new ArrayList<>();
            Set<Integer> histo = new HashSet<>();
            for (Exploitation e : getDb().exploitationDao().getAll()) {
                if (e.niveau_1_id != niveau1Id || e.statut_delimitation == AppConstants.STATUS_DELETED) continue;
                liste.add(e);
                if (getDb().traceHistoryDao().hasHistory(e.exploitation_id)) histo.add(e.exploitation_id);
            }
            liste.sort((a, b) -> Integer.compare(a.occurrence, b.occurrence));
            runOnUiThread(() -> {
                if (isFinishing() || isDestroyed()) return;
                int idCourant = indexCourant >= 0 && indexCourant < parcelles.size()
                        ? parcelles.get(indexCourant).exploitation_id : -1;
                parcelles.clear(); parcelles.addAll(liste);
                avecHistorique.clear(); avecHistorique.addAll(histo);
                if (parcelles.isEmpty()) {
                    ToastUtils.showTop(this, "Aucune parcelle pour ce bénéficiaire", Toast.LENGTH_LONG);
                    finish();
                    return;
                }
                indexCourant = afficher ? indexInitial()
                        : idCourant >= 0 ? indexDe(idCourant)
                        : Math.max(0, Math.min(indexCourant, parcelles.size() - 1));
                construirePuces();
                if (afficher) afficherParcelle(indexCourant);
                else majBreadcrumb();
            });
        }).start();
    }

    // RESTORE : la parcelle au tracé interrompu ; sinon la première à délimiter
    private int indexInitial() {
        for (int i = 0; i < parcelles.size(); i++)
            if (avecHistorique.contains(parcelles.get(i).exploitation_id)) return i;
        if (!"RESTORE".equals(traceMode))
            for (int i = 0; i < parcelles.size(); i++)
                if (parcelles.get(i).statut_delimitation < AppConstants.STATUS_DELIMITE) return i;
        return 0;
    }

    private int indexDe(int exploitationId) {
        for (int i = 0; i < parcelles.size(); i++)
            if (parcelles.get(i).exploitation_id == exploitationId) return i;
        return 0;
    }

    private void construirePuces() {
        chipGroupParcelles.removeAllViews();
        chipGroupParcelles.setVisibility(parcelles.size() > 1 ? View.VISIBLE : View.GONE);
        btnPrevParcelle.setVisibility(parcelles.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        btnNextParcelle.setVisibility(parcelles.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        for (int i = 0; i < parcelles.size(); i++) {
            Exploitation e = parcelles.get(i);
            Chip c = new Chip(this);
            c.setId(View.generateViewId());
            c.setText("Parcelle " + e.occurrence);
            c.setCheckable(true);
            c.setChecked(i == indexCourant);
            c.setChipBackgroundColor(ColorStateList.valueOf(AppConstants.colorForStatus(e.statut_delimitation)));
            c.setTextColor(Color.WHITE);
            final int index = i;
            c.setOnClickListener(v -> demanderParcelle(index));
            chipGroupParcelles.addView(c);
        }
    }

    private void majBreadcrumb() {
        if (indexCourant < 0 || indexCourant >= parcelles.size()) return;
        Exploitation e = parcelles.get(indexCourant);
        String txt = (nomBenef != null ? nomBenef + " › " : "") + "Parcelle " + e.occurrence
                + " (" + (indexCourant + 1) + "/" + parcelles.size() + ") · "
                + (avecHistorique.contains(e.exploitation_id)
                        ? "Tracé interrompu" : AppConstants.labelStatut(e.statut_delimitation));
        tvBreadcrumb.setText(txt);
        for (int i = 0; i < chipGroupParcelles.getChildCount(); i++)
            ((Chip) chipGroupParcelles.getChildAt(i)).setChecked(i == indexCourant);
    }

    private void demanderParcelle(int index) {
        if (index < 0 || index >= parcelles.size() || index == indexCourant) {
            majBreadcrumb();
            return;
        }
        if (tracingLock) {
            majBreadcrumb();
            confirmerSortieTrace("Changer de parcelle ?", () -> {
                // Le tracé en cours est mis en pause : il reste dans l'historique (tracé interrompu)
                traceManager.pauseTracing();
                disableTracingLock();
                chargerPuisAfficher(index);
            });
        } else {
            afficherParcelle(index);
        }
    }

    // Relit les statuts (le tracé quitté devient un tracé interrompu) avant d'afficher la parcelle
    private void chargerPuisAfficher(int index) {
        int id = parcelles.get(index).exploitation_id;
        new Thread(() -> {
            Exploitation e = getDb().exploitationDao().getById(id);
            boolean histo = getDb().traceHistoryDao().hasHistory(id);
            runOnUiThread(() -> {
                if (isFinishing() || e == null) return;
                parcelles.set(index, e);
                if (histo) avecHistorique.add(id); else avecHistorique.remove(id);
                afficherParcelle(index);
            });
        }).start();
    }

    private void afficherParcelle(int index) {
        indexCourant = index;
        majBreadcrumb();
        Exploitation e = parcelles.get(index);
        Fragment f = avecHistorique.contains(e.exploitation_id)
                ? MapRestoreFragment.newInstance(niveau1Id, e)
                : e.statut_delimitation >= AppConstants.STATUS_DELIMITE
                        ? MapEditFragment.newInstance(niveau1Id, e)
                        : MapNewFragment.newInstance(niveau1Id, e);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fade_in_fast, R.anim.fade_out_fast)
                .replace(R.id.mapFragmentContainer, f)
                .commitAllowingStateLoss();
    }

    private void confirmerSortieTrace(String titre, Runnable suite) {
        new AlertDialog.Builder(this)
                .setTitle(titre)
                .setMessage("Un tracé est en cours. Ses points sont conservés dans l'historique "
                        + "et pourront être repris plus tard.")
                .setPositiveButton("Quitter le tracé", (d, w) -> suite.run())
                .setNegativeButton("Continuer le tracé", null)
                .show();
    }
}
