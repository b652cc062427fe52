package com.dalnetix.fit.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.AppHost;
import com.dalnetix.fit.AppHostTest;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.doctor.DoctorListActivity;
import com.dalnetix.fit.activity.feelgood.StepTargetActivity;
import com.dalnetix.fit.activity.feelgood.WaterTargetActivity;
import com.dalnetix.fit.activity.main.MainActivity;
import app.data.loader.PeltedorRepository;
import app.peltedor.analytics.AnalyticsTracker;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fentavio.peltedor.PeltedorDialog;
import com.fentavio.peltedor.PeltedorInit;
import com.fentavio.peltedor.data.ButtonLayer;
import com.fentavio.peltedor.data.PeltedorEmojiLayer;
import com.fentavio.peltedor.data.PeltedorGroupItem;
import com.fentavio.peltedor.data.PeltedorImageLayer;
import com.fentavio.peltedor.data.PeltedorItem;
import com.fentavio.peltedor.data.PeltedorLayerItem;
import com.fentavio.peltedor.data.PeltedorSwipeActionLayer;
import com.fentavio.peltedor.data.PeltedorVodLayer;
import com.fentavio.peltedor.data.PollLayer;
import com.fentavio.peltedor.data.ProductTagLayer;
import com.fentavio.peltedor.data.QuizLayer;
import com.fentavio.peltedor.data.RatingLayer;
import com.fentavio.peltedor.data.TextLayer;
import com.fentavio.peltedor.PeltedorView;
import com.fentavio.peltedor.rendato.storylylayer.ProductTagLayerView;
import com.fentavio.peltedor.rendato.storylylayer.SliderLayerView;
import com.fentavio.peltedor.rendato.storylylayer.StoryVideoLayer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import stories.StoriesStandIn;

/** The stories on the home tab, against the stories stand-in. */
@Config(qualifiers = "w411dp-h891dp")
public class HomeStoriesTest extends AppHostTest {

    /**
     * One object shared by every test, so its state is reset before each test.
     */
    static StoriesStandIn stories;

    @BeforeClass
    public static void storiesStandIn() {
        stories = AppHost.stories;
    }

    @Before
    public void framesAndStories() {
        // Frames come one at a time as on a screen, not all at once while the stories animate.
        ShadowChoreographer.setPostFrameCallbackDelay(16);
        // Without these resets, a request, a reaction or an outage left by an earlier test would
        // leak into the next one.
        stories.apiDown = false;
        stories.requests.clear();
        stories.reactions.clear();
    }

    @Test
    public void theListShowsPinnedThenUnseenGroupsWithoutTheExpiredOne() throws Exception {
        PeltedorView list = storiesOf(home());
        assertEquals(Arrays.asList("Size Özel", "Sizce?", "Sağlıklı Yaşam", "Yürüyüş Videosu"), titles(list));
        // The list is fetched from the API with a POST.
        assertTrue(stories.requests.contains("POST /api/v1/stories/fit-stories-placeholder"));
        View icon = all(groupOf(list, "Sizce?"), ImageView.class).get(0);
        // A measured icon shows the item has been laid out.
        assertTrue("the group's icon has a size", icon.getWidth() > 0 && icon.getHeight() > 0);
        // The alpha check fails if the title is drawn in a fully transparent colour.
        assertTrue("the title shows", Color.alpha(textView(list, "Sizce?").getCurrentTextColor()) > 0);
    }

