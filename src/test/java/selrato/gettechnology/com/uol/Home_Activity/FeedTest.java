/*
 * Drives the home screen's small-video feed through Robolectric against the StandInServer kept in
 * the server field. It checks retrying, paging, the switch between the two video sources,
 * playback, reporting and logout. Each test launches the home with launchHome, then polls with
 * waitFor until the list, the shared Helper_Class.dataArray or the server's recorded state reaches
 * the expected value. When a test replaces server, it either restarts it on port 8080 or puts a
 * forwarding HttpServer on 8080 in front of one on a free port.
 */
package selrato.gettechnology.com.uol.Home_Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Collections;

import selrato.gettechnology.com.uol.Home_Activity.Fragment.Fragment_Small_Video.Adapter_small_video.Adapter_video_small;
import selrato.gettechnology.com.uol.Home_Activity.Fragment.Fragment_Small_Video.viewholder.VideoViewHolder_Small;
import selrato.gettechnology.com.uol.Login_SignUp_Latest.ActivityLoginSignUpLatest;
import selrato.gettechnology.com.uol.Login_SignUp_Latest.FBwebView.ProfileWebViewActivity;
import selrato.gettechnology.com.uol.R;
import selrato.gettechnology.com.uol.Utility.Helper_Class;
import selrato.gettechnology.com.uol.Utility.Shared_Helper;
import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FeedTest extends HomeSupport {

    /**
     * Reads the title of the row bound at position; row returns null for a position that is not
     * laid out, so callers first wait or scroll until that row exists.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.video_small_title)).getText().toString();
    }

    /**
     * Blocks until an adapter is set and at least one row is laid out, so callers can read row 0
     * straight away.
     */
    private static RecyclerView feed(HorizontalNtbActivity home) {
        RecyclerView list = home.findViewById(R.id.recyclerView_video);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void feedRetriesAfterAFailureThenPagesAndRefreshes() {
        // Stopping the server before launch makes the first load fail on both sources.
        server.stop();
        HorizontalNtbActivity home = launchHome();
        View retry = home.findViewById(R.id.tryagain_layout);
        SwipeRefreshLayout swipe = home.findViewById(R.id.vid_swip_refresh);
        // both sources fail while the server is down
        waitFor(() -> retry.getVisibility() == View.VISIBLE && Shared_Helper.getIsVideosFromSocioon() && !swipe.isRefreshing());

        // Restarted on the same port 8080, so the try-again button reaches it at the address the
        // app already uses.
        server = StandInServer.start(8080, null);
        home.findViewById(R.id.tryagain_button_vid).performClick();
        RecyclerView list = home.findViewById(R.id.recyclerView_video);
        // 10 items is one page of the main source, and both the adapter and a laid-out row are
        // needed before title(list, 0) can be read.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        assertEquals(View.INVISIBLE, retry.getVisibility());
        // After a successful retry, the flag the failure set is cleared, so the feed is back on
        // the main source.
        assertFalse(Shared_Helper.getIsVideosFromSocioon());
        assertEquals("Bazaar colours", title(list, 0));

        // Position 9 is the last item of the first page, and reaching it asks for the next one: 10
        // + 10 gives 20, and dataArray index 10 is the first item of the new page.
        scrollTo(list, 9);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("112", Helper_Class.dataArray.get(10).getPost_id());

        // The refresh drops back to a single page of 10 with the same first title, so the paged
        // items are not kept.
        pull(swipe);
        waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getVisibility() == View.VISIBLE && row(list, 0) != null);
        assertEquals("Bazaar colours", title(list, 0));
    }

    @Test
    public void aFailingMainSourceSwitchesTheFeedToTheOtherSource() throws IOException {
        // Port 0 lets the system choose a free port, and server.port() gives that port to the
        // redirect below.
        server.stop();
        server = StandInServer.start(0, null);
        // in front of the stand-in: the main source answers 503, everything else is sent on to it
        HttpServer front = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        front.createContext("/", ex -> {
            String uri = ex.getRequestURI().toString();
            // Only requests whose path names the main source fail; a length of -1 sends the 503
            // with no body.
            if (uri.contains("get-all-communities-videos")) {
                ex.sendResponseHeaders(503, -1);
            } else {
                // Every other request is redirected with 307 to the same path on the real server,
                // so the method and body stay the same.
                ex.getResponseHeaders().add("Location", "http://127.0.0.1:" + server.port() + uri);
                ex.sendResponseHeaders(307, -1);
            }
            ex.close();
        });
        front.start();
        try {
            HorizontalNtbActivity home = launchHome();
            RecyclerView list = feed(home);
            // These 6 items come from the other source: the flag, the first post id and its
            // is_SocioonVideo value of 1 confirm it, and the retry layout stays hidden because the
            // fallback succeeded.
            waitFor(() -> list.getAdapter().getItemCount() == 6);
            assertTrue(Shared_Helper.getIsVideosFromSocioon());
            assertEquals("206", Helper_Class.dataArray.get(0).getPost_id());
            assertEquals(1, (int) Helper_Class.dataArray.get(0).getIs_SocioonVideo());
            assertEquals(View.INVISIBLE, home.findViewById(R.id.tryagain_layout).getVisibility());
        } finally {
            // Stopped in finally so that port 8080 is free for the next test even when an
            // assertion fails.
            front.stop(0);
        }
    }

    @Test
    public void anEmptyFeedShowsTheErrorItIsGiven() throws IOException {
        // Restarts the server on its data file with posts replaced by an empty array.
        serve(data -> data.add("posts", new JsonArray()));
        RecyclerView list = launchHome().findViewById(R.id.recyclerView_video);
        waitFor(() -> list.getAdapter() != null);
        ((Adapter_video_small) list.getAdapter()).setAndShowError("No videos yet", true);
        // After setAndShowError is called on the adapter, row 0 holds the message as its only
        // text.
        waitFor(() -> row(list, 0) != null);
        assertEquals(Collections.singletonList("No videos yet"), texts(row(list, 0)));
    }

    @Test
    public void pagingEndsAtTheLastPageOfTheSource() {
        HorizontalNtbActivity home = launchHome();
        RecyclerView list = feed(home);
        SwipeRefreshLayout swipe = home.findViewById(R.id.vid_swip_refresh);
        // Paging trace: a scroll to 9 gives 20 items and a scroll to 19 gives 22, so the source's
        // last page holds only 2. The scroll to 21 must then load nothing, which is checked once
        // refreshing has stopped.
        scrollTo(list, 9);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        scrollTo(list, 19);
        waitFor(() -> list.getAdapter().getItemCount() == 22);
        scrollTo(list, 21);
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(22, list.getAdapter().getItemCount());
        // The last item's post id, together with the flag still being false, shows that reaching
        // the end of the main source does not switch to the other source.
        assertEquals("101", Helper_Class.dataArray.get(21).getPost_id());
        assertFalse(Shared_Helper.getIsVideosFromSocioon());
    }

    @Test
    public void visibleVideoPlaysMutesAndMovesOnWhenItEnds() throws Exception {
        RecyclerView list = feed(launchHome());
        VideoViewHolder_Small first = (VideoViewHolder_Small) list.findViewHolderForAdapterPosition(0);
        // The first visible row starts playing on its own, and the test then waits for the mute
        // control to show.
        waitFor(first::isPlaying);
        View mute = first.itemView.findViewById(R.id.lottieMute);
        waitFor(() -> mute.getVisibility() == View.VISIBLE);
        SimpleExoPlayer player = (SimpleExoPlayer) first.video_view.getPlayer();
        // The player starts at volume 0, and each click on the mute control toggles the volume
        // between 0 and 1.
        assertEquals(0f, player.getVolume(), 0f);
        mute.performClick();
        assertEquals(1f, player.getVolume(), 0f);
        mute.performClick();
        assertEquals(0f, player.getVolume(), 0f);

        // the end of the video, as the player reports it to the listener the row registered
        Field listener = VideoViewHolder_Small.class.getDeclaredField("listener");
        // listener is a private field of the holder. It is read by reflection so the test can
        // deliver STATE_ENDED straight to it.
        listener.setAccessible(true);
        ((Player.EventListener) listener.get(first)).onPlayerStateChanged(true, Player.STATE_ENDED);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // On the end event the list moves on until position 1 is the first completely visible row;
        // that row then plays and the first one stops.
        waitFor(() -> layout.findFirstCompletelyVisibleItemPosition() == 1);
        VideoViewHolder_Small next = (VideoViewHolder_Small) list.findViewHolderForAdapterPosition(1);
        waitFor(next::isPlaying);
        assertFalse(first.isPlaying());
    }

    @Test
    public void authorOpensTheProfileAndAReportIsKept() {
        // Logged in as user 1, so the report below must carry reported_by 1.
        login(1, "amna@example.com", "amna12345");
        HorizontalNtbActivity home = launchHome();
        View first = row(feed(home), 0);
        first.findViewById(R.id.video_small_username).performClick();
        // Tapping the author's name starts ProfileWebViewActivity with a url extra that ends in
        // the timeline link for user 2.
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(ProfileWebViewActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getStringExtra("url").endsWith("index.php?link1=timeline&u=2"));

        // The more button opens an AlertDialog, and its positive button sends the report; the
        // toast is awaited before the server's list is checked.
        first.findViewById(R.id.btn_more_vertical).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Thank you for reporting", ShadowToast.getTextOfLatestToast());
        // The server records exactly one report, for post 122 (the first feed item) by user 1.
        waitFor(() -> server.state().getAsJsonArray("reports").size() == 1);
        JsonObject report = server.state().getAsJsonArray("reports").get(0).getAsJsonObject();
        assertEquals("122", report.get("post_id").getAsString());
        assertEquals(1, report.get("reported_by").getAsInt());
    }

    @Test
    public void aReportWithoutATokenLogsOutToTheLoginScreen() {
        login(1, "amna@example.com", "amna12345");
        HorizontalNtbActivity home = launchHome();
        View first = row(feed(home), 0);
        Shared_Helper.resetAccessToken(); // the session ends while the feed is on screen
        first.findViewById(R.id.btn_more_vertical).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Without a token the report turns into a logout: home finishes, the login screen starts
        // with FLAG_ACTIVITY_CLEAR_TASK, Action becomes "Logout" and the stored login link is
        // emptied.
        waitFor(home::isFinishing);
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityLoginSignUpLatest.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(home.isFinishing());
        assertEquals("Logout", Helper_Class.Action);
        assertEquals("", Shared_Helper.getLoginLink());
        // 500 ms of main-looper time passes before the check, showing that no report reached the
        // server.
        idle(500);
        assertEquals(0, server.state().getAsJsonArray("reports").size());
    }
}
