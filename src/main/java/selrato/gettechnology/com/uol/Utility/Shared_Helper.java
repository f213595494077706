package selrato.gettechnology.com.uol.Utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.gson.Gson;

import selrato.gettechnology.com.uol.Application.applicationclass;
import selrato.gettechnology.com.uol.DataBinding.Login_Data.Login_Pojo;
import selrato.gettechnology.com.uol.R;

/**
 * The user's session and settings, kept in SharedPreferences, and the in-flight flags of the
 * comment and reply requests (kept in memory: they hold only while this process runs the request).
 */
public class Shared_Helper {

    private static final String ACCESS_TOKEN = "access_token";
    private static final String USER_ID = "user_id";
    private static final String TOKEN_ID = "token_id";
    private static final String LOGIN_DATA = "login_data";
    private static final String USER_NAME = "user_name";
    private static final String IS_FACEBOOK = "is_facebook";
    private static final String LOGIN_LINK = "login_link";
    private static final String IS_VIDEOS_FROM_SOCIOON = "is_videos_from_socioon";
    private static final String IS_MUTED = "is_muted";

    private static boolean isOldCommentLoading;
    private static boolean isNewCommentLoading;
    private static boolean isOldReplyLoading;
    private static boolean isNewReplyLoading;

    private static SharedPreferences preferences() {
        return applicationclass.getInstance().getSharedPreferences("Shared_Helper", Context.MODE_PRIVATE);
    }

    // ---- Requests in flight ----

    public static boolean getIsOldCommentLoading() {
        return isOldCommentLoading;
    }

    public static void setIsOldCommentLoading(boolean loading) {
        isOldCommentLoading = loading;
    }

    public static boolean getIsNewCommentLoading() {
        return isNewCommentLoading;
    }

    public static void setIsNewCommentLoading(boolean loading) {
        isNewCommentLoading = loading;
    }

    public static boolean getIsOldReplyLoading() {
        return isOldReplyLoading;
    }

    public static void setIsOldReplyLoading(boolean loading) {
        isOldReplyLoading = loading;
    }

    public static boolean getIsNewReplyLoading() {
        return isNewReplyLoading;
    }

    public static void setIsNewReplyLoading(boolean loading) {
        isNewReplyLoading = loading;
    }

    // ---- Session ----

    public static String getUserID() {
        return preferences().getString(USER_ID, "");
    }

    public static void setUserID(String userId) {
        preferences().edit().putString(USER_ID, userId).apply();
    }

    /** The server's token for the logged-in user, "" when logged out. */
    public static String getAccessToken() {
        return preferences().getString(ACCESS_TOKEN, "");
    }

    public static void setAccessToken(String accessToken) {
        preferences().edit().putString(ACCESS_TOKEN, accessToken).apply();
    }

    /** Ends the session: the token goes, and with it the mark of a web (Facebook) login. */
    public static void resetAccessToken() {
        preferences().edit().remove(ACCESS_TOKEN).remove(IS_FACEBOOK).apply();
    }

    public static void Save_TokenID(String tokenId) {
        preferences().edit().putString(TOKEN_ID, tokenId).apply();
    }

    public static String Get_Token() {
        return preferences().getString(TOKEN_ID, "");
    }

    public static void Save_Login_Data(Login_Pojo loginData) {
        preferences().edit().putString(LOGIN_DATA, new Gson().toJson(loginData)).apply();
    }

    public static void Save_userName(String userName) {
        preferences().edit().putString(USER_NAME, userName).apply();
    }

    /** Whether the last login came through the web (Facebook) login. */
    public static boolean getIsFaceBook() {
        return preferences().getBoolean(IS_FACEBOOK, false);
    }

    public static void setIsFaceBook(boolean isFaceBook) {
        preferences().edit().putBoolean(IS_FACEBOOK, isFaceBook).apply();
    }

    /** The community site's login link of the logged-in user, "" when none. */
    public static String getLoginLink() {
        return preferences().getString(LOGIN_LINK, "");
    }

    public static void setLoginLink(String loginLink) {
        preferences().edit().putString(LOGIN_LINK, loginLink).apply();
    }

    public static void resetLoginLink() {
        preferences().edit().remove(LOGIN_LINK).apply();
    }

    // ---- Feed ----

    /** Whether the feed is read from the Socioon source instead of the main one. */
    public static boolean getIsVideosFromSocioon() {
        return preferences().getBoolean(IS_VIDEOS_FROM_SOCIOON, false);
    }

    public static void setIsVideosFromSocioon(boolean fromSocioon) {
        preferences().edit().putBoolean(IS_VIDEOS_FROM_SOCIOON, fromSocioon).apply();
    }

    /** true: the videos play with sound (see VideoViewHolder_Small), false: silent. */
    public static boolean getIsSoundOn() {
        return preferences().getBoolean(IS_MUTED, false);
    }

    public static void setIsSoundOn(boolean soundOn) {
        preferences().edit().putBoolean(IS_MUTED, soundOn).apply();
    }

    /** The volume of a video playing with sound. */
    public static float getVolume() {
        return 1f;
    }

    /**
     * Opens the Socioon app when it is installed, else its store page.
     */
    public static void open_socioon_or_playStore(Activity activity) {
        String packageName = activity.getString(R.string.socioon_package);
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        activity.startActivity(intent);
    }
}
