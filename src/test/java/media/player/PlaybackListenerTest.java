/*
 * Checks how PlaybackListener reacts to controller events from its owner's player. The player is a
 * proxy that records each call's method name, plus the nanoseconds of a Time argument when there
 * is one. A waiter thread blocked on owner.lock shows that a transition event notifies the lock.
 * End of media must rewind and restart, and a close event must mark the owner closed.
 */
package media.player;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.media.ControllerClosedEvent;
import javax.media.EndOfMediaEvent;
import javax.media.Player;
import javax.media.Time;
import javax.media.TransitionEvent;

import org.junit.Test;

public class PlaybackListenerTest {
	@Test
	public void loopsAtEndOfMediaAndNotesClose() throws Exception {
		List<String> calls = new ArrayList<>();
		MediaPlayer owner = new MediaPlayer();
		owner.player = (Player) Proxy.newProxyInstance(Player.class.getClassLoader(), new Class<?>[] { Player.class },
				(proxy, method, args) -> {
					// Assumes the only argument any call receives is a Time.
					calls.add(method.getName() + (args == null ? "" : " " + ((Time) args[0]).getNanoseconds()));
					return null;
				});
		PlaybackListener listener = new PlaybackListener(owner);
		Thread waiter = new Thread(() -> {
			synchronized (owner.lock) {
				try {
					owner.lock.wait(10000);
				} catch (InterruptedException e) {
				}
			}
		});
		// The waiter is started while the test holds the lock, so it cannot enter its wait until
		// this block ends.
		synchronized (owner.lock) {
			waiter.start();
		}
		// TIMED_WAITING means the waiter is inside wait(10000), so a notify sent after this point
		// reaches it.
		while (waiter.getState() != Thread.State.TIMED_WAITING) {
			Thread.sleep(5);
		}
		listener.controllerUpdate(new TransitionEvent(owner.player, 1, 2, 3));
		// The 5 s join is shorter than the 10 s wait, so a dead waiter shows it was notified and
		// did not time out.
		waiter.join(5000);
		assertFalse("waiter woken", waiter.isAlive());
		assertTrue(calls.isEmpty());

		listener.controllerUpdate(new EndOfMediaEvent(owner.player, 600, 500, 600, new Time(5.0)));
		// Looping at the end means a rewind to time 0 followed by start, in that order.
		assertEquals(List.of("setMediaTime 0", "start"), calls);
		assertFalse(owner.closed);
		listener.controllerUpdate(new ControllerClosedEvent(owner.player));
		assertTrue(owner.closed);
	}
}
