/*
 * Inflates every listed view-binding class, plus one layout without a binding, inside an activity
 * built with Robolectric. A layout whose views are missing or of another type fails here rather
 * than when its screen opens. Each binding is called through reflection on its static
 * inflate(LayoutInflater), so a new layout is covered only once its class is added to the array.
 */
package com.telbera.mapus_puasa.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.telbera.mapus_puasa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /**
     * Every layout inflates under the app's theme, and its binding finds each view it needs with
     * the type it casts to (bind throws NullPointerException or ClassCastException otherwise).
     */
    @Test
    public void everyLayoutInflatesAndBinds() throws Exception {
        // The inflater comes from a set-up AppCompatActivity, so layouts resolve theme attributes
        // and AppCompat widgets under the app's theme.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        Class<?>[] bindings = {
            ActivityLoginBinding.class, ActivityForgotPinBinding.class, ActivityChangePinBinding.class,
            BottomSheetSettingBinding.class, BottomsheetFiltreBinding.class,
            BottomsheetNotificationsBinding.class, BottomsheetPhotoRequiseBinding.class,
            DialogPhotoFullscreenBinding.class, FragmentBeneficiairesBinding.class,
            FragmentCarteBinding.class, FragmentDailySummaryBinding.class,
            FragmentDashboardBinding.class, FragmentHistoriqueBinding.class,
            FragmentMapBinding.class, FragmentSettingsBinding.class, ItemAlerteBinding.class,
            ItemBeneficiaireBinding.class, ItemCultureCardBinding.class,
            ItemHistoriqueBinding.class, ItemNotificationBinding.class,
            ItemSousprefStatBinding.class
        };
        for (Class<?> c : bindings) {
            // Reflection calls the generated static inflate with a null receiver; an exception
            // thrown inside bind arrives wrapped in InvocationTargetException and fails the test.
            ViewBinding b = (ViewBinding) c.getMethod("inflate", LayoutInflater.class)
                    .invoke(null, inflater);
            // The binding's simple name is the assertion message, so a failure names the layout.
            assertNotNull(c.getSimpleName(), b.getRoot());
        }
        // No binding: BaseMapFragment reads the photo view without a null check.
        assertTrue(inflater.inflate(R.layout.map_details_bottomsheet, null)
                .findViewById(R.id.imgPhotoParcelle) instanceof ImageView);
    }
}
