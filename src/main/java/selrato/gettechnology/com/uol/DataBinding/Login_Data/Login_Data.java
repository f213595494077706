/*
 * Maps a JSON response carrying access_token, user_id, timezone, two status flags and api_status
 * onto boxed fields through Gson, with a getter and setter for each.
 */
package selrato.gettechnology.com.uol.DataBinding.Login_Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Login_Data {

    @SerializedName("access_token")
    @Expose
    private String access_token;
    /**
     * is_active, is_approved and api_status are Integer values, not Boolean, so a JSON true or
     * false under these keys makes Gson fail to parse; a missing key leaves null, which throws
     * NullPointerException if unboxed to int.
     */
    @SerializedName("is_active")
    @Expose
    private Integer is_active;
    @SerializedName("user_id")
    @Expose
    private Integer user_id;
    /**
     * Kept as the text received; no time zone lookup happens here.
     */
    @SerializedName("timezone")
    @Expose
    private String timezone;
    @SerializedName("is_approved")
    @Expose
    private Integer is_approved;
    @SerializedName("api_status")
    @Expose
    private Integer api_status;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setIs_active(Integer is_active) {
        this.is_active = is_active;
    }

    public Integer getIs_active() {
        return is_active;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setIs_approved(Integer is_approved) {
        this.is_approved = is_approved;
    }

    public Integer getIs_approved() {
        return is_approved;
    }

    public void setApi_status(Integer api_status) {
        this.api_status = api_status;
    }

    public Integer getApi_status() {
        return api_status;
    }
}
