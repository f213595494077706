/*
 * Carries the msg, code, identity, verify_code and type values of a JSON reply, which Gson binds
 * through @SerializedName, and exposes each through a getter and setter with no validation.
 */
package selrato.gettechnology.com.uol.DataBinding.FrogotPassword;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java object serialization; with no
 * serialVersionUID declared, the JVM derives one from the class shape, so adding, removing or
 * retyping a field makes older serialized copies unreadable.
 */
public class Forgot_password_Pojo implements Serializable {

    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("identity")
    @Expose
    private String identity;
    @SerializedName("verify_code")
    @Expose
    private String verify_code;
    @SerializedName("type")
    @Expose
    private String type;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getIdentity() {
        return identity;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

    public String getVerify_code() {
        return verify_code;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
