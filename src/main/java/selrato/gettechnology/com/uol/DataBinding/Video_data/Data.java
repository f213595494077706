package selrato.gettechnology.com.uol.DataBinding.Video_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the videos of a feed page, with the cursor of the next page.
 */
public class Data {

    @SerializedName("last_id")
    @Expose
    private String last_id;
    @SerializedName("video")
    @Expose
    private List<Video> video;

    public String getLast_id() {
        return last_id;
    }

    public List<Video> getVideo() {
        return video;
    }
}
