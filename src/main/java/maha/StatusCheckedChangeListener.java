package maha;

import android.widget.RadioGroup;

import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.ReportRedeemActivity;

/**
 * Sets the report's status from the radio buttons: "S" for success, "F" for failed.
 */
public class StatusCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    private final ReportRedeemActivity activity;

    public StatusCheckedChangeListener(ReportRedeemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        ReportRedeemActivity.setStatusType(activity, checkedId == R.id.radioFailed ? "F" : "S");
    }
}
