package maha;

import android.view.View;

import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.ReportRedeemActivity;

/**
 * Opens the date picker for the report's from-date; any day since 2000 up to today.
 */
public class FromDateClickListener implements View.OnClickListener {

    private final ReportRedeemActivity activity;

    public FromDateClickListener(ReportRedeemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickingToDate = false;
        activity.showDatePicker(2000, 0, 1, R.style.DatePickerSpinner);
    }
}
