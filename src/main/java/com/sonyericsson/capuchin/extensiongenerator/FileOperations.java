package com.sonyericsson.capuchin.extensiongenerator;

import com.sonyericsson.jflash.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * This class can be used to perform multiple operations connected with files and folders 
 * such as create file and create, delete, check folders. 
 */
public class FileOperations {
	/**
	 * Creates a directory, including any missing parent directories, if it doesn't exist yet.
	 * @param aOutputDir the directory which should be created (in String format).
	 * @return File - reference to the directory.
	 * @throws ExtensionGeneratorException
	 */
	public File createDirectory(String aOutputDir) throws ExtensionGeneratorException {
		// The IllegalArgumentException is created only to serve as the logged cause; callers
		// always receive an ExtensionGeneratorException.
		if (aOutputDir == null) {
			String msg = "outputDir is null.";
			IllegalArgumentException ex = new IllegalArgumentException();
			Logger.getLogger().error(msg, ex);
			throw new ExtensionGeneratorException(msg, ex);
		}
		File dir = new File(aOutputDir);
		try {
			if (!dir.exists()) {
				// Only a SecurityException is reported; the boolean result of mkdirs is not
				// checked, so the caller gets the File either way.
				dir.mkdirs();
			}
		} catch (SecurityException ex) {
			String msg = "mkdir method failed";
			Logger.getLogger().error(msg, ex);
			throw new ExtensionGeneratorException(msg, ex);
		}
		return dir;
	}
  
	/**
	 * Creates directories.
	 * This method creates all not-existing directories in the directories sequence.
	 * It doesn't throw exceptions in case when the file already exists.
	 * @param aOutputDir directories which should be created (in String format).
	 * @throws ExtensionGeneratorException
	 */
	public void createDirectories(String aOutputDir) throws ExtensionGeneratorException {
		if (aOutputDir == null) {
			String msg = "outputDir is null.";
			IllegalArgumentException ex = new IllegalArgumentException();
			Logger.getLogger().error(msg, ex);
			throw new ExtensionGeneratorException(msg, ex);
		}
		File dir = new File(aOutputDir);
		try {
			// Calling mkdirs on an existing directory does nothing and throws nothing, so no
			// existence check is needed here.
			dir.mkdirs();
		} catch (SecurityException ex) {
			String msg = "mkdirs method failed";
			Logger.getLogger().error(msg, ex);
			throw new ExtensionGeneratorException(msg, ex);
		}
	}

	/**
	 * Creates a <code>File</code> object for the given file URI.
	 * @param aFileName file URI (in String format).
	 * @return File that encapsulates the given file.
	 * @throws URISyntaxException
	 * @throws ExtensionGeneratorException
	 */
	public File createFile(String aFileName) throws URISyntaxException, ExtensionGeneratorException {
		if (aFileName == null) {
			String msg = "fileName is null.";
			IllegalArgumentException ex = new IllegalArgumentException();
			Logger.getLogger().error(msg, ex);
			throw new ExtensionGeneratorException(msg, ex);
		}
		// The string must be an absolute hierarchical "file:" URI such as "file:/tmp/a.xml"; a
		// plain path is rejected by the File(URI) constructor.
		return new File(new URI(aFileName));
	}
	
	/**
	 * Method deletes all files and subdirectories under aDirectory
	 * and the directory itself.
	 * @param aDirectory into which files should be deleted.
	 * @return <code>true</code> if and only if the file or directory is successfully deleted; <code>false</code> otherwise.
	 * @throws FileNotFoundException
	 */
	public boolean deleteDirectory(File aDirectory) throws FileNotFoundException {
    	// Children are removed first because File.delete fails on a non-empty directory.
    	if (aDirectory.exists()) {
	    	File[] files = aDirectory.listFiles();
	    	for (int i = 0; i < files.length; i++) {
	    		if (files[i].isDirectory()) {
	    			deleteDirectory(files[i]);
	    		} else {
	    			files[i].delete();
	    		}
	    	}
    	}
       // The result reflects only the top directory, so it is also false when aDirectory did not
       // exist.
       return (aDirectory.delete());
     }
	
	/**
	 * Checks if all files in aDirectory are writable. 
	 * @param aDirectory to be checked.
	 * @throws FileNotFoundException 
	 */
	public void checkDirectory(File aDirectory) throws FileNotFoundException {
		// Files are checked depth first, and the first read-only file stops the walk with an
		// exception.
		if (aDirectory.exists()) {
			File[] files = aDirectory.listFiles();
			for (int i = 0; i < files.length; i++) {
	    		if (files[i].isDirectory()) {
	    			checkDirectory(files[i]);
	    		} else {
	    			if (!files[i].canWrite()) {
	    				throw new FileNotFoundException("Cannot overwrite file " + files[i].toString());    				
	    			}
	    		}
	    	}
		}
		// renaming to itself fails when the directory is locked
		if (!aDirectory.renameTo(aDirectory) && aDirectory.exists()) {
			// A directory that does not exist passes this check, because exists() must also be
			// true to throw.
			throw new FileNotFoundException("Cannot overwrite directory \"" + aDirectory.toString() + "\"");
		}
		
	 }
}
