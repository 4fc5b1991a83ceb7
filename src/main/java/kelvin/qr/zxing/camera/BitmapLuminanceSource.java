package kelvin.qr.zxing.camera;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public class BitmapLuminanceSource extends LuminanceSource {

	private byte[] bitmapPixels;

	/**
	 * Builds the luminance data from the pixels of a bitmap.
	 */
	public BitmapLuminanceSource(Bitmap bitmap) {
		// Rows are stored contiguously, so row y starts at y * width; width 640 puts row 2 at
		// index 1280.
		super(bitmap.getWidth(), bitmap.getHeight());
		final int[] pixArr = new int[bitmap.getWidth() * bitmap.getHeight()];
		this.bitmapPixels = new byte[bitmap.getWidth() * bitmap.getHeight()];
		 
		bitmap.getPixels(pixArr, 0, getWidth(), 0, 0, getWidth(), getHeight());
		 
		// keeps only the low byte of each ARGB pixel
		for(int i = 0; i < pixArr.length; i++) {
		  this.bitmapPixels[i]= (byte) pixArr[i];
		}
	}

	@Override
	public byte[] getMatrix() {
		return bitmapPixels;
	}

	@Override
    public byte[] getRow(int y, byte[] row) {
        // row must be non-null and hold at least getWidth() bytes, or System.arraycopy throws.
        System.arraycopy(bitmapPixels, y * getWidth(), row, 0, getWidth());
        return row;
    }
	
}
