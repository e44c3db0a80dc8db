/*
 * Fills a ListView with the user's ordered products, each row showing name, price, order date and
 * status, and offering a return control that opens ReplacementActivity for that order line. The
 * status text drives the control: it is shown for Delivered, hidden for Pending, and otherwise
 * keeps the visibility set in the row layout. Clicking it copies the product's identifiers, image,
 * price, date and order id into the Intent extras, so the replacement screen depends on those
 * extra keys.
 */
package com.welvora.daiwa.CustomerActivites.Customer_Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvora.daiwa.CustomerActivites.ReplacementActivity;
import com.welvora.daiwa.CustomerModels.MyProductsModel;
import com.welvora.daiwa.R;

import java.util.List;

public class CustomMyProducts extends BaseAdapter {


    List<MyProductsModel.Myproducts> productsModelList;
    Context context;


    public CustomMyProducts() {
    }

    public CustomMyProducts(Context context, List<MyProductsModel.Myproducts> productsModelList) {
        this.productsModelList = productsModelList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return productsModelList.size();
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        MyHolder holder = new MyHolder();
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowview = layoutInflater.inflate(R.layout.activity_custom_my_products, viewGroup, false);
        holder.mProductName =  rowview.findViewById(R.id.product_name);
        holder.mProductPrice = rowview.findViewById(R.id.product_price);
        holder.mOrderDate = rowview.findViewById(R.id.Order_Date);
        holder.mReturn = rowview.findViewById(R.id.mreturn);
        holder.MStatus= rowview.findViewById(R.id.mstatus);
        holder.mProductName.setText(productsModelList.get(position).getProductName());
        holder.mProductPrice.setText(productsModelList.get(position).getPrice());
        holder.mOrderDate.setText(productsModelList.get(position).getOrderDate());
        holder.MStatus.setText(productsModelList.get(position).getStatusName());
        // The comparison reads back the text just set from getStatusName, so it matches only the
        // exact strings Delivered or Pending, case included.
        if(holder.MStatus.getText().equals("Delivered")){
            holder.mReturn.setVisibility(View.VISIBLE);
        }
        if(holder.MStatus.getText().equals("Pending")){
            holder.mReturn.setVisibility(View.GONE);
        }
        holder.mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ReplacementActivity.class);
                // Each extra is keyed by a literal string, and the receiving activity finds the
                // values only under these exact keys.
                intent.putExtra("name",productsModelList.get(position).getProductName());
                intent.putExtra("image",productsModelList.get(position).getProd_Img());
                intent.putExtra("ProductId",productsModelList.get(position).getProductId());
                intent.putExtra("orderDetailId",productsModelList.get(position).getOrderDetailId());
                intent.putExtra("price",productsModelList.get(position).getPrice());
                intent.putExtra("date",productsModelList.get(position).getOrderDate());
                intent.putExtra("orderId",productsModelList.get(position).getOrder_Id());
                // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
                // Context that is not an Activity, and the stored context may be one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        return rowview;
    }

    public class MyHolder {
        TextView mProductName, mProductPrice, mOrderDate,mReturn,MStatus;
    }
}
