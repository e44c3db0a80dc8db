/*
 * Shows products in a RecyclerView, one row per entry, with each row's name and price taken from
 * two parallel string lists held by the adapter. onCreateViewHolder inflates the row layout and
 * MyHolder looks up its two text views once, then onBindViewHolder fills them by position.
 */
package com.welvora.daiwa.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvora.daiwa.R;

import java.util.ArrayList;

public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.MyHolder> {
    Context ctx;
    ArrayList<String> ProductName;
    ArrayList<String> ProductID;
    ArrayList<String> ProductPrice;

    public ProductsAdapter(Context ctx, ArrayList<String> ProName, ArrayList<String> ProID, ArrayList<String> ProPrice) {
        this.ctx = ctx;
        this.ProductName = ProName;
        this.ProductID = ProID;
        this.ProductPrice = ProPrice;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(ctx).inflate(R.layout.activity_products_adapter, viewGroup, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.ProName.setText(ProductName.get(position));
        // The raw price string is shown behind a label with no number formatting, so "250" appears
        // as "Price : 250".
        holder.ProPrice.setText("Price : " + ProductPrice.get(position));
    }

    @Override
    public int getItemCount() {
        // The count comes from the name list only, so the price list must be at least as long, or
        // get(position) on it throws.
        return ProductName.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView ProName, ProPrice;

        public MyHolder(View itemView) {
            super(itemView);
            ProName = (TextView) itemView.findViewById(R.id.ProductName);
            ProPrice = (TextView) itemView.findViewById(R.id.price);
        }
    }
}
