package selrato.gettechnology.com.uol.DataBinding.Video_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one video attached to a post. It is Serializable so a Video holding a list of
 * these can be passed whole.
 */
public class User_video_data implements Serializable{

    /**
     * A primitive long, so a missing add_date reads as 0, not null; 0 therefore also means absent.
     */
    @SerializedName("add_date")
    @Expose
    private long add_date;
    @SerializedName("flag")
    @Expose
    private Integer flag;
    @SerializedName("message_video_id")
    @Expose
    private String message_video_id;
    @SerializedName("video_path")
    @Expose
    private String video_path;
    @SerializedName("video_name")
    @Expose
    private String video_name;
    @SerializedName("video_thumbnail_path")
    @Expose
    private String video_thumbnail_path;

    /**
     * Has no SerializedName, so Gson fills it only from a JSON key proxyUrl; otherwise it stays
     * null until setProxyUrl is called.
     */
    private String proxyUrl;


    /**
     * 
     * @param video_name
     *     The video_name
     */
    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    /**
     * 
     * @return
     *     The video_name
     */
    public String getVideo_name() {
        return video_name;
    }

    /**
     * 
     * @param add_date
     *     The add_date
     */
    public void setAdd_date(long add_date) {
        this.add_date = add_date;
    }

    /**
     * 
     * @return
     *     The add_date
     */
    public long getAdd_date() {
        return add_date;
    }

    /**
     * 
     * @param flag
     *     The flag
     */
    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    /**
     * 
     * @return
     *     The flag
     */
    public Integer getFlag() {
        return flag;
    }

    /**
     * 
     * @param message_video_id
     *     The message_video_id
     */
    public void setMessage_video_id(String message_video_id) {
        this.message_video_id = message_video_id;
    }

    /**
     * 
     * @return
     *     The message_video_id
     */
    public String getMessage_video_id() {
        return message_video_id;
    }

    public String getVideo_path() {
        return video_path;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }

    public String getProxyUrl() {
        return proxyUrl;
    }

    public void setProxyUrl(String proxyUrl) {
        this.proxyUrl = proxyUrl;
    }

    public String getVideo_thumbnail_path() {
        return video_thumbnail_path;
    }

    public void setVideo_thumbnail_path(String video_thumbnail_path) {
        this.video_thumbnail_path = video_thumbnail_path;
    }
}
