package com.renlara.sdk.common.network.core;

import java.io.File;

/**
 * One file of a multipart upload, sent under the form field name.
 */
public class FileInfo {
    private final String name;
    private final File file;

    public FileInfo(String name, File file) {
        this.name = name;
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public File getFile() {
        return file;
    }
}
