/*
 * Holds one comment record that Gson reads from JSON, binding each private field to the key in its
 * @SerializedName and exposing it through a plain getter and setter. Gson builds the object
 * through the implicit no-argument constructor and fills the fields by reflection, so a key
 * missing from the payload leaves its field null, and no accessor checks or converts a value.
 */
package selrato.gettechnology.com.uol.DataBinding.Comment_Posted_Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class  Comment_info {

    @SerializedName("user_link")
    @Expose
    private String user_link;
    /**
     * Counts are boxed Integer, so an absent like_count or replies_count stays null, and unboxing
     * it into an int throws NullPointerException.
     */
    @SerializedName("like_count")
    @Expose
    private Integer like_count;
    /**
     * Kept as the raw text Gson read; nothing here parses it into a date.
     */
    @SerializedName("created")
    @Expose
    private String created;
    /**
     * The owner flags are Boolean and take a JSON true or false, while is_verified further down is
     * an Integer and takes a number, so the two kinds of flag are tested differently.
     */
    @SerializedName("is_post_owner")
    @Expose
    private Boolean is_post_owner;
    @SerializedName("replies_count")
    @Expose
    private Integer replies_count;
    @SerializedName("like_text")
    @Expose
    private String like_text;
    @SerializedName("comment_id")
    @Expose
    private Integer comment_id;
    /**
     * Compare this with equals or after a null check, such as
     * Integer.valueOf(1).equals(getIs_verified()), because unboxing a null value throws.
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
    @SerializedName("like_class")
    @Expose
    private String like_class;
    @SerializedName("block_href")
    @Expose
    private String block_href;
    @SerializedName("user_id")
    @Expose
    private Integer user_id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("comment_image")
    @Expose
    private String comment_image;
    @SerializedName("comment")
    @Expose
    private String comment;

    public void setLike_count(Integer like_count) {
        this.like_count = like_count;
    }

    public Integer getLike_count() {
        return like_count;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getCreated() {
        return created;
    }

    public void setIs_post_owner(Boolean is_post_owner) {
        this.is_post_owner = is_post_owner;
    }

    public Boolean getIs_post_owner() {
        return is_post_owner;
    }

    public void setReplies_count(Integer replies_count) {
        this.replies_count = replies_count;
    }

    public Integer getReplies_count() {
        return replies_count;
    }

    public void setLike_text(String like_text) {
        this.like_text = like_text;
    }

    public String getLike_text() {
        return like_text;
    }

    public void setComment_id(Integer comment_id) {
        this.comment_id = comment_id;
    }

    public Integer getComment_id() {
        return comment_id;
    }

    public void setIs_verified(Integer is_verified) {
        this.is_verified = is_verified;
    }

    public Integer getIs_verified() {
        return is_verified;
    }

    public void setProfileimage(String profileimage) {
        this.profileimage = profileimage;
    }

    public String getProfileimage() {
        return profileimage;
    }

    public void setIs_comment_owner(Boolean is_comment_owner) {
        this.is_comment_owner = is_comment_owner;
    }

    public Boolean getIs_comment_owner() {
        return is_comment_owner;
    }

    public void setLike_class(String like_class) {
        this.like_class = like_class;
    }

    public String getLike_class() {
        return like_class;
    }

    public void setBlock_href(String block_href) {
        this.block_href = block_href;
    }

    public String getBlock_href() {
        return block_href;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public void setUser_link(String user_link) {
        this.user_link = user_link;
    }

    public String getUser_link() {
        return user_link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setComment_image(String comment_image) {
        this.comment_image = comment_image;
    }

    public String getComment_image() {
        return comment_image;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }
}
