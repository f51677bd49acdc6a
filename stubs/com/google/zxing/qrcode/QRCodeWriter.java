/*
 * Encodes with zxing's Encoder at level L and a 4-module margin unless hints set them. It then
 * centres the matrix, scaled by a whole factor, in a black-on-white bitmap at least width by
 * height; format, bitmap and context are unused.
 */
package com.google.zxing.qrcode;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

import java.util.Map;

/**
 * Host stand-in for the messenger's own QR writer (it shadows zxing's class of the same name): zxing
 * core's Encoder builds the code, drawn black on white into a new Bitmap of at least width x height.
 */
public class QRCodeWriter {

    public Bitmap encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints, Bitmap bitmap, Context context) throws WriterException {
        ErrorCorrectionLevel level = ErrorCorrectionLevel.L;
        int quietZone = 4;
        if (hints != null) {
            if (hints.get(EncodeHintType.ERROR_CORRECTION) != null) {
                level = (ErrorCorrectionLevel) hints.get(EncodeHintType.ERROR_CORRECTION);
            }
            if (hints.get(EncodeHintType.MARGIN) != null) {
                quietZone = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
            }
        }
        ByteMatrix matrix = Encoder.encode(contents, level, hints).getMatrix();
        int inputWidth = matrix.getWidth() + quietZone * 2;
        int inputHeight = matrix.getHeight() + quietZone * 2;
        int outputWidth = Math.max(width, inputWidth);
        int outputHeight = Math.max(height, inputHeight);
        int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
        int left = (outputWidth - matrix.getWidth() * multiple) / 2;
        int top = (outputHeight - matrix.getHeight() * multiple) / 2;
        int[] pixels = new int[outputWidth * outputHeight];
        for (int y = 0; y < outputHeight; y++) {
            for (int x = 0; x < outputWidth; x++) {
                int mx = x - left;
                int my = y - top;
                boolean black = mx >= 0 && my >= 0 && mx < matrix.getWidth() * multiple && my < matrix.getHeight() * multiple
                        && matrix.get(mx / multiple, my / multiple) == 1;
                pixels[y * outputWidth + x] = black ? 0xff000000 : 0xffffffff;
            }
        }
        return Bitmap.createBitmap(pixels, outputWidth, outputHeight, Bitmap.Config.ARGB_8888);
    }
}
