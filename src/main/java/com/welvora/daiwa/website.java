/*
 * Shows the activity_website layout as an activity screen and does nothing beyond that.
 */
package com.welvora.daiwa;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class website extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_website);
    }
}
