/*
 * Wraps a byte array as a Glide Resource, and get returns the same array that was passed in.
 */
package app.data.fetch;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public class ByteArrayFetcher implements Resource<byte[]> {
    private final byte[] bytes;

    public ByteArrayFetcher(byte[] bytes) {
        // Rejects null at construction, so get and getSize never see a missing array.
        this.bytes = Preconditions.checkNotNull(bytes);
    }

    @Override
    public void recycle() {
        // Do nothing.
    }

    @NonNull
    @Override
    public byte[] get() {
        return bytes;
    }

    @NonNull
    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public int getSize() {
        return bytes.length;
    }
}
