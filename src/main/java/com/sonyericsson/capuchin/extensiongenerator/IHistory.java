package com.sonyericsson.capuchin.extensiongenerator;

/**
 * Interface contains constants for the generation history file.
 */
public interface IHistory {
	public static final String ATTR_GENERATED_FOLDER_PATH = "generated_folder_path";
    public static final String ATTR_LINKED_PROJECT = "linked_project";
    /**
     * Name of the generation history file; the leading dot hides it on Unix-like systems.
     */
    public static final String HISTORY_FILE = ".history";
}
