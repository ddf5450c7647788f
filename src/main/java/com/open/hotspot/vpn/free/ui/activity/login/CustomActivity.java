/*
 * Hosts a two-page sign-in and sign-up flow, with LoginFragment and RegisterFragment in a
 * ViewPager kept in step with a two-tab CommonTabLayout. onCreate first builds the Dagger
 * AccountComponent from the application's AppComponent and injects this activity. It then binds
 * the views and runs initView, which sets up the pager and then the tabs. Tapping a tab moves the
 * pager, swiping the pager moves the tab, and setViewPagerToLogin lets other code return to the
 * first page.
 */
package com.open.hotspot.vpn.free.ui.activity.login;

import android.os.Bundle;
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
import com.open.hotspot.vpn.free.ui.activity.BaseActivity;
import com.open.hotspot.vpn.free.ui.fragment.LoginFragment;
import com.open.hotspot.vpn.free.ui.fragment.RegisterFragment;

import java.util.ArrayList;
import java.util.List;

public class  CustomActivity extends BaseActivity {
    /**
     * Assigned in onCreate and null before then, so getAccountComponent returns null if it is
     * called earlier.
     */
    public AccountComponent accountComponent;
    private ViewPager viewPager;
    private CommonTabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        // The component is built from getApp().getAppComponent() and injected before initView
        // runs, so injected members are ready before any fragment is created.
        accountComponent = DaggerAccountComponent.builder()
                .appComponent(getApp().getAppComponent())
                .build();
        accountComponent.inject(this);
        tabLayout = findViewById(R.id.tabLayout_login);
        viewPager = findViewById(R.id.vp_login);
        initView();
    }

    public AccountComponent getAccountComponent() {
        return accountComponent;
    }

    private void initView(){
        List<Fragment> list = new ArrayList<>();
        list.add(new LoginFragment());
        list.add(new RegisterFragment());
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), list);
        // An offscreen limit equal to the page count (2) keeps both fragments alive while either
        // one is shown, so switching pages does not tear down the other page.
        viewPager.setOffscreenPageLimit(list.size());
        viewPager.setAdapter(adapter);
        initTab();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The equality check skips the call when the change came from a tab tap, which has
                // already set the tab, so the two listeners do not set each other again.
                if (tabLayout != null) {
                    if (tabLayout.getCurrentTab() != position) {
                        tabLayout.setCurrentTab(position);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The titles are fixed, and their order must match the fragment list in initView: index 0
     * "Sign In" is LoginFragment and index 1 "Sign Up" is RegisterFragment.
     */
    private void initTab() {
        String[] mTitles = {"Sign In", "Sign Up"};
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String title : mTitles) {
            tabEntities.add(new TabEntity(title));
        }
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moving the pager fires onPageSelected, which finds the tab already at this
                // position and does nothing more.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Selects the first tab to match the pager, which starts on page 0.
        tabLayout.setCurrentTab(0);
    }

    /**
     * Copies the given fragments into its own list, so later changes to the caller's list do not
     * alter the pages.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments = new ArrayList<>();

        FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            // An empty list is rejected at once, because getItem indexes the list directly and
            // would have no page to return.
            if (fragments.size() <= 0) {
                throw new IllegalArgumentException("fragment list's size error");
            }
            this.fragments.clear();
            this.fragments.addAll(fragments);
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

    private class TabEntity implements CustomTabEntity {
        String title;

        TabEntity(String title) {
            this.title = title;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        /**
         * 0 is returned as the icon resource for both selected and unselected states, so these
         * entries supply only a title.
         */
        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }

    /**
     * Switches to the Sign In page only if it is not already shown. onPageSelected then moves the
     * tab strip to match.
     */
    public void setViewPagerToLogin() {
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
        }
    }
}
