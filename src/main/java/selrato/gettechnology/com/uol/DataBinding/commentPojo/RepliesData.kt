package selrato.gettechnology.com.uol.DataBinding.commentPojo

/**
 * Comment_Replies holds one page of replies; last_id is passed through untyped.
 */
data class RepliesData(
    var last_id: Any,
    var Comment_Replies: List<Reply>
)
