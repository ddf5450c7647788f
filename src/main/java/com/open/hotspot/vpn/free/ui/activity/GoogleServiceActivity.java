/*
 * Sells the VPN subscription through Google Play billing and reports each completed purchase to
 * the account service. onCreate injects the data source, shows a loading dialog and starts billing
 * setup; once setup succeeds, checkPurchase queries the store and the result fills a one-row list
 * with the monthly price. Tapping upgrade first asks the account service about an existing paid
 * VPN and launches the purchase flow only otherwise. A finished purchase is consumed, and a
 * successful consume sends the service start and end dates to the server. The billing helper, the
 * subscription set and the loading dialog are inherited fields.
 */
package com.open.hotspot.vpn.free.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.open.hotspot.vpn.free.R;
import com.open.hotspot.vpn.free.di.component.DaggerAccountComponent;
import com.open.hotspot.vpn.free.util.iap.IabHelper;
import com.open.hotspot.vpn.free.util.iap.IabResult;
import com.open.hotspot.vpn.free.util.iap.Inventory;
import com.open.hotspot.vpn.free.util.iap.Purchase;
import com.open.module.api.AccountDataSource;
import com.open.module.api.model.BuyVPNBody;
import com.open.module.api.model.EmptyBody;
import com.open.module.api.model.GoogleService;
import com.open.module.rx.EndSubscriber;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleServiceActivity extends BaseActivity {

    public static final String IAP_TAG = "IAP";
    final static int REQUEST_CODE = 1;

    /**
     * SKU identifiers sent to the store. MONTH_SKU is the only one queried for a price, and the
     * consume step compares a purchase's SKU with both to choose the paid period.
     */
    static final String MONTH_SKU = "monthly";
    static final String YEAR_SKU = "yearly.subscription";

    /**
     * Holds the SKU of the latest launched purchase for the purchase listener; being static, it is
     * shared by every instance of this activity.
     */
    static String currentSKU;

    @Inject
    AccountDataSource dataSource;

    private RecyclerView recyGoogleService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerAccountComponent.builder().appComponent(getApp().getAppComponent()).build().inject(this);
        setContentView(R.layout.activity_google_service);
        recyGoogleService = findViewById(R.id.recy_google_service);
        // LayoutManager 是所有 RecyclerView 都必须指定的，用来绑定 ItemView
        LinearLayoutManager layoutManager = new LinearLayoutManager(GoogleServiceActivity.this);
        recyGoogleService.setLayoutManager(layoutManager);
        // checkPurchase shows the dialog again, and only the inventory listener hides it.
        showLoadingDialog();
        initPurchaseHelper();
    }

    /**
     * Creates the billing helper once, from the public key resource, and starts its asynchronous
     * setup; the inventory query runs when setup reports success, while a failure only writes a
     * log line. If a helper already exists, the query runs at once.
     */
    private void initPurchaseHelper() {
        if (iapHelper == null) {
            // compute your public key and store it in base64EncodedPublicKey
            iapHelper = new IabHelper(this, getString(R.string.base64EncodedPublicKey));
            // enable debug logging (for a production application, you should set this to false).
            iapHelper.enableDebugLogging(false);
            // Start setup. This is asynchronous and the specified listener
            // will be called once setup completes.
            iapHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(IabResult result) {
                    if (result.isSuccess()) {
                        // The helper may have been cleared while setup ran, so the callback stops
                        // instead of querying through a null helper.
                        if (iapHelper == null) return;
                        Log.d(IAP_TAG, "Setup successful. Querying inventory.");
                        checkPurchase();
                    } else {
                        Log.d(IAP_TAG, "Oh noes, there was a problem.");
                    }
                }
            });
        } else {
            checkPurchase();
        }
    }


    /**
     * Queries the store for the monthly SKU's details, with results going to
     * mGotInventoryListener. flagEndAsync is called before the checks so that a leftover
     * in-progress flag from an earlier call does not block this query.
     */
    public void checkPurchase() {
        iapHelper.flagEndAsync();
        if (iapHelper.isSetupDone()
                && !iapHelper.isAsyncInProgress() && !iapHelper.isDisposed()) {
            List<String> skus = new ArrayList<>();
            skus.add(MONTH_SKU);
            showLoadingDialog();
            iapHelper.queryInventoryAsync(true, skus, mGotInventoryListener);
        }
    }

    /**
     * Hides the loading dialog, then on success rebuilds the list as a single "1 Month" row priced
     * from the monthly SKU's details. On failure only a toast and a log line appear. The adapter
     * is created on the first success and reused after that; setting it on the view again makes
     * the new data show.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener =
            new IabHelper.QueryInventoryFinishedListener() {
                public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                    hideLoadingDialog();
                    if (result.isFailure()) {
                        // Handle failure
                        Toast.makeText(GoogleServiceActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
                        Log.d(IAP_TAG, "Purchase finished: " + result + ", purchase: " + inventory);
                    } else {
                        List<GoogleService> googleServices = new ArrayList<>();
                        // Details are read only for MONTH_SKU, the one SKU named in the query.
                        googleServices.add(new GoogleService("1 Month", inventory.getSkuDetails(MONTH_SKU).getPrice()));

                        if (adapter == null) {
                            adapter = new ServiceAdapter(GoogleServiceActivity.this);
                        }
                        adapter.updateData(googleServices);
                        recyGoogleService.setAdapter(adapter);
                    }
                }
            };

    /**
     * One row per GoogleService. updateData replaces the contents but sends no change
     * notification, so the caller has to reattach or refresh the adapter.
     */
    class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ServiceViewHolder> {

        // 用来保存数据的集合
        private final List<GoogleService> list = new ArrayList<>();
        private Context context;

        public ServiceAdapter(Context context) {
            this.context = context;
        }

        public void updateData(List<GoogleService> list) {
            this.list.clear();
            this.list.addAll(list);
        }


        @NonNull
        @Override
        public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_recycle_service, parent, false);
            return new ServiceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ServiceViewHolder holder, int position) {
            holder.bindData(list.get(position), position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ServiceViewHolder extends RecyclerView.ViewHolder {

            private TextView itemTime;
            private TextView itemPrice;
            private TextView itemUpgrade;

            public ServiceViewHolder(View itemView) {
                super(itemView);
                itemTime = itemView.findViewById(R.id.item_time);
                itemPrice = itemView.findViewById(R.id.item_price);
                itemUpgrade = itemView.findViewById(R.id.item_upgrade);
            }


            /**
             * Fills a row and wires its upgrade button. For the "1 Month" row, time.substring(1)
             * yields " Month", so the price text reads "<price>/ Month"; time must hold at least
             * one character or substring throws. The row position decides which SKU a tap buys.
             */
            public void bindData(final GoogleService service, final int pos) {
                itemTime.setText(service.time);
                itemPrice.setText(service.price + "/" + service.time.substring(1));
                itemUpgrade.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoadingDialog();
                        // The account service is asked first, and onEnd closes the loading dialog
                        // whatever the outcome; the call's subscription is added to the shared
                        // set.
                        subscriptions.add(observeOnView(dataSource.inquireVPNInfo(new EmptyBody()))
                                .subscribe(new EndSubscriber<ResponseBody>() {
                                    @Override
                                    public void onEnd() {
                                        hideLoadingDialog();
                                    }

                                    @Override
                                    public void onNext(ResponseBody responseBody) {
                                        // result stays null when the body cannot be read, is not
                                        // JSON or lacks the key, because both exceptions are only
                                        // printed.
                                        String result = null;
                                        JSONObject jsonObject;
                                        try {
                                            jsonObject = new JSONObject(responseBody.string());
                                            result = jsonObject.getString("result");

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        // Any result other than this exact string, including null
                                        // from a failed parse, leads to the purchase flow.
                                        // Position 0 buys MONTH_SKU, position 1 buys YEAR_SKU, and
                                        // any other position does nothing.
                                        if (!"0x00001".equals(result)) {
                                            if (pos == 0) {
                                                launchPurchase(MONTH_SKU);
                                            } else if (pos == 1) {
                                                launchPurchase(YEAR_SKU);
                                            }
                                        } else {
                                            Toast.makeText(context, "You already have a paid VPN", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }));
                    }
                });
            }


            /**
             * Records the SKU for the listeners, then starts the purchase flow only when the
             * helper is ready. It passes request code 1 and a developer payload made of key
             * followed by the SKU.
             */
            void launchPurchase(String currentSKU) {
                GoogleServiceActivity.currentSKU = currentSKU;
                String encKey = getString(R.string.base64EncodedPublicKey);
                key = encKey.substring(new Random().nextInt(encKey.length() - 2));
                iapHelper.flagEndAsync();
                if (iapHelper.isSetupDone()
                        && !iapHelper.isAsyncInProgress() && !iapHelper.isDisposed()) {
                    iapHelper.launchPurchaseFlow(GoogleServiceActivity.this, currentSKU, 1, purchaseFinishedListener, key + currentSKU);
                }
            }

            /**
             * Handles the store's purchase result. A failure is logged and ends here; otherwise
             * the purchase is consumed at once so it can be bought again. availableFilterAds is
             * set only when the purchase's SKU equals currentSKU and its payload passes
             * verifyDeveloperPayload.
             */
            IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
                @Override
                public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                    if (result.isFailure()) {
                        // Handle error
                        Log.e(IAP_TAG, "Oh noes, there was a problem.");
                        return;
                    } else {
                        Log.e(IAP_TAG, "Oh yes");
                    }

                    // consumeAsync can throw while another helper operation is running; in that
                    // case the method returns early and availableFilterAds is left unchanged.
                    try {
                        iapHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    } catch (Exception e) {
                        Log.e(IAP_TAG, "Error consuming " + GoogleServiceActivity.currentSKU + ". Another async operation in progress.");
                        return;
                    }

                    if (purchase.getSku().equals(GoogleServiceActivity.currentSKU)
                            && verifyDeveloperPayload(purchase, GoogleServiceActivity.currentSKU)) {
                        availableFilterAds = true;
                    }
                }
            };
        }
    }

    /**
     * Runs when a consume ends; failures are only logged. On success the start date is now, and
     * the end date is one month later for MONTH_SKU or one year later for YEAR_SKU. Both dates use
     * the same format and are sent with reportVPNInfo, and a purchase with any other SKU reports
     * equal start and end. The report's response is ignored.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =
            new IabHelper.OnConsumeFinishedListener() {
                public void onConsumeFinished(Purchase purchase, IabResult result) {
                    Log.e(IAP_TAG, "物品消费过程完毕. Purchase: " + purchase + ", result: " + result);
                    // Stops if the helper was cleared while the consume ran.
                    if (iapHelper == null) return;

                    if (result.isSuccess()) {
                        Log.e(IAP_TAG, "物品消费 successful. Provisioning.");
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd:hh:mm:ss");

                        if (purchase.getSku().equals(MONTH_SKU)) {
                            calendar.add(Calendar.MONTH, 1);
                        } else if (purchase.getSku().equals(YEAR_SKU)) {
                            calendar.add(Calendar.YEAR, 1);
                        }
                        subscriptions.add(observeOnView(dataSource.reportVPNInfo(BuyVPNBody.newBuilder()
                                .vpnServiceStartDate(simpleDateFormat.format(Calendar.getInstance().getTime()))
                                .vpnServiceEndDate(simpleDateFormat.format(calendar.getTime())).build())).subscribe(new EndSubscriber<ResponseBody>() {
                            @Override
                            public void onEnd() {

                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {

                            }
                        }));
                    } else {
                        Log.e(IAP_TAG, "物品消费 Error: " + result);
                    }
                }
            };

    /**
     * Null until the first successful inventory query creates it, then reused.
     */
    private ServiceAdapter adapter;
}
