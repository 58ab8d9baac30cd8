package media.player;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;

import javax.media.ConfigureCompleteEvent;
import javax.media.ControllerClosedEvent;
import javax.media.ControllerListener;
import javax.media.Processor;

import org.junit.Test;

public class ProcessorStateWaiterTest {
	/** A processor that reaches Configured (or closes, if closes) a moment after configure(). */
	private static Processor processor(boolean closes) {
		ControllerListener[] listener = new ControllerListener[1];
		int[] state = { Processor.Unrealized };
		Processor[] self = new Processor[1];
		self[0] = (Processor) Proxy.newProxyInstance(Processor.class.getClassLoader(), new Class<?>[] { Processor.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "addControllerListener":
						listener[0] = (ControllerListener) args[0];
						return null;
					case "getState":
						return state[0];
					case "configure":
						new Thread(() -> {
							try {
								Thread.sleep(200);
							} catch (InterruptedException e) {
							}
							if (!closes) {
								state[0] = Processor.Configured;
							}
							listener[0].controllerUpdate(closes ? new ControllerClosedEvent(self[0])
									: new ConfigureCompleteEvent(self[0], Processor.Configuring, Processor.Configured, Processor.Configured));
						}).start();
						return null;
					default:
						return null;
					}
				});
		return self[0];
	}

	@Test
	public void waitsUntilStateReachedOrClosed() {
		assertTrue(new ProcessorStateWaiter().waitForState(processor(false), Processor.Configured));
		assertFalse(new ProcessorStateWaiter().waitForState(processor(true), Processor.Configured));
	}
}
