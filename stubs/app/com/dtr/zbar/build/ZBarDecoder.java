// Stand-in for the ZBar Android build's ZBarDecoder (native ZBar, not served by any registry):
// decodes the same input, a greyscale (luminance) camera frame and a crop rectangle in it, with
// ZXing core instead of the native ZBar library.
package com.dtr.zbar.build;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class ZBarDecoder {

    /**
     * Decodes the barcode or QR code inside the crop rectangle of a frame whose first
     * width*height bytes are its luminance.
     *
     * @return the decoded text, or null when no code is found there
     */
    public String decodeCrop(byte[] data, int width, int height, int x, int y, int cropWidth, int cropHeight) {
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                    x, y, cropWidth, cropHeight, false);
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (NotFoundException | IllegalArgumentException e) {
            return null;
        }
    }
}
