/*
 * A pass-through Glide decoder from File to File. It accepts every file whatever the options,
 * ignores the requested width and height, and returns the same file wrapped in FileFetcher.
 */
package app.io.file;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import java.io.File;

public class FileModelLoader implements ResourceDecoder<File, File> {

    @Override
    public boolean handles(@NonNull File o, @NonNull Options options) {
        return true;
    }

    @Override
    public Resource<File> decode(@NonNull File file, int width, int height, @NonNull Options options) {
        return new FileFetcher(file);
    }

}
