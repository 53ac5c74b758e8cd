/*
 * Tests the AEPS redeem report filter and the list it leads to. The test signs in, opens the
 * filter from a home button, fills the range through the spinner date pickers and sets the status.
 * It then checks the header for each report type, when the view button becomes clickable, which
 * ranges are refused, and which server rows the report screen lists. The from-date picker has to
 * be used before the to-date picker, because the to-date picker starts at the from-date.
 */
package com.SolraLio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tsongkha.spinnerdatepicker.DatePickerDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.briradex.aepslib.aeps.ReportRedeemActivity;
import org.briradex.aepslib.aeps.ReportRedeemViewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * AEPS redeem report: date range, status, and the rows the server matches.
 */
@RunWith(RobolectricTestRunner.class)
public class RedeemReportTest extends ProviderTestSupport {

    private ReportRedeemActivity filter;

    /**
     * Each home button opens the same filter screen, and the header text depends on which button
     * was used.
     */
    private void open(int button) {
        signIn();
        filter = openFromHome(button, ReportRedeemActivity.class);
    }

    /** Opens the field's picker, turns it to the day (month zero-based) and presses OK; returns the field's text. */
    private String pick(int field, int year, int month, int day) {
        filter.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Months are zero-based, so 10 turns the picker to November.
        picker.getDatePicker().updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The field shows the picked day in yyyy-MM-dd format.
        return ((EditText) filter.findViewById(field)).getText().toString();
    }

    @Test
    public void rangeAndStatusListExactlyTheServersMatchingRows() throws Exception {
        open(R.id.btn_redeem_micro_atm);
        assertEquals("Micro Atm Redeem Report", ((TextView) filter.findViewById(R.id.HeaderTextView)).getText().toString());
        assertFalse(filter.findViewById(R.id.btnViewReport).isClickable());
        assertEquals("2026-11-01", pick(R.id.editFrom, 2026, 10, 1));
        // The view button stays unclickable until both dates are picked.
        assertFalse(filter.findViewById(R.id.btnViewReport).isClickable());
        assertEquals("2026-11-30", pick(R.id.editTo, 2026, 10, 30));
        assertTrue(filter.findViewById(R.id.btnViewReport).isClickable());

        filter.findViewById(R.id.btnViewReport).performClick();
        // Viewing finishes the filter and starts the report screen.
        assertTrue(filter.isFinishing());
        ReportRedeemViewActivity report = next(filter, ReportRedeemViewActivity.class);
        ListView rows = report.findViewById(R.id.list_report);
        waitFor(() -> rows.getAdapter() != null);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            shown.add((String) rows.getAdapter().getItem(i));
        }
        // With the default success status, only the two S rows in the range are listed.
        assertEquals(Arrays.asList("2026-11-02  MATM1101  Rs.1500.00  S", "2026-11-20  MATM1103  Rs.2500.00  S"), shown);
    }

    @Test
    public void failedStatusAsksForTheFailedRows() throws Exception {
        open(R.id.btn_redeem_micro_atm);
        pick(R.id.editFrom, 2026, 10, 1);
        pick(R.id.editTo, 2026, 10, 30);
        ((RadioButton) filter.findViewById(R.id.radioFailed)).setChecked(true);
        filter.findViewById(R.id.btnViewReport).performClick();
        ListView rows = next(filter, ReportRedeemViewActivity.class).findViewById(R.id.list_report);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("2026-11-15  MATM1102  Rs.700.00  F", rows.getAdapter().getItem(0));
    }

    @Test
    public void toDateStartsAtTheFromDateAndAReversedRangeIsRefused() {
        open(R.id.btn_redeem_icici);
        assertEquals("ICICI Redeem Report", ((TextView) filter.findViewById(R.id.HeaderTextView)).getText().toString());
        pick(R.id.editFrom, 2026, 10, 20);
        // The to-date picker's earliest day is the from-date, so turning it to the 1st leaves it
        // on the 20th.
        assertEquals("2026-11-20", pick(R.id.editTo, 2026, 10, 1));

        pick(R.id.editFrom, 2026, 10, 25);
        filter.findViewById(R.id.btnViewReport).performClick();
        // Moving the from-date past the to-date is refused with a snackbar.
        assertEquals("Invalid date range !", snackbarText(filter));
        ((EditText) filter.findViewById(R.id.editFrom)).setText("25/11/2026");
        filter.findViewById(R.id.btnViewReport).performClick();
        assertEquals("Invalid date range !", snackbarText(filter));
        assertFalse(filter.isFinishing());
    }

    @Test
    public void crossAndBackClose() {
        open(R.id.btn_redeem_kotak);
        assertEquals("Kotak Redeem Report", ((TextView) filter.findViewById(R.id.HeaderTextView)).getText().toString());
        // Both the cross button and back finish the filter.
        filter.findViewById(R.id.cross).performClick();
        assertTrue(filter.isFinishing());

        filter = openFromHome(R.id.btn_redeem_kotak, ReportRedeemActivity.class);
        filter.onBackPressed();
        assertTrue(filter.isFinishing());
    }
}
