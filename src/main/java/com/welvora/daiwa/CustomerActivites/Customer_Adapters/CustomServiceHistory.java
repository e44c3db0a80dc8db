/*
 * Shows service-request history rows from three parallel string lists, rendering each field
 * through Html.fromHtml as a bold black label followed by a green value. The request-date string
 * also supplies the time column, which is cut from that string after its leading characters.
 */
package com.welvora.daiwa.CustomerActivites.Customer_Adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvora.daiwa.R;

import java.util.ArrayList;

public class CustomServiceHistory extends BaseAdapter {
    Context context;
    ArrayList<String> RequestDate;
    ArrayList<String> CallName;
    ArrayList<String> ModelNo;

    public CustomServiceHistory(Context context, ArrayList<String> requestDate, ArrayList<String> callName,  ArrayList<String> modelNo) {
        this.context = context;
        this.RequestDate = requestDate;
        this.CallName = callName;
        this.ModelNo=modelNo;
    }

    @Override
    public int getCount() {
        // RequestDate, CallName and ModelNo are indexed together by row position, so all three
        // must be at least as long as CallName, whose size sets the row count.
        return CallName.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder = new Holder();
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a new row with attachToRoot set to false and returns it for the
        // ListView to add.
        View rowview = layoutInflater.inflate(R.layout.custom_service_history, viewGroup, false);
        holder.modelNo = rowview.findViewById(R.id.tv_modelName);
        holder.callName = rowview.findViewById(R.id.tv_callType);
        holder.requestDate = rowview.findViewById(R.id.tv_requestDate);
        holder.requestTime = rowview.findViewById(R.id.tv_requestTime);
        holder.modelNo.setText(Html.fromHtml(" <font color=\"black\"><b>Model Name   </b>" + ": <font color=\"green\">" + ModelNo.get(i) + "</font>"));
        holder.callName.setText(Html.fromHtml(" <font color=\"black\"><b>Service Type  </b>" + ": <font color=\"green\">" + CallName.get(i) + "</font>"));
        // The full request-date string is shown here, and the line below shows only the part after
        // its first 11 characters. A value shorter than 11 characters makes that substring throw
        // StringIndexOutOfBoundsException. A 19-character value, for example, yields its last 8
        // characters as the time.
        holder.requestDate.setText(Html.fromHtml(" <font color=\"black\"><b>Request Date  </b>" + ": <font color=\"green\">" + RequestDate.get(i) + "</font>"));
        // the time part follows the first 11 characters of the request date
        holder.requestTime.setText(Html.fromHtml(" <font color=\"black\"><b>Request Time  </b>" + ": <font color=\"green\">" + RequestDate.get(i).substring(11, RequestDate.get(i).length()) + "</font>"));
        return rowview;
    }

    private class Holder {
        TextView modelNo, callName, requestDate, requestTime;
    }
}
