package selrato.gettechnology.com.uol.DataBinding.Video_data;

/**
 * Names the first parameter of the adapters' unused ClickHandler classes; it holds nothing.
 */
public class VideoDictionary {
}
