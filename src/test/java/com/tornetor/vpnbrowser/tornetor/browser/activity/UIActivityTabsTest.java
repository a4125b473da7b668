/*
 * Checks UIActivity's tab strip and options menu. Clicking the all-regions tab hides the regions
 * tab, and that choice must survive recreating the activity. The menu must hold exactly four
 * items, in the order SpeedTest, Boost, About Us, FAQ, and each must start its matching activity.
 */
package com.tornetor.vpnbrowser.tornetor.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.View;

import com.tornetor.vpnbrowser.tornetor.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UIActivityTabsTest {

    @Test
    public void tabsSwitchAndSurviveRecreation() {
        ActivityController<UIActivity> controller = Robolectric.buildActivity(UIActivity.class).setup();
        controller.get().findViewById(R.id.all_regions_tab).performClick();
        assertEquals(View.GONE, controller.get().findViewById(R.id.tab_regions).getVisibility());
        controller.recreate();
        // Idling runs anything posted during recreation, so the visibility checks see the restored
        // state.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.tab_all_regions).getVisibility());
        assertEquals(View.GONE, controller.get().findViewById(R.id.tab_regions).getVisibility());
    }

    @Test
    public void menuOpensTheOtherScreens() {
        UIActivity activity = Robolectric.buildActivity(UIActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = shadowOf(activity).getOptionsMenu();
        Class<?>[] screens = {SpeedTest.class, BoostActivity.class, AboutUs.class, Faq.class};
        assertEquals(screens.length, menu.size());
        for (int i = 0; i < screens.length; i++) {
            // getNextStartedActivity takes the started intent off the queue, so each pass of the
            // loop sees only the screen its own click opened.
            shadowOf(activity).clickMenuItem(menu.getItem(i).getItemId());
            assertEquals(screens[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
