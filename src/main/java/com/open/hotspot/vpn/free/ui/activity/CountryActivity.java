/*
 * Presents a two-page country picker: a ViewPager holds a country-selection fragment and a blank
 * fragment, and a tab strip above it mirrors the pages. The server list arrives as a parcelable
 * intent extra and is handed to both fragments in one shared argument bundle. Tab taps move the
 * pager and pager swipes move the tab, so the two controls stay in step. The dependency component
 * is built and injected in onCreate before any view work.
 */
package com.open.hotspot.vpn.free.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.open.hotspot.vpn.free.R;
import com.open.hotspot.vpn.free.di.component.AccountComponent;
import com.open.hotspot.vpn.free.di.component.DaggerAccountComponent;
import com.open.hotspot.vpn.free.model.Server;
import com.open.hotspot.vpn.free.ui.fragment.BlankFragment;
import com.open.hotspot.vpn.free.ui.fragment.CountrySelectFragment;

import java.util.ArrayList;
import java.util.List;

public class CountryActivity extends BaseActivity {
    /**
     * Intent key under which the caller must put the server list as a parcelable ArrayList;
     * without it countryList is null and both fragments receive a null entry.
     */
    public static final String EXTRA_DATA = "extra.data";

    private ViewPager viewPager;
    private CommonTabLayout tabLayout;
    private List<Server> countryList;

    /**
     * Built per activity instance from the application component; it is public, so other classes
     * can reach it through the activity.
     */
    public AccountComponent accountComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_up_choose_country);
        accountComponent = DaggerAccountComponent.builder().appComponent(this.getApp().getAppComponent()).build();
        accountComponent.inject(this);

        tabLayout = findViewById(R.id.sliding_tabs);
        viewPager = findViewById(R.id.home_pop_vp);

        countryList = getIntent().getParcelableArrayListExtra(EXTRA_DATA);
        List<Fragment> list = new ArrayList<>();
        CountrySelectFragment countrySelectFragment = new CountrySelectFragment();
        BlankFragment blankFragment = new BlankFragment();
        Bundle bundle = new Bundle();
        // The cast relies on getParcelableArrayListExtra having returned an ArrayList. The same
        // Bundle object becomes the arguments of both fragments.
        bundle.putParcelableArrayList(CountrySelectFragment.EXTRA_SERVER, (ArrayList<? extends Parcelable>) countryList);
        countrySelectFragment.setArguments(bundle);
        blankFragment.setArguments(bundle);
        list.add(countrySelectFragment);
        list.add(blankFragment);

        viewPager.setAdapter(new CountryPopAdapter(this, getSupportFragmentManager(), list));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int currentTab) {
                // The tab is updated only when it differs, so a tab tap that already moved the
                // pager does not set the tab a second time.
                if (tabLayout != null && tabLayout.getCurrentTab() != currentTab) {
                    tabLayout.setCurrentTab(currentTab);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        // Tab order must match the fragment order in list, index 0 the country selector and index
        // 1 the blank fragment, because tab and page positions are passed to each other unchanged.
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        CountryActivity.TabEntity tab0 = new CountryActivity.TabEntity("FREE");
        CountryActivity.TabEntity tab1 = new CountryActivity.TabEntity("Faster Servers");

        tabs.add(tab0);
        tabs.add(tab1);
        tabLayout.setTabData(tabs);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Starts on the first tab, matching the pager's default first page.
        tabLayout.setCurrentTab(0);
    }

    /**
     * Tab model carrying only a title; neither icon field is assigned here, so both stay 0.
     */
    private class TabEntity implements CustomTabEntity {
        int selectedIcon;
        int unSelectedIcon;
        String title;

        TabEntity(String title) {
            this.title = title;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unSelectedIcon;
        }
    }

    /**
     * Pager adapter backed by a fixed fragment list: position maps directly to the list index, so
     * every fragment exists up front rather than being created in getItem.
     */
    public class CountryPopAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private Context mContext;

        public CountryPopAdapter(Context mContext, FragmentManager fragmentManager, List<Fragment> fragments) {
            super(fragmentManager);
            this.mContext = mContext;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
