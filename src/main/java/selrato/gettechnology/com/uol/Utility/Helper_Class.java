package selrato.gettechnology.com.uol.Utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.onesignal.OneSignal;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import selrato.gettechnology.com.uol.Application.applicationclass;
import selrato.gettechnology.com.uol.DataBinding.Video_data.Video;
import selrato.gettechnology.com.uol.Login_SignUp_Latest.ActivityLoginSignUpLatest;
import selrato.gettechnology.com.uol.R;

/**
 * App-wide state shared by the screens (the feed list and its paging cursor) and small static
 * helpers.
 */
public class Helper_Class {

    /** The feed, shared by the small-video list and the full-screen player. */
    public static List<Video> dataArray = new ArrayList<>();
    /** Paging cursor of the feed: the last_id of the latest page, "0" for the first page. */
    public static String last_id = "0";
    public static int current_position;
    public static boolean isBack_fullSc;
    public static boolean isFromLogin;
    /** "Login" or "Logout": the latest change of the session, for the web tab. */
    public static String Action = "";
    /** The push player id of this device, filled before login and sign-up. */
    public static String OneSingal_id;

    /**
     * The feed link for the page after lastId ("0": the first page, sent as an empty
     * last_message_id), from the source that Shared_Helper.getIsVideosFromSocioon() selects. When
     * logged in it carries the access token, so likes come back as the user's.
     */
    public static String Generate_Video_Link(String lastId) {
        Context context = applicationclass.getInstance();
        String path = Shared_Helper.getIsVideosFromSocioon()
                ? context.getString(R.string.socioon_videos_path) : context.getString(R.string.videos_path);
        String link = context.getString(R.string.base_url) + path + "?limit=10&server_key="
                + context.getString(R.string.server_key) + "&last_message_id=" + ("0".equals(lastId) ? "" : lastId);
        if (is_login()) {
            link += "&access_token=" + encode(Shared_Helper.getAccessToken());
        }
        return link;
    }

    /**
     * The web login link of the community site, which logs the given account in when opened.
     */
    public static String Generate_Login_link(String email, String password) {
        Context context = applicationclass.getInstance();
        return context.getString(R.string.base_url) + context.getString(R.string.login_link_path)
                + "?email=" + encode(email) + "&password=" + encode(password);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The push player id of this device. */
    public static String Get_player_id() {
        return OneSignal.getUserId();
    }

    /** Logged in when an access token is stored. */
    public static boolean is_login() {
        return !TextUtils.isEmpty(Shared_Helper.getAccessToken());
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void open_login_activity(Activity activity) {
        activity.startActivity(new Intent(activity, ActivityLoginSignUpLatest.class));
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * A phone number, with or without its dial code: "+92-3001234567", "923001234567" or
     * "03001234567".
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("\\+?[0-9]{1,4}-?[0-9]{6,14}");
    }

    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The day of a time in seconds since 1970, as dd-MM-yyyy.
     */
    public static String getDate(long unixSeconds) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(unixSeconds * 1000L);
        return DateFormat.format("dd-MM-yyyy", cal).toString();
    }
}
