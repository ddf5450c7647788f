/*
 * Shows the user's bookmarked servers in a vertical list, reading them from the shared database
 * helper each time the screen resumes rather than once at creation.
 */
package com.open.hotspot.vpn.free.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.open.hotspot.vpn.free.R;
import com.open.hotspot.vpn.free.model.Server;
import com.open.hotspot.vpn.free.ui.adapter.BookmarkServerListAdapter;

import java.util.List;

public class BookmarkServerListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark_server_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up bookmarks added or removed while this screen was paused; a new
        // adapter is built on every resume instead of the old one being updated.
        final List<Server> bookmarks = dbHelper.getBookmarks();
        final BookmarkServerListAdapter adapter = new BookmarkServerListAdapter(bookmarks, this, dbHelper);
        RecyclerView rv = findViewById(R.id.bookmarkRv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }
}
