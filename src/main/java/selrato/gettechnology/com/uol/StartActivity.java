package selrato.gettechnology.com.uol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.appizona.yehiahd.fastsave.FastSave;

import selrato.gettechnology.com.uol.Home_Activity.HorizontalNtbActivity;
import selrato.gettechnology.com.uol.Intro.introActivity;

/**
 * The launcher: the intro on the first launch, the home once the intro has set its "intro" flag.
 */
public class StartActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean introShown = "yes".equals(FastSave.getInstance().getString("intro", "no"));
        startActivity(new Intent(this, introShown ? HorizontalNtbActivity.class : introActivity.class));
        finish();
    }
}
