/*
 * Decodes a QR code from a binary bitmap through ZXing's Reader interface and returns its text,
 * corner points and metadata. Without a PURE_BARCODE hint, ZXing's Detector finds and samples the
 * symbol. With the hint, a(BitMatrix) samples the image directly, using a(int[], BitMatrix) to
 * measure the module size from the top-left finder pattern. Either grid goes to the single Decoder
 * held in field b. The result then gets byte segments, error-correction level and
 * structured-append data when the decoder supplies them.
 */
package com.google.b.g;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.qrcode.decoder.Decoder;
import com.google.zxing.qrcode.decoder.QRCodeDecoderMetaData;
import com.google.zxing.qrcode.detector.Detector;

import java.util.List;
import java.util.Map;

public class a_2 implements Reader {
    /**
     * Empty point array returned with pure-barcode results, since that path finds no corner
     * points.
     */
    private static final ResultPoint[] a = new ResultPoint[0];
    private final Decoder b = new Decoder();

    // Walks the diagonal from the top-left corner until the fifth color change
    // (the finder pattern, 7 modules wide) to estimate the module size.
    private static float a(int[] leftTopBlack, BitMatrix image) throws NotFoundException {
        int x;
        int height = image.getHeight();
        int width = image.getWidth();
        int y = leftTopBlack[0];
        boolean inBlack = true;
        int transitions = 0;
        // x2 starts at the top-left black pixel's column and y at its row. The loop steps both by
        // one, y through the temporary x, so it walks down and right at 45 degrees.
        int x2 = y;
        y = leftTopBlack[1];
        while (true) {
            // Leaving the image before the fifth change means no finder pattern was crossed, so
            // the method fails instead of guessing a size.
            if (x2 >= width || y >= height) {
                throw NotFoundException.getNotFoundInstance();
            }
            boolean isBlack;
            if (inBlack != image.get(x2, y)) {
                transitions++;
                if (transitions == 5) {
                    break;
                }
                isBlack = !inBlack;
                x = y;
            } else {
                isBlack = inBlack;
                x = y;
            }
            x2++;
            y = x + 1;
            inBlack = isBlack;
        }
        // The distance walked along one axis spans the 7 modules: with the top-left at column 10
        // and the fifth change at column 38, the size is 28 / 7 = 4.0 pixels.
        return ((float) (x2 - leftTopBlack[0])) / 7.0f;
    }

    // Samples an unrotated, undistorted barcode image into one bit per module.
    private static BitMatrix a(BitMatrix image) throws NotFoundException {
        int[] leftTopBlack = image.getTopLeftOnBit();
        int[] rightBottomBlack = image.getBottomRightOnBit();
        // An image with no black pixels has nothing to sample.
        if (leftTopBlack == null || rightBottomBlack == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        float moduleSize = a(leftTopBlack, image);
        int top = leftTopBlack[1];
        int bottom = rightBottomBlack[1];
        int left = leftTopBlack[0];
        int right = rightBottomBlack[0];
        if (left >= right || top >= bottom) {
            throw NotFoundException.getNotFoundInstance();
        }
        // The symbol must be square, so a width that differs from the height is replaced by the
        // height, measured from left. This fails if that column lies outside the image.
        if (bottom - top != right - left) {
            right = (bottom - top) + left;
            if (right >= image.getWidth()) {
                throw NotFoundException.getNotFoundInstance();
            }
        }
        // Module counts come from rounding each span over the module size: columns 10 to 109 with
        // 4.0-pixel modules give round(100 / 4.0) = 25. A zero count or unequal counts fail.
        int matrixWidth = Math.round(((float) ((right - left) + 1)) / moduleSize);
        int matrixHeight = Math.round(((float) ((bottom - top) + 1)) / moduleSize);
        if (matrixWidth <= 0 || matrixHeight <= 0) {
            throw NotFoundException.getNotFoundInstance();
        } else if (matrixHeight != matrixWidth) {
            throw NotFoundException.getNotFoundInstance();
        } else {
            // Sampling starts half a module in so that each read lands near a module's centre;
            // with 4.0-pixel modules the nudge is 2.
            int nudge = (int) (moduleSize / 2.0f);
            top += nudge;
            int left2 = left + nudge;
            // left is reused to hold how far the last sample column would pass right. In the
            // example, 24 * 4.0 + 12 - 109 = -1, so nothing moves. An overshoot no larger than the
            // nudge pulls sampling back; a larger one fails.
            left = (((int) (((float) (matrixWidth - 1)) * moduleSize)) + left2) - right;
            if (left > 0) {
                if (left > nudge) {
                    throw NotFoundException.getNotFoundInstance();
                }
                left2 -= left;
            }
            // bottom is reused the same way for the last sample row.
            bottom = (((int) (((float) (matrixHeight - 1)) * moduleSize)) + top) - bottom;
            if (bottom > 0) {
                if (bottom > nudge) {
                    throw NotFoundException.getNotFoundInstance();
                }
                top -= bottom;
            }
            BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);
            // Each module is set when the pixel at its sampled point is black.
            for (int y = 0; y < matrixHeight; y++) {
                int iOffset = top + ((int) (((float) y) * moduleSize));
                for (int x = 0; x < matrixWidth; x++) {
                    if (image.get((int) (((float) x) * moduleSize) + left2, iOffset)) {
                        bits.set(x, y);
                    }
                }
            }
            return bits;
        }
    }

    @Override
    public Result decode(BinaryBitmap image) throws ChecksumException, FormatException, NotFoundException {
        // Null hints always take the Detector path.
        return decode(image, null);
    }

    @Override
    public void reset() {
    }

    @Override
    public final Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws ChecksumException, FormatException, NotFoundException {
        DecoderResult decoderResult;
        ResultPoint[] points;
        // Only the presence of the PURE_BARCODE key matters; its value is never read.
        if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            DetectorResult detectorResult = new Detector(image.getBlackMatrix()).detect(hints);
            decoderResult = this.b.decode(detectorResult.getBits(), hints);
            points = detectorResult.getPoints();
        } else {
            BitMatrix matrix = a(image.getBlackMatrix());
            decoderResult = this.b.decode(matrix, hints);
            points = a;
        }
        // QR metadata, such as a mirrored read, adjusts the points array in place before it goes
        // into the Result.
        if (decoderResult.getOther() instanceof QRCodeDecoderMetaData) {
            ((QRCodeDecoderMetaData) decoderResult.getOther()).applyMirroredCorrection(points);
        }
        Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.QR_CODE);
        List byteSegments = decoderResult.getByteSegments();
        // Each metadata entry is added only when the decoder supplied it, so callers must expect
        // any of these keys to be absent.
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        // Sequence number and parity are added together, and only for symbols marked as part of a
        // structured append.
        if (decoderResult.hasStructuredAppend()) {
            result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE, Integer.valueOf(decoderResult.getStructuredAppendSequenceNumber()));
            result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_PARITY, Integer.valueOf(decoderResult.getStructuredAppendParity()));
        }
        return result;
    }
}
