package com.open.hotspot.vpn.free;

import static com.open.hotspot.vpn.free.AccountServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.open.hotspot.vpn.free.database.DBHelper;
import com.open.hotspot.vpn.free.ui.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServersTest {

    @Before
    public void setUp() throws Exception {
        AccountServer.start();
    }

    @Test
    public void startLoadsTheServerListAndShowsTheMenu() throws Exception {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        final DBHelper db = home.dbHelper;
        await(() -> db.getCountBasic() == 5 && db.getCountAdditional() == 2);
        assertEquals(4, db.getUniqueCountries().size());
        ListView menu = home.findViewById(R.id.home_menu);
        assertEquals(3, menu.getAdapter().getCount());
    }
}
