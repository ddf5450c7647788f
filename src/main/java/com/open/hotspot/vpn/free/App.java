/*
 * Starts the app by building the dependency component and then serves that component to the rest
 * of the app. It also offers a one-shot check of the account's plan. That check posts an empty
 * request through the component's Retrofit, reads the "result" field of the JSON reply and saves a
 * true or false flag through SharedPreUtils.
 */
package com.open.hotspot.vpn.free;

import android.app.Application;

import com.open.hotspot.vpn.free.di.component.AppComponent;
import com.open.hotspot.vpn.free.di.component.DaggerAppComponent;
import com.open.hotspot.vpn.free.di.modules.AppModule;
import com.open.hotspot.vpn.free.util.SharedPreUtils;
import com.open.module.api.AccountDataSource;
import com.open.module.api.model.EmptyBody;
import com.open.module.rx.EndSubscriber;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.schedulers.Schedulers;

public class App extends Application {

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // The component has to exist before any caller uses getAppComponent or checkVPNLimit; both
        // read this field, and it is null until onCreate has run.
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        appComponent.inject(this);
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Asks the server whether the signed-in user's paid plan is valid and stores the answer for
     * SharedPreUtils.getServer.
     */
    public void checkVPNLimit() {
        // The request runs on an io thread and no observeOn follows, so onNext also runs off the
        // main thread, where the blocking commit inside commitServer is acceptable.
        new AccountDataSource(appComponent.retrofit()).inquireVPNInfo(new EmptyBody())
                .subscribeOn(Schedulers.io())
                .subscribe(new EndSubscriber<ResponseBody>() {
                    @Override
                    public void onEnd() {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String result = null;
                        try {
                            // Reading the body or parsing it can fail; either way result stays
                            // null.
                            result = new JSONObject(responseBody.string()).getString("result");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Only an exact match of the literal string stores true; a null, missing
                        // or different result stores false.
                        SharedPreUtils.commitServer("0x00001".equals(result), App.this);
                    }
                });
    }
}
