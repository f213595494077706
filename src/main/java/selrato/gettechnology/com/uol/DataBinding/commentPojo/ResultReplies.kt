/*
 * Holds a replies response: untyped, non-null code and msg values plus a RepliesData payload, all
 * reassignable.
 */
package selrato.gettechnology.com.uol.DataBinding.commentPojo

data class ResultReplies(
    var code: Any,
    var msg: Any,
    var data: RepliesData
)
