/*
 * Shows a title-less screen whose grid is filled by CustomAdapter from the shared AdData lists;
 * the back image only finishes the activity, returning to whichever screen opened it.
 */
package com;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;

import com.evvemex.gender.app.R;

/**
 * Gift screen: the maker's other apps from AdData in a grid, and a back button.
 */
public class ActivityMainGift extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before setContentView, since Android rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main_gift);

        GridView gridGift = (GridView) findViewById(R.id.grid_gift);
        gridGift.setAdapter(new CustomAdapter(ActivityMainGift.this));

        ImageView btnBack = (ImageView) findViewById(R.id.btn_back_gift);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
