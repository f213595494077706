/*
 * Stand-in for Toro's CacheManager (im.ene.toro), written from the app's callers: maps a player
 * order (adapter position) to a stable key, so a Container keeps playback info per item.
 */
package im.ene.toro;

public interface CacheManager {

    Object getKeyForOrder(int order);

    Integer getOrderForKey(Object key);
}
