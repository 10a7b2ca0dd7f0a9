/*
 * Mutable byte buffer holding its contents in one array, which each append replaces with a larger
 * copy; text goes in and out as UTF-8. The constructors and setData copy their input, every append
 * and concat runs through appendBytes, and equals and hashCode both work on the decoded text.
 */
package bytes;

import java.io.UnsupportedEncodingException;

public class ByteString {
    private byte[] data;

    /**
     * Allocates an array sized for both parts, copies the held bytes to the front and the new
     * bytes after them. For example, 3 held bytes plus 2 new ones give length 5, with the new
     * bytes at indexes 3 and 4.
     */
    private ByteString appendBytes(byte[] bytes) {
        byte[] joined = new byte[(this.data.length + bytes.length)];
        int i = 0;
        while (true) {
            if (i < data.length) {
                joined[i] = data[i];
                i++;
            } else {

                for (int j = 0; j < bytes.length; j++) {
                    joined[data.length + j] = bytes[j];
                }
                this.data = joined;
                return this;
            }
        }
    }

    /**
     * Copies into a fresh array, so later writes to the caller's array do not reach this instance.
     */
    private void setData(byte[] bytes) {
        this.data = new byte[bytes.length];
        System.arraycopy(bytes, 0, this.data, 0, bytes.length);
    }

    /**
     * Appends second to a copy of first, so neither argument is changed.
     */
    public static ByteString concat(ByteString first, ByteString second) {
        ByteString result = new ByteString(first.toByteArray());
        result.appendByteString(second);
        return result;
    }

    public ByteString() {
        this.data = new byte[0];
    }

    public ByteString(String text) {
        try {
            setData(text.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException unused) {
            throw new IllegalStateException("JVM has no 'UTF-8' encoding");
        }
    }

    public ByteString(byte[] bytes) {
        this.data = new byte[0];
        setData(bytes);
    }

    public ByteString(ByteString byteString) {
        this.data = new byte[0];
        setData(byteString.toByteArray());
    }

    public ByteString appendByte(byte b) {
        appendBytes(new byte[]{b});
        return this;
    }


    public ByteString appendString(String text) {
        try {
            appendBytes(text.getBytes("UTF-8"));
            return this;
        } catch (UnsupportedEncodingException unused) {
            throw new IllegalStateException("JVM has no 'UTF-8' encoding");
        }
    }

    public ByteString appendByteString(ByteString byteString) {
        appendBytes(byteString.toByteArray());
        return this;
    }


    public void clear() {
        this.data = new byte[0];
    }

    @Override
    public boolean equals(Object obj) {
        // Two instances are equal when their bytes decode to the same UTF-8 text.
        return (obj instanceof ByteString) && toString().equals(obj.toString());
    }

    /**
     * Returns the internal array itself, so writes to it change this instance.
     */
    public byte[] toByteArray() {
        return this.data;
    }

    public int size() {
        return this.data.length;
    }

    @Override
    public int hashCode() {
        // equals compares the decoded text, so the hash follows it
        return this.data != null ? toString().hashCode() + 291 : 291;
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    public void reserve(String text) {
    }

    @Override
    public String toString() {
        try {
            return new String(this.data, "UTF-8");
        } catch (UnsupportedEncodingException unused) {
            throw new IllegalStateException("JVM has no 'UTF-8' encoding");
        }
    }
}
