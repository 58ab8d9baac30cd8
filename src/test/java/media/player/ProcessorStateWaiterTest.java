/*
 * Checks that ProcessorStateWaiter.waitForState returns true once a Processor reaches the wanted
 * state and false if it closes first. The processor is a proxy whose state and listener live in
 * one-element arrays shared with the posting code. The posting code sets the state and then sends
 * the event to the registered listener. Normally it runs 200 ms after configure(). In the late
 * case it runs during the first getState call, after that call has read the old state. This models
 * an event that arrives between the waiter's state check and its wait.
 */
package media.player;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;

import javax.media.ConfigureCompleteEvent;
import javax.media.ControllerClosedEvent;
import javax.media.ControllerListener;
import javax.media.Processor;

import org.junit.Test;

public class ProcessorStateWaiterTest {
	/**
	 * A processor that reaches Configured (or closes, if closes) a moment after configure(), or, if
	 * late, while its first state check is still answering.
	 */
	private static Processor processor(boolean closes, boolean late) {
		ControllerListener[] listener = new ControllerListener[1];
		int[] state = { Processor.Unrealized };
		Processor[] self = new Processor[1];
		// A close never changes the state; a successful configure sets Configured before the event
		// is sent, so a later check sees it.
		Runnable post = () -> {
			if (!closes) {
				state[0] = Processor.Configured;
			}
			listener[0].controllerUpdate(closes ? new ControllerClosedEvent(self[0])
					: new ConfigureCompleteEvent(self[0], Processor.Configuring, Processor.Configured, Processor.Configured));
		};
		boolean[] checked = { false };
		self[0] = (Processor) Proxy.newProxyInstance(Processor.class.getClassLoader(), new Class<?>[] { Processor.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "addControllerListener":
						listener[0] = (ControllerListener) args[0];
						return null;
					case "getState":
						int answer = state[0];
						// Only the first check triggers the post. It answers with the state read
						// before the post, then sleeps 200 ms so the event arrives before the
						// waiter can act on that answer.
						if (late && !checked[0]) {
							checked[0] = true;
							new Thread(post).start();
							Thread.sleep(200);
						}
						return answer;
					case "configure":
						// In the late case configure posts nothing, because the first getState has
						// already posted.
						if (!late) {
							new Thread(() -> {
								try {
									Thread.sleep(200);
								} catch (InterruptedException e) {
								}
								post.run();
							}).start();
						}
						return null;
					default:
						return null;
					}
				});
		return self[0];
	}

	/**
	 * The 5 s timeout fails the test if a wait never ends.
	 */
	@Test(timeout = 5000)
	public void waitsUntilStateReachedOrClosed() {
		assertTrue(new ProcessorStateWaiter().waitForState(processor(false, false), Processor.Configured));
		assertFalse(new ProcessorStateWaiter().waitForState(processor(true, false), Processor.Configured));
		assertTrue(new ProcessorStateWaiter().waitForState(processor(false, true), Processor.Configured));
	}
}
