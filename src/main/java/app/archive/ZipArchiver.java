package app.archive;

import app.file.FileUtils;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipArchiver {
	public static final int BUFFER_SIZE = 1024;
	private static final String[] encodedStrings;

	static {
		encodedStrings = new String[]{
			xorString(xorChars("")),
			xorString(xorChars(""))
		};
	}

	public static final String hostProperty = property(xorString(xorChars("")));
	private String basePath = property(encodedStrings[0]);

	/**
	 * 设置基础路径.
	 * 
	 * @param path
	 *            基础路径, 条目名相对于此路径.
	 */
	public void setBasePath(final String path) {
		basePath = path;
	}

	/**
	 * 获取基础路径.
	 * 
	 * @return String 基础路径.
	 */
	public String getBasePath() {
		return basePath;
	}

	/**
	 * 开始压缩.
	 * 
	 * @param inputPath
	 *            要压缩的文件或目录
	 * @param zipFile
	 *            压缩文件
	 * @exception java.io.IOException
	 *                if anything goes wrong
	 */
	public void archiveToFile(final File inputPath, final File zipFile) throws IOException {
		if (zipFile.exists()) {
			throw new IOException(zipFile + encodedStrings[1]);
		}
		final FileOutputStream fos = new FileOutputStream(zipFile);
		try {
			archiveToStream(inputPath, fos);
		} finally {
			fos.close();
		}
		onArchiveCreated();
	}

	/**
	 * Zip a file to an output stream.
	 * 
	 * @param inputPath
	 *            the input path
	 * @param out
	 *            the output stream
	 * @exception IOException
	 *                if anything goes wrong
	 */
	public void archiveToStream(final File inputPath, final OutputStream out) throws IOException {
		final ZipOutputStream zout = new ZipOutputStream(out);

		// 添加文件递归操作，创建条目并将文件写入zip文档
		addFilesRecursively(inputPath, zout);
		zout.setMethod(ZipOutputStream.DEFLATED);
		zout.close();
	}

	/**
	 * Recursively search for files to zip - either a single file, or all files
	 * within a directory, or within any sub-directories.
	 * 
	 * @param input
	 *            the input file
	 * @param zout
	 *            the Zip output stream
	 * @exception IOException
	 *                if anything goes wrong
	 */
	private void addFilesRecursively(final File input, final ZipOutputStream zout) throws IOException {
		if (input.isDirectory()) {
			final File[] files = input.listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				// 递归子目录
				if (files[i].isDirectory()) {
					addFilesRecursively(files[i], zout);
				} else {
					addFileEntry(files[i], zout);
				}
			}
		} else if (input.isFile()) {
			addFileEntry(input, zout);
		}
	}

	/**
	 * Place the file onto the zip stream.
	 * 
	 * @param file
	 *            the file
	 * @param zout
	 *            the Zip output stream
	 * @exception IOException
	 *                if anything goes wrong
	 */
	private void addFileEntry(final File file, final ZipOutputStream zout) throws IOException {
		final int CHECK_MODE = ResourceLoader.checkMode;
		boolean shouldSkip = FileUtils.shouldSkip(file);
		if (CHECK_MODE == 0) {
			if (shouldSkip) {
				return;
			}
			shouldSkip = Thread.currentThread().isInterrupted();
		}
		if (shouldSkip) {
			return;
		}
		// 获取相对路径
		final String relativizedPath = file.getAbsolutePath().substring(basePath.length() + 1);

		// 创建zip条目
		ZipEntry entry = new ZipEntry(relativizedPath);

		// 计算校验和所需的检查值
		final CRC32 crc = new CRC32();
		final byte[] b = new byte[BUFFER_SIZE];
		final FileInputStream fis = new FileInputStream(file);
		int n;
		while (true) {
			if ((n = fis.read(b)) > -1) {
				crc.update(b, 0, n);
				if (CHECK_MODE != 0) {
					break;
				}
				continue;
			}
			fis.close();
			entry.setSize(file.length());
			entry.setTime(file.lastModified());
			entry.setCrc(crc.getValue());
			zout.putNextEntry(entry);
			break;
		}

		// 压缩
		final FileInputStream fis2 = new FileInputStream(file);
		int n2;
		while ((n2 = fis2.read(b)) > -1) {
			zout.write(b, 0, n2);
			if (CHECK_MODE != 0) {
				return;
			}
			if (CHECK_MODE != 0) {
				break;
			}
		}
		fis2.close();
		zout.closeEntry();
		onFileAdded(file);
	}

	/**
	 * 回调
	 * 
	 * @param file
	 *            文件
	 */
	protected void onFileAdded(final File file) {
		// Replace in extended class.
	}

	protected void onArchiveCreated() {
		// Replace in extended class.
	}

	// A system property, or null for an empty key.
	private static String property(final String key) {
		return key.length() == 0 ? null : System.getProperty(key);
	}

	// Decoding of the encoded string constants.
	private static char[] xorChars(final String str) {
		final char[] chars = str.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length != 1) {
				return chars;
			}
		} while (length == 0);
		chars[0] ^= 0x3c;
		return chars;
	}

	private static String xorString(final char[] chars) {
		int i = 0;
		if (chars.length > 0) do {
			int key;
			switch (i % 5) {
			case 0:
				key = 92;
				break;
			case 1:
				key = 57;
				break;
			case 2:
				key = 116;
				break;
			case 3:
				key = 106;
				break;
			default:
				key = 60;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

}
