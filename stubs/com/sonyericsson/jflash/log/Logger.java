/*
 * Stand-in for the maker's logging library, which cannot be had here: it only writes each error
 * to standard error.
 */
package com.sonyericsson.jflash.log;

/**
 * Writes error messages to standard error.
 */
public final class Logger {
	private static final Logger LOGGER = new Logger();

	private Logger() {
	}

	/**
	 * Gets the shared logger.
	 * @return the logger.
	 */
	public static Logger getLogger() {
		return LOGGER;
	}

	/**
	 * Logs an error.
	 * @param aThrowable the error; its message is written, or the error itself when it has none.
	 */
	public void error(Throwable aThrowable) {
		System.err.println(aThrowable.getMessage() != null ? aThrowable.getMessage() : aThrowable);
	}

	/**
	 * Logs an error message.
	 * @param aMessage the message.
	 * @param aCause the cause, whose message follows when it has one; may be null.
	 */
	public void error(String aMessage, Throwable aCause) {
		System.err.println(aCause == null || aCause.getMessage() == null
				? aMessage : aMessage + ": " + aCause.getMessage());
	}
}
