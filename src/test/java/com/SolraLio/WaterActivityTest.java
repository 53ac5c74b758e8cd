/*
 * Exercises the water bill screen opened from the home screen after sign-in. It covers paying with
 * the PIN, fetching a bill and taking its amount, a forgotten PIN, form and PIN checks, a refused
 * payment, the offline notice and the idle-session time-out. Helpers fill the form, press proceed
 * to reach the PIN dialog and enter a PIN there. Results come back asynchronously, so tests wait
 * on a toast, snackbar, dialog or finishing state before asserting. Payments the server accepted
 * are read back from it to check what the screen sent.
 */
package com.SolraLio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.SolraLio.Activitys.WaterActivity;
import com.SolraLio.Controller.AppController;
import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Water bill: payment with PIN, bill fetch, forgot PIN, offline notice and session time-out.
 */
@RunWith(RobolectricTestRunner.class)
public class WaterActivityTest extends ProviderTestSupport {

    /**
     * Set by openWater, or directly by tests that change conditions before the screen opens.
     */
    private WaterActivity water;

    /**
     * The operator list loads after the screen opens, so the spinner is polled until it has items.
     * Four entries are expected; index 0 is the one that yields "Select Water Operator" in
     * formAndPinErrorsStopThePayment.
     */
    private void openWater() throws Exception {
        signIn();
        water = openFromHome(R.id.btn_water, WaterActivity.class);
        MaterialSpinner spinner = water.findViewById(R.id.water_provider);
        waitFor(() -> spinner.getItems() != null);
        assertEquals(4, spinner.getItems().size());
    }

    /**
     * operator is a spinner index. The mobile field always gets the same number, which the payment
     * test shows is not the one sent as CustomerMobile.
     */
    private void fill(int operator, String caNumber, String amount) {
        ((MaterialSpinner) water.findViewById(R.id.water_provider)).setSelectedIndex(operator);
        ((EditText) water.findViewById(R.id.input_consumer_number)).setText(caNumber);
        ((EditText) water.findViewById(R.id.input_bill_amount)).setText(amount);
        ((EditText) water.findViewById(R.id.input_mobile_no)).setText("9812345678");
    }

