/*
 * Shows a list of money-transfer summary records in a RecyclerView, one row per
 * DMT2SummaryResponse, and lets the user open a printable view of any row. onCreateViewHolder
 * inflates the row layout, and the view holder looks up its text views once. onBindViewHolder
 * copies the record's fields into those views, colours the status label, and wires the print view
 * to start DmtPrintOutActivity with the same fields passed as string extras. The constructor keeps
 * the list it is given, and that list's size drives getItemCount, so the rows always mirror it.
 */
package com.SolraLio.dmt_2.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SolraLio.R;
import com.SolraLio.dmt_2.Activity.DmtPrintOutActivity;
import com.SolraLio.dmt_2.Model.DMT2SummaryResponse;

import java.util.ArrayList;
import java.util.List;

public class DMT2SummarryAdapter extends  RecyclerView.Adapter<DMT2SummarryAdapter.DMRViewHolder> {

    /**
     * Backing data: row i shows list.get(i). It must not be null, because getItemCount calls
     * size() on it.
     */
    List<DMT2SummaryResponse> list ;
    /**
     * Activity used both as the Intent's origin and to call startActivity when a row's print view
     * is tapped.
     */
    private Activity context;

    public DMT2SummarryAdapter(ArrayList<DMT2SummaryResponse> getList, Activity activity) {
        this.list = getList;
        this.context = activity;
    }

    @Override
    public DMRViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so that the XML layout params apply, but attachToRoot is false
        // because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dmr_summarry_adapter, parent, false);
        return new DMRViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder( DMRViewHolder holder,  final int position) {
        if (holder instanceof DMRViewHolder){
            holder.totalAmt.setText(String.valueOf(list.get(position).getTotalAmount()));
            holder.surchargeAmt.setText(String.valueOf(list.get(position).getSurchargeAmount()));
            // The status is padded with spaces on both sides, so "SUCCESS" shows as " Status:
            // SUCCESS  ". This leaves a margin inside the coloured background set below.
            holder.statusTxt.setText(" Status: "+list.get(position).getTransactionStatus()+"  ");
            holder.netAmt.setText(String.valueOf(list.get(position).getNetAmount()));
            holder.narration.setText(list.get(position).getNarration());
            holder.bactNo.setText(list.get(position).getBeneficiaryAccountNo());
            holder.banename.setText(list.get(position).getBeneficiaryName());
            holder.ifsc.setText(list.get(position).getIFSC());
            holder.tv_marchantid.setText(String.valueOf(list.get(position).getMerchantID()));
            holder.tv_senderName.setText(String.valueOf(list.get(position).getSenderName()));
            holder.tv_senderMobileNo.setText(String.valueOf(list.get(position).getSenderMobileNo()));
            holder.tv_TransId.setText(String.valueOf(list.get(position).getTransId()));
            holder.tv_transactionDate.setText(String.valueOf(list.get(position).getTransactionDate()));


            // The comparison ignores case, so "success" and "Success" also get the green
            // background. Any other status, including an empty one, gets the red-orange one, and a
            // null status throws here. Both branches set both colours because row views are
            // recycled: a row reused from a failed entry must not keep its old colour.
            if (list.get(position).getTransactionStatus().equalsIgnoreCase("SUCCESS")){
                holder.statusTxt.setBackgroundColor(Color.parseColor("#1B5E20"));
                holder.statusTxt.setTextColor(Color.parseColor("#FFFFFF"));
            }
            else {
                holder.statusTxt.setBackgroundColor(Color.parseColor("#DD2C00"));
                holder.statusTxt.setTextColor(Color.parseColor("#FFFFFF"));
            }
           // A new listener replaces the previous one on every bind. It captures the bind-time
           // position and reads the list at click time.
           holder.print.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   Intent i = new Intent(context, DmtPrintOutActivity.class);
                   // Each extra is built by concatenating with "", so the print screen always
                   // receives Strings. A null field arrives as the text "null".
                   i.putExtra("tamount",""+list.get(position).getTotalAmount());
                   i.putExtra("samount",""+list.get(position).getSurchargeAmount());
                   i.putExtra("namount",""+list.get(position).getNetAmount());
                   i.putExtra("narration",""+ list.get(position).getNarration());
                   i.putExtra("status",""+list.get(position).getTransactionStatus());
                   i.putExtra("beaccountno", ""+list.get(position).getBeneficiaryAccountNo());
                   i.putExtra("benename",""+list.get(position).getBeneficiaryName());
                   i.putExtra("ifsc", ""+list.get(position).getIFSC());
                   i.putExtra("tv_marchantid", ""+list.get(position).getMerchantID());
                   i.putExtra("tv_senderName", ""+list.get(position).getSenderName());
                   i.putExtra("tv_senderMobileNo", ""+list.get(position).getSenderMobileNo());
                   i.putExtra("tv_TransId", ""+list.get(position).getTransId());
                   i.putExtra("tv_transactionDate",""+list.get(position).getTransactionDate());
                   context.startActivity(i);
               }
           });

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Caches the row's views, so findViewById runs once per inflated row rather than on every
     * bind.
     */
    public static class DMRViewHolder extends RecyclerView.ViewHolder {
        TextView totalAmt;
        TextView surchargeAmt;
        TextView netAmt;
        TextView narration;
        TextView tv_marchantid;
        TextView statusTxt;
        TextView bactNo;
        TextView banename;
        TextView ifsc;
        TextView print;
        TextView tv_senderName;
        TextView tv_senderMobileNo;
        TextView tv_TransId;
        TextView tv_transactionDate;

        /**
         * Every id must exist in R.layout.dmr_summarry_adapter. A missing one leaves its field
         * null, and the first setText on it in onBindViewHolder throws.
         */
        public DMRViewHolder(View v) {
            super(v);
            totalAmt = v.findViewById(R.id.totalAmount);
            statusTxt = v.findViewById(R.id.dmr_status);
            surchargeAmt = v.findViewById(R.id.surcharge);
            netAmt = v.findViewById(R.id.netAmount);
            narration = v.findViewById(R.id.narration);
            print = v.findViewById(R.id.print);
            bactNo = v.findViewById(R.id.bactNo);
            banename = v.findViewById(R.id.banename);
            ifsc = v.findViewById(R.id.ifsc);
            tv_marchantid=v.findViewById(R.id.tv_marchantid);
            tv_senderName=v.findViewById(R.id.tv_senderName);
            tv_senderMobileNo=v.findViewById(R.id.tv_senderMobileNo);
            tv_TransId=v.findViewById(R.id.tv_TransId);
            tv_transactionDate=v.findViewById(R.id.tv_transactionDate);
        }
    }
}
