package selrato.gettechnology.com.uol.MVP_old.Presenter;

/**
 * Presenter of the old design; the feed still declares one, and nothing calls it.
 */
public class Login_dialog_Presenter {
}