    @Test
    public void aGroupPlaysItsStoriesAndIsSortedBackAsSeen() throws Exception {
        MainActivity main = home();
        Dialog player = open(storiesOf(main), "Sağlıklı Yaşam");
        View screen = player.getWindow().getDecorView();
        assertTrue(texts(screen).containsAll(Arrays.asList("Su", "Su takibi")));
        // The expired story gets no progress bar.
        assertEquals("a bar for each story but the expired one", 2, bars(screen).size());
        ProgressBar first = bars(screen).get(0);
        pass(1000);
        assertTrue("the first bar fills", first.getProgress() > 0);

        // A tap near the right edge moves to the next story. A tap near the left edge, at 0.1,
        // goes back.
        tap(screen, 0.9f);
        assertTrue(texts(screen).containsAll(Arrays.asList("Adım", "Bugün 10.000 adım")));
        tap(screen, 0.1f);
        assertTrue(texts(screen).contains("Su takibi"));

        // The bars are looked up again after going back rather than reusing the earlier reference.
        ProgressBar bar = bars(screen).get(0);
        AppHost.waitFor("the first story to play again", () -> bar.getProgress() > 0);
        // A press with no release holds the story. The bar must not move during the next second.
        touch(screen, MotionEvent.ACTION_DOWN, 0.5f, 0.7f);
        pass(1000);
        int paused = bar.getProgress();
        pass(1000);
        assertEquals("a long press pauses", paused, bar.getProgress());
        touch(screen, MotionEvent.ACTION_UP, 0.5f, 0.7f);
        pass(500);
        assertTrue("the release plays on", bar.getProgress() > paused);

        tap(screen, 0.9f);
        tap(screen, 0.9f);
        swipeDown(screen);
        AppHost.waitFor("the player to close", () -> !player.isShowing());
        // Once seen, the group moves after the unseen ones.
        assertEquals(Arrays.asList("Size Özel", "Sizce?", "Yürüyüş Videosu", "Sağlıklı Yaşam"), titles(storiesOf(main)));
        // The seen state is written to shared preferences, which is what lets the order survive a
        // new start.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("stryly-seen-state", Context.MODE_PRIVATE).getBoolean("1_12", false));

        main.finish();
        assertEquals("read back on the next start", Arrays.asList("Size Özel", "Sizce?", "Yürüyüş Videosu", "Sağlıklı Yaşam"), titles(storiesOf(home())));
    }

    @Test
    public void aStorysButtonProductTagAndSwipeOpenTheirScreens() throws Exception {
        MainActivity main = home();
        Dialog player = open(storiesOf(main), "Sağlıklı Yaşam");
        View screen = player.getWindow().getDecorView();
        textView(screen, "Su takibi").performClick();
        assertEquals(WaterTargetActivity.class.getName(), startedScreen());

        tap(screen, 0.9f);
        // Tapping the tag opens its card. The click then goes to the row holding the text, not to
        // the text itself.
        all(screen, ProductTagLayerView.class).get(0).getChildAt(0).performClick();
        ((View) textView(screen, "Online Doktor").getParent()).performClick();
        assertEquals(DoctorListActivity.class.getName(), startedScreen());

        swipeUp(screen);
        assertEquals(StepTargetActivity.class.getName(), startedScreen());
    }

    @Test
    public void aVideoLayerStartsThePlayerWithItsVideo() throws Exception {
        Dialog player = open(storiesOf(home()), "Yürüyüş Videosu");
        StoryVideoLayer video = all(player.getWindow().getDecorView(), StoryVideoLayer.class).get(0);
        // The player must hold the video's address before the fetch below is checked.
        assertTrue(video.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString().endsWith("/media/walk.mp4"));
        AppHost.waitFor("the video to be fetched", () -> stories.requests.contains("GET /media/walk.mp4"));
    }

