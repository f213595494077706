package selrato.gettechnology.com.uol.DataBinding.Register.register_phone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the answer to a phone registration; the new account is in user_data.
 */
public class register_phone {

    @SerializedName("user_data")
    @Expose
    private User_data user_data;

    public User_data getUser_data() {
        return user_data;
    }
}
