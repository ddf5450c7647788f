/*
 * Robolectric tests of CustomActivity's sign-in and sign-up pages against the local account
 * server. They type into a page's fields, click its submit button, wait for the latest dialog to
 * close, and then check the started activity, the stored token, the toasts and the tab and pager
 * position. Two further tests call App.checkVPNLimit and LoginFragment.buyVPN directly and wait
 * for the stored or server-side plan state to change.
 */
package com.open.hotspot.vpn.free;

import static com.open.hotspot.vpn.free.AccountServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;

import com.flyco.tablayout.CommonTabLayout;
import com.open.hotspot.vpn.free.ui.activity.HomeActivity;
import com.open.hotspot.vpn.free.ui.activity.login.CustomActivity;
import com.open.hotspot.vpn.free.ui.fragment.LoginFragment;
import com.open.hotspot.vpn.free.util.SharedPreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private CustomActivity activity;
    /**
     * Both pages use the same view IDs, such as login_bt_submit, so each lookup must start from
     * the page's own view rather than from the activity.
     */
    private ViewGroup signIn;
    private ViewGroup signUp;

    @Before
    public void setUp() throws Exception {
        // Sets vpnservice.url before the activity is created.
        AccountServer.start();
        activity = Robolectric.setupActivity(CustomActivity.class);
        // Relies on the fragment order: index 0 is the sign-in page and index 1 is the sign-up
        // page; setupActivity has already resumed the activity, so both views exist.
        signIn = (ViewGroup) activity.getSupportFragmentManager().getFragments().get(0).getView();
        signUp = (ViewGroup) activity.getSupportFragmentManager().getFragments().get(1).getView();
    }

    private static void type(ViewGroup page, int field, String text) {
        ((EditText) page.findViewById(field)).setText(text);
    }

    /**
     * Expects a dialog to have been shown at some point, because getLatestDialog is null
     * otherwise; the wait ends once the latest dialog is closed.
     */
    private void submit(ViewGroup page) throws Exception {
        page.findViewById(R.id.login_bt_submit).performClick();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private void signIn(String email, String password) throws Exception {
        type(signIn, R.id.login_et_email, email);
        type(signIn, R.id.login_et_passwd, password);
        submit(signIn);
    }

    @Test
    public void goodSignInStoresTheTokenAndOpensHome() throws Exception {
        // newUser registered this email with the password "secret", so the sign-in should succeed.
        signIn(AccountServer.newUser(), "secret");
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(SharedPreUtils.getToken(activity));
    }

    @Test
    public void wrongPasswordOpensNothing() throws Exception {
        signIn(AccountServer.newUser(), "wrong");
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A rejected sign-in must leave no token stored.
        assertNull(SharedPreUtils.getToken(activity));
    }

    @Test
    public void blankFieldsGiveTheirToasts() {
        signIn.findViewById(R.id.login_bt_submit).performClick();
        assertEquals("please enter email", ShadowToast.getTextOfLatestToast());
        type(signIn, R.id.login_et_email, "a@example.com");
        // A password of two spaces must count as blank, so whitespace-only input is treated as
        // missing.
        type(signIn, R.id.login_et_passwd, "  ");
        signIn.findViewById(R.id.login_bt_submit).performClick();
        assertEquals("please enter passwd", ShadowToast.getTextOfLatestToast());

        signUp.findViewById(R.id.login_bt_submit).performClick();
        assertEquals("Please enter your email", ShadowToast.getTextOfLatestToast());
        type(signUp, R.id.login_et_email, "a@example.com");
        signUp.findViewById(R.id.login_bt_submit).performClick();
        assertEquals("Please enter password", ShadowToast.getTextOfLatestToast());
        type(signUp, R.id.login_et_passwd, "secret");
        signUp.findViewById(R.id.login_bt_submit).performClick();
        assertEquals("Please select your birthday", ShadowToast.getTextOfLatestToast());
        // No dialog was opened, so validation stopped every submit before any request was made.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void signUpSucceedsOnceThenShowsTheSignInPage() throws Exception {
        final CommonTabLayout tabs = activity.findViewById(R.id.tabLayout_login);
        final ViewPager pager = activity.findViewById(R.id.vp_login);
        // Child 1 of the tab row is the second tab; tapping it must move the pager to page 1.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());

        // nanoTime keeps the email unregistered on each run.
        String email = "new-" + System.nanoTime() + "@example.com";
        type(signUp, R.id.login_et_email, email);
        type(signUp, R.id.login_et_passwd, "secret");
        signUp.findViewById(R.id.rb_sex_woman).performClick();
        signUp.findViewById(R.id.tv_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so this sets 5 January 1990.
        picker.updateDate(1990, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work queued by the date picker's button before submitting.
        shadowOf(Looper.getMainLooper()).idle();
        submit(signUp);
        assertEquals("Successful login, please login directly", ShadowToast.getTextOfLatestToast());
        // After a successful sign-up the activity returns to page 0 and tab 0, which is waited for
        // rather than checked at once.
        await(() -> pager.getCurrentItem() == 0 && tabs.getCurrentTab() == 0);

        // Clears the recorded toasts, so the next null check sees only what the second submit
        // shows.
        ShadowToast.reset();
        pager.setCurrentItem(1);
        // If this click opens no new dialog, submit's wait ends at once, because the latest dialog
        // is the one that has already closed.
        submit(signUp);
        assertNull(ShadowToast.getTextOfLatestToast());

        // The address just registered must then sign in with the same password.
        signIn(email, "secret");
        assertNotNull(SharedPreUtils.getToken(activity));
    }

    @Test
    public void checkVPNLimitStoresWhetherThePlanIsValid() throws Exception {
        App app = activity.getApp();
        // A token with a month's plan must make checkVPNLimit store true. A token without a plan
        // must then store false, and each result is awaited because the check completes later.
        SharedPreUtils.commitToken(AccountServer.token(true), app);
        app.checkVPNLimit();
        await(() -> SharedPreUtils.getServer(app));
        SharedPreUtils.commitToken(AccountServer.token(false), app);
        app.checkVPNLimit();
        await(() -> !SharedPreUtils.getServer(app));
    }

    @Test
    public void buyVPNReportsAPlanOfAMonth() throws Exception {
        String token = AccountServer.token(false);
        SharedPreUtils.commitToken(token, activity);
        ((LoginFragment) activity.getSupportFragmentManager().getFragments().get(0)).buyVPN();
        // The plan is checked on the server through hasPlan rather than in local state.
        await(() -> AccountServer.hasPlan(token));
    }
}
