/*
 * Robolectric tests of the server screens: the home menu, the free and faster country tabs, one
 * country's servers, bookmarks and the server counts. setUp starts the account server, creates
 * HomeActivity and waits until its database helper holds 5 basic and 2 additional servers; every
 * count the tests assert rests on that data. Robolectric only records the intents an activity
 * starts, so the tests read each recorded intent and build the target activity from it themselves.
 */
package com.open.hotspot.vpn.free;

import static com.open.hotspot.vpn.free.AccountServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.open.hotspot.vpn.free.model.Server;
import com.open.hotspot.vpn.free.ui.activity.BookmarkServerListActivity;
import com.open.hotspot.vpn.free.ui.activity.CountryActivity;
import com.open.hotspot.vpn.free.ui.activity.HomeActivity;
import com.open.hotspot.vpn.free.ui.activity.ServersInfo;
import com.open.hotspot.vpn.free.ui.activity.ServersListActivity;
import com.open.hotspot.vpn.free.ui.activity.login.AccountActivity;
import com.open.hotspot.vpn.free.util.SharedPreUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServersTest {
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        AccountServer.start();
        home = Robolectric.setupActivity(HomeActivity.class);
        // Loading is asynchronous, so the wait ends only when both counts match.
        await(() -> home.dbHelper.getCountBasic() == 5 && home.dbHelper.getCountAdditional() == 2);
    }

    /**
     * setup() takes the activity through create, start and resume, so its views and lists exist on
     * return.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a second call gives the next intent
     * or null.
     */
    private static Intent opened(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Starting the activity from the recorded intent carries over its extras, the server list
     * among them.
     */
    private CountryActivity countries() {
        home.findViewById(R.id.home_choose_country).performClick();
        return start(CountryActivity.class, opened(home));
    }

    /**
     * Tab index 0 is the free tab and index 1 is the faster tab, taken in the fragment manager's
     * order.
     */
    private static RecyclerView countryList(CountryActivity activity, int tab) {
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(tab);
        return fragment.getView().findViewById(R.id.country_recy);
    }

    @Test
    public void startLoadsTheServerListAndItsMenuOpensTheScreens() {
        ListView menu = home.findViewById(R.id.home_menu);
        Class<?>[] screens = {AccountActivity.class, BookmarkServerListActivity.class, ServersInfo.class};
        // Menu positions 0, 1 and 2 must open these three screens in this order.
        for (int i = 0; i < screens.length; i++) {
            shadowOf(menu).performItemClick(i);
            assertEquals(screens[i].getName(), opened(home).getComponent().getClassName());
        }
        home.findViewById(R.id.home_choose_country).performClick();
        List<Server> countries = opened(home).getParcelableArrayListExtra(CountryActivity.EXTRA_DATA);
        assertEquals(4, countries.size());
    }

    @Test
    public void freeTabListsEachCountryAndOpensItsServers() {
        RecyclerView list = countryList(countries(), 0);
        assertEquals(4, list.getAdapter().getItemCount());
        // Position 2 in the free list must be the US entry.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The list's context is the CountryActivity, which recorded the intent.
        Intent intent = opened((Activity) list.getContext());
        assertEquals(ServersListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("US", intent.getStringExtra("country"));
    }

    @Test
    public void fasterTabNeedsASignedInUserWithAPaidPlan() throws Exception {
        CountryActivity activity = countries();
        final RecyclerView list = countryList(activity, 1);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // With no token stored, the tap gives only a toast and opens nothing.
        assertEquals("Please login first", ShadowToast.getTextOfLatestToast());
        assertNull(opened(activity));

        SharedPreUtils.commitToken(AccountServer.token(false), activity);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A token without a plan gets the expired toast after the server replies, which is why
        // this check is awaited.
        await(() -> "The paid VPN has expired".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(opened(activity));

        SharedPreUtils.commitToken(AccountServer.token(true), activity);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // peek leaves the intent in place, so opened can still take it on the next line.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("DE", opened(activity).getStringExtra("country"));

        home.findViewById(R.id.home_choose_country).performClick();
        Intent intent = opened(home);
        ArrayList<Server> five = intent.getParcelableArrayListExtra(CountryActivity.EXTRA_DATA);
        // Adds a sixth server to the list that HomeActivity passed; the faster tab's count must
        // rise from 2 to 3.
        five.add(new Server("public-vpn-501", "198.51.100.51", "Paris", "FR", "France", 2, 0));
        CountryActivity again = start(CountryActivity.class, intent.putParcelableArrayListExtra(CountryActivity.EXTRA_DATA, five));
        Fragment faster = again.getSupportFragmentManager().getFragments().get(1);
        // Detaching and then attaching the fragment destroys its view and creates it again, so the
        // list is built anew.
        again.getSupportFragmentManager().beginTransaction().detach(faster).commitNow();
        again.getSupportFragmentManager().beginTransaction().attach(faster).commitNow();
        assertEquals(3, countryList(again, 1).getAdapter().getItemCount());
    }

    @Test
    public void aCountrysServersShowAndATapBookmarksOne() {
        ServersListActivity activity = start(ServersListActivity.class,
                new Intent(home, ServersListActivity.class).putExtra("country", "JP"));
        ListView list = activity.findViewById(R.id.list);
        // JP has 3 servers, and item 2 is the additional one, drawn on the additionalServer
        // colour.
        assertEquals(3, list.getAdapter().getCount());
        View additional = list.getAdapter().getView(2, null, list);
        assertEquals("Japan", ((TextView) additional.findViewById(R.id.textCountry)).getText().toString());
        assertEquals(activity.getResources().getColor(R.color.additionalServer),
                ((ColorDrawable) additional.getBackground()).getColor());

        // Tapping an item bookmarks it, so the only bookmark is that item's host.
        shadowOf(list).performItemClick(2);
        assertEquals("public-vpn-103", activity.dbHelper.getBookmarks().get(0).getHostName());
    }

    @Test
    public void bookmarksOutliveAReloadAndTheirDeleteRemovesThem() throws Exception {
        // The bookmark is added straight through the helper, and a second HomeActivity then
        // reloads the servers; the bookmark must survive that reload.
        Server bookmarked = home.dbHelper.getServersByCountry("KR").get(0);
        home.dbHelper.addBookmark(bookmarked);
        final HomeActivity reloaded = Robolectric.setupActivity(HomeActivity.class);
        await(() -> reloaded.dbHelper.getCountBasic() == 5);

        BookmarkServerListActivity activity = Robolectric.setupActivity(BookmarkServerListActivity.class);
        RecyclerView list = activity.findViewById(R.id.bookmarkRv);
        // Row 0 must be the KR server bookmarked above.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("public-vpn-201", ((TextView) row.findViewById(R.id.textHostName)).getText().toString());
        row.findViewById(R.id.bookmark_delete).performClick();
        // Delete must empty both the adapter and the stored bookmarks.
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(activity.dbHelper.getBookmarks().isEmpty());
    }

    @Test
    public void serversInfoCountsBasicAndAdditionalServers() {
        ServersInfo info = Robolectric.setupActivity(ServersInfo.class);
        assertEquals("Basic servers: 5", ((TextView) info.findViewById(R.id.infoBasic)).getText().toString());
        assertEquals("Additional servers: 2", ((TextView) info.findViewById(R.id.infoAdditional)).getText().toString());
    }
}
