package maha;

import android.view.View;

import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.ReportRedeemActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Opens the date picker for the report's to-date, starting no earlier than the chosen from-date.
 */
public class ToDateClickListener implements View.OnClickListener {

    private final ReportRedeemActivity activity;

    public ToDateClickListener(ReportRedeemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Calendar from = Calendar.getInstance();
        from.set(2000, 0, 1);
        try {
            from.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    .parse(ReportRedeemActivity.getEditFrom(activity).getText().toString()));
        } catch (ParseException e) {
            // No from-date yet: the earliest day stays as for the from-date.
        }
        activity.pickingToDate = true;
        activity.showDatePicker(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DATE),
                R.style.DatePickerSpinner);
    }
}
