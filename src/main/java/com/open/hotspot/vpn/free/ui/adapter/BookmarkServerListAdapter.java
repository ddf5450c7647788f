/*
 * Shows bookmarked servers in a RecyclerView and lets each row delete its own bookmark. A delete
 * removes the database row first, then takes the server out of the shared list and tells the
 * RecyclerView which position went away. The list passed in is changed in place, so it has to be a
 * mutable list.
 */
package com.open.hotspot.vpn.free.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.open.hotspot.vpn.free.R;
import com.open.hotspot.vpn.free.database.DBHelper;
import com.open.hotspot.vpn.free.model.Server;

import java.util.List;

/**
 * Recycler adapter of the bookmarked servers; a row's delete control removes its bookmark.
 */
public class BookmarkServerListAdapter extends RecyclerView.Adapter<BookmarkServerListAdapter.BookmarkViewHolder> {
    /**
     * The caller's list itself, changed by deletes; a fixed-size list such as Arrays.asList would
     * throw on remove.
     */
    private final List<Server> servers;
    private final Context context;
    private final DBHelper dbHelper;

    public BookmarkServerListAdapter(List<Server> servers, Context context, DBHelper dbHelper) {
        this.servers = servers;
        this.context = context;
        this.dbHelper = dbHelper;
    }

    @Override
    public BookmarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookmarkViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bookmark_server, parent, false));
    }

    @Override
    public void onBindViewHolder(final BookmarkViewHolder holder, int position) {
        // The listener captures the Server object, not the position. The position at bind time
        // goes stale once earlier rows are removed without rebinding.
        final Server server = servers.get(position);
        holder.hostName.setText(server.getHostName());
        holder.country.setText(server.getCountryLong());
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbHelper.deleteBookmark(server);
                // Server does not override equals, so indexOf finds this exact object. With rows
                // A, B, C, deleting A moves C to index 1, and indexOf still locates it.
                int removed = servers.indexOf(server);
                servers.remove(removed);
                notifyItemRemoved(removed);
            }
        });
    }

    @Override
    public int getItemCount() {
        return servers.size();
    }

    /**
     * The three views are looked up once per holder and reused on every bind.
     */
    class BookmarkViewHolder extends RecyclerView.ViewHolder {
        private TextView hostName;
        private TextView country;
        private View delete;

        BookmarkViewHolder(View itemView) {
            super(itemView);
            hostName = itemView.findViewById(R.id.textHostName);
            country = itemView.findViewById(R.id.textCountry);
            delete = itemView.findViewById(R.id.bookmark_delete);
        }
    }
}
