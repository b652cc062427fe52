package com.dalnetix.fit.activity.imagepager;

import net.rentarex.state.ClickTracker;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;

import app.ui.adapter.ImagePagerAdapter;

/**
 * Full-screen pager over the images whose URLs come in the "imageUrls" extra (a String array),
 * with a "current / total" counter.
 */
public class ImagePagerActivity extends AxaBaseController implements View.OnClickListener {

    public ViewPager imagePager;
    public TextView pageText;
    public String[] imageUrls;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);

        imageUrls = getIntent().getStringArrayExtra("imageUrls");
        // The invoice screen passes its URL array before the documents have loaded; with nothing
        // to show the screen closes.
        if (imageUrls == null || imageUrls.length == 0) {
            finish();
            // finish() does not end onCreate, so the return is needed. Without it the pager would
            // be set up with no images.
            return;
        }

        findViewById(R.id.iv_close).setOnClickListener(this);
        pageText = findViewById(R.id.tv_page_indicator);
        imagePager = findViewById(R.id.view_pager_images);
        imagePager.setAdapter(new ImagePagerAdapter(this, imageUrls));
        // The listener is added before the first showPageNumber call because onPageSelected is not
        // called for the page shown at start.
        imagePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ClickTracker.onPageSelectedEnter(position);
                try {
                    showPageNumber(position);
                } finally {
                    ClickTracker.onPageSelectedExit();
                }
            }
        });
        showPageNumber(0);
    }

    /**
     * The counter is hidden for a single image.
     */
    public final void showPageNumber(int position) {
        // The text is set even while hidden. Index 2 of 5 images passes 3 and 5 to the format
        // string.
        pageText.setVisibility(imageUrls.length > 1 ? View.VISIBLE : View.GONE);
        pageText.setText(getString(R.string.msg_image_page, position + 1, imageUrls.length));
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
            if (view.getId() == R.id.iv_close) {
                finish();
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }
}