    @Test
    public void interactiveLayersSendTheirReactionAndShowTheAnswer() throws Exception {
        Dialog player = open(storiesOf(home()), "Sizce?");
        View screen = player.getWindow().getDecorView();

        textView(screen, "8 ve üstü").performClick();
        reaction("l31b", "8 ve üstü");
        // The chosen option turns white once the vote is counted.
        assertEquals("the vote shows", 0xFFFFFFFF, textView(screen, "8 ve üstü").getCurrentTextColor());

        tap(screen, 0.9f);
        textView(screen, "5.000").performClick();
        reaction("l32a", "5.000");
        // The right answer is coloured green and the wrong pick red, whichever option was chosen.
        assertEquals("the right answer shows", 0xFF56C596, colorOf(textView(screen, "10.000")));
        assertEquals("the wrong pick shows", 0xFFF4306D, colorOf(textView(screen, "5.000")));

        tap(screen, 0.9f);
        textView(screen, "🙂").performClick();
        reaction("l33a", "🙂");

        tap(screen, 0.9f);
        // The slider must exist and be measured; the drag below is given as a share of its width.
        AppHost.waitFor("the rating", () -> !all(screen, SliderLayerView.EmojiSliderView.class).isEmpty() && slider(screen).getWidth() > 0);
        View slider = slider(screen);
        all(screen, SliderLayerView.class).get(0).refresh(); // as a layout change refreshes the layers
        long down = SystemClock.uptimeMillis();
        // Pressing at 10 px and releasing at 80% of the width rates well above the middle.
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, slider.getWidth() * 0.8f, 10, 0));
        pass(200);
        assertTrue("the rating shows", slider(screen).getProgress() > 0.5f);
        // Any reaction on this layer counts, whatever its text.
        reaction("l34a", null);
        assertTrue("the rating stays after the answer", slider(screen).getProgress() > 0.5f);
    }

    @Test
    public void theTemplateGroupShowsTheUsersName() throws Exception {
        Dialog player = open(storiesOf(home()), "Size Özel");
        // The lookup itself is the check: it waits for the name to show.
        textView(player.getWindow().getDecorView(), "Ayşe");
    }

    @Test
    public void withoutTheUsersNameTheTemplateGroupIsLeftOut() throws Exception {
        // Only the username is set here, not nameofuser as home() sets it.
        Helper.setStringPreference("username", AppHost.existingUser(server, "Ayşe"));
        MainActivity main = AppHost.next(AppHost.launch(), MainActivity.class, 0);
        assertEquals(Arrays.asList("Sizce?", "Sağlıklı Yaşam", "Yürüyüş Videosu"), titles(storiesOf(main)));
    }

    @Test
    public void everyLayerOfTheListIsReadWithItsColours() throws Exception {
        JsonNode list;
        try (InputStream in = StoriesStandIn.class.getResourceAsStream("stories.json")) {
            list = new ObjectMapper().readTree(in).get("fit-stories-placeholder");
        }
        Map<String, PeltedorLayerItem> layers = new HashMap<>();
        // Layers are keyed by id across all groups. A repeated id keeps only the last layer with
        // it.
        for (PeltedorGroupItem group : parse(list.toString())) {
            for (PeltedorItem story : group.getStories()) {
                for (PeltedorLayerItem layer : story.getMedia().getLayers()) {
                    layers.put(layer.getLayerId(), layer);
                }
            }
        }
        ButtonLayer button = (ButtonLayer) layers.get("l11b").getPeltedorLayer();
        assertEquals("WaterDetail", button.getUrl());
        assertEquals(0xFFFFFFFF, button.getTextColor().getColor());
        assertEquals(0xFF00008F, button.getBackgroundColor().getColor());
        assertEquals(PeltedorImageLayer.ImageSourceType.ImagePath, ((PeltedorImageLayer) layers.get("l11a").getPeltedorLayer()).getImageSource());
        PeltedorImageLayer colour = (PeltedorImageLayer) layers.get("l12a").getPeltedorLayer();
        assertEquals(PeltedorImageLayer.ImageSourceType.Color, colour.getImageSource());
        assertEquals(0xFF2E7D32, colour.getBackgroundColor().getColor());
        PeltedorImageLayer gradient = (PeltedorImageLayer) layers.get("l31a").getPeltedorLayer();
        assertEquals(PeltedorImageLayer.ImageSourceType.Gradient, gradient.getImageSource());
        assertEquals(0xFFFF1721, gradient.getGradientColors().get(1).getColor());
        assertEquals(0xFFFFFFFF, ((TextLayer) layers.get("l12b").getPeltedorLayer()).getTextColor().getColor());
        assertEquals("StepDetail", ((PeltedorSwipeActionLayer) layers.get("l12c").getPeltedorLayer()).getActionUrl());
        assertEquals(PeltedorVodLayer.VideoSourceType.VideoPath, ((PeltedorVodLayer) layers.get("l21a").getPeltedorLayer()).getVideoSource());
        assertEquals(Arrays.asList("8'den az", "8 ve üstü"), ((PollLayer) layers.get("l31b").getPeltedorLayer()).getOptions());
        assertEquals(Integer.valueOf(1), ((QuizLayer) layers.get("l32a").getPeltedorLayer()).getRightAnswerIndex());
        assertEquals(0xFFFFFFFF, ((PeltedorEmojiLayer) layers.get("l33a").getPeltedorLayer()).getBackgroundColor().getColor());
        assertEquals("🏃", ((RatingLayer) layers.get("l34a").getPeltedorLayer()).getEmojiCode());
        ProductTagLayer tag = (ProductTagLayer) layers.get("l12d").getPeltedorLayer();
        assertEquals("DoctorList", tag.getOutlink());
        assertEquals(0xFF00008F, tag.getProductTagTitleColor().getColor());
        assertEquals(0xFFFF1721, tag.getProductTagPriceColor().getColor());
    }

    @Test
    public void anUnknownLayerIsLeftOutAndABadColourFailsTheList() throws Exception {
        // Single quotes keep the JSON readable. They are turned into double quotes, and COLOUR is
        // filled in, before parsing.
        String list = "{'groups':[{'group_id':1,'title':'t','media_host':'','icon_image_url':'i','order':0,'stories':[{'story_id':1,"
                + "'title':'s','order':0,'type':'image','duration':1000,'media':{'layers':["
                + "{'type':'hologram','uid':'a'},{'type':'text','uid':'b','text':'x','text_color':'COLOUR'}]}}]}]}";
        List<PeltedorLayerItem> layers = parse(list.replace('\'', '"').replace("COLOUR", "#000000")).get(0).getStories().get(0).getMedia().getLayers();
        // An unknown layer type leaves a null in its place rather than shifting the others.
        assertEquals(null, layers.get(0));
        assertEquals(0xFF000000, ((TextLayer) layers.get(1).getPeltedorLayer()).getTextColor().getColor());
        // One unreadable colour fails the whole list, not just its layer.
        assertNull(parse(list.replace('\'', '"').replace("COLOUR", "black-ish")));
    }

    @Test
    public void theCdnCopyShowsWhenTheApiFails() throws Exception {
        // With the API down, the copy of the list at the JSON address is fetched instead.
        stories.apiDown = true;
        assertEquals(4, titles(storiesOf(home())).size());
        assertTrue(stories.requests.contains("GET /stories/fit-stories-placeholder.json"));
    }

    @Test
    public void theCachedListShowsWhenTheNetworkFailsLater() throws Exception {
        MainActivity main = home();
        // Waiting for the titles makes sure the list was loaded, and so cached, before the screen
        // closes.
        titles(storiesOf(main));
        main.finish();
        stories.apiDown = true;
        stories.requests.clear();
        assertEquals(4, titles(storiesOf(home())).size());
        // A cached list is shown without trying the other copy.
        assertFalse("no CDN call with a cached list", stories.requests.contains("GET /stories/fit-stories-placeholder.json"));
    }

    // region Helpers

    /** The groups the part reads from this list, or null when it cannot read it. */
    private static List<PeltedorGroupItem> parse(String list) {
        Context context = RuntimeEnvironment.getApplication();
        PeltedorInit init = new PeltedorInit("test");
        PeltedorRepository repository = new PeltedorRepository(context, init, new AnalyticsTracker(context, init, null),
                listener -> Unit.INSTANCE, (after, ad) -> Unit.INSTANCE);
        List<List<PeltedorGroupItem>> read = new ArrayList<>();
        repository.setOnStoriesChanged(groups -> {
            read.add(groups);
            return Unit.INSTANCE;
        });
        // A successful parse must have reported at least once; the last list reported is the
        // result.
        return repository.parseStories(list) ? read.get(read.size() - 1) : null;
    }

    private MainActivity home() throws Exception {
        Helper.setStringPreference("username", AppHost.existingUser(server, "Ayşe"));
        // Both names are set so the template group has a name to show.
        Helper.setStringPreference("nameofuser", "Ayşe");
        return AppHost.next(AppHost.launch(), MainActivity.class, 0);
    }

    private static PeltedorView storiesOf(MainActivity main) {
        return main.findViewById(R.id.peltedor_view_home);
    }

    /** The group titles the list shows, once it shows some. */
    private static List<String> titles(PeltedorView list) throws InterruptedException {
        AppHost.waitFor("the story groups", () -> !texts(list).isEmpty());
        return texts(list);
    }

    /** The list's item that shows the group with this title. */
    private static View groupOf(PeltedorView list, String title) throws InterruptedException {
        titles(list);
        View group = textView(list, title);
        // This walks up until the parent is the RecyclerView, so the result is the whole item, not
        // just its title.
        while (!(group.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            group = (View) group.getParent();
        }
        return group;
    }

    /** Taps the group with this title where the list draws it and waits for the player. */
    private static Dialog open(PeltedorView list, String title) throws InterruptedException {
        View group = groupOf(list, title);
        int[] at = new int[2];
        int[] listAt = new int[2];
        group.getLocationInWindow(at);
        list.getLocationInWindow(listAt);
        // The item's centre as a share of the list's size. An item 100 px from the list's left, 80
        // px wide, in a 400 px list gives (100 + 40) / 400 = 0.35.
        float x = (at[0] - listAt[0] + group.getWidth() / 2f) / list.getWidth();
        float y = (at[1] - listAt[1] + group.getHeight() / 2f) / list.getHeight();
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
        AppHost.waitFor("the player", () -> player() != null);
        Dialog player = player();
        // The first frames run before the caller looks at the player.
        pass(100);
        return player;
    }

    /** The screen the app starts next (not started here: the screens are others' jobs). */
    private static String startedScreen() throws InterruptedException {
        Intent[] started = new Intent[1];
        // The lambda cannot assign a local, so the one-element array carries the intent out.
        // getNextStartedActivity removes each intent it returns.
        AppHost.waitFor("a screen to start", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0].getComponent().getClassName();
    }

    /** The story player's dialog, while it shows. */
    private static Dialog player() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only the story player's dialog counts, and only while it is showing.
            if (dialog instanceof PeltedorDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    /** Waits for the reaction on this layer (with this text, when not null) and the answer to it. */
    private static void reaction(String layerId, String reaction) throws InterruptedException {
        AppHost.waitFor("the reaction on " + layerId, () -> stories.reactions.stream().anyMatch(
                r -> layerId.equals(r.path("layer_id").asText()) && (reaction == null || reaction.equals(r.path("reaction").asText()))));
        pass(100);
    }

    /** The header's progress bars of the story on screen. */
    private static List<ProgressBar> bars(View screen) {
        List<ProgressBar> bars = new ArrayList<>();
        for (ProgressBar bar : all(screen, ProgressBar.class)) {
            // Hidden bars and spinning bars are left out; only the story bars remain.
            if (bar.isShown() && !bar.isIndeterminate()) {
                bars.add(bar);
            }
        }
        return bars;
    }

    private static SliderLayerView.EmojiSliderView slider(View screen) {
        return all(screen, SliderLayerView.EmojiSliderView.class).get(0);
    }

    private static void pass(long millis) {
        // The clock moves in 10 ms steps so that timed work and frames run in turn. For example,
        // 1000 ms is 100 steps.
        for (long t = 0; t < millis; t += 10) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }

    private static void touch(View screen, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // x and y are shares of the view's width and height.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, action, screen.getWidth() * x, screen.getHeight() * y, 0));
    }

    /** A tap at this share of the width, below the middle; it counts once the double-tap time is over. */
    private static void tap(View screen, float x) {
        touch(screen, MotionEvent.ACTION_DOWN, x, 0.7f);
        touch(screen, MotionEvent.ACTION_UP, x, 0.7f);
        // 400 ms is past Android's default double-tap timeout of 300 ms, so the tap counts as a
        // single tap.
        pass(400);
    }

    private static void swipeDown(View screen) {
        // A drag from 10% to 80% of the height closes the player.
        touch(screen, MotionEvent.ACTION_DOWN, 0.5f, 0.1f);
        touch(screen, MotionEvent.ACTION_MOVE, 0.5f, 0.3f);
        touch(screen, MotionEvent.ACTION_MOVE, 0.5f, 0.8f);
        touch(screen, MotionEvent.ACTION_UP, 0.5f, 0.8f);
        pass(500);
    }

    private static void swipeUp(View screen) {
        // A drag up from 70% to 40% of the height triggers the swipe layer's action.
        touch(screen, MotionEvent.ACTION_DOWN, 0.5f, 0.7f);
        touch(screen, MotionEvent.ACTION_MOVE, 0.5f, 0.4f);
        touch(screen, MotionEvent.ACTION_UP, 0.5f, 0.4f);
        pass(100);
    }

    private static int colorOf(TextView view) {
        // This works only when the background is a GradientDrawable with a solid colour.
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    /** The view that shows this text under root, once it shows. */
    private static TextView textView(View root, String text) throws InterruptedException {
        TextView[] found = new TextView[1];
        AppHost.waitFor("\"" + text + "\" to show", () -> {
            for (TextView view : all(root, TextView.class)) {
                // contentEquals compares the shown characters, whatever the CharSequence type.
                if (view.isShown() && text.contentEquals(view.getText())) {
                    found[0] = view;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The texts shown under root, in the order of the views. */
    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : all(root, TextView.class)) {
            // Views with empty text are skipped.
            if (view.isShown() && view.getText().length() > 0) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    private static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The root itself counts. The search is depth first, in child order.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    // endregion
}
