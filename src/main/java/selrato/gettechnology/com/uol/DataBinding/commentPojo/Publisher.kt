/*
 * Holds a set of account and profile values as a plain data holder; every property is typed Any,
 * so readers must cast or check types before use.
 */
package selrato.gettechnology.com.uol.DataBinding.commentPojo

/**
 * As a data class, equals, hashCode, copy and toString are generated over all seventeen
 * properties.
 */
data class Publisher(
    var id: Any,
    var user_id: Any,
    var username: Any,
    var email: Any,
    var password: Any,
    var first_name: Any,
    var last_name: Any,
    var avatar: Any,
    var cover: Any,
    var address: Any,
    var last_avatar_mod: Any,
    var last_cover_mod: Any,
    var avatar_org: Any,
    var cover_org: Any,
    var cover_full: Any,
    var url: Any,
    var name: Any
)
