/*
 * Checks the home screen's three tabs and what each one shows: the video feed, a web community tab
 * that offers guests the login screen, and a communities list with a sheet of actions. tapTab
 * sends finger events to the NavigationTabBar, so the bar's own touch handling changes the page of
 * the static HorizontalNtbActivity.viewPager, and idle lets the change settle before visibility is
 * checked. Community rows show OPEN or GET depending on the data. The sheet's buttons start this
 * app, a store link or the community's site, or show a toast.
 */
package selrato.gettechnology.com.uol.Home_Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import devlight.io.library.ntb.NavigationTabBar;
import selrato.gettechnology.com.uol.Home_Activity.Fragment.Fragment_Small_Video.Fragment_SmallVideo;
import selrato.gettechnology.com.uol.Home_Activity.Fragment.Fragment_SocioonWebview.Fragment_Socioon;
import selrato.gettechnology.com.uol.Home_Activity.Fragment.Fragment_communities.Fragment_Communities;
import selrato.gettechnology.com.uol.Login_SignUp_Latest.ActivityLoginSignUpLatest;
import selrato.gettechnology.com.uol.R;
import selrato.gettechnology.com.uol.StartActivity;
import selrato.gettechnology.com.uol.Utility.Helper_Class;
import selrato.gettechnology.com.uol.Utility.Shared_Helper;
import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeTest extends HomeSupport {

    /**
     * x is the centre of slot index when the bar's width is split into three: for a width of 360
     * and index 1, 360 × 1.5 / 3 = 180.
     */
    private static NavigationTabBar tapTab(HorizontalNtbActivity home, int index) {
        NavigationTabBar bar = home.findViewById(R.id.ntb_horizontal);
        long t = SystemClock.uptimeMillis();
        float x = bar.getWidth() * (index + 0.5f) / 3;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 10, 0));
        // 600 ms of main-looper time lets the page change finish before the caller checks
        // anything.
        idle(600);
        return bar;
    }

    /**
     * Reads the action button text of the community row at position.
     */
    private static String button(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.comm_button_row)).getText().toString();
    }

    @Test
    public void homeShowsThreeTabsHidesTheBarOnTheCommunityTabAndAsksBeforeExit() {
        login(1, "amna@example.com", "amna12345");
        HorizontalNtbActivity home = launchHome();
        // The fragment manager lists the tabs in order: videos, web community, communities.
        List<Fragment> tabs = home.getSupportFragmentManager().getFragments();
        assertTrue(tabs.get(0) instanceof Fragment_SmallVideo);
        assertTrue(tabs.get(1) instanceof Fragment_Socioon);
        assertTrue(tabs.get(2) instanceof Fragment_Communities);

        // For a logged-in user the web community tab hides the bar, and swiping back to page 0
        // shows it again.
        NavigationTabBar bar = tapTab(home, 1);
        assertEquals(1, HorizontalNtbActivity.viewPager.getCurrentItem());
        assertEquals(View.GONE, bar.getVisibility());
        HorizontalNtbActivity.viewPager.setCurrentItem(0, true); // a swipe back to Videos
        idle(600);
        assertEquals(View.VISIBLE, bar.getVisibility());

        // No and the cross each close the exit dialog without finishing, while Yes finishes home
        // and empties dataArray.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btn_no_exit).performClick();
        assertFalse(exit.isShowing());
        home.onBackPressed();
        exit.findViewById(R.id.forget_cross_button).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        exit.findViewById(R.id.btn_yes_exit).performClick();
        assertTrue(home.isFinishing());
        assertTrue(Helper_Class.dataArray.isEmpty());
    }

    @Test
    public void communitiesShowTheirStatusAndTheSheetOpensTheAppTheStoreOrTheSite() {
        HorizontalNtbActivity home = launchHome();
        tapTab(home, 2);
        RecyclerView list = home.findViewById(R.id.comm_list);
        // The data holds three communities, so three child rows means the list is fully laid out.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3);
        assertTrue(texts(row(list, 0)).contains("Selrato Community"));
        assertEquals("OPEN", button(list, 0));  // installed: this app
        assertEquals("GET", button(list, 1));   // not installed
        assertEquals("GET", button(list, 2));   // no store link

        // The first row's app is installed, so its sheet offers OPEN APP, which starts
        // StartActivity.
        row(list, 0).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("OPEN APP", ((TextView) sheet.findViewById(R.id.open_app)).getText().toString());
        sheet.findViewById(R.id.open_app).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        sheet.findViewById(R.id.bt_close).performClick();
        idle(100);

        // In the second row's sheet, OPEN PLAY STORE starts a view of the store link, and the
        // website button starts an ACTION_VIEW of the community's URL on the local server.
        row(list, 1).performClick();
        sheet = ShadowDialog.getLatestDialog();
        assertEquals("OPEN PLAY STORE", ((TextView) sheet.findViewById(R.id.open_app)).getText().toString());
        sheet.findViewById(R.id.open_app).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=org.example.cricketlovers",
                shadowOf(home).getNextStartedActivity().getDataString());
        sheet.findViewById(R.id.open_webiste).performClick();
        Intent site = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://127.0.0.1:8080/community/2", site.getDataString());
        sheet.findViewById(R.id.bt_close).performClick();
        idle(100);

        // The third row has no store link, so the open button only shows a toast.
        row(list, 2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.open_app).performClick();
        assertEquals("URL does not exist", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStoreLinkWithoutAnIdLeavesTheCommunitiesListed() throws IOException {
        // The second community's store link is changed to one without an id parameter; the row
        // still shows GET, and the open button gives the same toast while the list stays.
        serve(data -> data.getAsJsonArray("communities").get(1).getAsJsonObject().addProperty("play_store_url", "https://cricketlovers.example/app"));
        HorizontalNtbActivity home = launchHome();
        tapTab(home, 2);
        RecyclerView list = home.findViewById(R.id.comm_list);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3);
        assertEquals("GET", button(list, 1));
        row(list, 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.open_app).performClick();
        assertEquals("URL does not exist", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCommunitiesPageShownBeforeTheFirstLayoutLoadsItsList() {
        FastSave.getInstance().saveString("intro", "yes");
        // Only create has run when the page is set to 2, so the pager is on the communities page
        // before the first layout, and the list must still load its three rows.
        ActivityController<HorizontalNtbActivity> start = Robolectric.buildActivity(HorizontalNtbActivity.class).create();
        HorizontalNtbActivity.viewPager.setCurrentItem(2); // switched to by another screen
        HorizontalNtbActivity home = start.start().postCreate(null).resume().visible().get();
        RecyclerView list = home.findViewById(R.id.comm_list);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3);
    }

    @Test
    public void communitiesTryAgainAfterAFailureAndRefresh() {
        // With the server down, the communities load fails and the retry layout is shown.
        server.stop();
        HorizontalNtbActivity home = launchHome();
        tapTab(home, 2);
        View retry = home.findViewById(R.id.tryagain_layout_comm);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);

        server = StandInServer.start(8080, null);
        home.findViewById(R.id.btn_try_again).performClick();
        RecyclerView list = home.findViewById(R.id.comm_list);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3);
        assertEquals(View.INVISIBLE, retry.getVisibility());

        // A pull replaces the adapter with a new one and stops the refresh spinner.
        RecyclerView.Adapter before = list.getAdapter();
        SwipeRefreshLayout swipe = home.findViewById(R.id.commun_swip_refresh);
        pull(swipe);
        waitFor(() -> list.getAdapter() != before && list.getChildCount() == 3);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void communityTabShowsTheWebCommunityOnTheStoredLoginLink() {
        login(1, "amna@example.com", "amna12345");
        HorizontalNtbActivity home = launchHome();
        tapTab(home, 1);
        WebView web = home.findViewById(R.id.socioon_webview);
        assertEquals(View.VISIBLE, web.getVisibility());
        // A logged-in user's web tab loads exactly the stored login link, and the login layout is
        // hidden.
        assertEquals(Shared_Helper.getLoginLink(), shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, home.findViewById(R.id.socioon_login_layout).getVisibility());
    }

    @Test
    public void communityTabOffersTheLoginScreenToAGuest() {
        // A guest keeps the bar visible and sees no web view, and the login button starts the
        // login screen and sets Fragment_Socioon.clickedLogin.
        HorizontalNtbActivity home = launchHome();
        NavigationTabBar bar = tapTab(home, 1);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.socioon_webview).getVisibility());
        home.findViewById(R.id.socioon_login_button).performClick();
        assertEquals(ActivityLoginSignUpLatest.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Fragment_Socioon.clickedLogin);
    }
}
