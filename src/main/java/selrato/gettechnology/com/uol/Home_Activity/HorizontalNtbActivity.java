/*
 * Home screen that pairs a three-page pager with a navigation tab bar: Videos, a page titled with
 * the app name, and Communities. onCreate builds the pager and tabs, then records that the intro
 * was shown. On each resume, two static flags in Helper_Class are cleared, and the small-video
 * fragment reloads if it is the page on screen. Back always opens a confirm dialog, and its Yes
 * button empties Helper_Class.dataArray and finishes. The pager and tab bar are static, so any
 * code can reach the views of the most recently created instance.
 */
package selrato.gettechnology.com.uol.Home_Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.appizona.yehiahd.fastsave.FastSave;

import devlight.io.library.ntb.NavigationTabBar;

import im.ene.toro.PlayerSelector;

import selrato.gettechnology.com.uol.Application.inclineActivity;
import selrato.gettechnology.com.uol.Home_Activity.Fragment.Fragment_Small_Video.Fragment_SmallVideo;
import selrato.gettechnology.com.uol.Home_Activity.Fragment.Fragment_Utils.CustomViewPager;
import selrato.gettechnology.com.uol.Home_Activity.Fragment.Fragment_Utils.MyPagerAdapter;
import selrato.gettechnology.com.uol.R;
import selrato.gettechnology.com.uol.Utility.Helper_Class;

import java.util.ArrayList;

public class HorizontalNtbActivity extends AppCompatActivity {
    /**
     * Static and null until initUI assigns it; a newer instance overwrites it.
     */
    public static ViewPager viewPager;
    public static NavigationTabBar navigationTabBar;
    PackageManager pm;
    Dialog alertDialog;
    private WindowManager windowManager;

    private RelativeLayout cotainerView;
    private Context context;
    private final int SETTINGS_RESULT = 108;

    RelativeLayout layout_community,layout_video;
    PlayerSelector selector = PlayerSelector.DEFAULT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // One dialog is made per activity, reused on every back press and dismissed in onDestroy.
        alertDialog = new Dialog(HorizontalNtbActivity.this);  // Popup Dialog class

        super.onCreate(savedInstanceState);
        inclineActivity.Companion.navigationbarColor(this);
        setContentView(R.layout.activity_devlight_nav);
        context = this;
        pm = getPackageManager();
        initUI();
        FastSave.getInstance().saveString("intro", "yes");   // Marks the intro as already shown

    }

    private void initUI() {

        // The layout's view must be a CustomViewPager or this cast throws, though the field is
        // typed as a plain ViewPager.
        viewPager = (CustomViewPager) findViewById(R.id.vp_horizontal_ntb);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(adapter);
        // With only three pages, a limit of 3 keeps every page's fragment alive when switching
        // tabs, instead of rebuilding it.
        viewPager.setOffscreenPageLimit(3);

        navigationTabBar = (NavigationTabBar) findViewById(R.id.ntb_horizontal);

        navigationTabBar.setIsTinted(false);
        // Model order sets the tab positions: 0 Videos, 1 the app-named tab, 2 Communities. The
        // page listener below depends on these indexes.
        final ArrayList<NavigationTabBar.Model> models = new ArrayList<>();
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.vidoes_unsel),
                        Color.parseColor("#ffffff"))
                        .selectedIcon(getResources().getDrawable(R.drawable.videos_selc))
                        .title("Videos")
                        .build()
        );
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.socion_unselc),
                        Color.parseColor("#ffffff"))
                        .selectedIcon(getResources().getDrawable(R.drawable.socion_selc))
                        .title(getResources().getString(R.string.app_name_my))
                        .build()
        );

        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.comm_uns),
                        Color.parseColor("#ffffff"))
                        .selectedIcon(getResources().getDrawable(R.drawable.comm_selc))
                        .title("Communities")
                        .build()
        );
        navigationTabBar.setModels(models);

        // Links tab taps to pager swipes both ways and starts on page 0.
        navigationTabBar.setViewPager(viewPager, 0);
        navigationTabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // Page 1 hides the bar only for a logged-in user, and page 0 shows it again. Page
                // 2 leaves the bar as it is, so moving from 1 to 2 keeps it hidden.
                if (position == 1) {
                    if (Helper_Class.is_login()) {
                        navigationTabBar.setVisibility(View.GONE);
                    }
                } else if (position == 0) {
                    navigationTabBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Badges appear one after another: model 0 at 500 ms, model 1 at 600 ms and model 2 at 700
        // ms after setup, since each waits i*100 ms more.
        navigationTabBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < navigationTabBar.getModels().size(); i++) {
                    final NavigationTabBar.Model model = navigationTabBar.getModels().get(i);
                    navigationTabBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            model.showBadge();
                        }
                    }, i * 100);
                }
            }
        }, 500);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The current item and the adapter find the fragment the pager shows (FragmentPagerAdapter
        // tags each one by the pager's id and the item's id); only the feed, once it has its view,
        // is reloaded.
        int cureent = viewPager.getCurrentItem();

        MyPagerAdapter adapter = (MyPagerAdapter) viewPager.getAdapter();
        Fragment shown = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + adapter.getItemId(cureent));
        Fragment_SmallVideo feed = shown instanceof Fragment_SmallVideo && shown.getView() != null ? (Fragment_SmallVideo) shown : null;
        // Each flag is cleared on its own, so both are handled in the same resume.
        if (Helper_Class.isBack_fullSc) {
            // The flag is cleared even when feed is null. So if the activity resumes on another
            // page, the reload is dropped, not deferred.
            Helper_Class.isBack_fullSc = false;
            if (feed != null) feed.reload_fragment_Data();
        }
        if (Helper_Class.isFromLogin){
            Helper_Class.isFromLogin = false;
            if (feed != null) feed.reload_video_after_login();
        }

    }

    @Override
    public void onBackPressed() {

        // super is not called, so back never leaves directly; it always goes through the dialog.
        show_Exit_dialog();
    }




    //------------------------------------------------------------------------------------------------------------------------
    // ------------------------------------------------------------------------------------------------------------------------
    //  Alert Dailog for Exiting app


    private void show_Exit_dialog() {

        // Setting the content again inflates fresh views each time, so the listeners below are
        // attached anew on every back press.
        alertDialog.setContentView(R.layout.popup_exit_app);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Not cancelable, so neither back nor an outside tap closes it; only the cross, No or Yes
        // do.
        alertDialog.setCancelable(false);

        Button btn_yes = (Button) alertDialog.findViewById(R.id.btn_yes_exit);
        Button btn_no = (Button) alertDialog.findViewById(R.id.btn_no_exit);

        alertDialog.show();


        ImageView show_cross_popup = (ImageView) alertDialog.findViewById(R.id.forget_cross_button);
        show_cross_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the shared static list before finishing, so a later instance in the same
                // process starts with it empty.
                Helper_Class.dataArray = new ArrayList<>();
                finish();

            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog along with the activity, so its window does not outlive it.
        alertDialog.dismiss();

    }



}
