/*
 * ListView adapter that draws one row per server with flag, quality icon, host name, IP, city and
 * country name. It tints the row of the currently connected server and the rows of additional
 * servers. getView inflates a new row on every call and looks up the images by drawable name. It
 * takes a localized country name from CountriesNames when one exists and reads the static
 * BaseActivity.connectedServer to mark the active row.
 */
package com.open.hotspot.vpn.free.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.open.hotspot.vpn.free.R;
import com.open.hotspot.vpn.free.model.Server;
import com.open.hotspot.vpn.free.ui.activity.BaseActivity;
import com.open.hotspot.vpn.free.util.ConnectionQuality;
import com.open.hotspot.vpn.free.util.CountriesNames;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ServerListAdapter extends BaseAdapter {
    private List<Server> serverList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private Map<String, String> localeCountries;

    public ServerListAdapter(Context context, List<Server> servers) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        // Keeps a reference to the caller's list rather than a copy, so changes to that list
        // appear after notifyDataSetChanged.
        this.serverList = servers;
        localeCountries = CountriesNames.getCountries();
    }

    @Override
    public int getCount() {
        return serverList.size();
    }

    @Override
    public Server getItem(int i) {
        return serverList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The recycled view argument is not used, so each call inflates a new row and no state
        // from an earlier server carries over.
        View layout = inflater.inflate(R.layout.layout_server_record_row, viewGroup, false);
        Server server = getItem(i);
        String imageName = server.getCountryShort().toLowerCase(Locale.ROOT);
        // "do" is a Java keyword and cannot be a resource name, so that code is looked up under
        // "dom" instead.
        if (imageName.equals("do")) {
            imageName = "dom";
        }
        ((ImageView) layout.findViewById(R.id.imageFlag)).setImageResource(context.getResources().getIdentifier(imageName, "drawable", context.getPackageName()));
        ((ImageView) layout.findViewById(R.id.imageConnect)).setImageResource(context.getResources().getIdentifier(ConnectionQuality.getConnectIcon(server.getQuality()), "drawable", context.getPackageName()));
        ((TextView) layout.findViewById(R.id.textHostName)).setText(server.getHostName());
        ((TextView) layout.findViewById(R.id.textIP)).setText(server.getIp());
        ((TextView) layout.findViewById(R.id.textCity)).setText(server.getCity());
        // Uses the name from the CountriesNames map keyed by the short code, and falls back to the
        // server's own long name when the map has no entry.
        String country = localeCountries.get(server.getCountryShort())!=null ? localeCountries.get(server.getCountryShort()) : server.getCountryLong();
        ((TextView) layout.findViewById(R.id.textCountry)).setText(country);
        // Servers are matched by host name. A null connectedServer leaves the default background.
        if (BaseActivity.connectedServer != null && BaseActivity.connectedServer.getHostName().equals(server.getHostName())) {
            layout.setBackgroundColor(ContextCompat.getColor(context, R.color.activeServer));
        }
        // Runs after the connected check, so a type 1 server that is also connected shows the
        // additional-server color, because the later setBackgroundColor wins.
        if (server.getType() == 1) {
            layout.setBackgroundColor(ContextCompat.getColor(context, R.color.additionalServer));
        }
        return layout;
    }
}
