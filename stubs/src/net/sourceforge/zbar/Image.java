/*
 * Stand-in for zbar's Image, not the real library (zbar's native decoder is not served). Only the
 * grey plane is read: the first width*height bytes, as in "Y800" or the camera's NV21 frames.
 */
package net.sourceforge.zbar;

public class Image {

    final int width;
    final int height;
    byte[] data;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
