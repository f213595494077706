package selrato.gettechnology.com.uol.DataBinding.commentPojo

import com.google.gson.annotations.SerializedName

/**
 * comment_Replies (JSON key Comment_Replies) holds one page of replies; last_id is passed through untyped.
 */
data class RepliesData(
    var last_id: Any,
    @SerializedName("Comment_Replies") var comment_Replies: List<Reply>
)
