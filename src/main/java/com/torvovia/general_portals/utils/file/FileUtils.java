/*
 * Thin wrappers over java.io that print IO failures instead of throwing them.
 */
package com.torvovia.general_portals.utils.file;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The file helpers that DebugLog's log file uses.
 */
public class FileUtils {

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    public static String getDirectoryPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static void createFile(String path) {
        try {
            // createNewFile leaves an existing file alone and its result is ignored, so calling
            // this for a file that already exists has no further effect.
            new File(path).createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void appendToFile(String text, String path) {
        // Each call opens the file in append mode, writes the text and a newline, then closes the
        // file, so each call adds one line.
        try (FileWriter writer = new FileWriter(path, true)) {
            writer.write(text);
            writer.write('\n');
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
