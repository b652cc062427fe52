/*
 * Builds a two-tab doctor screen, with an experts list and the user's conversations, where a
 * ViewPager and a TabLayout keep each other in sync in both directions. onCreate builds the header
 * and the tabs, then moves to the page given by the "segmentIndex" extra; setupTabs must run
 * first, because it assigns viewPager. The pager adapter creates each tab's fragment and records a
 * journey event when it does.
 */
package com.dalnetix.fit.activity.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.quanefen.DoctorConversationsFragment;
import app.quanefen.DoctorListFragment;

import androidx.fragment.app.FragmentPagerAdapter;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Utility.Helper;
import com.google.android.material.tabs.TabLayout;

import net.rentarex.state.ClickTracker;

public class DoctorListActivity extends AxaBaseController implements View.OnClickListener {

    public ViewPager viewPager;

    /**
     * Static accessor used by the anonymous tab listener to reach the pager.
     */
    public static ViewPager getViewPager(DoctorListActivity activity) {
        return activity.viewPager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_list);

        setupHeader();
        setupTabs();

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // getInt gives 0 when the key is absent, which selects the experts tab; the extras bundle
        // itself must be non-null.
        int segmentIndex = extras.getInt("segmentIndex");

        // Moving the pager also updates the selected tab, through the page-change listener added
        // in setupTabs.
        viewPager.setCurrentItem(segmentIndex);
    }

    public void showBlurBackground() {
        // Both blur helpers act on the same root layout, so a hide undoes the blur that the
        // matching show added.
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_doctor_list_root);
        Helper.blurBackground(getApplicationContext(), layout);
    }

    public void hideBlurBackground() {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_doctor_list_root);
        Helper.deleteBlurBackground(layout);
    }

    public final void setupHeader() {
        TextView titleView = (TextView) findViewById(R.id.tv_header_title);
        titleView.setText(getString(R.string.title_write_to_doctor));

        findViewById(R.id.iv_btn_back).setOnClickListener(this);
    }

    public final void setupTabs() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout_doctors);
        TabLayout.Tab experienceSegment = tabLayout.newTab();
        experienceSegment.setText(getResources().getString(R.string.title_experts));
        tabLayout.addTab(experienceSegment);

        TabLayout.Tab experienceSegment2 = tabLayout.newTab();
        experienceSegment2.setText(getResources().getString(R.string.title_my_conversations));
        tabLayout.addTab(experienceSegment2);

        viewPager = (ViewPager) findViewById(R.id.view_pager_doctor_list);
        // The page count follows the number of tabs added above, so a tab added without a matching
        // case in getItem() would get a null fragment.
        DoctorPagerAdapter adapter = new DoctorPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Pager to tabs: swiping selects the matching tab.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Tabs to pager: tapping a tab moves the pager to the same position.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                DoctorListActivity.getViewPager(DoctorListActivity.this).setCurrentItem(position);
            }

            @Override
            public void onTabReselected(TabLayout.Tab t) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab t) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClickEnter(v);
        try {
            int id = v.getId();
            if (id == R.id.iv_btn_back) {
                finish();
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    public class DoctorPagerAdapter extends FragmentPagerAdapter {
        public int tabCount;

        public DoctorPagerAdapter(FragmentManager fm, int tabCount) {
            // The value 1 is FragmentPagerAdapter's resume-only-current-fragment behaviour, so
            // only the visible page is resumed and the other is held at started.
            super(fm, 1);
            this.tabCount = tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Called only when the adapter first creates a position's fragment, so each journey
            // event fires on creation rather than on every page change.
            switch (position) {
                case 0:
                    Helper.callJourneyService(JourneyType.WriteDoctor, JourneyType.WriteDoctorExperts);
                    return new DoctorListFragment();
                case 1:
                    Helper.callJourneyService(JourneyType.Homepage, JourneyType.WriteDoctorMyTalks);
                    return new DoctorConversationsFragment();
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // Equals the number of tabs passed in, two here, matching the two cases above.
            return tabCount;
        }
    }
}
