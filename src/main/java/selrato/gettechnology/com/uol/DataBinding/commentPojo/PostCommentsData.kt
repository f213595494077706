/*
 * Wraps exactly one PostComment under the Posted_Comment field.
 */
package selrato.gettechnology.com.uol.DataBinding.commentPojo

data class PostCommentsData(
    var Posted_Comment: PostComment
)
