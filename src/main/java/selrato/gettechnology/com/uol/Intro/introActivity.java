/*
 * Shows a four-slide onboarding sequence built with AppIntro. Each slide has a title, a
 * description, an image and a white background, with the text in the primary colour. The skip
 * button is hidden, so leaving through the bottom bar means reaching Done. On Done the activity
 * saves "intro" as "yes" in FastSave, opens HorizontalNtbActivity and finishes itself. The isDone
 * flag makes this happen only once, even if Done fires repeatedly.
 */
package selrato.gettechnology.com.uol.Intro;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.appizona.yehiahd.fastsave.FastSave;
import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.github.paolorotolo.appintro.model.SliderPage;

import selrato.gettechnology.com.uol.Home_Activity.HorizontalNtbActivity;
import selrato.gettechnology.com.uol.R;

public class introActivity extends AppIntro {
    /**
     * Starts false and only ever becomes true, so the save-and-launch step in onDonePressed runs
     * at most once per activity instance.
     */
    Boolean isDone=false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All four slides are built the same way and differ only in title, description and image;
        // only the first title comes from a string resource.
        SliderPage sliderPage1 = new SliderPage();
        sliderPage1.setTitle(getString(R.string.app_name_my));
        sliderPage1.setTitleColor(getResources().getColor(R.color.colorPrimary));
        // The \n splits the description over two lines on the slide.
        sliderPage1.setDescription("Free social networking app that allows\nregistered users to create profiles");
        sliderPage1.setDescColor(getResources().getColor(R.color.colorPrimary));
        sliderPage1.setImageDrawable(R.drawable.image_page1);
        sliderPage1.setBgColor(getResources().getColor(R.color.white));
        addSlide(AppIntroFragment.newInstance(sliderPage1));

        SliderPage sliderPage2 = new SliderPage();
        sliderPage2.setTitle("FEATURES");
        sliderPage2.setTitleColor(getResources().getColor(R.color.colorPrimary));
        sliderPage2.setDescription("Upload photos and video, send messages\n    and keep in touch with friends");
        sliderPage2.setDescColor(getResources().getColor(R.color.colorPrimary));
        sliderPage2.setImageDrawable(R.drawable.image_page2);
        sliderPage2.setBgColor(getResources().getColor(R.color.white));
        addSlide(AppIntroFragment.newInstance(sliderPage2));

        SliderPage sliderPage3 = new SliderPage();
        sliderPage3.setTitle("LOCAL EVENTS");
        sliderPage3.setTitleColor(getResources().getColor(R.color.colorPrimary));
        sliderPage3.setDescription("Find local social events, and make\n    plans to meet up with friends");
        sliderPage3.setDescColor(getResources().getColor(R.color.colorPrimary));
        sliderPage3.setImageDrawable(R.drawable.image_page3);
        sliderPage3.setBgColor(getResources().getColor(R.color.white));
        addSlide(AppIntroFragment.newInstance(sliderPage3));

        SliderPage sliderPage4 = new SliderPage();
        sliderPage4.setTitle("BUSINESSES");
        sliderPage4.setTitleColor(getResources().getColor(R.color.colorPrimary));
        sliderPage4.setDescription("Look up local businesses to see\n    reviews, operation hours, and pictures");
        sliderPage4.setDescColor(getResources().getColor(R.color.colorPrimary));
        sliderPage4.setImageDrawable(R.drawable.image_page4);
        sliderPage4.setBgColor(getResources().getColor(R.color.white));
        addSlide(AppIntroFragment.newInstance(sliderPage4));

        // The bottom bar and separator use the primary colour to match the slide text.
        setBarColor(getResources().getColor(R.color.colorPrimary));
        setSeparatorColor(getResources().getColor(R.color.colorPrimary));
        // With skip hidden and the progress button enabled, the user steps through with Next and
        // leaves with Done.
        showSkipButton(false);
        setProgressButtonEnabled(true);

    }

    /**
     * Only defers to the library; with the skip button hidden this is not reached from the bar.
     */
    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
       // Checking and setting the flag in one block means a second Done before finish() takes
       // effect does not start the home screen twice.
       synchronized (isDone){
           if (!isDone) {
               isDone=true;
               // runOnUiThread runs the block at once when already on the UI thread, otherwise it
               // posts it there.
               runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       // Persists the marker before leaving, so it outlives this activity.
                       FastSave.getInstance().saveString("intro", "yes");
                       Intent intent = new Intent(introActivity.this, HorizontalNtbActivity.class);
                       startActivity(intent);
                       // Finishing removes the intro from the back stack, so Back from the home
                       // screen does not return here.
                       finish();
                   }
               });
           }
       }

    }

    /**
     * Only defers to the library; no per-slide behaviour is added.
     */
    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }
}
