package com.sonyericsson.capuchin.extensiongenerator;

/**
 * This is a class which provides basic-information & needed methods to the Progress Listener
 * It's used to monitor the progress-state of the Extension Generator object
 */

public class ProgressEvent {
	/**
	 * maximum value of progress
	 */
	private final int nMaxProgressValue;
	
	/**
	 * current value of progress
	 */
	private final int nCurrentProgressValue;
	
	/**
	 * string with information to display
	 */
	private final String sMessage;		
	
	/**
	 * Initializes a new instance of the ProgressEvent class.
	 * @param nMaxProgressVal maximum value of progress
	 * @param nCurrentProgressVal current value of progress
	 * @param sMsg string to display
	 */
	public ProgressEvent(int nMaxProgressVal, int nCurrentProgressVal, String sMsg) {
		// The values are stored unchecked: the current value may exceed the maximum, and the
		// maximum may be PROGRESS_MAX_UNDEFINED (-1).
		this.nCurrentProgressValue = nCurrentProgressVal;
		this.nMaxProgressValue = nMaxProgressVal;
		// A null message is stored as an empty string, so getMessage never returns null.
		if (sMsg == null) {
			sMsg = "";
		}
		this.sMessage = sMsg;
	}
	
	/**
	 * Gets the maximum progress value.
	 * @return the maximum progress value.
	 */
	public final int getMaxProgressValue () {
		return this.nMaxProgressValue;
	}
	
	/**
	 * Gets the current progress value.
	 * @return current progress value.
	 */
	public final int getCurrentProgressValue() {
		return this.nCurrentProgressValue;
	}
	
	/**
	 * Gets the message to display.
	 * @return message to display.
	 */
	public final String getMessage() {
		return this.sMessage;
	}
}
