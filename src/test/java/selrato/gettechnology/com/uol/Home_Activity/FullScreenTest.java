/*
 * Exercises the full-screen video screen, opened either by a tap on the home feed or directly by
 * intent: likes and reactions, shares, comments returned through an activity result, paging, and
 * going back. Both screens read and extend the shared Helper_Class.dataArray, so pages loaded in
 * full screen appear in the home feed, and the saved current_position decides where the feed
 * resumes. Screens are built with Robolectric from the intents the app starts, found with started.
 * The server's JSON state is read through post and reactionOf to confirm that each change reached
 * it.
 */
package selrato.gettechnology.com.uol.Home_Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import androidx.test.platform.app.InstrumentationRegistry;

import com.sun.net.httpserver.HttpServer;

import im.ene.toro.media.PlaybackInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import selrato.gettechnology.com.uol.Comments.commentsActivity;
import selrato.gettechnology.com.uol.Home_Activity.FullScreen.Activity_FullScreenVideo;
import selrato.gettechnology.com.uol.Home_Activity.FullScreen.VideoRecyclerAdapter_FullScreen;
import selrato.gettechnology.com.uol.Home_Activity.Fragment.Fragment_Small_Video.viewholder.VideoViewHolder_Small;
import selrato.gettechnology.com.uol.Login_SignUp_Latest.ActivityLoginSignUpLatest;
import selrato.gettechnology.com.uol.R;
import selrato.gettechnology.com.uol.Utility.Helper_Class;
import stubserver.StandInServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FullScreenTest extends HomeSupport {

    /**
     * Set by openFromFeed so that a test can resume the same home after leaving the full screen.
     */
    private HorizontalNtbActivity home;

    /** A feed video tapped: the full-screen screen, with the feed's next page added. */
    private Activity_FullScreenVideo openFromFeed(int position) {
        home = launchHome();
        Activity_FullScreenVideo screen = openFrom(home, position);
        // Opening from the feed loads the next page, so the wait is for 10 + 10 = 20 items; 600 ms
        // of main-looper time then passes before the tapped position's row is awaited.
        waitFor(() -> Helper_Class.dataArray.size() == 20);
        idle(600);
        waitFor(() -> row(list(screen), position) != null);
        return screen;
    }

    /** A finger's tap on the home's feed video at position while it plays, and the screen it opens. */
    private static Activity_FullScreenVideo openFrom(HorizontalNtbActivity home, int position) {
        RecyclerView feed = home.findViewById(R.id.recyclerView_video);
        waitFor(() -> feed.getAdapter() != null && feed.getChildCount() > 0);
        scrollTo(feed, position);
        VideoViewHolder_Small holder = (VideoViewHolder_Small) feed.findViewHolderForAdapterPosition(position);
        waitFor(holder::isPlaying);
        View video = holder.itemView.findViewById(R.id.video_layout);
        // A down and an up event 50 ms apart at (20, 20) inside the video area make a real tap, so
        // the row's own touch handling decides what opens.
        long now = SystemClock.uptimeMillis();
        video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        // The full-screen activity is built from the very intent the tap started, so its extras
        // are the ones the feed set.
        return Robolectric.buildActivity(Activity_FullScreenVideo.class, started(home, Activity_FullScreenVideo.class)).setup().get();
    }

    /** The next screen of that class that was started, past the system's permission requests. */
    private static Intent started(Activity from, Class<?> screen) {
        // A one-element array lets the lambda keep the intent it polled, because a captured local
        // variable must be effectively final.
        Intent[] next = new Intent[1];
        // Each poll takes the next started intent and drops it unless it has a component naming
        // the wanted class, so the wait ends only at that screen.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null
                && screen.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    /** The screen opened at a position of the shared list as it is. */
    private static Activity_FullScreenVideo openAt(int position) {
        // The position and a default PlaybackInfo are passed as extras. No home is launched, so
        // the list holds whatever dataArray holds at this point.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_FullScreenVideo.class)
                .putExtra("intent_play_position", position).putExtra("intent_play_backinfo", new PlaybackInfo());
        return Robolectric.buildActivity(Activity_FullScreenVideo.class, intent).setup().get();
    }

    private static RecyclerView list(Activity_FullScreenVideo screen) {
        return screen.findViewById(R.id.my_fancy_videos);
    }

    private static String text(Activity_FullScreenVideo screen, int position, int id) {
        return ((TextView) row(list(screen), position).findViewById(id)).getText().toString();
    }

    private static void tap(Activity_FullScreenVideo screen, int position, int id) {
        row(list(screen), position).findViewById(id).performClick();
    }

    /** Chooses a face in the reaction picker that a long press on Like opens. */
    private static void react(Activity_FullScreenVideo screen, int position, int face) {
        row(list(screen), position).findViewById(R.id.layout_like).performLongClick();
        // The picker is the application's latest PopupWindow, and the test waits until the click
        // on a face has closed it.
        PopupWindow popup = shadowOf(screen.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(face).performClick();
        waitFor(() -> !popup.isShowing());
    }

    private JsonObject post(String id) {
        // Searches the server's posts one by one for the id; a missing id fails the test with an
        // AssertionError instead of returning null.
        for (JsonElement p : server.state().getAsJsonArray("posts")) {
            if (p.getAsJsonObject().get("id").getAsString().equals(id)) return p.getAsJsonObject();
        }
        throw new AssertionError("no post " + id);
    }

    private String reactionOf(String postId, int userId) {
        // Reactions are keyed by the user id as a string, and a missing entry gives null, which
        // the tests read as no reaction.
        JsonElement r = post(postId).getAsJsonObject("reactions").get(String.valueOf(userId));
        return r == null ? null : r.getAsString();
    }

    @Test
    public void fullScreenOpensAtTheTappedVideoLikesReactsSharesCommentsAndGoesBack() {
        login(2, "bilal@example.com", "bilal12345");
        Activity_FullScreenVideo screen = openFromFeed(1);
        LinearLayoutManager layout = (LinearLayoutManager) list(screen).getLayoutManager();
        // The first and last visible positions both being 1 means the tapped video alone fills the
        // screen.
        waitFor(() -> layout.findFirstVisibleItemPosition() == 1 && layout.findLastVisibleItemPosition() == 1);
        assertEquals("Cherry blossoms in Swat", text(screen, 1, R.id.video_full_title));

        // A tap on Like shows a count of 3 at once, and the server's reaction for post 121 and
        // user 2 becomes like shortly after.
        tap(screen, 1, R.id.layout_like);
        assertEquals("3", text(screen, 1, R.id.like_count_full));
        waitFor(() -> "like".equals(reactionOf("121", 2)));
        // Choosing Love replaces the like: the label changes, but the count stays 3.
        react(screen, 1, R.id.love);
        assertEquals("Love", text(screen, 1, R.id.likeTextView));
        assertEquals("3", text(screen, 1, R.id.like_count_full));
        waitFor(() -> "love".equals(reactionOf("121", 2)));

        // shared before by this user: the chooser opens, the count stays
        tap(screen, 1, R.id.share_layout);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());
        assertEquals("3 Shares", text(screen, 1, R.id.share_count_full));

        // The permission is granted before the comment tap, and the comments screen is then
        // expected as the next activity started for a result.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        tap(screen, 1, R.id.layout_comment);
        ShadowActivity.IntentForResult comments = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(commentsActivity.class.getName(), comments.intent.getComponent().getClassName());
        // The tapped position, 1, is passed as commentPosition.
        assertEquals(1, comments.intent.getIntExtra("commentPosition", -1));
        // a comment posted on the comments screen comes back in its result, and the list is drawn again
        commentsActivity sheet = Robolectric.buildActivity(commentsActivity.class, comments.intent).setup().get();
        TextView total = sheet.findViewById(R.id.total_comments);
        waitFor(() -> "2 Comments".equals(total.getText().toString()));
        sheet.getEdit_commnx_bx().setText("Lovely colours");
        sheet.findViewById(R.id.sendLottie).performClick();
        waitFor(() -> "3 Comments".equals(total.getText().toString()));
        sheet.onBackPressed();
        // The comments screen's result code and result intent are handed to the full screen as a
        // delivered result; row 1 then shows 3 Comments.
        shadowOf(screen).receiveResult(comments.intent, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        waitFor(() -> row(list(screen), 1) != null && "3 Comments".equals(text(screen, 1, R.id.comment_count_full)));

        // a video further on, then Back: the home's feed shows it, with the pages loaded here
        scrollTo(list(screen), 12);
        // Position 12 lies in the page loaded when the screen opened, which covers items 10 to 19.
        waitFor(() -> layout.findFirstVisibleItemPosition() == 12);
        String title = text(screen, 12, R.id.video_full_title);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // Back stores the shown position, 12, in Helper_Class.current_position. Resuming home by
        // hand then shows that item at row 12 with the same title, because both screens use
        // dataArray.
        assertEquals(12, Helper_Class.current_position);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        RecyclerView feed = home.findViewById(R.id.recyclerView_video);
        waitFor(() -> row(feed, 12) != null);
        assertEquals(title, ((TextView) row(feed, 12).findViewById(R.id.video_small_title)).getText().toString());
    }

    @Test
    public void afterALoginBegunFromTheLikeTheFeedVideoOpensAndStaysOpen() {
        // No user is logged in, so tapping Like starts the login screen instead of liking.
        Activity_FullScreenVideo screen = openFromFeed(0);
        tap(screen, 0, R.id.layout_like);
        Intent toLogin = started(screen, ActivityLoginSignUpLatest.class);
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The login screen is built from the intent the Like tap started and is driven through its
        // own form.
        ActivityController<ActivityLoginSignUpLatest> login = Robolectric.buildActivity(ActivityLoginSignUpLatest.class, toLogin).setup();
        View form = login.get().getWindow().getDecorView();
        ((TextView) form.findViewById(R.id.etLoginName)).setText("usman@example.com");
        ((TextView) form.findViewById(R.id.etPassWord)).setText("usman12345");
        form.findViewById(R.id.btnLogin).performClick();
        // A successful login starts home, and the login activity is then taken through pause, stop
        // and destroy.
        Intent toHome = started(login.get(), HorizontalNtbActivity.class);
        login.pause().stop().destroy();

        HorizontalNtbActivity again = Robolectric.buildActivity(HorizontalNtbActivity.class, toHome).setup().get();
        // The new home opens video 0 again, and after 600 ms the reopened screen must not have
        // finished.
        Activity_FullScreenVideo reopened = openFrom(again, 0);
        idle(600);
        assertFalse(reopened.isFinishing());
    }

    @Test
    public void likeTapsToggleTheCountAndAReactionReplacesTheLike() {
        login(4, "usman@example.com", "usman12345");
        Activity_FullScreenVideo screen = openFromFeed(0);
        tap(screen, 0, R.id.layout_like);
        waitFor(() -> "like".equals(reactionOf("122", 4)));
        // The second tap undoes the like: the count view is hidden, and the server drops the
        // reaction of user 4.
        tap(screen, 0, R.id.layout_like);
        assertEquals(View.GONE, row(list(screen), 0).findViewById(R.id.like_count_full).getVisibility());
        waitFor(() -> reactionOf("122", 4) == null);
        // Party followed by Sad leaves one reaction: a count of 1, the label Sad, the server value
        // sad, and one key in the reactions object.
        react(screen, 0, R.id.party);
        react(screen, 0, R.id.sad);
        assertEquals("1", text(screen, 0, R.id.like_count_full));
        assertEquals("Sad", text(screen, 0, R.id.likeTextView));
        waitFor(() -> "sad".equals(reactionOf("122", 4)));
        assertEquals(1, post("122").getAsJsonObject("reactions").size());
    }

    @Test
    public void aShareIsCountedOnce() {
        login(4, "usman@example.com", "usman12345");
        Activity_FullScreenVideo screen = openFromFeed(0);
        // Two taps in a row: the count shows 3 Shares, and the server's list reaches 3 and is
        // still 3 after 500 ms, so the second tap adds no share.
        tap(screen, 0, R.id.share_layout);
        tap(screen, 0, R.id.share_layout);
        assertEquals("3 Shares", text(screen, 0, R.id.share_count_full));
        waitFor(() -> post("122").getAsJsonArray("shares").size() == 3);
        idle(500);
        assertEquals(3, post("122").getAsJsonArray("shares").size());
    }

    @Test
    public void pagingStopsAfterTheLastPage() {
        Activity_FullScreenVideo screen = openFromFeed(0);
        RecyclerView list = list(screen);
        // Starting from 20 items, a scroll to 19 loads the last page of 2, giving 22; the scroll
        // to 21 and 1000 ms of waiting then load nothing more.
        scrollTo(list, 19);
        waitFor(() -> Helper_Class.dataArray.size() == 22);
        scrollTo(list, 21);
        idle(1000);
        // last_id holds the post id of the last item, and the source flag stays false at the end
        // of the main source.
        assertEquals("101", Helper_Class.last_id);
        assertEquals(22, list.getAdapter().getItemCount());
        assertFalse(selrato.gettechnology.com.uol.Utility.Shared_Helper.getIsVideosFromSocioon());
    }

    @Test
    public void anEmptyListShowsTheErrorItIsGiven() throws IOException {
        // Posts are empty and no home is launched, so dataArray is empty when the screen opens at
        // 0.
        serve(data -> data.add("posts", new JsonArray()));
        RecyclerView list = list(openAt(0));
        idle(600);
        ((VideoRecyclerAdapter_FullScreen) list.getAdapter()).setAndShowError("No videos yet", true);
        waitFor(() -> row(list, 0) != null);
        assertEquals(Collections.singletonList("No videos yet"), texts(row(list, 0)));
    }

    @Test
    public void aRowReboundToAnOtherSourceVideoIgnoresLikeAndComment() {
        Activity_FullScreenVideo screen = openAt(0);
        RecyclerView list = list(screen);
        waitFor(() -> row(list, 0) != null);
        // Item 1 is marked as coming from the other source, and then row 0's holder is bound to
        // it, as recycling would do.
        Helper_Class.dataArray.get(1).setIs_SocioonVideo(1);
        RecyclerView.ViewHolder reused = list.findViewHolderForAdapterPosition(0);
        list.getAdapter().onBindViewHolder(reused, 1); // the row of video 0 recycled for video 1
        // With the permission granted, neither the Like tap nor the Comment tap on the rebound row
        // starts any activity.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        reused.itemView.findViewById(R.id.layout_like).performClick();
        reused.itemView.findViewById(R.id.layout_comment).performClick();
        idle(100);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aScrollWhileTheFirstPageLoadsAddsThatPageOnce() throws Exception {
        launchHome();
        // The home's first page of 10 is loaded before the server is replaced.
        waitFor(() -> Helper_Class.dataArray.size() == 10);
        // the screen's first page is held back until the scroll to its last video is done
        server.stop();
        server = StandInServer.start(0, null);
        // Every request to port 8080 blocks on this latch and is then redirected with 307 to the
        // server on its free port.
        CountDownLatch gate = new CountDownLatch(1);
        HttpServer front = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        // Without an executor, HttpServer handles exchanges on its dispatcher thread, so one
        // blocked request would hold up all the others; a cached pool gives each held request its
        // own thread.
        front.setExecutor(Executors.newCachedThreadPool());
        front.createContext("/", ex -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ex.getResponseHeaders().add("Location", "http://127.0.0.1:" + server.port() + ex.getRequestURI());
            ex.sendResponseHeaders(307, -1);
            ex.close();
        });
        front.start();
        try {
            // The screen opens at 9, the last of the 10 items, while its first page is held back,
            // so reaching the end asks for a page that is already being fetched.
            Activity_FullScreenVideo screen = openAt(9);
            idle(600);
            waitFor(() -> row(list(screen), 9) != null);
            // Releasing the latch lets the held answers through, and the count must end at exactly
            // 20 rather than 30.
            gate.countDown();
            waitFor(() -> Helper_Class.dataArray.size() >= 20);
            // The answers arrive on other threads, so real time is allowed to pass for any second
            // answer.
            Thread.sleep(500); // time for a second answer, if one was asked for
            waitFor(() -> true);
            assertEquals(20, Helper_Class.dataArray.size());
        } finally {
            // Released again in finally so that handler threads blocked on the latch end even if
            // the test fails early; countDown on a latch already at zero does nothing.
            gate.countDown();
            front.stop(0);
        }
    }
}
