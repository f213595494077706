/*
 * Holds status, msg, txt and replies_num as non-null Any, plus a Reply in data.
 */
package selrato.gettechnology.com.uol.DataBinding.commentPojo

data class ResultPostReply(var status: Any,

                           var msg: Any,

                           var txt: Any,

                           var replies_num: Any,

                           var data: Reply)
