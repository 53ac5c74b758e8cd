/*
 * Checks the onboarding slides of WelcomeActivity. Next walks the four slides and becomes START,
 * with Skip hidden, on the last one. Leaving by START or Skip opens SplashScreen, and after
 * leaving once, a new launch finishes at once and goes to the splash screen.
 */
package com.SolraLio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.SolraLio.Activitys.SplashScreen;
import com.SolraLio.Activitys.WelcomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest extends ProviderTestSupport {

    /**
     * Robolectric does not draw, so ViewPager's smooth scroll is finished by hand. The clock moves
     * a second so the scroller has run out, computeScroll, normally called while drawing, applies
     * the final position, and idle runs any remaining posted work.
     */
    private static void settle(ViewPager pager) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void nextWalksTheFourSlidesThenLeavesAndLaterLaunchesSkipThem() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = welcome.findViewById(R.id.view_pager);
        Button next = welcome.findViewById(R.id.btn_next);
        Button skip = welcome.findViewById(R.id.btn_skip);
        // One dot per slide, so four slides.
        assertEquals(4, ((LinearLayout) welcome.findViewById(R.id.layoutDots)).getChildCount());

        // Pages 0 to 2 show NEXT and Skip, and each click moves one page, so after three clicks
        // the last page, index 3, is current.
        for (int page = 1; page < 4; page++) {
            assertEquals("NEXT", next.getText().toString());
            assertEquals(View.VISIBLE, skip.getVisibility());
            next.performClick();
            settle(pager);
            assertEquals(page, pager.getCurrentItem());
        }
        assertEquals("START", next.getText().toString());
        assertEquals(View.GONE, skip.getVisibility());

        // On the last slide the click leaves instead of paging.
        next.performClick();
        assertTrue(welcome.isFinishing());
        next(welcome, SplashScreen.class);

        // A fresh launch in the same test finishes immediately and opens SplashScreen, so having
        // left the slides is remembered beyond the first activity.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(again.isFinishing());
        next(again, SplashScreen.class);
    }

    @Test
    public void skipLeavesFromTheFirstSlide() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.btn_skip).performClick();
        assertTrue(welcome.isFinishing());
        next(welcome, SplashScreen.class);
    }
}
