package media.player;

import javax.media.Player;

/**
 * A JMF player together with the state its listener keeps: whether it was closed, and the
 * lock its waiters are woken on.
 *
 * @see MediaLocator
 * @see PlaybackListener
 */
class MediaPlayer {
    final Object lock = new Object();
    boolean closed = false;
    Player player;
}
