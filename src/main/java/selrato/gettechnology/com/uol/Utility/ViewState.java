package selrato.gettechnology.com.uol.Utility;

/**
 * The events a list row reports to its screen.
 */
public enum ViewState {
    VIDEO_ENDED,
    VERTICAL_MENU,
    COMMENT,
    POST_LIKE,
    SHARE,
    MoveThisVideo,
    REPLY_COMMENT,
    COMMENT_DELETE,
    COMMENT_EDIT,
    replyOnReply,
    replyOnOwnReply
}
