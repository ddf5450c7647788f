/*
 * Lists servers by country from the fragment arguments and opens ServersListActivity for the
 * tapped country. Unlike BlankFragment, it needs no login, no injection and no particular host
 * activity, and it shows every server it receives.
 */
package com.open.hotspot.vpn.free.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.open.hotspot.vpn.free.R;
import com.open.hotspot.vpn.free.model.Server;
import com.open.hotspot.vpn.free.ui.activity.ServersListActivity;
import com.open.hotspot.vpn.free.ui.adapter.CountryAdapter;

import java.util.List;

public class CountrySelectFragment extends Fragment {
    /**
     * Same key string as BlankFragment.EXTRA_SERVER, so one arguments bundle fits either fragment.
     */
    public static final String EXTRA_SERVER = "extra.server";
    private RecyclerView countryRecy;
    private List<Server> servers;
    private CountryAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_country_select, container, false);
        countryRecy = view.findViewById(R.id.country_recy);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arguments must carry the list under EXTRA_SERVER; this list is handed to the adapter
        // directly, with no copy made here.
        servers = getArguments().getParcelableArrayList(EXTRA_SERVER);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new CountryAdapter(getContext(), servers);
        adapter.setClickItem(new CountryAdapter.ClickItem() {
            @Override
            public void onClick(Server server) {
                Intent i = new Intent(getActivity(), ServersListActivity.class);
                // Sends the tapped server's short country code as the "country" extra, the same
                // extra BlankFragment uses.
                i.putExtra("country",server.getCountryShort());
                startActivity(i);
            }
        });

        countryRecy.setLayoutManager(layoutManager);
        countryRecy.setAdapter(adapter);


    }
}
