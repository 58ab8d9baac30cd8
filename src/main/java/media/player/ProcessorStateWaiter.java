/*
 * Drives a Processor to the Configured or Realized state and blocks until it gets there or closes,
 * with its own controller events waking the waiting thread.
 */
package media.player;

import javax.media.ControllerClosedEvent;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.Processor;

class ProcessorStateWaiter implements ControllerListener {	
	private Integer lock = new Integer(0);
	private boolean closed = false;
		
	public void controllerUpdate(ControllerEvent event) {
		if (event instanceof ControllerClosedEvent) {
			closed = true;
		}
		
		if (event instanceof ControllerEvent) {
			synchronized (lock) {
				lock.notifyAll();
			}
		}
	}
	
	synchronized boolean waitForState(Processor p, int state) {
		p.addControllerListener(this);
		closed = false;
		if (state == p.Configured) {
			p.configure();
		}
		
		if (state == p.Realized) {
			p.realize();
		}
		
		synchronized (lock) {
			// Any event notifies, so the state is rechecked after each wakeup; a close or an
			// interrupt ends the wait with false.
			while (p.getState() < state && closed == false) {
				try {
					lock.wait();
				} catch (InterruptedException ie) {
					return false;
				}
			}
		}
		
		return !closed;
	}
}
