/*
 * Launches the app through AppStart and checks that it ends on the main activity with the pager on
 * its first page. It also checks that a HomeFragment, the store tab a user first sees, is among
 * the attached fragments and visible.
 */
package anim.dqh.tvw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anim.dqh.tvw.homeScreen.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherReachesMainActivityWithTheStoreTab() {
        MainActivity main = AppStart.launch();
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        // orElse(null) lets the assertion report a missing tab instead of throwing.
        Fragment tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().orElse(null);
        assertTrue("the store tab shows", tab != null && tab.isVisible());
    }
}
