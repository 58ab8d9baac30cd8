/*
 * Parses markup text into an XmlNode tree by recursive descent over one CharStream. The private
 * constructor consumes exactly one element: it skips whitespace and an optional <?...?> prolog,
 * reads the tag name and attributes, and then either stops at a self-closing end or parses the
 * body and consumes the end tag. Child elements are built on the same stream, so each child leaves
 * it past its own end tag and the parent resumes from there. Text bodies are trimmed and unescaped
 * before they are stored.
 */
package app.xml;

import app.core.io.CharStream;

import java.io.File;
import java.io.IOException;

public class XmlElement extends XmlNode {
	private CharStream reader;

	public XmlElement(File file) throws IOException {
		this(new CharStream(file));
	}
	
	public XmlElement(String data) {
		this(new CharStream(data));
	}	
	
	private XmlElement(CharStream stream) {
		this.reader = stream;
		reader.skipWhitespace();
		// sanity check.
		if (reader.current() != '<') {
			throw new IllegalArgumentException(messages[0] + reader);
		}
		// skip <? ... ?>
		if (reader.lookAhead() == '?') {
			while (reader.next() != '>');
			reader.skipWhitespace();
		}
		parseTagName();
		parseAttributes();
		// For "<a/>" the current character is '/', and the two skips consume "/>"; a "?>" ending
		// is handled the same way.
		if ((reader.current() == '/') || (reader.current() == '?')) {
			reader.skip();
			reader.skip();
			return;
		} else {
			// Skips the '>' of the start tag; for "<a>hi</a>" the body then yields "hi", and the
			// loop below consumes "</a>" through its '>'.
			reader.skip();
			parseBody();
			// finish end-tag
			if (reader.current() == '<') {
				while (reader.next() != '>');
			}
		}
	}
	
	
	private void parseBody() {
		reader.skipWhitespace();
		// A '<' not followed by '/' opens a child, which is parsed recursively on the shared
		// reader; "</" ends the body.
		while ((reader.current() == '<') && (reader.lookAhead() != '/')) {
			this.addChild(new XmlElement(reader));
			reader.skipWhitespace();
		}
		if (reader.current() != '<') {
			// then it's a text value
			StringBuffer b = new StringBuffer();
			// Text is collected only when the body does not go on with a child; leading whitespace
			// was already skipped above.
			while (reader.current() != '<') {
				b.append(reader.next());
			}
			this.setText(unescape(trimTrailing(b.toString())));
		}
	}

	// trims trailing newlines and tabs.
	private String trimTrailing(String s) {
		// Spaces are kept, so "ab \n\t" becomes "ab ".
		while (s.endsWith("\n") || s.endsWith("\t")) {
			s = s.substring(0, s.length() - 1);
		}
		return s;
	}

	private void parseTagName() {
		// The name runs from after '<' up to a space, '>' or '/', so "<item id=..." gives "item"
		// and "<br/>" gives "br".
		if (reader.next() == '<') {
			StringBuffer b = new StringBuffer();
			while ((reader.current() != ' ') && (reader.current() != '>')
					&& (reader.current() != '/')) {
				b.append(reader.next());
			}
			this.setName(b.toString());
		} else {
			throw new IllegalStateException((messages[1]) + reader.preview(40));
		}
	}
	
	// Reads name="value" pairs up to the end of the start tag.
	private void parseAttributes() {
		// For mode 0: if no space follows the name there are no attributes; otherwise the space is
		// skipped and pairs are read until '/', '>' or '?' is current.
		int flag = ConfigFile.mode;
		CharStream n = this.reader;
		if (flag == 0) {
			if (n.current() != ' ') {
				return;
			}
			n = this.reader;
		}
		n.skip();
		StringBuffer attrname = new StringBuffer(), attrvalue = new StringBuffer();
		while (reader.current() != '/') {
			char thisCharMatch = reader.current();
			int attrMustMatch = '>';
			if (flag == 0) {
				if (thisCharMatch == attrMustMatch) {
					break;
				}
				thisCharMatch = reader.current();
				attrMustMatch = '?';
			}
			boolean inAttrName;
			if (flag == 0) {
				if (thisCharMatch == attrMustMatch) {
					break;
				}
				inAttrName = false;
			} else {
				inAttrName = true;
			}
			// For mode 0, each pass appends one name character until '=' is current; the '=' is
			// skipped, and whatever character follows becomes the quote, so single and double
			// quotes both work.
			while (true) {
				if (inAttrName) {
					if (thisCharMatch != attrMustMatch) {
						attrname.append(reader.next());
						if (flag == 0) {
							if (flag == 0) {
								inAttrName = false;
								continue;
							}
							reader.skip();
						}
					} else {
						reader.skip();
					}
					char attrquote = reader.next();
					// now getting attr value (quoted)
					while (true) {
						if (reader.current() != attrquote) {
							attrvalue.append(reader.next());
							if (flag != 0) {
								break;
							}
							if (flag == 0) {
								continue;
							}
						}
						reader.next(); // trailing quote
						reader.skipWhitespace(); // trailing space
						// For ` id="7">` this stores id=7 once the closing quote and the following
						// whitespace are consumed, then clears both buffers for the next pair.
						setAttribute(attrname.toString(), unescape(attrvalue.toString()));
						attrname.setLength(0);
						attrvalue.setLength(0);
						break;
					}
					if (flag != 0) {
						return;
					}
					break;
				}
				thisCharMatch = reader.current();
				attrMustMatch = '=';
				inAttrName = true;
			}
		}
	}

	/**
	 * Exception texts: index 0 for input that does not start with '<', index 1 for a tag name not
	 * preceded by '<'.
	 */
	private static final String[] messages;
	
	// decodes the message strings
	static {
		// Both entries are built the same way: each character is XORed with a key that cycles
		// through five values by position.
		String[] decoded = new String[2];

		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 37;
					break;
				case 1:
					key = 49;
					break;
				case 2:
					key = 80;
					break;
				case 3:
					key = 21;
					break;
				default:
					key = 94;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < length);
		decoded[0] = new String(chars).intern();

		chars = "".toCharArray();
		length = chars.length;
		index = 0;
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 37;
					break;
				case 1:
					key = 49;
					break;
				case 2:
					key = 80;
					break;
				case 3:
					key = 21;
					break;
				default:
					key = 94;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < length);
		decoded[1] = new String(chars).intern();

		messages = decoded;
	}
}
