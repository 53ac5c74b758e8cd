/*
 * Binds a list of beneficiary records to RecyclerView rows and reports taps to a
 * Beneficiry2ClickListner. Each row shows name, mobile number, account number and upper-cased
 * IFSC, and loads the bank logo with Glide when a URL is present. Taps on the remove icon call
 * onBenifClick with 1 and taps on the row itself with 2, each passing the record at that position.
 */
package com.SolraLio.dmt_2.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SolraLio.R;
import com.SolraLio.dmt_2.Beneficiry2ClickListner;
import com.SolraLio.dmt_2.Model.GetBeneficaryResponseBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class DMT2ListRecyclerAdapter extends RecyclerView.Adapter<DMT2ListRecyclerAdapter.DMRViewHolder>  {

    private Activity context;
    Beneficiry2ClickListner beneficiryClickListner;

    private List<GetBeneficaryResponseBean.DataBean> beanArrayList = new ArrayList<>();

    /**
     * Keeps the caller's list itself rather than a copy, so it must not be null, and later changes
     * to it show only after the adapter is notified.
     */
    public DMT2ListRecyclerAdapter(Activity context, Beneficiry2ClickListner listner, List<GetBeneficaryResponseBean.DataBean> list) {
        this.context = context;
        this.beneficiryClickListner = listner;
        this.beanArrayList = list;
    }

    @Override
    public DMT2ListRecyclerAdapter.DMRViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout parameters.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_recyclerview_beneficiry2, viewGroup, false);
        return new DMRViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DMT2ListRecyclerAdapter.DMRViewHolder viewHolder, final int i) {
        if (viewHolder instanceof DMRViewHolder) {
            // Any exception while binding is logged and the row keeps whatever it had already been
            // given.
            try
            {
                viewHolder.txt_Ben_Name.setText(beanArrayList.get(i).getBenename());
                viewHolder.txtMobileNo.setText("M. - " + beanArrayList.get(i).getBenemobile());
                viewHolder.txtACNo.setText("A/C - " + beanArrayList.get(i).getBeneaccno());

                // A null IFSC becomes an empty string so toUpperCase cannot fail; the row then
                // shows "IFSC - ".
                String bankIFSC = "";
                if (beanArrayList.get(i).getIFSC() != null) {
                    bankIFSC = beanArrayList.get(i).getIFSC();
                }
                viewHolder.txtBankname.setText("IFSC - " + bankIFSC.toUpperCase());
                // Glide loads only a non-empty URL and shows the bank icon if loading fails;
                // without a URL the icon is set directly.
                if (beanArrayList.get(i).getURL() != null && !beanArrayList.get(i).getURL().isEmpty()) {
                    Glide.with(context).load(beanArrayList.get(i).getURL()).apply(new RequestOptions().error(R.drawable.ic_account_balance_24dp)).into(viewHolder.bankLogo);
                } else {
                    viewHolder.bankLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_account_balance_24dp));
                }

                // Listeners are set on every bind and capture i, the position at bind time, so a
                // row rebound for another item gets fresh listeners.
                viewHolder.imgRemove.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        beneficiryClickListner.onBenifClick(1, beanArrayList.get(i));
                    }
                });

                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        beneficiryClickListner.onBenifClick(2, beanArrayList.get(i));
                    }
                });

            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return beanArrayList.size();
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding does not search the
     * layout again.
     */
    public static class DMRViewHolder extends RecyclerView.ViewHolder {
        TextView txt_Ben_Name;
        TextView txtACNo, txtMobileNo, txtBankname, txtSendMoney;
        ImageView imgRemove;
        ImageView bankLogo;
        View view;

        public DMRViewHolder(View view) {
            super(view);
            txt_Ben_Name = view.findViewById(R.id.txt_Ben_Name);
            txtACNo = view.findViewById(R.id.txtACNo);
            txtMobileNo = view.findViewById(R.id.txtMobileNo);
            txtBankname = view.findViewById(R.id.txtBankname);
            txtSendMoney = view.findViewById(R.id.sendMoney);
            imgRemove = view.findViewById(R.id.imgRemove);
            bankLogo = view.findViewById(R.id.bankLogo);
            this.view = view;
        }
    }
}
