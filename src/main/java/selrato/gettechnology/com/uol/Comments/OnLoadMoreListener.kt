package selrato.gettechnology.com.uol.Comments

/**
 * Told by AdapterCommentLatestKT when the list comes to rest at its top, so older comments can be
 * loaded.
 */
interface OnLoadMoreListener {
    fun onLoadMore()
}
