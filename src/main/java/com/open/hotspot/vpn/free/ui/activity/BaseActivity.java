package com.open.hotspot.vpn.free.ui.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.open.hotspot.vpn.free.App;
import com.open.hotspot.vpn.free.R;
import com.open.hotspot.vpn.free.database.DBHelper;
import com.open.hotspot.vpn.free.model.Server;
import com.open.hotspot.vpn.free.util.DensityUtils;
import com.open.hotspot.vpn.free.util.iap.IabHelper;
import com.open.hotspot.vpn.free.util.iap.Purchase;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's screens: the application, the database, the requests that end with the
 * screen, the loading dialog and the billing helper.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * The server the VPN is connected to; nothing connects, so it stays null.
     */
    public static Server connectedServer;

    /**
     * Requests added here are unsubscribed in onDestroy, so no reply is delivered to a destroyed
     * screen.
     */
    public final CompositeSubscription subscriptions = new CompositeSubscription();
    public DBHelper dbHelper;

    protected IabHelper iapHelper;
    /**
     * The start of the developer payload that the last purchase sent.
     */
    protected String key;
    protected boolean availableFilterAds;

    private AlertDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses must call super.onCreate before they use dbHelper. It is closed again in
        // onDestroy.
        dbHelper = new DBHelper(this);
    }

    public App getApp() {
        return (App) getApplication();
    }

    /**
     * Does the work off the main thread and hands its results on to the main thread.
     */
    public <T> Observable<T> observeOnView(Observable<T> observable) {
        // Callbacks run on the main thread, so onNext may touch views but also blocks the UI for
        // as long as its work takes.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    protected void showLoadingDialog() {
        // The dialog is built once per screen and reused. Because it is not cancelable, only
        // hideLoadingDialog closes it.
        if (loadingDialog == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_loading, null);
            ((AnimationDrawable) ((ImageView) contentView.findViewById(R.id.img_loading)).getDrawable()).start();
            loadingDialog = new AlertDialog.Builder(this, R.style.dialog).create();
            // 66 dp of side padding. At density 2.0 that is 66 × 2 + 0.5 = 132.5, which the int
            // cast makes 132 px.
            loadingDialog.setView(contentView, DensityUtils.dipToPx(this, 66), 0, DensityUtils.dipToPx(this, 66), 0);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    protected void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * True when the purchase carries the payload that launchPurchase sent for this SKU.
     */
    protected boolean verifyDeveloperPayload(Purchase purchase, String sku) {
        // A purchase without a payload never matches. If key was never set, Java concatenation
        // makes the expected payload "null" + sku.
        return (key + sku).equals(purchase.getDeveloperPayload());
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing comes first, so no pending onNext writes through dbHelper after it is
        // closed. The dialog is dismissed before the window goes away.
        subscriptions.unsubscribe();
        hideLoadingDialog();
        dbHelper.close();
        super.onDestroy();
    }
}
