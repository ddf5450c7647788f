/*
 * Lists the servers stored for one country and saves a bookmark when a row is tapped.
 */
package com.open.hotspot.vpn.free.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.open.hotspot.vpn.free.R;
import com.open.hotspot.vpn.free.model.Server;
import com.open.hotspot.vpn.free.ui.adapter.ServerListAdapter;

import java.util.List;

/**
 * The servers of the country named by the extra "country"; a tap bookmarks a server.
 */
public class ServersListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servers_list);
        // The list is read once, synchronously, when the screen is created. Later changes to the
        // table do not show until the screen opens again.
        final List<Server> servers = dbHelper.getServersByCountry(getIntent().getStringExtra("country"));
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ServerListAdapter(this, servers));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position refers to the same list the adapter shows. Tapping an already
                // bookmarked host replaces its bookmark row instead of adding a duplicate.
                dbHelper.addBookmark(servers.get(position));
                Toast.makeText(ServersListActivity.this, R.string.bookmark_added, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
