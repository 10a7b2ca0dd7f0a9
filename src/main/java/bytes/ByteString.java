package bytes;

import java.io.UnsupportedEncodingException;

/**
 * Growable byte buffer with UTF-8 text in and out; every append replaces the backing array with a
 * longer copy.
 */
public class ByteString {
    private byte[] data;

    /**
     * Copies the existing bytes first, then the new ones after them; e.g. 3 + 2 bytes give a
     * 5-byte array.
     */
    private ByteString appendBytes(byte[] bArr) {
        byte[] bArr2 = new byte[(this.data.length + bArr.length)];
        int i = 0;
        while (true) {
            if (i < data.length) {
                bArr2[i] = data[i];
                i++;
            } else {

                for (int i2 = 0; i2 < bArr.length; i2++) {
                    bArr2[data.length + i2] = bArr[i2];
                }
                this.data = bArr2;
                return this;
            }
        }
    }

    /**
     * Stores its own copy, so later changes to the caller's array do not reach this instance.
     */
    private void setData(byte[] bArr) {
        this.data = new byte[bArr.length];
        System.arraycopy(bArr, 0, this.data, 0, bArr.length);
    }

    /**
     * Neither argument changes; the result starts from a copy of the first.
     */
    public static ByteString concat(ByteString byteString, ByteString byteString2) {
        ByteString byteString3 = new ByteString(byteString.toByteArray());
        byteString3.appendByteString(byteString2);
        return byteString3;
    }

    public ByteString() {
        this.data = new byte[0];
    }

    public ByteString(String str) {
        try {
            setData(str.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException unused) {
            throw new IllegalStateException("JVM has no 'UTF-8' encoding");
        }
    }

    public ByteString(byte[] bArr) {
        this.data = new byte[0];
        setData(bArr);
    }

    public ByteString(ByteString byteString) {
        this.data = new byte[0];
        setData(byteString.toByteArray());
    }

    public ByteString appendByte(byte b) {
        appendBytes(new byte[]{b});
        return this;
    }


    public ByteString appendString(String str) {
        try {
            appendBytes(str.getBytes("UTF-8"));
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
        // Compares the decoded text, not the raw bytes.
        return (obj instanceof ByteString) && toString().equals(obj.toString());
    }

    /**
     * Returns the backing array itself, not a copy.
     */
    public byte[] toByteArray() {
        return this.data;
    }

    public int size() {
        return this.data.length;
    }

    @Override
    public int hashCode() {
        byte[] bArr = this.data;
        // equals compares the decoded text, so the hash follows it
        return bArr != null ? toString().hashCode() + 291 : 291;
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    public void reserve(String str) {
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
