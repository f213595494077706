/*
 * Asks for the account's email, sends a forgot-password request, and branches on the kind of reset
 * the server reports. Clicking OK (or pressing Enter or Done in the field) validates through
 * LoginFragment.verifyEmail, checks the network, shows a spinner and calls
 * apiManager.Forgot_Password. If the reply has code 1 and type "email", the main panel is replaced
 * by a success panel. If the type is "phone", the dialog closes, the parsed Forgot_password_Pojo
 * goes onto the activity's intent under "Object", and the activity opens the SMS dialog. Any other
 * code puts the server's message on the field. The static instance is cleared by the close
 * controls, the phone branch and onDestroyView, so the next getInstance starts fresh.
 */
package selrato.gettechnology.com.uol.Login_SignUp_Latest.Dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import selrato.gettechnology.com.uol.Application.applicationclass;
import selrato.gettechnology.com.uol.DataBinding.FrogotPassword.Forgot_password_Pojo;
import selrato.gettechnology.com.uol.Login_SignUp_Latest.ActivityLoginSignUpLatest;
import selrato.gettechnology.com.uol.Login_SignUp_Latest.Fragments.LoginFragment;
import selrato.gettechnology.com.uol.R;
import selrato.gettechnology.com.uol.Utility.Helper_Class;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordDialogFragment extends DialogFragment {

    /**
     * Shared object for getInstance; once cleared, the next call builds a new fragment showing the
     * main panel again.
     */
    private static ForgetPasswordDialogFragment instance=null;

    ProgressBar progressBar_forget;
    /**
     * The two panels are toggled by the email branch: dialog_main is hidden (GONE) and
     * dialog_sucess is shown in its place.
     */
    LinearLayout dialog_main;
    RelativeLayout dialog_sucess;
    Button btn_dialog_sucess,btnOKey,btnCancel;
    ImageView cncl_btn;
    TextInputEditText emailTextInputEdtiText;
    TextInputLayout email_layout;

    public interface DialogListener {
        void onFinishEditDialog(String inputText);
    }



    /**
     * Reuses one object until a close button, the phone branch or the end of its view sets
     * instance back to null, after which the next call builds a new one.
     */
    public static ForgetPasswordDialogFragment getInstance(){
        if(instance==null){
            instance = new ForgetPasswordDialogFragment();
        }
        return instance;
    }


    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // With notAlertDialog set, no views are looked up and none of the handlers below exist.
        if(getArguments()!=null && getArguments().getBoolean("notAlertDialog")){
            return super.onCreateDialog(savedInstanceState);
        }

        View promptView = getActivity().getLayoutInflater().inflate(R.layout.popup_forgetpassword,null);
        progressBar_forget=(ProgressBar)promptView.findViewById(R.id.progress_forgotpassword);
        dialog_main = promptView.findViewById(R.id.forg_main);
        dialog_sucess = promptView.findViewById(R.id.forg_sucess);
        btn_dialog_sucess = promptView.findViewById(R.id.forget_ok_sucess);
        btnOKey = promptView.findViewById(R.id.forget_ok);
        btnCancel = promptView.findViewById(R.id.forget_cancel);
        cncl_btn = promptView.findViewById(R.id.forget_cross_button);

        email_layout = promptView.findViewById(R.id.email_layout);
        emailTextInputEdtiText=promptView.findViewById(R.id.emailTextInputEdtiText);


        emailTextInputEdtiText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });


        emailTextInputEdtiText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Clears any validation or server error as soon as the text changes, so a stale
                // message doesn't stay while the user types.
                email_layout.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
        });







        emailTextInputEdtiText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView editTextView, int actionId, KeyEvent event) {

                // A hardware Enter key arrives with a KeyEvent, while the on-screen Done action
                // can arrive with a null event; both go through OK. Returning false leaves the
                // default handling in place.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId== EditorInfo.IME_ACTION_DONE)) {
                    btnOKey.performClick();
                }
                return false;
            }
        });



        // The success OK, the cross and Cancel all dismiss and clear the shared instance, so a
        // reopened dialog starts with the main panel rather than the success panel.
        btn_dialog_sucess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                instance = null;
            }
        });

        cncl_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                instance = null;

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                instance = null;

            }
        });

        btnOKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper_Class.hideKeyboard(getActivity());
                // The request is sent only when verifyEmail accepts the field; it is given the
                // layout so it can show its own error there.
                if (LoginFragment.verifyEmail(getActivity(),emailTextInputEdtiText,email_layout)) {
                    // When offline, only a toast is shown; no request is made and the buttons stay
                    // visible.
                    if (Helper_Class.isNetworkConnected(getActivity())) {
                        // While the request is pending, OK and Cancel are hidden so they can't be
                        // pressed; every callback path below that ends the wait brings them back.
                        progressBar_forget.setVisibility(View.VISIBLE);
                        btnOKey.setVisibility(View.INVISIBLE);
                        btnCancel.setVisibility(View.INVISIBLE);
                        applicationclass.apiManager.Forgot_Password(emailTextInputEdtiText.getText().toString(), new Callback<Object>() {
                            @Override
                            public void onResponse(Call<Object> call, Response<Object> response) {
                                if (getActivity() == null) return;
                                // The body is written back out as JSON text for JSONObject; a null
                                // body becomes "null", which fails to parse and lands in the catch
                                // block.
                                String apiResponse = "" + new Gson().toJson(response.body());
                                try {
                                    JSONObject jsonObject = new JSONObject(apiResponse);
                                    int code = jsonObject.getInt("code");
                                    Log.e("SMS_response==>", "" + apiResponse);

                                    if (code == 1) {
                                        // The same JSON text is read a second time into the typed
                                        // object that carries the reset type and identity.
                                        Forgot_password_Pojo pojo = new Gson().fromJson(apiResponse, Forgot_password_Pojo.class);
                                        if (pojo != null) {
                                            if (pojo.getType().equalsIgnoreCase("email")) {
                                                // Email reset: restores the buttons and swaps in the
                                                // success panel; the dialog stays open until one of
                                                // the close controls is used.
                                                progressBar_forget.setVisibility(View.INVISIBLE);
                                                btnOKey.setVisibility(View.VISIBLE);
                                                btnCancel.setVisibility(View.VISIBLE);
                                                dialog_main.setVisibility(View.GONE);
                                                dialog_sucess.setVisibility(View.VISIBLE);
                                            }else if(pojo.getType().equalsIgnoreCase("phone")){
                                                Log.e("open sms=>","open sms");
                                                // Phone reset: the dialog closes and the instance is
                                                // cleared first; then the object is stored on the
                                                // activity's intent, where
                                                // ForgetPasswordChangeDialogFragment later reads it
                                                // back under the same "Object" key.
                                                dismiss();
                                                instance = null;
                                                // Hand the response to the SMS dialog through the activity's intent
                                                getActivity().getIntent().putExtra("Object", pojo);
                                                ActivityLoginSignUpLatest.showForgetPasswordSmsFragmentDialog();
                                            }

                                        }

                                    } else {
                                        // Declared final so the Runnable can capture it; the
                                        // server's message is shown as the email field's error.
                                        final String msg = jsonObject.getString("msg");
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                email_layout.setError(msg);
                                            }
                                        });
                                        // Restores the buttons so the user can correct the address
                                        // and try again.
                                        progressBar_forget.setVisibility(View.INVISIBLE);
                                        btnOKey.setVisibility(View.VISIBLE);
                                        btnCancel.setVisibility(View.VISIBLE);

                                    }
                                } catch (JSONException e) {
                                    // Badly formed JSON restores the buttons and asks the user to
                                    // try again.
                                    Log.e("exception=>", "" + e);
                                    Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                                    btnOKey.setVisibility(View.VISIBLE);
                                    btnCancel.setVisibility(View.VISIBLE);
                                    progressBar_forget.setVisibility(View.INVISIBLE);
                                }
                            }

                            @Override
                            public void onFailure(Call<Object> call, Throwable t) {
                                // A transport failure restores the buttons without any message.
                                progressBar_forget.setVisibility(View.INVISIBLE);
                                btnOKey.setVisibility(View.VISIBLE);
                                btnCancel.setVisibility(View.VISIBLE);
                            }
                        });
                        // Applies the same waiting state again right after the call is made; only
                        // the callbacks make the buttons visible again.
                        progressBar_forget.setVisibility(View.VISIBLE);
                        btnOKey.setVisibility(View.INVISIBLE);
                        btnCancel.setVisibility(View.INVISIBLE);
                    } else {
                        // Nothing else changes, so the user can connect and tap OK again.
                        Toast.makeText(getActivity(), "Please connect with internet", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });



        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(promptView);


        return alertDialogBuilder.create();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("API123", "onCreate");

        // Missing arguments mean no full-screen theme; setStyle must run before the dialog is
        // created.
        boolean fullScreen = getArguments() != null ? getArguments().getBoolean("fullScreen") : false;
        if (fullScreen) {
            setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        }
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Clears the shared reference only while it still points at this object, so a newer
        // instance isn't cleared by an older one being torn down.
        if (instance == this) instance = null;

    }
}
