/*
 * Shows expense rows, each with a "to" value, a "from" value and a date, read by position from
 * three parallel string lists.
 */
package com.welvora.daiwa.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvora.daiwa.R;

import java.util.ArrayList;

public class ExpenseKM_Adapter extends BaseAdapter {

    Context context;
    ArrayList<String> expenseOnDate;
    ArrayList<String> expenseFrom;
    ArrayList<String> expenseTo;

    public ExpenseKM_Adapter() {

    }

    /**
     * Arguments are taken in the order to, from, date, which is not the order the fields are
     * declared in.
     */
    public ExpenseKM_Adapter(Context context, ArrayList<String> expenseTo, ArrayList<String> expenseFrom, ArrayList<String> expenseOnDate) {
        this.context = context;
        this.expenseTo = expenseTo;
        this.expenseOnDate = expenseOnDate;
        this.expenseFrom = expenseFrom;
    }

    @Override
    public int getCount() {
        // expenseTo sets the row count, so the from and date lists must hold at least as many
        // entries or getView throws IndexOutOfBoundsException.
        return expenseTo.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a new row and builds a new Holder; convertView is ignored.
        convertView = mInflator.inflate(R.layout.activity_expense_km__adapter, parent, false);
        Holder holder = new Holder();
        holder.To = convertView.findViewById(R.id.To);
        holder.Frrom = convertView.findViewById(R.id.From);
        holder.Date = convertView.findViewById(R.id.Date);

        holder.To.setText(expenseTo.get(position));
        holder.Frrom.setText(expenseFrom.get(position));
        holder.Date.setText(expenseOnDate.get(position));

        return convertView;
    }

    public class Holder {
        TextView To, Frrom, Date;
    }
}
