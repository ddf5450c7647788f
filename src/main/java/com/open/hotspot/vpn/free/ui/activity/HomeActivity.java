/*
 * Opens the home screen and at once starts downloading the server list into the database, showing
 * a loading dialog until the request ends. A menu list opens one of three screens, chosen by the
 * clicked row's position. A separate button opens the country picker with the first server of each
 * country as stored at the moment of the click.
 */
package com.open.hotspot.vpn.free.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.open.hotspot.vpn.free.R;
import com.open.hotspot.vpn.free.model.Personal;
import com.open.hotspot.vpn.free.model.Server;
import com.open.hotspot.vpn.free.ui.activity.login.AccountActivity;
import com.open.hotspot.vpn.free.ui.adapter.DrawLayoutListAdapter;
import com.open.module.api.AccountDataSource;
import com.open.module.api.model.EmptyBody;
import com.open.module.rx.EndSubscriber;

import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * The launcher: loads the server list into the database, offers the country choice and a menu of
 * the other screens.
 */
public class HomeActivity extends BaseActivity {
    /**
     * Each index must match the menu built in onCreate: 0 is account, 1 bookmarks, 2 servers info.
     * A menu row without a matching entry here would throw on click.
     */
    private static final Class<?>[] MENU_SCREENS = {AccountActivity.class, BookmarkServerListActivity.class, ServersInfo.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        List<Personal> menu = Arrays.asList(
                new Personal(R.drawable.ic_account, getString(R.string.menu_account)),
                new Personal(R.drawable.ic_bookmark, getString(R.string.menu_bookmarks)),
                new Personal(R.drawable.ic_info, getString(R.string.menu_servers_info)));
        ListView menuList = findViewById(R.id.home_menu);
        menuList.setAdapter(new DrawLayoutListAdapter(this, menu));
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(HomeActivity.this, MENU_SCREENS[position]));
            }
        });
        findViewById(R.id.home_choose_country).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, CountryActivity.class);
                // The database is read when the button is clicked. Before the first download
                // finishes, this sends whatever the table holds, possibly nothing.
                intent.putParcelableArrayListExtra(CountryActivity.EXTRA_DATA, dbHelper.getUniqueCountries());
                startActivity(intent);
            }
        });
        loadServers();
    }

    private void loadServers() {
        showLoadingDialog();
        AccountDataSource dataSource = new AccountDataSource(getApp().getAppComponent().retrofit());
        // Adding the subscription to subscriptions lets BaseActivity unsubscribe it in onDestroy,
        // so no result reaches a destroyed screen.
        subscriptions.add(observeOnView(dataSource.serverList(new EmptyBody()))
                .subscribe(new EndSubscriber<ResponseBody>() {
                    @Override
                    public void onEnd() {
                        // onEnd hides the dialog that loadServers showed.
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // observeOnView moves delivery to the main thread, so the Gson parse and
                        // the database write happen there. The reply must be a JSON array of
                        // server objects.
                        dbHelper.saveServers(Arrays.asList(new Gson().fromJson(responseBody.charStream(), Server[].class)));
                    }
                }));
    }
}
