/*
 * Shows order history rows from parallel string lists of order details. Each row binds the entries
 * at its position to text views and chooses between a pending and a completed status label.
 * getView reads every list at the same index, and CustomerName sets the row count.
 */
package com.welvora.daiwa.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvora.daiwa.EmployeeModels.OrderHistoryModel;
import com.welvora.daiwa.R;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryAdapter extends BaseAdapter {

    OrderHistoryModel model;
    ArrayList<String> OrderDate;
    ArrayList<String> PaymentType;
    ArrayList<String> Total;
    ArrayList<String> Invoice_No;
    ArrayList<String> Order_No;
    ArrayList<String> CustomerName;
    ArrayList<String> VendorName;
    ArrayList<String> StatusName;
    Context context;
    List<OrderHistoryModel> orderHistoryModelList;

    public OrderHistoryAdapter() {

    }

    /**
     * Arguments run date, status, payment type, total, order number, invoice number, customer
     * name, vendor name. The lists are kept by reference.
     */
    public OrderHistoryAdapter(Context context,
                               ArrayList<String> OrderDate,
                               ArrayList<String> StatusName,
                               ArrayList<String> PaymentType,
                               ArrayList<String> Total,
                               ArrayList<String> Order_No,
                               ArrayList<String> Invoice_No,
                               ArrayList<String> CustomerName,
                               ArrayList<String> VendorName) {
        this.context = context;
        this.OrderDate = OrderDate;
        this.StatusName = StatusName;
        this.PaymentType = PaymentType;
        this.Total = Total;
        this.Order_No = Order_No;
        this.Invoice_No = Invoice_No;
        this.CustomerName = CustomerName;
        this.VendorName = VendorName;
    }

    @Override
    public int getCount() {
        // Every list read in getView must hold at least CustomerName.size() entries, or binding
        // throws IndexOutOfBoundsException.
        return CustomerName.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater mInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated and a new MyHolder built on every call; convertView is ignored.
        view = mInflator.inflate(R.layout.activity_order_history_adapter, viewGroup, false);
        MyHolder holder = new MyHolder();
        holder.orderTxt = view.findViewById(R.id.orderNo);
        // The view found by the invoiceNo id is the one that receives the order date.
        holder.orderDateTxt = view.findViewById(R.id.invoiceNo);
        holder.TotalTxt = view.findViewById(R.id.Total);
        holder.CustomerNameTxt = view.findViewById(R.id.customerName);
        holder.paymentTypeTxt = view.findViewById(R.id.paymentType);
        holder.paymentStatuspending = view.findViewById(R.id.ifpending);
        holder.PaymentStatusSucces = view.findViewById(R.id.ifSuccess);

        holder.orderTxt.setText(Order_No.get(position));
        holder.orderDateTxt.setText(OrderDate.get(position));
        holder.TotalTxt.setText(Total.get(position));
        holder.CustomerNameTxt.setText(CustomerName.get(position));
        holder.paymentTypeTxt.setText(PaymentType.get(position));

        // payment status
        if (!StatusName.get(position).equals("Pending")) {
            // Reached for every status except the exact, case-sensitive text "Pending"; for
            // example, "Delivered" appears in the success label. Each branch hides the other
            // label, so a row shows only one.
            holder.PaymentStatusSucces.setVisibility(View.VISIBLE);
            holder.paymentStatuspending.setVisibility(View.GONE);
            holder.PaymentStatusSucces.setText(StatusName.get(position));
        } else {
            holder.paymentStatuspending.setVisibility(View.VISIBLE);
            holder.PaymentStatusSucces.setVisibility(View.GONE);
            holder.paymentStatuspending.setText("Pending");
        }

        return view;
    }


    public class MyHolder {
        TextView orderTxt, orderDateTxt, paymentTypeTxt, TotalTxt, CustomerNameTxt, paymentStatuspending, PaymentStatusSucces;
    }
}
