package com.sollaza.utils.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.springframework.util.FileSystemUtils;

/**
 * Keeps text files under a folder: the fetch writes its pages here and the explainer reads them.
 */
public class PersistenceUtil {

    public boolean persistence(String dir, String fileName, String content) {
        new File(dir).mkdirs();
        try {
            Files.writeString(new File(dir, fileName).toPath(), content);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The file's content in UTF-8, "" when there is no file.
     */
    public String load(String dir, String fileName) {
        try {
            return Files.readString(new File(dir, fileName).toPath());
        } catch (IOException e) {
            return "";
        }
    }

    public void rmDir(String path) {
        FileSystemUtils.deleteRecursively(new File(path));
    }
}
