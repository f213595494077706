/*
 * Lets the user pick a new password after a phone-based reset and sends it to the server. The
 * reset details (identity and type) come from a Forgot_password_Pojo that
 * ForgetPasswordDialogFragment puts on the activity's intent under "Object", and get_intent reads
 * them when the dialog is built. Submit checks the fields in order, swaps the button for a
 * spinner, calls apiManager.Forgot_Password_ChangePasssord, and on the callback either dismisses
 * with a toast or shows the server's message. The view fields are filled in onCreateDialog and
 * shared by the click handler, show_button and hide_button. The static instance is cleared in
 * onDestroyView.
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
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import selrato.gettechnology.com.uol.Application.applicationclass;
import selrato.gettechnology.com.uol.DataBinding.FrogotPassword.Forgot_password_Pojo;
import selrato.gettechnology.com.uol.R;
import selrato.gettechnology.com.uol.Utility.Helper_Class;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordChangeDialogFragment extends DialogFragment {

   /**
    * The shared object returned by getInstance; it is reset only by onDestroyView.
    */
   private static ForgetPasswordChangeDialogFragment instance=null;

    private static final String tag = "ForgetPasswordChangeFragment";

    ImageView cross_button;
    ProgressBar progressBar;
    /**
     * Filled by get_intent from the "Object" extra; the submit handler reads getIdentity and
     * getType from it with no null check, so the extra must be on the intent before the user
     * submits.
     */
    Forgot_password_Pojo forg_data;
    /**
     * password keeps the text read by the most recent submit press.
     */
    String user_id,password;
    Button btn_submit;
    TextInputLayout email_layout,input_password,input_confirmpas;
    TextInputEditText edit_pasword,edit_confirmpass;

    public interface DialogListener {
        void onFinishEditDialog(String inputText);
    }

    /**
     * Hands out one shared object until its view ends; the dialog's own buttons dismiss the
     * fragment they belong to.
     */
    public static ForgetPasswordChangeDialogFragment getInstance(){
        if(instance==null){
            instance = new ForgetPasswordChangeDialogFragment();
        }
        return instance;
    }


    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // With notAlertDialog set, no views are looked up and the fields above stay unset, so
        // show_button and hide_button would have nothing to work on.
        if(getArguments()!=null && getArguments().getBoolean("notAlertDialog")){
            return super.onCreateDialog(savedInstanceState);
        }

        View promptView = getActivity().getLayoutInflater().inflate(R.layout.fragment_latest_password_change,null);
        btn_submit=(Button)promptView.findViewById(R.id.btnSignup_change_pas);
        progressBar=(ProgressBar)promptView.findViewById(R.id.progress_change);
        input_password=(TextInputLayout)promptView.findViewById(R.id.text_password);
        cross_button=promptView.findViewById(R.id.cross_button);
        input_confirmpas=promptView.findViewById(R.id.confirm_password);

        edit_pasword = promptView.findViewById(R.id.etpassword);
        edit_confirmpass = promptView.findViewById(R.id.etconfirm_passwrd);
        btn_submit.setText("        SUBMIT      ");

        // Loads the reset data while the fragment is attached, so forg_data is ready before any
        // click.
        get_intent();


        cross_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        edit_confirmpass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView editTextView, int actionId, KeyEvent event) {
                // Pressing Done on the confirm field runs the same checks as tapping submit;
                // returning false leaves the event unconsumed, so the keyboard's default handling
                // still runs.
                if(actionId== EditorInfo.IME_ACTION_DONE){
                    btn_submit.performClick();
                }
                return false;
            }
        });


        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears earlier errors so that only the check failing now shows a message.
                input_password.setError(null);
                input_confirmpas.setError(null);
                Helper_Class.hideKeyboard(getActivity());

                 password =edit_pasword.getText().toString();
                String confirm_password=edit_confirmpass.getText().toString();
                // Checks stop at the first failure, in this order: empty, shorter than 8, confirm
                // empty, mismatch. For example, "abc" gets the length error, and "abcdefgh" with
                // "abcdefgi" gets "Password mismatch".
                if(TextUtils.isEmpty(password)){
                    input_password.setError("Please enter new password");
                }else {
                    if(password.length()<8){
                        input_password.setError("Password must be at least 8 characters long");
                    }else {
                        if(TextUtils.isEmpty(confirm_password)){
                            input_confirmpas.setError("Please enter confirm password");
                        }else {

                            if(password.equals(confirm_password)){
                                Helper_Class.hideKeyboard(getActivity());
                                // The spinner replaces the button until show_button runs from one
                                // of the callbacks, so the request can't be sent twice from the
                                // button meanwhile.
                                hide_button();
                                // Both passwords are sent along with the reset identity, the
                                // literal "1" and the reset type.
                                applicationclass.apiManager.Forgot_Password_ChangePasssord(password, confirm_password,forg_data.getIdentity(), "1",forg_data.getType(), new Callback<Object>() {
                                    @Override
                                    public void onResponse(Call<Object> call, Response<Object> response) {
                                        // If the fragment is no longer attached, the response is
                                        // dropped without touching any views.
                                        if (getActivity() == null) return;
                                        // The body is written back out as JSON text so it can be
                                        // read with JSONObject. A null body becomes "null", which
                                        // JSONObject rejects, so that case ends in the catch
                                        // block.
                                        String apiResponse = "" + new Gson().toJson(response.body());
                                        try {
                                            JSONObject jsonObject = new JSONObject(apiResponse);
                                            int code = jsonObject.getInt("code");
                                            Log.e("SMS_response==>", "" + apiResponse);

                                            // Code 1 is success: the dialog closes, and the toast
                                            // is posted through the activity because this
                                            // fragment's dialog is already gone.
                                            if (code == 1) {

                                                dismiss();

                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(getActivity(), "Login with new password.", Toast.LENGTH_SHORT).show();
                                                    }
                                                });

                                            } else {

                                                // Any other code shows the server's "msg" as HTML;
                                                // if "msg" is missing, getString throws and the
                                                // catch block shows the exception text instead.
                                                String msg = jsonObject.getString("msg");
                                                Toast.makeText(getActivity(), Html.fromHtml("" + msg), Toast.LENGTH_SHORT).show();

                                            }
                                            // Reached after both the success and the error-message
                                            // branches, so the button always comes back once the
                                            // JSON parses.
                                            show_button();
                                        } catch (JSONException e) {
                                            Toast.makeText(getActivity(), Html.fromHtml("" + e), Toast.LENGTH_SHORT).show();
                                            Log.e("changed exception=>", "" + e);
                                            show_button();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<Object> call, Throwable t) {
                                        if (getActivity() == null) return;
                                        Toast.makeText(getActivity(), Html.fromHtml("" + t), Toast.LENGTH_SHORT).show();
                                        Log.e("change failed","" + t);
                                        show_button();
                                    }
                                });
                            }else {
                                input_confirmpas.setError("Password mismatch");
                            }
                        }

                    }
                }

            }
        });





        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(promptView);


        return alertDialogBuilder.create();
    }


    /**
     * Undoes hide_button. The spinner becomes INVISIBLE rather than GONE, so the layout keeps its
     * space.
     */
    private void show_button(){
        progressBar.setVisibility(View.INVISIBLE);
        btn_submit.setVisibility(View.VISIBLE);
    }

    private void hide_button(){
        progressBar.setVisibility(View.VISIBLE);
        btn_submit.setVisibility(View.INVISIBLE);
    }

    private void get_intent(){
        // Reads the same activity intent that ForgetPasswordDialogFragment writes to, which is how
        // the reset response gets from that dialog to this one.
        forg_data = (Forgot_password_Pojo)getActivity().getIntent().getSerializableExtra("Object");
        user_id=getActivity().getIntent().getStringExtra("user_id");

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
        // Clears the shared reference only if it still points at this object, so tearing down an
        // older fragment can't drop a newer one.
        if (instance == this) instance = null;

    }
}
