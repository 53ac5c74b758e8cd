/*
 * Collects a from/to date range and a status for a redeem report, then opens
 * ReportRedeemViewActivity with them. onCreate calls init to bind the views, picks the header
 * title from the RedeemReportType extra, and attaches helper listeners to the date fields and the
 * radio group. Picked dates arrive in onDateSet, which fills a field and reruns validate, so the
 * view button is enabled only when both fields hold text. onClick parses both fields again and
 * shows an error for an unparsable or reversed range; otherwise it forwards the range, report
 * type, statusType and BcId, then finishes.
 */
package org.briradex.aepslib.aeps;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import maha.MessageHelper;
import maha.FromDateClickListener;
import maha.ToDateClickListener;
import maha.StatusCheckedChangeListener;
import maha.MessageStyle;
import maha.AepsConfig;

import org.briradex.aepslib.R;

public class ReportRedeemActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    public View cross;
    public Context context = this;


    public RelativeLayout ParentLayout;
    public RadioGroup radioGroup;
    public Button btnViewReport;
    public EditText editTo, editFrom;


    public TextView HeaderTextView;
    public Bundle extras;
    public ImageView logo_appHeader;

    public static EditText getEditFrom(ReportRedeemActivity activity) {
        return activity.editFrom;
    }

    /**
     * Stores the status that will be sent with the report request and returns the same value, so a
     * caller can use it inline.
     */
    public static String setStatusType(ReportRedeemActivity activity, String statusType) {
        activity.statusType = statusType;
        return statusType;
    }

    public static RelativeLayout getParentLayout(ReportRedeemActivity activity) {
        return activity.ParentLayout;
    }

    /**
     * Must run after setContentView, because every lookup reads the inflated
     * activity_report_redeem layout; onCreate also reads the report type from the extras that are
     * set here.
     */
    public final void init(){
        extras = getIntent().getExtras();
        HeaderTextView = findViewById(R.id.HeaderTextView);
        btnViewReport = findViewById(R.id.btnViewReport);
        editTo = findViewById(R.id.editTo);
        editFrom = findViewById(R.id.editFrom);
        cross = findViewById(R.id.cross);
        ParentLayout = findViewById(R.id.parentLayout);
        radioGroup = findViewById(R.id.radioGroup);
        logo_appHeader=findViewById(R.id.logo_appHeader);
        cross.setOnClickListener(this);
        btnViewReport.setOnClickListener(this);
    }
    /**
     * Applies the close1/close2 transition right after finishing, so the activity leaves with that
     * animation instead of the default.
     */
    public final void closeWithAnimation() {
        finish();
        overridePendingTransition(R.anim.close1 , R.anim.close2);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeWithAnimation();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cross) {
            finish();
        } else if (id == R.id.btnViewReport) {

            // Both fields are parsed as yyyy-MM-dd. Text that does not match, including an empty
            // field, makes parse throw, and the user sees the range error.
            String startdate = editFrom.getText().toString();
            String enddate = editTo.getText().toString();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            Date strDate = null;
            Date endDate  = null;

            try {
                strDate = sdf.parse(startdate);
                endDate = sdf.parse(enddate);
            } catch (ParseException e) {
                e.printStackTrace();
                new MessageHelper().show(ParentLayout, "Invalid date range !", MessageStyle.ERROR);
                return;
            }

            // A start equal to the end passes, because after returns false for equal dates; only a
            // start later than the end is rejected.
            if (strDate.after(endDate)) {
                new MessageHelper().show(ParentLayout, "Invalid date range !", MessageStyle.ERROR);
                return;
            } else {
                Intent in = new Intent(context, ReportRedeemViewActivity.class);
                in.putExtra("FromDate", editFrom.getText().toString().trim());
                in.putExtra("ToDate", editTo.getText().toString().trim());
                in.putExtra("RedeemReportType", extras.getString("RedeemReportType"));
                in.putExtra("statusType",statusType);
                // Appending an empty string turns a missing BcId extra into the text "null" rather
                // than a null extra.
                in.putExtra("BcId", getIntent().getStringExtra("BcId") + "");
                startActivity(in);

            }
            // Reached only for a valid range, after the report screen has been started, so this
            // screen leaves the back stack.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_redeem);
        init();

        // The action bar is hidden, and the layout's HeaderTextView and logo serve as the header
        // instead.
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        // Loads the configured logo URL into the header and shows aeps_logo until the image
        // arrives.
        Glide.with(context)
                .load(AepsConfig.getInstance().getLogoUrl())
                .apply(new RequestOptions().placeholder(R.drawable.aeps_logo))
                .into(logo_appHeader);

        // Values 1, 2 and 3 choose the header title; any other value leaves the title from the
        // layout.
        if (extras.getString("RedeemReportType").equalsIgnoreCase("2")) {
            HeaderTextView.setText("ICICI Redeem Report");
        }else if(extras.getString("RedeemReportType").equalsIgnoreCase("3")){
            HeaderTextView.setText("Kotak Redeem Report");
        }
        else if(extras.getString("RedeemReportType").equalsIgnoreCase("1")){
            HeaderTextView.setText("Micro Atm Redeem Report");
        }
        editFrom.setOnClickListener(new FromDateClickListener(this));
        editTo.setOnClickListener(new ToDateClickListener(this));
        radioGroup.setOnCheckedChangeListener(new StatusCheckedChangeListener(this));
        // Runs once at start, so the button begins disabled while both fields are still empty.
        validate();

    }

    /**
     * Status forwarded with the report; it stays S until setStatusType replaces it.
     */
    public String statusType = "S";

    public SimpleDateFormat dateFormat;
    public Calendar calendar;
    /**
     * Chooses which field onDateSet fills: false targets editFrom, true targets editTo.
     */
    public boolean pickingToDate = false;

    /**
     * The first three arguments are the earliest selectable date and spinnerTheme is the picker's
     * style. The latest date and the default date are both today.
     */
    public void showDatePicker(int minYear, int minMonth, int minDay, int spinnerTheme) {
        // Today's date both caps the picker and preselects the shown day, so a later date cannot
        // be chosen.
        calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        Log.w("ztest", month + "");

        SpinnerDatePickerDialogBuilder builder = new SpinnerDatePickerDialogBuilder()
                .context(ReportRedeemActivity.this)
                .callback(ReportRedeemActivity.this)
                .spinnerTheme(spinnerTheme)
                .minDate(minYear, minMonth, minDay)
                .defaultDate(year, month, day)
                .maxDate(year,month,day);
        DatePickerDialog dialog = builder.build();
        dialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The month is zero-based as it arrives here, so month 0 formats as 01. Locale.US keeps
        // the yyyy-MM-dd text in plain digits that onClick can parse back.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        if (!pickingToDate) {
            editFrom.setText(dateFormat.format(calendar.getTime()));
        } else {
            editTo.setText(dateFormat.format(calendar.getTime()));
        }

        // Re-evaluates the button state, now that one field may have gone from empty to filled.
        validate();
    }

    
    
    public final void validate() {
        boolean valid = true;
        // Only emptiness is checked here; the order of the two dates is checked later, in onClick.
        if (editFrom.getText().toString().equalsIgnoreCase("") || editTo.getText().toString().equalsIgnoreCase("")) {
            valid = false;
        }
        if (valid) {
            // blue1 with clickable true marks the ready state, and bitGreen with clickable false
            // marks the disabled state.
            btnViewReport.setBackgroundColor(getResources().getColor(R.color.blue1));
            btnViewReport.setClickable(true);
        } else {
            btnViewReport.setBackgroundColor(getResources().getColor(R.color.bitGreen));
            btnViewReport.setClickable(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
    }
}
