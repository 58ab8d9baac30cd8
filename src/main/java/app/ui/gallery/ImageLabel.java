/*
 * A label for one image path that loads its icon only when load is called, plus factories that
 * build labels for a folder's image files or for a list of paths. An iconSize of -1 means the icon
 * is loaded without a size; otherwise the size is passed to ImageLoader together with a fixed 2.
 */
package app.ui.gallery;

import app.icons.ImageLoader;
import app.image.ImageFiles;
import app.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class ImageLabel extends JLabel {
	private int iconSize = -1;
	private boolean loaded = false;
	private String path;

	public ImageLabel(String path) {
		this.path = path;
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	public ImageLabel(File file, int iconSize) {
		this(file.toString(), iconSize);
	}

	public ImageLabel(String path, int iconSize) {
		this(path);
		this.iconSize = iconSize;
	}

	public void load() {
		if (loaded) {
			return;
		}

		// The flag is set before loading, so any later call returns at once.
		loaded = true;
		if (iconSize == -1) {
			setIcon(ImageLoader.loadIcon(path));
		} else {
			setIcon(ImageLoader.loadIcon(path, iconSize, 2));
		}
	}

	public boolean exists() {
		// Paths that FileUtils treats as URLs count as existing without any check.
		if (FileUtils.isUrl(path)) {
			return true;
		}
		return new File(path).exists();
	}

	public String getPath() {
		return path;
	}

	public static ImageLabel[] listImages(File folder, int iconSize) {
		File[] files = folder.listFiles();

		// Returns null, not an empty array, both when the folder cannot be listed and when it
		// holds no images.
		if (files == null) {
			return null;
		}

		List<ImageLabel> result = new ArrayList<>();

		for (int i = 0; i < files.length; i++) {
			if (ImageFiles.isImage(files[i])) {
				result.add(new ImageLabel(files[i].toString(), iconSize));
			}
		}

		return result.isEmpty() ? null : result.toArray(new ImageLabel[0]);
	}

	public static ImageLabel[] fromPaths(String[] paths) {
		ImageLabel[] labels = new ImageLabel[paths.length];
		for (int i = 0; i < paths.length; i++) {
			// These labels keep iconSize -1, so load uses the unsized icon.
			labels[i] = new ImageLabel(paths[i]);
		}
		return labels;
	}
}
