// Stand-in for FileIOUtils of com.blankj:utilcode (only an AndroidX build of it is served).
// Written from the app's calls; not the library's code.
package com.blankj.utilcode.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public final class FileIOUtils {
    private FileIOUtils() {
    }

    /** The whole file's bytes, or null when it can't be read. */
    public static byte[] readFile2BytesByStream(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException ex) {
            return null;
        } finally {
            close(in);
        }
    }

    /** The whole file's bytes, or null when it can't be read. */
    public static byte[] readFile2BytesByStream(String path) {
        return readFile2BytesByStream(FileUtils.getFileByPath(path));
    }

    /** Writes the bytes as the file's whole content, creating missing folders; false on failure or null bytes. */
    public static boolean writeFileFromBytesByStream(String path, byte[] bytes) {
        File file = FileUtils.getFileByPath(path);
        if (bytes == null || file == null || !FileUtils.createOrExistsFile(path)) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file, false);
            out.write(bytes);
            return true;
        } catch (IOException ex) {
            return false;
        } finally {
            close(out);
        }
    }

    /** Writes the text in UTF-8 as the file's whole content. */
    public static boolean writeFileFromString(String path, String text) {
        return text != null && writeFileFromBytesByStream(path, text.getBytes(Charset.forName("UTF-8")));
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
