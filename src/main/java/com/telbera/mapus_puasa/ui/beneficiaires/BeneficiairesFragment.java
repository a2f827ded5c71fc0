/*
 * Lists beneficiaries in three tabs (to delimit, delimited, excluded) with per-tab counts, a text
 * search, a reset button and a summary header, and opens the map for eligible rows. Each list from
 * the ViewModel is stored in currentBenefs; appliquerOnglet splits it with the adapter's
 * estDelimite and estExclu and submits the active tab's list, while updateHeader counts problems
 * in the same list and adds the interrupted-trace count observed from the database. Search text is
 * pushed to vm.recherche and location filters live in the AppState singleton, and both decide
 * whether the reset button is shown. binding is cleared in onDestroyView, and helpers that can be
 * reached from observer or animation callbacks return early when it is null.
 */
package com.telbera.mapus_puasa.ui.beneficiaires;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.telbera.mapus_puasa.R;
import com.telbera.mapus_puasa.data.AppDatabase;
import com.telbera.mapus_puasa.data.model.BeneficiaireInfo;
import com.telbera.mapus_puasa.databinding.FragmentBeneficiairesBinding;
import com.telbera.mapus_puasa.ui.map.MapActivity;
import com.telbera.mapus_puasa.utils.AppConstants;
import com.telbera.mapus_puasa.utils.AppState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BeneficiairesFragment extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView; any use after that must check for null.
     */
    private FragmentBeneficiairesBinding binding;
    private BeneficiairesViewModel vm;
    private BeneficiairesAdapter adapter;
    /**
     * Null until the first emission of vm.benefs; appliquerOnglet and updateHeader treat null as
     * an empty list.
     */
    private List<BeneficiaireInfo> currentBenefs = null;
    /** Onglet actif : 0 = à délimiter · 1 = délimités · 2 = exclus. */
    private int onglet = 0;
    /** Nombre de tracés interrompus (pour le résumé du header). */
    private int nbTracesInterrompus = 0;

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater i, @Nullable ViewGroup c, @Nullable Bundle s) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = FragmentBeneficiairesBinding.inflate(i, c, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle s) {
        super.onViewCreated(v, s);
        // The ViewModel is scoped to the fragment rather than its view, so the search and list
        // survive a rebuild of the view.
        vm = new ViewModelProvider(this).get(BeneficiairesViewModel.class);

        // Checks run in order and the first match shows a dialog instead of opening the map:
        // incomplete CSPro save, partial interview, no exploitations, then suivi « Non »; only a
        // beneficiary passing all four reaches lancerDelimitation.
        adapter = new BeneficiairesAdapter(benef -> {
            if (benef.isCsdbPartiel()) {
                showBlocking("⛔ Enregistrement incomplet",
                        "La sauvegarde CSPro de ce bénéficiaire est incomplète.\n\n" +
                                "Rouvrez et terminez le formulaire dans CSPro avant de procéder à la délimitation.");
            } else if (benef.isEntretienPartiel()) {
                showBlocking("⚠️ Entretien partiel",
                        "L'entretien de ce bénéficiaire est incomplet.\n\n" +
                                "Veuillez compléter le questionnaire dans CSPro.");
            } else if (benef.nb_exploitations == 0) {
                showBlocking("⬜ Aucune exploitation",
                        "Ce bénéficiaire n'a aucune exploitation enregistrée (section B non renseignée).\n\n" +
                                "Il n'est pas éligible à la délimitation. Vérifiez le formulaire CSPro.");
            } else if (benef.isSuiviNon()) {
                // Suivi post-don « Non » : la carte ne doit pas pouvoir être ouverte.
                showBlocking("📋 Suivi post-don : Non",
                        "Le suivi post-don de ce bénéficiaire est « Non ».\n\n" +
                                "Il n'est pas éligible à la délimitation : la carte ne peut pas être ouverte.");
            } else {
                lancerDelimitation(benef);
            }
        }, AppDatabase.getInstance(requireContext()));

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);

        // On stocke la liste brute puis on (ré)applique l'onglet actif.
        vm.benefs.observe(getViewLifecycleOwner(), benefs -> {
            // The raw list is kept so that a tab change can re-split it without waiting for a new
            // emission.
            currentBenefs = benefs;
            // Data updates are applied without the fade; only tab switches animate.
            appliquerOnglet(false);
            updateHeader();
        });

        // ── Onglets ────────────────────────────────────────────────────────
        binding.tabADelimiter.setOnClickListener(x -> choisirOnglet(0));
        binding.tabDelimite.setOnClickListener(x -> choisirOnglet(1));
        binding.tabExclus.setOnClickListener(x -> choisirOnglet(2));
        // Styles the tabs for the initial onglet 0 before any click.
        styliserOnglets();

        // Compteur de traces interrompues → header.
        AppDatabase db = AppDatabase.getInstance(requireContext());
        // A null count is treated as 0; the header is rebuilt because its alert line includes this
        // count.
        db.traceHistoryDao().countInterrupted().observe(getViewLifecycleOwner(), n -> {
            nbTracesInterrompus = (n != null) ? n : 0;
            updateHeader();
        });
        // IDs des bénéficiaires avec une trace interrompue → badge ⏸ dans la liste.
        db.traceHistoryDao().getNiveau1IdsWithHistory().observe(getViewLifecycleOwner(),
                ids -> adapter.setInterruptedIds(ids != null ? ids : Collections.emptyList()));

        binding.etRecherche.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int st, int c, int a) {}
            @Override public void onTextChanged(CharSequence s, int st, int b, int co) {
                // The text is trimmed before it reaches the ViewModel, but majBoutonEffacer reads
                // the raw field, so a field holding only spaces still shows the reset button.
                vm.recherche.setValue(s.toString().trim());
                majBoutonEffacer();
            }
            @Override public void afterTextChanged(Editable s) {}
        });

        // Bouton reset (visible si un filtre ou une recherche est actif).
        binding.btnResetFiltres.setOnClickListener(vv -> {
            // Un seul bouton efface TOUS les filtres ET la recherche texte.
            AppState.get().reset();
            // Clearing the field also fires onTextChanged, which sets the same empty value again;
            // the explicit call keeps the ViewModel cleared even before that happens.
            vm.recherche.setValue("");
            binding.etRecherche.setText("");
            majBoutonEffacer();
        });

        // Observer l'état des filtres pour afficher/masquer le bouton.
        AppState as = AppState.get();
        // A change to any of the five location filters re-evaluates the reset button.
        as.filtreDistrict.observe(getViewLifecycleOwner(),  x -> majBoutonEffacer());
        as.filtreRegion.observe(getViewLifecycleOwner(),    x -> majBoutonEffacer());
        as.filtreDepartement.observe(getViewLifecycleOwner(), x -> majBoutonEffacer());
        as.filtreSousPrefecture.observe(getViewLifecycleOwner(), x -> majBoutonEffacer());
        as.filtreLocalite.observe(getViewLifecycleOwner(),  x -> majBoutonEffacer());
        // Sets the button's initial visibility from the restored search text and the current
        // filters.
        majBoutonEffacer();
    }

    /** Affiche/masque le bouton de reset selon l'état des filtres et de la recherche. */
    private void majBoutonEffacer() {
        if (binding == null) return;
        // Active when the field has any character or when AppState reports a filter.
        boolean actif = binding.etRecherche.getText().length() > 0
                || AppState.get().hasFiltre();
        binding.btnResetFiltres.setVisibility(actif ? View.VISIBLE : View.GONE);
    }

    /** Sélectionne un onglet, anime le changement et réapplique la liste. */
    private void choisirOnglet(int nouveau) {
        // Clicking the tab that is already active does nothing, so it does not trigger the fade.
        if (onglet == nouveau) return;
        onglet = nouveau;
        // Transition animée du style des onglets
        TransitionManager.beginDelayedTransition(binding.tabsContainer,
                new AutoTransition().setDuration(220));
        // Restyling after beginDelayedTransition lets AutoTransition animate the background and
        // colour changes.
        styliserOnglets();
        appliquerOnglet(true);
    }

    /**
     * Filtre la liste selon l'onglet actif (trois listes disjointes :
     * « À délimiter » = ni délimités ni exclus,
     *  « Délimités » = toutes les exploitations délimitées,
     *  « Exclus » = aucune exploitation ou suivi post-don « Non »).
     * Le compteur de chaque onglet affiche la taille de sa propre liste, donc les
     * chiffres correspondent toujours aux bénéficiaires affichés.
     * @param anime true pour animer le changement de contenu (fondu).
     */
    private void appliquerOnglet(boolean anime) {
        // Also reached from the list observer, which can fire while the view is being torn down.
        if (binding == null) return;
        List<BeneficiaireInfo> tous = currentBenefs != null
                ? currentBenefs : Collections.emptyList();

        List<BeneficiaireInfo> aDelim = new ArrayList<>();   // ni délimités ni exclus
        List<BeneficiaireInfo> delim  = new ArrayList<>();   // toutes les parcelles délimitées
        List<BeneficiaireInfo> exclus = new ArrayList<>();   // rien à délimiter / suivi non
        for (BeneficiaireInfo b : tous) {
            // estDelimite is tested before estExclu, so each beneficiary lands in exactly one
            // list; for example, 2 of 2 delimited with suivi « Non » goes to the delimited tab.
            if (BeneficiairesAdapter.estDelimite(b))     delim.add(b);
            else if (BeneficiairesAdapter.estExclu(b))   exclus.add(b);
            else                                         aDelim.add(b);
        }

        // Compteurs des onglets — taille de chaque liste (cohérent avec l'affichage)
        binding.tvCountA.setText(String.valueOf(aDelim.size()));
        binding.tvCountD.setText(String.valueOf(delim.size()));
        binding.tvCountX.setText(String.valueOf(exclus.size()));

        // Any onglet value other than 1 or 2 shows the to-delimit list.
        List<BeneficiaireInfo> affiche = onglet == 1 ? delim
                : onglet == 2 ? exclus
                : aDelim;

        if (anime) {
            // The list is hidden before the new content is submitted and faded in once the diff
            // has been applied; the callback checks binding because it can run after the view has
            // been destroyed.
            binding.recyclerView.setAlpha(0f);
            adapter.submitList(affiche, () -> {
                if (binding != null)
                    binding.recyclerView.animate().alpha(1f).setDuration(220).start();
            });
        } else {
            adapter.submitList(affiche);
        }
        // The empty view is updated straight away from the submitted list, without waiting for the
        // diff, and its title follows the active tab.
        binding.emptyView.setVisibility(affiche.isEmpty() ? View.VISIBLE : View.GONE);
        binding.tvEmptyTitre.setText(
                onglet == 1 ? "Aucun bénéficiaire délimité"
                        : onglet == 2 ? "Aucun bénéficiaire exclu"
                        : "Aucun bénéficiaire à délimiter");
    }

    /** Applique le style actif/inactif à chaque onglet. */
    private void styliserOnglets() {
        if (binding == null) return;
        styliserOnglet(binding.tabADelimiter, binding.imgTabA,
                binding.tvTabA, binding.tvCountA, onglet == 0);
        styliserOnglet(binding.tabDelimite, binding.imgTabD,
                binding.tvTabD, binding.tvCountD, onglet == 1);
        styliserOnglet(binding.tabExclus, binding.imgTabX,
                binding.tvTabX, binding.tvCountX, onglet == 2);
    }

    /** Style d'un onglet selon qu'il est actif ou non. */
    private void styliserOnglet(View tab, ImageView img, TextView label,
                                TextView compteur, boolean actif) {
        // Sets the selected or idle background; on the active tab the label and icon become white.
        tab.setBackgroundResource(actif
                ? R.drawable.bg_tab_selected : R.drawable.bg_tab_idle);
        int couleurTexte = actif ? 0xFFFFFFFF : 0xFF59658A;
        label.setTextColor(couleurTexte);
        img.setImageTintList(ColorStateList.valueOf(couleurTexte));
        // Badge compteur : inversé sur l'onglet actif
        compteur.setTextColor(actif ? 0xFF3F27B8 : 0xFF59658A);
        // The count badge is inverted on the active tab: a white background with dark text,
        // instead of a light background with grey text.
        compteur.getBackground().setTint(actif ? 0xFFFFFFFF : 0xFFE6E3F7);
    }

    private void updateHeader() {
        if (binding == null) return;
        List<BeneficiaireInfo> b = currentBenefs;
        int total    = (b != null) ? b.size() : 0;
        // Each count is computed on its own, so a beneficiary can appear in several of them, for
        // example with no exploitations and suivi « Non » at once; avecProb only helps decide
        // whether an alert line is added.
        long sansExplo  = b != null ? b.stream().filter(x -> x.nb_exploitations == 0).count() : 0;
        long sansSuivi  = b != null ? b.stream().filter(BeneficiaireInfo::isSuiviNon).count() : 0;
        long partielsX2 = b != null ? b.stream().filter(BeneficiaireInfo::isEntretienPartiel).count() : 0;
        long cspPartiel = b != null ? b.stream().filter(BeneficiaireInfo::isCsdbPartiel).count() : 0;
        long avecProb   = b != null ? b.stream().filter(BeneficiaireInfo::hasProblemeQualite).count() : 0;

        StringBuilder summary = new StringBuilder();
        summary.append(total).append(" bénéficiaire").append(total > 1 ? "s" : "").append(" au total");

        // Afficher le résumé des problèmes si besoin
        boolean hasAlerte = avecProb > 0 || sansExplo > 0 || sansSuivi > 0
                || nbTracesInterrompus > 0;
        // The alerts go on a second line below the total, each with its own symbol.
        if (hasAlerte) {
            StringBuilder alertes = new StringBuilder();
            if (sansExplo   > 0) alertes.append("⬜ ").append(sansExplo).append(" sans parcelle");
            if (sansSuivi   > 0) {
                // The two-space separator is added only when an earlier alert is already present,
                // so the line never starts with spaces.
                if (alertes.length() > 0) alertes.append("  ");
                alertes.append("📋 ").append(sansSuivi).append(" suivi non");
            }
            if (partielsX2  > 0) {
                if (alertes.length() > 0) alertes.append("  ");
                alertes.append("⚠ ").append(partielsX2).append(" partiel X2");
            }
            if (cspPartiel  > 0) {
                if (alertes.length() > 0) alertes.append("  ");
                alertes.append("⛔ ").append(cspPartiel).append(" incomplet CSPro");
            }
            if (nbTracesInterrompus > 0) {
                if (alertes.length() > 0) alertes.append("  ");
                alertes.append("⏸ ").append(nbTracesInterrompus).append(" tracé(s) interrompu(s)");
            }
            summary.append("\n").append(alertes);
        }
        binding.tvCount.setText(summary.toString());
    }

    private void lancerDelimitation(BeneficiaireInfo benef) {
        Intent intent = new Intent(requireContext(), MapActivity.class);
        // The map receives the beneficiary ID, the name and the trace mode "CHOOSE".
        intent.putExtra(AppConstants.KEY_NIVEAU1_ID, benef.niveau_1_id);
        intent.putExtra(AppConstants.KEY_NOM_BENEF,  benef.nom_prenom);
        intent.putExtra(AppConstants.KEY_TRACE_MODE, "CHOOSE");
        startActivity(intent);
    }

    /** Dialogue bloquant (un seul bouton OK) — impossible d'ignorer le message. */
    private void showBlocking(String titre, String message) {
        // The dialog cannot be cancelled, so back presses and outside taps do not close it; only
        // the OK button, which has no action, dismisses it.
        new AlertDialog.Builder(getContext())
                .setTitle(titre)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .setCancelable(false)
                .show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference to the destroyed view hierarchy; the null checks in the helpers
        // depend on this.
        binding = null;
    }
}
