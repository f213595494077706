/*
 * Runs the first step of sign-up. The user picks a country, enters a phone number and a password
 * of at least eight characters, and ticks the agreement box; the Next button then posts the number
 * and password to the registration endpoint. The click handler checks the fields in a fixed order,
 * joins the dial code and the number, hides the button behind a spinner and calls
 * register_call_api. Its callback either moves the activity on to the SMS fragment or brings the
 * button back. The country picker callback fills the shared country_code field that both the
 * button and the length check need. A second flow, forgot_password_dialog, is reached from the
 * already-registered popup and sends an email or phone to the password reset endpoint inside its
 * own dialog.
 */
package selrato.gettechnology.com.uol.Login_SignUp_Latest.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mukesh.countrypicker.Country;
import com.mukesh.countrypicker.CountryPicker;
import com.mukesh.countrypicker.listeners.OnCountryPickerListener;

import selrato.gettechnology.com.uol.Application.applicationclass;
import selrato.gettechnology.com.uol.DataBinding.FrogotPassword.Forgot_password_Pojo;
import selrato.gettechnology.com.uol.DataBinding.Register.register_phone.register_phone;
import selrato.gettechnology.com.uol.Login_SignUp_Latest.ActivityLoginSignUpLatest;
import selrato.gettechnology.com.uol.Login_SignUp_Latest.FBwebView.ProfileWebViewActivity;
import selrato.gettechnology.com.uol.R;
import selrato.gettechnology.com.uol.Utility.Helper_Class;
import selrato.gettechnology.com.uol.Utility.Shared_Helper;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the picker listener so the fragment itself receives onSelectCountry. One instance is
 * shared through getInstance, so its fields survive between visits while its views are inflated
 * again in onCreateView.
 */
public class SignUp1_PhoneFragment extends Fragment implements OnCountryPickerListener {
    TextInputEditText et_number, etpaswrdc, et_country, et_code;
    TextInputLayout lyt_phone, lyt_passwrd;
    LinearLayout dialog_main;
    AppCompatCheckBox checkBox;
    RelativeLayout dialog_sucess;
    Button nxt_btn, btnOKey, btnCancel, btn_dialog_sucess;
    ProgressBar progressBar, progressBar_forget;
    /**
     * country_code stays empty until a country is picked, and that blocks submission. mobile_no is
     * rewritten on each click, first from the field and then with the dial code added. password
     * holds the last entered value for open_next_step.
     */
    String country_code = "", mobile_no = "", password = "";
    /**
     * Set only when the server answers with code 1; open_next_step reads the user id and phone from
     * it.
     */
    register_phone register_response;

    /**
     * alertDialog is created anew for each forgot-password dialog. alertDialog_already is created
     * once per onCreateView and reused by show_already_dialog.
     */
    Dialog alertDialog;
    Dialog alertDialog_already;
    /**
     * Cached instance returned by getInstance; nothing in this class resets it.
     */
    private static SignUp1_PhoneFragment obj;
    EditText etFMail;


