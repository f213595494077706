/*
 * Holds a user profile that Gson reads from JSON, with every field typed String, bound to the key
 * in its @SerializedName, and reached through a plain getter and setter. Because the fields are
 * all String, Gson's string reading turns a JSON number or boolean into its text form, so a
 * payload id of 42 is stored as "42", and callers that need a number must parse it. Keys absent
 * from the payload leave their fields null, and no accessor checks or converts a value. Gson
 * writes the same key names back when serializing, so a field can be renamed safely only while its
 * annotation string is kept.
 */
package selrato.gettechnology.com.uol.DataBinding.Login_Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Userinfo {

    @SerializedName("gender")
    @Expose
    private String gender;

    /**
     * Each privacy_ field is its own string read from its own key; no accessor here looks at one
     * when returning another, so getEmail returns email whatever privacy_email holds.
     */
    @SerializedName("privacy_email")
    @Expose
    private String privacy_email;
    @SerializedName("first_name")
    @Expose
    private String first_name;
    /**
     * user_password and password come from two different JSON keys and are stored apart, so
     * setting one leaves the other unchanged.
     */
    @SerializedName("user_password")
    @Expose
    private String user_password;
    /**
     * session_id is held like any other profile string; nothing here ties it to the access_token
     * held by Login_Data.
     */
    @SerializedName("session_id")
    @Expose
    private String session_id;
    @SerializedName("zip_code")
    @Expose
    private String zip_code;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("privacy_birth")
    @Expose
    private String privacy_birth;
    @SerializedName("profileimage")
    @Expose
    private String profileimage;
    /**
     * profileimage and cover_photo keep whatever string the payload sends; no path or URL is built
     * or checked here.
     */
    @SerializedName("cover_photo")
    @Expose
    private String cover_photo;
    @SerializedName("relationship_status")
    @Expose
    private String relationship_status;
    @SerializedName("privacy_address")
    @Expose
    private String privacy_address;
    @SerializedName("privacy_zip")
    @Expose
    private String privacy_zip;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * is_admin, is_registration_submission_complete and active are strings, so a JSON 1 arrives as
     * "1" and a JSON true as "true"; callers must compare text, and those two forms are not equal.
     */
    @SerializedName("is_admin")
    @Expose
    private String is_admin;
    @SerializedName("is_registration_submission_complete")
    @Expose
    private String is_registration_submission_complete;
    @SerializedName("last_name")
    @Expose
    private String last_name;
    @SerializedName("given_giveout")
    @Expose
    private String given_giveout;
    /**
     * day, month and year are three separate strings with no combined date; nothing here checks
     * that they form a valid date, so a caller building one must parse each and handle null or
     * non-numeric text.
     */
    @SerializedName("day")
    @Expose
    private String day;
    @SerializedName("month")
    @Expose
    private String month;
    @SerializedName("user_blood_group_privacy")
    @Expose
    private String user_blood_group_privacy;
    @SerializedName("current_city")
    @Expose
    private String current_city;
    @SerializedName("privacy_phone")
    @Expose
    private String privacy_phone;
    @SerializedName("user_blood_group")
    @Expose
    private String user_blood_group;
    @SerializedName("about_you")
    @Expose
    private String about_you;
    /**
     * name has its own key beside first_name and last_name and is not built from them here, so
     * updating one through a setter leaves the others as they were.
     */
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("privacy_relationship_status")
    @Expose
    private String privacy_relationship_status;
    @SerializedName("privacy_gender")
    @Expose
    private String privacy_gender;

    /**
     * id is a String, while Login_Data and Comment_info hold user_id as an Integer; comparing them
     * needs a conversion such as Integer.parseInt, which throws NumberFormatException on text that
     * is not a whole number.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("active")
    @Expose
    private String active;
    @SerializedName("year")
    @Expose
    private String year;
    @SerializedName("referral_id")
    @Expose
    private String referral_id;
    @SerializedName("email")
    @Expose
    private String email;

    /**
     * The accessors below follow a different order from the fields; each getter returns the stored
     * reference, and each setter replaces it, including with null.
     */
    public String getUser_password() {
        return user_password;
    }

    public void setUser_password(String user_password) {
        this.user_password = user_password;
    }

    public void setUser_blood_group(String user_blood_group) {
        this.user_blood_group = user_blood_group;
    }

    public String getUser_blood_group() {
        return user_blood_group;
    }

    public void setCover_photo(String cover_photo) {
        this.cover_photo = cover_photo;
    }

    public String getCover_photo() {
        return cover_photo;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getYear() {
        return year;
    }

    public void setAbout_you(String about_you) {
        this.about_you = about_you;
    }

    public String getAbout_you() {
        return about_you;
    }

    public void setPrivacy_zip(String privacy_zip) {
        this.privacy_zip = privacy_zip;
    }

    public String getPrivacy_zip() {
        return privacy_zip;
    }

    public void setPrivacy_address(String privacy_address) {
        this.privacy_address = privacy_address;
    }

    public String getPrivacy_address() {
        return privacy_address;
    }

    public void setZip_code(String zip_code) {
        this.zip_code = zip_code;
    }

    public String getZip_code() {
        return zip_code;
    }

    public void setPrivacy_gender(String privacy_gender) {
        this.privacy_gender = privacy_gender;
    }

    public String getPrivacy_gender() {
        return privacy_gender;
    }

    public void setPrivacy_relationship_status(String privacy_relationship_status) {
        this.privacy_relationship_status = privacy_relationship_status;
    }

    public String getPrivacy_relationship_status() {
        return privacy_relationship_status;
    }

    public void setIs_admin(String is_admin) {
        this.is_admin = is_admin;
    }

    public String getIs_admin() {
        return is_admin;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setRelationship_status(String relationship_status) {
        this.relationship_status = relationship_status;
    }

    public String getRelationship_status() {
        return relationship_status;
    }

    public void setPrivacy_birth(String privacy_birth) {
        this.privacy_birth = privacy_birth;
    }

    public String getPrivacy_birth() {
        return privacy_birth;
    }

    public void setPrivacy_phone(String privacy_phone) {
        this.privacy_phone = privacy_phone;
    }

    public String getPrivacy_phone() {
        return privacy_phone;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDay() {
        return day;
    }

    public void setIs_registration_submission_complete(String is_registration_submission_complete) {
        this.is_registration_submission_complete =
            is_registration_submission_complete;
    }

    public String getIs_registration_submission_complete() {
        return is_registration_submission_complete;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setUser_blood_group_privacy(String user_blood_group_privacy) {
        this.user_blood_group_privacy = user_blood_group_privacy;
    }

    public String getUser_blood_group_privacy() {
        return user_blood_group_privacy;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getActive() {
        return active;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setPrivacy_email(String privacy_email) {
        this.privacy_email = privacy_email;
    }

    public String getPrivacy_email() {
        return privacy_email;
    }

    public void setProfileimage(String profileimage) {
        this.profileimage = profileimage;
    }

    public String getProfileimage() {
        return profileimage;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getMonth() {
        return month;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setCurrent_city(String current_city) {
        this.current_city = current_city;
    }

    public String getCurrent_city() {
        return current_city;
    }

    public void setGiven_giveout(String given_giveout) {
        this.given_giveout = given_giveout;
    }

    public String getGiven_giveout() {
        return given_giveout;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setReferral_id(String referral_id) {
        this.referral_id = referral_id;
    }

    public String getReferral_id() {
        return referral_id;
    }
}
