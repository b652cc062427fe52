package com.dalnetix.fit.activity.trends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.AppHost;
import com.dalnetix.fit.AppHostTest;
import com.dalnetix.fit.activity.main.MainActivity;
import com.dalnetix.fit.activity.mediaplayer.MediaPlayerActivity;
import com.dalnetix.fit.fragments.TrendsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;

/** The trends tab: articles (C1) and videos by theme (C2), against the API stand-in. */
public class TrendsTest extends AppHostTest {

    /**
     * Used for string resources and for building intents.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void articlesSortByDateFilterByTagAndOpenWithRelatedArticles() throws Exception {
        MainActivity main = AppHost.returningUser(server);
        TrendsFragment trends = AppHost.tab(main, R.id.trendsFragment);
        AppHost.waitUntil(() -> trends.contentAdapter != null);
        // Six articles before any sort or filter.
        assertEquals(6, trends.contentList.getAdapter().getItemCount());

        trends.sortingView.performClick();
        // Option 1 of the sort picker. After it, article 102 comes first.
        AppHost.pickOption(1);
        AppHost.waitUntil(() -> trends.blogs.get(0).id == 102);

        trends.filterView.performClick();
        TrendFilterActivity filter = AppHost.next(main, TrendFilterActivity.class, 0);
        AppHost.waitUntil(() -> filter.filterAdapter.getItemCount() == 3);
        // Row 0 is the "Beslenme" tag with two articles. The show button repeats that count.
        AppHost.tapRow(filter.filterList, 0);
        assertEquals("Beslenme (2)", ((TextView) filter.filterList.getChildAt(0).findViewById(R.id.tv_trend_tag_name)).getText().toString());
        assertEquals(app.getString(R.string.action_show_content, "2"), filter.showButton.getText().toString());
        filter.showButton.performClick();
        // The filter's result is handed back by hand, or the list would keep all six articles.
        AppHost.returnResult(main, filter);
        AppHost.waitUntil(() -> trends.blogs.size() == 2);
        assertEquals("2 içerik", trends.contentCountText.getText().toString());
        assertEquals(app.getString(R.string.title_selected_filter, "1"), trends.filterTypeText.getText().toString());
        // The cast unboxes the id, so the comparison is by value.
        assertEquals(103, (int) trends.blogs.get(1).id);

        AppHost.tapRow(trends.contentList, 1);
        TrendDetailActivity detail = AppHost.next(main, TrendDetailActivity.class, 0);
        assertEquals("Spor sonrası ne yemeli?", detail.titleText.getText().toString());
        assertEquals("Dyt. Elif Kaya", detail.authorText.getText().toString());
        assertEquals("20.02.2024", detail.dateText.getText().toString());
        AppHost.waitUntil(() -> detail.otherContents != null);
        // The detail lists two related articles besides the one opened.
        assertEquals(2, detail.contentList.getAdapter().getItemCount());
    }

    @Test
    public void videoThemeLeadsToItsVideosAndThePlayer() throws Exception {
        MainActivity main = AppHost.returningUser(server);
        TrendsFragment trends = AppHost.tab(main, R.id.trendsFragment);
        AppHost.waitUntil(() -> trends.topVideoView.getVisibility() == View.VISIBLE);
        assertEquals("Trend videolar", trends.videoTitleText.getText().toString());
        trends.otherVideosImage.performClick();

        TrendVideoListActivity videos = AppHost.next(main, TrendVideoListActivity.class, 0);
        AppHost.waitUntil(() -> videos.videoListLayout.getVisibility() == View.VISIBLE);
        assertEquals("Akşam nefesi", videos.topVideoTitle.getText().toString());
        assertEquals("Nefes", videos.firstThemeTitle.getText().toString());
        assertEquals("Esneme", videos.secondThemeTitle.getText().toString());
        AppHost.tapRow(videos.themesRecycler, 0);

        TrendVideoThemeDetailActivity theme = AppHost.next(videos, TrendVideoThemeDetailActivity.class, 0);
        AppHost.waitUntil(() -> theme.themeVideos != null);
        assertEquals("Nefes: tüm videolar", theme.themeTitle.getText().toString());
        assertEquals(View.VISIBLE, theme.topVideoCard.getVisibility());
        assertEquals("Akşam nefesi", theme.topVideoTitle.getText().toString());
        assertEquals(2, theme.videosRecycler.getAdapter().getItemCount());
        AppHost.tapRow(theme.videosRecycler, 0);

        TrendDetailActivity detail = AppHost.next(theme, TrendDetailActivity.class, 0);
        assertEquals(app.getString(R.string.title_video_detail), detail.headerTitleText.getText().toString());
        assertEquals("Sabah nefesi", detail.titleText.getText().toString());
        AppHost.waitUntil(() -> detail.themeVideos != null);
        assertEquals("Nefes", detail.themeTitleText.getText().toString());
        assertEquals("Akşam nefesi", detail.themeVideos.get(0).title);
        // The opened "Sabah nefesi" is left out of its theme's two videos, so only "Akşam nefesi"
        // remains.
        assertEquals(1, detail.themeVideos.size());
        detail.trendImage.performClick();

        MediaPlayerActivity player = AppHost.next(detail, MediaPlayerActivity.class, 0);
        AppHost.idle();
        assertEquals("aBcDeFgHiJ1", player.videoId);
        assertEquals(1, player.youTubePlayerView.getChildCount());
        // With a YouTube id, the player view's only child is a text view that shows the id.
        assertEquals("aBcDeFgHiJ1", ((TextView) player.youTubePlayerView.getChildAt(0)).getText().toString());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(player.isFinishing());
    }

    @Test
    public void aDetailWithoutItsItemWarnsAndThePlayerTakesOnlyAUrl() {
        // The cast picks the Serializable overload, so the extra is present but holds null.
        Intent noItem = new Intent(app, TrendDetailActivity.class).putExtra("trendDetail", (Serializable) null);
        Robolectric.buildActivity(TrendDetailActivity.class, noItem).setup();
        assertEquals(app.getString(R.string.warning_not_exist_detail_info), ShadowToast.getTextOfLatestToast());

        MediaPlayerActivity file = Robolectric.buildActivity(MediaPlayerActivity.class,
                new Intent(app, MediaPlayerActivity.class).putExtra("videoUrl", "https://cdn.insurer.example/video/nefes.mp4")).setup().get();
        // A plain video URL plays in videoView and hides the YouTube view.
        assertEquals(View.VISIBLE, file.videoView.getVisibility());
        assertEquals(View.GONE, file.youTubePlayerView.getVisibility());

        MediaPlayerActivity empty = Robolectric.buildActivity(MediaPlayerActivity.class,
                new Intent(app, MediaPlayerActivity.class).putExtra("videoUrl", "")).setup().get();
        // An empty URL warns and finishes the player.
        assertEquals(app.getString(R.string.warning_does_not_exist_video_url), ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
    }
}
