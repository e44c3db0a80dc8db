/*
 * Adapts a list of ReplacementHistoryModel records to ListView rows showing product name, status,
 * order number, reason, request date and description for each replacement request. The
 * two-argument constructor supplies the context used to inflate rows and the list whose size sets
 * the row count.
 */
package com.welvora.daiwa.CustomerActivites.Customer_Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvora.daiwa.CustomerModels.ReplacementHistoryModel;
import com.welvora.daiwa.R;

import java.util.List;

public class ReplacementHistoryAdapter extends BaseAdapter {

    List< ReplacementHistoryModel> replacementHistoryModels;
    Context context;


    public ReplacementHistoryAdapter() {
    }

    public ReplacementHistoryAdapter(Context context, List<ReplacementHistoryModel> replacementHistoryModels) {
        this.context = context;
        this.replacementHistoryModels = replacementHistoryModels;
    }

    @Override
    public int getCount() {
        return replacementHistoryModels.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem and getItemId both return the position, so item identity is the row index alone.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyHolder holder = new MyHolder();
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Rows are inflated afresh on each call without reusing the recycled view argument, so the
        // lookups below run every time a row is drawn.
        View rowView = layoutInflater.inflate(R.layout.activity_replacement_history_adapter, viewGroup, false);

        holder.Rstatus= rowView.findViewById(R.id.Rstatus);
        holder.RproductName = rowView.findViewById(R.id.Rproduct_name);
        holder.RinvoiceNum = rowView.findViewById(R.id.Rinvoice_num);
        holder.Rpo = rowView.findViewById(R.id.Rpo_num);
        holder.Rreason = rowView.findViewById(R.id.Rreason);
        holder.Rrequestdate=rowView.findViewById(R.id.Rrequest_date);
        holder.Rdescription=rowView.findViewById(R.id.Rdescription);

        holder.RproductName.setText(replacementHistoryModels.get(i).getProductName());
        holder.Rstatus.setText(replacementHistoryModels.get(i).getStatus());
        // The order number from getOrder_No goes into the view held as Rpo, which is found by the
        // Rpo_num id.
        holder.Rpo.setText(replacementHistoryModels.get(i).getOrder_No());
        holder.Rreason.setText(replacementHistoryModels.get(i).getReason());
        holder.Rrequestdate.setText(replacementHistoryModels.get(i).getRequestDate());
        holder.Rdescription.setText(replacementHistoryModels.get(i).getDescription());


        return rowView;
    }

    /**
     * MyHolder only groups the row's TextViews locally. A new one is created on each getView call
     * and is not stored on the row.
     */
    public class MyHolder {
        TextView Rstatus,RproductName, RorderNum, RinvoiceNum, Rpo,Rreason,Rrequestdate,Rdescription;

    }
}
