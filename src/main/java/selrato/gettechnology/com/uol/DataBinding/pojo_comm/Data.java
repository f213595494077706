/*
 * Gson model for a response that carries a list of communities and a total_communities number.
 * When Gson is built to honour @Expose, it reads and writes only the marked fields.
 */
package selrato.gettechnology.com.uol.DataBinding.pojo_comm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {
    @SerializedName("communities")
@Expose
private List<Communities> communities;
    /**
     * A boxed Integer, so it stays null when the JSON has no total_communities key.
     */
    @SerializedName("total_communities")
@Expose
private Integer total_communities;
    
    public void setTotal_communities(Integer total_communities){
        this.total_communities = total_communities;
    }
    public Integer getTotal_communities(){
        return this.total_communities;
    }
    public void setCommunities(List<Communities> communities){
        this.communities = communities;
    }
    public List<Communities> getCommunities(){
        return this.communities;
    }
}
