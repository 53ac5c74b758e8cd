/*
 * Drives the app's opening flow under Robolectric. Skipping the welcome slides reaches the splash
 * screen, whose delayed step leads to sign-in, or straight to the home screen when a user is
 * already stored. Sign-in is tried with a right and a wrong password against the provider's
 * server, checking what gets stored and what the home banner slider shows. The last test clicks
 * each home button in turn and checks the activity and extras it starts.
 */
package com.SolraLio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.SolraLio.Activitys.HomeActivity;
import com.SolraLio.Activitys.LoginActivity;
import com.SolraLio.Activitys.SplashScreen;
import com.SolraLio.Activitys.WaterActivity;
import com.SolraLio.Activitys.WelcomeActivity;
import com.SolraLio.Controller.AppController;
import com.SolraLio.Utils.PrefManager;
import com.SolraLio.dmt_2.Activity.Dmt2Activity;
import com.SolraLio.dmt_2.Activity.Dmt2SummaryActivity;

import java.time.Duration;
import java.util.HashMap;

import org.briradex.aepslib.aeps.ReportRedeemActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ss.com.bannerslider.Slider;

/**
 * The start: launcher, splash, sign-in and the home screen with the provider's banners.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends ProviderTestSupport {

    /**
     * Skip leads to the splash screen, which waits on the main looper's clock, so the test moves
     * that clock two seconds forward instead of sleeping; after that LoginActivity is the next
     * activity started.
     */
    private LoginActivity openSignIn() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.btn_skip).performClick();
        SplashScreen splash = next(welcome, SplashScreen.class);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next(splash, LoginActivity.class);
    }

    /**
     * Only fills the fields and clicks; the answer comes back later, so callers must wait for its
     * effect.
     */
    private static void submit(LoginActivity login, String userId, String password) {
        ((EditText) login.findViewById(R.id.input_user_id)).setText(userId);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void rightPasswordStoresTheUserAndOpensHomeWithTheServersBanners() throws Exception {
        LoginActivity login = openSignIn();
        submit(login, "RT1001", "retail@123");
        // Sign-in answers asynchronously, so the test polls for a started activity; peek leaves
        // the intent queued for next to read.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        HomeActivity home = next(login, HomeActivity.class);

        // For RT1001 the stored PIN is 1234, the right PIN in WaterActivityTest, and the mobile's
        // last four digits, 3210, appear in its forgot-PIN message.
        HashMap<String, String> user = new PrefManager(login).getUserDetails();
        assertEquals("1234", user.get("tpass"));
        assertEquals("9876543210", user.get("mobile"));
        assertEquals("Asha Traders", user.get("firstName"));
        assertNotNull(user.get("ipAddress"));
        assertNotNull(AppController.lstActiveDate);

        // The slider's first child is the ViewPager it pages through, and its adapter appears only
        // once the banner list has arrived, hence the wait before counting three banners.
        ViewPager pager = (ViewPager) ((Slider) home.findViewById(R.id.banner_slider)).getChildAt(0);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStaysOnSignIn() throws Exception {
        LoginActivity login = openSignIn();
        submit(login, "RT1001", "wrong");
        // The refusal also arrives asynchronously, so the test waits for the toast before
        // comparing its text.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid User ID or Password", ShadowToast.getTextOfLatestToast());
        // With no activity started and no user id stored, a failed sign-in leaves the app where it
        // was.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertNull(new PrefManager(login).getUserDetails().get("userId"));
    }

    @Test
    public void storedUserGoesFromSplashToHomeWhoseButtonsOpenEachService() {
        // With a user stored by signIn, the same two-second splash wait leads to HomeActivity
        // instead of LoginActivity.
        signIn();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        HomeActivity home = next(splash, HomeActivity.class);

        // Each row holds a button id, the activity it must start and the expected RedeemReportType
        // extra; the three redeem buttons open the same report screen and differ only by type 1, 2
        // or 3.
        Object[][] buttons = {{R.id.btn_water, WaterActivity.class, null}, {R.id.btn_money_transfer, Dmt2Activity.class, null},
                {R.id.btn_transfer_report, Dmt2SummaryActivity.class, null}, {R.id.btn_redeem_micro_atm, ReportRedeemActivity.class, "1"},
                {R.id.btn_redeem_icici, ReportRedeemActivity.class, "2"}, {R.id.btn_redeem_kotak, ReportRedeemActivity.class, "3"}};
        for (Object[] button : buttons) {
            home.findViewById((Integer) button[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start caused by its own click.
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) button[1]).getName(), intent.getComponent().getClassName());
            // For the non-redeem rows the expected null checks that no RedeemReportType extra is
            // set.
            assertEquals(button[2], intent.getStringExtra("RedeemReportType"));
            if (button[2] != null) {
                // Redeem screens also receive the signed-in user id as BcId.
                assertEquals("RT1001", intent.getStringExtra("BcId"));
            }
        }
    }
}
