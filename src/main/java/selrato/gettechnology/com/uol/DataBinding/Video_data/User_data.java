/*
 * Holds the profile of the user attached to a post, filled by Gson from snake_case keys; every
 * field is a String or Integer and computes nothing. It implements Serializable, which a Video
 * needs for its user_data field whenever that Video is written with java.io object streams. Any
 * key missing from the JSON leaves its field null, and the accessors return exactly what was
 * stored.
 */
package selrato.gettechnology.com.uol.DataBinding.Video_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it and makes earlier serialized User_data bytes fail to read.
 */
public class User_data implements Serializable {

    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * is_opinion_verified, is_corporate, is_admin and is_verified are all Integers, so the JSON
     * must carry numbers or numeric strings for them; a JSON true or false makes Gson throw.
     */
    @SerializedName("is_opinion_verified")
    @Expose
    private Integer is_opinion_verified;
    @SerializedName("is_corporate")
    @Expose
    private Integer is_corporate;
    /**
     * Can be null when the key is absent, and comparing two ids with == compares Integer objects,
     * which matches values only inside the small cached range of -128 to 127.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("user_opinion_profile_img")
    @Expose
    private String user_opinion_profile_img;
    /**
     * These accessors sit above the field they use, which Java allows; the getter returns null
     * when the JSON lacked is_admin, so unboxing the result to int would throw.
     */
    public Integer getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(Integer is_admin) {
        this.is_admin = is_admin;
    }

    @SerializedName("is_admin")
    @Expose
    private Integer is_admin;
    @SerializedName("is_verified")
    @Expose
    private Integer is_verified;
    /**
     * profileimage, profileimage_str and user_opinion_profile_img are separate keys; setting one
     * never updates the others.
     */
    @SerializedName("profileimage")
    @Expose
    private String profileimage;

    public String getProfileimage_str() {
        return profileimage_str;
    }

    public void setProfileimage_str(String profileimage_str) {
        this.profileimage_str = profileimage_str;
    }

    @SerializedName("profileimage_str")
    @Expose
    private String profileimage_str;
    @SerializedName("username")
    @Expose
    private String username;

    /**
     *
     * @param gender
     *     The gender
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     *
     * @return
     *     The gender
     */
    public String getGender() {
        return gender;
    }

    /**
     *
     * @param phone
     *     The phone
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     *
     * @return
     *     The phone
     */
    public String getPhone() {
        return phone;
    }

    /**
     *
     * @param name
     *     The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     *
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     *
     * @param is_opinion_verified
     *     The is_opinion_verified
     */
    public void setIs_opinion_verified(Integer is_opinion_verified) {
        this.is_opinion_verified = is_opinion_verified;
    }

    /**
     *
     * @return
     *     The is_opinion_verified
     */
    public Integer getIs_opinion_verified() {
        return is_opinion_verified;
    }

    /**
     *
     * @param is_corporate
     *     The is_corporate
     */
    public void setIs_corporate(Integer is_corporate) {
        this.is_corporate = is_corporate;
    }

    /**
     *
     * @return
     *     The is_corporate
     */
    public Integer getIs_corporate() {
        return is_corporate;
    }

    /**
     *
     * @param id
     *     The id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     *
     * @return
     *     The id
     */
    public Integer getId() {
        return id;
    }

    /**
     *
     * @param user_opinion_profile_img
     *     The user_opinion_profile_img
     */
    public void setUser_opinion_profile_img(String user_opinion_profile_img) {
        this.user_opinion_profile_img = user_opinion_profile_img;
    }

    /**
     *
     * @return
     *     The user_opinion_profile_img
     */
    public String getUser_opinion_profile_img() {
        return user_opinion_profile_img;
    }

    /**
     *
     * @param is_verified
     *     The is_verified
     */
    public void setIs_verified(Integer is_verified) {
        this.is_verified = is_verified;
    }

    /**
     *
     * @return
     *     The is_verified
     */
    public Integer getIs_verified() {
        return is_verified;
    }

    /**
     *
     * @param profileimage
     *     The profileimage
     */
    public void setProfileimage(String profileimage) {
        this.profileimage = profileimage;
    }

    /**
     *
     * @return
     *     The profileimage
     */
    public String getProfileimage() {
        return profileimage;
    }

    /**
     *
     * @param username
     *     The username
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     *
     * @return
     *     The username
     */
    public String getUsername() {
        return username;
    }

}
