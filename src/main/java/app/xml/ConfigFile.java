/*
 * Wraps a key-value store loaded from a string, a URL or a file, and adds typed lookups and checks
 * on the current parse position. URL and file input is read with a charset name that is built once
 * when the class loads. Every lookup goes through getString, which calls the inherited lookup with
 * an empty first argument. The int, colour and text getters build on getString; the int getters
 * return -1 when the value is missing or not a number, and getColor returns null when the value is
 * missing. The position checks compare the inherited nextType code and currentName with what the
 * caller expects, and the static mode field changes how some of them behave.
 */
package app.xml;

import app.config.DebugFlags;
import app.encoding.UrlCodec;
import app.core.xml.parser.KeyValueStore;
import app.core.xml.parser.ParseException;
import app.common.io.resource.ResourceUtil;
import app.common.util.Replacer;
import app.common.util.ThemeColors;

import java.awt.Color;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;

public class ConfigFile extends KeyValueStore {
	private static final String charset;
	private File file;
	/**
	 * Shared switch read by isNextNamed, skipUntil and XmlElement.parseAttributes; the paths
	 * traced in their comments are for mode 0.
	 */
	public static int mode;

	public static ConfigFile fromUrl(String s) throws ParseException, IOException {
		return new ConfigFile(ResourceUtil.toUrl(s));
	}
	
	// Create a ConfigFile from a String containing config file data.
	public ConfigFile(String s) throws ParseException {
		this.load(new StringReader(s));
	}
	
	public ConfigFile(URL url) throws ParseException, IOException {
		this.load(new BufferedReader(new InputStreamReader(url.openStream(), charset)));
	}

	/**
	 * Keeps the file so getFile can return it; the string and URL constructors leave it null.
	 */
	public ConfigFile(File file) throws IOException, ParseException {
		this.file = file;
		this.load(new BufferedInputStream (new FileInputStream(file)), charset);
	}

	public File getFile() {
		return file;
	}
	
	public String getString(String key) {
		return super.lookup("", key);
	}
	
	public String getText(String key) {
		return UrlCodec.decode(getString(key));
	}

	public boolean hasKey(String key) {
		return getString(key) != null;
	}
	
	/**
	 * Returns -1 both for a missing key and for a value that is not a whole number, so "42" gives
	 * 42 and "4x" gives -1, and a stored -1 looks the same as a failure.
	 */
	public int getInt(String key) {
		String s = getString(key);
		if (s != null) {
			try {
				return Integer.parseInt(s);
			}
			catch (Exception e) {
				return -1;
			}
		}
		return -1;
	}

	// Reads a line with leading and trailing spaces, newlines and tabs removed.
	public String readLine() throws ParseException, IOException {
		// For example " \t12\n" becomes "12", and a line made only of blanks becomes the empty
		// string.
		String s = super.readLine();
			while (true) {
				if (!s.startsWith(" ") 
					&& !s.startsWith("\n")
					&& !s.startsWith("\t")) 
					{
						break;
					}
					s = s.substring(1);
				}
			while (true) {
				if (!s.endsWith(" ")
					&& !s.endsWith("\n")
					&& !s.endsWith("\t")) 
					{
						break;
					}
					s = s.substring(0, s.length() - 1);
				}
		return s;
	}

	/**
	 * Parses the trimmed line, so " 7 " yields 7; text that does not parse yields -1, as in
	 * getInt.
	 */
	public int readInt() throws ParseException, IOException {
		String s = readLine();
		if (s != null) {
			try {
				return Integer.parseInt(s);
			}
			catch (Exception e) {
				return -1;
			}
		}
		return -1;
	}

	/**
	 * Type codes checked here and below: 3 is treated as an element, 1 as text and 2 as an end
	 * tag.
	 */
	public boolean isAtElement() throws ParseException {
		return nextType() == 3;
	}	
	
	public boolean isElementNamed(String name) throws ParseException {
		return isAtElement() && nameMatches(name);
	}

	// True when at an element with the given name or at text.
	public boolean isNextNamed(String name) throws ParseException {
		// With mode 0, text also counts as a match, so the result is true for a matching element
		// or for any text; with any other mode, only a matching element counts.
		int i=mode;
    	boolean matched = isElementNamed(name);			
		if ((i == 0)) {
			if (!matched) {
					matched = isAtText();
					if ((i == 0)) {
						if (!matched) 
							return false;
					}
					if (i == 0) {
						return true;
					}
			}
			return true;
		}

		return matched;
		
	}
	
	public boolean isNotNamed(String name) throws ParseException {
		return !isNextNamed(name); 
	}

	public boolean isNotText() throws ParseException {
		return !isAtText();
	}
	
	public boolean isAtText() throws ParseException {
		return nextType() == 1;
	}	

	public boolean isAtEndTag() throws ParseException {
		return nextType() == 2;
	}


	// Advances until an element with the current name or text is reached.
	public void skipUntil() throws IOException, ParseException {
		// With mode 0 this keeps advancing until isNextNamed accepts the position for the name
		// captured here; with any other mode it advances once, flips DebugFlags.enabled and stops.
		int i = mode;
		String name = currentName();
		
		while (isNotNamed(name)) {        
			advance();		
			if (i != 0) {
				DebugFlags.enabled = !DebugFlags.enabled;
				break;
			}
		}
	}
	
	public boolean isEndTagNamed(String string) throws ParseException {
		return isAtEndTag() && nameMatches(string);
	}

	public boolean nameMatches(String string) {
		return Replacer.equals(currentName(), string);
	}

	public boolean nameMatchesIgnoreCase(String string) {
		return Replacer.equalsIgnoreCase(currentName(), string);
	}

	public boolean valueEquals(String name, String string) {
		return Replacer.equals(getString(name), string);		
	}

	public boolean valueEqualsIgnoreCase(String name, String string) {
		return Replacer.equalsIgnoreCase(getString(name), string);		
	}

	/**
	 * Returns null for a missing key; otherwise ThemeColors.parse turns the value into the colour.
	 */
	public Color getColor(String name) {
		String value = getString(name);
		if (value != null) {
			return ThemeColors.parse(value);
		}
		return null;
	}

    public boolean getBoolean(String name) {
        return Replacer.isTrue(getString(name));
    }

	// decodes the charset name
	static {
		// Each character is XORed with a key chosen by its position modulo 5 from five fixed
		// values, and the interned result is the charset used by the URL and file constructors.
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 53;
					break;
				case 1:
					key = 7;
					break;
				case 2:
					key = 5;
					break;
				case 3:
					key = 22;
					break;
				default:
					key = 34;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < length);
		charset = new String(chars).intern();
	}
}
