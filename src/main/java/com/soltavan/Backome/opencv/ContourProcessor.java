/*
 * Runs OpenCV operations on Android Bitmaps. Most paths convert the bitmap to an RGBA Mat, turn it
 * gray and apply a binary threshold at 150, so that brighter pixels become 255 and the rest 0.
 * They then find contours on that mask or draw them back onto the bitmap. calculateArea hands the
 * mask to a background AreaTask, which counts white pixels, scales the count by a mode factor and
 * posts the result through handler; only the Handler constructor sets handler. drawColoredContours
 * and drawDilatedContours overwrite their input bitmap and keep it as resultBitmap. Other helpers
 * build contours from a point list and encode or decode PNG bytes.
 */
package com.soltavan.Backome.opencv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.simple.visual.FloatListener;
import com.soltavan.Backome.utils.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

/**
 * describe: Opencv的操作管理类
 */
public class ContourProcessor {

    private Context context;
    private Handler handler;
    private FloatListener visualCallback;
    private Bitmap resultBitmap;//输出的图片

    /**
     * Used only by drawDilatedContours, both as the cut-off and as the drawn gray. The other
     * methods pass 150 as a literal, so changing this constant alone affects only that method.
     */
    private static final double THRESHOLD_GREY = 150d;

    private BaseLoaderCallback loaderCallback = new BaseLoaderCallback(context) {
        @Override
        public void onManagerConnected(int status) {

        }
    };

    /**
     * initDebug tries to load the OpenCV native libraries bundled with the app. Only if that fails
     * does initAsync ask for an external OpenCV 3.2.0 install. Native code must be loaded before
     * any Mat is created, so every constructor does this first.
     */
    public ContourProcessor(Context context) {
        this.context = context;
        if (!OpenCVLoader.initDebug()) {
            OpenCVLoader.initAsync(OpenCVLoader.OPENCV_VERSION_3_2_0, context, loaderCallback);
        } else {
            loaderCallback.onManagerConnected(BaseLoaderCallback.SUCCESS);
        }
    }

    /**
     * handler stays null here, so calculateArea needs an instance built with the Handler
     * constructor.
     */
    public ContourProcessor(Context context, FloatListener callback) {
        this(context);
        this.visualCallback = callback;
    }

    public ContourProcessor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;

