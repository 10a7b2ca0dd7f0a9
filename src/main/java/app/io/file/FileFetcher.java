/*
 * Wraps a File in Glide's SimpleResource so a decoder can return it directly.
 */
package app.io.file;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.File;

/**
 * 文件资源
 */
public class FileFetcher extends SimpleResource<File> {

    public FileFetcher(File file) {
        super(file);
    }
}
