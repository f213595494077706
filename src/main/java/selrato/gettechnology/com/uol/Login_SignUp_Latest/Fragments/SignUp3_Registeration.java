/*
 * Collects the last sign-up step (first and last name, optional email, birth date, gender and an
 * optional referral ID), checks it and registers the user through applicationclass.apiManager.
 * onCreateView builds the year list, wires the views, then reads the user id, password and phone
 * passed in the hosting activity's intent. create_accout runs signup_item, sends the request, and
 * on_sucess handles the JSON reply. A successful reply stores the access token, tags the OneSignal
 * user and asks for contacts permission again after each denial; once it is granted, the phone and
 * password go to the activity for auto login. Back presses open an exit dialog that returns to
 * LoginFragment.
 */
package selrato.gettechnology.com.uol.Login_SignUp_Latest.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.onesignal.OneSignal;

import selrato.gettechnology.com.uol.Application.applicationclass;
import selrato.gettechnology.com.uol.Login_SignUp_Latest.ActivityLoginSignUpLatest;
import selrato.gettechnology.com.uol.Qr_Scan.QrScan;
import selrato.gettechnology.com.uol.R;
import selrato.gettechnology.com.uol.ShopEditInfoDayAdapter;
import selrato.gettechnology.com.uol.ShopEditInfoGenderAdapter;
import selrato.gettechnology.com.uol.ShopEditInfoMonthAdapter;
import selrato.gettechnology.com.uol.ShopEditInfoYearAdapter;
import selrato.gettechnology.com.uol.Utility.Helper_Class;
import selrato.gettechnology.com.uol.Utility.Shared_Helper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUp3_Registeration extends Fragment implements AdapterView.OnItemSelectedListener {


    /**
     * Labels for the year spinner, filled by Setup_Calender; index 0 is the "Year" placeholder.
     */
    String[] year1;
    /**
     * Exit-confirmation dialog, built in onCreateView, filled in show_dialog_exit and dismissed in
     * onDestroy.
     */
    Dialog alertDialog;
    Context context;
    EditText editText_referral;
    TextInputEditText etFirstName, etLastName, etGander;
    TextInputLayout flt, lastlt, emaillt;
    TextInputEditText etEmail;
    TextInputLayout dob_Layout;
    EditText etDOB;
    Button etDob;
    ImageButton qr_Scan_search_button;
    /**
     * Read from the intent by Get_Intent; sent with the registration and stored as the access
     * token on success.
     */
    String user_id;
    AlertDialog closedialog;
    /**
     * Set only by the gender spinner's own listener: "Male", "Female" or empty for the
     * placeholder.
     */
    String Gender;
    String[] itemsMonth;
    public View viewday, viewMonth, viewYear, vGender;
    /**
     * Last parsed birth date; if parsing fails in onDateSet, the previous value is kept and shown.
     */
    Date dateSelected = new Date();
    /**
     * Picker state, also sent to the server; month is zero-based as DatePicker gives it, so one is
     * added when sending.
     */
    int yearSelected;
    int monthSelected;
    int daySelected;
    /**
     * Underline colour applied once a spinner leaves its placeholder entry.
     */
    String spinner_color = "#b9b9b9";
    String email = "";
    String pas = "";
    String phoneNumber = "";

    // button & progressbar
    Button btnSignUp;
    ProgressBar progress_signup;
    String previus_activity = "";
    AlertDialog.Builder builder;
    /**
     * One shared fragment object across callers; getInstance reuses it, getNewInstance replaces
     * it.
     */
    private static SignUp3_Registeration instance;

    public static SignUp3_Registeration getInstance() {
        if (instance == null) {
            instance = new SignUp3_Registeration();
        }
        return instance;
    }

    /**
     * Always builds a fresh fragment and makes it the one getInstance returns from then on.
     */
    public static SignUp3_Registeration getNewInstance() {
        instance = new SignUp3_Registeration();
        return instance;
    }

    public SignUp3_Registeration() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();
        // Updates the shared activity header each time this step becomes visible again.
        ActivityLoginSignUpLatest.setHeader(getResources().getString(R.string.signUp3));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View myview = inflater.inflate(R.layout.fragment_latest_signup3_form, container, false);


        // Dialog and builder need the activity as context, so they are created here rather than in
        // field initialisers.
        alertDialog = new Dialog(getActivity());
        this.context = getActivity();
        builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Successfully created your account");
        builder.setCancelable(true);
        closedialog = builder.create();
        // Must run before initview, because the year spinner adapter is built from year1.
        Setup_Calender();
        initview(myview);
        // Runs last, so the intent values are in place before any sign-up click can use them.
        Get_Intent();
        return myview;

    }

    public void Setup_Calender() {

        // The loop below writes exactly 88 slots: from current year minus 13 down to current year
        // minus 100.
        year1 = new String[88];
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Log.d("year", String.valueOf(year));
        int y1 = year - 100;
        Log.d("y1", String.valueOf(y1));
        int y2 = year - 14;
        Log.d("y2", String.valueOf(y2));
        int j = 0;
        // The first pass only writes the placeholder, so with current year Y, index 1 holds Y-14
        // and index 87 holds Y-100, newest first.
        for (int i = y2 + 1; i >= y1 ; i--) {
            if (j == 0) {
                year1[j] = "Year";
            } else {
                Log.d("j", String.valueOf(j));
                String str = String.valueOf(i);
                Log.d("str", str);
                year1[j] = str;
                Log.d("year1", String.valueOf(year1[j]));
            }
            j++;
        }
    }

    public void initview(View view) {

        String[] namesDay = {
                "Day", "1", "2", "3", "4", "5",
                "6", "7", "8", "9", "10", "11",
                "12", "13", "14", "15", "16",
                "17", "18", "19", "20", "21",
                "22", "23", "24", "25",
                "26", "27", "28", "29", "30", "31"};

         itemsMonth = new String[]{"Month", "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug",
                "Sep", "Oct", "Nov", "Dec"};

        String[] namesyear = {
                "Year", "2001", "2002", "2003", "2004", "2005",
                "2006", "2007", "2008", "2009", "2010", "2011",
                "2012", "2013", "2014", "2015", "2016",
                "2017", "2018", "2019", "2020", "2021",
                "2022", "2023", "2024", "2025",
                "2026", "2027", "2028", "2029", "2030", "2031"};

        String[] namesgender = {
                "Gender", "Male", "Female"};

        etFirstName = (TextInputEditText) view.findViewById(R.id.etFirstName);
        etLastName = (TextInputEditText) view.findViewById(R.id.etLastName);

        // Clears the first-name error when focus leaves a non-empty field, so the message from
        // signup_item disappears once it is fixed.
        etFirstName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    if (!etFirstName.getText().toString().isEmpty())
                        flt.setError(null);
                }

            }
        });
        // Same error clearing for the last-name field.
        etLastName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    if (!etLastName.getText().toString().isEmpty())
                        lastlt.setError(null);
                }

            }
        });
        editText_referral = (EditText) view.findViewById(R.id.referral_id_edittext);
        etEmail = (TextInputEditText) view.findViewById(R.id.etEmail);
        // Pressing Done on the email field hides the keyboard and, if no birth date is set yet,
        // opens the date picker next.
        etEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Helper_Class.hideKeyboard(getActivity());
                    if (etDOB.getText().toString().isEmpty()) {
                        Toast.makeText(getContext(), "Enter Date of Birth", Toast.LENGTH_LONG).show();
                        etDOB.performClick();
                    }
                }

                // Returning false lets the default Done handling still run.
                return false;
            }
        });

        //management of up and down date of birth
        Calendar c = Calendar.getInstance();
        // The picker first opens 18 years back, at the current month and on day 15, until the user
        // picks a date.
        c.add(Calendar.YEAR, -18);

        yearSelected = c.get(Calendar.YEAR);
        monthSelected = c.get(Calendar.MONTH);
        daySelected = 15;
        dob_Layout = (TextInputLayout) view.findViewById(R.id.dob_layout);
        etDOB = (TextInputEditText) view.findViewById(R.id.etDOB);
        etDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etDOB.requestFocus();
                // The chosen date is saved in the selection fields, reparsed into dateSelected and
                // shown as day, short month and year; for example day 5 and month index 2 become
                // "5/3/…" and display as "05 Mar …".
                DatePickerDialog datePickerDialog = new DatePickerDialog(ActivityLoginSignUpLatest.activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        yearSelected = year;
                        monthSelected = month;
                        daySelected = dayOfMonth;
                        try {
                            // Month comes zero-based from DatePicker, so one is added to match the
                            // MM pattern.
                            dateSelected = new SimpleDateFormat("dd/MM/yyyy").parse(daySelected  + "/" + (monthSelected + 1) + "/" + yearSelected);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        DateFormat date = new SimpleDateFormat("dd MMM yyyy");
                        etDOB.setText(date.format(dateSelected));
                        // Clears any "Please enter date of birth" error left by signup_item.
                        dob_Layout.setError(null);
                    }
                }, yearSelected, monthSelected, daySelected);
                datePickerDialog.setTitle("Enter Date of Birth");
                Calendar calendar1 = Calendar.getInstance();
                datePickerDialog.getDatePicker().setMaxDate(calendar1.getTimeInMillis());
                calendar1.add(Calendar.YEAR, -14);
                // This second call replaces the first, so the latest date that can be picked is
                // today minus 14 years.
                datePickerDialog.getDatePicker().setMaxDate(calendar1.getTimeInMillis());
                // The calendar is already 14 years back, so subtracting 90 more sets the earliest
                // date to today minus 104 years.
                calendar1.add(Calendar.YEAR, -90);
                datePickerDialog.getDatePicker().setMinDate(calendar1.getTimeInMillis());
                datePickerDialog.show();
            }
        });
        btnSignUp = (Button) view.findViewById(R.id.btnSignup);

        // first and last name capture
        flt = (TextInputLayout) view.findViewById(R.id.firstname_layout);
        lastlt = (TextInputLayout) view.findViewById(R.id.lastname_layout);
        // email capture view
        emaillt = (TextInputLayout) view.findViewById(R.id.email_layout);

        progress_signup = (ProgressBar) view.findViewById(R.id.progress_bar_sign_up);
        qr_Scan_search_button = (ImageButton) view.findViewById(R.id.qr_search_button);

        viewday = view.findViewById(R.id.viewday);
        viewMonth = view.findViewById(R.id.viewMonth);
        viewYear = view.findViewById(R.id.viewYear);
        vGender = view.findViewById(R.id.vGender);

        // Day, month and year spinners report to this fragment's onItemSelected, which recolours
        // their underlines.
        Spinner spinner = (Spinner) view.findViewById(R.id.spinnerDay);
        spinner.setOnItemSelectedListener(this);
        spinner.setAdapter(new ShopEditInfoDayAdapter(getActivity(), namesDay));

        spinner = (Spinner) view.findViewById(R.id.spinnerMonth);
        spinner.setOnItemSelectedListener(this);
        spinner.setAdapter(new ShopEditInfoMonthAdapter(getActivity(), itemsMonth));

        spinner = (Spinner) view.findViewById(R.id.spinnerYear);
        spinner.setOnItemSelectedListener(this);
        spinner.setAdapter(new ShopEditInfoYearAdapter(getActivity(), year1));

        spinner = (Spinner) view.findViewById(R.id.spGender);
        // This listener is replaced at the setOnItemSelectedListener call below, so gender choices
        // go only to the anonymous listener that sets Gender.
        spinner.setOnItemSelectedListener(this);
        spinner.setAdapter(new ShopEditInfoGenderAdapter(getActivity(), namesgender));
        // Fetches the OneSignal player id early when it is still empty; create_accout checks again
        // before sending.
        if (TextUtils.isEmpty(Helper_Class.OneSingal_id))
            Helper_Class.OneSingal_id = Helper_Class.Get_player_id();

        qr_Scan_search_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The QR scanner opens only after camera permission is granted;
                // permissionlistener_camera starts it.
                TedPermission.with(getActivity())
                        .setPermissionListener(permissionlistener_camera)
                        .setDeniedMessage("If you reject permission, app will not open camera")
                        .setPermissions(Manifest.permission.CAMERA)
                        .check();
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position 0 is the "Gender" placeholder, so anything other than 1 or 2 leaves
                // Gender empty and fails signup_item.
                if (i ==1){
                    Gender = "Male";
                }
                else if ( i==2){
                    Gender = "Female";
                }
                else  {
                    Gender = "";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                create_accout();
            }
        });

        // Starts with the button shown and the spinner hidden; hide_button and show_button swap
        // these during a request.
        btnSignUp.setVisibility(View.VISIBLE);
        progress_signup.setVisibility(View.INVISIBLE);


    }

    // Call back response after creating account
    public void on_sucess(final JSONObject login, String type) {
        // Any missing "code" or "errors" key ends in the outer catch, which restores the button
        // and asks the user to retry.
        try {
            Log.e("Sign up response==>", "" + login.toString());
            if (login.getInt("code") == 1) { // means create account successfully
                try {
                    JSONObject user_info = login.getJSONObject("userinfo");
                    // setting access token
                    Shared_Helper.setAccessToken(user_id);
                    // A blocked account stops here, so no OneSignal tag is sent and no contacts
                    // permission is requested.
                    if (user_info.getString("active").equalsIgnoreCase("0")) //  0 means block
                    {
                        ActivityLoginSignUpLatest.snack_bar("You are blocked! Please contact SocioOn Team");
                        return;
                    }
                    // Tags the OneSignal user with the same user id so messages can target this
                    // account.
                    JSONObject tags = new JSONObject();
                    tags.put("userID", "" + user_id);
                    OneSignal.sendTags(tags);

                } catch (JSONException e) {
                }
                // A JSONException in the block above is ignored, so these steps still run; the
                // phone number is stored under the "UserEmail" key.
                FastSave.getInstance().saveString("UserEmail", phoneNumber);
                TedPermission.with(getActivity())
                        .setPermissionListener(permissionlistener_read_contacts)
                        .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                        .setPermissions(Manifest.permission.READ_CONTACTS)
                        .check();


            } else { // error creation faield
                show_button();
                String messafe_error = login.getString("errors");
                Log.e("Failed to insert", "" + messafe_error);
                // Only a duplicate-email error also moves focus to the email field and marks it;
                // every error text is shown in the snack bar.
                if (!messafe_error.contains("The Email Address field must contain a unique value") && (!messafe_error.contains("This Email Address is already"))) {
                    ActivityLoginSignUpLatest.snack_bar("" + messafe_error);
                } else {
                    etEmail.requestFocus();
                    etEmail.setError("Email Already Exist");
                    ActivityLoginSignUpLatest.snack_bar("" + messafe_error);
                }
            }
        } catch (JSONException e) {
            show_button();
            ActivityLoginSignUpLatest.snack_bar("Please try again!");
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Reads the static text views kept by each adapter class and recolours an underline once
        // its text is no longer the placeholder.
        if (!ShopEditInfoDayAdapter.namesDay.getText().equals("Day")) {
            viewday.setBackgroundColor(Color.parseColor(spinner_color));

        }
        if (!ShopEditInfoMonthAdapter.namesMonth.getText().equals("Month")) {
            viewMonth.setBackgroundColor(Color.parseColor(spinner_color));
        }
        if (!ShopEditInfoYearAdapter.namesyear.getText().equals("Year")) {
            viewYear.setBackgroundColor(Color.parseColor(spinner_color));
        }
        if (!ShopEditInfoGenderAdapter.namesgender.getText().equals("Gender")) {
            vGender.setBackgroundColor(Color.parseColor(spinner_color));
        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    /**
     * Runs every check rather than stopping at the first failure, so all errors show at once;
     * focus ends on the last failing field. Returns true only when no check set ok to false.
     */
    public boolean signup_item() {


        // for first name validation
        Boolean fail = false;
        Boolean ok = true;
        flt.setErrorEnabled(false);
        lastlt.setErrorEnabled(false);
        emaillt.setErrorEnabled(false);

        if (etFirstName.getText().length() == 0) {

            etFirstName.requestFocus();
            flt.setErrorEnabled(true);
            flt.setError("Please type first name");
            ok = fail;
        }
        // for last name validatin
        if (etLastName.getText().length() == 0) {

            etLastName.requestFocus();
            lastlt.setErrorEnabled(true);
            lastlt.setError("Please type last name");
            ok = fail;
        }

        // Email is optional: it is checked for format only when something was typed.
        if (!TextUtils.isEmpty(etEmail.getText())) {
            if (!Helper_Class.isValidEmail(etEmail.getText())) {

                etEmail.requestFocus();
                emaillt.setErrorEnabled(true);
                emaillt.setError("Please enter valid Email");
                ok = fail;
            }
        }

        if (etDOB.getText().toString().isEmpty()) {
            etDOB.requestFocus();
            dob_Layout.setErrorEnabled(true);
            dob_Layout.setError("Please enter date of birth");
            ok = fail;
        }

        // An empty Gender marks the underline red; a valid choice resets it to the neutral colour
        // below.
        if (Gender.equals("") || Gender.toLowerCase().startsWith("gender")) {
            vGender.setBackgroundColor(Color.parseColor("#b90000"));
            ok = fail;
        }
        if (Gender.equalsIgnoreCase("male") || Gender.equalsIgnoreCase("Female")) {
            vGender.setBackgroundColor(Color.parseColor("#d4d9e0"));
        }


        return ok;
    }

    // making request for creating new account
    public void create_accout() {

        // validation of sign up item through this
        if (signup_item()) {
            // Swaps the button for the progress bar; every early return below calls show_button to
            // undo this.
            hide_button();
            // fetch the OneSignal player id if it is missing
            if (TextUtils.isEmpty(Helper_Class.OneSingal_id))
                Helper_Class.OneSingal_id = Helper_Class.Get_player_id();
            email = etEmail.getText().toString().trim();
            String firstname = etFirstName.getText().toString().trim();
            String lastname = etLastName.getText().toString().trim();
            String referal = editText_referral.getText().toString();
            // -1 is sent when no referral is given. Only texts under 4 characters that parse as an
            // integer pass: "12" gives 12, "ab" fails to parse, "1234" is too long; both failures
            // show a toast and stop.
            int referal_id = -1;
            if (!TextUtils.isEmpty(referal)) {
                if (editText_referral.getText().toString().length() < 4) {
                    try {
                        referal_id = Integer.valueOf(referal);
                    } catch (Exception e) {
                        show_button();
                        Toast.makeText(getContext(), "Referral ID not valid", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    show_button();
                    Toast.makeText(getContext(), "Referral ID not valid", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // create account code is start from here
            if (Helper_Class.isNetworkConnected(getActivity())) {
                Log.e("firstname==>", "" + firstname);

                // Birth date fields are sent as strings, with the zero-based month shifted by one;
                // the final "1" argument is passed as is.
                applicationclass.apiManager.Register_User(email, pas, firstname, lastname, Gender, "" + daySelected, "" + (monthSelected + 1), "" + yearSelected, referal_id, user_id, "1", new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        // Skips handling when the fragment is no longer attached, since the
                        // callback would need the activity.
                        if (getActivity() == null) return;
                        Log.e("Robin register==>: ", "" + new Gson().toJson(response.body()));
                        // The body comes back as a generic object, so it is turned back into JSON
                        // text with Gson and then parsed as a JSONObject.
                        String login = "" + new Gson().toJson(response.body());

                        try {
                            // The button is restored before on_sucess, so it is visible again even
                            // after a successful sign-up.
                            show_button();
                            on_sucess(new JSONObject(login), "login");
                        } catch (JSONException e) {
                            show_button();
                            ActivityLoginSignUpLatest.snack_bar("Please try again!");
                        }
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        if (getActivity() == null) return;
                        show_button();
                        Toast.makeText(getActivity(), "Please try again!", Toast.LENGTH_SHORT).show();
                        Log.e("Robin failed:", "failed" + t.getMessage());
                        Log.e("Robin failed:", "failed" + t.toString());
                    }
                });

            } else {
                show_button();
                ActivityLoginSignUpLatest.snack_bar("Please connect with internet");
            }
        }
    }

    private void show_button() {
        btnSignUp.setVisibility(View.VISIBLE);
        progress_signup.setVisibility(View.INVISIBLE);

    }

    private void hide_button() {
        btnSignUp.setVisibility(View.INVISIBLE);
        progress_signup.setVisibility(View.VISIBLE);

    }

    // on qr code return the result from here
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one used when the camera listener starts QrScan; the scanned
        // "referalCode" extra fills the referral field.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // referral code read from the QR code
            editText_referral.setText(data.getExtras().getString("referalCode"));
        }
    }

    PermissionListener permissionlistener_camera = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            // opening camera for QR scan
            Intent intent = new Intent(getActivity(), QrScan.class);
            // Marks the scan as coming from account creation.
            intent.putExtra("CreateAccount" , "create");
            getActivity().startActivityForResult(intent, 1);
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            Toast.makeText(getActivity(), "Please press allow button to open Camera", Toast.LENGTH_SHORT).show();
        }

    };

    // Getting intent value then
    private void Get_Intent() {
        // Each extra may be null if the previous screen did not set it.
        user_id = getActivity().getIntent().getStringExtra("intent_user_id"); // user id which is token
        pas = getActivity().getIntent().getStringExtra("intent_user_password"); // password
        phoneNumber = getActivity().getIntent().getStringExtra("intent_user_phone"); // phone number
        previus_activity = getActivity().getIntent().getStringExtra("intent_activity"); // previous activity from where this comes
        Log.e("Previous Activities=>", "" + previus_activity);
    }

    // read contact permission access
    PermissionListener permissionlistener_read_contacts = new PermissionListener() {

        @Override
        public void onPermissionGranted() {
            // Rereads phone and password from the intent instead of using the cached fields.
            ActivityLoginSignUpLatest.finishActivityToMoveDashBackAutoLogin(getActivity().getIntent().getStringExtra("intent_user_phone"),
                    getActivity().getIntent().getStringExtra("intent_user_password"));

        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            // A denial asks again with the same listener, so the flow cannot move on until
            // contacts access is granted.
            TedPermission.with(getActivity())
                    .setPermissionListener(permissionlistener_read_contacts)
                    .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                    .setPermissions(Manifest.permission.READ_CONTACTS)
                    .check();

        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        alertDialog.dismiss();
    }

    /**
     * Always returns false after showing the exit dialog, leaving the back navigation decision to
     * the dialog buttons.
     */
    public Boolean onBackPressed() {
        show_dialog_exit();
        return false;
    }

    private void show_dialog_exit() {
        // The layout is set again on each call and the button listeners are reattached, so
        // repeated back presses reuse the same dialog.
        alertDialog.setContentView(R.layout.popup_exit_app);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.setCancelable(false);
        Button btn_yes_exit = (Button) alertDialog.findViewById(R.id.btn_yes_exit);
        Button btn_no_exit = (Button) alertDialog.findViewById(R.id.btn_no_exit);
        ImageView forget_cross_button = (ImageView) alertDialog.findViewById(R.id.forget_cross_button);

        forget_cross_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // The dialog is shown through the shared activity's UI thread.
        ActivityLoginSignUpLatest.activity.runOnUiThread(new Runnable() {
            public void run() {
                alertDialog.show();
            }
        });
        btn_yes_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming exit replaces this step with the shared LoginFragment through the
                // activity's back stack helper.
                ActivityLoginSignUpLatest.changeFragmentBackStack(LoginFragment.getInstance());

            }
        });
        btn_no_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

            }
        });

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
