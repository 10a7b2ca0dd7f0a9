/*
 * Compresses and decompresses byte data in the zlib deflate format, either from an array into a
 * caller's stream and back, or from one array to another. The array methods drive Deflater and
 * Inflater directly in 1024-byte chunks. If an exception occurs, they return the input array
 * unchanged. The stream methods wrap the given stream and only print an IOException's stack trace.
 * No state is shared between calls, and each call creates its own codec.
 */
package com.soltavan.Backome.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public class DeflateUtils {

    public static void compressToStream(byte data[], OutputStream os) {
        DeflaterOutputStream dos = new DeflaterOutputStream(os);
        try {
            dos.write(data, 0, data.length);
            // finish() writes the remaining compressed bytes and the trailer without closing os,
            // so the caller's stream stays open; flush then pushes them through.
            dos.finish();
            dos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // On failure the input is returned unchanged
    public static byte[] compress(byte[] data) {
        byte[] output = data;
        Deflater compresser = new Deflater();
        compresser.reset();
        compresser.setInput(data);
        compresser.finish();
        // The input length is only a starting capacity; the buffer grows if the output is larger.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
        try {
            byte[] buf = new byte[1024];
            // Because finish() was called, deflate keeps emitting up to 1024 bytes per call until
            // the whole input and trailer are written.
            while (!compresser.finished()) {
                int i = compresser.deflate(buf);
                bos.write(buf, 0, i);
            }
            output= bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        compresser.end();
        return output;
    }


    public static byte[] decompressFromStream(InputStream is) {

        InflaterInputStream iis = new InflaterInputStream(is);
        ByteArrayOutputStream o = new ByteArrayOutputStream(1024);
        byte buffer[] = new byte[1024];
        int len = 1024;
        try {
            // each read asks for at most as many bytes as the previous one returned
            while ((len = iis.read(buffer, 0, len)) > 0) {
                o.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // After an IOException, whatever was inflated before the failure is still returned, so the
        // result may be partial.
        return o.toByteArray();
    }

    // On failure the input is returned unchanged
    public static  byte[] decompress(byte[] data) {
        byte[] output = data;
        Inflater decompresser = new Inflater();
        decompresser.reset();
        decompresser.setInput(data);
        ByteArrayOutputStream o = new ByteArrayOutputStream(data.length);
        try {
            byte[] buf = new byte[1024];
            while (!decompresser.finished()) {
                int i = decompresser.inflate(buf);
                // When inflate produces nothing and needs more input or a dictionary, the data is
                // truncated; throwing here ends what would otherwise loop forever, and the catch
                // leaves output as the original input.
                if (i == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    throw new IOException("Incomplete compressed data");
                }
                o.write(buf, 0, i);
            }
            // Reached only when inflation finished; on any exception output keeps pointing at the
            // input array.
            output = o.toByteArray();
        } catch (Exception e) {
        } finally {
            try {
                o.close();
            } catch (IOException e) {
            }
        }
        decompresser.end();
        return output;
    }
}
