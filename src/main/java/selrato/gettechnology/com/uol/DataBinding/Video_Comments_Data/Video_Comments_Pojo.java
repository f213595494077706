/*
 * Holds one top-level comment on a video as parsed by Gson. It has the same per-comment keys as
 * Replies, plus like_text, like_class, replies_count and a nested list of Replies that Gson fills
 * from the replies JSON array. Besides Gson's field-by-field filling, the all-arguments
 * constructor lets code build a comment directly, and the setters change single fields afterwards.
 * Each field is boxed or a reference, so any key missing from the JSON leaves it null.
 */
package selrato.gettechnology.com.uol.DataBinding.Video_Comments_Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Has no no-argument constructor; Gson can still create instances without calling the declared
 * one, so JSON parsing never runs the constructor's assignments and fills the fields itself.
 */
public class Video_Comments_Pojo {

    @SerializedName("like_count")
    @Expose
    private Integer like_count;
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("is_post_owner")
    @Expose
    private Boolean is_post_owner;
    /**
     * Taken from the JSON on its own, and nothing here ties it to replies.size(). A count of 5
     * with a list of 2 Replies is stored as is, and setReplies leaves it unchanged.
     */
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
     * An Integer, as in Replies, while the two ownership flags are Booleans; the JSON must match
     * each declared type or Gson throws on parse.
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
    /**
     * like_text and like_class are kept as opaque strings; this class never reads or changes them
     * apart from their own accessors.
     */
    @SerializedName("like_class")
    @Expose
    private String like_class;

    @SerializedName("block_href")
    @Expose
    private String block_href;

    /**
     * Null when the key is absent and empty for a JSON []; each element is a Replies that Gson
     * builds from one array entry, so code iterating it must handle the null case.
     */
    @SerializedName("replies")
    @Expose
    private List<Replies> replies;
    @SerializedName("user_id")
    @Expose
    private Integer user_id;
    @SerializedName("user_link")
    @Expose
    private String user_link;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("comment_image")
    @Expose
    private String comment_image;
    @SerializedName("comment")
    @Expose
    private String comment;


    /**
     * Takes every field in declaration order, 17 arguments with several of the same type side by
     * side. For example, user_link, name, comment_image and comment are four Strings in a row, so
     * swapping two of them compiles but stores values in the wrong fields. The list is stored by
     * reference, so later changes to the caller's list show through getReplies.
     */
    public Video_Comments_Pojo(Integer like_count, String created, Boolean is_post_owner, Integer replies_count, String like_text, Integer comment_id, Integer is_verified, String profileimage, Boolean is_comment_owner, String like_class, String block_href, List<Replies> replies, Integer user_id, String user_link, String name, String comment_image, String comment) {
        this.like_count = like_count;
        this.created = created;
        this.is_post_owner = is_post_owner;
        this.replies_count = replies_count;
        this.like_text = like_text;
        this.comment_id = comment_id;
        this.is_verified = is_verified;
        this.profileimage = profileimage;
        this.is_comment_owner = is_comment_owner;
        this.like_class = like_class;
        this.block_href = block_href;
        this.replies = replies;
        this.user_id = user_id;
        this.user_link = user_link;
        this.name = name;
        this.comment_image = comment_image;
        this.comment = comment;
    }

    /**
     *
     * @param like_count
     *     The like_count
     */
    public void setLike_count(Integer like_count) {
        // Changes only the count; like_text and like_class keep their old values unless they are
        // set too.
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
     * @param replies_count
     *     The replies_count
     */
    public void setReplies_count(Integer replies_count) {
        this.replies_count = replies_count;
    }

    /**
     *
     * @return
     *     The replies_count
     */
    public Integer getReplies_count() {
        return replies_count;
    }

    /**
     *
     * @param like_text
     *     The like_text
     */
    public void setLike_text(String like_text) {
        this.like_text = like_text;
    }

    /**
     *
     * @return
     *     The like_text
     */
    public String getLike_text() {
        return like_text;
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
     * @param like_class
     *     The like_class
     */
    public void setLike_class(String like_class) {
        this.like_class = like_class;
    }

    /**
     *
     * @return
     *     The like_class
     */
    public String getLike_class() {
        return like_class;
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
     * @param replies
     *     The replies
     */
    public void setReplies(List<Replies> replies) {
        // Replaces the list reference without copying it and without updating replies_count.
        this.replies = replies;
    }

    /**
     *
     * @return
     *     The replies
     */
    public List<Replies> getReplies() {
        // Returns the stored list itself, possibly null, so adding or removing elements through it
        // changes this comment's replies.
        return replies;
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
        return comment;
    }

}
