/*
 * Shows a four-page onboarding pager with a row of dot indicators and a skip button. createDots
 * builds one dot per adapter page and marks the first. The page-change listener repaints the dots
 * and hides the skip button and dots on the last page, index 3. onCreate must create the adapter
 * and find the dots container before createDots runs, and the skip button jumps straight to the
 * last page.
 */
package com.dalnetix.fit.activity.onboarding;

import net.rentarex.state.ClickTracker;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.quanefen.OnboardingFragment;

import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;

public class OnBoardingActivity extends AxaBaseController {
    public int currentPosition;
    public ViewPager viewPager;
    public OnBoardingPagerAdapter pagerAdapter;
    public TextView skipButton;
    public int dotCount;
    public ImageView[] dotViews;
    public LinearLayout dotsContainer;


    /**
     * Relies on getCount being at least one, since dot 0 is marked selected after the loop; with
     * the adapter's 4 pages it builds four dots.
     */
    public final void createDots() {
        dotCount = pagerAdapter.getCount();
        dotViews = new ImageView[dotCount];

        for (int i = 0; i < dotCount; i++) {

            dotViews[i] = new ImageView(this);
            dotViews[i].setImageResource(R.drawable.nonselected_item_dot);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            // These margins are raw pixels, giving 4 pixels on each side of every dot.
            params.setMargins(4, 0, 4, 0);

            dotsContainer.addView(dotViews[i], params);

        }

        dotViews[0].setImageResource(R.drawable.selected_item_dot);
    }

    public void skipToLastPage() {
        // Index 3 is the last page because the adapter reports 4 pages.
        viewPager.setCurrentItem(3);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        currentPosition = 0;

        viewPager = (ViewPager) findViewById(R.id.activity_wizard_pager);
        pagerAdapter = new OnBoardingPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPosition);
        dotsContainer = (LinearLayout) findViewById(R.id.viewPagerCountDots);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                // Interaction tracking hooks around the page change handling
                ClickTracker.onPageSelectedEnter(position);
                try {
                    // On the last page, index 3, the skip button and dots are hidden; any earlier
                    // page shows them again.
                    skipButton.setVisibility(position == 3 ? View.INVISIBLE : View.VISIBLE);
                    dotsContainer.setVisibility(position == 3 ? View.INVISIBLE : View.VISIBLE);

                    // All dots are reset before the selected one is marked; for position 2, dots
                    // 0, 1 and 3 become unselected and dot 2 selected.
                    for (int i = 0; i < dotCount; i++) {
                        dotViews[i].setImageResource(R.drawable.nonselected_item_dot);
                    }

                    if (dotViews != null) {
                        dotViews[position].setImageResource(R.drawable.selected_item_dot);
                    }
                } finally {
                    ClickTracker.onPageSelectedExit();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        createDots();
        skipButton = (TextView) findViewById(R.id.tv_skip_intro);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClickEnter(view);
                // try/finally keeps onClickExit paired with onClickEnter if the skip handler
                // throws.
                try {
                    skipToLastPage();
                } finally {
                    ClickTracker.onClickExit();
                }
            }
        });
    }

    public class OnBoardingPagerAdapter extends FragmentStatePagerAdapter {

        public OnBoardingPagerAdapter(FragmentManager fm) {
            // The value 1 is FragmentStatePagerAdapter's resume-only-current-fragment behavior, so
            // only the visible page is resumed.
            super(fm, 1);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a fresh fragment built from its position, 0 to 3.
            return OnboardingFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }

}
