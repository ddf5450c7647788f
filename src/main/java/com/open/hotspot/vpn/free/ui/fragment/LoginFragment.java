/*
 * Collects an email and password, sends them through AccountDataSource.login, and on success
 * stores the returned token and opens HomeActivity. The submit button calls onClick, which
 * validates the fields, shows the loading dialog from BaseFragment and subscribes through the host
 * activity's observeOnView and subscriptions. The host must be a CustomActivity, whose account
 * component injects dataSource and preferences in onViewCreated. buyVPN reports a one-month
 * service period through the same data source.
 */
package com.open.hotspot.vpn.free.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.open.hotspot.vpn.free.R;
import com.open.hotspot.vpn.free.ui.activity.HomeActivity;
import com.open.hotspot.vpn.free.ui.activity.login.CustomActivity;
import com.open.hotspot.vpn.free.util.SharedPreUtils;
import com.open.hotspot.vpn.free.util.Strings;
import com.open.module.api.AccountDataSource;
import com.open.module.api.model.BuyVPNBody;
import com.open.module.api.model.LoginBody;
import com.open.module.rx.EndObserver;
import com.open.module.rx.EndSubscriber;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends BaseFragment implements View.OnClickListener {
    private Button btSubmit;
    /**
     * Set in onViewCreated; onClick and buyVPN both dereference it.
     */
    private CustomActivity activity;
    @Inject
    AccountDataSource dataSource;
    @Inject
    SharedPreferences preferences;
    private EditText loginEtEmail;
    private EditText loginEtName;
    private EditText loginEtPasswd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        loginEtEmail = view.findViewById(R.id.login_et_email);
        loginEtName = view.findViewById(R.id.login_et_name);
        loginEtPasswd = view.findViewById(R.id.login_et_passwd);
        btSubmit = view.findViewById(R.id.login_bt_submit);
        // Clicks can arrive only once the view is shown, after onViewCreated has injected the
        // dataSource that onClick uses.
        btSubmit.setOnClickListener(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (CustomActivity) getActivity();
        activity.getAccountComponent().inject(this);
    }

    @Override
    public void onClick(View v) {
        String email = loginEtEmail.getText().toString();
        loginEtName.getText().toString();
        String passwd = loginEtPasswd.getText().toString();
        // Strings.isBlank decides emptiness, and each failed check shows a toast and returns
        // before any request or loading dialog.
        if (Strings.isBlank(email)) {
            Toast.makeText(getActivity(), "please enter email", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Strings.isBlank(passwd)) {
            Toast.makeText(getActivity(), "please enter passwd", Toast.LENGTH_SHORT).show();
            return;
        }

        // Shown before the request and closed in onEnd.
        showLoadingDialog();
        activity.subscriptions.add(activity.observeOnView(dataSource.login(
                LoginBody.newBuilder().userEmail(email).password(passwd).build()))
                .subscribe(new EndObserver<ResponseBody>() {
                    @Override
                    public void onEnd() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String data = null;
                        String result = null;
                        try {
                            // Both fields are read in one try, so a missing responseData skips
                            // reading result too, leaving it null and the login treated as failed.
                            JSONObject loginData = new JSONObject(responseBody.string());
                            data = loginData.getString("responseData");
                            result = loginData.getString("result");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Any other result, or a failed parse, only closes the dialog and shows no
                        // message.
                        if ("0x00001".equals(result)) {
                            if (data!=null) {
                                // The token is stored only when responseData was read;
                                // BlankFragment later checks for it through
                                // SharedPreUtils.getToken.
                                SharedPreUtils.commitToken(data, activity);
                            }
                            // checkVPNLimit runs before HomeActivity starts.
                            activity.getApp().checkVPNLimit();
                            Intent intent = new Intent(activity, HomeActivity.class);
                            activity.startActivity(intent);
                        }
                    }
                }));

    }

    //服务器购买
    public void buyVPN() {

        // The end date is one month from now; Calendar.add clamps the day when the next month is
        // shorter, so the 31st becomes the 30th in a 30-day month.
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.MONTH, 1);

        // Both the start and end strings use this pattern, and the start is taken from a fresh
        // Calendar at call time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd:hh:mm:ss");
        activity.subscriptions.add(activity.observeOnView(dataSource.reportVPNInfo(BuyVPNBody.newBuilder()
                .vpnServiceEndDate(sdf.format(instance.getTime()))
                .vpnServiceStartDate(sdf.format(Calendar.getInstance().getTime()))
                .build()))
                .subscribe(new EndSubscriber<ResponseBody>() {
                    @Override
                    public void onEnd() {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                    }
                }));
    }


}
