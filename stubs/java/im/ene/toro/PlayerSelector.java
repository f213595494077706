/*
 * Stand-in for Toro's PlayerSelector (im.ene.toro), written from the app's callers: picks which of
 * the candidate players (visible, wanting to play, in player order) a Container plays.
 */
package im.ene.toro;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import im.ene.toro.widget.Container;

public interface PlayerSelector {

    Collection<ToroPlayer> select(Container container, List<ToroPlayer> items);

    PlayerSelector reverse();

    /** Plays the first candidate; its reverse plays the last one. */
    PlayerSelector DEFAULT = new PlayerSelector() {
        @Override
        public Collection<ToroPlayer> select(Container container, List<ToroPlayer> items) {
            return items.isEmpty() ? Collections.<ToroPlayer>emptyList() : Collections.singletonList(items.get(0));
        }

        @Override
        public PlayerSelector reverse() {
            return new PlayerSelector() {
                @Override
                public Collection<ToroPlayer> select(Container container, List<ToroPlayer> items) {
                    return items.isEmpty() ? Collections.<ToroPlayer>emptyList() : Collections.singletonList(items.get(items.size() - 1));
                }

                @Override
                public PlayerSelector reverse() {
                    return DEFAULT;
                }
            };
        }
    };

    /** Plays nothing. */
    PlayerSelector NONE = new PlayerSelector() {
        @Override
        public Collection<ToroPlayer> select(Container container, List<ToroPlayer> items) {
            return Collections.emptyList();
        }

        @Override
        public PlayerSelector reverse() {
            return this;
        }
    };
}
