/*
 * Builds Android nine-patch chunk bytes from the one-pixel black marker border of a bitmap, reads
 * padding back out of such a chunk, and fetches remote images over HTTP. createNinePatchChunk
 * writes the stretch divisions, color entries and header, then calls fillNinePatchPadding; both
 * use little-endian integers, which readInt and readPadding decode with the same offsets 12 to 24.
 * downloadBitmap saves the response to a private temporary file and reuses decodeSampledFile to
 * shrink it before deleting the file.
 */
package com.baidu.sharesdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bitmap and nine-patch helpers, plus simple image downloads.
 * 
 *
 */
public final class BitmapUtils {

	/**
	 * Assembles four bytes little-endian, so bytes 0x10, 0x00, 0x00, 0x00 give 16; the layout
	 * matches putInt and writeInt.
	 */
	private static int readInt(byte[] buffer, int offset) {
		int i = (buffer[offset + 0] & 0xFF) | (buffer[offset + 1] & 0xFF) << 8 | (buffer[offset + 2] & 0xFF) << 16 | (buffer[offset + 3] & 0xFF) << 24;
	    return i;
	}
	
	public static Bitmap decodeSampledFile(String path) {
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		// Calculate inSampleSize
		float w = options.outWidth / (float)100;
		float h = options.outHeight / (float)100;
		int wc = Math.round(w);
		int hc = Math.round(h);
		
		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		options.inSampleSize = Math.max(wc, hc);
		return BitmapFactory.decodeFile(path, options);
	}
	
	/**
	 * Scans the bottom row and right column, corners excluded, for the first and last black
	 * pixels. Example: a 12-pixel-wide bitmap gives 10 inner pixels; black at indices 2 to 7
	 * writes left 2 and right 10-7-1=2. With no black pixel the slot keeps its earlier value, zero
	 * when called from createNinePatchChunk.
	 */
	private static void fillNinePatchPadding(Bitmap bitmap, byte[] buffer) {
		int i;
		int size;
		int[] pixels;
		
	    // Left / right, from the bottom row
	    pixels = new int[bitmap.getWidth() - 2];
	    bitmap.getPixels(pixels, 0, pixels.length, 1, bitmap.getHeight() - 1, pixels.length, 1);
	    for (i = 0; i < pixels.length; i++)    {
	        if (Color.BLACK == pixels[i])    {
	            putInt(buffer, 12, i);
	            break;
	        }
	    }
	    size = pixels.length;
	    for (i = size - 1; i >= 0; i--)    {
	        if (Color.BLACK == pixels[i])    {
	            putInt(buffer, 16, size - i - 1);
	            break;
	        }
	    }
	    
	    // Top / bottom, from the right column
	    pixels = new int[bitmap.getHeight() - 2];
	    bitmap.getPixels(pixels, 0, 1, bitmap.getWidth() - 1, 1, 1, pixels.length);
	    for (i = 0; i < pixels.length; i++)    {
	        if (Color.BLACK == pixels[i])    {
	            putInt(buffer, 20, i);
	            break;
	        }
	    }
	    size = pixels.length;
	    for (i = size - 1; i >= 0; i--)    {
	        if (Color.BLACK == pixels[i])    {
	            putInt(buffer, 24, size - i - 1);
	            break;
	        }
	    }
	}
	
	private static void writeInt(OutputStream output, int value) throws IOException {
	    output.write(value >> 0 & 0xFF);
	    output.write(value >> 8 & 0xFF);
	    output.write(value >> 16 & 0xFF);
	    output.write(value >> 24 & 0xFF);
	}

	/**
	 * Same little-endian layout as writeInt, but overwrites bytes in place, which lets padding be
	 * patched into the already built chunk.
	 */
	private static void putInt(byte[] buffer, int offset, int value) {
	    buffer[offset + 0] = (byte)(value >> 0);
	    buffer[offset + 1] = (byte)(value >> 8);
	    buffer[offset + 2] = (byte)(value >> 16);
	    buffer[offset + 3] = (byte)(value >> 24);
	}
	
	public static void readPadding(byte[] chunk, Rect padding) {
	    padding.left = readInt(chunk, 12);
	    padding.right = readInt(chunk, 16);
	    padding.top = readInt(chunk, 20);
	    padding.bottom = readInt(chunk, 24);
	}
	
