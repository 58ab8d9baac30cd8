/*
 * An abstract panel that lays out ImageLabel thumbnails in a grid and shows them in a JWindow,
 * inside a scroll pane with a close button below. setThumbnails must be called before isFull,
 * loadAll or showAt. showAt sizes the grid from the thumbnail count, adds the labels whose paths
 * exist, starts icon loading if it has not begun, packs the window and places it at the mouse or
 * in the middle of the screen. Subclasses supply onSelect.
 */
package app.ui.gallery;

import app.i18n.Messages;
import app.theme.ThemeColors;
import app.ui.util.PopupUtils;
import app.ui.util.ScrollPaneFactory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JWindow;
import javax.swing.border.Border;

public abstract class PopupGallery extends JPanel {
	private static final String[] labels;

	// the string table is stored XOR-masked and decoded at class load
	static {
		String[] encoded = { "", "" };
		labels = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int mask;
				switch (i % 5) {
					case 0:
						mask = 92;
						break;
					case 1:
						mask = 84;
						break;
					case 2:
						mask = 53;
						break;
					case 3:
						mask = 66;
						break;
					default:
						mask = 96;
						break;
				}
				chars[i] = (char) (chars[i] ^ mask);
			}
			labels[n] = new String(chars).intern();
		}
	}

	/**
	 * Both borders are exposed through the static getters at the end for other classes in this
	 * package.
	 */
	private static final Border highlightBorder =
		BorderFactory.createLineBorder(Color.blue);

	private static final Border defaultBorder =
		BorderFactory.createLineBorder(ThemeColors.accent);

	private int columns = 5;
	private ImageLabel[] thumbnails;
	private JPanel content;
	private JScrollPane scrollPane;
	private JWindow popup;
	/**
	 * Only loadAll sets this here; once it is true, showAt no longer starts loading.
	 */
	private boolean loading = false;
	/**
	 * A single shared listener instance, so addThumbnails can remove it before adding it again.
	 */
	private final ThumbMouseListener listener = new ThumbMouseListener(this);

	public PopupGallery() {
		popup = new JWindow();
		buildUi();
	}

	public PopupGallery(Frame parent) {
		popup = new JWindow(parent);
		buildUi();
	}

	public void setThumbnails(ImageLabel[] thumbnails) {
		this.thumbnails = thumbnails;
	}

	public void setThumbnails(String[] paths) {
		thumbnails = ImageLabel.fromPaths(paths);
	}

	public void setColumns(int columns) {
		this.columns = columns;
	}

	public void setContentSize(Dimension size) {
		content.setPreferredSize(size);
	}

	public boolean isFull() {
		// Four full rows or more; with 5 columns that is 20 thumbnails.
		return thumbnails.length >= columns * 4;
	}

	public void loadAll() {
		loading = true;
		for (int i = 0; i < thumbnails.length; i++) {
			// Labels whose paths do not exist are skipped, as in addThumbnails.
			if (thumbnails[i].exists()) {
				thumbnails[i].load();
			}
		}
	}

	public void showAt(MouseEvent event) {
		// Columns grow with the square root of the count, capped by columns: 10 thumbnails give
		// min(3 + 1, 5) = 4 columns and (10 + 3) / 4 = 3 rows.
		int width = Math.min((int) Math.sqrt(thumbnails.length) + 1, columns);
		int rows = (thumbnails.length + width - 1) / width;

		setLayout(new GridLayout(rows, width));
		addThumbnails();

		if (!loading) {
			// Large sets are handed to a ThumbnailLoader; smaller ones load right here.
			if (isFull()) {
				new ThumbnailLoader(this).start();
			} else {
				loadAll();
			}
		}

		// Packing first gives the window its size, which clampToScreen needs.
		popup.pack();

		if (event == null) {
			popup.setLocationRelativeTo(null);
			popup.setVisible(true);
		} else {
			// The event's coordinates are relative to its source component, so they are added to
			// that component's screen location.
			JComponent source = (JComponent) event.getSource();
			Point p = source.getLocationOnScreen();
			p.x += event.getX();
			p.y += event.getY();

			Point position = PopupUtils.clampToScreen(p, popup.getSize());

			popup.setLocation(position);
			popup.setVisible(true);
		}
	}

	public void closePopup() {
		popup.dispose();
	}

	public abstract void onSelect(String path);

	private void buildUi() {
		content = new JPanel();
		content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
		content.setBorder(BorderFactory.createEtchedBorder());
		popup.setContentPane(content);

		// The scroll pane wraps this panel, so the grid set in showAt scrolls inside the window.
		scrollPane = ScrollPaneFactory.createScrollPane(this);
		content.add(scrollPane);

		JPanel buttonPanel = new JPanel(new FlowLayout());
		JButton closeButton = new JButton(Messages.getString(labels[1]));
		closeButton.addActionListener(new CloseListener(this));

		buttonPanel.add(closeButton);
		// Fixing the maximum height to the preferred one lets BoxLayout stretch the button row
		// only in width.
		buttonPanel.setMaximumSize(new Dimension(Short.MAX_VALUE, buttonPanel.getPreferredSize().height));
		content.add(buttonPanel, labels[0]);
	}

	private void addThumbnails() {
		for (int i = 0; i < thumbnails.length; i++) {
			if (thumbnails[i].exists()) {
				thumbnails[i].setBorder(defaultBorder);
				// Removing the listener first keeps a repeated showAt from registering it twice on
				// the same label.
				thumbnails[i].removeMouseListener(listener);
				thumbnails[i].addMouseListener(listener);
				add(thumbnails[i]);
			}
		}
	}

	static Border getHighlightBorder() {
		return highlightBorder;
	}

	static Border getDefaultBorder() {
		return defaultBorder;
	}
}
