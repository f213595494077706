package selrato.gettechnology.com.uol.Application;

import android.app.Application;
import android.content.Context;

import com.appizona.yehiahd.fastsave.FastSave;
import com.danikula.videocache.HttpProxyCacheServer;

import selrato.gettechnology.com.uol.R;

/**
 * The application object: sets up FastSave and the server's api manager once per process, and
 * holds the single video cache proxy of the app.
 */
public class applicationclass extends Application {

    public static String TAG = "applicationclass";

    public static ApiManager apiManager;

    private static applicationclass instance;

    private HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FastSave.init(getApplicationContext());
        apiManager = new ApiManager(getString(R.string.base_url));
    }

    /**
     * The running application, for the static helpers that need a context.
     */
    public static applicationclass getInstance() {
        return instance;
    }

    /**
     * The one proxy of the app, made on first use.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        applicationclass app = (applicationclass) context.getApplicationContext();
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }
}
