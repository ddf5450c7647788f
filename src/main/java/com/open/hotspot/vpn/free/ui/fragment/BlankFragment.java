/*
 * Lists servers by country for CountryActivity and, on a tap, checks the user's paid VPN status
 * before opening the server list for that country. The server list comes from the fragment
 * arguments, the request goes through the injected AccountDataSource, and the subscription is
 * added to the host activity's subscriptions. onViewCreated must run first, since it injects
 * dataSource and builds the adapter whose click handler uses it.
 */
package com.open.hotspot.vpn.free.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.open.hotspot.vpn.free.R;
import com.open.hotspot.vpn.free.model.Server;
import com.open.hotspot.vpn.free.ui.activity.CountryActivity;
import com.open.hotspot.vpn.free.ui.activity.ServersListActivity;
import com.open.hotspot.vpn.free.ui.adapter.CountryAdapter;
import com.open.hotspot.vpn.free.util.SharedPreUtils;
import com.open.module.api.AccountDataSource;
import com.open.module.api.model.EmptyBody;
import com.open.module.rx.EndSubscriber;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BlankFragment extends BaseFragment {
    /**
     * Argument key under which the hosting code passes the ArrayList of Server parcelables.
     */
    public static final String EXTRA_SERVER = "extra.server";
    private RecyclerView countryRecy;
    /**
     * Host activity; the cast in onViewCreated requires this fragment to be hosted by
     * CountryActivity.
     */
    private CountryActivity activity;
    @Inject
    AccountDataSource dataSource;

    private List<Server> servers;
    private CountryAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blank, container, false);
        countryRecy = view.findViewById(R.id.country_recy);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (CountryActivity) getActivity();
        // Injection happens here, before the adapter is attached, so dataSource is set before any
        // row can be clicked.
        activity.accountComponent.inject(this);
        // The arguments must carry a server list under EXTRA_SERVER; a missing list throws.
        servers = new ArrayList<>(getArguments().<Server>getParcelableArrayList(EXTRA_SERVER));
        // With more than two servers the first two are dropped from this list; with two or fewer
        // all are shown. Only this copy is modified, so the arguments keep every server.
        if(servers.size()>2){
            // Both removals use index 0 because the list shifts after the first one; with five
            // servers, the former third to fifth remain.
            servers.remove(0);
            servers.remove(0);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new CountryAdapter(getContext(), servers);
        adapter.setClickItem(new CountryAdapter.ClickItem() {
            @Override
            public void onClick(final Server server) {

                // A stored token is required to query the VPN status; without one only the login
                // prompt appears and no request is sent.
                if (SharedPreUtils.getToken(getActivity()) != null) {

                    // The dialog stays up until onEnd hides it after the request.
                    showLoadingDialog();
                    // observeOnView comes from the host activity, and adding the subscription to
                    // its subscriptions ties the request to that activity.
                    activity.subscriptions.add(activity.observeOnView(dataSource
                            .inquireVPNInfo(new EmptyBody()))
                            .subscribe(new EndSubscriber<ResponseBody>() {
                                @Override
                                public void onEnd() {
                                    hideLoadingDialog();
                                }

                                @Override
                                public void onNext(ResponseBody responseBody) {
                                    String result = null;
                                    try {
                                        // If the body is not JSON or lacks "result", result stays
                                        // null and the else branch below shows the expired
                                        // message.
                                        result = new JSONObject(responseBody.string()).getString("result");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // Only this exact result string opens ServersListActivity; any
                                    // other value, including a failed parse, leads to the toast.
                                    if ("0x00001".equals(result)) {
                                        Intent i = new Intent(getActivity(), ServersListActivity.class);
                                        // Passes the short country code of the tapped row under
                                        // the "country" extra.
                                        i.putExtra("country", server.getCountryShort());
                                        startActivity(i);
                                    } else {
                                        Toast.makeText(activity, "The paid VPN has expired", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            }));

                } else {
                    Toast.makeText(activity, "Please login first", Toast.LENGTH_SHORT).show();
                }
            }
        });

        countryRecy.setLayoutManager(layoutManager);
        countryRecy.setAdapter(adapter);


    }
}
