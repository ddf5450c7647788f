/*
 * Shows a small dialog-sized window reporting how many basic and how many additional servers the
 * local database holds. onCreate inflates the layout, shrinks the window to a share of the screen
 * picked by orientation, then reads both counts from DBHelper and formats each into its string
 * resource before setting the two TextViews.
 */
package com.open.hotspot.vpn.free.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.open.hotspot.vpn.free.R;
import com.open.hotspot.vpn.free.database.DBHelper;

public class ServersInfo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servers_info);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Portrait uses 70% of the width and 30% of the height, landscape 40% by 50%. On a
        // 1080x1920 portrait screen the window becomes 756x576 pixels, and the int casts drop any
        // fraction.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().setLayout((int) (width * .7), (int) (height * .3));
        } else {
            getWindow().setLayout((int) (width * .4), (int) (height * .5));
        }
        DBHelper db = new DBHelper(this);

        long countBasic = db.getCountBasic();
        // String.format puts the long count into the format specifier held by the info_basic
        // resource. A specifier that cannot take a long throws at runtime.
        String basicStr = String.format(getResources().getString(R.string.info_basic), countBasic);
        TextView basic = findViewById(R.id.infoBasic);
        basic.setText(basicStr);

        long countAdditional = db.getCountAdditional();
        String additionalStr = String.format(getResources().getString(R.string.info_additional), countAdditional);
        TextView additional = findViewById(R.id.infoAdditional);
        additional.setText(additionalStr);
    }
}
