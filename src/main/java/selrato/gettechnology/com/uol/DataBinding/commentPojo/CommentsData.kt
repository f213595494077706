package selrato.gettechnology.com.uol.DataBinding.commentPojo

/**
 * One page of comments; last_id (the cursor of the page) is passed through untyped.
 */
data class CommentsData(
    var last_id: Any,
    var post_Comments: List<PostComment>
)
