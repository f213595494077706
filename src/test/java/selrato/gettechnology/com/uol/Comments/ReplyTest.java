/*
 * Robolectric tests of the replies screen, checked both through replyActivity.listReply and its
 * views and through the server's "replies" table. Most tests enter through openReplies, which logs
 * in as user 1, opens the comments of the post at feed position 0, taps "View 5 previous replies"
 * on comment 24 and builds replyActivity from the intent that tap started. Tests that call
 * failRequestsWith(500) do so only after the screen has loaded, so only the actions that follow
 * fail. One test overrides the class's tall screen with a shorter one.
 */
package selrato.gettechnology.com.uol.Comments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import selrato.gettechnology.com.uol.DataBinding.commentPojo.PostComment;
import selrato.gettechnology.com.uol.DataBinding.commentPojo.Reply;
import selrato.gettechnology.com.uol.Login_SignUp_Latest.ActivityLoginSignUpLatest;
import selrato.gettechnology.com.uol.R;
import selrato.gettechnology.com.uol.Utility.Shared_Helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class ReplyTest extends CommentsTestBase {

    /** Comments of post 122 as user 1, then the replies of comment 24 through its "View 5 previous replies". */
    private ActivityController<replyActivity> openReplies() {
        // The tests below expect user 1 to own the reply at index 3 and not the one at index 0.
        login(1);
        commentsActivity comments = openComments(0, 10).get();
        View row = row(comments.comment_list, indexOfId("24"));
        assertEquals("View 5 previous replies", text(row, R.id.viewAllReplays));
        row.findViewById(R.id.viewAllReplays).performClick();
        // Robolectric records the intent without starting the activity, so the test builds
        // replyActivity from it.
        Intent intent = shadowOf(comments).getNextStartedActivityForResult().intent;
        ActivityController<replyActivity> c = Robolectric.buildActivity(replyActivity.class, intent).setup();
        // The adapter reporting no more data means all five replies of comment 24 are in the list.
        waitFor(() -> c.get().getAdapterComments$uol() != null && c.get().getAdapterComments$uol().getNoMoreData());
        return c;
    }

    private static List<String> replyIds(List<Reply> list) {
        List<String> out = new ArrayList<>();
        for (Reply r : list) out.add(r.getId().toString());
        return out;
    }

    @Test
    public void openFromACommentShowsItsRepliesAndTopReactions() {
        replyActivity a = openReplies().get();
        assertEquals(Arrays.asList("1", "2", "3", "4", "5"), replyIds(replyActivity.listReply));
        assertEquals("5 REPLIES", text(a.getWindow().getDecorView(), R.id.total_comments));
        LinearLayout icons = a.findViewById(R.id.llLikeFeelings);
        // Three top reaction icons with the smile first, and a total of 4.
        assertEquals(3, icons.getChildCount());
        assertEquals(R.drawable.ic_smile, shadowOf(icons.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals("4", text(a.getWindow().getDecorView(), R.id.thb_like_new));
    }

    @Test
    public void loggedInUserPostsAReply() {
        replyActivity a = openReplies().get();
        a.edit_commnx_bx.setText("See you there");
        a.findViewById(R.id.sendLottie).performClick();
        // The server count goes from 5 to 6, then 2600 ms on the main looper lets the screen
        // reload before its list grows to 6.
        waitFor(() -> count("replies", "comment_id", "24") == 6);
        advance(2600);
        waitFor(() -> replyActivity.listReply.size() == 6);
        assertEquals("See you there", replyActivity.listReply.get(5).getText());
        assertEquals("6 REPLIES", text(a.getWindow().getDecorView(), R.id.total_comments));
    }

    @Test
    public void replyingToAReplyPrefillsTheName() {
        replyActivity a = openReplies().get();
        // Replying to the user's own reply leaves the box empty, while replying to another user's
        // reply prefills "@bilal_ahmed " (with a trailing space) and focuses the box.
        row(a.comment_list, 3).findViewById(R.id.imageViewReplyOnComment).performClick();
        assertEquals("", a.edit_commnx_bx.getText().toString());
        row(a.comment_list, 0).findViewById(R.id.imageViewReplyOnComment).performClick();
        assertEquals("@bilal_ahmed ", a.edit_commnx_bx.getText().toString());
        assertTrue(a.edit_commnx_bx.hasFocus());
        a.edit_commnx_bx.append("agreed");
        a.findViewById(R.id.sendLottie).performClick();
        waitFor(() -> count("replies", "comment_id", "24") == 6);
        // The server stores the mention as a profile link to user 2 followed by the typed text.
        assertTrue(find("replies", "7").get("text").getAsString().contains("timeline&u=2\">Bilal Ahmed</a></span> agreed"));
        // the edit sheet gives the mention back as "@<user id>"; the edited reply keeps its link
        advance(2600);
        waitFor(() -> replyActivity.listReply.size() == 6);
        // The new reply is last, at index 5, and the sheet gives the mention back as "@2".
        editInSheet(a.comment_list, 5, "@2 agreed", "@2 agreed, fully");
        assertTrue(find("replies", "7").get("text").getAsString().endsWith("timeline&u=2\">Bilal Ahmed</a></span> agreed, fully"));
        TextView shown = row(a.comment_list, 5).findViewById(R.id.textView_comment);
        assertEquals("Bilal Ahmed agreed, fully", shown.getText().toString());
        // After the edit the shown text still has exactly one clickable span, the mention.
        assertEquals(1, ((Spanned) shown.getText()).getSpans(0, shown.length(), ClickableSpan.class).length);
    }

    @Test
    public void replyingIsRefusedWhenEmptyOfflineOrLoggedOut() {
        replyActivity a = openReplies().get();
        // Checked in order: an empty box, then no active network, then a reset token, which opens
        // the login screen.
        a.findViewById(R.id.sendLottie).performClick();
        assertEquals("Please write something", ShadowToast.getTextOfLatestToast());
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        a.edit_commnx_bx.setText("Hi");
        a.findViewById(R.id.sendLottie).performClick();
        assertEquals("Please connect with internet", ShadowToast.getTextOfLatestToast());
        Shared_Helper.resetAccessToken();
        a.findViewById(R.id.sendLottie).performClick();
        assertEquals(ActivityLoginSignUpLatest.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Focusing the box again while logged out also opens the login screen.
        a.edit_commnx_bx.clearFocus();
        a.edit_commnx_bx.requestFocus();
        assertEquals(ActivityLoginSignUpLatest.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // None of the refused attempts reached the server.
        assertEquals(5, count("replies", "comment_id", "24"));
    }

    @Test
    public void repliesAreLikedByTapAndReactedByLongPress() {
        replyActivity a = openReplies().get();
        View first = row(a.comment_list, 0);
        first.findViewById(R.id.llLike).performClick();
        // The wait ends when the server has a reaction under key "1", the logged-in user.
        waitFor(() -> find("replies", "1").getAsJsonObject("reactions").has("1"));
        assertEquals("1", text(first, R.id.comment_like_count));
        View third = row(a.comment_list, 2);
        // A long press opens the reaction popup; after picking smile, 1500 ms on the looper lets
        // the choice be sent.
        third.findViewById(R.id.llLike).performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.smile).performClick();
        advance(1500);
        waitFor(() -> find("replies", "3").getAsJsonObject("reactions").has("1"));
        // The server stores the smile as "haha", and the row's label shows "HaHa".
        assertEquals("haha", find("replies", "3").getAsJsonObject("reactions").get("1").getAsString());
        assertEquals("HaHa", text(third, R.id.likeTextView));
    }

    @Test
    public void replyLikeTheServerRefusesIsUndone() throws Exception {
        replyActivity a = openReplies().get();
        // Failing starts only after the replies have loaded, so only the like request fails.
        failRequestsWith(500);
        row(a.comment_list, 0).findViewById(R.id.llLike).performClick();
        Reply r = replyActivity.listReply.get(0);
        // The like count rises to 1 at once, before the server answers, and falls back to 0 once
        // the failure arrives.
        assertEquals("1", r.getComment_likes().toString());
        waitFor(() -> r.getComment_likes().toString().equals("0"));
    }

    @Test
    public void ownReplyIsEditedInTheBottomSheet() {
        replyActivity a = openReplies().get();
        // Row 0 belongs to another user, so its edit controls are hidden.
        assertEquals(View.GONE, row(a.comment_list, 0).findViewById(R.id.llEditing).getVisibility());
        editInSheet(a.comment_list, 3, "It was in March", "It was in April");
        assertEquals("It was in April", find("replies", "4").get("text").getAsString());
        assertEquals("It was in April", text(row(a.comment_list, 3), R.id.textView_comment));
    }

    @Test
    public void replyEditTheServerRefusesKeepsTheText() throws Exception {
        replyActivity a = openReplies().get();
        // The sheet opens before failing starts; after the failed send the box keeps the new text
        // and the sheet stays open.
        Dialog sheet = openEditSheet(a.comment_list, 3);
        failRequestsWith(500);
        EditText box = send(sheet, "It was in April");
        waitFor(() -> box.getText().toString().equals("It was in April"));
        assertTrue(sheet.isShowing());
    }

    @Test
    public void replyOfOnlyAMentionIsEdited() throws Exception {
        replyActivity a = openReplies().get();
        // A reply made of only a mention, posted by user 1 as another client would send it.
        post("api/post-reply", "comment_id", "24", "text", "@bilal_ahmed", "access_token", server.tokenFor(1));
        advance(2600);
        waitFor(() -> replyActivity.listReply.size() == 6);
        editInSheet(a.comment_list, 5, "@2", "@2 thanks");
        assertTrue(find("replies", "7").get("text").getAsString().endsWith("Bilal Ahmed</a></span> thanks"));
    }

    @Test
    @Config(qualifiers = "w400dp-h500dp")
    public void replyEditGoesToTheOpenedReplyAfterOlderRepliesLoad() throws Exception {
        login(1);
        commentsActivity comments = openComments(0, 10).get();
        row(comments.comment_list, indexOfId("24")).findViewById(R.id.viewAllReplays).performClick();
        // Ten replies are posted after the tap but before the screen is built, R1 to R9 by user 3
        // and R10 by user 1, so only R10 is the logged-in user's own.
        for (int i = 1; i <= 10; i++) post("api/post-reply", "comment_id", "24", "text", "R" + i, "access_token", server.tokenFor(i < 10 ? 3 : 1));
        replyActivity a = Robolectric.buildActivity(replyActivity.class, shadowOf(comments).getNextStartedActivityForResult().intent).setup().get();
        waitFor(() -> replyActivity.listReply.size() == 10);
        Dialog sheet = openEditSheet(a.comment_list, 9);
        // Five older replies are added while the sheet is open, so index 9 no longer holds R10;
        // the save must still go to the stored reply R10.
        a.loadPreviousComments(); // older replies arrive while the sheet is open
        waitFor(() -> replyActivity.listReply.size() == 15);
        send(sheet, "R10, edited");
        waitFor(() -> find("replies", "16").get("text").getAsString().equals("R10, edited"));
    }

    private void deleteOwnReply(replyActivity a) {
        // Deletes the user's own reply at index 3 through the confirm dialog; afterwards the list
        // has 4 replies and the dialog is closed.
        row(a.comment_list, 3).findViewById(R.id.delete_comment).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to delete this reply", text(confirm.findViewById(R.id.forgt_desc), R.id.forgt_desc));
        confirm.findViewById(R.id.btn_yes_exit).performClick();
        waitFor(() -> replyActivity.listReply.size() == 4);
        assertFalse(confirm.isShowing());
    }

    @Test
    public void ownReplyIsDeletedAfterTheConfirmDialog() {
        replyActivity a = openReplies().get();
        deleteOwnReply(a);
        // Reply 4 is gone both from the list and from the server.
        assertEquals(Arrays.asList("1", "2", "3", "5"), replyIds(replyActivity.listReply));
        assertNull(find("replies", "4"));
        assertEquals("4 REPLIES", text(a.getWindow().getDecorView(), R.id.total_comments));
    }

    @Test
    public void closeWritesTheReplyCountAndLatestRepliesBack() {
        ActivityController<replyActivity> c = openReplies();
        deleteOwnReply(c.get());
        // Closing finishes the screen and writes the count and the latest replies, newest first,
        // back into comment 24 in commentsActivity.postslist_comments.
        c.get().findViewById(R.id.bt_close_commnt).performClick();
        assertTrue(c.get().isFinishing());
        PostComment comment = commentsActivity.postslist_comments.get(indexOfId("24"));
        assertEquals("4", comment.getComment_replies_count().toString());
        assertEquals(Arrays.asList("5", "3", "2", "1"), replyIds(comment.getLatest_reply()));
        Intent result = shadowOf(c.get()).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
        // The result asks the comments screen to refresh and gives the comment's index in its
        // list.
        assertTrue(result.getBooleanExtra("doRefresh", false));
        assertEquals(indexOfId("24"), result.getIntExtra("commentIndex", -1));
    }
}
