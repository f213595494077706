/*
 * Holds status, msg, txt and comments_num as Any, with a PostComment.
 */
package selrato.gettechnology.com.uol.DataBinding.commentPojo

data class ResultPostComment(


    var  status: Any,

    var  msg: Any,

    var  txt: Any,

    var  comments_num: Any,

    var  data: PostComment

)
