/*
 * Binds AmcType entries to a ListView row layout, showing each entry's product name and its model
 * number, which is parsed as HTML. Each getView call inflates a fresh row and reads the list at
 * that position.
 */
package com.welvora.daiwa.CustomerActivites.Customer_Adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvora.daiwa.CustomerModels.AmcType;
import com.welvora.daiwa.R;

import java.util.List;

public class AmctypeAdapter extends BaseAdapter {

    List<AmcType> amcTypeList;
    Context context;

    public AmctypeAdapter(Context context, List<AmcType> amcTypeList) {
        this.context = context;
        this.amcTypeList = amcTypeList;
    }

    @Override
    public int getCount() {
        return amcTypeList.size();
    }

    @Override
    public Object getItem(int i) {
        // The position is returned in place of the AmcType object, so getItem does not give access
        // to the entry.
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
        View rowView = layoutInflater.inflate(R.layout.amc_type_adapter, viewGroup, false);
        holder.txt_amcTypeName = rowView.findViewById(R.id.txt_amcTypeName);
        holder.txt_amcAmount = rowView.findViewById(R.id.txt_amcAmount);
        holder.txt_AmcYear = rowView.findViewById(R.id.txt_AmcYear);
        // The model number goes into the txt_AmcYear view and passes through Html.fromHtml, so any
        // markup in it is rendered.
        holder.txt_AmcYear.setText(Html.fromHtml(amcTypeList.get(i).getModelNo().toString()));
        holder.txt_amcTypeName.setText(amcTypeList.get(i).getProductName());
        return rowView;
    }

    private class Holder {
        TextView txt_AmcYear, txt_amcTypeName, txt_amcAmount;

    }


}