    /**
     * Returns the latest platform AlertDialog, or null when none has been shown in this test. Once
     * a PIN dialog has appeared it stays the latest, so a null result only proves a refusal while
     * no dialog has come up before.
     */
    private AlertDialog proceedToPin() {
        water.findViewById(R.id.waterrecharge).performClick();
        shadowOf(getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Idling after the OK click lets work the click posts to the main looper run before the test
     * looks at toasts or the dialog.
     */
    private static void enterPin(AlertDialog pinDialog, String pin) {
        ((EditText) pinDialog.findViewById(R.id.et_pin)).setText(pin);
        pinDialog.findViewById(R.id.btnok).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void rightPinSendsThePaymentAndClosesWithTheServersDescription() throws Exception {
        openWater();
        // Operator index 1 is sent as Operator 301. The message carries more text after
        // "accepted", hence startsWith.
        fill(1, "CA10045", "642");
        enterPin(proceedToPin(), "1234");
        // The screen finishes once the payment is accepted, so finishing is the signal to wait
        // for.
        waitFor(() -> water.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Payment of Rs.642 to Delhi Jal Board for CA10045 accepted"));
        JsonObject payment = server.payments().get(0);
        assertEquals("301", payment.get("Operator").getAsString());
        // CustomerMobile carries the signed-in user's mobile, not the 9812345678 typed into the
        // form.
        assertEquals("9876543210", payment.get("CustomerMobile").getAsString());
    }

    @Test
    public void billFetchShowsTheBillAndSelectWritesItsAmount() throws Exception {
        openWater();
        // The amount is left blank, so whatever the field holds after Select must come from the
        // fetched bill.
        fill(1, "CA10045", "");
        water.findViewById(R.id.browse_fetchBill).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog bill = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Bill Fetched Successfully", ((TextView) bill.findViewById(R.id.billFetchTitle)).getText().toString());
        assertEquals("Meena Kapoor", ((TextView) bill.findViewById(R.id.txt_customer_name)).getText().toString());
        assertEquals("Nov 2026", ((TextView) bill.findViewById(R.id.txt_BillPeroid)).getText().toString());
        // Select closes the dialog and writes the bill's due amount, 642, into the empty amount
        // field.
        clickText(bill.getWindow().getDecorView(), "Select Rs.642");
        assertFalse(bill.isShowing());
        assertEquals("642", ((EditText) water.findViewById(R.id.input_bill_amount)).getText().toString());
    }

    @Test
    public void unknownCaNumberShowsTheServersRefusalWithoutSelect() throws Exception {
        openWater();
        // The same CA number that fetches a bill under operator 1 is refused under operator 2, so
        // the lookup depends on both.
        fill(2, "CA10045", "");
        water.findViewById(R.id.browse_fetchBill).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog bill = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Invalid CA Number", ((TextView) bill.findViewById(R.id.billFetchTitle)).getText().toString());
        // With no bill, the select bar is hidden.
        assertFalse(bill.findViewById(R.id.btm_Bill_fetch).isShown());
    }

    @Test
    public void forgotPinShowsTheServersMessage() throws Exception {
        openWater();
        fill(1, "CA10045", "642");
        AlertDialog pinDialog = proceedToPin();
        // Forgot PIN closes the PIN dialog first. The server's message then shows only the last
        // four digits, 3210, of the user's mobile.
        clickText(pinDialog.getWindow().getDecorView(), "Forgot PIN?");
        assertFalse(pinDialog.isShowing());
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Your PIN has been sent to XXXXXX3210", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formAndPinErrorsStopThePayment() throws Exception {
        openWater();
        // Checks run in the order operator, CA number, amount, then PIN. Each failing stage is
        // tried before any PIN dialog has shown, since proceedToPin can only return null before
        // the first one appears.
        fill(0, "CA10045", "642");
        assertNull(proceedToPin());
        assertEquals("Select Water Operator", snackbarText(water));

        // Both fields are blank, yet only the CA number is marked, so checking stops at the first
        // failing field.
        fill(1, "", "");
        assertNull(proceedToPin());
        EditText caNumber = water.findViewById(R.id.input_consumer_number);
        EditText amount = water.findViewById(R.id.input_bill_amount);
        assertEquals("Enter Consumer Account (CA) Number", caNumber.getError().toString());
        assertNull(amount.getError());

        fill(1, "CA10045", "");
        assertNull(proceedToPin());
        assertEquals("Amount can't be blank", amount.getError().toString());

        fill(1, "CA10045", "642");
        AlertDialog pinDialog = proceedToPin();
        // An empty PIN and a wrong one each only raise a toast; the dialog stays open and no
        // payment reaches the server.
        enterPin(pinDialog, "");
        assertEquals("Enter 4 digit PIN", ShadowToast.getTextOfLatestToast());
        enterPin(pinDialog, "9999");
        assertEquals("Invalid PIN", ShadowToast.getTextOfLatestToast());
        assertTrue(pinDialog.isShowing());
        assertTrue(server.payments().isEmpty());
    }

    @Test
    public void refusedPaymentShowsTheServersErrorAndStays() throws Exception {
        openWater();
        // An amount of 0 passes the form's blank check but is refused by the server. Its message
        // is shown in a snackbar while the screen stays open.
        fill(1, "CA10045", "0");
        enterPin(proceedToPin(), "1234");
        waitFor(() -> snackbarText(water) != null);
        assertEquals("Invalid amount 0", snackbarText(water));
        assertFalse(water.isFinishing());
    }

    @Test
    public void offlineResumeShowsTheNotice() throws Exception {
        // The network is removed before sign-in and opening, so the screen starts without an
        // active connection.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        signIn();
        water = openFromHome(R.id.btn_water, WaterActivity.class);
        assertEquals("Device Not ! Connected to Internet", snackbarText(water));
    }

    @Test
    public void seventeenHoursIdleShowsTheTimeOutWhoseOkCloses() {
        signIn();
        // Sets the last-active time 17 hours and 1 minute back: 17 × 3,600,000 + 60,000 =
        // 61,260,000 ms before now.
        AppController.lstActiveDate = new Date(System.currentTimeMillis() - 17 * 3600_000L - 60_000);
        water = openFromHome(R.id.btn_water, WaterActivity.class);
        // The time-out dialog is an AppCompat AlertDialog, not the platform one the
        // ShadowAlertDialog lookups above return.
        androidx.appcompat.app.AlertDialog timeOut = (androidx.appcompat.app.AlertDialog) latestDialog();
        assertEquals("Your sesion is time out, Please open again. Thanks",
                ((TextView) timeOut.findViewById(android.R.id.message)).getText().toString());
        // The closing button sits in the negative slot. AppCompat's AlertDialog delivers button
        // clicks through a handler message, so the looper must idle before the screen is
        // finishing.
        timeOut.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(water.isFinishing());
    }
}
