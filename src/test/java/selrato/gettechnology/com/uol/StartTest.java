package selrato.gettechnology.com.uol;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import selrato.gettechnology.com.uol.Home_Activity.HorizontalNtbActivity;
import selrato.gettechnology.com.uol.Intro.introActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    @Test
    public void firstLaunchShowsTheIntroAndDoneLeadsHomeForGood() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(introActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<introActivity> intro = Robolectric.buildActivity(introActivity.class, next).setup();
        android.view.View root = intro.get().getWindow().getDecorView();
        for (int i = 0; i < 3; i++) withText(root, "NEXT").performClick();
        waitFor(() -> withText(root, "DONE") != null);
        withText(root, "DONE").performClick();
        waitFor(() -> intro.get().isFinishing());
        assertEquals(HorizontalNtbActivity.class.getName(),
                shadowOf(intro.get()).getNextStartedActivity().getComponent().getClassName());

        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(HorizontalNtbActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
