package selrato.gettechnology.com.uol.DataBinding.Video_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one page of the video feed: {"code":200,"data":{...}}.
 */
public class Video_Data_Pojo {

    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("data")
    @Expose
    private Data data;

    public Integer getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }
}
