package selrato.gettechnology.com.uol.MVP_old.Presenter;

/**
 * Presenter of the old design; the adapters still declare one, and nothing calls it.
 */
public class Retrofit_Presenter {
}
