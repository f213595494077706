/*
 * Checks that new comments and replies are reported to the list as inserts at its end, and that
 * older pages still load after a failed request. notices records each range the adapter announces.
 * The tests post through the test server, move the clock on so the screens poll for newer items,
 * then compare the recorded ranges. The failure tests stop the server while scrolling to the top,
 * start it again on the same port, and scroll once more.
 */
package selrato.gettechnology.com.uol.Comments;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import selrato.gettechnology.com.uol.Utility.Shared_Helper;
import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Paging and polling of the comment and reply lists: what the list is told, and loading after a failure. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h700dp")
public class CommentsLoadingTest extends CommentsTestBase {

    /** What the adapter announces to its list, as "inserted 10+2" or "changed 10+2". */
    private static List<String> notices(RecyclerView.Adapter<?> adapter) {
        // Filled by the observer after registration, so it holds only what the adapter announces
        // after this call.
        List<String> out = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                out.add("inserted " + start + "+" + count);
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                out.add("changed " + start + "+" + count);
            }
        });
        return out;
    }

    /** The replies of comment 24 of post 122, once paging has come to rest. */
    private static replyActivity openReplies() {
        openComments(0, 10);
        // The reply screen is told which comment to open by its index in the loaded comment list.
        Intent intent = new Intent().putExtra("commentPosition", indexOfId("24"));
        replyActivity a = Robolectric.buildActivity(replyActivity.class, intent).setup().get();
        // Paging has finished when the adapter reports no more data or the old-reply flag is
        // cleared.
        waitFor(() -> a.getAdapterComments$uol() != null
                && (a.getAdapterComments$uol().getNoMoreData() || !Shared_Helper.getIsOldReplyLoading()));
        return a;
    }

    /** An older page fails (server down) when the list is scrolled to its top; with the server back, down and up again until loaded. */
    private void failAnOlderPageThenScrollAgain(RecyclerView list, View progress, int last, Callable<Boolean> loaded) {
        // With the server gone, the older page asked for at the top fails.
        server.stop();
        row(list, 0);
        // A hidden progress bar shows that the failed request has finished.
        waitFor(() -> progress.getVisibility() == View.GONE);
        // Same port 8080, so the app's base URL reaches the new server.
        server = StandInServer.start(8080, null);
        // Scrolling to the last row first lets the move back to the top count as a fresh scroll.
        row(list, last);
        waitFor(() -> {
            // Scrolls to the top on every poll, so the scroll listener can ask again once the
            // failed load has cleared.
            list.scrollToPosition(0);
            return loaded.call();
        });
    }

    @Test
    public void newerCommentsAreInsertedAtTheEnd() throws Exception {
        commentsActivity a = openComments(0, 10).get();
        List<String> notices = notices(a.getAdapterComments());
        post("api/post-comment", "post_id", "122", "text", "One", "access_token", server.tokenFor(2));
        post("api/post-comment", "post_id", "122", "text", "Two", "access_token", server.tokenFor(2));
        advance(2600);
        waitFor(() -> commentsActivity.postslist_comments.size() == 12);
        // Ten comments were loaded, so the two new ones are inserted at position 10.
        assertTrue(notices.toString(), notices.contains("inserted 10+2"));
    }

    @Test
    public void newerRepliesAreInsertedAtTheEnd() throws Exception {
        replyActivity a = openReplies();
        List<String> notices = notices(a.getAdapterComments$uol());
        post("api/post-reply", "comment_id", "24", "text", "One", "access_token", server.tokenFor(2));
        post("api/post-reply", "comment_id", "24", "text", "Two", "access_token", server.tokenFor(2));
        advance(2600);
        waitFor(() -> replyActivity.listReply.size() == 7);
        // The reply screen opens with five replies, so the two new ones go in at position 5.
        assertTrue(notices.toString(), notices.contains("inserted 5+2"));
    }

    @Test
    public void olderCommentsLoadAgainAfterAFailedLoad() {
        commentsActivity a = openComments(0, 10).get();
        // The first page shows 10 of the post's 25 comments, and the next older page brings the
        // list to 20.
        failAnOlderPageThenScrollAgain(a.comment_list, a.progressBar, 9, () -> commentsActivity.postslist_comments.size() == 20);
    }

    @Test
    public void olderRepliesLoadAgainAfterAFailedLoad() throws Exception {
        // Six more replies give comment 24 eleven, so the first page shows ten and one older reply
        // is left.
        for (int i = 0; i < 6; i++) post("api/post-reply", "comment_id", "24", "text", "More " + i, "access_token", server.tokenFor(2));
        replyActivity a = openReplies();
        assertEquals(10, replyActivity.listReply.size());
        failAnOlderPageThenScrollAgain(a.comment_list, a.progressBar, 9, () -> replyActivity.listReply.size() == 11);
    }
}
