/*
 * Checks the two region lists of UIActivity under Robolectric: the VIP tab's RegionsFragment and
 * the AllRegionsFragment. Both are filled from the country list that BackendApi reads from the
 * file named in BackendApi.data. Each test opens the activity and idles the main looper so the
 * request result reaches both lists. It then inspects the loaded country codes, the rendered rows
 * and their lock icons, and the "region" value a click stores in the "UserDataApp" preferences.
 */
package app.ui.ads.region;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.anchorfree.hydrasdk.api.BackendApi;
import com.anchorfree.hydrasdk.api.data.Country;
import com.tornetor.vpnbrowser.tornetor.browser.R;
import com.tornetor.vpnbrowser.tornetor.browser.activity.UIActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RegionsTest {

    @After
    public void restoreBackend() {
        // BackendApi.data is static and one test points it at a missing file, so it is restored
        // after every test to keep that change out of later tests.
        BackendApi.data = "countries.csv";
    }

    static UIActivity open() {
        UIActivity activity = Robolectric.buildActivity(UIActivity.class).setup().get();
        // Idling the main looper runs the posted request results, so the lists are filled before
        // the test inspects them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static List<String> codes(List<Country> regions) {
        List<String> codes = new ArrayList<>();
        for (Country country : regions) {
            codes.add(country.getCountry());
        }
        return codes;
    }

    /**
     * The list's first child is taken as the group that holds the rows, so counting its children
     * counts the rendered rows.
     */
    static ViewGroup rows(RecyclerView list) {
        return (ViewGroup) list.getChildAt(0);
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserDataApp", 0);
    }

    @Test
    public void vipTabListsCountriesWithServersLockedForNonVip() {
        RegionsFragment fragment = open().regionsFragment;
        // The VIP tab keeps the seven codes in this exact order, and one row is rendered for each.
        assertEquals(Arrays.asList("US", "CA", "GB", "FR", "NL", "SG", "AU"), codes(fragment.regions));
        assertEquals(7, rows(fragment.regionList).getChildCount());
        View first = rows(fragment.regionList).getChildAt(0);
        assertEquals("US", ((TextView) first.findViewById(R.id.region_name)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.region_lock).getVisibility());
        first.performClick();
        // For a non-VIP user the first row is locked, so clicking it stores no region.
        assertNull(prefs().getString("region", null));
    }

    @Test
    public void allRegionsTabListsEvenIndices() {
        AllRegionsFragment fragment = open().allRegionsFragment;
        assertEquals(Arrays.asList("US", "GB", "FR", "JP", "IN"), codes(fragment.regions));
        assertEquals(5, rows(fragment.regionList).getChildCount());
        // Rows in this tab show no lock, even for a non-VIP user.
        assertEquals(View.GONE, rows(fragment.regionList).getChildAt(0).findViewById(R.id.region_lock).getVisibility());
    }

    @Test
    public void failedRequestLeavesListsEmpty() {
        // Pointing the backend at a missing file makes the request fail; both lists must stay
        // empty rather than keep stale rows.
        BackendApi.data = "missing.csv";
        UIActivity activity = open();
        assertTrue(activity.regionsFragment.regions.isEmpty());
        assertEquals(0, rows(activity.regionsFragment.regionList).getChildCount());
        assertTrue(activity.allRegionsFragment.regions.isEmpty());
    }

    @Test
    public void choosingRegionStoresIt() {
        UIActivity activity = open();
        activity.findViewById(R.id.all_regions_tab).performClick();
        // The second row of the all-regions list is GB, which the click stores.
        rows(activity.allRegionsFragment.regionList).getChildAt(1).performClick();
        assertEquals("GB", prefs().getString("region", null));

        // a VIP user can choose in the VIP tab too
        prefs().edit().putBoolean("isvip", true).commit();
        RegionsFragment vip = open().regionsFragment;
        // For a VIP user the second VIP row, CA, is unlocked and can be chosen.
        assertEquals(View.GONE, rows(vip.regionList).getChildAt(1).findViewById(R.id.region_lock).getVisibility());
        rows(vip.regionList).getChildAt(1).performClick();
        assertEquals("CA", prefs().getString("region", null));
    }
}
