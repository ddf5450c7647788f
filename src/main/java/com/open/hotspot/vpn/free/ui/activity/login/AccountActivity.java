/*
 * Account screen that shows whether the user is on the Pro or the Free tier and leads on to the
 * upgrade or sign-in screens. onCreate binds the views and makes the up button close the activity.
 * It registers the activity itself as click listener for the sign-in row and the upgrade text, and
 * onClick then picks a target by the clicked view's id.
 */
package com.open.hotspot.vpn.free.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.open.hotspot.vpn.free.R;
import com.open.hotspot.vpn.free.ui.activity.GoogleServiceActivity;
import com.open.hotspot.vpn.free.util.SharedPreUtils;

public class AccountActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageButton containerIbUp;
    private TextView tvAccountType;
    private TextView tvValueUsername;
    private RelativeLayout layoutSignin;
    private TextView tvValidUntil;
    private TextView tvLicence;
    private TextView tvUpgrade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android throws if a window feature is requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_account);
        containerIbUp = findViewById(R.id.container_ib_up);
        tvAccountType = findViewById(R.id.item_tv_account_type);
        tvValueUsername = findViewById(R.id.item_tv_value_username);
        layoutSignin = findViewById(R.id.account_layout_signin);
        tvValidUntil = findViewById(R.id.item_tv_valid_until);
        tvLicence = findViewById(R.id.item_tv_licence);


        tvUpgrade = findViewById(R.id.tv_upgrade);
        containerIbUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layoutSignin.setOnClickListener(this);
        tvUpgrade.setOnClickListener(this);
        // The label depends only on the boolean from SharedPreUtils.getServer: true shows "Pro",
        // false shows "Free".
        tvAccountType.setText(SharedPreUtils.getServer(this)?"Pro":"Free");
    }

    @Override
    public void onClick(View view) {
        // Only the upgrade text and the sign-in row are registered with this listener, so no other
        // id reaches the switch. Each case starts a new activity and leaves this one on the back
        // stack.
        switch (view.getId()) {
            case R.id.tv_upgrade:
                startActivity(new Intent(this, GoogleServiceActivity.class));
                break;

            case R.id.account_layout_signin:
                startActivity(new Intent(this,CustomActivity.class));
                break;
        }
    }
}
