/*
 * Shows the details of one replacement request, taken entirely from the Intent extras that
 * ReplacementHistory puts in when a row is tapped. onCreate reads the extras before calling init,
 * because init writes them straight into the text views and loads the product image with Picasso,
 * showing a placeholder drawable until the download finishes.
 */
package com.welvora.daiwa.CustomerActivites;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvora.daiwa.CommonModule.util.util.Dialog_Progress;
import com.welvora.daiwa.CommonModule.util.util.SharedPreference_main;
import com.welvora.daiwa.R;
import com.squareup.picasso.Picasso;

public class ReplaceView extends AppCompatActivity {
    /**
     * These hold the extra values; any extra missing from the Intent is null here, which TextView
     * shows as empty text.
     */
    String name, status, description, reason, image;
    TextView txt_description, txt_reason, txt_status;
    private ProgressDialog pd;
    SharedPreference_main sharedPreference_main;
    String Id;
    TextView tv_name;
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_view);
        // The extra keys must match the ones ReplacementHistory uses: name, status, description,
        // reason and image.
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        status = intent.getStringExtra("status");
        description = intent.getStringExtra("description");
        reason = intent.getStringExtra("reason");
        image = intent.getStringExtra("image");
        pd = Dialog_Progress.ctor(ReplaceView.this, "Cargando/Loading");
        pd.setCancelable(false);
        pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pd.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        Toolbar toolbar = findViewById(R.id.public_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        final Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_black_24dp);
        upArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        sharedPreference_main = SharedPreference_main.getInstance(this);
        Id = sharedPreference_main.getCustomerID();
        init();

    }

    private void init() {
        txt_reason = findViewById(R.id.txt_reason);
        txt_description = findViewById(R.id.txt_description);
        txt_status = findViewById(R.id.Rstatus);
        imageView = findViewById(R.id.imageview);
        tv_name = findViewById(R.id.tv_name);
        tv_name.setText(name);
        // The image extra is appended to a fixed base path, so it is expected to be a file name
        // rather than a full URL; the placeholder shows until loading finishes.
        Picasso.with(ReplaceView.this).load("http://app.shop.example/Product/" + image).
                placeholder(R.drawable.placeholder).into(imageView);

        txt_reason.setText(reason);
        txt_description.setText(description);
        txt_status.setText(status);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow in the toolbar arrives as android.R.id.home and closes the screen.
            case android.R.id.home:
                this.finish();

                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
