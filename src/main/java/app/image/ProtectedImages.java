package app.image;

import app.file.FileUtils;
import app.image.io.gif.GifEncoder;
import app.image.protect.ProtectionReader;

import java.awt.Color;
import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class ProtectedImages {

	private static Map cache;
	private static final String passphrase;

	static {
		// decode the obfuscated value
		char[] _ca = "".toCharArray();
		for (int _i = 0; _i < _ca.length; ++_i) {
			int key;
			switch (_i % 5) {
				case 0:
					key = 120;
					break;
				case 1:
					key = 7;
					break;
				case 2:
					key = 9;
					break;
				case 3:
					key = 75;
					break;
				default:
					key = 27;
					break;
			}
			_ca[_i] = (char) (_ca[_i] ^ key);
		}
		passphrase = new String(_ca).intern();
		cache = new HashMap();
	}

	public static boolean isProtected(File file) {
		if (hasValidFormat(file)) {
			ProtectionReader reader = new ProtectionReader();
			if (reader.readFile(file)) {
				return reader.isProtected();
			}
		}
		return false;
	}

	/**
	 * Replace image by it's unprotected counterpart
	 *
	 * @param file image to unprotect, overwritten in place
	 * @return false if an I/O error occurred
	 */
	public static boolean unprotectFile(File file) {
		try {
			ProtectionReader reader = new ProtectionReader();
			if (reader.readFile(file)) {
				if (reader.isProtected()) {
					try (FileOutputStream stream = new FileOutputStream(file)) {
						writeFrames(reader, stream);
					}
				}
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static byte[] unprotectBytes(byte[] data) {
		try {
			ProtectionReader reader = new ProtectionReader();
			ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
			if (0 == reader.readStream(inputStream)) {
				if (reader.isProtected()) {
					ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
					writeFrames(reader, outputStream);
					return outputStream.toByteArray();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return data;
	}

	public static void writeFrames(ProtectionReader reader, OutputStream outputStream) throws IOException {
		GifEncoder encoder = new GifEncoder();
		for (int t = 0; t < reader.getFrameCount(); t++) {
			final ImageBuffer image = reader.getFrame(t);
			image.fillTransparentPixels(Color.pink);
			encoder.addFrame(image);
			encoder.setDelay(t, Math.max(100, reader.getDelay(t)));
		}
		encoder.setTransparent(Color.pink);
		encoder.write(outputStream);
	}

	public static byte[] encodeImage(Image image) throws IOException {
		GifEncoder encoder = new GifEncoder();
		encoder.addFrame(image);
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		encoder.write(outputStream);
		return outputStream.toByteArray();
	}

	/**
	 * Is passed file a protected image ?
	 */
	public static boolean isProtectedPath(String path) {
		if (FileUtils.isResourcePath(path)) {
			return FileUtils.resourceMatches(path, passphrase);
		} else {
			return hasValidFormat(new File(path));
		}
	}

	/**
	 * Has passed file a valid format as protected image ?
	 */
	public static boolean hasValidFormat(File file) {
		if (file.isFile()) {
			if (FileUtils.fileMatches(file, passphrase)) {
				String key = file.toString();
				if (!cache.containsKey(key)) {
					ProtectionReader reader = new ProtectionReader();
					if (reader.readFile(file)) {
						cache.put(key, reader.isValid() ? Boolean.TRUE : Boolean.FALSE);
					} else {
						cache.put(key, Boolean.FALSE);
					}
				}
				return cache.get(key) == Boolean.TRUE;
			}
		}
		return false;
	}
}
