/*
 * Holds three values, status, msg and txt, each typed non-null Any.
 */
package selrato.gettechnology.com.uol.DataBinding.commentPojo

data class ResultDeleteComment(


    var  status: Any,

    var  msg: Any,

    var  txt: Any
)
