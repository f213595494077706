package selrato.gettechnology.com.uol.DataBinding.Register.register_phone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The account created by a phone registration. user_id is boxed and numeric, so an id that went
 * through a JSON round trip as 12.0 still reads 12.
 */
public class User_data {

    @SerializedName("user_id")
    @Expose
    private Integer user_id;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("token_key")
    @Expose
    private String token_key;

    public Integer getUser_id() {
        return user_id;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken_key() {
        return token_key;
    }
}