        if (!OpenCVLoader.initDebug()) {
            OpenCVLoader.initAsync(OpenCVLoader.OPENCV_VERSION_3_2_0, context, loaderCallback);
        } else {
            loaderCallback.onManagerConnected(BaseLoaderCallback.SUCCESS);
        }
    }


    /**
     * 将输入的Bitmap转换成Mat之后，进行面积的计算
     *
     * @param bmp
     * @param mode 0 代表面积按照4cm2
     */
    private void startAreaTask(Bitmap bmp, int mode) {
        // Gray conversion and thresholding run on the caller's thread. Only the dilation and
        // counting run on the AreaTask thread, which takes over disPlayMat.
        Mat srcMat = new Mat();
        Mat disPlayMat = new Mat();
        //make the bitmap to mat to mark some points;
        Utils.bitmapToMat(bmp, srcMat);
        //translate the mat into the another mat with GRAY color;
        Imgproc.cvtColor(srcMat, disPlayMat, Imgproc.COLOR_RGB2GRAY);
        //make the mat threshold
        Imgproc.threshold(disPlayMat, disPlayMat, 150, 255, Imgproc.THRESH_BINARY);

        AreaTask areaTask = new AreaTask(disPlayMat, mode);
        areaTask.start();
    }

    /**
     * 输入bitmap和选择的面积处理器类型，面积处理器类型目前有：小中大面积
     *
     * @param bitmap
     * @param mode
     */
    public void calculateArea(Bitmap bitmap, int mode) {
        startAreaTask(bitmap, mode);
    }

    /**
     * 对bitmap图片进行绘制边缘的操作
     *
     * @param bitmap     输入的图片
     * @param contours   输入边缘的集合
     * @param scalar     传入颜色固定的，有相关格式的格式转换
     * @param thickness  输入绘制的制度
     * @return
     */
    public Bitmap drawContours(Bitmap bitmap, List<MatOfPoint> contours, Scalar scalar, int thickness) {
        if (bitmap == null) {
            return bitmap;
        }
        //Bitmap转变为Mat
        Mat mat = new Mat();
        Utils.bitmapToMat(bitmap, mat);
        // A contour index of -1 draws every contour in the list, and a negative thickness would
        // fill the contours instead of outlining them. The bitmap passed in is overwritten and
        // returned as the same object.
        Imgproc.drawContours(mat, contours, -1, scalar, thickness);
        Utils.matToBitmap(mat, bitmap);
        return bitmap;
    }

    /**
     * 绘制边缘操作
     *
     * @param bmp
     * @param red
     * @param green
     * @param blue
     * @param alpha
     */
    public void drawColoredContours(Bitmap bmp, int red, int green, int blue, int alpha) {
        if (bmp != null) {
            Mat srcMat = new Mat();
            Mat disPlayMat = new Mat();
            Mat outputMat = new Mat();
            resultBitmap = bmp;
            //make the bitmap to mat to mark some points;
            Utils.bitmapToMat(bmp, outputMat);
            Utils.bitmapToMat(bmp, srcMat);
            //translate the mat into the another mat with GRAY color;
            Imgproc.cvtColor(srcMat, disPlayMat, Imgproc.COLOR_RGB2GRAY);
            //make the mat threshold

            Imgproc.threshold(disPlayMat, disPlayMat, 150, 255, Imgproc.THRESH_BINARY);
            List<MatOfPoint> contours = new ArrayList<MatOfPoint>();
            Imgproc.findContours(disPlayMat, contours, new Mat(), Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_NONE);


            // bitmapToMat yields a four-channel RGBA Mat, so the Scalar's red, green, blue and
            // alpha land on those channels in that order.
            Imgproc.drawContours(outputMat, contours, -1, new Scalar(red, green, blue, alpha), 1);

            Utils.matToBitmap(outputMat, resultBitmap);
            srcMat.release();
            disPlayMat.release();
            outputMat.release();
        }
    }

    /**
     * 对图片的中遮掩面和边缘部分进行绘制
     *
     * @param bitmap
     */
    public void drawDilatedContours(Bitmap bitmap) {
        if (bitmap != null) {
            Mat srcMat = new Mat();
            Mat disPlayMat = new Mat();
            Mat outputMat = new Mat();
            resultBitmap = bitmap;
            //make the bitmap to mat to mark some points;
            Utils.bitmapToMat(bitmap, outputMat);
            Utils.bitmapToMat(bitmap, srcMat);
            //translate the mat into the another mat with GRAY color;
            Imgproc.cvtColor(srcMat, disPlayMat, Imgproc.COLOR_RGB2GRAY);
            //make the mat threshold

            Imgproc.threshold(disPlayMat, disPlayMat, THRESHOLD_GREY, 255, Imgproc.THRESH_BINARY);
            List<MatOfPoint> contours = new ArrayList<MatOfPoint>();
            // A 3x3 cross grows each white region by one pixel up, down, left and right in one
            // iteration, closing one-pixel gaps before the contours are traced.
            Mat element = Imgproc.getStructuringElement(Imgproc.MORPH_CROSS, new Size(3, 3));
            Imgproc.dilate(disPlayMat, disPlayMat, element, new Point(-1, -1), 1);

            Imgproc.medianBlur(disPlayMat, disPlayMat, 1);

            Imgproc.findContours(disPlayMat, contours, new Mat(), Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_NONE);

            Imgproc.findContours(disPlayMat, new ArrayList<MatOfPoint>(), new Mat(), Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_NONE);

            Imgproc.drawContours(outputMat, contours, -1, new Scalar(THRESHOLD_GREY, THRESHOLD_GREY, THRESHOLD_GREY, 225), 4);

            Utils.matToBitmap(outputMat, resultBitmap);
        }
    }

    public void highlightContours(Bitmap bmp, boolean isClear) {
        if (bmp != null) {
            if (isClear) {
                // isClear picks mid-gray 125 with alpha 50; otherwise it draws black with alpha
                // 75. Both draw 1-pixel outlines through drawColoredContours.
                drawColoredContours(bmp, 125, 125, 125, 50);
            } else {
                drawColoredContours(bmp, 0, 0, 0, 75);
            }
        }
    }

    /**
     * 获取模式：清洁模式的图片
     *
     * @return
     */
    public byte[] getClearModeImageBytes() {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_clear_mode_fen_strong);
        Mat srcMat = new Mat();
        Utils.bitmapToMat(bitmap, srcMat, true);
        MatOfByte encoded = new MatOfByte();
        Imgcodecs.imencode(".png", srcMat, encoded);
        return encoded.toArray();
    }

    //计算面积处理的线程
    private class AreaTask extends Thread {
        private Mat mat;
        int row;
        int col;
        double[] pixel;
        int whiteCount = 0;
        /**
         * area的大小值
         */
        double area = 0;
        int mode;

        public AreaTask(Mat mat, int mode) {
            this.mat = mat;
            this.mode = mode;
        }

        private void countWhitePixels() {
            // Both branches visit every pixel once. They differ only in which dimension the outer
            // loop covers, and in the second branch row indexes columns while col indexes rows.
            if (mat.rows() < mat.cols()) {
                for (row = 0; row < mat.rows(); row++) {
                    for (col = 0; col < mat.cols(); col++) {
                        pixel = mat.get(row, col);
                        //check the points is white
                        if (pixel[0] > 200) {
                            whiteCount++;
                        }
                    }
                }
            } else {
                for (row = 0; row < mat.cols(); row++) {
                    for (col = 0; col < mat.rows(); col++) {
                        pixel = mat.get(col, row);
                        //check the points is white
                        if (pixel[0] > 200) {
                            whiteCount++;
                        }
                    }
                }
            }
        }

        private Mat dilate(Mat m) {
            double white[] = {255};
            // The scan runs backwards from the last column and row, so each white pixel whitens
            // right, lower and lower-right neighbours that have already been visited. A newly
            // whitened pixel therefore does not spread again, and a region grows by one pixel per
            // pass.
            for (int j = m.cols() - 1; j >= 0; j--) {
                for (int i = m.rows() - 1; i >= 0; i--) {
                    double value[] = m.get(i, j);
                    if (i != m.rows() && j != m.cols()) {
                        if (value[0] > 200) {
                            m.put(i + 1, j, white);
                            m.put(i, j + 1, white);
                            m.put(i + 1, j + 1, white);
                        }
                    }
                }
            }
            return m;
        }

        @Override
        public void run() {
            try {
                // Both steps run inside the try, so if either throws, the whiteCount reached so
                // far is still scaled and posted.
                mat = dilate(mat);
                countWhitePixels();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 每个白色像素对应的面积系数取决于模式
            switch (mode) {
                // Each factor is the square of a per-pixel side length: 0.2, 0.16 or 0.17. A count
                // of 1234 in mode 1 gives 31.5904, which the half-up rounding below turns into
                // 31.59. Any other mode leaves area at 0.
                case 0:
                    area = whiteCount * 0.04;
                    break;
                case 1:
                    area = whiteCount * 0.0256;
                    break;
                case 2:
                    area = whiteCount * 0.0289;
                    break;
            }

            double areaDouble = new BigDecimal(area).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            Bundle data = new Bundle();
            data.putDouble("area", areaDouble);


            // The result returns only through this message, under the key area in its data Bundle,
            // and arrives on the handler's thread.
            Message areaMessage = handler.obtainMessage();
            areaMessage.setData(data);
            handler.sendMessage(areaMessage);
        }
    }

    /**
     * 获取图片中边缘部分的点集
     *
     * @param bitmap
     * @return
     */
    public List<MatOfPoint> findContoursOf(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        //1.先将bitmap变为Mat；
        Mat srcMat = new Mat();
        Mat resultMat = new Mat();
        // The returned contour points are in the bitmap's own pixel coordinates and surround
        // pixels whose gray value is above 150.
        Utils.bitmapToMat(bitmap, resultMat);

        //2.再通过转变RGB颜色，变为Gray数值，变为二值化图片；获取到白色部分
        Imgproc.cvtColor(resultMat, srcMat, Imgproc.COLOR_RGB2GRAY);
        Imgproc.threshold(srcMat, srcMat, 150, 255, Imgproc.THRESH_BINARY);

        //3.然后通过opencv中的matoPoint获取边缘的点集
        List<MatOfPoint> contours = new ArrayList<MatOfPoint>();
        Imgproc.findContours(srcMat, contours, new Mat(), Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_NONE);

        return contours;//返回点集
    }

    public List<MatOfPoint> findContoursFromPoints(int matSize, int scale, ArrayList<android.graphics.Point> path) {
        if (path == null || path.size() == 0) {
            return null;
        }
        Mat srcMat = Mat.zeros(matSize, matSize, CvType.CV_8UC1);
        Mat resultMat = new Mat();
        double[] values = {255};

        for (android.graphics.Point point : path) {
            int y = point.y;
            int x = point.x;
            // Points with a negative coordinate, or with a coordinate above matSize, are skipped.
            // Each other point sets one pixel to 255, with y as the row and x as the column.
            if (y < 0 || x < 0 || y > matSize || x > matSize) {
                continue;
            }
            srcMat.put(y, x, values);
        }

        // Scales each side by scale, so matSize 50 with scale 4 gives a 200x200 grid. The returned
        // contour coordinates are in this scaled space.
        Imgproc.resize(srcMat, resultMat, new Size(scale * matSize, scale * matSize));

        //3.然后通过opencv中的matoPoint获取边缘的点集
        List<MatOfPoint> contours = new ArrayList<MatOfPoint>();
        // findContours treats any nonzero pixel as foreground, so the smoothed edges that resize
        // produces around each set pixel are part of the traced shapes.
        Imgproc.findContours(resultMat, contours, new Mat(), Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_NONE);

        return contours;
    }

    public Bitmap getResultBitmap() {
        return resultBitmap;
    }

    public void loadImage(byte[] reference, Bitmap resultBitmap) {
        if (resultBitmap == null) {
            return;
        }
        // The encoded bytes are wrapped as a one-row, one-channel Mat because imdecode reads a
        // flat byte buffer. reference must not be null, since only resultBitmap is checked.
        Mat decodeMat = new Mat(1, reference.length, CvType.CV_8UC1);
        decodeMat.put(0, 0, reference);
        // IMREAD_UNCHANGED keeps any alpha channel. The decoded size must match resultBitmap,
        // because matToBitmap writes into the bitmap without resizing it.
        Mat resultMat = Imgcodecs.imdecode(decodeMat, Imgcodecs.IMREAD_UNCHANGED);
        Logger.logTaggedVerbose("look----loadImage:", resultMat.cols() + "---" + resultMat.rows());
        decodeMat.release();
        Utils.matToBitmap(resultMat, resultBitmap, true);
        resultMat.release();
    }
}
