package com.sonyericsson.capuchin.extensiongenerator;

/**
 * Interface for Extension Generator Listener.
 * It helps to monitor the progress-state of the Extension Generator.
 */
public interface IProgressListener {

	/**
	 * Sentinel for the maximum progress when the total is unknown. Listeners should not treat it
	 * as a real upper bound.
	 */
	public static final int PROGRESS_MAX_UNDEFINED = -1;
	
	/**
	 * Gets called to indicate progress.
	 * @param event The <code>ProgressEvent</code> information object.
	 */
	public void progressChanged(ProgressEvent event);

	/**
	 * Gets called to indicate that an exception occured.
	 * @param ex Exception raised during extension generation.
	 */
	public void notifyException(Exception ex);
	
	/**
	 * Gets called to indicate that the extension generation has finished.
	 */
	public void completed();
	
}
