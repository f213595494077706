/*
 * Holds the error_id and error_text pair that Gson reads from the object under the errors key in
 * Login_Error.
 */
package selrato.gettechnology.com.uol.DataBinding.Login_Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Errors {

    @SerializedName("error_id")
    @Expose
    private Integer error_id;
    @SerializedName("error_text")
    @Expose
    private String error_text;

    public void setError_text(String error_text) {
        this.error_text = error_text;
    }

    public String getError_text() {
        return error_text;
    }

    public void setError_id(Integer error_id) {
        this.error_id = error_id;
    }

    public Integer getError_id() {
        return error_id;
    }
}
