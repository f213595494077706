package selrato.gettechnology.com.uol.Home_Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.function.Consumer;

import selrato.gettechnology.com.uol.AppTestSupport;
import selrato.gettechnology.com.uol.Home_Activity.Fragment.Fragment_SocioonWebview.Fragment_Socioon;
import selrato.gettechnology.com.uol.StartActivity;
import selrato.gettechnology.com.uol.Utility.Helper_Class;
import selrato.gettechnology.com.uol.Utility.Shared_Helper;
import stubserver.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Home-area helpers: a fresh shared feed, a logged-in user, the home opened from the launcher. */
public abstract class HomeSupport extends AppTestSupport {

    @Before
    public void freshFeed() {
        Helper_Class.dataArray = new ArrayList<>();
        Helper_Class.last_id = "0";
        Helper_Class.current_position = 0;
        Helper_Class.Action = "";
        Fragment_Socioon.clickedLogin = false;
    }

    /** Logs a stand-in user in the way login keeps it. */
    protected void login(int userId, String email, String password) {
        Shared_Helper.setUserID(String.valueOf(userId));
        Shared_Helper.setAccessToken(server.tokenFor(userId));
        Shared_Helper.setLoginLink(Helper_Class.Generate_Login_link(email, password));
    }

    /** Starts the stand-in again on its data with a change made to it. */
    protected void serve(Consumer<JsonObject> change) throws IOException {
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(data);
        Path file = Files.createTempFile("data", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = StandInServer.start(8080, file.toString());
    }

    /** The home as the launcher opens it once the intro has been seen. */
    protected static HorizontalNtbActivity launchHome() {
        FastSave.getInstance().saveString("intro", "yes");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a user's fingers on the screen
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        return Robolectric.buildActivity(HorizontalNtbActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
    }

    /** Lets the main looper's clock run on (delayed posts, animations). */
    protected static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    protected static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** A pull on the list: the refresh listener the screen set, as the layout calls it when the spinner drops. */
    protected static void pull(SwipeRefreshLayout swipe) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> row(list, position) != null);
    }
}
