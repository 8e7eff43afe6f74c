package com.sonyericsson.capuchin.extensiongenerator;

/**
 * The extension generator implementation of <code>Exception</code>.
 * 
 */
public class ExtensionGeneratorException extends Exception {
	/**
	 * Keep this value fixed while the serialized form stays compatible; changing it makes
	 * previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Initializes an instance.
	 * @param message The exception message.
	 */
	public ExtensionGeneratorException(String message) {
		super(message);
	}

	/**
	 * Initializes an instance.
	 * @param message The exception message.
	 * @param cause The exception cause.
	 */
	public ExtensionGeneratorException(String message, Throwable cause) {
		super(message, cause);
	}

}
