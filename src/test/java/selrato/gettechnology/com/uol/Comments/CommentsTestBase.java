/*
 * Before each test, loadFeed fetches the first video page through the app's API manager and
 * installs it as Helper_Class.dataArray, so it must finish before any screen is opened by feed
 * position. Tests then log in through Shared_Helper, open commentsActivity with Robolectric and
 * work on RecyclerView rows by scrolling, forcing a layout pass and fetching the view holder.
 * Static helpers read commentsActivity.postslist_comments to check what the app shows. The
 * instance helpers find and count read the server's JSON tables to check what the backend stored.
 */
package selrato.gettechnology.com.uol.Comments;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import selrato.gettechnology.com.uol.AppTestSupport;
import selrato.gettechnology.com.uol.Application.applicationclass;
import selrato.gettechnology.com.uol.DataBinding.Video_data.Video;
import selrato.gettechnology.com.uol.DataBinding.Video_data.Video_Data_Pojo;
import selrato.gettechnology.com.uol.DataBinding.commentPojo.PostComment;
import selrato.gettechnology.com.uol.R;
import selrato.gettechnology.com.uol.Utility.Helper_Class;
import selrato.gettechnology.com.uol.Utility.Shared_Helper;

import static org.junit.Assert.assertEquals;

/** The feed loaded as the app loads it (post 122 at 0, post 121 at 1), and helpers for the two screens. */
public abstract class CommentsTestBase extends AppTestSupport {

    @Before
    public void loadFeed() {
        // The callback fills this list and the wait polls it, and onFailure adds nothing, so the
        // wait ends only after a successful response.
        List<Video> page = new ArrayList<>();
        applicationclass.apiManager.Get_videos(Helper_Class.Generate_Video_Link("0"), new Callback<Video_Data_Pojo>() {
            @Override
            public void onResponse(Call<Video_Data_Pojo> call, Response<Video_Data_Pojo> response) {
                page.addAll(response.body().getData().getVideo());
            }

            @Override
            public void onFailure(Call<Video_Data_Pojo> call, Throwable t) {
            }
        });
        waitFor(() -> !page.isEmpty());
        // Set only after the wait, so the shared feed already holds the loaded page when a test
        // opens a screen.
        Helper_Class.dataArray = page;
    }

    /**
     * The token comes from the server for this user id, and the id is stored as a string, so
     * login(1) stores "1".
     */
    void login(int userId) {
        Shared_Helper.setAccessToken(server.tokenFor(userId));
        Shared_Helper.setUserID("" + userId);
    }

    /** Opens the comments of the post at position and waits until paging has come to rest. */
    static ActivityController<commentsActivity> openComments(int position, int expected) {
        Intent intent = new Intent().putExtra("commentPosition", position);
        ActivityController<commentsActivity> c = Robolectric.buildActivity(commentsActivity.class, intent).setup();
        // && binds tighter than ||, so the wait ends either when the list has the expected size
        // with no older page still loading, or when the adapter reports no more data; a post with
        // fewer comments than expected still returns.
        waitFor(() -> commentsActivity.postslist_comments.size() == expected && !Shared_Helper.getIsOldCommentLoading()
                || c.get().getAdapterComments() != null && c.get().getAdapterComments().getNoMoreData());
        return c;
    }

    static List<String> commentIds() {
        List<String> out = new ArrayList<>();
        for (PostComment c : commentsActivity.postslist_comments) out.add(c.getId().toString());
        return out;
    }

    static int indexOfId(String id) {
        return commentIds().indexOf(id);
    }

    /** The on-screen row of the item at index (scrolled into view). */
    static View row(RecyclerView list, int index) {
        // Scrolling alone creates no view holder without a frame, so the list is measured and laid
        // out at its current size before the wait looks for the holder.
        list.scrollToPosition(index);
        // the layout pass that a frame would run
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        waitFor(() -> list.findViewHolderForAdapterPosition(index) != null);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    /** Edits the row's text in its edit sheet: checks what the sheet offers, sends the new text, waits until it is saved and the sheet closed. */
    static void editInSheet(RecyclerView list, int index, String offered, String edited) {
        Dialog sheet = openEditSheet(list, index);
        // The sheet must arrive prefilled with the offered text before the new text replaces it.
        assertEquals(offered, ((EditText) sheet.findViewById(R.id.edit_comment)).getText().toString());
        send(sheet, edited);
        // Each poll moves the main looper 100 ms so the animation can finish; the sheet closing is
        // the sign that the save went through.
        waitFor(() -> {
            advance(100); // the send animation's clock
            return !sheet.isShowing();
        });
    }

    /** Opens the row's edit sheet. */
    static Dialog openEditSheet(RecyclerView list, int index) {
        row(list, index).findViewById(R.id.edit_comment).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Puts the text in the edit sheet's box and taps send. */
    static EditText send(Dialog sheet, String text) {
        EditText box = sheet.findViewById(R.id.edit_comment);
        box.setText(text);
        sheet.findViewById(R.id.sendComment).performClick();
        return box;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void advance(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    static View dialogView(Dialog d, int id) {
        return d.findViewById(id);
    }

    /** A form POST to the stand-in as another client would send it. */
    static void post(String path, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        // The fields are name/value pairs: only values are URL-encoded, and an odd count throws at
        // fields[i + 1]; post("p", "a", "1", "b", "x y") sends "a=1&b=x+y".
        for (int i = 0; i < fields.length; i += 2) {
            if (body.length() > 0) body.append('&');
            body.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1:8080/" + path).openConnection();
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = con.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        // Reading the response makes the request run, and HttpURLConnection throws an IOException
        // here when the server answers with an error status.
        con.getInputStream().close();
    }

    /**
     * Linear scan comparing each row's "id" as a string; returns null when no row matches.
     */
    JsonObject find(String table, String id) {
        for (JsonElement e : server.state().getAsJsonArray(table)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * A row without the key makes get return null and throws; count("replies", "comment_id", "24")
     * counts the replies of comment 24.
     */
    int count(String table, String key, String value) {
        int n = 0;
        for (JsonElement e : server.state().getAsJsonArray(table)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) n++;
        }
        return n;
    }
}
