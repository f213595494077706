/*
 * Binds a reply with msg, code, token_key and a nested Userinfo object through Gson, plus a
 * login_link field that calling code can set directly.
 */
package selrato.gettechnology.com.uol.DataBinding.Login_Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Login_Pojo {

    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("code")
    @Expose
    private Integer code;

    private String login_link;
    @SerializedName("token_key")
    @Expose
    private String token_key;



    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getLogin_link() {
        return login_link;
    }

    public void setLogin_link(String login_link) {
        this.login_link = login_link;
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


    public void setUserinfo(Userinfo userinfo) {
        this.userinfo = userinfo;
    }

    public Userinfo getUserinfo() {
        return userinfo;
    }

    public String getToken_key() {
        return token_key;
    }

    public void setToken_key(String token_key) {
        this.token_key = token_key;
    }

    @SerializedName("userinfo")
    @Expose
    private Userinfo userinfo;


}
