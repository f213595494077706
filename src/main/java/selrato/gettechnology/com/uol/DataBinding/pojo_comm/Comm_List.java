package selrato.gettechnology.com.uol.DataBinding.pojo_comm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the communities response: {"data":{...}}.
 */
public class Comm_List {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }
}
