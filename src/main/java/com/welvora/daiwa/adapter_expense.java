/*
 * Shows the activity_adapter_expense layout as an activity screen, with no further setup.
 */
package com.welvora.daiwa;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class adapter_expense extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adapter_expense);
    }
}
