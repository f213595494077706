/*
 * Robolectric tests that drive the login and sign-up screen through its views, dialogs and started
 * intents, and check what it shows, what it stores through Shared_Helper and what the test server
 * records. Each test starts from a freshly built screen with contacts and camera already granted;
 * the helpers below find views by id inside the screen's decor view or inside a dialog, type into
 * them, click, and then wait, because the screen answers through background requests and delayed
 * tasks. The flows chain together: toSmsStep builds on openSignUp, toProfileStep on toSmsStep, and
 * assertLoggedInAtHome closes every successful login. Login state lives in static Shared_Helper
 * values and in the server fixture, not in this class.
 */
package selrato.gettechnology.com.uol;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import selrato.gettechnology.com.uol.Home_Activity.HorizontalNtbActivity;
import selrato.gettechnology.com.uol.Login_SignUp_Latest.ActivityLoginSignUpLatest;
import selrato.gettechnology.com.uol.Login_SignUp_Latest.FBwebView.JavaScriptInterface;
import selrato.gettechnology.com.uol.Login_SignUp_Latest.FBwebView.LogingWebViewActivity;
import selrato.gettechnology.com.uol.Login_SignUp_Latest.FBwebView.ProfileWebViewActivity;
import selrato.gettechnology.com.uol.Qr_Scan.QrScan;
import selrato.gettechnology.com.uol.Utility.Shared_Helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginSignUpTest extends AppTestSupport {

    /**
     * Drives the screen's lifecycle; the teardown pauses, stops and destroys through it, and one
     * test recreates the screen with it to imitate a rotation.
     */
    private ActivityController<ActivityLoginSignUpLatest> controller;
    private ActivityLoginSignUpLatest activity;
    /**
     * The screen's decor view, which every id-based helper without an explicit view searches, so
     * views inside fragments are found as well.
     */
    private View root;

    @Before
    public void openLoginScreen() {
        // Permissions are granted before setup, so the screen does not stop at a permission prompt
        // when it opens; the first login test withdraws contacts again on purpose.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA);
        controller = Robolectric.buildActivity(ActivityLoginSignUpLatest.class).setup();
        activity = controller.get();
        root = activity.getWindow().getDecorView();
        // Lets the startup's queued AsyncTasks finish before any test types, so they cannot
        // overwrite fields afterwards.
        settle();
    }

    /** The screen ends as in the app, so its static fragments are free for the next one. */
    @After
    public void closeLoginScreen() {
        settle();
        controller.pause().stop().destroy();
    }

    /** Waits until the screens' delayed AsyncTasks (run one by one) have done their work. */
    private static void settle() {
        AtomicBoolean done = new AtomicBoolean();
        // SERIAL_EXECUTOR runs its tasks one after another in order, so this marker runs only
        // after every task queued before it has finished; done turns true at that point.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        waitFor(done::get);
    }

    /**
     * Static and rooted at any view, so it can fill fields inside dialogs as well as on the
     * screen.
     */
    private static void type(View in, int id, String text) {
        ((TextView) in.findViewById(id)).setText(text);
    }

    private void type(int id, String text) {
        type(root, id, text);
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when the layout shows no error, which lets tests use assertNull for a field
     * that passed.
     */
    private static String error(View in, int layoutId) {
        CharSequence error = ((TextInputLayout) in.findViewById(layoutId)).getError();
        return error == null ? null : error.toString();
    }

    private String error(int layoutId) {
        return error(root, layoutId);
    }

    private void click(int id) {
        root.findViewById(id).performClick();
    }

    /** Waits for a dialog holding the given view, and returns it. */
    private static Dialog dialogWith(int id) {
        // Several dialogs open one after another during a flow, so the wait is over only when the
        // newest one is showing and actually contains the wanted view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    private void waitForView(int id) {
        waitFor(() -> root.findViewById(id) != null && root.findViewById(id).isShown());
    }

    private Intent waitForStart() {
        // getNextStartedActivity removes the intent it returns, so the next call waits for a newer
        // start rather than seeing this one again.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void passTime(int seconds) {
        // Moves the main looper's clock forward and runs every message that falls due, for example
        // the resend timers on the SMS step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** After leaving a screen part with a request pending: ends it first, then runs the answer. */
    private void runLateAnswer() throws InterruptedException {
        // Both the framework and the support fragment managers are flushed, so a pending fragment
        // removal is done before the late answer is delivered.
        activity.getFragmentManager().executePendingTransactions();
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        main.idle();
        // While the main looper has nothing queued, this polls every 10 ms for up to 300 rounds
        // (about 3 seconds) until the background answer is posted to it; the second idle then runs
        // that answer.
        for (int i = 0; i < 300 && main.isIdle(); i++) Thread.sleep(10); // the answer is queued
        main.idle();
    }

    private void logIn(String name, String password) {
        type(R.id.etLoginName, name);
        type(R.id.etPassWord, password);
        click(R.id.btnLogin);
    }

    /** After a login: the home opens, and its community tab shows the user's web page. */
    private void assertLoggedInAtHome(String userId) {
        // Checks, in order: the home screen was started, the user id was stored, the login screen
        // is finishing, and then the home screen opened with that intent shows the web page
        // instead of its login layout.
        Intent home = waitForStart();
        assertEquals(HorizontalNtbActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(userId, Shared_Helper.getUserID());
        assertTrue(activity.isFinishing());
        View homeRoot = Robolectric.buildActivity(HorizontalNtbActivity.class, home).setup().get().getWindow().getDecorView();
        WebView web = homeRoot.findViewById(R.id.socioon_webview);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, homeRoot.findViewById(R.id.socioon_login_layout).getVisibility());
        // The loaded URL must carry a password parameter whose value is not "No"; the URL itself
        // is the failure message.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("password=")
                && !shadowOf(web).getLastLoadedUrl().contains("password=No"));
        // The password must not have been kept in the "FastSave" preferences.
        assertTrue(!RuntimeEnvironment.getApplication().getSharedPreferences("FastSave", 0).contains("UserPassword"));
        // Clears the starts that opening the home screen queued, so a later waitForStart does not
        // pick up one of them.
        shadowOf(activity).clearNextStartedActivities(); // the home's own requests
    }

    /** Opens sign-up step 1 from the login screen, once its default country is set. */
    private void openSignUp() {
        click(R.id.btnRegister);
        waitForView(R.id.btnSignup_basic);
        settle();
        // The default country code is "+92"; the helpers that sign up numbers rely on this prefix.
        assertEquals("+92", text(R.id.etcode));
    }

    private void signUpStep1(String number, String password) {
        type(R.id.etnumber, number);
        type(R.id.etpaswrdc, password);
        ((CheckBox) root.findViewById(R.id.check_bx_create_account)).setChecked(true);
        click(R.id.btnSignup_basic);
    }

    /** Signs up a new +92 number up to the SMS step, its delayed reset done. */
    private void toSmsStep(String number) {
        openSignUp();
        signUpStep1(number, "newuser123");
        waitForView(R.id.btnSignup_reg);
        // Waits for the SMS step's delayed reset, so it cannot clear a code typed afterwards.
        settle();
    }

    private void enterSmsCode(String code) {
        // No button is clicked; typing the code alone sends it on this step.
        type(R.id.etsms, code);
    }

    /** Signs up a new +92 number up to the profile step. */
    private void toProfileStep(String number) {
        toSmsStep(number);
        // The server keys SMS codes by the full number, here "+92-" followed by the digits typed
        // on step 1.
        enterSmsCode(server.lastSmsCode("+92-" + number));
        waitForView(R.id.etFirstName);
    }

    /** The profile step's birth date and gender, through the date picker and the spinner. */
    private void pickBirthDateAndGender() {
        click(R.id.etDOB);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 4 is May and the field reads "20 May 2000"; the
        // server later records month 5.
        picker.updateDate(2000, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("20 May 2000", text(R.id.etDOB));
        ((Spinner) root.findViewById(R.id.spGender)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private JsonObject user(String identity) {
        // Searches the server's "users" array by phone first, then by e-mail, and returns the
        // first match, or null when none matches.
        for (com.google.gson.JsonElement u : server.state().getAsJsonArray("users")) {
            JsonObject o = u.getAsJsonObject();
            if (identity.equals(o.get("phone").getAsString()) || identity.equals(o.get("email").getAsString())) return o;
        }
        return null;
    }

    private String wrongCode(String right) {
        // Always differs from the real code: "1111" gives "2222", and any other code gives "1111".
        return right.equals("1111") ? "2222" : "1111";
    }

    // ---- Job 1: log in ----

    @Test
    public void logInWithPhoneAndPasswordAsksForContactsAndOpensHomeLoggedIn() {
        // Contacts are withdrawn so the login has to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        logIn("+92-3011234567", "bilal12345");
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
        // The access token is already stored before the permission answer arrives.
        assertNotEquals("", Shared_Helper.getAccessToken());
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Delivers the granted answer by hand, as the system would; only after this does the home
        // screen open.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertLoggedInAtHome("2");
    }

    @Test
    public void loginRefusesEmptyInvalidShortAndWrongInput() {
        // An empty form marks both fields without contacting the server.
        click(R.id.btnLogin);
        assertEquals("Please type your email", error(R.id.email_lt));
        assertEquals(activity.getString(R.string.typePassword), error(R.id.pasword_lt));

        // "amna@" is neither a valid e-mail nor a valid phone, and "amna123" has 7 characters, one
        // short of the 8 that the later reset test names as the minimum.
        logIn("amna@", "amna123");
        assertEquals("Email/phone is not valid", error(R.id.email_lt));
        assertEquals(activity.getString(R.string.passwordWrongLength), error(R.id.pasword_lt));

        logIn("amna@example.com", "amna12399");
        // The login button shows again once the request has ended.
        waitFor(() -> root.findViewById(R.id.btnLogin).getVisibility() == View.VISIBLE);
        assertEquals("The password is not correct", ShadowToast.getTextOfLatestToast());
        assertNull(error(R.id.email_lt));
        // A failed login must leave the access token empty.
        assertEquals("", Shared_Helper.getAccessToken());
    }

    @Test
    public void failedAutoLoginLeavesTheFieldsEditableAndIsNotRepeated() {
        openSignUp();
        // Starts the static auto-login with a wrong password while the sign-up part is open.
        ActivityLoginSignUpLatest.finishActivityToMoveDashBackAutoLogin("amna@example.com", "amna12399");
        waitFor(() -> "The password is not correct".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(root.findViewById(R.id.etLoginName).isFocusable() && root.findViewById(R.id.etPassWord).isFocusable());
        // The default passed here is true, so the check only passes if the screen set autoLogin to
        // false itself.
        assertTrue(!activity.getIntent().getBooleanExtra("autoLogin", true));
    }

    // ---- Job 2: sign up, step 1 ----

    @Test
    public void signUpStep1WithPickedCountryGoesToSmsStep() {
        openSignUp();
        click(R.id.etcountry);
        // The country list is an AppCompat dialog, and the matching row is clicked through its
        // ListView.
        ListView countries = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < countries.getCount(); i++) {
            // The trailing space keeps the prefix from matching longer country names; every row
            // that matches is clicked.
            if (countries.getItemAtPosition(i).toString().startsWith("United Kingdom ")) countries.performItemClick(null, i, i);
        }
        assertEquals("+44", text(R.id.etcode));
        signUpStep1("07700900123", "newuser123");
        waitForView(R.id.sms_txt_);
        // The leading zero of "07700900123" is dropped, so the number is shown and stored as
        // "+44-7700900123".
        assertEquals("Sms sent to +44-7700900123", text(R.id.sms_txt_));
        assertNotNull(server.lastSmsCode("+44-7700900123"));
    }

    @Test
    public void signUpStep1ChecksInOrderAndLinksOpenTheWebPages() {
        openSignUp();
        // Each click checks fields in a fixed order (number, password, password length, terms box)
        // and stops at the first failure, so each step repairs one field.
        click(R.id.btnSignup_basic);
        assertEquals("Please enter number", error(R.id.text_pnumber));
        type(R.id.etnumber, "3101234567");
        click(R.id.btnSignup_basic);
        assertEquals("Please enter password", error(R.id.text_passwrdc));
        // "short12" has 7 characters, so it fails only on length.
        type(R.id.etpaswrdc, "short12");
        click(R.id.btnSignup_basic);
        assertEquals(activity.getString(R.string.passwordWrongLength), error(R.id.text_passwrdc));
        type(R.id.etpaswrdc, "longenough");
        click(R.id.btnSignup_basic);
        assertEquals("Please check red box", ShadowToast.getTextOfLatestToast());
        // No SMS was sent while any check still failed.
        assertNull(server.lastSmsCode("+92-3101234567"));

        TextView info = root.findViewById(R.id.check_info);
        Spanned spanned = (Spanned) info.getText();
        String[] urls = {"https://app.example/terms-of-use", "https://app.example/privacy-policy"};
        String[] words = {"Terms and Conditions", "Privacy Policy"};
        // The spans are read in text order: the terms link first, then the privacy link.
        ClickableSpan[] spans = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        for (int i = 0; i < 2; i++) {
            ClickableSpan span = spans[i];
            assertEquals(words[i], spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString());
            span.onClick(info);
            Intent page = waitForStart();
            assertEquals(ProfileWebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(urls[i], page.getStringExtra("url"));
        }
    }

    @Test
    public void signUpLeftBeforeTheAnswerStaysAtLogin() throws InterruptedException {
        openSignUp();
        // With the server stopped, the request can only fail, and its answer arrives after the
        // user has gone back to login.
        server.stop();
        signUpStep1("3181234567", "newuser123");
        activity.onBackPressed();
        runLateAnswer();
        // The late answer must not pull the screen back to sign-up.
        waitForView(R.id.btnLogin);
    }

    @Test
    public void registeredNumberOffersLoginOrPasswordReset() {
        openSignUp();
        // "03001234567" belongs to an existing account; its leading zero is dropped, giving
        // "+92-3001234567".
        signUpStep1("03001234567", "amna12345");
        Dialog already = dialogWith(R.id.btn_change_password);
        assertTrue(((TextView) already.findViewById(R.id.forgt_desc)).getText().toString()
                .contains("+92-3001234567 is already registered"));
        already.findViewById(R.id.btn_change_password).performClick();
        Dialog reset = dialogWith(R.id.emailTextInputEdtiText);
        assertTrue(reset.isShowing());
        reset.findViewById(R.id.forget_cancel).performClick();

        // Step 1 is sent again with the same fields, so the "already registered" dialog opens a
        // second time.
        click(R.id.btnSignup_basic);
        already = dialogWith(R.id.btn_login);
        already.findViewById(R.id.btn_login).performClick();
        waitForView(R.id.btnLogin);
        // Choosing login returns to the login form and closes the dialog.
        assertTrue(!already.isShowing());
    }

    // ---- Job 3: sign up, step 2 ----

    @Test
    public void signUpStep2RefusesWrongCodeThenGoesToStep3() {
        toSmsStep("3111234567");
        String code = server.lastSmsCode("+92-3111234567");
        enterSmsCode(wrongCode(code));
        // The register button shows again once the check of the wrong code has ended.
        waitFor(() -> root.findViewById(R.id.btnSignup_reg).getVisibility() == View.VISIBLE);
        assertEquals("The code is not correct", ShadowToast.getTextOfLatestToast());
        enterSmsCode(code);
        waitForView(R.id.etFirstName);
    }

    @Test
    public void smsStepLeftBeforeTheAnswerReturnsToStep1() throws InterruptedException {
        toSmsStep("3191234567");
        enterSmsCode(wrongCode(server.lastSmsCode("+92-3191234567")));
        activity.onBackPressed();
        // Going back from the SMS step asks for confirmation; yes leaves before the answer comes.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes_exit).performClick();
        runLateAnswer();
        // The late answer for the wrong code must not move the screen off step 1.
        waitForView(R.id.btnSignup_basic);
    }

    @Test
    public void smsCodeMustHaveFourCharacters() {
        toSmsStep("3121234567");
        // An empty code and a 3-character code are refused on the spot, with different messages.
        click(R.id.btnSignup_reg);
        assertEquals("Please write code", error(R.id.text_sms));
        enterSmsCode("123");
        click(R.id.btnSignup_reg);
        assertEquals("Code must be 4 characters", error(R.id.text_sms));
    }

    @Test
    public void afterTwoResendsSkipReplacesResend() {
        toSmsStep("3131234567");
        // Each of the two rounds: the resend option is hidden, appears after 61 seconds, and a
        // resend through its dialog brings a new code and shows the register button again.
        for (int resend = 0; resend < 2; resend++) {
            assertTrue(!root.findViewById(R.id.resent_linear).isShown());
            passTime(61);
            assertTrue(root.findViewById(R.id.resent_linear).isShown());
            String before = server.lastSmsCode("+92-3131234567");
            click(R.id.resent_linear);
            Dialog change = dialogWith(R.id.btn_resend);
            change.findViewById(R.id.btn_resend).performClick();
            waitFor(() -> !before.equals(server.lastSmsCode("+92-3131234567"))
                    && root.findViewById(R.id.btnSignup_reg).isShown());
        }
        // After the second resend, the next wait shows skip instead of resend, and skip goes
        // straight to the profile step.
        passTime(61);
        assertTrue(!root.findViewById(R.id.resent_linear).isShown());
        assertTrue(root.findViewById(R.id.skip_txt).isShown());
        click(R.id.skip_txt);
        waitForView(R.id.etFirstName);
    }

    @Test
    public void changeNumberReturnsToStep1() {
        toSmsStep("3141234567");
        passTime(61);
        click(R.id.resent_linear);
        // The same dialog that offers resend also offers to edit the number, which returns to step
        // 1.
        dialogWith(R.id.btn_edit).findViewById(R.id.btn_edit).performClick();
        waitForView(R.id.btnSignup_basic);
    }

    // ---- Job 4: sign up, step 3 ----

    @Test
    public void signUpStep3WithScannedReferralLogsTheNewUserIn() {
        toProfileStep("3161234567");
        type(R.id.etFirstName, "Hina");
        type(R.id.etLastName, "Khan");
        type(R.id.etEmail, "hina@example.com");
        pickBirthDateAndGender();
        click(R.id.qr_search_button);
        Intent scan = waitForStart();
        assertEquals(QrScan.class.getName(), scan.getComponent().getClassName());
        // Returns a scan result as QrScan would, carrying referral code "7".
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("referalCode", "7"));
        assertEquals("7", text(R.id.referral_id_edittext));
        click(R.id.btnSignup);

        // The new user's id is read from the server, since it is assigned there.
        JsonObject created = user("+92-3161234567");
        assertLoggedInAtHome(created.get("id").getAsString());
        created = user("+92-3161234567");
        // All profile fields are joined into one string, so one comparison checks them all,
        // including month 5 from picker month 4.
        assertEquals("hina@example.com Hina Khan Female 20 5 2000 7", created.get("email").getAsString() + " "
                + created.get("first_name").getAsString() + " " + created.get("last_name").getAsString() + " "
                + created.get("gender").getAsString() + " " + created.get("day").getAsString() + " "
                + created.get("month").getAsString() + " " + created.get("year").getAsString() + " "
                + created.get("referral_id").getAsString());
    }

    @Test
    public void signUpStep3ChecksFieldsMarksATakenEmailAndTakesNone() {
        toProfileStep("3171234567");
        click(R.id.btnSignup);
        // Empty first name, last name and birth date are each marked in one pass.
        assertEquals("Please type first name", error(R.id.firstname_layout));
        assertEquals("Please type last name", error(R.id.lastname_layout));
        assertEquals("Please enter date of birth", error(R.id.dob_layout));
        // The gender bar must be painted with this exact color to show that no gender was picked.
        assertEquals(0xffb90000, ((android.graphics.drawable.ColorDrawable) root.findViewById(R.id.vGender).getBackground()).getColor());

        type(R.id.etFirstName, "Hina");
        type(R.id.etLastName, "Khan");
        type(R.id.etEmail, "hina@");
        pickBirthDateAndGender();
        click(R.id.btnSignup);
        // A malformed e-mail is refused before any request is sent.
        assertEquals("Please enter valid Email", error(R.id.email_layout));

        type(R.id.etEmail, "sara@example.com");
        click(R.id.btnSignup);
        waitFor(() -> ((TextView) root.findViewById(R.id.etEmail)).getError() != null);
        // A taken e-mail is marked on the field itself, not on its layout, and the registration
        // stays incomplete on the server.
        assertEquals("Email Already Exist", ((TextView) root.findViewById(R.id.etEmail)).getError().toString());
        assertEquals("0", user("+92-3171234567").get("is_registration_submission_complete").getAsString());

        type(R.id.etEmail, ""); // the e-mail is optional
        click(R.id.btnSignup);
        assertLoggedInAtHome(user("+92-3171234567").get("id").getAsString());
    }

    // ---- Job 5: password reset ----

    /** Asks for a reset of the given e-mail or phone; returns the reset dialog. */
    private Dialog askReset(String identity) {
        click(R.id.tvForget);
        Dialog reset = dialogWith(R.id.emailTextInputEdtiText);
        // The reset dialog's field is reached through its own email_layout, not through the
        // screen.
        type(reset.findViewById(R.id.email_layout), R.id.emailTextInputEdtiText, identity);
        reset.findViewById(R.id.forget_ok).performClick();
        return reset;
    }

    private static void sendResetCode(Dialog sms, String code) {
        type(sms.findViewById(R.id.text_sms), R.id.etsms, code);
        sms.findViewById(R.id.btnSignup_reg).performClick();
    }

    @Test
    public void resetByPhoneThenLoginWithTheNewPassword() {
        askReset("+92-3021234567");
        Dialog sms = dialogWith(R.id.etsms);
        // The SMS dialog names the number the code went to.
        assertEquals("SMS sent to +92-3021234567", ((TextView) sms.findViewById(R.id.sms_txt_)).getText().toString());
        String code = server.lastSmsCode("+92-3021234567");
        sendResetCode(sms, wrongCode(code));
        waitFor(() -> sms.findViewById(R.id.btnSignup_reg).getVisibility() == View.VISIBLE);
        assertEquals("The code is not correct", ShadowToast.getTextOfLatestToast());
        sendResetCode(sms, code);

        Dialog change = dialogWith(R.id.etpassword);
        View form = change.findViewById(R.id.btnSignup_change_pas).getRootView();
        // Each row holds the new password, its confirmation, the id name of the layout expected to
        // show the error, and the error text.
        String[][] refused = {{"", "", "text_password", "Please enter new password"},
                {"sara999", "sara999", "text_password", "Password must be at least 8 characters long"},
                {"saranew123", "", "confirm_password", "Please enter confirm password"},
                {"saranew123", "saranew124", "confirm_password", "Password mismatch"}};
        for (String[] c : refused) {
            type(form, R.id.etpassword, c[0]);
            type(form, R.id.etconfirm_passwrd, c[1]);
            form.findViewById(R.id.btnSignup_change_pas).performClick();
            assertEquals(c[3], error(form, activity.getResources().getIdentifier(c[2], "id", activity.getPackageName())));
        }
        // The last row left "saranew123" in the password field, so only the confirmation is
        // retyped.
        type(form, R.id.etconfirm_passwrd, "saranew123");
        form.findViewById(R.id.btnSignup_change_pas).performClick();
        waitFor(() -> "Login with new password.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!change.isShowing());

        logIn("+92-3021234567", "saranew123");
        // The old password no longer matters; the login with the new one opens the home screen.
        assertLoggedInAtHome("3");
    }

    @Test
    public void resetDialogClosedBeforeTheAnswerOpensNoSmsStep() throws InterruptedException {
        Dialog reset = askReset("+92-3021234567");
        reset.findViewById(R.id.forget_cross_button).performClick();
        runLateAnswer();
        // No dialog newer than the closed reset dialog may appear once the late answer has run.
        assertSame(reset, ShadowDialog.getLatestDialog());
        assertTrue(!reset.isShowing());
    }

    @Test
    public void smsResetDialogClosedBeforeTheAnswerOpensNoNewPasswordStep() throws InterruptedException {
        askReset("+92-3021234567");
        Dialog sms = dialogWith(R.id.etsms);
        sendResetCode(sms, server.lastSmsCode("+92-3021234567"));
        sms.findViewById(R.id.cross_button).performClick();
        runLateAnswer();
        // Closing the SMS dialog early must stop the new-password dialog from opening.
        assertSame(sms, ShadowDialog.getLatestDialog());
        assertTrue(!sms.isShowing());
    }

    @Test
    public void newPasswordDialogClosesWithItsCrossAfterARotation() {
        askReset("+92-3021234567");
        sendResetCode(dialogWith(R.id.etsms), server.lastSmsCode("+92-3021234567"));
        dialogWith(R.id.etpassword);
        // Recreating the screen imitates a rotation; the new-password dialog must be shown again
        // afterwards and still close with its cross.
        controller.recreate();
        Dialog change = dialogWith(R.id.etpassword);
        change.findViewById(R.id.cross_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!change.isShowing());
    }

    @Test
    public void resetByEmailShowsTheSuccessPanelAndAnUnknownOneIsMarked() {
        click(R.id.tvForget);
        Dialog reset = dialogWith(R.id.emailTextInputEdtiText);
        View form = reset.findViewById(R.id.email_layout);
        type(form, R.id.emailTextInputEdtiText, "nobody@example.com");
        reset.findViewById(R.id.forget_ok).performClick();
        // An unknown identity is marked on the dialog's own field once the answer comes.
        waitFor(() -> error(form, R.id.email_layout) != null);
        assertEquals("No account with this e-mail or phone number", error(form, R.id.email_layout));

        type(form, R.id.emailTextInputEdtiText, "amna@example.com");
        reset.findViewById(R.id.forget_ok).performClick();
        // A known e-mail swaps the form for the success panel, and the server has recorded a code
        // for that address.
        waitFor(() -> reset.findViewById(R.id.forg_sucess).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, reset.findViewById(R.id.forg_main).getVisibility());
        assertNotNull(server.lastSmsCode("amna@example.com"));
    }

    // ---- Job 6: web login ----

    private LogingWebViewActivity webLogin(int linkId, String url, String email, String active) {
        click(linkId);
        Intent web = waitForStart();
        assertEquals(LogingWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("url"));
        // The web page screen is built from the started intent, and its WebView is the first child
        // of the content view.
        LogingWebViewActivity page = Robolectric.buildActivity(LogingWebViewActivity.class, web).setup().get();
        WebView view = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        JsonObject info = user(email);
        // Builds the user data that the page would hand over: the stored hash as password, an
        // empty user_password, and the given active flag.
        info.addProperty("password", info.get("password_hash").getAsString());
        info.addProperty("user_password", "");
        info.addProperty("active", active);
        JsonObject handOver = new JsonObject();
        handOver.addProperty("code", 1);
        handOver.addProperty("token_key", "web-token");
        handOver.add("userinfo", info);
        ((JavaScriptInterface) shadowOf(view).getJavascriptInterface("Android")).login_now(handOver.toString());
        return page;
    }

    @Test
    public void webLoginFillsTheLoginScreenAndLogsIn() {
        // An active user ("1") makes the web screen finish and fills the login name with the
        // e-mail.
        assertTrue(webLogin(R.id.login_socioon, "https://www.community-hub.example/login?community_login=true", "sara@example.com", "1").isFinishing());
        assertEquals("sara@example.com", text(R.id.etLoginName));
        assertLoggedInAtHome("3");
        // No log line may contain the handed-over token.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertTrue(item.msg, !String.valueOf(item.msg).contains("web-token"));
    }

    @Test
    public void webLoginOfABlockedUserKeepsNoLogin() {
        // An inactive user ("0") keeps the web screen open and stores no token.
        assertTrue(!webLogin(R.id.login_socioon, "https://www.community-hub.example/login?community_login=true", "sara@example.com", "0").isFinishing());
        assertEquals("", Shared_Helper.Get_Token());
    }

    @Test
    public void manualLoginAfterAWebLoginAndLogoutWorks() {
        assertTrue(webLogin(R.id.circularFB, "https://www.community-hub.example/hauth/window/Facebook", "usman@example.com", "1").isFinishing());
        assertLoggedInAtHome("4");
        // Runs the teardown and setup by hand around a logout, so the second login starts from a
        // new screen with the static login values cleared; JUnit's own teardown then ends that
        // second screen.
        closeLoginScreen();
        // the app's logout, as the feed does it when the server refuses the session
        Shared_Helper.resetLoginLink();
        Shared_Helper.resetAccessToken();
        openLoginScreen();
        logIn("usman@example.com", "usman12345");
        assertLoggedInAtHome("4");
    }
}
