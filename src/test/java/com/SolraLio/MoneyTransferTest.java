/*
 * Drives the money transfer screens end to end against the provider server started by
 * ProviderTestSupport. Each test signs in, opens the remitter's beneficiary list from the home
 * screen, and then works the add, delete, surcharge and transfer flows through real clicks. It
 * checks both what the screens show and what the server ends up holding. Asynchronous replies are
 * awaited with waitFor, while main-thread work such as dialogs is flushed by idling the looper.
 * The helpers share the host and list fields, which openBeneficiaries must set first.
 */
package com.SolraLio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SolraLio.Activitys.HomeActivity;
import com.SolraLio.Controller.AppController;
import com.SolraLio.dmt_2.Activity.Dmt2Activity;
import com.SolraLio.dmt_2.Activity.Dmt2AddBeneficiaryRegistration;
import com.SolraLio.dmt_2.Activity.Dmt2SummaryActivity;
import com.SolraLio.dmt_2.Activity.DmtPrintOutActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Money transfer: the beneficiary list, add, delete, surcharge and transfer.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyTransferTest extends ProviderTestSupport {

    /**
     * Kept as a controller, not just the activity, so tests can pause and resume the screen to
     * make it reload.
     */
    private ActivityController<Dmt2Activity> host;
    /**
     * openBeneficiaries points this at the beneficiary list. The report test repoints it at the
     * summary list so that row and names work there too.
     */
    private RecyclerView list;

    /** Home → money transfer → the remitter's beneficiaries. */
    private void openBeneficiaries() throws Exception {
        signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_money_transfer).performClick();
        // The money transfer screen is built from the intent the home screen actually started, so
        // whatever that intent carries reaches the screen.
        host = Robolectric.buildActivity(Dmt2Activity.class, shadowOf(home).getNextStartedActivity()).setup();
        ((EditText) host.get().findViewById(R.id.input_remitter_mobile)).setText("9988776655");
        host.get().findViewById(R.id.btn_remitter).performClick();
        // Flushes the main thread so the remitter lookup has stored the mobile number before the
        // assertion.
        shadowOf(getMainLooper()).idle();
        assertEquals("9988776655", AppController.remittorMobile);
        list = host.get().findViewById(R.id.expandableListView1);
        // The list gets its adapter only when the beneficiaries arrive from the server on another
        // thread.
        waitFor(() -> list.getAdapter() != null);
    }

    private String[] names() {
        // The length comes from the adapter's count, and each name is read from that row's bound
        // view.
        String[] names = new String[list.getAdapter().getItemCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((TextView) row(i).findViewById(R.id.txt_Ben_Name)).getText().toString();
        }
        return names;
    }

    private View row(int position) {
        shadowOf(getMainLooper()).idle();
        // Robolectric does not lay views out by itself, and findViewHolderForAdapterPosition gives
        // null for a position with no laid-out view. Measuring and laying out at 480 by 2000
        // pixels creates holders for the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void confirmDelete(int position) {
        // The remove icon raises an androidx confirmation dialog, hence the cast; its positive
        // button confirms the delete.
        row(position).findViewById(R.id.imgRemove).performClick();
        shadowOf(getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private AlertDialog openTransfer(int position) {
        row(position).performClick();
        shadowOf(getMainLooper()).idle();
        // Clicking a row opens the transfer dialog as a framework AlertDialog, which this returns
        // for the amount and password fields.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void transfer(AlertDialog dialog, String amount, String password) {
        ((EditText) dialog.findViewById(R.id.inputAmt)).setText(amount);
        ((EditText) dialog.findViewById(R.id.input_transPass)).setText(password);
        dialog.findViewById(R.id.btnTransfer).performClick();
        // Idling lets the validation run, along with any toast, field error or confirmation dialog
        // the click produces, before the caller checks.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void listShowsTheRemittersBeneficiariesAndAnAddedOneOnReturn() throws Exception {
        openBeneficiaries();
        // The two names must come in the server's order, and the first row shows its IFSC with a
        // prefix.
        assertEquals(Arrays.asList("Sunil Verma", "Pooja Nair"), Arrays.asList(names()));
        assertEquals("IFSC - HDFC0001234", ((TextView) row(0).findViewById(R.id.txtBankname)).getText().toString());

        host.get().findViewById(R.id.fb_add_benif).performClick();
        Dmt2AddBeneficiaryRegistration add = next(host.get(), Dmt2AddBeneficiaryRegistration.class);
        ((EditText) add.findViewById(R.id.input_bene_name)).setText("Neha Joshi");
        ((EditText) add.findViewById(R.id.input_bene_account)).setText("77001234567");
        ((EditText) add.findViewById(R.id.input_bene_ifsc)).setText("utib0000123");
        add.findViewById(R.id.btn_add_beneficiary).performClick();
        // The first press has no beneficiary mobile, so the screen stays open and the server still
        // lists only the two original beneficiaries.
        assertTrue(server.beneficiaryIds("9988776655").size() == 2 && !add.isFinishing());
        ((EditText) add.findViewById(R.id.input_bene_mobile)).setText("9844455566");
        add.findViewById(R.id.btn_add_beneficiary).performClick();
        waitFor(add::isFinishing);
        assertEquals("Beneficiary added successfully", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming makes the list reload, and it now shows three rows.
        host.pause().resume();
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Neha Joshi", names()[2]);
        // The IFSC was typed as "utib0000123" and must show upper-cased.
        assertEquals("IFSC - UTIB0000123", ((TextView) row(2).findViewById(R.id.txtBankname)).getText().toString());
    }

    @Test
    public void confirmedDeleteReloadsTheListWithoutItAndAStaleOneIsRefused() throws Exception {
        openBeneficiaries();
        // Deleting the first row leaves the server with only BEN2, and the reloaded list shows
        // just that beneficiary.
        confirmDelete(0);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Pooja Nair"), Arrays.asList(names()));
        assertEquals(Arrays.asList("BEN2"), server.beneficiaryIds("9988776655"));

        // The server drops BEN2 while the list still shows it, so deleting that row is refused
        // with a toast.
        server.removeBeneficiary("BEN2");
        confirmDelete(0);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Beneficiary not found", ShadowToast.getTextOfLatestToast());

        host.pause().resume();
        // With no beneficiaries left, the reload leaves the list without an adapter.
        waitFor(() -> list.getAdapter() == null);
    }

    @Test
    public void surchargeNeedsAnAmountAndShowsTheServersValue() throws Exception {
        openBeneficiaries();
        AlertDialog dialog = openTransfer(0);
        dialog.findViewById(R.id.btn_getsurcharge).performClick();
        // Without an amount, the surcharge button only toasts and keeps the surcharge section
        // hidden.
        assertEquals("Please Enter Amount", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.findViewById(R.id.surchargeLayout).isShown());

        ((EditText) dialog.findViewById(R.id.inputAmt)).setText("2500");
        dialog.findViewById(R.id.btn_getsurcharge).performClick();
        TextView surcharge = dialog.findViewById(R.id.surchargeValue);
        waitFor(() -> surcharge.length() > 0);
        // For an amount of 2500 the server answers 25.00. The dialog shows that value and
        // AppController keeps it too.
        assertEquals("25.00", surcharge.getText().toString());
        assertTrue(dialog.findViewById(R.id.surchargeLayout).isShown());
        assertEquals("25.00", AppController.surchargeAmt);
    }

    @Test
    public void confirmedTransferReachesTheServerAndItsStatusShows() throws Exception {
        openBeneficiaries();
        AlertDialog dialog = openTransfer(1);
        // The password "1234" is the one signIn stores, so the server accepts this transfer.
        transfer(dialog, "1500", "1234");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to fund transfer?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Confirming closes the transfer dialog, and the host stays open after the success toast.
        assertFalse(dialog.isShowing());
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Transaction Successful, Txn ID DMT"));
        assertFalse(host.get().isFinishing());
    }

    @Test
    public void transferAppearsInTheReportWhosePrintOpensItsReceipt() throws Exception {
        openBeneficiaries();
        // Makes one accepted transfer of 1500 to the second beneficiary, so the report has a
        // single row.
        transfer(openTransfer(1), "1500", "1234");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        Dmt2SummaryActivity report = openFromHome(R.id.btn_transfer_report, Dmt2SummaryActivity.class);
        list = report.findViewById(R.id.summary_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView status = row(0).findViewById(R.id.dmr_status);
        assertEquals(" Status: SUCCESS  ", status.getText().toString());
        // A SUCCESS status is drawn on a green background.
        assertEquals(Color.parseColor("#1B5E20"), ((ColorDrawable) status.getBackground()).getColor());
        // 1515.0 is the 1500 sent plus 15.0, the other figure the receipt shows.
        assertEquals("1515.0", ((TextView) row(0).findViewById(R.id.totalAmount)).getText().toString());
        assertEquals("Pooja Nair", ((TextView) row(0).findViewById(R.id.banename)).getText().toString());

        // The row's print button starts the receipt screen, which gets the row's status, amounts,
        // account and the signed-in user's name.
        row(0).findViewById(R.id.print).performClick();
        DmtPrintOutActivity receipt = next(report, DmtPrintOutActivity.class);
        assertEquals("SUCCESS", ((TextView) receipt.findViewById(R.id.tvStatus_value)).getText().toString());
        assertEquals(": 1515.0", ((TextView) receipt.findViewById(R.id.tvTransaction_value)).getText().toString());
        assertEquals(": 15.0", ((TextView) receipt.findViewById(R.id.tvDateTime_value)).getText().toString());
        assertEquals(": 31234567890", ((TextView) receipt.findViewById(R.id.ban)).getText().toString());
        assertEquals(": Asha Traders", ((TextView) receipt.findViewById(R.id.tv_senderName)).getText().toString());
    }

    @Test
    public void transferRulesStopTheRequestBeforeConfirming() throws Exception {
        openBeneficiaries();
        AlertDialog dialog = openTransfer(0);
        EditText amount = dialog.findViewById(R.id.inputAmt);
        // An empty amount sets an error on the field instead of a toast.
        transfer(dialog, "", "1234");
        assertEquals("Enter Amount Range between Rs 10 to Rs 5000", amount.getError().toString());
        // 9, 25001 and an 11-digit amount beyond int range are each refused with the toast. The
        // transfer dialog stays the latest, so no confirmation opens.
        for (String outOfRange : new String[]{"9", "25001", "99999999999"}) {
            transfer(dialog, outOfRange, "1234");
            assertEquals("Enter Amount Range between Rs 10 to Rs 5000", ShadowToast.getTextOfLatestToast());
            assertTrue(ShadowAlertDialog.getLatestAlertDialog() == dialog);
        }
        // 25000 passes the amount check and stops at the password check, which sets a field error.
        transfer(dialog, "25000", "");
        assertEquals("Enter Valid Transaction Password",
                ((EditText) dialog.findViewById(R.id.input_transPass)).getError().toString());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == dialog);
    }

    @Test
    public void refusedTransferShowsADialogWhoseOkClosesTheHost() throws Exception {
        openBeneficiaries();
        // 9999 is not the password signIn stores, so the server refuses the confirmed transfer.
        transfer(openTransfer(0), "1500", "9999");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid Transaction Password", ShadowToast.getTextOfLatestToast());
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Invalid Transaction Password", shadowOf(refusal).getMessage().toString());
        // The refusal dialog's negative button finishes the money transfer screen.
        refusal.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(host.get().isFinishing());
    }
}
