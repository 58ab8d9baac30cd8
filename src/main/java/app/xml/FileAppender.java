/*
 * Keeps a fixed trailer at the end of a file while adding a block before it, by opening the file
 * with random access and rewriting its tail. The access mode string is built once when the class
 * loads.
 */
package app.xml;

import app.util.ErrorLog;
import app.util.Strings;

import java.io.File;
import java.io.RandomAccessFile;

public class FileAppender {
	private static final String accessMode;
	
	// Writes top into an empty file; otherwise overwrites the old trailer. Then writes bot and trailer.
	public static void appendWithTrailer(File file, String top, String bot, String trailer) {
    	int i=0;
		try (RandomAccessFile f = new RandomAccessFile(file, accessMode)) {
		if (i == 0) {
			if (f.length() == 0) {
				f.write(Strings.toBytes(top));
			}
			else
			{
				// The offset counts trailer characters, so it lands on the old trailer only if
				// each character was written as one byte; with a length of 100 and a 6-character
				// trailer it is 94, and bot and the trailer then overwrite from there.
				f.seek(f.length() - trailer.length());				
				if (i != 0) {
					f.write(Strings.toBytes(top));
				}
			}
					
			f.write(Strings.toBytes(bot + trailer));
			f.close();
			
				
		}
		else {
			f.write(Strings.toBytes(top));
			f.write(Strings.toBytes(bot + trailer));
			f.close();
			
		}
	}
	catch (Exception e) {
		// Failures are logged here and not rethrown, so the caller gets no signal.
		ErrorLog.log(e);
	}
	}

	// decodes the file access mode
	static {
		// Each character is XORed with a key that cycles through five values by position, and the
		// result is the RandomAccessFile mode.
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		if (length > 0) do {
			int key;
			switch (index % 5) {
				case 0:
					key = 84;
					break;
				case 1:
					key = 28;
					break;
				case 2:
					key = 89;
					break;
				case 3:
					key = 30;
					break;
				default:
					key = 21;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < length);
		accessMode = new String(chars).intern();
	}
}
