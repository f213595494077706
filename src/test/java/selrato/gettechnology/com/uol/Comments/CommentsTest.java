/*
 * Robolectric tests of the comment screen, driven against the test server. They cover opening on
 * the newest page and paging older ones, the post's top reactions, posting, likes and reactions on
 * comments, editing and deleting your own comments, new comments arriving by poll, the result
 * given on close, mention links, and the Java adapter Adapter_CommentsLatest. Most tests log in as
 * a numbered user, open the comments of a feed entry, act on its views, then wait on the main
 * looper with waitFor until the server's answer shows. Feed entry 0 is post 122 with 25 comments,
 * and entry 1 is post 121 with 2.
 */
package selrato.gettechnology.com.uol.Comments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import selrato.gettechnology.com.uol.DataBinding.Video_data.Video;
import selrato.gettechnology.com.uol.DataBinding.commentPojo.PostComment;
import selrato.gettechnology.com.uol.DataBinding.commentPojo.Reactions;
import selrato.gettechnology.com.uol.Login_SignUp_Latest.ActivityLoginSignUpLatest;
import selrato.gettechnology.com.uol.Login_SignUp_Latest.FBwebView.ProfileWebViewActivity;
import selrato.gettechnology.com.uol.R;
import selrato.gettechnology.com.uol.Utility.Helper_Class;
import selrato.gettechnology.com.uol.Utility.Shared_Helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tall screen keeps every loaded row laid out. Only the paging test narrows it to 700dp, so that
 * its list actually has to scroll.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class CommentsTest extends CommentsTestBase {

    /**
     * Inclusive on both ends; range(16, 25) gives the ten ids "16" to "25".
     */
    private static List<String> range(int from, int to) {
        List<String> out = new ArrayList<>();
        for (int i = from; i <= to; i++) out.add("" + i);
        return out;
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp")
    public void opensOnTheNewestCommentThenOlderPagesAtTheTop() {
        login(1);
        commentsActivity a = openComments(0, 10).get();
        advance(3000);
        waitFor(() -> !Shared_Helper.getIsOldCommentLoading());
        // The header shows the server's total of 25, though only ten comments are loaded.
        assertEquals("25 Comments", text(a.getWindow().getDecorView(), R.id.total_comments));
        // the newest page only, with its last comment on screen: no older page before the user scrolls up
        assertEquals(range(16, 25), commentIds());
        LinearLayoutManager llm = (LinearLayoutManager) a.comment_list.getLayoutManager();
        // Position 9 is the last of the ten rows, so the list opens at its bottom.
        assertEquals(9, llm.findLastVisibleItemPosition());
        assertEquals(View.GONE, a.findViewById(R.id.llLikeFeelings).getVisibility());
        // Scrolling to the top on each poll makes each older page that arrives call for the next:
        // 16 to 25 first, then 6 to 15, then 1 to 5.
        waitFor(() -> {
            a.comment_list.scrollToPosition(0);
            return a.getAdapterComments().getNoMoreData();
        });
        assertEquals(range(1, 25), commentIds());
        assertEquals("25 Comments", text(a.getWindow().getDecorView(), R.id.total_comments));
    }

    @Test
    public void topThreeReactionsMostFirstAndTheLikeCount() {
        // Reaction counts are wow 7, like 5 and sad 2; love (0) and haha (1) fall outside the top
        // three.
        Video post = Helper_Class.dataArray.get(1);
        post.setAll_reaction(new ArrayList<>(Arrays.asList(new Reactions("like", 5), new Reactions("love", 0),
                new Reactions("sad", 2), new Reactions("wow", 7), new Reactions("haha", 1))));
        commentsActivity a = openComments(1, 2).get();
        LinearLayout icons = a.findViewById(R.id.llLikeFeelings);
        assertEquals(3, icons.getChildCount());
        // Icons come in descending count: wow as ic_party, then like, then sad.
        int[] expected = {R.drawable.ic_party, R.drawable.ic_like, R.drawable.ic_sad};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i], shadowOf(icons.getChildAt(i).getBackground()).getCreatedFromResId());
        }
        // The like counter shows the post's own like count, not a sum of the reaction counts.
        assertEquals("" + post.getLike_count(), text(a.getWindow().getDecorView(), R.id.thb_like_new));
    }

    @Test
    public void loggedInUserPostsAComment() {
        login(1);
        commentsActivity a = openComments(1, 2).get();
        a.edit_commnx_bx.setText("Lovely hills");
        a.findViewById(R.id.sendLottie).performClick();
        // The box empties as soon as send is tapped, before the server has answered.
        assertEquals("", a.edit_commnx_bx.getText().toString());
        // The server's record of post 121 grows from 2 to 3 comments.
        waitFor(() -> count("comments", "post_id", "121") == 3);
        // Moves the clock on so the screen polls and picks up the new comment.
        advance(2600);
        waitFor(() -> commentsActivity.postslist_comments.size() == 3);
        assertEquals("Lovely hills", commentsActivity.postslist_comments.get(2).getText());
        assertEquals("3 Comments", text(a.getWindow().getDecorView(), R.id.total_comments));
    }

    @Test
    public void postingIsRefusedWhenEmptyOfflineOrLoggedOut() {
        // Logged out here; taking the focus away and giving it back fires a focus change, which
        // should open the login screen.
        commentsActivity out = openComments(1, 2).get();
        out.edit_commnx_bx.clearFocus();
        out.edit_commnx_bx.requestFocus();
        assertEquals(ActivityLoginSignUpLatest.class.getName(),
                shadowOf(out).getNextStartedActivity().getComponent().getClassName());
        out.edit_commnx_bx.setText("Hi");
        // Sending while logged out also leads to the login screen instead of posting.
        out.findViewById(R.id.sendLottie).performClick();
        assertEquals(ActivityLoginSignUpLatest.class.getName(),
                shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        login(1);
        commentsActivity a = openComments(1, 2).get();
        // An empty box gives a toast and no request.
        a.findViewById(R.id.sendLottie).performClick();
        assertEquals("Please write something", ShadowToast.getTextOfLatestToast());
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, so the connectivity check fails before any request is made.
        shadowOf(cm).setActiveNetworkInfo(null);
        a.edit_commnx_bx.setText("Hi");
        a.findViewById(R.id.sendLottie).performClick();
        assertEquals("Please connect with internet", ShadowToast.getTextOfLatestToast());
        // The text stays in the box and the server still has only 2 comments.
        assertEquals("Hi", a.edit_commnx_bx.getText().toString());
        assertEquals(2, count("comments", "post_id", "121"));
    }

    @Test
    public void tapLikesAndUnlikesAComment() {
        login(2);
        commentsActivity a = openComments(1, 2).get();
        // Row 1 is comment 27, written by someone other than user 2.
        View row = row(a.comment_list, 1);
        row.findViewById(R.id.llLike).performClick();
        // The server keeps a comment's reactions keyed by user id, so user 2's reaction is under
        // "2".
        waitFor(() -> find("comments", "27").getAsJsonObject("reactions").has("2"));
        assertEquals("like", find("comments", "27").getAsJsonObject("reactions").get("2").getAsString());
        assertEquals("1", text(row, R.id.comment_like_count));
        assertEquals(View.VISIBLE, row.findViewById(R.id.cardFeelingCount).getVisibility());
        // A second tap removes the like, and the count goes back to 0.
        row.findViewById(R.id.llLike).performClick();
        waitFor(() -> !find("comments", "27").getAsJsonObject("reactions").has("2"));
        assertEquals("0", commentsActivity.postslist_comments.get(1).getComment_likes().toString());
        assertEquals("Like", text(row, R.id.likeTextView));
    }

    @Test
    public void longPressPicksAReaction() {
        login(2);
        commentsActivity a = openComments(1, 2).get();
        View row = row(a.comment_list, 1);
        // A long press opens the reaction popup instead of liking at once.
        row.findViewById(R.id.llLike).performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.love).performClick();
        advance(1500);
        waitFor(() -> find("comments", "27").getAsJsonObject("reactions").has("2"));
        assertEquals("love", find("comments", "27").getAsJsonObject("reactions").get("2").getAsString());
        assertEquals("Love", text(row, R.id.likeTextView));
        assertEquals("1", text(row, R.id.comment_like_count));
        // Picking a reaction closes the popup.
        assertFalse(popup.isShowing());
    }

    @Test
    public void likeTheServerRefusesIsUndone() throws Exception {
        login(2);
        commentsActivity a = openComments(1, 2).get();
        // From here on, every request gets a 500.
        failRequestsWith(500);
        row(a.comment_list, 1).findViewById(R.id.llLike).performClick();
        PostComment c = commentsActivity.postslist_comments.get(1);
        // The count rises to 1 before the server answers, then drops back to 0 once the refusal
        // arrives.
        assertEquals("1", c.getComment_likes().toString());
        waitFor(() -> c.getComment_likes().toString().equals("0"));
        assertEquals(View.GONE, row(a.comment_list, 1).findViewById(R.id.cardFeelingCount).getVisibility());
    }

    @Test
    public void unlikeOfAReactionMissingFromTheList() {
        login(2);
        commentsActivity a = openComments(1, 2).get();
        PostComment c = commentsActivity.postslist_comments.get(1);
        c.set_comment_liked(true); // liked "love", which its (empty) reaction list lacks
        c.setComment_likes(1);
        c.setLike_reaction("love");
        row(a.comment_list, 1).findViewById(R.id.llLike).performClick();
        // The unlike still brings the count to 0 even though the reaction list has no "love"
        // entry.
        assertEquals("0", c.getComment_likes().toString());
        assertEquals("Like", text(row(a.comment_list, 1), R.id.likeTextView));
    }

    @Test
    public void editAndDeleteOnlyOnOwnComments() {
        login(2);
        commentsActivity a = openComments(1, 2).get();
        // Row 0 is comment 26, which user 2 wrote; row 1 is comment 27, which user 2 did not.
        assertEquals(View.VISIBLE, row(a.comment_list, 0).findViewById(R.id.llEditing).getVisibility());
        assertEquals(View.GONE, row(a.comment_list, 1).findViewById(R.id.llEditing).getVisibility());
    }

    @Test
    public void ownCommentIsEditedInTheBottomSheet() {
        login(2);
        commentsActivity a = openComments(1, 2).get();
        editInSheet(a.comment_list, 0, "The hills look amazing", "The hills look lovely");
        assertEquals("The hills look lovely", find("comments", "26").get("text").getAsString());
        assertEquals("The hills look lovely", text(row(a.comment_list, 0), R.id.textView_comment));
    }

    @Test
    public void editTheServerRefusesKeepsTheText() throws Exception {
        login(2);
        commentsActivity a = openComments(1, 2).get();
        Dialog sheet = openEditSheet(a.comment_list, 0);
        failRequestsWith(500);
        // After the refusal the new text stays in the sheet's box and the sheet stays open.
        EditText box = send(sheet, "The hills look lovely");
        waitFor(() -> box.getText().toString().equals("The hills look lovely"));
        assertTrue(sheet.isShowing());
    }

    @Test
    public void editGoesToTheOpenedCommentAfterAnOlderPageLoads() {
        login(1);
        commentsActivity a = openComments(0, 10).get();
        // The sheet is opened on comment 25. The older page then puts ten rows above it, so its
        // index moves up by ten.
        Dialog sheet = openEditSheet(a.comment_list, indexOfId("25"));
        a.loadPreviousComments(); // an older page arrives while the sheet is open
        waitFor(() -> commentsActivity.postslist_comments.size() == 20);
        send(sheet, "Shared with my family");
        // The edit has to reach comment 25 itself, not whatever row now sits at its old index.
        waitFor(() -> find("comments", "25").get("text").getAsString().equals("Shared with my family"));
    }

    /**
     * Taps delete on row 0, checks the confirm text, confirms, and waits for the list to drop from
     * 2 to 1.
     */
    private void deleteFirstAfterConfirm(commentsActivity a) {
        row(a.comment_list, 0).findViewById(R.id.delete_comment).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to delete this comment", text(confirm.findViewById(R.id.forgt_desc), R.id.forgt_desc));
        confirm.findViewById(R.id.btn_yes_exit).performClick();
        waitFor(() -> commentsActivity.postslist_comments.size() == 1);
        assertFalse(confirm.isShowing());
    }

    @Test
    public void ownCommentIsDeletedAfterTheConfirmDialog() {
        login(2);
        commentsActivity a = openComments(1, 2).get();
        row(a.comment_list, 0).findViewById(R.id.delete_comment).performClick();
        // Answering "No" deletes nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no_exit).performClick();
        assertEquals(2, commentsActivity.postslist_comments.size());
        deleteFirstAfterConfirm(a);
        assertEquals(Arrays.asList("27"), commentIds());
        // The server no longer has comment 26.
        assertNull(find("comments", "26"));
        assertEquals("1 Comments", text(a.getWindow().getDecorView(), R.id.total_comments));
    }

    @Test
    public void closeWritesTheCountBackAndAsksForARefresh() {
        login(2);
        ActivityController<commentsActivity> c = openComments(1, 2);
        deleteFirstAfterConfirm(c.get());
        c.get().findViewById(R.id.bt_close_commnt).performClick();
        assertTrue(c.get().isFinishing());
        // Closing writes the count of 1 back to the feed entry and returns RESULT_OK with
        // doRefresh set.
        assertEquals(1, (int) Helper_Class.dataArray.get(1).getComment_count());
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
        assertTrue(shadowOf(c.get()).getResultIntent().getBooleanExtra("doRefresh", false));
    }

    @Test
    public void newCommentsOfOthersShowOnTheJumpDownButton() throws Exception {
        login(1);
        commentsActivity a = openComments(0, 10).get();
        row(a.comment_list, 5); // up from the newest, above the older-page threshold
        String token = server.tokenFor(2);
        post("api/post-comment", "post_id", "122", "text", "One", "access_token", token);
        post("api/post-comment", "post_id", "122", "text", "Two", "access_token", token);
        advance(2600);
        waitFor(() -> commentsActivity.postslist_comments.size() == 12);
        // The user is not at the bottom, so the two new comments show as 2 on the jump-down badge,
        // and the total becomes 25 + 2.
        assertEquals("2", text(a.getWindow().getDecorView(), R.id.noOfNewComments));
        assertEquals("27 Comments", text(a.getWindow().getDecorView(), R.id.total_comments));
        View jump = a.findViewById(R.id.scrollDownRL);
        assertEquals(View.VISIBLE, jump.getVisibility());
        // Tapping the jump-down button scrolls to the newest comments; after 2100 ms the unread
        // count is 0 and the badge text is empty.
        jump.performClick();
        advance(2100);
        waitFor(() -> a.getCountLatestComments() == 0);
        assertEquals("", text(a.getWindow().getDecorView(), R.id.noOfNewComments));
    }

    @Test
    public void newerCommentsAreFetchedAfterTheReplyScreenReturns() throws Exception {
        login(1);
        commentsActivity a = openComments(0, 10).get();
        // The reply icon of comment 24 opens replyActivity for a result.
        row(a.comment_list, indexOfId("24")).findViewById(R.id.imageViewReplyOnComment).performClick();
        Intent reply = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(replyActivity.class.getName(), reply.getComponent().getClassName());
        // User 3 comments while the reply screen is open.
        post("api/post-comment", "post_id", "122", "text", "Meanwhile", "access_token", server.tokenFor(3));
        // A result carrying doRefresh and commentIndex makes the screen fetch newer comments, so
        // 10 + 1 gives 11, with the new one last.
        shadowOf(a).receiveResult(reply, Activity.RESULT_OK,
                new Intent().putExtra("doRefresh", true).putExtra("commentIndex", indexOfId("24")));
        advance(2600);
        waitFor(() -> commentsActivity.postslist_comments.size() == 11);
        assertEquals("Meanwhile", commentsActivity.postslist_comments.get(10).getText());
    }

    @Test
    public void mentionsLinkToTheProfile() {
        commentsActivity a = openComments(0, 10).get();
        View row = row(a.comment_list, indexOfId("24"));
        TextView reply = row.findViewById(R.id.replyText);
        assertEquals("Bilal Ahmed yes, it was lovely", reply.getText().toString());
        // The mention is the only link in the reply text.
        ClickableSpan[] links = ((Spanned) reply.getText()).getSpans(0, reply.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(reply);
        Intent profile = shadowOf(a).getNextStartedActivity();
        assertEquals(ProfileWebViewActivity.class.getName(), profile.getComponent().getClassName());
        // The link opens the profile page of user 2 in ProfileWebViewActivity.
        assertTrue(profile.getStringExtra("url").endsWith("timeline&u=2"));
    }

    /** The comment row at position as the Java adapter, Adapter_CommentsLatest, binds it. */
    private static Adapter_CommentsLatest.ViewHolder olderAdapterRow(commentsActivity a, int position) {
        // A separate adapter over the same static list; one holder is bound directly, with no
        // RecyclerView layout pass.
        Adapter_CommentsLatest adapter = new Adapter_CommentsLatest(a, commentsActivity.postslist_comments);
        Adapter_CommentsLatest.ViewHolder h = adapter.onCreateViewHolder(a.comment_list, 0);
        adapter.onBindViewHolder(h, position);
        return h;
    }

    @Test
    public void olderAdapterReadsTheTimeUnderAnotherLanguage() {
        commentsActivity a = openComments(1, 2).get();
        Locale before = Locale.getDefault();
        // With a German default locale the comment time must still be filled in. The finally block
        // restores the default for later tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertFalse(olderAdapterRow(a, 0).txt_time.getText().toString().isEmpty());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void olderAdapterUndoesALikeTheServerRefuses() throws Exception {
        login(2);
        commentsActivity a = openComments(1, 2).get();
        Adapter_CommentsLatest.ViewHolder h = olderAdapterRow(a, 1);
        failRequestsWith(500);
        // Like tapped in the older adapter: the count shows 1 at once and returns to 0 after the
        // 500.
        h.imageViewLikeDislike.performClick();
        PostComment c = commentsActivity.postslist_comments.get(1);
        assertEquals("1", c.getComment_likes().toString());
        waitFor(() -> c.getComment_likes().toString().equals("0"));
    }
}
