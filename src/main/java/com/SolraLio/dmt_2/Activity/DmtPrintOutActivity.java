/*
 * Shows a transfer receipt built from the launching intent's extras and prints a snapshot of it.
 * onCreate inflates the layout and then calls init, which wires the toolbar, looks up every view
 * and fills the labels from the extras, or closes the screen when there are none. The print button
 * routes through onClick to doPhotoPrint, which renders the root view rl_main into a bitmap with
 * getBitmapFromView and hands it to PrintHelper. The snapshot is taken at click time, so it shows
 * whatever the labels hold at that moment.
 */
package com.SolraLio.dmt_2.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.print.PrintHelper;

import com.SolraLio.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Acts as its own click listener; only the print button is registered, so onClick does not check
 * which view fired.
 */
public class DmtPrintOutActivity extends AppCompatActivity implements View.OnClickListener
{

    //Header
    private Toolbar toolbar;
    private TextView tvTitle;

    private TextView tvStatus_value, tvTransaction_value, tvDateTime_value, tvNumber_value;
    private TextView tvAmount_value, tvNumber, tvType, tvMessage_value, ban, banname,
            ifsc, tv_marchantid, tv_TransId, tv_senderMobileNo, tv_senderName, tv_transactionDate;
    private ImageView imgTxnStatus;

    /**
     * Root layout that is rendered into the printed bitmap.
     */
    private View view_main;

    //FAB for Print
    private FloatingActionButton fabPrint;
    private LinearLayout ll_trans, llPdf;
    private Bitmap bitmap;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmt_print_out);
        // Must follow setContentView, because every findViewById in init needs the inflated
        // layout.
        init();
    }

    private void init()
    {
        toolbar = findViewById(R.id.toolbar);
        // setSupportActionBar has to run before the getSupportActionBar calls below, which can
        // otherwise return null.
        setSupportActionBar(toolbar);
        // The toolbar's navigation arrow just closes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        tvTitle = toolbar.findViewById(R.id.toolbar_title);

        tvStatus_value = findViewById(R.id.tvStatus_value);
        tvTransaction_value = findViewById(R.id.tvTransaction_value);
        tvDateTime_value = findViewById(R.id.tvDateTime_value);
        tvNumber_value = findViewById(R.id.tvNumber_value);
        tvAmount_value = findViewById(R.id.tvAmount_value);
        tvNumber = findViewById(R.id.tvNumber);
        tvType = findViewById(R.id.tvType);
        ban = findViewById(R.id.ban);
        banname = findViewById(R.id.banname);
        ifsc = findViewById(R.id.ifsc);
        tv_marchantid = findViewById(R.id.tv_marchantid);
        tv_TransId = findViewById(R.id.tv_TransId);
        tv_senderMobileNo = findViewById(R.id.tv_senderMobileNo);
        tv_senderName = findViewById(R.id.tv_senderName);
        tv_transactionDate = findViewById(R.id.tv_transactionDate);

        view_main = findViewById(R.id.rl_main);

        tvMessage_value = findViewById(R.id.tvMessage_value);

        imgTxnStatus = findViewById(R.id.img_TxnStatus);
        fabPrint = findViewById(R.id.fabNewConversation);
        ll_trans = findViewById(R.id.ll_trans);
        llPdf = findViewById(R.id.llPdf);

        fabPrint.setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        // Without extras there is nothing to show, so the else branch finishes the activity.
        if (bundle != null)
        {
            // Matching is case-insensitive: SUCCESS shows green, FAILURE shows red, and any other
            // value or none shows yellow with the pending icon. The status text is always shown as
            // received.
            if ("SUCCESS".equalsIgnoreCase(bundle.getString("status")))
            {
                tvStatus_value.setTextColor(getResources().getColor(R.color.green_900));
                imgTxnStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_success));
                tvStatus_value.setText(bundle.getString("status"));
            } else if ("FAILURE".equalsIgnoreCase(bundle.getString("status")))
            {
                tvStatus_value.setTextColor(getResources().getColor(R.color.red));
                imgTxnStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_failure));
                tvStatus_value.setText(bundle.getString("status"));
            }  else
            {
                tvStatus_value.setTextColor(getResources().getColor(R.color.yellow_700));
                imgTxnStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_pending));
                tvStatus_value.setText(bundle.getString("status"));
            }

            // Each label gets a ": " prefix; a missing key returns null, which string
            // concatenation turns into the text ": null". Keys map to labels exactly as written
            // here, for example tamount feeds tvTransaction_value and samount feeds
            // tvDateTime_value.
            tvTransaction_value.setText(": "+bundle.getString("tamount"));
            tvDateTime_value.setText(": "+bundle.getString("samount"));
            tvAmount_value.setText(": "+bundle.getString("namount"));
            tvMessage_value.setText(": "+bundle.getString("narration"));
            ban.setText(": "+bundle.getString("beaccountno"));
            banname.setText(": "+bundle.getString("benename"));
            ifsc.setText(": "+bundle.getString("ifsc"));
            tv_marchantid.setText(": "+bundle.getString("tv_marchantid"));
            tv_TransId.setText(": "+bundle.getString("tv_TransId"));
            tv_senderMobileNo.setText(": "+bundle.getString("tv_senderMobileNo"));
            tv_senderName.setText(": "+bundle.getString("tv_senderName"));
            tv_transactionDate.setText(": "+bundle.getString("tv_transactionDate"));


        } else
        {
            finish();
        }

    }

    @Override
    public void onClick(View v)
    {
        doPhotoPrint();
    }


    private void doPhotoPrint()
    {
        // view_main is null only when the layout has no rl_main, and then nothing is printed.
        if (view_main != null)
        {
            PrintHelper photoPrinter = new PrintHelper(DmtPrintOutActivity.this);
            // FIT scales the whole image to fit the page while keeping its aspect ratio, so
            // nothing is cropped.
            photoPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);
            // The first argument is the print job name; the bitmap is captured fresh on each
            // click.
            photoPrinter.printBitmap("droids.jpg - test print", getBitmapFromView(view_main));
        }

    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size. The view must already be
     * laid out: a width or height of zero makes Bitmap.createBitmap throw
     * IllegalArgumentException. Example: a 1080 by 1600 view gives a 1080 by 1600 bitmap.
     */
    private Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable =view.getBackground();
        // A new ARGB_8888 bitmap starts fully transparent, so without a background drawable it is
        // filled white to avoid printing transparent areas; the view then draws itself on top.
        if (bgDrawable!=null) {
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        }   else{
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        }
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }
}
