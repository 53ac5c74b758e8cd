/*
 * Checks the remitter's mobile number, then shows DMT2BeneficiaryFragment for it in the container.
 * The number is passed both as the fragment argument RemittorMobile and in
 * AppController.remittorMobile, which the add-beneficiary screen reads later.
 */
package com.SolraLio.dmt_2.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.SolraLio.Controller.AppController;
import com.SolraLio.R;
import com.SolraLio.dmt_2.dmt_fragment.DMT2BeneficiaryFragment;

/**
 * Money transfer: takes the remitter's mobile and shows that remitter's beneficiaries.
 */
public class Dmt2Activity extends AppCompatActivity {

    EditText editRemitterMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmt2);
        editRemitterMobile = findViewById(R.id.input_remitter_mobile);

        findViewById(R.id.btn_remitter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = editRemitterMobile.getText().toString().trim();
                // Only the length is checked: exactly 10 characters after trimming.
                if (mobile.length() != 10) {
                    editRemitterMobile.setError("Enter 10 digit mobile number");
                    return;
                }
                // The number is stored statically before the fragment is shown, so later screens
                // use this remitter.
                AppController.remittorMobile = mobile;
                Bundle args = new Bundle();
                args.putString("RemittorMobile", mobile);
                DMT2BeneficiaryFragment fragment = new DMT2BeneficiaryFragment();
                fragment.setArguments(args);
                // replace swaps out any earlier fragment, so submitting another number shows a
                // fresh list. Nothing is added to the back stack, so Back leaves the activity.
                getSupportFragmentManager().beginTransaction().replace(R.id.dmt2_container, fragment).commit();
            }
        });
    }
}
