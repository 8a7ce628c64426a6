package com.renlara.sdk.common.util;

import java.io.File;
import java.nio.file.Files;

public class FileUtils {
    /**
     * The whole file as text, or null when it does not exist or cannot be read.
     */
    public static StringBuilder readFile(String path, String charset) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try {
            return new StringBuilder(new String(Files.readAllBytes(file.toPath()), charset));
        } catch (Exception e) {
            LogUtils.e("readFile: " + e);
            return null;
        }
    }
}
