/*
 * Binds a list of AmcHistory records to a ListView, one row per record showing its type, one-year
 * amount, mobile number, email and a Paid or Unpaid label. The two-argument constructor supplies
 * the list and context, and every getCount and getView call reads them, so the list the caller
 * passed in is the one displayed.
 */
package com.welvora.daiwa.CustomerActivites.Customer_Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvora.daiwa.CustomerModels.AmcHistory;
import com.welvora.daiwa.R;

import java.util.List;

public class AmcHistoryAdapter extends BaseAdapter {
    List<AmcHistory> amcHistoryModel ;
    Context context;

   AmcHistoryAdapter(){}

   public AmcHistoryAdapter(Context context, List<AmcHistory> amcHistoryModel) {
        this.context = context;
        this.amcHistoryModel = amcHistoryModel;
    }

    @Override
    public int getCount() {
        return amcHistoryModel.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the record, so callers that want the AmcHistory
        // must index the list.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder = new Holder();
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on each call and the recycled view argument is not reused, so
        // every holder here is filled from scratch.
        View rowView = layoutInflater.inflate(R.layout.activity_amc_history_adapter, viewGroup, false);
        holder.AmcType =  rowView.findViewById(R.id.Amc_Type);
        holder.AmcAmount = rowView.findViewById(R.id.AmcAmount);
        holder.mobileNumber = rowView.findViewById(R.id.mobile_no);
        holder.Email = rowView.findViewById(R.id.EmailId);
        holder.tv_AmcIsPaid = rowView.findViewById(R.id.tv_AmcIsPaid);
        holder.AmcType.setText(amcHistoryModel.get(i).getAMC_Type());
        // The amount getter's result is converted with toString, so it must be non-null or this
        // line throws.
        holder.AmcAmount.setText(amcHistoryModel.get(i).getOneYearAmount().toString());
        holder.mobileNumber.setText(amcHistoryModel.get(i).getMobileNumber());
        holder.Email.setText(amcHistoryModel.get(i).getEmail());
        if(amcHistoryModel.get(i).getIsPaid()){
            holder.tv_AmcIsPaid.setText("Paid");
        }
        else{
            holder.tv_AmcIsPaid.setText("Unpaid");
        }
        return rowView;
    }

    private class Holder {
        TextView AmcType,AmcAmount,mobileNumber,Email,tv_AmcIsPaid;
    }
}
