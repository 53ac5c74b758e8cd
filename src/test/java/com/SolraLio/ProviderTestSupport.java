package com.SolraLio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.SolraLio.Controller.AppController;
import com.SolraLio.Activitys.HomeActivity;
import com.SolraLio.Utils.PrefManager;
import com.SolraLio.Utils.Utility;
import com.squareup.picasso.PicassoProvider;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.ProviderServer;

/**
 * Starts the provider stand-in on a free port and points the app's server setting at it.
 */
public abstract class ProviderTestSupport {

    protected ProviderServer server;

    @Before
    public void startServer() throws Exception {
        server = new ProviderServer(0, Paths.get("stubs/server/provider-data.json"));
        server.start();
        AppController.useServer(server.url());
        // Robolectric leaves the manifest's providers uncreated; Android creates Picasso's at start.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.SolraLio.com.squareup.picasso");
    }

    @After
    public void stopServer() {
        // Lets a shown snackbar time out: Material's SnackbarManager outlives the test otherwise.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        server.stop();
    }

    /** Stores a signed-in user as the sign-in screen does. */
    protected static void signIn() {
        new PrefManager(RuntimeEnvironment.getApplication()).createLoginSession(
                "RT1001", "retail@123", "1234", "Asha Traders", "9876543210", "0.0.0.0", "device");
        Utility.getInstance().checkLastActive();
    }

    /** Opens a service from the home screen, as a user would. */
    protected static <T extends Activity> T openFromHome(int buttonId, Class<T> service) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(buttonId).performClick();
        return next(home, service);
    }

    /** The text of the snackbar the activity shows, or null. */
    protected static String snackbarText(Activity activity) {
        shadowOf(getMainLooper()).idle();
        TextView text = activity.findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** Runs the main looper until the condition holds; Volley and Retrofit answer from other threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Starts the activity the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + expected.getSimpleName() + ", got " + intent,
                intent != null && intent.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the first view in the tree whose text is the given one. */
    protected static void clickText(View root, String text) {
        View view = findText(root, text);
        assertTrue("no view shows " + text, view != null);
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
