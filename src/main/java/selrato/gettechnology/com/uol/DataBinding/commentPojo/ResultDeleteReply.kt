/*
 * Holds api_status, status, msg and txt as non-null Any, plus an Error.
 */
package selrato.gettechnology.com.uol.DataBinding.commentPojo

data class ResultDeleteReply(


    var  api_status: Any,

    var   status: Any,

    var   msg: Any,

    var   txt: Any,

    var   error: Error
)