	/**
	 * Returns null when the URI is empty, the context is null or any step fails; otherwise it
	 * returns the whole body, read in 50 KB blocks, with a 5 second connect timeout.
	 */
	public static byte[] downloadBytes(Context context, String imageUri) {
		int count = 0;
		InputStream is = null;
		HttpURLConnection conn = null;
		ByteArrayOutputStream baos;
		byte[] bytes = null;
		byte[] buffer;
		URL url;
		
		if (imageUri != null && imageUri.length() > 0 && context != null) {
			try {
				url = new URL(imageUri);
				conn = (HttpURLConnection)url.openConnection();
				conn.setConnectTimeout(5 * 1000);
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				baos = new ByteArrayOutputStream();
				is = conn.getInputStream();

				buffer = new byte[50 * 1024];
				while ((count = is.read(buffer, 0, buffer.length)) > 0) {
					baos.write(buffer, 0, count);
				}
				
				bytes = baos.toByteArray();
				baos.close();
				
				is.close();
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (is != null) {
						is.close();
					}
				} catch(IOException e) {
					e.printStackTrace();
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		return bytes;
	}
	
	/**
	 * Needs a bitmap at least 3 pixels on each side, or the inner pixel arrays are empty or
	 * negative-sized and indexing fails.
	 */
	public static byte[] createNinePatchChunk(Bitmap bitmap) throws IOException {
	    int width = bitmap.getWidth();
	    int height = bitmap.getHeight();

	    ByteArrayOutputStream output = new ByteArrayOutputStream();

	    // Reserves the 32 header bytes; the header fields and padding are written into them
	    // afterwards.
	    for (int i = 0; i < 32; i++) {
	    	output.write((byte)0);
	    }
	    
	    //x
	    int[] pix1 = new int[width - 2];
	    // Top row without corners. Every change of pixel value, starting from transparent 0,
	    // records its index, so inner pixels 3 to 6 black in a 10-pixel row record 3 and 7 (x=2).
	    bitmap.getPixels(pix1, 0, width, 1, 0, width - 2, 1);
	    boolean start = pix1[0] == 0xFF000000 ? true : false;
	    boolean end = pix1[pix1.length - 1] == 0xFF000000 ? true : false;
	    int colorTemp = 0;
	    int x = 0;
	    for (int i = 0; i < pix1.length; i++) {
	        if (colorTemp != pix1[i]) {
	            x++;
	            writeInt(output, i);
	            colorTemp = pix1[i];
	        }
	    }
	    // A black run reaching the last pixel has no closing change, so the row length is appended
	    // to close it.
	    if (end) {
	        x++;
	        writeInt(output, pix1.length);
	    }
	    // Regions are one more than the divisions, minus one for each run touching an edge; the
	    // 3-to-7 example gives xDiv=3.
	    int xDiv = x + 1;
	    if (start) xDiv--;
	    if (end) xDiv--;

	    //y
	    int[] pix2 = new int[height - 2];
	    // Same scan down the left column, producing the vertical divisions.
	    bitmap.getPixels(pix2, 0, 1, 0, 1, 1, height - 2);
	    start = pix2[0] == 0xFF000000 ? true : false;
	    end = pix2[pix2.length - 1] == 0xFF000000 ? true : false;
	    colorTemp = 0;
	    int y = 0;
	    for (int i = 0; i < pix2.length; i++) {
	        if (colorTemp != pix2[i]) {
	            y++;
	            writeInt(output, i);
	            colorTemp = pix2[i];
	        }
	    }
	    if (end) {
	        y++;
	        writeInt(output, pix2.length);
	    }
	    int yDiv = y + 1;
	    if (start) yDiv--;
	    if (end) yDiv--;

	    // One color entry per region, each written as the value 1.
	    int l = (yDiv * xDiv);
	    //color
	    for (int i = 0; i < l; i++) {
	        writeInt(output, 1);
	    }
	    
	    byte[] chunk = output.toByteArray();
	    // Header byte 0 is set to 1, then the division and color counts, each truncated to a byte.
	    chunk[0] = 0x01;
	    chunk[1] = (byte) x;
	    chunk[2] = (byte) y;
	    chunk[3] = (byte) l;

	    fillNinePatchPadding(bitmap, chunk);
	    
	    return chunk;
	}
	
	public static Bitmap downloadBitmap(Context context, String imageUri) {
		byte[] bytes;
		RandomAccessFile raf = null;
		HttpURLConnection huc = null;
		int count = 0;
		InputStream is = null;
		Bitmap bitmap = null;
		String filePath;
		File file;
		URL url;
		
		if (imageUri != null && imageUri.length() > 0 && context != null) {
			// The file name is fixed, so each call writes the same path under the app-private
			// tmp_cache directory.
			filePath = context.getDir("tmp_cache", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + "remotesharingimage.jpg";
			try {
				url = new URL(imageUri);
				huc = (HttpURLConnection)url.openConnection();
				huc.setDoInput(true);
				huc.connect();
				is = huc.getInputStream();
				
				raf = new RandomAccessFile(filePath, "rw");
				bytes = new byte[50 * 1024];
				while ((count = is.read(bytes, 0, bytes.length)) > 0) {
					raf.write(bytes, 0, count);
				}
				
				bitmap = decodeSampledFile(filePath);
				
			} catch(Exception e) {
				// download failed; no bitmap is returned
			} finally {
				try {
					if (raf != null) {
						raf.close();
					}
				} catch(IOException e) {
					e.printStackTrace();
				}
				
				try {
					if (is != null) {
						is.close();
					}
				} catch(IOException e) {
					e.printStackTrace();
				}
				
				// The temporary file is deleted whether decoding succeeded or not; the returned
				// bitmap is already in memory.
				file = new File(filePath);
				file.delete();
			}
		}
		
		return bitmap;
	}
	
}
