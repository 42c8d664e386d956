/*
 * Wraps Android's Log with one global on/off switch, tags padded to a fixed width, and messages
 * built from the calling method's name plus any extra arguments. Each public logging method checks
 * the shared enabled flag, turns its tag into a string through tagFor and builds its text through
 * formatMessage, which reads the caller's name off the stack. Error text can also be appended to a
 * file, but only after setLogFile has set logFilePath.
 */
package com.torvovia.general_portals.utils.log;

import android.content.Context;
import android.util.Log;

import com.torvovia.general_portals.utils.file.FileUtils;

import java.util.Arrays;

public class DebugLog {

    /**
     * Shared by every method; when false, nothing is logged or written.
     */
    private static boolean enabled = true;
    /**
     * Null until setLogFile runs, and while null writeToFile writes nothing.
     */
    private static String logFilePath;
    public static final int TAG_WIDTH = 30;

    public static void setEnabled(boolean enabled) {
        DebugLog.enabled = enabled;
    }	
    
    /**
     * Sends the message to logcat at error level and appends it to the log file.
     */
    public static void errorToFile(Object tag, String message) {
    	if (enabled) {
    		error(tag, message);
    		writeToFile(tag, message);
		}
    }
    

    public static void writeToFile(Object tag, String message) {
    	// Skips writing if no log file was set or the file no longer exists; each line is the
    	// padded tag, a colon, two spaces and the message.
    	if (enabled && (logFilePath != null) && FileUtils.exists(logFilePath)) {
    		FileUtils.appendToFile(tagFor(tag) + ":  " +message, logFilePath);
    	}
    }

    public static void verbose(Object tag, Object... stuff) {
        if (enabled)
            Log.v(tagFor(tag), formatMessage(callerMethodName(), stuff));
    }
    
    /**
     * Must run before writeToFile or errorToFile can write; builds the path as the directory path,
     * a slash and the file name.
     */
    public static void setLogFile(Context context, String fileName) {

    	logFilePath = FileUtils.getDirectoryPath(context) + "/" + fileName;

		FileUtils.createFile(logFilePath);
    }

    /**
     * The Class overloads make a class literal such as Foo.class tag as "Foo"; through the Object
     * path, tagFor would use the Class object's own class and tag it "Class".
     */
    public static void verbose(Class clazz, Object... stuff) {
        if (enabled)
            Log.v(tagFor(clazz), formatMessage(callerMethodName(), stuff));
    }

    public static void error(Object tag, String message) {
        if (enabled)
            Log.e(tagFor(tag), message);
    }

    public static void error(Object tag, Object... stuff) {
        if (enabled)
            Log.e(tagFor(tag), formatMessage(callerMethodName(), stuff));
    }

    public static void info(Object tag, Object... stuff) {
        if (enabled)
            Log.i(tagFor(tag), formatMessage(callerMethodName(), stuff));
    }
    
    public static void error(Object tag, String msg, Throwable t) {
        if (enabled)
            Log.e(tagFor(tag), msg, t);
    }
    
    public static void error(Class tag, Object... stuff) {
        if (enabled)
            Log.e(tagFor(tag), formatMessage(callerMethodName(), stuff));
    }
    
    public static void info(Class tag, Object... stuff) {
        if (enabled)
            Log.i(tagFor(tag), formatMessage(callerMethodName(), stuff));
    }
    
    public static void error(Object tag, Throwable t) {
        if (enabled)
            error(tag, t.getMessage(), t);
    }

    public static void debug(Object tag, Object... stuff) {
        if (enabled)
            Log.d(tagFor(tag), formatMessage(callerMethodName(), stuff));
    }

    public static void debug(Class tag, Object... stuff) {
        if (enabled)
            Log.d(tagFor(tag), formatMessage(callerMethodName(), stuff));
    }

    /**
     * Reads a fixed stack depth, so it only names the right method when a public logging method
     * calls it directly; an extra wrapper frame shifts the result.
     */
    private static String callerMethodName() {
        final StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // Keeps the text before the first underscore, so a frame named "onClick_aroundBody0"
        // becomes "onClick".
        return trace[4].getMethodName().split("_")[0];
    }

    @SuppressWarnings("rawtypes")
    private static String tagFor(Object tag) {
        // Non-String tags fall through to their runtime class; a null tag throws
        // NullPointerException at getClass.
        if (tag instanceof String)
            return padTag((String) tag, TAG_WIDTH);
        else
            return tagFor(tag.getClass());
    }

    @SuppressWarnings("rawtypes")
    private static String tagFor(Class clazz) {
        // Anonymous classes have an empty simple name, so they get the full binary name, without
        // padding.
        if (clazz.getSimpleName().isEmpty())
            return clazz.getName();
        else
            return padTag(clazz.getSimpleName(), TAG_WIDTH);
    }

    /**
     * For caller "onCreate" with arguments 1 and "a" this gives "onCreate ([1, a])"; with no
     * arguments it gives just "onCreate".
     */
    private static String formatMessage(String callerFunctionName, Object... stuff) {
        return new StringBuilder()
                .append(callerFunctionName)
                .append(stuff.length > 0 ? " (" + Arrays.toString(stuff) + ")" : "")
                .toString();
    }

    /**
     * Prefixes "-->" and left-pads to width, e.g. tag "Main" with width 30 gives "-->" plus 26
     * spaces plus "Main". A tag longer than the width gets no padding and is never truncated.
     */
    public static String padTag(final String tag, final int width) {
        StringBuilder builder = new StringBuilder();
        builder.append("-->");
        for (int i = 0; i < width - tag.length(); i++)
            builder.append(" ");
        builder.append(tag);
        return new String(builder);
    }
}
