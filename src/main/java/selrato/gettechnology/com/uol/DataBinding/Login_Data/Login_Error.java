/*
 * Models an error reply: a numeric api_status plus an Errors object that Gson fills from the
 * nested errors key, or null when that key is absent.
 */
package selrato.gettechnology.com.uol.DataBinding.Login_Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class  Login_Error {

    @SerializedName("api_status")
    @Expose
    private Integer api_status;

    public void setApi_status(Integer api_status) {
        this.api_status = api_status;
    }

    public Integer getApi_status() {
        return api_status;
    }

    public void setErrors(Errors errors) {
        this.errors = errors;
    }

    public Errors getErrors() {
        return errors;
    }

    @SerializedName("errors")
    @Expose
    private Errors errors;




}
