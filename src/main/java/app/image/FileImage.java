package app.image;

import app.archive.ResourceLoader;
import app.config.DebugFlags;
import app.file.FileUtils;
import app.log.Logger;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.net.MalformedURLException;

import javax.swing.ImageIcon;

public class FileImage implements ImageSource {
	private static final Toolkit toolkit;
	private String path;
	private Image image;
	private final static String messages[];

	static {
		// decode the obfuscated messages
		char[] _ca = "".toCharArray();
		for (int _i = 0; _i < _ca.length; ++_i) {
			int key;
			switch (_i % 5) {
				case 0:
					key = 26;
					break;
				case 1:
					key = 82;
					break;
				case 2:
					key = 102;
					break;
				case 3:
					key = 6;
					break;
				default:
					key = 80;
					break;
			}
			_ca[_i] = (char) (_ca[_i] ^ key);
		}
		String part0;
		part0 = new String(_ca).intern();
		_ca = "".toCharArray();
		for (int _i = 0; _i < _ca.length; ++_i) {
			int key;
			switch (_i % 5) {
				case 0:
					key = 26;
					break;
				case 1:
					key = 82;
					break;
				case 2:
					key = 102;
					break;
				case 3:
					key = 6;
					break;
				default:
					key = 80;
					break;
			}
			_ca[_i] = (char) (_ca[_i] ^ key);
		}
		String part1;
		part1 = new String(_ca).intern();
		_ca = "".toCharArray();
		for (int _i = 0; _i < _ca.length; ++_i) {
			int key;
			switch (_i % 5) {
				case 0:
					key = 26;
					break;
				case 1:
					key = 82;
					break;
				case 2:
					key = 102;
					break;
				case 3:
					key = 6;
					break;
				default:
					key = 80;
					break;
			}
			_ca[_i] = (char) (_ca[_i] ^ key);
		}
		String part2;
		part2 = new String(_ca).intern();
		messages = new String[]{part0, part1, part2};
		toolkit = Toolkit.getDefaultToolkit();
	}

	public FileImage(String path) {
		this.path = path;
		if (FileUtils.isResourcePath(path)) {
			byte[] data = ResourceLoader.load(path);
			if (data == null) {
				throw new RuntimeException(messages[0] + path);
			}
			Logger.log(messages[2], path + messages[1] + data.length);
			image = toolkit.createImage(data);
		} else {
			File file = new File(path);
			if (!file.isFile()) {
				throw new RuntimeException(messages[0] + path);
			}
			Logger.log(messages[2], path + messages[1] + file.length());
			try {
				image = toolkit.createImage(file.toURL());
			} catch (MalformedURLException e) {
				throw new RuntimeException(messages[0] + path);
			}
			if (DebugFlags.enabled) {
				ImageBuffer.skipChecks = true;
			}
		}
	}

	public int getWidth() {
		return new ImageIcon(image).getIconWidth();
	}

	public int getHeight() {
		return new ImageIcon(image).getIconHeight();
	}

	public ImageIcon toImageIcon() {
		return new ImageIcon(image);
	}

	public Image toImage() {
		return image;
	}
}
