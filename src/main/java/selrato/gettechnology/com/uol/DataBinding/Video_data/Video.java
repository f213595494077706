/*
 * Holds one feed post as Gson parses it: counts, ids, a list of message strings, the poster's
 * User_data, a list of User_video_data entries and a list of Reactions, each bound to its JSON
 * key. isPause, video_view, helper and is_SocioonVideo carry no @Expose, so a Gson built to
 * require @Expose never reads or writes them; they start as false, null, null and null. Because
 * the class is Serializable, writing a Video with java.io streams also writes its nested objects,
 * and fails if any field holds a non-serializable value.
 */
package selrato.gettechnology.com.uol.DataBinding.Video_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import selrato.gettechnology.com.uol.DataBinding.commentPojo.Reactions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so changing the field set changes the derived one, and Video
 * objects written earlier then fail to deserialize.
 */
public class Video implements Serializable {

    /**
     * A public boxed Boolean that any code can set, even to null; unboxing null in a condition
     * throws NullPointerException.
     */
    public Boolean isPause = false;


    @SerializedName("post_type")
    @Expose
    private String post_type;
    /**
     * A list of strings rather than a single message; null if the key is missing.
     */
    @SerializedName("message")
    @Expose
    private List<String> message;
    @SerializedName("comment_count")
    @Expose
    private Integer comment_count;
    @SerializedName("share_count")
    @Expose
    private Integer share_count;
    @SerializedName("like_count")
    @Expose
    private Integer like_count;
    @SerializedName("video_count")
    @Expose
    private Integer video_count;
    /**
     * Numeric timestamp kept alongside created_human; nothing here computes one from the other.
     */
    @SerializedName("created_unix")
    @Expose
    private Integer created_unix;
    @SerializedName("post_url")
    @Expose
    private String post_url;
    @SerializedName("post_id")
    @Expose
    private String post_id;
    @SerializedName("user_data")
    @Expose
    private User_data user_data;
    /**
     * Gson builds one User_video_data per array element, and each element's proxyUrl stays null
     * unless setProxyUrl is called or Gson reads it by its field name.
     */
    @SerializedName("user_video_data")
    @Expose
    private List<User_video_data> user_video_data;
    @SerializedName("created_human")
    @Expose
    private String created_human;
    @SerializedName("is_shared")
    @Expose
    private Integer is_shared;
    /**
     * Declared as ArrayList, so setAll_reaction accepts only an ArrayList; for a Video with
     * reactions to be written with object streams, Reactions must be serializable too.
     */
    @SerializedName("all_reaction")
    @Expose
    private ArrayList<Reactions> all_reaction;
    @SerializedName("like_reaction")
    @Expose
    private String like_reaction;
    /**
     * Public Object slots with no Gson annotations; whatever is stored here is written along with
     * the Video by Java serialization, so a non-serializable value makes that write fail.
     */
    public Object video_view ;
    public Object helper;
    @SerializedName("profile_link")
    @Expose
    private String profile_link;

    private Integer is_SocioonVideo;


    /**
     * A number, not a Boolean; a JSON true or false here makes Gson throw, and a missing key
     * leaves null.
     */
    @SerializedName("is_liked")
    @Expose
    private Integer is_liked;

    public Integer getIs_liked() {
        return is_liked;
    }

    public void setIs_liked(Integer is_liked) {
        this.is_liked = is_liked;
    }

    public Integer getIs_SocioonVideo() {
        return is_SocioonVideo;
    }

    public void setIs_SocioonVideo(Integer is_SocioonVideo) {
        this.is_SocioonVideo = is_SocioonVideo;
    }


    @SerializedName("post_token")
    @Expose
    private String post_token;

    /**
     *
     * @param post_token
     *     The post_token
     */
    public void setPost_token(String post_token) {
        this.post_token = post_token;
    }

    /**
     *
     * @return
     *     The post_token
     */
    public String getPost_token() {
        return post_token;
    }

    public String getProfile_link() {
        return profile_link;
    }

    public void setProfile_link(String profile_link) {
        this.profile_link = profile_link;
    }
    public String getLike_reaction() {
        return like_reaction;
    }

    public void setLike_reaction(String like_reaction) {
        this.like_reaction = like_reaction;
    }

    public ArrayList<Reactions> getAll_reaction() {
        return all_reaction;
    }

    /**
     * Stores the caller's list itself, so later edits to that list show up in this Video.
     */
    public void setAll_reaction(ArrayList<Reactions> all_reaction) {
        this.all_reaction = all_reaction;
    }

    public Integer getIs_shared() {
        return is_shared;
    }

    public void setIs_shared(Integer is_shared) {
        this.is_shared = is_shared;
    }

    /**
     *
     * @param comment_count
     *     The comment_count
     */
    public void setComment_count(Integer comment_count) {
        this.comment_count = comment_count;
    }

    /**
     *
     * @return
     *     The comment_count
     */
    public Integer getComment_count() {
        return comment_count;
    }

    /**
     *
     * @param share_count
     *     The share_count
     */
    public void setShare_count(Integer share_count) {
        this.share_count = share_count;
    }

    /**
     *
     * @return
     *     The share_count
     */
    public Integer getShare_count() {
        return share_count;
    }

    /**
     *
     * @param like_count
     *     The like_count
     */
    public void setLike_count(Integer like_count) {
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
     * @param video_count
     *     The video_count
     */
    public void setVideo_count(Integer video_count) {
        this.video_count = video_count;
    }

    /**
     *
     * @return
     *     The video_count
     */
    public Integer getVideo_count() {
        return video_count;
    }

    /**
     *
     * @param created_unix
     *     The created_unix
     */
    public void setCreated_unix(Integer created_unix) {
        this.created_unix = created_unix;
    }

    /**
     *
     * @return
     *     The created_unix
     */
    public Integer getCreated_unix() {
        return created_unix;
    }

    /**
     *
     * @param user_data
     *     The user_data
     */
    public void setUser_data(User_data user_data) {
        this.user_data = user_data;
    }

    /**
     *
     * @return
     *     The user_data
     */
    public User_data getUser_data() {
        return user_data;
    }

    /**
     *
     * @param user_video_data
     *     The user_video_data
     */
    public void setUser_video_data(List<User_video_data> user_video_data) {
        this.user_video_data = user_video_data;
    }

    /**
     *
     * @return
     *     The user_video_data
     */
    public List<User_video_data> getUser_video_data() {
        return user_video_data;
    }

    /**
     *
     * @param created_human
     *     The created_human
     */
    public void setCreated_human(String created_human) {
        this.created_human = created_human;
    }

    /**
     *
     * @return
     *     The created_human
     */
    public String getCreated_human() {
        return created_human;
    }

    public List<String> getMessage() {
        return message;
    }

    public void setMessage(List<String> message) {
        this.message = message;
    }

    /**
     *
     * @return
     *     The post_url
     */
    public String getPost_url() {
        return post_url;
    }

    /**
     *
     * @param post_url
     *     The post_url
     */
    public void setPost_url(String post_url) {
        this.post_url = post_url;
    }

    /**
     *
     * @return
     *     The post_id
     */
    public String getPost_id() {
        return post_id;
    }

    /**
     *
     * @param post_id
     *     The post_id
     */
    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }
}