    /**
     * Creates the fragment on the first call and returns that same object afterwards. Navigation
     * code therefore always gets the fragment that already holds country_code and the last
     * password.
     */
    public static SignUp1_PhoneFragment getInstance() {
        if (obj == null)
            obj = new SignUp1_PhoneFragment();
        return obj;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this fragment, so the shared activity header shows the step-one
        // title even after coming back from another fragment.
        ActivityLoginSignUpLatest.setHeader(getResources().getString(R.string.signUp1));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_latest_signup1_phone, container, false);
        // Tied to the current activity; show_already_dialog fills it and shows it later.
        alertDialog_already = new Dialog(getActivity());
        et_country = (TextInputEditText) view.findViewById(R.id.etcountry);
        et_code = (TextInputEditText) view.findViewById(R.id.etcode);
        et_number = (TextInputEditText) view.findViewById(R.id.etnumber);
        etpaswrdc = (TextInputEditText) view.findViewById(R.id.etpaswrdc);
        nxt_btn = (Button) view.findViewById(R.id.btnSignup_basic);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar_sign_up_r);
        checkBox = (AppCompatCheckBox) view.findViewById(R.id.check_bx_create_account);
        lyt_phone = (TextInputLayout) view.findViewById(R.id.text_pnumber);
        lyt_passwrd = (TextInputLayout) view.findViewById(R.id.text_passwrdc);
        TextView textView = (TextView) view.findViewById(R.id.btnSignIn);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds the login fragment on the back stack, so pressing back returns here.
                ActivityLoginSignUpLatest.changeFragmentBackStack(LoginFragment.getInstance());
            }
        });

        et_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Checks only when focus leaves a non-empty field, so an untouched field shows no
                // error.
                if (!b) {
                    if (!et_number.getText().toString().isEmpty()) {
                        isValidPhoneLength();
                    }
                }
            }
        });

        // When the host activity was started with this flag, the async task clears the form and
        // presets a default country after a short delay.
        if (getActivity().getIntent().getBooleanExtra("ResetPhoneNumberView", false)) {
            new ResetFormTask().execute();
        }
        etpaswrdc.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Accepts either a hardware Enter key event or the keyboard's Done action. The
                // event can be null for soft keyboard actions, which is why it is null-checked
                // first.
                if ((event != null
                        && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    Helper_Class.hideKeyboard(getActivity());
                    if (checkBox.isChecked()) {
                        // Submits only when the agreement box is ticked; otherwise the keyboard
                        // just closes. True is still returned, so the action is consumed either
                        // way.
                        nxt_btn.performClick();
                    }
                    return true;
                }
                return false;
            }
        });
        etpaswrdc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b){
                    Helper_Class.hideKeyboard(getActivity());
                }
            }
        });
        // Checks run in this order: country, number, password, agreement, then network. The first
        // failure shows its error and returns, so only one problem is flagged per click.
        nxt_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(country_code)) {
                    et_country.setError("Please select country");
                    return;
                }
                mobile_no = et_number.getText().toString();
                if (TextUtils.isEmpty(mobile_no)) {
                    lyt_phone.setErrorEnabled(true);
                    lyt_phone.setError("Please enter number");
                    return;
                } else {
                    // Drops one leading zero, so "0123456789" becomes "123456789". Only the first
                    // character is removed, so "00123" becomes "0123".
                    if (mobile_no.charAt(0) == '0') {
                        StringBuilder sb = new StringBuilder(mobile_no);
                        sb.deleteCharAt(0);
                        mobile_no = sb.toString();
                        Log.e("0 exist ==>", "" + mobile_no);
                    }
                }
                password = etpaswrdc.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    lyt_passwrd.setErrorEnabled(true);
                    lyt_passwrd.setError("Please enter password");
                    return;
                } else {
                    // Length is measured on the raw text, spaces included. Seven characters fail;
                    // eight pass and clear any earlier error.
                    if (password.length() < 8) {
                        lyt_passwrd.setErrorEnabled(true);
                        lyt_passwrd.setError(getResources().getString(R.string.passwordWrongLength));
                        return;

                    } else {
                        lyt_passwrd.setErrorEnabled(false);
                        lyt_passwrd.setError(null);

                    }
                }
                if (!checkBox.isChecked()) {
                    Toast.makeText(getActivity(), "Please check red box", Toast.LENGTH_SHORT).show();
                    // Paints the box red as a hint; the checked-change listener below turns it
                    // white again once it is ticked.
                    checkBox.setBackgroundColor(Color.parseColor("#ff0000"));
                    return;
                }
                if (Helper_Class.isNetworkConnected(getActivity())) {
                    // hide_button makes Next invisible until a callback calls show_button, so the
                    // user cannot tap it again while the request is in flight.
                    hide_button();
                    // Builds the value sent to the server from the dial code field and the trimmed
                    // number: code "+44" and "0123" give "+44-123". mobile_no is read again from
                    // et_number at the start of each click, so a second click does not stack
                    // prefixes.
                    mobile_no = et_code.getText() + "-" + mobile_no;
                    Log.e("Mobile number==>", "" + mobile_no);
                    register_call_api();
                } else {
                    Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_LONG).show();
                }
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // Only the checked state resets the colour; unticking leaves the box white.
                    checkBox.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        });
        et_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show_country_picker();

            }
        });

        // The setSpan calls below hard-code character positions in this text, so editing the
        // sentence means moving those offsets too.
        SpannableString ss = new SpannableString("By clicking Sign up, you agree to our Terms and Conditions and that you have read our Privacy Policy.");
        ClickableSpan termsClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Both spans open the same web view activity and differ only in the url extra.
                Intent intent = new Intent(getActivity(), ProfileWebViewActivity.class);
                intent.putExtra("url", "https://app.example/terms-of-use");
                getActivity().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);  //set to false to remove underline
                ds.setColor(getResources().getColor(R.color.colorPrimary));
            }
        };
        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ProfileWebViewActivity.class);
                intent.putExtra("url", "https://app.example/privacy-policy");
                getActivity().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);  //set to false to remove underline
                ds.setColor(getResources().getColor(R.color.colorPrimary));
            }
        };
        // spans cover "Terms and Conditions" and "Privacy Policy"
        ss.setSpan(termsClick, 38, 58, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // End offsets are exclusive: 86 plus the 14 characters of "Privacy Policy" gives 100,
        // which stops before the final period.
        ss.setSpan(privacyClick, 86, 100, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView check_info = (TextView) view.findViewById(R.id.check_info);
        check_info.setText(ss);
        // Without a link movement method the clickable spans are drawn but never receive taps.
        check_info.setMovementMethod(LinkMovementMethod.getInstance());


        return view;
    }

    /**
     * Returns false and shows an error when no country is picked or the number length falls
     * outside 9 to the maxLengthOfNumber resource. The length counts the raw field text, so a
     * leading zero still counts. The focus listener ignores the result and relies only on the
     * error it sets.
     */
    private Boolean isValidPhoneLength() {

        if (country_code.isEmpty() || et_number.length() < 9 ||
                et_number.length() > getResources().getInteger(R.integer.maxLengthOfNumber)) {
            {
                lyt_phone.setErrorEnabled(true);
                lyt_phone.setError("mobile number is not valid");
            }
            return false;
        } else {
            lyt_phone.setErrorEnabled(false);
            lyt_phone.setError(null);
            return true;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Sends mobile_no and password with a fixed "1" argument. The outcome is handled entirely in
     * the callback, which switches fragments on success and calls show_button or try_again on the
     * handled error paths.
     */
    public void register_call_api() {
        applicationclass.apiManager.Register_PhoneNumber(mobile_no, password, "1", new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (getActivity() == null) return;
                // The body is turned back into a JSON string so it can be read both as a
                // JSONObject for the code and through Gson as register_phone. A null body becomes
                // the text "null", which JSONObject rejects, so it lands in the catch and calls
                // try_again.
                String json = "" + new Gson().toJson(response.body());
                Log.e("first step=>1", "" + json);
                Log.e("first step=>1", "" + response.raw());
                try {
                    JSONObject obj = new JSONObject(json);
                    int code = obj.getInt("code");
                    Log.e("response Step1==>", "" + json);
                    // Code 1 is the only success value; any other code reads the msg field and
                    // reports it.
                    if (code == 1) {
                        register_response = new Gson().fromJson(json, register_phone.class);
                        if (register_response != null) {
                            show_button();
                            open_next_step();
                            // The token is stored after open_next_step has already switched
                            // fragments. open_next_step needs only register_response and password,
                            // and both are set by this point.
                            Shared_Helper.Save_TokenID(register_response.getUser_data().getToken_key());
                        } else {
                            try_again();
                        }
                    } else {
                        String msg = obj.getString("msg");
                        // code 11: number already registered
                        if (code == 11) {
                            ActivityLoginSignUpLatest.showAlreadyExist(msg);
                        } else {
                            // The message goes through Html.fromHtml, so markup sent by the server
                            // is rendered rather than shown as tags.
                            Toast.makeText(getActivity(), Html.fromHtml("" + msg), Toast.LENGTH_LONG)
                                    .show();
                        }
                        show_button();
                    }
                } catch (JSONException e) {
                    Log.e("reg phn exception=>", "" + e);
                    // Parse failures, including a missing code or msg key, restore the button,
                    // show a retry toast and then show the exception text.
                    try_again();
                    Toast.makeText(getActivity(), Html.fromHtml("" + e), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                if (getActivity() == null) return;
                // On a network or conversion failure the button comes back and two toasts appear:
                // the retry prompt and the failure text.
                try_again();


                Log.e("Sam failed:", "failed" + t.getMessage());
                Log.e("Sam failed:", "failed" + t.toString());
                Toast.makeText(getActivity(), Html.fromHtml("failed" + t.toString()), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Shared recovery for failed registration attempts: shows Next again and asks the user to
     * retry.
     */
    public void try_again() {
        show_button();
        Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_LONG).show();
    }

    /**
     * Swaps Next for the spinner; show_button reverses both visibilities.
     */
    public void hide_button() {
        progressBar.setVisibility(View.VISIBLE);
        nxt_btn.setVisibility(View.INVISIBLE);
    }

    public void show_button() {
        progressBar.setVisibility(View.INVISIBLE);
        nxt_btn.setVisibility(View.VISIBLE);
    }

    /**
     * Passes the new user's id, phone and typed password to the next step by writing extras into
     * the host activity's intent, then replaces the fragment with a fresh SMS step. getUser_id()
     * is dereferenced through toString, so it must be non-null here.
     */
    public void open_next_step() {
        Log.e("userID=>", "" + register_response.getUser_data().getUser_id());
        ActivityLoginSignUpLatest.activity.getIntent().putExtra("intent_user_id", register_response.getUser_data().getUser_id().toString());
        ActivityLoginSignUpLatest.activity.getIntent().putExtra("intent_user_phone", "" + register_response.getUser_data().getPhone());
        ActivityLoginSignUpLatest.activity.getIntent().putExtra("intent_user_password", password);
        ActivityLoginSignUpLatest.changeFragment(SignUp2_smsFragment.getNewInstance());
    }

    /**
     * Builds a fresh picker each time and registers this fragment as its listener, so the choice
     * arrives in onSelectCountry.
     */
    private void show_country_picker() {
        new CountryPicker.Builder().with(getActivity())
                .listener(SignUp1_PhoneFragment.this)
                .build().showDialog(getActivity());
    }

    @Override
    public void onSelectCountry(Country country) {
        et_country.setText("" + country.getName());
        et_code.setText("" + country.getDialCode());
        // Storing the dial code here is what lets the Next button and isValidPhoneLength pass
        // their country check.
        country_code = country.getDialCode();
    }


    /**
     * Fills the reused popup with the server message and offers three exits: close, go to login,
     * or open the forgot-password dialog.
     */
    private void show_already_dialog(String msg) {
        alertDialog_already.setContentView(R.layout.popup_number_exist);
        alertDialog_already.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // The popup is not cancelable, so back presses and outside taps do not dismiss it; only
        // its buttons do.
        alertDialog_already.setCancelable(false);
        Button dig_btn_login = (Button) alertDialog_already.findViewById(R.id.btn_login);
        Button dig_btn_change_password = (Button) alertDialog_already.findViewById(R.id.btn_change_password);
        TextView txt = (TextView) alertDialog_already.findViewById(R.id.forgt_desc);
        ImageView cross_btn = (ImageView) alertDialog_already.findViewById(R.id.cross_button);
        txt.setText(msg);
        alertDialog_already.show();
        cross_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog_already.dismiss();
            }
        });
        dig_btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog_already.dismiss();
                ActivityLoginSignUpLatest.changeFragmentBackStack(LoginFragment.getInstance());
            }
        });
        dig_btn_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog_already.dismiss();
                // Dismisses this popup first so the forgot-password dialog is the only one
                // showing.
                forgot_password_dialog();
            }
        });
    }

    /**
     * Always returns true and has no side effects.
     */
    public Boolean onBackPressed() {
        return true;

    }

    /**
     * Clears the form and presets a default country in the background-then-UI pattern of
     * AsyncTask.
     */
    private class ResetFormTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Waits half a second on the background thread before the reset; an interrupt only
                // cuts the wait short.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // View changes must run on the UI thread, so the reset is posted there. getActivity()
            // is read after the sleep, so a fragment left meanwhile skips the reset.
            Activity activity = getActivity();
            if (activity == null) return null;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_number.setText("");
                    etpaswrdc.setText("");
                    lyt_passwrd.setErrorEnabled(true);
                    lyt_passwrd.setError(null);
                    lyt_phone.setErrorEnabled(true);
                    lyt_phone.setError(null);
                    checkBox.setChecked(false);
                    et_country.setText("Pakistan");
                    et_code.setText("+92");
                    // Setting country_code as well as the two fields lets the Next button accept
                    // the default country without opening the picker.
                    country_code = "+92";
                }
            });
            return null;
        }
    }

    /**
     * Builds a new dialog on each call and rebinds the fields that point at its views, so the
     * handlers act on the dialog currently showing.
     */
    public void forgot_password_dialog() {
        alertDialog = new Dialog(getActivity());
        alertDialog.setContentView(R.layout.popup_forgetpassword);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        progressBar_forget = (ProgressBar) alertDialog.getWindow().findViewById(R.id.progress_forgotpassword);
        dialog_main = (LinearLayout) alertDialog.findViewById(R.id.forg_main);
        dialog_sucess = (RelativeLayout) alertDialog.findViewById(R.id.forg_sucess);
        btn_dialog_sucess = (Button) alertDialog.findViewById(R.id.forget_ok_sucess);
        btnOKey = (Button) alertDialog.getWindow().findViewById(R.id.forget_ok);
        btnCancel = (Button) alertDialog.getWindow().findViewById(R.id.forget_cancel);
        ImageView cross_btn = (ImageView) alertDialog.getWindow().findViewById(R.id.forget_cross_button);
        btn_dialog_sucess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        cross_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // Reads the input, checks that it is non-empty and looks like an email or a phone, then
        // sends it to the reset endpoint while the spinner replaces the two buttons.
        btnOKey.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {

                                              etFMail = (EditText) alertDialog.getWindow().findViewById(R.id.emailTextInputEdtiText);
                                              if (etFMail.getText().length() == 0) {
                                                  etFMail.requestFocus();
                                                  etFMail.setError("please type Email / Phone");

                                              } else {
                                                  final String Semail = etFMail.getText().toString().trim();
                                                  // Rejects input that neither Helper_Class validator
                                                  // accepts; either one passing is enough.
                                                  if (!Helper_Class.isValidEmail(Semail) && !Helper_Class.isValidPhone(Semail)) {
                                                      Toast.makeText(getActivity(), "Please enter valid email address", Toast.LENGTH_SHORT).show();
                                                      return;
                                                  }
                                                  if (Helper_Class.isNetworkConnected(getActivity())) {
                                                      progressBar_forget.setVisibility(View.VISIBLE);
                                                      btnOKey.setVisibility(View.INVISIBLE);
                                                      btnCancel.setVisibility(View.INVISIBLE);
                                                      applicationclass.apiManager.Forgot_Password(Semail, new Callback<Object>() {
                                                          @Override
                                                          public void onResponse(Call<Object> call, Response<Object> response) {
                                                              String json = "" + new Gson().toJson(response.body());

                                                              try {
                                                                  JSONObject obj = new JSONObject(json);
                                                                  int code = obj.getInt("code");
                                                                  Log.e("SMS_response==>", "" + json);
                                                                  // On success the server's type field picks the path.
                                                                  // "email" swaps the form for the success panel
                                                                  // inside the same dialog; "phone" closes the dialog
                                                                  // and opens the SMS dialog on the activity. Any
                                                                  // other type leaves the spinner showing and the
                                                                  // buttons hidden.
                                                                  if (code == 1) {
                                                                      Gson gson = new Gson();
                                                                      Forgot_password_Pojo pogo = gson.fromJson(json, Forgot_password_Pojo.class);
                                                                      if (pogo != null) {
                                                                          if (pogo.getType().equalsIgnoreCase("email")) {

                                                                              progressBar_forget.setVisibility(View.INVISIBLE);
                                                                              btnOKey.setVisibility(View.VISIBLE);
                                                                              btnCancel.setVisibility(View.VISIBLE);
                                                                              dialog_main.setVisibility(View.GONE);
                                                                              dialog_sucess.setVisibility(View.VISIBLE);
                                                                          } else if (pogo.getType().equalsIgnoreCase("phone")) {
                                                                              Log.e("open sms=>","open sms");
                                                                              alertDialog.dismiss();
                                                                              // The parsed reset response is passed to the SMS
                                                                              // dialog through the activity intent under the key
                                                                              // "Object".
                                                                              ActivityLoginSignUpLatest.activity.getIntent().putExtra("Object", pogo);
                                                                              ActivityLoginSignUpLatest.showForgetPasswordSmsFragmentDialog();
                                                                          }
                                                                      }

                                                                  } else {
                                                                      // A refusal from the server shows its message and
                                                                      // brings the buttons back so the user can correct
                                                                      // the input.
                                                                      String msg = obj.getString("msg");
                                                                      Toast.makeText(getActivity(), Html.fromHtml("" + msg), Toast.LENGTH_SHORT)
                                                                              .show();
                                                                      progressBar_forget.setVisibility(View.INVISIBLE);
                                                                      btnOKey.setVisibility(View.VISIBLE);
                                                                      btnCancel.setVisibility(View.VISIBLE);
                                                                  }


                                                              } catch (JSONException e) {
                                                                  Log.e("exception=>", "" + e);
                                                                  // A body that is not a JSON object, or has no code,
                                                                  // restores the buttons with only a log entry and no
                                                                  // message.
                                                                  btnOKey.setVisibility(View.VISIBLE);
                                                                  btnCancel.setVisibility(View.VISIBLE);
                                                                  progressBar_forget.setVisibility(View.INVISIBLE);
                                                              }

                                                          }

                                                          @Override
                                                          public void onFailure(Call<Object> call, Throwable t) {
                                                              // Transport failures restore the buttons without any
                                                              // message to the user.
                                                              progressBar_forget.setVisibility(View.INVISIBLE);
                                                              btnOKey.setVisibility(View.VISIBLE);
                                                              btnCancel.setVisibility(View.VISIBLE);
                                                          }
                                                      });

                                                      // These run right after the request is started; the
                                                      // callbacks above undo them.
                                                      progressBar_forget.setVisibility(View.VISIBLE);
                                                      btnOKey.setVisibility(View.INVISIBLE);
                                                      btnCancel.setVisibility(View.INVISIBLE);
                                                  } else {

                                                      Toast.makeText(getActivity(), "Please connect with internet", Toast.LENGTH_SHORT).show();
                                                  }
                                              }


                                          }
                                      }
        );
        // A transparent window background lets the layout's own shape show. setCancelable(false)
        // means the dialog closes only through its buttons or cross.
        alertDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
}
