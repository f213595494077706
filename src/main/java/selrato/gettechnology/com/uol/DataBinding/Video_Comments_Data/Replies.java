/*
 * Holds one reply to a video comment as Gson reads it from JSON: each private field is bound to a
 * snake_case key by @SerializedName, and @Expose keeps the field in use when Gson is built to skip
 * unexposed ones. There is no declared constructor, so Gson creates the object through the
 * implicit one and sets the fields directly, and other code reads them back through the getters.
 * Every field is boxed or a reference, so any key absent from the JSON leaves its field null.
 */
package selrato.gettechnology.com.uol.DataBinding.Video_Comments_Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Does not implement Serializable, so writing a Replies, or a list holding one, with java.io
 * object streams throws NotSerializableException.
 */
public class Replies{

    /**
     * Null when like_count is missing from the JSON; unboxing it to int then throws
     * NullPointerException.
     */
    @SerializedName("like_count")
    @Expose
    private Integer like_count;
    /**
     * Kept as the raw string from the JSON; nothing here parses it into a date or time.
     */
    @SerializedName("created")
    @Expose
    private String created;
    /**
     * A Boolean, so the JSON needs true or false here; a JSON number for this key makes Gson throw
     * while parsing.
     */
    @SerializedName("is_post_owner")
    @Expose
    private Boolean is_post_owner;
    @SerializedName("comment_id")
    @Expose
    private Integer comment_id;
    /**
     * An Integer, unlike the two ownership flags, so the JSON needs a number or numeric string
     * here; a JSON true or false makes Gson throw.
     */
    @SerializedName("is_verified")
    @Expose
    private Integer is_verified;
    @SerializedName("profileimage")
    @Expose
    private String profileimage;
    @SerializedName("is_comment_owner")
    @Expose
    private Boolean is_comment_owner;
    @SerializedName("block_href")
    @Expose
    private String block_href;
    @SerializedName("user_id")
    @Expose
    private Integer user_id;
    @SerializedName("user_link")
    @Expose
    private String user_link;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Null when the reply has no comment_image key, so code that loads it must allow for a missing
     * image.
     */
    @SerializedName("comment_image")
    @Expose
    private String comment_image;
    @SerializedName("comment")
    @Expose
    private String comment;
    /**
     * 
     * @param like_count
     *     The like_count
     */
    public void setLike_count(Integer like_count) {
        // Each setter only stores its value; nothing is checked, and no other field, such as a
        // parent comment's replies_count, changes with it.
        this.like_count = like_count;
    }

    /**
     * 
     * @return
     *     The like_count
     */
    public Integer getLike_count() {
        return like_count;
    }

    /**
     * 
     * @param created
     *     The created
     */
    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * 
     * @return
     *     The created
     */
    public String getCreated() {
        return created;
    }

    /**
     * 
     * @param is_post_owner
     *     The is_post_owner
     */
    public void setIs_post_owner(Boolean is_post_owner) {
        this.is_post_owner = is_post_owner;
    }

    /**
     * 
     * @return
     *     The is_post_owner
     */
    public Boolean getIs_post_owner() {
        return is_post_owner;
    }

    /**
     * 
     * @param comment_id
     *     The comment_id
     */
    public void setComment_id(Integer comment_id) {
        this.comment_id = comment_id;
    }

    /**
     * 
     * @return
     *     The comment_id
     */
    public Integer getComment_id() {
        return comment_id;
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
     * @param is_comment_owner
     *     The is_comment_owner
     */
    public void setIs_comment_owner(Boolean is_comment_owner) {
        this.is_comment_owner = is_comment_owner;
    }

    /**
     * 
     * @return
     *     The is_comment_owner
     */
    public Boolean getIs_comment_owner() {
        return is_comment_owner;
    }


    /**
     * 
     * @param block_href
     *     The block_href
     */
    public void setBlock_href(String block_href) {
        this.block_href = block_href;
    }

    /**
     * 
     * @return
     *     The block_href
     */
    public String getBlock_href() {
        return block_href;
    }

    /**
     * 
     * @param user_id
     *     The user_id
     */
    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    /**
     * 
     * @return
     *     The user_id
     */
    public Integer getUser_id() {
        return user_id;
    }

    /**
     * 
     * @param user_link
     *     The user_link
     */
    public void setUser_link(String user_link) {
        this.user_link = user_link;
    }

    /**
     * 
     * @return
     *     The user_link
     */
    public String getUser_link() {
        return user_link;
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
     * @param comment_image
     *     The comment_image
     */
    public void setComment_image(String comment_image) {
        this.comment_image = comment_image;
    }

    /**
     * 
     * @return
     *     The comment_image
     */
    public String getComment_image() {
        return comment_image;
    }

    /**
     * 
     * @param comment
     *     The comment
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * 
     * @return
     *     The comment
     */
    public String getComment() {
        // Returns the text exactly as stored, with no trimming or unescaping.
        return comment;
    }

}
