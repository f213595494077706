/*
 * Holds one post comment together with its publisher, reactions and latest replies as typed
 * objects.
 */
package selrato.gettechnology.com.uol.DataBinding.commentPojo

/**
 * Most fields are typed Any, so callers must check or cast each value before use.
 */
data class PostComment(
    var id: Any,
    var user_id: Any,
    var page_id: Any,
    var post_id: Any,
    var onwer: Any,
    var comment_likes: Any,
    var is_comment_liked: Any,
    var like_reaction: Any,
    var all_reaction: List<Reactions>,
    var comment_replies_count: Any,
    var text: Any,
    var record: Any,
    var time: Any,
    var timezone: Any,
    var time_string: Any,
    var url: Any,
    var fullurl: Any,
    var publisher: Publisher,
    var latest_reply: List<Reply>
)
