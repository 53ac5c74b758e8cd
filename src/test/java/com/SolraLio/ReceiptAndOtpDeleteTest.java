/*
 * Tests two screens outside the main flows. First it checks that the transfer receipt colours its
 * status text and picks its icon for each status, with printing recorded through a shadow
 * PrintManager. Then it deletes a beneficiary from the expandable-list adapter, which asks for
 * confirmation, has the server send an OTP and opens the verify screen. That screen's result is
 * checked against the beneficiaries the server still holds, for the issued OTP and for a wrong
 * one.
 */
package com.SolraLio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.SolraLio.Activitys.BeneficiaryDeleteVerify;
import com.SolraLio.Controller.AppController;
import com.SolraLio.dmt_2.Activity.DmtPrintOutActivity;
import com.SolraLio.dmt_2.Model.GetBeneficaryResponseBean;
import com.SolraLio.dmt_2.adapter.DMT2ListAdapter;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The receipt's status colours and print, and the expandable list's delete with OTP.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiptAndOtpDeleteTest extends ProviderTestSupport {

    /** Records print jobs: Robolectric has no print service. */
    @Implements(PrintManager.class)
    public static class RecordingPrintManager {
        /**
         * Static, so it keeps the last job name across receipts built within a test.
         */
        static String lastJob;

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            lastJob = printJobName;
            // Returns no job; the test only checks the recorded name.
            return null;
        }
    }

    /**
     * Builds the receipt straight from an intent with just a status and a total, without the
     * transfer flow.
     */
    private static DmtPrintOutActivity receipt(String status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DmtPrintOutActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("tamount", "1515.0");
        return Robolectric.buildActivity(DmtPrintOutActivity.class, intent).setup().get();
    }

    @Test
    @Config(shadows = RecordingPrintManager.class)
    public void receiptShowsEachStatusInItsColourAndIconAndPrints() {
        // Each case gives the status text, its expected text colour resource and its icon. The
        // mixed-case "Success" is expected to get the success colour and icon.
        Object[][] cases = {{"Success", R.color.green_900, R.drawable.ic_success},
                {"FAILURE", R.color.red, R.drawable.ic_failure}, {"PENDING", R.color.yellow_700, R.drawable.ic_pending}};
        for (Object[] c : cases) {
            DmtPrintOutActivity receipt = receipt((String) c[0]);
            TextView status = receipt.findViewById(R.id.tvStatus_value);
            assertEquals(c[0], status.getText().toString());
            assertEquals(receipt.getColor((Integer) c[1]), status.getCurrentTextColor());
            ImageView icon = receipt.findViewById(R.id.img_TxnStatus);
            assertEquals((int) (Integer) c[2], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        // A receipt with no status extra still shows the pending icon.
        ImageView noStatusIcon = receipt(null).findViewById(R.id.img_TxnStatus);
        assertEquals(R.drawable.ic_pending, shadowOf(noStatusIcon.getDrawable()).getCreatedFromResId());
        DmtPrintOutActivity receipt = receipt("SUCCESS");
        receipt.findViewById(R.id.fabNewConversation).performClick();
        // The print button hands PrintManager this job name, which the shadow recorded.
        assertEquals("droids.jpg - test print", RecordingPrintManager.lastJob);
    }

    /** Confirms BEN1's delete in the expandable list after BEN2's row is bound; returns the OTP screen's intent it starts. */
    private static Intent confirmDeleteInExpandableList() throws Exception {
        // A plain Activity hosts the adapter, and its shadow records the OTP screen the adapter
        // starts.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Gson's fromJson on a string parses leniently, which allows the unquoted keys and single
        // quotes here.
        GetBeneficaryResponseBean details = new Gson().fromJson(
                "{remitter:{id:'9988776655'},data:[{BENEFICIARYID:'BEN1',benename:'Sunil Verma'},{BENEFICIARYID:'BEN2',benename:'Pooja Nair'}]}",
                GetBeneficaryResponseBean.class);
        // The intent's BeneficiaryId BEN1 and RemitterId 9988776655, checked below, must come from
        // these AppController values.
        AppController.beneficiaryList = details.getData();
        AppController.remitterDetail = details.getRemitter();
        List<String> groups = Arrays.asList("Sunil Verma", "Pooja Nair");
        Map<String, List<String>> children = new HashMap<>();
        children.put("Sunil Verma", Arrays.asList("A/C 50100234567", "Transfer"));
        children.put("Pooja Nair", Arrays.asList("A/C 31234567890", "Transfer"));
        ExpandableListView listView = new ExpandableListView(activity);
        DMT2ListAdapter adapter = new DMT2ListAdapter(activity, groups, children, listView);
        listView.setAdapter(adapter);

        // Binds BEN1's row, then BEN2's. The click on the first row must still delete BEN1 after
        // the later bind.
        View first = adapter.getChildView(0, 0, false, null, listView);
        adapter.getChildView(1, 0, false, null, listView);
        first.findViewById(R.id.addbutton).performClick();
        shadowOf(getMainLooper()).idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete beneficiary?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The OTP request answers on another thread, so this waits until the verify screen's
        // intent is recorded.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("OTP sent to the remitter's mobile", ShadowToast.getTextOfLatestToast());
        Intent verify = shadowOf(activity).getNextStartedActivity();
        assertEquals("BEN1", verify.getStringExtra("BeneficiaryId"));
        assertEquals("9988776655", verify.getStringExtra("RemitterId"));
        return verify;
    }

    /**
     * Both an accepted and a refused OTP finish the verify screen. The outcome is told by the
     * toast and by the server's list.
     */
    private static void verify(Intent intent, String otp) throws Exception {
        BeneficiaryDeleteVerify screen = Robolectric.buildActivity(BeneficiaryDeleteVerify.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.input_otp)).setText(otp);
        screen.findViewById(R.id.btn_verify_otp).performClick();
        waitFor(screen::isFinishing);
    }

    @Test
    public void deleteWithTheIssuedOtpRemovesTheBeneficiary() throws Exception {
        signIn();
        // server.deleteOtp gives the OTP the server issued for BEN1.
        verify(confirmDeleteInExpandableList(), server.deleteOtp("BEN1"));
        assertEquals("Beneficiary deleted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("BEN2"), server.beneficiaryIds("9988776655"));
    }

    @Test
    public void wrongOtpIsRefusedAndKeepsTheBeneficiary() throws Exception {
        signIn();
        // Adding a digit makes a code different from the issued one, so BEN1 stays.
        verify(confirmDeleteInExpandableList(), server.deleteOtp("BEN1") + "1");
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("BEN1", "BEN2"), server.beneficiaryIds("9988776655"));
    }
}
