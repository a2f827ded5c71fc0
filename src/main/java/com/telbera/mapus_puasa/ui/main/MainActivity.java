/*
 * Sets up the home screen: toolbar, bottom navigation bound to the NavHostFragment's controller,
 * and a toolbar menu that opens the filter sheet or navigates to settings. On a fresh launch it
 * copies the saved zone filter from FilterPreferenceManager into AppState. It then asks
 * AppVersionReporter to report if needed.
 */
package com.telbera.mapus_puasa.ui.main;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telbera.mapus_puasa.R;
import com.telbera.mapus_puasa.prefs.FilterPreferenceManager;
import com.telbera.mapus_puasa.ui.filtre.FiltreBottomSheet;
import com.telbera.mapus_puasa.update.AppVersionReporter;
import com.telbera.mapus_puasa.utils.AppState;
import com.telbera.mapus_puasa.utils.NavAnim;

/**
 * Écran d'accueil : barre d'outils, navigation du bas et hôte des écrans du graphe nav_graph.
 */
public class MainActivity extends AppCompatActivity {

    private NavController navController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));

        NavHostFragment host = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        // Kept in a field for onOptionsItemSelected, which navigates with it once the layout
        // exists.
        navController = host.getNavController();
        BottomNavigationView bottomNav = findViewById(R.id.bottom_nav);
        // Bottom tabs select destinations of this same controller, so tab taps and menu navigation
        // share one back stack.
        NavigationUI.setupWithNavController(bottomNav, navController);

        // Only on a first creation: after a recreation, the AppState filters are left as they are,
        // so in-memory changes are not overwritten by saved values.
        if (savedInstanceState == null) {
            // Filtre de zone enregistré → remis en mémoire au démarrage
            FilterPreferenceManager fp = new FilterPreferenceManager(this);
            AppState st = AppState.get();
            st.filtreDistrict.setValue(fp.getDistrict());
            st.filtreRegion.setValue(fp.getRegion());
            st.filtreDepartement.setValue(fp.getDepartement());
            st.filtreSousPrefecture.setValue(fp.getSousPref());
            st.filtreLocalite.setValue(fp.getLocalite());
        }

        // Journal d'erreurs + version installée → serveur
        AppVersionReporter.reportIfNeeded(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_filtre) {
            // Shown under its TAG so the fragment manager can find it again.
            new FiltreBottomSheet().show(getSupportFragmentManager(), FiltreBottomSheet.TAG);
            return true;
        }
        if (item.getItemId() == R.id.action_settings) {
            navController.navigate(R.id.settingsFragment, null, NavAnim.avancer());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
