/*
 * Wraps a code and message around one CommentsData payload.
 */
package selrato.gettechnology.com.uol.DataBinding.commentPojo

data class ResultComments (
var code:Any,
var msg:Any,
var data: CommentsData
)
