package media.exception;

/**
 * Media exception that carries a retriable flag
 */
public class MediaException extends Exception {
	/**
	 * Flag denoting whether or not the exception was retriable
	 */
	private boolean retriable = false;

	/**
	 * Create new MediaException with no message
	 */
	public MediaException() {
		this(defaultMessage);
	}	

	/**
	 * Create new MediaException with the given message
	 * 
	 * @param message A description of the error
	 */
	public MediaException(String message) {
		this(message, null);
	}
	
	/**
	 * Create new MediaException with the given message and causing exception
	 * 
	 * @param message A description of the error
	 * @param t The exception that caused this exception
	 */
	public MediaException(String message, Throwable t) {
		this(message, t, false);
	}

	/**
	 * Create new MediaException with the given message and causing exception
	 * 
	 * @param message A description of the error
	 * @param t The exception that caused this exception
	 * @param retriable Whether the exception is retriable
	 */
	public MediaException(String message, Throwable t, boolean retriable) {
		super(message, t);
		this.setRetriable(retriable);
	}

	/**
	 * Get the retriable
	 * 
	 * @return Returns the retriable.
	 */
	public boolean getRetriable() {
		return retriable;
	}

	/**
	 * Set the retriable
	 * 
	 * @param retriable The retriable.
	 */
	public void setRetriable(boolean retriable) {
		this.retriable = retriable;
	}
	private final static String defaultMessage = "";
}
