package selrato.gettechnology.com.uol;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import selrato.gettechnology.com.uol.Utility.Helper_Class;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Robolectric hosts it, against a server stand-in that is already running on the
 * app's base_url (README: "Start the app"). Not a test of the normal run: it prints the visible texts
 * of the intro and of the home, and saves their screenshots as target/screen-1-intro.png and
 * target/screen-2-home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowStart {

    @Test
    public void show() throws IOException {
        Activity intro = launchStart();
        show(intro, "target/screen-1-intro.png");
        View root = intro.getWindow().getDecorView();
        while (AppTestSupport.withText(root, "DONE") == null) {
            AppTestSupport.withText(root, "NEXT").performClick();
            settle();
        }
        AppTestSupport.withText(root, "DONE").performClick();
        settle();

        Activity home = launchStart();
        AppTestSupport.waitFor(() -> !Helper_Class.dataArray.isEmpty());
        settle();
        show(home, "target/screen-2-home.png");
    }

    /** Launches the launcher activity and the activity it starts. */
    private static Activity launchStart() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        System.out.println("== " + next.getComponent().getShortClassName());
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().visible().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, its animations and layout passes included. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** The texts of the TextViews (buttons included) that show on the screen. */
    private static void onScreen(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) onScreen(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static void show(Activity activity, String file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        onScreen(decor, texts);
        System.out.println(texts);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
