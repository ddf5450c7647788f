/*
 * Robolectric tests of the account and upgrade screens. The account screen shows Free or Pro from
 * the stored server flag and links to upgrade and sign-in. The upgrade screen lists one monthly
 * plan priced by IabHelper. Tapping upgrade either tells a paid user so or starts a purchase, and
 * whether that purchase completes is set by IabHelper's static switch; the outcome is checked on
 * the account server.
 */
package com.open.hotspot.vpn.free;

import static com.open.hotspot.vpn.free.AccountServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.open.hotspot.vpn.free.ui.activity.GoogleServiceActivity;
import com.open.hotspot.vpn.free.ui.activity.login.AccountActivity;
import com.open.hotspot.vpn.free.ui.activity.login.CustomActivity;
import com.open.hotspot.vpn.free.util.SharedPreUtils;
import com.open.hotspot.vpn.free.util.iap.IabHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    @Before
    public void setUp() throws Exception {
        AccountServer.start();
    }

    @After
    public void tearDown() {
        // The switch is static, so it is reset after each test to keep one test's setting out of
        // the next.
        IabHelper.setPurchasesComplete(false);
    }

    private static String accountType() {
        // A new AccountActivity on each call makes the label reflect the flag as it is now.
        AccountActivity account = Robolectric.setupActivity(AccountActivity.class);
        return ((TextView) account.findViewById(R.id.item_tv_account_type)).getText().toString();
    }

    /** Opens the upgrade screen for a signed-in user and taps the plan's upgrade control. */
    private static GoogleServiceActivity upgrade(String token) throws Exception {
        // The token is stored before the activity is created, so the activity finds it at
        // creation.
        SharedPreUtils.commitToken(token, RuntimeEnvironment.getApplication());
        GoogleServiceActivity activity = Robolectric.setupActivity(GoogleServiceActivity.class);
        RecyclerView plans = activity.findViewById(R.id.recy_google_service);
        plans.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_upgrade).performClick();
        // Requires the tap to have shown a dialog; the wait ends when that dialog closes.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    @Test
    public void accountShowsThePlanAndOpensUpgradeAndSignIn() {
        assertEquals("Free", accountType());
        // Storing true in the server flag is what turns the label to Pro.
        SharedPreUtils.commitServer(true, RuntimeEnvironment.getApplication());
        assertEquals("Pro", accountType());

        AccountActivity account = Robolectric.setupActivity(AccountActivity.class);
        account.findViewById(R.id.tv_upgrade).performClick();
        assertEquals(GoogleServiceActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        account.findViewById(R.id.account_layout_signin).performClick();
        assertEquals(CustomActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        account.findViewById(R.id.container_ib_up).performClick();
        // The up button must finish the activity.
        assertTrue(account.isFinishing());
    }

    @Test
    public void upgradeListsTheMonthlyPlanWithTheStorePrice() {
        GoogleServiceActivity activity = Robolectric.setupActivity(GoogleServiceActivity.class);
        RecyclerView plans = activity.findViewById(R.id.recy_google_service);
        assertEquals(1, plans.getAdapter().getItemCount());
        View row = plans.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1 Month", ((TextView) row.findViewById(R.id.item_time)).getText().toString());
        // The price is IabHelper's PRICE followed by "/ Month".
        assertEquals("US$0.99/ Month", ((TextView) row.findViewById(R.id.item_price)).getText().toString());
    }

    @Test
    public void aPaidUserIsToldSo() throws Exception {
        upgrade(AccountServer.token(true));
        assertEquals("You already have a paid VPN", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnpaidPurchaseReportsNothing() throws Exception {
        String token = AccountServer.token(false);
        upgrade(token);
        // With the switch off, launchPurchaseFlow answers billing unavailable, so no plan reaches
        // the server; this is checked once, after the dialog has closed.
        assertFalse(AccountServer.hasPlan(token));
    }

    @Test
    public void aCompletedPurchaseIsReported() throws Exception {
        // With the switch on, the purchase completes at once, but its report to the server arrives
        // later, which is why that check is awaited.
        IabHelper.setPurchasesComplete(true);
        String token = AccountServer.token(false);
        upgrade(token);
        await(() -> AccountServer.hasPlan(token));
    }
}
