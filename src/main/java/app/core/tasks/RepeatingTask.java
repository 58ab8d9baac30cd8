package app.core.tasks;

import javax.swing.Timer;

/**
 * A task run on the event thread at a fixed interval while it is started.
 */
public abstract class RepeatingTask {
	private final Timer	 timer;

	/**
	 * @param	interval	Milliseconds between two runs.
	 */
	protected RepeatingTask(final int interval) {
		timer = new Timer(interval, event -> tick());
	}

	/**
	 * One run of the task.
	 */
	protected abstract void tick();

	public void start() {
		timer.start();
	}

	public void stop() {
		timer.stop();
	}
}
