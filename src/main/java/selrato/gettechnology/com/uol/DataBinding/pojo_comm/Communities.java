package selrato.gettechnology.com.uol.DataBinding.pojo_comm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one partner community (its site and its app).
 */
public class Communities {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("url_original")
    @Expose
    private String url_original;
    @SerializedName("logo")
    @Expose
    private String logo;
    @SerializedName("play_store_url")
    @Expose
    private String play_store_url;
    /**
     * Set on the phone, not read from the JSON: "Installed", "Not Installed" or "Link not
     * Available".
     */
    private String status_install;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getUrl_original() {
        return url_original;
    }

    public String getLogo() {
        return logo;
    }

    public String getPlay_store_url() {
        return play_store_url;
    }

    public String getStatus_install() {
        return status_install;
    }

    public void setStatus_install(String status_install) {
        this.status_install = status_install;
    }
}
