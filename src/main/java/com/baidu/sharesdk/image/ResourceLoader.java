/*
 * Reads strings and images packaged as class-path resources in this class's own package directory
 * and turns images into Drawables. getString parses strings.xml once into a static map; loadBitmap
 * tries .png, .9.png and .jpg names and, when BitmapUtils produces a valid nine-patch chunk, crops
 * the marker border and attaches the chunk to the bitmap. loadDrawable then builds a
 * NinePatchDrawable or plain BitmapDrawable from that result, and loadScaledDrawable resizes a
 * plain decode to dp sizes converted with a cached screen density.
 */
package com.baidu.sharesdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Loads strings and images bundled as class-path resources next to the SDK classes.
 * 
 *
 */
public class ResourceLoader {

	/**
	 * Key-to-text cache, null until the first successful parse and reset to null when parsing
	 * fails so the next call retries.
	 */
	private static HashMap strings;
	private static float density;
	
	/**
	 * Density is read once and cached; for example 48 dp at density 1.5 gives (int)(72 + 0.5) = 72
	 * pixels.
	 */
	private static int dpToPx(Context context, int dp) {
		if (density <= 0) {
			density = context.getResources().getDisplayMetrics().density;
		}
		return (int)(dp * density + 0.5F);
	}
	
	/**
	 * Returns null when loading failed or the bitmap is recycled; a bitmap carrying a chunk gets
	 * its padding read from it.
	 */
	public static Drawable loadDrawable(Context context, String name) {
		Bitmap b = loadBitmap(name);
		Drawable d = null;
		if (b != null && !b.isRecycled()) {
		    if (b.getNinePatchChunk() == null) {
		    	d = new BitmapDrawable(b);
		    } else {
		        Rect rect = new Rect();
		        BitmapUtils.readPadding(b.getNinePatchChunk(), rect);
		        d = new NinePatchDrawable(context.getResources(), b, b.getNinePatchChunk(), rect, null);
		    }
		}
		return d;
	}
	
	public static Drawable loadScaledDrawable(Context context, String name, int dpWidth, int dpHeight) {
		Bitmap b = decodeBitmap(name);
		int ow = b.getWidth();
		int oh = b.getHeight();
		int nw = dpToPx(context, dpWidth);
		int nh = dpToPx(context, dpHeight);
		Matrix m = new Matrix();
		// Separate x and y factors, so the aspect ratio is not kept; a 100x50 image scaled to
		// 72x72 pixels is stretched by 0.72 and 1.44.
		m.postScale((float) nw / ow, (float) nh / oh);
		b = Bitmap.createBitmap(b, 0, 0, ow, oh, m, true);
		Drawable d = new BitmapDrawable(b);
		return d;
	}
	
	public static String getString(String key)
	{
		if (strings == null) {
		    try {
		    	strings = new HashMap();
		        XmlPullParserFactory pFactory = XmlPullParserFactory.newInstance();
		        pFactory.setNamespaceAware(true);
		        XmlPullParser pp = pFactory.newPullParser();
		        // The lookup prefix is this class's package directory, so moving the class changes
		        // where resources are searched.
		        String ins = '/' + ResourceLoader.class.getName().replace('.', '/');
		        InputStream i = ResourceLoader.class.getResourceAsStream(ins.substring(0,ins.lastIndexOf('/') + 1) + "strings.xml");
		        pp.setInput(i, "utf-8");
		        int action = pp.getEventType();
		        while (action != XmlPullParser.END_DOCUMENT) {
		        	if (action == XmlPullParser.START_TAG) {
		        		if ("string".equals(pp.getName())) {
		        			// The first attribute of each string element is the key, and the text
		        			// event right after the start tag is its value; an element with no
		        			// text maps to null.
		        			String n = pp.getAttributeValue(0);
		        			String v = null;
		        			if (pp.next() == XmlPullParser.TEXT) {
		        				v = pp.getText();
		        			}
		        			strings.put(n, v);
		        		}
		        	}
		        	action = pp.next();
		        }
		        i.close();
		    } catch(Throwable t) {
	        	t.printStackTrace();
	        	strings = null;
		    }
		}
		
		String text = null;
		if (strings != null) {
			text = (String) strings.get(key);
		}
		// Missing keys and parse failures both yield an empty string, never null.
		return text == null ? "" : text;
	}
	
	public static Bitmap loadBitmap(String name) {
        Bitmap bitmap = null;
        try {
        	String ins = '/' + ResourceLoader.class.getName().replace('.', '/');
	        ins = ins.substring(0,ins.lastIndexOf('/') + 1);
	        
	        InputStream i = ResourceLoader.class.getResourceAsStream(ins + name + ".png");
	        if (i == null) {
        		i = ResourceLoader.class.getResourceAsStream(ins + name + ".9.png");
	        }
	        if (i == null) {
	        	i = ResourceLoader.class.getResourceAsStream(ins + name + ".jpg");
	        }
	        bitmap= BitmapFactory.decodeStream(i);
	        
	        // The chunk is built for every image, nine-patch or not; NinePatch.isNinePatchChunk
	        // decides whether the bitmap is treated as one.
	        byte[] chunk = BitmapUtils.createNinePatchChunk(bitmap);
	        if (NinePatch.isNinePatchChunk(chunk)) {
	        	// strip the one-pixel nine-patch border and attach the chunk
	        	Bitmap n = Bitmap.createBitmap(bitmap, 1, 1, bitmap.getWidth() - 2, bitmap.getHeight() - 2);
	        	bitmap.recycle();
	        	bitmap = n;
	        	Field ninePatchChunkFiled = bitmap.getClass().getDeclaredField("mNinePatchChunk");
	        	ninePatchChunkFiled.setAccessible(true);
	        	ninePatchChunkFiled.set(bitmap, chunk);
	        }
	        i.close();
        } catch(Throwable t) {
        	t.printStackTrace();
        	bitmap = null;
        }
        return bitmap;
	}
	
	public static Bitmap decodeBitmap(String name) {
        Bitmap bitmap = null;
        try {
        	String ins = '/' + ResourceLoader.class.getName().replace('.', '/');
	        ins = ins.substring(0,ins.lastIndexOf('/') + 1);
	        
	        InputStream i = ResourceLoader.class.getResourceAsStream(ins + name + ".png");
	        if (i == null) {
        		i = ResourceLoader.class.getResourceAsStream(ins + name + ".9.png");
	        }
	        if (i == null) {
	        	i = ResourceLoader.class.getResourceAsStream(ins + name + ".jpg");
	        }
	        bitmap = BitmapFactory.decodeStream(i);
	        i.close();
        } catch(Throwable t) {
        	t.printStackTrace();
        	bitmap = null;
        }
        return bitmap;
	}
	
}
