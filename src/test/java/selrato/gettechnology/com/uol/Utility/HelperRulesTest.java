package selrato.gettechnology.com.uol.Utility;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import selrato.gettechnology.com.uol.AppTestSupport;
import selrato.gettechnology.com.uol.Application.applicationclass;
import selrato.gettechnology.com.uol.DataBinding.Video_data.Video;
import selrato.gettechnology.com.uol.DataBinding.Video_data.Video_Data_Pojo;
import selrato.gettechnology.com.uol.Home_Activity.HorizontalNtbActivity;
import selrato.gettechnology.com.uol.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelperRulesTest extends AppTestSupport {

    /** The videos of the page the server sends for the link; lastId[0] gets the page's cursor. */
    private List<Video> page(String link, String[] lastId) {
        List<Video> out = new ArrayList<>();
        boolean[] done = {false};
        applicationclass.apiManager.Get_videos(link, new Callback<Video_Data_Pojo>() {
            @Override
            public void onResponse(Call<Video_Data_Pojo> call, Response<Video_Data_Pojo> response) {
                out.addAll(response.body().getData().getVideo());
                lastId[0] = response.body().getData().getLast_id();
                done[0] = true;
            }

            @Override
            public void onFailure(Call<Video_Data_Pojo> call, Throwable t) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        return out;
    }

    private static List<String> ids(List<Video> videos) {
        List<String> out = new ArrayList<>();
        for (Video v : videos) out.add(v.getPost_id());
        return out;
    }

    @Test
    public void feedLinkFetchesEachSourceAndPageAndTheUsersLikes() {
        String[] lastId = new String[1];
        List<Video> first = page(Helper_Class.Generate_Video_Link("0"), lastId);
        assertEquals(10, first.size());
        assertEquals("122", first.get(0).getPost_id());
        assertEquals(0, (int) first.get(1).getIs_liked());

        List<String> second = ids(page(Helper_Class.Generate_Video_Link(lastId[0]), lastId));
        assertEquals("112", second.get(0));
        assertEquals("103", second.get(9));

        Shared_Helper.setIsVideosFromSocioon(true);
        assertEquals("206", ids(page(Helper_Class.Generate_Video_Link("0"), lastId)).get(0));

        Shared_Helper.setIsVideosFromSocioon(false);
        Shared_Helper.setAccessToken(server.tokenFor(1));
        Video post121 = page(Helper_Class.Generate_Video_Link("0"), lastId).get(1);
        assertEquals("121", post121.getPost_id());
        assertEquals(1, (int) post121.getIs_liked());
    }

    @Test
    public void emailAndPhoneValidation() {
        assertTrue(Helper_Class.isValidEmail("amna@example.com"));
        assertFalse(Helper_Class.isValidEmail("amna@"));
        assertFalse(Helper_Class.isValidEmail(""));
        assertFalse(Helper_Class.isValidEmail(null));

        assertTrue(Helper_Class.isValidPhone("+92-3001234567"));
        assertTrue(Helper_Class.isValidPhone("923001234567"));
        assertTrue(Helper_Class.isValidPhone("03001234567"));
        assertFalse(Helper_Class.isValidPhone("amna@example.com"));
        assertFalse(Helper_Class.isValidPhone("12345"));
        assertFalse(Helper_Class.isValidPhone(""));
        assertFalse(Helper_Class.isValidPhone(null));
    }

    /** A stored token keeps the user logged in when the app starts again; resetting it logs out. */
    @Test
    public void loginStateIsKeptAcrossARestartUntilTheTokenIsReset() {
        Shared_Helper.setAccessToken(server.tokenFor(2));
        View home = Robolectric.buildActivity(HorizontalNtbActivity.class).setup().get().getWindow().getDecorView();
        assertTrue(Helper_Class.is_login());
        assertEquals(View.GONE, home.findViewById(R.id.socioon_login_layout).getVisibility());

        Shared_Helper.resetAccessToken();
        home = Robolectric.buildActivity(HorizontalNtbActivity.class).setup().get().getWindow().getDecorView();
        assertFalse(Helper_Class.is_login());
        assertEquals(View.VISIBLE, home.findViewById(R.id.socioon_login_layout).getVisibility());
    }

    @Test
    public void paginationAsksForMoreAtTheEndUnlessLoadingOrLastPage() {
        boolean[] state = new boolean[2]; // loading, last page
        int[] calls = {0};
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        LinearLayoutManager manager = new LinearLayoutManager(list.getContext());
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(100, 50));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        PaginationScrollListener listener = new PaginationScrollListener(manager) {
            @Override
            protected void loadMoreItems() {
                calls[0]++;
            }

            @Override
            public int getTotalPageCount() {
                return 0;
            }

            @Override
            public boolean isLastPage() {
                return state[1];
            }

            @Override
            public boolean isLoading() {
                return state[0];
            }
        };
        list.addOnScrollListener(listener);
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 200);

        list.scrollBy(0, 300);
        assertEquals(0, calls[0]);
        list.scrollBy(0, 1000);
        assertEquals(1, calls[0]);
        state[0] = true;
        listener.onScrolled(list, 0, 1);
        state[0] = false;
        state[1] = true;
        listener.onScrolled(list, 0, 1);
        assertEquals(1, calls[0]);
    }
}
