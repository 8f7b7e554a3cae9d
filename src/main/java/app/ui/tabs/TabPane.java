package app.ui.tabs;

import app.ui.beans.PropertySupport;
import app.ui.beans.VetoSupport;

import app.ui.util.ColorComparison;
import app.ui.tabs.colors.ColorUtil;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Vector;

/**
 * A component which displays one component at a time. The components to be
 * displayed may be selected using the tabs at the top (or bottom) of the
 * component.
 *
 * The tab panel fires VetoableChangeEvents and PropertyChangeEvents when its
 * properties are changed.
 */

public abstract class TabPane
		extends Panel
{

/**
 * The permitted placement locations of the tabs within the tab panel.
 *
 * @see #setTabPlacement
 * @see #getTabPlacement
 */

	public final static int TOP    = 0;
	public final static int BOTTOM = 1;

/**
 * The permitted alignments of the tabs. A panel with its tabs at the top
 * always uses LEFT.
 *
 * @see #setTabAlignment
 */

	public final static int LEFT  = 0;
	public final static int RIGHT = 1;

/**
 * A read-only property specifying the index of the selected tab in the tab
 * panel.
 *
 * @see #getSelectedIndex
 */

	protected int selectedIndex = -1;

/**
 * When suspended, no repainting is performed.
 */

	protected transient boolean repaintSuspended = false;

/**
 * The shapes of the tabs, in index order.
 */

	protected Vector tabShapes;

/**
 * How many tab labels have been scrolled off the top left of the pane.
 */

	protected int scrollOffset;

/**
 * Scrolling is implemented with ScrollButton.
 */

	protected ScrollButton scrollBackButton;
	protected ScrollButton scrollForwardButton;

/**
 * Placeholder shape for tabs that are not shown.
 */

	protected Polygon emptyShape;

/**
 * The names of the tabs, in index order.
 */

	protected Vector labels;

/**
 * The primary colors from which the other colors are derived.
 */

	protected Color savedForeground;
	protected Color savedBackground;

/**
 * The component configuration properties.
 */

	protected int leftMargin      = 9;
	protected int rightMargin     = -9;
	protected int tabAreaHeight   = 30;
	protected int bottomMargin    = -9;
	protected int tabHeight       = 20;

/**
 * The Enabled flag for every tab.
 */

	private Vector enabledFlags;

/**
 * The fonts used for normal and bold tab names.
 */

	protected Font plainFont;
	protected Font boldFont;

/**
 * The component configuration properties.
 */

	private Component content;
	private int tabPlacement = TOP;
	private int tabAlignment = LEFT;

/**
 * Offset added to the text baseline of the tab labels.
 */

	private transient int textBaseline;

/**
 * Saved to recognize a change of the width.
 */

	private int lastWidth = -1;

/**
 * Computed by insets().
 */

	private Insets insetsCache;

/**
 * These are created/used/destroyed on occasion.
 */

	private TabMouseListener mouseListener;
	private TabScrollListener tabScrollListener;

/**
 * Support for firing vetoable and property change events.
 */

	private VetoSupport vetoSupport = new VetoSupport(this);
	private PropertySupport changeSupport = new PropertySupport(this);

/**
 * The standard colors and color controls:
 */

	protected Color highlightColor;
	protected Color lightColor;
	protected Color darkColor;
	protected Color inactiveColor;

//=============================================================================

/**
 * Returns a new tab panel using default location and alignment constants.
 *
 * @see #TOP
 * @see #LEFT
 */

	public TabPane() {
		this(TOP, LEFT);
	}

/**
 * Returns a new tab panel using the specified location and default
 * alignment constant.
 *
 * @see #TOP
 * @see #BOTTOM
 * @see #LEFT
 * @param orientation TOP or BOTTOM
 */

	public TabPane(boolean orientation) {
		this(orientation?TOP:BOTTOM,(orientation?LEFT:RIGHT));
	}

/**
 * Returns a new tab panel using the specified location and alignment
 * constants.
 *
 * @see #TOP
 * @see #BOTTOM
 * @see #LEFT
 * @see #RIGHT
 * @param location TOP or BOTTOM
 * @param alignment LEFT or RIGHT
 */

	public TabPane(int location, int alignment) {

// Set the tag and alignment properties.

		labels = new Vector();
		enabledFlags = new Vector();
		tabShapes = new Vector();
		insetsCache = new Insets(0,0,0,0);
		configure(location,alignment);
	// Set the fonts.
		plainFont = new Font(decryptString(""),Font.PLAIN,12);
		boldFont = new Font(decryptString(""),Font.BOLD,12);

	// The text baseline offset depends on a system property.

		if (System.getProperty("os.name").startsWith("")) {
			textBaseline = -1;
		} else {
			textBaseline = 0;
		}

	// Make the layout null so that the content, scroll buttons etc. can be
	// resized and repositioned in the layout() method.

		super.setLayout((LayoutManager)null);
		scrollBackButton = new ScrollButton(0);
		scrollForwardButton = new ScrollButton(1);
		try {
			scrollBackButton.setAutoRepeat(false);
			scrollForwardButton.setAutoRepeat(false);
		} catch (PropertyVetoException e) {
		}
		scrollBackButton.setMargins(1,1,0,1);
		scrollForwardButton.setMargins(1,1,0,1);
		super.add(scrollBackButton, -1);
		super.add(scrollForwardButton, -1);

	// Set up the emptyShape.

		emptyShape = new Polygon();
		emptyShape.addPoint(0,0);
		emptyShape.addPoint(1,1);
		emptyShape.addPoint(0,0);

	// Set up colors.

		savedForeground = getForeground();
		savedBackground = getBackground();
	}

//=============================================================================
// tab placement

/**
 * Sets the visual location of the tab panel content.
 *
 * @see #TOP
 * @see #BOTTOM
 * @param location TOP or BOTTOM
 */

	public void setTabPlacement(int location)
		throws PropertyVetoException {

		if (tabPlacement != location) {
			Integer oldLocation = new Integer(tabPlacement);
			Integer newLocation = new Integer(location);
			vetoSupport.fireVetoableChange(decryptString(""),oldLocation,newLocation);
			configure(location,tabAlignment);
			changeSupport.firePropertyChange(decryptString(""),oldLocation,newLocation);
		}
	}

/**
 * Returns the current visual location of the tab panel content.
 *
 * @see #TOP
 * @see #BOTTOM
 * @return TOP or BOTTOM
 */

	public int getTabPlacement() {

		return tabPlacement;
	}

//=============================================================================
// alignment

/**
 * Sets the alignment of the tabs and the tab labels. The setting takes
 * effect immediately. In addition, the UI tab panel fires a change
 * notification to all PropertyChangeListeners.
 *
 * @see #LEFT
 * @see #RIGHT
 * @param alignment LEFT or RIGHT
 * @exception PropertyVetoException
 */

	public void setTabAlignment(int alignment)	throws PropertyVetoException {

		if (tabAlignment != alignment) {
			Integer oldAlignment = new Integer(tabAlignment);
			Integer newAlignment = new Integer(alignment);
			vetoSupport.fireVetoableChange(decryptString(""),oldAlignment,newAlignment);
			configure(tabPlacement,alignment);
			changeSupport.firePropertyChange(decryptString(""),oldAlignment,newAlignment);
		}
	}

/**
 * Returns the alignment of the tabs and the tab labels.
 *
 * @see #LEFT
 * @see #RIGHT
 * @return LEFT or RIGHT
 */

	public int getTabAlignment() {

		return tabAlignment;
	}

//=============================================================================
// configuation

/**
 * Sets the tab panel configuration.
 *
 * @see #LEFT
 * @see #RIGHT
 * @see #TOP
 * @see #BOTTOM
 * @param location TOP or BOTTOM
 * @param alignment LEFT or RIGHT
 */

	public void configure(int location, int alignment) {

		tabPlacement = location;
		if (tabPlacement == TOP) {
			tabAlignment = LEFT;
		} else {
			tabAlignment = alignment;
		}
		if (tabAlignment == LEFT) {
			tabHeight = 20;
		} else {
			tabHeight = 17;
		}
		repaintUnlessSuspended();
	}

//=============================================================================
// repaintSuspended
/**
 * This routine may be used to programmatically suppress repaints.
 * By default, repaints are not suspended.
 * The routine returns the previous value of the property.
 *
 * @param suspend true to suspend repainting, false to enable it.
 * @return Previous setting
 */

	public boolean setRepaintSuspended(boolean suspend) {

		boolean oldSuspended = repaintSuspended;
		repaintSuspended = suspend;
		return oldSuspended;
	}

/**
 * Repaints the component unless repainting is suspended.
 */

	protected void repaintUnlessSuspended() {

		if (!repaintSuspended)repaint();
	}

//=============================================================================
// content

/**
 * Changes the content of the tab panel, firing a vetoable change before
 * and a property change after. The previous content is removed from the
 * tab panel and the new content, if any, is added and requests the focus.
 *
 * @param content New content for the tab panel
 * @exception PropertyVetoException
 */

	public void setContent(Component content)	throws PropertyVetoException {

		Component oldContent = this.content;
		vetoSupport.fireVetoableChange(decryptString(""),oldContent,content);

		removeAll();
		this.content = content;
		if (this.content != null){
			super.add(this.content, -1);
			this.content.requestFocus();
		}

		changeSupport.firePropertyChange(decryptString(""),oldContent,content);
	}

//=============================================================================
//tab helper methods

/**
 * This is a smart set tab label & enabled flag method.
 * The label at the given tab index is set to that of the label string.
 * The boolean arguement is used to set the enabled state of the label.
 *
 * @param label Label string name, null == none
 * @param enabled Initial tab enabled state
 * @param index Target tab location count, 0..n-1
 */

	synchronized public void setTab(String label, boolean enabled, int index)
		throws PropertyVetoException {

		boolean oldSuspended = setRepaintSuspended(true);
		try {
			setLabel(label,index);
			setTabEnabled(enabled,index);
		} finally {
			setRepaintSuspended(oldSuspended);
		}
		repaintUnlessSuspended();
	}

//=============================================================================
//tab label properties

/**
 * Sets the label at the given index to that of the label string.
 *
 * @param label Label string name, null == none
 * @param index Target tab location count, 0..n-1
 */

	synchronized public void setLabel(String label, int index)
		throws PropertyVetoException {

		if (index < 0) {
			return;
		}
		if (index < labels.size()) {
			try {
				String oldLabel = (String) labels.elementAt(index);
				vetoSupport.fireVetoableChange(decryptString(""),oldLabel,label);
				labels.setElementAt(label, index);
				repaintUnlessSuspended();
				changeSupport.firePropertyChange(decryptString(""),oldLabel,label);
			} catch (ArrayIndexOutOfBoundsException e) {
			}
		}
	}

/**
 * Returns the name of the tab at the given index. If index is out of range,
 * or anything else goes wrong, an empty string is returned.
 *
 * @param index Target tab index count, 0..n-1
 * @return Label string name
 */

	synchronized public String getLabel(int index) {

		if (index < 0) {
			return "";
		}
		if (index < labels.size()) {
			try {
				return (String)labels.elementAt(index);
			} catch (ArrayIndexOutOfBoundsException e) {
			}
		}
		return "";
	}

//=============================================================================
//add/remove tab helper methods

/**
 * Controls the enabling/disabling of a tab at the given index.
 * The selected tab cannot be disabled.
 *
 * @see #isEnabledAt
 * @param enabled Boolean property determining the enabled/disabled state
 * @param index Target tab location count, 0..n-1
 */

	synchronized public void setTabEnabled(boolean enabled, int index)
		throws PropertyVetoException {

		if (index < 0) {
			return;
		}
		int size = labels.size();
		if (index < size && (index != selectedIndex || enabled)) {
			try {
				Boolean oldEnabledFlag = (Boolean) enabledFlags.elementAt(index);
				Boolean newEnabledFlag = new Boolean(enabled);
				vetoSupport.fireVetoableChange(decryptString(""),oldEnabledFlag,newEnabledFlag);
				enabledFlags.setElementAt(newEnabledFlag, index);
				repaintUnlessSuspended();
				changeSupport.firePropertyChange(decryptString(""),oldEnabledFlag,newEnabledFlag);
			} catch (ArrayIndexOutOfBoundsException e) {
			}
		}
	}

/**
 * Returns true if the tab at the given index is enabled.
 * If index is out of range, or anything else goes wrong, then false is
 * returned.
 *
 * @param index Target tab index count, 0..n-1
 */

	public boolean isTabEnabled(int index) {

		if (index < 0) {
			return false;
		}
		if (index < labels.size()) {
			try {
				boolean isEnabled = ((Boolean)enabledFlags.
					elementAt(index)).booleanValue();
				if (isEnabled) {
					return true;
				}
			} catch (ArrayIndexOutOfBoundsException e) {
			}
		}
		return false;
	}

/**
 * Set the selected position to the new tab index.
 *
 * @param index Target tab location count, 0..n-1
 */

	public void setSelectedIndex(int index)
		throws PropertyVetoException {

		if (index < 0) {
			return;
		}
		int size = labels.size();
		if ((index < size) && (index != selectedIndex)) {
			boolean enabled = isTabEnabled(index);
			if (!enabled) {
				return;
			}
		} else {
			return;
		}

		boolean oldSuspended = false;
		try {
			oldSuspended = setRepaintSuspended(true);
			Integer oldSelectedIndex = new Integer(selectedIndex);
			Integer newSelectedIndex = new Integer(index);
			vetoSupport.fireVetoableChange(decryptString(""), oldSelectedIndex,	newSelectedIndex);
			selectedIndex = index;
			scrollOffset = computeScrollOffset(index);
			changeSupport.firePropertyChange(decryptString(""), oldSelectedIndex,newSelectedIndex);
		} finally {
			setRepaintSuspended(oldSuspended);
		}
		repaintUnlessSuspended();
	}

/**
 * Returns the selected position of a tab.
 */

	public int getSelectedIndex() {

		return selectedIndex;
	}

//=============================================================================
//public method wrappers

/**
 * Same as setTabEnabled.
 *
 * @param enabled Boolean property determining the enabled/disabled state
 * @param index Target tab location count, 0..n-1
 */

	public void setEnabledAt(boolean enabled, int index)	throws PropertyVetoException {

		setTabEnabled(enabled,index);
	}

/**
 * Public indication of whether the tab is enabled.
 *
 * @param index Target tab index count, 0..n-1
 */

	public boolean isEnabledAt(int index) {

		return isTabEnabled(index);
	}

/**
 * Define or replace the active component used in the tab panel.
 * The previous content is hidden; the new one is added if needed, shown
 * and given the focus.
 *
 * @param component Target component, null == none
 */

	public void showContent(Component component) {

// Remove the current content

		Component oldContent = content;
		if (oldContent != null) {
			content.hide();
		}
		content = component;
		if (content == null){
			return;
		}
		Component components[] = getComponents();
		int i, l = components.length;
		for (i=0; i<l; i++) {
			if (components[i] == content) {
				break;
			}
		}
		if (i == l) {
			super.add(this.content, -1);
		}
		content.show();
		content.requestFocus();

// Validate the parent container.

		validate();
		repaintUnlessSuspended();
	}

/**
 * Smart add tab label method. The label is paired with an enabled flag.
 * The label name and its enabled flag are appended to end of the tabs.
 *
 * @param label Label string name, null == none
 * @param enabled Initial tab enabled state
 * @return Target tab location count, 0..n-1
 */

	public int addTab(String label, boolean enabled) {

		return addTabAt(label, enabled, -1);
	}

/**
 * Smart add tab label method. The label is paired with an enabled flag.
 * The label name and its enabled flag are inserted at the tab's position,
 * or appended if the index is -1.
 *
 * @param label Label string name, null == none
 * @param enabled Initial tab enabled state
 * @param index Target tab location count, 0..n-1
 * @return Target tab location (index count), 0..n-1
 */

	public int addTabAt(String label, boolean enabled, int index) {

		if (index == -1) {
			labels.addElement(label);
			enabledFlags.addElement(new Boolean(enabled));
			index = labels.size() - 1;
		} else {
			labels.insertElementAt(label, index);
			enabledFlags.insertElementAt(new Boolean(enabled), index);
			if (index <= selectedIndex) {
				selectedIndex++;
			}
		}
		if (selectedIndex == -1) {
			if (enabled) {
				try {
					setSelectedIndex(index);
				} catch (PropertyVetoException e) {
					// the tab stays, unselected
				}
			}
		}
		return index;
	}

/**
 * Programmatically request a new tab selection.
 *
 * @param index Target tab index count, 0..n-1
 */

	public void selectTab(int index)
			throws PropertyVetoException {

		setSelectedIndex(index);
	}

/**
 * Provides a method for examining the currently selected tab.
 */

	public int getSelectedTab() {

		return getSelectedIndex();
	}

/**
 * Inserts a label with an enabled flag at the given index.
 *
 * @param label Label string name, null == none
 * @param enabled Initial tab enabled state
 * @param index Target tab location count, 0..n-1
 */

	synchronized public void insertTab(String label, boolean enabled, int index) {

		if (index < 0) {
			return;
		}
		int size = labels.size();
		if (index < size && (index != selectedIndex || enabled)) {
			try {
				labels.insertElementAt(label, index);
				enabledFlags.insertElementAt(new Boolean(enabled), index);
				if (index <= selectedIndex) {
					selectedIndex++;
				}
				repaintUnlessSuspended();
			} catch (ArrayIndexOutOfBoundsException e) {
			}
		}
	}

/**
 * Removes the label and enabled flag at the given index, unless it is the
 * selected tab.
 *
 * @param index Target tab location count, 0..n-1
 */

	public void removeTab(int index) {

		if (index < 0) {
			return;
		}
		int size = enabledFlags.size();
		if (index < size && index != selectedIndex) {
			try {
				labels.removeElementAt(index);
				enabledFlags.removeElementAt(index);
				if (index < selectedIndex) {
					selectedIndex--;
				}
				repaintUnlessSuspended();
			} catch (ArrayIndexOutOfBoundsException e) {
			}
		}
	}

//=============================================================================

/**
 * Removes all the tabs.
 */

	public void removeAllTabs() {

		labels = new Vector();
		enabledFlags = new Vector();
		tabShapes = new Vector();
		selectedIndex = -1;
		scrollOffset = 0;
		lastWidth = -1;
		removeAll();
		repaintUnlessSuspended();
	}

//=============================================================================
//container layout methods

/**
 * Lays out the content of the tab panel within the tab border.
 */

	public void layout() {

		Rectangle r = bounds();
		int width = r.width - leftMargin + rightMargin;
		if (width < 0) {
			return;
		}
		int height = r.height - tabAreaHeight + bottomMargin;
		if (height < 0) {
			return;
		}
		int x = leftMargin;
		int y = 0;
		if (tabPlacement == TOP) {
			y = tabAreaHeight;
		} else {
			y = tabAreaHeight - tabHeight;
		}
		if (content == null) {
			return;
		}
		content.reshape(x+3, y+3, width-6, height-5);
		content.invalidate();
		content.validate();
		if (content instanceof Canvas || content instanceof Panel) {
		} else {
			repaintUnlessSuspended();
			return;
		}
		content.repaint();
	}

//=============================================================================
//graphical properties

/**
 * Draw the tabs with labels and tab enabled flag.
 * The selected tab is drawn in bold and raised above the others.
 *
 * @param g0 Graphics context for painting.
 */

	synchronized public void paint(Graphics g0) {

// Get the current colors and fix them if need be

		Rectangle r = bounds();
		Color fg = getForeground();
		Color bg = getBackground();

// Fix colors, if it's needed

		if (!ColorComparison.sameColor(fg, savedForeground)) {
			savedForeground = fg;
			updateForegroundColors(savedForeground);
		}
		if (!ColorComparison.sameColor(bg, savedBackground)) {
			savedBackground = bg;
			updateBackgroundColors(savedBackground);
		}

		int width = r.width - leftMargin + rightMargin;
		if (width < 0) {
			return;
		}
		int height = r.height - tabAreaHeight + bottomMargin;
		if (height < 0) {
			return;
		}

// If the parent has been widened, then reset the scroll position to show
// as much as possible.

		if (r.width > lastWidth) {
			scrollOffset = 0;
		}
		lastWidth = r.width;
		int x = leftMargin;

// Prepare to paint.

		int spacer;
		Color oldColor = g0.getColor();
		g0.setColor(bg);
		g0.fillRect(0, 0, r.width, r.height);

		int y;
		if (tabPlacement == TOP) {
			y = tabAreaHeight;
		} else {
			y = tabAreaHeight - tabHeight;
		}

	// Draw in the border for the tabs.

		g0.setColor(lightColor);
		g0.drawLine(x,          y,           x+width-1, y);
		g0.drawLine(x,          y,           x,         y+height-1);

		g0.setColor(darkColor);
		g0.drawLine(x+2,        y+height-2,  x+width-2, y+height-2);
		g0.drawLine(x+width-2,  y+2,         x+width-2, y+height-2);

		g0.setColor(highlightColor);
		g0.drawLine(x+1,        y+height-1,  x+width-1, y+height-1);
		g0.drawLine(x+width-1,  y+1,         x+width-1, y+height-1);

// Now go through all tabs and draw them.

		int xNext = x + 8;
		int xLeft = 0;
		int size = labels.size();
		tabShapes.removeAllElements();
	//------------- Set up fonts only as required -------------
		Font font = g0.getFont();
		if (font != null) {
			int pointSize = font.getSize();
			if (pointSize != plainFont.getSize()) {
				plainFont = new Font(plainFont.getName(),plainFont.getStyle(),pointSize);
			}
			if (pointSize != boldFont.getSize()) {
				boldFont = new Font(boldFont.getName(),boldFont.getStyle(),pointSize);
			}
		}
		FontMetrics plainFontMetrics = getFontMetrics(plainFont);
		FontMetrics boldFontMetrics = getFontMetrics(boldFont);
	//---------------------------------------------------------
		int i;
		for (i=0; i<scrollOffset; i++) {
			tabShapes.addElement(emptyShape);
		}
		if (i > 0) {
			x += 2;
		}
		for (; i<size; i++) {
			Polygon tabShape = new Polygon();
			try {
				String label = (String) labels.elementAt(i);
				if (label == null) {
					label = "";
				}
			// Compute Strings Length
				if (i != selectedIndex) {
					spacer = plainFontMetrics.stringWidth(label);
				} else {
					spacer = boldFontMetrics.stringWidth(label);
				}

			// Compute the tab's vertical extent and horizontal position.

				int tabX, yl, yr;
				if (tabPlacement == TOP) {
					yl = tabAreaHeight - tabHeight;
					yr = tabAreaHeight - 1;
				} else {
					yl = r.height + bottomMargin + 1;
					yr = r.height + bottomMargin - tabHeight;
				}

				if (tabAlignment == LEFT) { // Left-justified
					tabX = x + 2;
					xNext = tabX + spacer + 13;
				} else { // Right-justified
					tabX = xNext - 7;
					xNext = tabX + spacer + 28;
				}

			// Stop at the first tab which does not fit.

				if ((xNext+36-rightMargin) > r.width) {
					break;
				}
				if (tabPlacement == TOP) { // Top justified
					if (i == selectedIndex) {
						yl -= 3;
						tabX -= 2;
					}
					g0.setColor(lightColor);
					if (selectedIndex == i+1) {
						g0.drawLine(tabX+2, yl, xNext-2, yl);
					} else {
						g0.drawLine(tabX+2, yl, xNext, yl);
					}
					if (selectedIndex != i-1){
						g0.drawLine(tabX, yl+2, tabX, yr);
						xLeft = tabX;
					} else {
						xLeft = tabX + 1;
					}
					g0.drawLine(tabX+1, yl+1, tabX+1, yl+1);
					if (selectedIndex != i+1) {
						g0.setColor(darkColor);
						g0.drawLine(xNext, yl, xNext, yr);
						g0.setColor(highlightColor);
						g0.drawLine(xNext+1, yl+2, xNext+1, yr);
						x = xNext;
					} else {
						x = (xNext - 1);
					}
				} else if (tabAlignment == RIGHT) { // Bottom Right justified
					g0.setColor(darkColor);
					g0.drawLine(tabX+9, yl, xNext-9, yl);
					g0.setColor(highlightColor);
					if ( i == 0 || i == selectedIndex ) {
						g0.drawLine(tabX, yr, tabX+9, yl);
						tabShape.addPoint(tabX, yr);
					} else {
						g0.drawLine( tabX + 4, yl - 9, tabX + 9, yl);
						tabShape.addPoint(tabX + 9, yr);
						tabShape.addPoint(tabX + 4, yl - 9);
					}
					tabShape.addPoint(tabX + 9, yl);
					tabShape.addPoint(xNext - 9, yl);
					if ( i + 1 == selectedIndex ) {
						g0.drawLine( xNext - 5, yl - 9, xNext - 9, yl);
						tabShape.addPoint(xNext - 5, yl);
						tabShape.addPoint(xNext - 9, yr);
					} else  {
						g0.drawLine(xNext, yr, xNext - 9, yl);
						tabShape.addPoint(xNext, yr);
					}
					if ( i == 0 || i == selectedIndex ) {
						tabShape.addPoint(tabX, yr);
					} else {
						tabShape.addPoint(tabX + 9, yr);
					}
				} else { // Bottom Left justified
					if (i == selectedIndex) {
						yl += 3;
						tabX -= 2;
					}
					g0.setColor(lightColor);
					if (selectedIndex == i+1) {
						g0.drawLine(tabX+2, yl, xNext-2, yl);
					} else {
						g0.drawLine(tabX+2, yl, xNext, yl);
					}
					if (selectedIndex != i-1){
						g0.drawLine(tabX, yl-2, tabX, yr);
						xLeft = tabX;
					} else {
						xLeft = tabX + 1;
					}
					g0.drawLine(tabX+1, yl-1, tabX+1, yl-1);
					if (selectedIndex != i+1) {
						g0.setColor(darkColor);
						g0.drawLine(xNext, yl, xNext, yr);
						g0.setColor(highlightColor);
						g0.drawLine(xNext+1, yl-2, xNext+1, yr);
						x = xNext;
					} else {
						x = (xNext - 1);
					}
				}
				if (i != selectedIndex) {
					g0.setFont(plainFont);
				} else {
					if (tabPlacement == TOP) {
						yr++;
					} else {
						yr--;
					}
					g0.setColor(bg);
					g0.drawLine(tabX+1, yr, xNext, yr);
					if (tabPlacement == BOTTOM) {
						g0.drawLine(tabX+1, yr-1, xNext, yr-1);
					}
					g0.setFont(boldFont);
				}

			// Build Tab Polygon
				if (tabAlignment == LEFT) {
					tabShape.addPoint(xLeft, yr);
					tabShape.addPoint(x, yr);
					tabShape.addPoint(x, yl);
					tabShape.addPoint(xLeft, yl);
					tabShape.addPoint(xLeft, yr);
				}
				tabShapes.addElement(tabShape);

				Boolean enabledFlag = (Boolean) enabledFlags.elementAt(i);
				if (enabledFlag) {
					g0.setColor(fg);
				} else {
					g0.setColor(inactiveColor);
				}

			// Draw the string in

				if (tabPlacement == TOP) {
					g0.drawString(label, tabX+8, yl+15+textBaseline);
				} else if (tabAlignment == LEFT) { // Bottom justified
					g0.drawString(label, tabX+8, yl-6+textBaseline);
				} else { // Right Justified (last case)
					g0.drawString(label, tabX+14, yl-4+textBaseline);
				}
			} catch (ArrayIndexOutOfBoundsException e) {
			}
		}	// For.

	// Draw the scroller if required.

		if (scrollOffset > 0 || i < size) {
			scrollBackButton.show();
			scrollForwardButton.show();
			if (scrollOffset > 0) {
				scrollBackButton.setEnabled(true);
			} else {
				scrollBackButton.setEnabled(false);
			}
			if (i < size) {
				scrollForwardButton.setEnabled(true);
			} else {
				scrollForwardButton.setEnabled(false);
			}
			if (tabPlacement == TOP) {
				scrollBackButton.reshape(r.width-17-16+rightMargin, tabAreaHeight-16, 16, 15);
				scrollForwardButton.reshape(r.width-16+rightMargin, tabAreaHeight-16, 16, 15);
			} else {
				scrollBackButton.reshape(r.width-17-16+rightMargin, r.height+bottomMargin-tabHeight, 16, 15);
				scrollForwardButton.reshape(r.width-16+rightMargin, r.height+bottomMargin-tabHeight, 16, 15);
			}
		} else {
			scrollBackButton.hide();
			scrollForwardButton.hide();
		}

	// Tabs which did not fit get the placeholder shape.

		for (; i<size; i++) {
			tabShapes.addElement(emptyShape);
		}

		g0.setFont(font);
		g0.setColor(oldColor);
	}

//=============================================================================
//disabled add methods

/**
 * Disabled these methods. They do not execute any statements.
 *
 * @param comp Target component
 */

	public Component add(Component comp) {

		return comp;
	}

/**
 * Disabled these methods. They do not execute any statements.
 *
 * @param comp Target component
 * @param position Insertion point
 */

	synchronized public Component add(Component comp, int position) {

		return comp;
	}

/**
 * Disabled these methods. They do not execute any statements.
 *
 * @param name Label string name, null == none
 * @param comp Target component
 */

	synchronized public Component add(String name, Component comp) {

		return comp;
	}

/**
 * Removes the specified component from this container. The scroll buttons
 * are never removed.
 *
 * @param comp component to be removed
 */

	synchronized public void remove(Component comp) {

		if (comp == scrollBackButton || comp == scrollForwardButton) {
			return;
		}
		super.remove(comp);
		if (comp != content) {
			return;
		}
		content = null;
	}

/**
 * Removes all tab components from container.
 */

	synchronized public void removeAll() {

		super.removeAll();
		super.add(scrollBackButton, -1);
		super.add(scrollForwardButton, -1);
		content = null;
	}

/**
 * Sets the layout manager for this tab panel.
 *
 * @see #insets
 * @param layoutManager Not used
 */

	public void setLayout(LayoutManager layoutManager) {
	}

/**
 * Returns the insets of this container.
 *
 * @return insets
 */

	public Insets insets() {

		insetsCache = super.insets();
		insetsCache.left += leftMargin + 3;
		insetsCache.right += 6 - rightMargin;
		if (tabPlacement == TOP) {
			insetsCache.top += tabAreaHeight + 3;
			insetsCache.bottom += 5 - bottomMargin;
		} else {
			insetsCache.top += tabAreaHeight - tabHeight + 3;
			insetsCache.bottom += tabHeight + 5 - bottomMargin;
		}
		return insetsCache;
	}

/**
 * Returns the Preferred dimensions for this component.
 *
 * @see #preferredSize()
 * @return Preferred dimension
 */

	public Dimension getPreferredSize() {

		Dimension dim = size();
		Dimension min = minimumSize();
		return new Dimension(Math.max(dim.width,min.width), Math.max(dim.height,min.height));
	}

/**
 * Returns the preferred dimensions for this component.
 *
 * @see #preferredSize()
 * @return preferred size
 */

	public Dimension preferredSize() {

		return getPreferredSize();
	}

/**
 * Returns the minimum dimensions for this component.
 *
 * @see #minimumSize()
 * @return minimum size
 */

	public Dimension getMinimumSize() {

		if (content == null) {
			return new Dimension(100, 100);
		}
		Dimension d = content.minimumSize();
		return new Dimension(d.width+insetsCache.left+insetsCache.right, d.height+insetsCache.top+insetsCache.bottom);
	}

/**
 * Returns the minimum dimensions for this component.
 *
 * @see #minimumSize()
 * @return minimum size
 */

	public Dimension minimumSize() {

		return getMinimumSize();
	}

//=============================================================================
// notification methods

/**
 * This method overrides the JDK add notify to add the listeners (if needed).
 */

	synchronized public void addNotify() {

		super.addNotify();

	// Create a new MouseListener if the UI tab panel's is not set.

		if (mouseListener == null) {
			mouseListener = new TabMouseListener(this);
			addMouseListener(mouseListener);
		}

	// Create a new TabScrollListener if not set and add it to the scroll 
  // buttons.

		if (tabScrollListener != null) {
			return;
		}
		tabScrollListener = new TabScrollListener(this);
		scrollBackButton.addButtonListener(tabScrollListener);
		scrollForwardButton.addButtonListener(tabScrollListener);
	}

/**
 * This method overrides the JDK remove notify to remove the listeners.
 */

	synchronized public void removeNotify() {

		if (mouseListener != null) {
			removeMouseListener(mouseListener);
			mouseListener = null;
		}

		if (tabScrollListener != null) {
			scrollBackButton.removeButtonListener(tabScrollListener);
			scrollForwardButton.removeButtonListener(tabScrollListener);
			tabScrollListener = null;
		}

		super.removeNotify();
	}

//=============================================================================
//  change listener methods

/**
 * Adds a PropertyChangeListener to the listener list for all properties.
 *
 * @param listener PropertyChangeListener to be added
 */

	synchronized public void addTabPropertyListener(PropertyChangeListener listener) {

		changeSupport.addPropertyChangeListener(listener);
	}

/**
 * Removes a PropertyChangeListener from the listener list.
 *
 * @param listener PropertyChangeListener to be removed
 */

	synchronized public void removeTabPropertyListener(PropertyChangeListener listener) {

		changeSupport.removePropertyChangeListener(listener);
	}

/**
 * Adds a VetoableChangeListener to the listener list for all properties.
 *
 * @param listener VetoableChangeListener to be added
 */

	synchronized public void addTabVetoableListener(VetoableChangeListener listener) {

		vetoSupport.addVetoableChangeListener(listener);
	}

/**
 * Removes a VetoableChangeListener from the listener list.
 *
 * @param listener VetoableChangeListener to be removed
 */

	synchronized public void removeTabVetoableListener(VetoableChangeListener listener) {

		vetoSupport.removeVetoableChangeListener(listener);
	}

/**
 * Adds a PropertyChangeListener for a specific property.
 *
 * @param listener PropertyChangeListener to be added
 */

	synchronized public void addKeyedPropertyListener(PropertyChangeListener listener) {

		changeSupport.addListener(decryptString(""),listener);
	}

/**
 * Removes a PropertyChangeListener for a specific property.
 *
 * @param listener PropertyChangeListener to be removed
 */

	synchronized public void removeKeyedPropertyListener(PropertyChangeListener listener) {

		changeSupport.removeListener(decryptString(""),listener);
	}

/**
 * Adds a VetoableChangeListener for a specific property.
 *
 * @param listener VetoableChangeListener to be added
 */

	synchronized public void addKeyedVetoableListener(VetoableChangeListener listener) {

		vetoSupport.addListener(decryptString(""),listener);
	}

/**
 * Removes a VetoableChangeListener for a specific property.
 *
 * @param listener VetoableChangeListener to be removed
 */

	synchronized public void removeKeyedVetoableListener(VetoableChangeListener listener) {

		vetoSupport.removeListener(decryptString(""),listener);
	}

//=============================================================================
// internal routines

/**
 * Recalculates the border colors from the background color.
 *
 * @param background Component's background color
 */

	protected void updateBackgroundColors(Color background) {

		lightColor = ColorUtil.brighter(background);
		darkColor = ColorUtil.darker(background);
		highlightColor = ColorUtil.shade(darkColor, 0.2);
	}

/**
 * Recalculates the color of disabled tab labels from the foreground color.
 *
 * @param foreground Component's foreground color
 */

	protected void updateForegroundColors(Color foreground) {

		try {
			inactiveColor = ColorUtil.blend(foreground, Color.lightGray, 0.5);
		} catch (IllegalArgumentException e) {
		}
	}

/**
 * Computes the scroll offset which keeps the tab at the given index
 * visible, given the current container bounds.
 *
 * @param leadingTabIndex the index of the tab to keep visible
 */

	protected int computeScrollOffset(int leadingTabIndex) {

		if (leadingTabIndex == 0 ||
			!(scrollBackButton.isVisible()) &&
			!(scrollForwardButton.isVisible())) {
			return 0;
		}

		int tabPaneWidth =  getBounds().width
			- insets().left
			- insets().right
			- scrollBackButton.getBounds().width
			- scrollForwardButton.getBounds().width-leftMargin + rightMargin;
		if (tabPaneWidth<0) {
			return 0;
		}
	//------------- Set up fonts only as required -------------
		Font font = getFont();
		if (font != null) {
			int pointSize = font.getSize();
			if (pointSize != plainFont.getSize()) {
				plainFont =
					new Font(plainFont.getName(),plainFont.getStyle(),pointSize);
			}
			if (pointSize != boldFont.getSize()) {
				boldFont =
					new Font(boldFont.getName(),boldFont.getStyle(),pointSize);
			}
		}
		FontMetrics plainFontMetrics = getFontMetrics(plainFont);
		FontMetrics boldFontMetrics = getFontMetrics(boldFont);
	//----------------------------------------------------------
		Vector widths = new Vector();
		for (int i=0; i < labels.size(); i++) {
			String label = (String) labels.elementAt(i);
			if (label == null) {
				label = "";
			}
			int spacer;
			if (i != leadingTabIndex) {
				spacer = plainFontMetrics.stringWidth(label);
			} else {
				spacer = boldFontMetrics.stringWidth(label);
			}
			int width;
			int x = leftMargin;
			if (tabAlignment == LEFT) { // Left-justified
				x += 2;
				width = x + spacer + 13;
			} else  { // Right-justified
				x -= 7;
				width = x + spacer + 28;
			}
			if (i == leadingTabIndex) {
				x -= 2;
			}
			widths.addElement(new Integer(width-x));
		}

	// If all tabs up to the leading one fit, no scrolling is needed;
	// otherwise fit tabs backwards from the leading tab.

		int totalWidth = 0;
		for (int i=0; i<=leadingTabIndex; i++) {
			totalWidth += ((Integer)widths.elementAt(i)).intValue();
		}
		if (totalWidth < tabPaneWidth) {
			return 0;
		}
		for (int i=leadingTabIndex; i>=0; i--) {
			int tw = ((Integer)widths.elementAt(i)).intValue();
			if ((tabPaneWidth -= tw) <= 0) {
				return i + 1;
			}
		}
		return 0;
	}

/**
 * This routine decrypts a string by xoring each character by a constant
 * which depends upon the index value of the character in the string.
 * It assumes the string was originally encrypted by this routine.
 */

	private static String decryptString(String string) {

		char[] chars = string.toCharArray();
		int i = 0;
		for (int length=chars.length; i<length; i++) {
			chars[i] ^= switch (i%5) {
				case 0: yield 26;
				case 1: yield 15;
				case 2: yield 110;
				case 3: yield 1;
				default: yield 9;
			};
		}
		return new String(chars);
	}
}
