/*
 * RecyclerView adapter that shows servers as rows of country flag, country name and
 * connection-quality icon. It passes the tapped row's Server to a ClickItem callback. The adapter
 * owns a private list filled by the constructor and by addData, and onBindViewHolder looks up both
 * images by drawable name each time a row is bound.
 */
package com.open.hotspot.vpn.free.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.open.hotspot.vpn.free.R;
import com.open.hotspot.vpn.free.model.Server;
import com.open.hotspot.vpn.free.util.ConnectionQuality;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {

    private final List<Server> list = new ArrayList<>();
    private Context context;
    private ClickItem clickItem;


    /**
     * Copies the items, so later changes to the caller's list are not seen here.
     */
    public CountryAdapter(Context context, List<Server> list) {
        this.context = context;
        this.list.clear();
        this.list.addAll(list);
    }


    public void setClickItem(ClickItem clickItem) {
        this.clickItem = clickItem;
    }

    public interface ClickItem{
        void onClick(Server server);
    }


    /**
     * With refresh true the rows are replaced, otherwise the new servers are appended. No notify
     * method is called here, so the caller must notify the RecyclerView for the change to appear.
     */
    public void addData(List<Server> servers, boolean refresh) {
        if (refresh) {
            list.clear();
        }
        list.addAll(servers);
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_recycle_country, parent, false);
        return new CountryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        // The flag drawable is looked up by the lower-cased short country code, so "US" becomes
        // "us". getIdentifier returns 0 when no drawable has that name.
        String imageName = list.get(position).getCountryShort().toLowerCase(Locale.ROOT);

          final Server server = list.get(position);
        holder.countryImgFlag.setImageResource(context.getResources().getIdentifier(imageName, "drawable", context.getPackageName()));
        holder.countryTvName.setText(server.getCountryLong());
        // ConnectionQuality.getConnectIcon turns the server's quality into a drawable name, which
        // is then resolved the same way as the flag.
        holder.countryImgSign.setImageResource( context.getResources().getIdentifier(ConnectionQuality.getConnectIcon(server.getQuality()), "drawable", context.getPackageName()));

        // A new listener is set on every bind so that it captures the Server at this position.
        // setClickItem must be called before any row is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem.onClick(server);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class CountryViewHolder extends RecyclerView.ViewHolder {
        private ImageView countryImgFlag;
        private TextView countryTvName;
        private ImageView countryImgSign;

        public CountryViewHolder(View itemView) {
            super(itemView);
            countryImgFlag = itemView.findViewById(R.id.country_img_flag);
            countryTvName = itemView.findViewById(R.id.country_tv_name);
            countryImgSign = itemView.findViewById(R.id.country_img_sign);
        }
    }
}
