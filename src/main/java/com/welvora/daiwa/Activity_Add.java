/*
 * Shows the add layout with a close icon that sends the user on by the role stored at login:
 * "customer" opens CustomerHome and every other role opens MainActivity. The screen finishes
 * itself whenever it stops, so it never stays in the back stack.
 */
package com.welvora.daiwa;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.welvora.daiwa.CommonModule.util.util.SharedPreference_main;
import com.welvora.daiwa.CustomerActivites.CustomerHome;

public class Activity_Add extends AppCompatActivity {

    ImageView imageView;
    SharedPreference_main sharedPreference_main;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_add);
        super.onCreate(savedInstanceState);
        sharedPreference_main=SharedPreference_main.getInstance(this);
        imageView=(ImageView)findViewById(R.id.close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The role string must match "customer" exactly; any other value, including
                // "employee", falls through to MainActivity.
                if(sharedPreference_main.getRole().equals("customer"))
                {
                    Intent intent=new Intent(Activity_Add.this,CustomerHome.class);
                    startActivity(intent);
                    finish();
                }
                else
                {
                    Intent intent=new Intent(Activity_Add.this,MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onStop() {
        // The activity is destroyed whenever it leaves the screen, including right after the close
        // icon starts the next screen.
        finish();
        super.onStop();
    }
}
