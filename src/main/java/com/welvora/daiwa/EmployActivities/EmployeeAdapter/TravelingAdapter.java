/*
 * Lists travel entries as rows that show to, from and date text plus an image loaded with Picasso,
 * and a shared progress dialog is shown while images load. The constructor lists are read in
 * parallel by position, and getCount uses the destination list. The dialog is created once per
 * adapter on the first getView call and shown for each row that is built. The row's Picasso
 * callback dismisses it whether the load succeeds or fails.
 */
package com.welvora.daiwa.EmployActivities.EmployeeAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvora.daiwa.CommonModule.util.util.Dialog_Progress;
import com.welvora.daiwa.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TravelingAdapter extends BaseAdapter {
    Context context;
    ProgressDialog pd;
    ArrayList<String> expenseTo;
    ArrayList<String> expenseFrom;
    ArrayList<String> expenseOnDate;
    ArrayList<String> ImageExpense;
    ArrayList<String> expenseID;
    ArrayList<String> expenseIsChecked;
    ArrayList<String> expenseIsApproved;
    ArrayList<String> expenseIsDeleted;
    ArrayList<String> employeeName;
     /**
      * Keeps references to the caller's lists rather than copies.
      */
     public TravelingAdapter(Context context, ArrayList<String> expenseTo, ArrayList<String> expenseFrom, ArrayList<String> expenseOnDate,ArrayList<String> Image){
         this.context=context;
         this.expenseTo=expenseTo;
         this.expenseFrom=expenseFrom;
         this.expenseOnDate=expenseOnDate;
         this.expenseFrom=expenseFrom;
         this.ImageExpense=Image;


     }
    @Override
    public int getCount() {
        // The count comes from expenseTo, so the from, date and image lists must be at least as
        // long.
        return expenseTo.size();
    }

    @Override
    public Object getItem(int position) {
        return position ;
    }

    @Override
    public long getItemId(int position) {
        return position ;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The dialog is created lazily on the first row. It cannot be cancelled and has a
        // transparent background with no dimming, so the list stays visible behind it.
        if (pd == null) {
            pd = Dialog_Progress.ctor(context,"Cargando/Loading");
            pd.setCancelable(false);
            pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pd.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call; convertView is ignored.
        View rowView = inflater.inflate(R.layout.activity_traveling_adapter, parent, false);
        final MyHolder h = new MyHolder();
        h.Date = (TextView) rowView.findViewById(R.id.Date);
        h.To = (TextView) rowView.findViewById(R.id.To);
        h.From = (TextView) rowView.findViewById(R.id.From);
        h.placeImage = (ImageView)   rowView.findViewById(R.id.Image);
        h.To.setText(expenseTo.get(position));
        h.From.setText(expenseFrom.get(position));
        h.Date.setText(expenseOnDate.get(position));
        // One dialog serves all rows, so whichever row's image finishes first dismisses it, even
        // while other rows are still loading.
        pd.show();
        // Loads the URL at this row's position into the row's image view and shows the placeholder
        // drawable while it loads.
        Picasso.with(context)
                .load(ImageExpense.get(position))
                .placeholder(R.drawable.placeholder)
                .into(h.placeImage, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        //Dismiss progress dialog
                        pd.dismiss();
                    }

                    @Override
                    public void onError() {
                        // A failed load also dismisses the dialog, so it cannot stay on screen,
                        // and a toast reports the failure.
                        pd.dismiss();
                        Toast.makeText(context, "Can't load image.", Toast.LENGTH_SHORT).show();
                    }
                });

        return rowView;
    }
    public class MyHolder{
         TextView Date,From,To;
         ImageView placeImage;
    }
}
