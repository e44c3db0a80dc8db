/*
 * Shows the complaint layout and nothing more, with no state, listeners or network calls of its
 * own.
 */
package com.welvora.daiwa.CustomerActivites;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.welvora.daiwa.R;

public class  Complaint extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
    }
}
