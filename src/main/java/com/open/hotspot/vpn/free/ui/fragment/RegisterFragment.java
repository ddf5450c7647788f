/*
 * Gathers email, password, sex and birthday, then registers the account through
 * AccountDataSource.register. The radio group keeps sex in step with the checked button, and the
 * birthday text view opens a date picker that fills birthday. The submit button validates these
 * values before sending them. On a success result it shows a toast and, two seconds later, asks
 * the host CustomActivity to switch its view pager to the login page, with dataSource injected in
 * onViewCreated before any click can use it.
 */
package com.open.hotspot.vpn.free.ui.fragment;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.open.hotspot.vpn.free.R;
import com.open.hotspot.vpn.free.ui.activity.login.CustomActivity;
import com.open.hotspot.vpn.free.util.Strings;
import com.open.module.api.AccountDataSource;
import com.open.module.api.model.RegisterBody;
import com.open.module.rx.EndSubscriber;
import com.open.module.rx.EndlessSubscriber;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class RegisterFragment extends BaseFragment implements View.OnClickListener {
    private Button loginBtSubmit;
    private TextView tvBirthday;
    private DatePickerDialog pickerDialog;
    private CustomActivity activity;
    @Inject
    AccountDataSource dataSource;
    @Inject
    SharedPreferences preferences;
    private EditText loginEtEmail;
    private EditText loginEtPasswd;
    private EditText loginEtNickName;
    private LinearLayout layoutRequest;
    private RadioGroup rgSex;
    private RadioButton rbSexMan;
    private RadioButton rbSexWoman;
    /**
     * Starts as "male" and changes only in the radio group listener, so registering without
     * touching the group sends "male".
     */
    private String sex = "male";
    /**
     * Null until a date is picked, and submitData refuses to send while it is blank.
     */
    private String birthday;
    /**
     * These hold the picked date, with mMonth zero-based as DatePicker reports it; since mMonth
     * starts at 0 and mDay at 1, the first picker opens on the first of January of the current
     * year.
     */
    private int mYear;
    private int mMonth;
    private int mDay = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        layoutRequest = view.findViewById(R.id.layout_request);
        loginEtEmail = view.findViewById(R.id.login_et_email);
        loginEtPasswd = view.findViewById(R.id.login_et_passwd);
        loginEtNickName = view.findViewById(R.id.login_et_nikeName);
        rgSex = view.findViewById(R.id.rg_sex);
        rbSexMan = view.findViewById(R.id.rb_sex_man);
        rbSexWoman = view.findViewById(R.id.rb_sex_woman);
        tvBirthday = view.findViewById(R.id.tv_birthday);
        loginBtSubmit = view.findViewById(R.id.login_bt_submit);

        layoutRequest.requestFocus();
        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the checked id from the group; any id other than the two buttons leaves
                // sex unchanged.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_sex_man:
                        sex = "male";
                        break;
                    case R.id.rb_sex_woman:
                        sex = "female";
                        break;
                }
            }
        });


        tvBirthday.setOnClickListener(this);
        loginBtSubmit.setOnClickListener(this);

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
        switch (v.getId()) {
            case R.id.login_bt_submit:
                submitData();
                break;
            case R.id.tv_birthday:
                showDateDialog();
                break;
        }
    }

    private void showDateDialog() {

        // The dialog is built once and reused, so its own picker state, not mYear, mMonth and
        // mDay, decides what later openings show.
        if (pickerDialog == null) {
            pickerDialog = new DatePickerDialog(activity, R.style.MyDatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    mYear = year;
                    mMonth = month;
                    mDay = dayOfMonth;
                    // The month is shifted from zero-based to one-based and no part is
                    // zero-padded, so a picked month index 4 with day 7 ends in "-5-7".
                    birthday = mYear + "-" + (mMonth + 1) + "-" + mDay;
                    tvBirthday.setText(birthday);
                }
            }, Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR), mMonth, mDay);
            pickerDialog.getDatePicker();
        }
        pickerDialog.show();
    }

    private void submitData() {
        String email = loginEtEmail.getText().toString();
        String passwd = loginEtPasswd.getText().toString();
        loginEtNickName.getText().toString();
        // Checks run in the order email, password, birthday; the first blank one shows its toast
        // and stops before the loading dialog.
        if (Strings.isBlank(email)) {
            Toast.makeText(activity, "Please enter your email", Toast.LENGTH_SHORT).show();
            return;
        }

        if (Strings.isBlank(passwd)) {
            Toast.makeText(activity, "Please enter password", Toast.LENGTH_SHORT).show();
            return;
        }

        if (Strings.isBlank(birthday)) {
            Toast.makeText(activity, "Please select your birthday", Toast.LENGTH_SHORT).show();
            return;
        }

        showLoadingDialog();
        // The body carries the email, password, current sex value and the formatted birthday
        // string.
        RegisterBody body = RegisterBody.newBuilder()
                .userEmail(email)
                .password(passwd)
                .sex(sex)
                .birthDay(birthday)
                .build();
        activity.subscriptions.add(activity.observeOnView(dataSource.register(body)).subscribe(new EndSubscriber<ResponseBody>() {
            @Override
            public void onEnd() {
                hideLoadingDialog();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                String result = null;
                try {
                    JSONObject object = new JSONObject(responseBody.string());
                    // A parse failure leaves result null, so nothing happens beyond closing the
                    // dialog.
                    result = object.getString("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if ("0x00001".equals(result)) {
                    Toast.makeText(activity, "Successful login, please login directly", Toast.LENGTH_SHORT).show();

                    // Waits two seconds after the toast before switching pages; the timer is
                    // observed through observeOnView and tracked in the activity's subscriptions
                    // like the request.
                    activity.subscriptions.add(activity.observeOnView(Observable.timer(2, TimeUnit.SECONDS)).subscribe(new EndlessSubscriber<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            activity.setViewPagerToLogin();// 跳到登录界面
                        }
                    }));

                }
            }
        }));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses an open date picker so it does not outlive the fragment.
        if (pickerDialog != null && pickerDialog.isShowing()) {
            pickerDialog.dismiss();
        }
    }
}
