/*
 * Holds one reply's fields, reaction list and publisher as a data class.
 */
package selrato.gettechnology.com.uol.DataBinding.commentPojo

/**
 * Most fields are typed Any, so readers must cast them before use.
 */
data class Reply (
    var id:Any,
    var comment_id:Any,
    var user_id:Any,
    var page_id:Any,
    var text:Any,
    var time:Any,
    var time_string:Any,
    var url:Any,
    var Orginaltext: Any,
    var onwer: Any,
    var post_onwer: Any,
    var comment_likes: Any,
    var comment_wonders: Any,
    var is_comment_wondered: Any,
    var is_comment_liked: Any,
    var like_reaction: Any,
    var all_reaction: List<Reactions> ,
    var publisher: Publisher
)
