// Stand-in for FileUtils of com.blankj:utilcode (only an AndroidX build of it is served).
// Written from the app's calls; not the library's code.
package com.blankj.utilcode.util;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FileUtils {
    private FileUtils() {
    }

    /** The File for a path, or null for a null or blank path. */
    public static File getFileByPath(String path) {
        return path == null || path.trim().isEmpty() ? null : new File(path);
    }

    /**
     * The entries directly in a folder that the filter accepts (all of them for a null filter),
     * sorted by name; an empty list when it is not a folder.
     */
    public static List<File> listFilesInDirWithFilter(String dirPath, FileFilter filter) {
        List<File> list = new ArrayList<>();
        File dir = getFileByPath(dirPath);
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return list;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (filter == null || filter.accept(file)) {
                list.add(file);
            }
        }
        return list;
    }

    /** All the entries directly in a folder, sorted by name. */
    public static List<File> listFilesInDir(String dirPath) {
        return listFilesInDirWithFilter(dirPath, null);
    }

    /** Whether the file exists. */
    public static boolean isFileExists(String path) {
        File file = getFileByPath(path);
        return file != null && file.exists();
    }

    /** Makes the folder (and its parents) unless it exists; true when it is a folder afterwards. */
    public static boolean createOrExistsDir(String dirPath) {
        File dir = getFileByPath(dirPath);
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    /** Makes an empty file (and its folders) unless it exists; true when it is a file afterwards. */
    public static boolean createOrExistsFile(String path) {
        File file = getFileByPath(path);
        if (file == null || file.isDirectory()) {
            return false;
        }
        if (file.isFile()) {
            return true;
        }
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile() || file.isFile();
        } catch (IOException ex) {
            return false;
        }
    }

    /** Deletes the file; true when it is gone afterwards. */
    public static boolean deleteFile(String path) {
        return deleteFile(getFileByPath(path));
    }

    /** Deletes the file; true when it is gone afterwards. */
    public static boolean deleteFile(File file) {
        // A folder is deleted too when it is empty, where the library's deleteFile is true only
        // for a file it removes.
        return file != null && (!file.exists() || file.delete());
    }

    /** The file's name without its last extension ("123.mp4" gives "123"). */
    public static String getFileNameNoExtension(File file) {
        if (file == null) {
            return "";
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // A name that only starts with a dot, such as ".nomedia", is kept whole, where the library
        // gives an empty string.
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
