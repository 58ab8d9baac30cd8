/*
 * Reacts to controller events from the owner's player: marks the owner closed, wakes threads
 * waiting on the owner's lock, and loops playback at end of media.
 */
package media.player;

import javax.media.ControllerClosedEvent;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.EndOfMediaEvent;
import javax.media.Time;

class PlaybackListener implements ControllerListener {
    private final MediaPlayer owner;
    PlaybackListener(MediaPlayer owner) {
        this.owner = owner;
    }
    
    public void controllerUpdate(ControllerEvent event) {
        if (event instanceof ControllerClosedEvent) {
            owner.closed = true;
        }
        
        if (event instanceof ControllerEvent) {
            // Every event wakes all waiters, so each waiting thread must recheck its own condition
            // after waking.
            synchronized (owner.lock) {
                owner.lock.notifyAll();
            }
        }
        
        if (event instanceof EndOfMediaEvent) {
            owner.player.setMediaTime(new Time(0));
            owner.player.start();
        }
    }
}
