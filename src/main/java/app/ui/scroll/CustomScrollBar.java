/*
 * Draws a scroll bar by hand: an arrow button at each end, a track between them, and a thumb whose
 * size and position are derived from value, visibleAmount, minimum and maximum. Mouse presses are
 * hit-tested into region codes that equal AdjustmentEvent types. A button or track press steps the
 * value once, then hands the step to a RepeatTimer through rangeModel so it keeps repeating, while
 * a thumb drag maps pixel distance back to a value. setValues clamps and stores the range, then
 * repaints either the strip the thumb moved over or the whole track. Listeners live in an
 * AWTEventMulticaster chain and are serialized as key/listener pairs ended by null, and many
 * methods branch on the shared static BaseContainer.skipChecks flag.
 */
package app.ui.scroll;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import app.ui.widgets.ButtonIcon;
import app.ui.model.DefaultTheme;
import app.ui.widgets.ScrollButton;
import app.ui.scroll.common.ScrollCursors;

/**
 * The press state (pressedRegion, dragPoint, valueAtPress) and the range fields are read and
 * written inside methods or blocks synchronized on this instance, while painting and event firing
 * mostly happen outside that monitor.
 */
public class CustomScrollBar extends BufferedComponent implements Adjustable, MouseListener, MouseMotionListener {

    public static final int HORIZONTAL = Adjustable.HORIZONTAL;
    public static final int VERTICAL = Adjustable.VERTICAL;
    /**
     * Cross-axis size in pixels, read from ScrollDefaults with 16 as the fallback; the constructor
     * also uses it as the side of the square arrow buttons.
     */
    public static final int defaultThickness;

    protected static final Color foregroundColor;
    protected static final Color backgroundColor;
    protected static final Color pressColor;
    protected static final Color trackFillColor;
    protected static final Color thumbColor;
    /**
     * Both delays are passed unchanged to the RepeatTimer built in the constructor, with 500 and
     * 100 as the fallbacks when ScrollDefaults has no setting.
     */
    protected static final int initialDelay;
    protected static final int repeatDelay;
    static final Cursor defaultCursor;
    /**
     * Key written before the listener chain in writeObject and matched by reference in readObject,
     * so it must stay interned.
     */
    protected static final String listenerKey;

    static {
        // Each setting is looked up in ScrollDefaults by a key passed through decodeString, and
        // the second argument is used when no setting exists.
        defaultThickness = ScrollDefaults.getInt(decodeString(""), 16);
        foregroundColor = ScrollDefaults.getColor(decodeString(""), Color.black);
        backgroundColor = ScrollDefaults.getColor(decodeString(""), new Color(224, 224, 224));
        pressColor = ScrollDefaults.getColor(decodeString(""), Color.black);
        trackFillColor = ScrollDefaults.getColor(decodeString(""), Color.lightGray);
        thumbColor = ScrollDefaults.getColor(decodeString(""), Color.lightGray);
        initialDelay = ScrollDefaults.getInt(decodeString(""), 500);
        repeatDelay = ScrollDefaults.getInt(decodeString(""), 100);
        defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
        // intern() lets readObject compare the key it reads with == instead of equals.
        listenerKey = decodeString("").intern();
    }

    /**
     * Region code from the hit test at the last press; -1 means no press is active, and
     * mouseDragged and resetDragState switch on it.
     */
    protected transient int pressedRegion;
    /**
     * Last known pointer position: for a button or track press it is updated on every drag to
     * check whether the pointer left the region; for a thumb press it stays at the press point and
     * drag distance is measured from it.
     */
    protected transient Point dragPoint;
    /**
     * Value at the start of the press; a thumb drag adds its scaled pixel delta to this rather
     * than to the current value, so truncation errors do not pile up across drag events.
     */
    protected transient int valueAtPress;
    /**
     * Head of the AWTEventMulticaster chain, null while no listener is registered.
     */
    protected transient AdjustmentListener adjustmentListener;

    protected int orientation;
    /**
     * After setValues with checks on: minimum < maximum, 1 <= visibleAmount <= maximum - minimum,
     * and minimum <= value <= maximum - visibleAmount.
     */
    protected int value, visibleAmount, minimum, maximum;
    protected int unitIncrement, blockIncrement;
    /**
     * setThickness keeps this at 6 or more; the constructor copies defaultThickness without that
     * clamp.
     */
    protected int thickness;

    /**
     * Both pairs exist whatever the orientation; only the pair for the current orientation is
     * hit-tested and painted, so setOrientation needs no new buttons.
     */
    protected ScrollButton verticalStartButton;
    protected ScrollButton verticalEndButton;
    protected ScrollButton horizontalStartButton;
    protected ScrollButton horizontalEndButton;

    /**
     * Border drawn around the thumb; its insets decide how much of the old border
     * repaintForValueChange paints over when the thumb moves.
     */
    protected DefaultTheme thumbBorder;

    /**
     * Holds the delta and region that the repeater replays while a button or track press is held;
     * setModelValues writes them.
     */
    protected ScrollModel rangeModel;
    protected RepeatTimer repeater;

    /**
     * Vertical bar with value 0, visible amount 10 and range 0 to 100.
     */
    public CustomScrollBar() {
        this(VERTICAL, 0, 10, 0, 100);
    }

    public CustomScrollBar(int orientation) {
        this(orientation, 0, 10, 0, 100);
    }

    /**
     * The orientation must be HORIZONTAL or VERTICAL, otherwise IllegalArgumentException is thrown
     * before any other field is set.
     */
    public CustomScrollBar(int orientation, int value, int visibleAmount, int minimum, int maximum) {
        super();
        this.pressedRegion = -1;
        boolean skipChecks = BaseContainer.skipChecks;
        boolean valid = false;

        if (!skipChecks) {
            switch (orientation) {
            case HORIZONTAL:
            case VERTICAL:
                this.orientation = orientation;
                valid = true;
                break;
            default:
                valid = false;
            }
        }

        if (!valid) {
            throw new IllegalArgumentException(decodeString(""));
        } else {
            unitIncrement = 1;
            blockIncrement = 10;
            // The component is not showing yet, so setValues only clamps and stores without
            // painting; for example (VERTICAL, 95, 10, 0, 100) stores value 90.
            setValues(value, visibleAmount, minimum, maximum);
            thickness = defaultThickness;
            thumbBorder = new DefaultTheme(false);
            Dimension buttonDim = new Dimension(thickness, thickness);
            // Buttons are square with side thickness until setBounds resizes them to fit the real
            // component size.
            createHorizontalButtons(buttonDim);
            createVerticalButtons(buttonDim);
            addMouseListener(this);
            addMouseMotionListener(this);
            setForeground(foregroundColor);
            setBackground(backgroundColor);
            valueAtPress = value;
            pressedRegion = -1;
            dragPoint = null;
            // The repeater is built with the model but not started; setModelValues starts it on
            // the first button or track press.
            rangeModel = new ScrollModel(this);
            repeater = new RepeatTimer(initialDelay, repeatDelay, rangeModel);
        }
    }

    /**
     * AWTEventMulticaster.add returns l itself while the chain is empty and the existing chain
     * when l is null.
     */
    public synchronized void addAdjustmentListener(AdjustmentListener l) {
        adjustmentListener = AWTEventMulticaster.add(adjustmentListener, l);
        enableEvents(0L);
    }

    // Whether the drag point has left the button or track region that was pressed.
    protected synchronized boolean isPressedRegionChanged() {
        boolean skipChecks = BaseContainer.skipChecks;
        // A copy of pressedRegion is kept so the skipChecks path can test its low bit without
        // touching the field.
        int region = pressedRegion;

        if (!skipChecks) {
            switch (region) {
            case 1:
            case 2:
            case 3:
            case 4:
                // Starting at -1 makes a point outside the component's bounds count as leaving the
                // pressed region.
                int hitRegion = -1;
                Dimension size = getSize();
                Rectangle bounds = new Rectangle(0, 0, size.width, size.height);
                // Example: a press on the end button gives region 1; dragging into the track
                // before the thumb hit-tests to 3, so the method returns true.
                if (bounds.contains(dragPoint)) {
                    if (orientation == HORIZONTAL) {
                        hitRegion = hitTestHorizontal(dragPoint.x);
                    } else {
                        hitRegion = hitTestVertical(dragPoint.y);
                    }
                }

                return hitRegion != pressedRegion;
            default:
                break;
            }

            // With checks on, any region other than 1 to 4, including the thumb (5) and -1, ends
            // here and reports true.
            region = 1;
        }

        return (region & 1) != 0;
    }

    public int getBlockIncrement() {
        return blockIncrement;
    }

    /**
     * Anchored to the bottom edge; the width comes from the button's own size, not from the
     * component width.
     */
    protected Rectangle getVerticalEndButtonBounds() {
        Dimension size = getSize();
        Dimension buttonSize = verticalEndButton.getButtonSize();
        return new Rectangle(0, size.height - buttonSize.height, buttonSize.width, buttonSize.height);
    }

    // Region codes equal AdjustmentEvent types: 1 end button, 2 start button,
    // 3 track before the thumb, 4 track after the thumb, 5 thumb; -1 without a range.
    protected int hitTestHorizontal(int x) {
        boolean skipChecks = BaseContainer.skipChecks;

        if (!skipChecks) {
            if (maximum <= minimum) {
                return -1;
            }
        }

        // Any x left of the start button's right edge falls through to region 2 below.
        Dimension decreaseButtonSize = horizontalStartButton.getButtonSize();
        if (!skipChecks) {
            if (x >= decreaseButtonSize.width) {
                Dimension size = getSize();
                Dimension increaseButtonSize = horizontalEndButton.getButtonSize();
                // Track length is the component width minus both buttons; when the buttons fill or
                // overrun the bar, everything past the start button counts as the end button.
                int availableTrackSize = size.width - (decreaseButtonSize.width + increaseButtonSize.width);
                if (availableTrackSize <= 0) {
                    return 1;
                }

                // Thumb length is proportional to visibleAmount over the range, at least 3 pixels
                // and at most the track; example: width 200 with 16-pixel buttons gives a track of
                // 168, and visible 10 over range 0 to 100 gives 168*10/100 = 16.
                int adjustedThumbSize = Math.min(Math.max(availableTrackSize * visibleAmount / (maximum - minimum), 3), availableTrackSize);
                int maxThumbStartPosition = decreaseButtonSize.width + (availableTrackSize - adjustedThumbSize);

                int calculatedThumbPosition;
                // At the largest allowed value the thumb is pinned to the track end, so integer
                // truncation cannot leave a gap before the end button.
                if (value >= maximum - visibleAmount) {
                    calculatedThumbPosition = maxThumbStartPosition;
                } else {
                    // Example with the numbers above and value 45: 16 + 168*45/100 = 16 + 75 = 91,
                    // below the limit 16 + 152 = 168, so the thumb spans 91 to 106.
                    calculatedThumbPosition = decreaseButtonSize.width + availableTrackSize * (value - minimum) / (maximum - minimum);
                    calculatedThumbPosition = Math.min(calculatedThumbPosition, maxThumbStartPosition);
                }

                // With the thumb at 91 to 106: x below 91 is region 3, 91 to 106 is 5, 107 to 183
                // is 4, and 184 onward is the end button, 1.
                if (x < calculatedThumbPosition) {
                    return 3;
                }
                if (x < calculatedThumbPosition + adjustedThumbSize) {
                    return 5;
                }
                if (x < decreaseButtonSize.width + availableTrackSize) {
                    return 4;
                }
                return 1;
            }

            return 2;
        }

        return x;
    }

    /**
     * Strip between the two buttons at full height; its width is zero or negative when the buttons
     * fill the bar.
     */
    protected Rectangle getHorizontalTrackBounds() {
        Dimension size = getSize();
        Dimension startButtonSize = horizontalStartButton.getButtonSize();
        int trackWidth = size.width - (startButtonSize.width + horizontalEndButton.getButtonSize().width);
        return new Rectangle(startButtonSize.width, 0, trackWidth, size.height);
    }

    /**
     * Same layout as hitTestHorizontal but for any position, so repaintForValueChange can find
     * where the thumb was before a value change; an empty rectangle means there is nothing to
     * draw.
     */
    protected Rectangle getHorizontalThumbBoundsAt(int position) {
        boolean skipChecks = BaseContainer.skipChecks;

        if (!skipChecks) {
            if (maximum <= minimum) {
                return new Rectangle(0, 0, 0, 0);
            }
        }

        Dimension size = getSize();
        Dimension decreaseButtonSize = horizontalStartButton.getButtonSize();
        int availableTrackSize = size.width - (decreaseButtonSize.width + horizontalEndButton.getButtonSize().width);
        int thumbSize = availableTrackSize;
        if (!skipChecks) {
            if (availableTrackSize <= 0) {
                return new Rectangle(0, 0, 0, 0);
            }

            thumbSize = Math.min(Math.max(availableTrackSize * visibleAmount / (maximum - minimum), 3), availableTrackSize);
        }

        int maxThumbStartPosition = decreaseButtonSize.width + (availableTrackSize - thumbSize);

        int thumbStartPosition;
        if (!skipChecks) {
            if (position >= maximum - visibleAmount) {
                thumbStartPosition = maxThumbStartPosition;
            } else {
                thumbStartPosition = decreaseButtonSize.width + availableTrackSize * (position - minimum) / (maximum - minimum);
                thumbStartPosition = Math.min(thumbStartPosition, maxThumbStartPosition);
            }
        } else {
            thumbStartPosition = Math.min(position, maximum - visibleAmount);
        }

        return new Rectangle(thumbStartPosition, 0, thumbSize, size.height);
    }

    /**
     * Thumb at the current value; paint, press and release code all derive the thumb from here.
     */
    protected Rectangle getHorizontalThumbBounds() {
        return getHorizontalThumbBoundsAt(value);
    }

    protected Rectangle getHorizontalStartButtonBounds() {
        Dimension buttonSize = horizontalStartButton.getButtonSize();
        return new Rectangle(0, 0, buttonSize.width, buttonSize.height);
    }

    /**
     * Thin wrappers that delegate to the Adjustable accessors.
     */
    public int getUnitIncrementValue() {
        return getUnitIncrement();
    }

    public int getMaximum() {
        return maximum;
    }

    public int getMinimum() {
        return minimum;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getBlockIncrementValue() {
        return getBlockIncrement();
    }

    /**
     * 100 pixels along the axis and thickness across it, read under the AWT tree lock.
     */
    public Dimension getPreferredSize() {
        synchronized (getTreeLock()) {
            return orientation == HORIZONTAL ? new Dimension(100, thickness) : new Dimension(thickness, 100);
        }
    }

    /**
     * Anchored to the right edge, mirroring getVerticalEndButtonBounds.
     */
    protected Rectangle getHorizontalEndButtonBounds() {
        Dimension size = getSize();
        Dimension buttonSize = horizontalEndButton.getButtonSize();
        return new Rectangle(size.width - buttonSize.width, 0, buttonSize.width, buttonSize.height);
    }

    public int getThickness() {
        return thickness;
    }

    public int getUnitIncrement() {
        return unitIncrement;
    }

    protected Rectangle getVerticalStartButtonBounds() {
        Dimension buttonSize = verticalStartButton.getButtonSize();
        return new Rectangle(0, 0, buttonSize.width, buttonSize.height);
    }

    public int getValue() {
        return value;
    }

    // Same region codes as hitTestHorizontal.
    protected int hitTestVertical(int y) {
        boolean skipChecks = BaseContainer.skipChecks;

        if (!skipChecks) {
            if (maximum <= minimum) {
                return -1;
            }
        }

        Dimension decreaseButtonSize = verticalStartButton.getButtonSize();
        if (!skipChecks) {
            if (y >= decreaseButtonSize.height) {
                Dimension size = getSize();
                Dimension increaseButtonSize = verticalEndButton.getButtonSize();
                // Same arithmetic as the horizontal case on heights; e.g. height 100 with 16-pixel
                // buttons gives a track of 68, and visible 50 over range 0 to 100 gives a 34-pixel
                // thumb.
                int availableTrackSize = size.height - (decreaseButtonSize.height + increaseButtonSize.height);
                if (availableTrackSize <= 0) {
                    return 1;
                }

                int adjustedThumbSize = Math.min(Math.max(availableTrackSize * visibleAmount / (maximum - minimum), 3), availableTrackSize);
                int maxThumbStartPosition = decreaseButtonSize.height + (availableTrackSize - adjustedThumbSize);

                int calculatedThumbPosition;
                if (value >= maximum - visibleAmount) {
                    calculatedThumbPosition = maxThumbStartPosition;
                } else {
                    calculatedThumbPosition = decreaseButtonSize.height + availableTrackSize * (value - minimum) / (maximum - minimum);
                    calculatedThumbPosition = Math.min(calculatedThumbPosition, maxThumbStartPosition);
                }

                if (y < calculatedThumbPosition) {
                    return 3;
                }
                if (y < calculatedThumbPosition + adjustedThumbSize) {
                    return 5;
                }
                if (y < decreaseButtonSize.height + availableTrackSize) {
                    return 4;
                }
                return 1;
            }

            return 2;
        }

        return y;
    }

    /**
     * Strip between the two vertical buttons at full component width.
     */
    protected Rectangle getVerticalTrackBounds() {
        Dimension size = getSize();
        Dimension startButtonSize = verticalStartButton.getButtonSize();
        int trackHeight = size.height - (startButtonSize.height + verticalEndButton.getButtonSize().height);
        return new Rectangle(0, startButtonSize.height, size.width, trackHeight);
    }

    /**
     * Vertical counterpart of getHorizontalThumbBoundsAt, working on heights and y.
     */
    protected Rectangle getVerticalThumbBoundsAt(int position) {
        boolean skipChecks = BaseContainer.skipChecks;

        if (!skipChecks) {
            if (maximum <= minimum) {
                return new Rectangle(0, 0, 0, 0);
            }
        }

        Dimension size = getSize();
        Dimension decreaseButtonSize = verticalStartButton.getButtonSize();
        int availableTrackSize = size.height - (decreaseButtonSize.height + verticalEndButton.getButtonSize().height);
        int thumbSize = availableTrackSize;
        if (!skipChecks) {
            if (availableTrackSize <= 0) {
                return new Rectangle(0, 0, 0, 0);
            }

            thumbSize = Math.min(Math.max(availableTrackSize * visibleAmount / (maximum - minimum), 3), availableTrackSize);
        }

        int maxThumbStartPosition = decreaseButtonSize.height + (availableTrackSize - thumbSize);

        int thumbStartPosition;
        if (!skipChecks) {
            if (position >= maximum - visibleAmount) {
                thumbStartPosition = maxThumbStartPosition;
            } else {
                thumbStartPosition = decreaseButtonSize.height + availableTrackSize * (position - minimum) / (maximum - minimum);
                thumbStartPosition = Math.min(thumbStartPosition, maxThumbStartPosition);
            }
        } else {
            thumbStartPosition = Math.min(position, maximum - visibleAmount);
        }

        // The thumb always spans the full component width, unlike the buttons, whose width comes
        // from their own size.
        return new Rectangle(0, thumbStartPosition, size.width, thumbSize);
    }

    protected Rectangle getVerticalThumbBounds() {
        return getVerticalThumbBoundsAt(value);
    }

    public int getVisibleAmountValue() {
        return getVisibleAmount();
    }

    public int getVisibleAmount() {
        return visibleAmount;
    }

    /**
     * Replaces both buttons with new ones, so any pressed state on the old buttons is dropped;
     * setBounds and setThickness both call this.
     */
    protected void createHorizontalButtons(Dimension buttonSize) {
        horizontalStartButton = new ScrollButton(new ButtonIcon(2));
        horizontalEndButton = new ScrollButton(new ButtonIcon(3));
        horizontalStartButton.setButtonSize(buttonSize);
        horizontalEndButton.setButtonSize(buttonSize);
    }

    protected void createVerticalButtons(Dimension buttonSize) {
        verticalStartButton = new ScrollButton(new ButtonIcon(0));
        verticalEndButton = new ScrollButton(new ButtonIcon(1));
        verticalStartButton.setButtonSize(buttonSize);
        verticalEndButton.setButtonSize(buttonSize);
    }

    /**
     * Clicks need no handling; a press already applies the step and a release ends it.
     */
    public void mouseClicked(MouseEvent evt) {
    }

    /**
     * Does nothing when the bar is disabled or another listener already consumed the event;
     * otherwise consumes it so it is handled only once.
     */
    public void mouseDragged(MouseEvent evt) {
        boolean skipChecks = BaseContainer.skipChecks;

        if (!skipChecks) {
            if (!isEnabled()) {
                return;
            }

            if (evt.isConsumed()) {
                return;
            }

            evt.consume();
        }

        int oldValue = value;
        synchronized (this) {
            if (skipChecks) {
                return;
            }

            // A button or track press only tracks whether the pointer left the pressed region; if
            // so, auto-repeat stops and resetDragState sets pressedRegion to -1, so later drags of
            // the same gesture end at the default case.
            switch (pressedRegion) {
            case 1:
            case 2:
            case 3:
            case 4:
                dragPoint = evt.getPoint();
                if (isPressedRegionChanged()) {
                    stopRepeater();
                    resetDragState();
                }

                return;
            // Only a thumb press (region 5) goes on to move the value.
            case 5:
                break;
            default:
                return;
            }

            Point currentDragPoint = evt.getPoint();
            // Without a baseline point, the first drag event sets one from the current value and
            // moves nothing.
            if (dragPoint == null) {
                dragPoint = currentDragPoint;
                valueAtPress = value;
                return;
            }

            int delta;

            // Pixel delta is scaled by range over track length and added to valueAtPress; example:
            // track 168, range 100, value 20 at press, dragged 42 pixels gives 20 + 42*100/168 =
            // 45, and setValues then clamps the result.
            if (orientation == HORIZONTAL) {
                delta = currentDragPoint.x - dragPoint.x;
                Rectangle trackBounds = getHorizontalTrackBounds();
                setValues(valueAtPress + delta * (maximum - minimum) / trackBounds.width, visibleAmount, minimum, maximum);
            } else {
                delta = currentDragPoint.y - dragPoint.y;
                Rectangle trackBounds = getVerticalTrackBounds();
                setValues(valueAtPress + delta * (maximum - minimum) / trackBounds.height, visibleAmount, minimum, maximum);
            }
        }

        // The event is built and fired after the monitor is released, and only if the value
        // changed and the bar is showing; it carries the TRACK type.
        if (value == oldValue) {
            return;
        }

        if (isShowing()) {
            fireAdjustmentValueChanged(new AdjustmentEvent(this, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, value));
        }
    }

    /**
     * Resets the cursor on entry; mouseExited swaps in ScrollCursors.exitCursor.
     */
    public void mouseEntered(MouseEvent evt) {
        evt.getComponent().setCursor(defaultCursor);
    }

    public void mouseExited(MouseEvent evt) {
        evt.getComponent().setCursor(ScrollCursors.exitCursor);
    }

    public void mouseMoved(MouseEvent evt) {
    }

    /**
     * Same guards as mouseDragged: ignored when disabled or already consumed.
     */
    public void mousePressed(MouseEvent evt) {
        boolean skipChecks = BaseContainer.skipChecks;
        if (!skipChecks) {
            if (!isEnabled()) {
                return;
            }

            if (evt.isConsumed()) {
                return;
            }

            evt.consume();
        }

        int moveDistance = 0;
        synchronized (this) {
            // Press state is captured under the monitor before the hit test, so mouseDragged and
            // resetDragState see a matching point, value and region.
            valueAtPress = value;
            dragPoint = evt.getPoint();
            // The hit test uses whichever axis the orientation selects.
            if (!skipChecks && orientation == HORIZONTAL) {
                pressedRegion = hitTestHorizontal(dragPoint.x);
            } else {
                pressedRegion = hitTestVertical(dragPoint.y);
            }

            if (skipChecks) {
                return;
            }

            Graphics g;
            // Each region paints its pressed look at once through getPaintGraphics and paintNow; a
            // null Graphics skips painting, but the step is still applied.
            switch (pressedRegion) {
            case 1:
                if (orientation == HORIZONTAL) {
                    horizontalEndButton.setPressed(true);
                } else {
                    verticalEndButton.setPressed(true);
                }

                g = getPaintGraphics();
                if (g != null) {
                    if (orientation == HORIZONTAL) {
                        paintHorizontalEndButton(g);
                    } else {
                        paintVerticalEndButton(g);
                    }

                    g.dispose();
                    paintNow();
                }

                // End button steps up by unitIncrement and start button steps down; the track
                // before the thumb steps down by blockIncrement and the track after steps up.
                moveDistance = unitIncrement;
                break;
            case 2:
                if (orientation == HORIZONTAL) {
                    horizontalStartButton.setPressed(true);
                } else {
                    verticalStartButton.setPressed(true);
                }

                g = getPaintGraphics();
                if (g != null) {
                    if (orientation == HORIZONTAL) {
                        paintHorizontalStartButton(g);
                    } else {
                        paintVerticalStartButton(g);
                    }

                    g.dispose();
                    paintNow();
                }

                moveDistance = -unitIncrement;
                break;
            // Track regions are painted with pressColor between the thumb and the adjacent button;
            // resetDragState later repaints them in backgroundColor.
            case 3:
                g = getPaintGraphics();
                if (g != null) {
                    g.setColor(pressColor);
                    if (orientation == HORIZONTAL) {
                        paintHorizontalTrackBefore(g);
                    } else {
                        paintVerticalTrackBefore(g);
                    }

                    g.dispose();
                    paintNow();
                }

                // The thumb (5) and -1 return from the default case with no step; a thumb press
                // leaves dragPoint set for mouseDragged.
                moveDistance = -blockIncrement;
                break;
            case 4:
                g = getPaintGraphics();
                if (g != null) {
                    g.setColor(pressColor);
                    if (orientation == HORIZONTAL) {
                        paintHorizontalTrackAfter(g);
                    } else {
                        paintVerticalTrackAfter(g);
                    }

                    g.dispose();
                    paintNow();
                }

                moveDistance = blockIncrement;
                break;
            default:
                return;
            }
        }

        // The first step is applied at once and fires its own event; setModelValues then arms the
        // repeater with the same step and region.
        scrollBy(moveDistance, pressedRegion);
        setModelValues(moveDistance, pressedRegion);
    }

    /**
     * A release not already consumed stops auto-repeat and clears the press, repainting any
     * pressed button or track segment.
     */
    public void mouseReleased(MouseEvent evt) {
        boolean skipChecks = BaseContainer.skipChecks;
        boolean skipEvent = (skipChecks);
        if (!skipChecks) {
            if (!isEnabled()) {
                return;
            }

            skipEvent = evt.isConsumed();
        }

        if (!skipEvent) {
            evt.consume();
            stopRepeater();
            resetDragState();
        }
    }

    /**
     * With a listener present, the event is delivered straight away while isEnabledGlobally is
     * true, and otherwise queued through EventDispatcher to come back via processEvent.
     */
    protected void fireAdjustmentValueChanged(AdjustmentEvent event) {
        boolean skipChecks = BaseContainer.skipChecks;
        if (!skipChecks) {
            if (adjustmentListener != null) {
                if (isEnabledGlobally()) {
                    adjustmentListener.adjustmentValueChanged(event);
                } else {
                    // Posted with the id raised by RESERVED_ID_MAX; processEvent restores it.
                    event = new AdjustmentEvent(event.getAdjustable(), event.getID() + AWTEvent.RESERVED_ID_MAX, event.getAdjustmentType(), event.getValue());
                    EventDispatcher.post(event);
                }

                return;
            }
        }

        this.translateEvent(event);
    }

    /**
     * Each button paint clears the button rectangle with trackFillColor, then draws the button in
     * the foreground color at its top-left corner.
     */
    protected void paintVerticalEndButton(Graphics g) {
        g.setColor(trackFillColor);
        Rectangle buttonBounds = getVerticalEndButtonBounds();
        g.fillRect(buttonBounds.x, buttonBounds.y, buttonBounds.width, buttonBounds.height);
        g.setColor(getForeground());
        verticalEndButton.paint(g, new Point(buttonBounds.x, buttonBounds.y));
    }

    /**
     * Fills from the start button's right edge up to the thumb in whatever color the caller set:
     * pressColor on press, backgroundColor on release.
     */
    protected void paintHorizontalTrackBefore(Graphics g) {
        Rectangle leftButtonBounds = getHorizontalStartButtonBounds();
        Rectangle thumbBounds = getHorizontalThumbBounds();
        int gap = thumbBounds.x - (leftButtonBounds.x + leftButtonBounds.width);
        g.fillRect(leftButtonBounds.x + leftButtonBounds.width, leftButtonBounds.y, gap, leftButtonBounds.height);
    }

    /**
     * Fills from the thumb's trailing edge up to the end button, in the color the caller set.
     */
    protected void paintHorizontalTrackAfter(Graphics g) {
        Rectangle thumbBounds = getHorizontalThumbBounds();
        Rectangle rightButtonBounds = getHorizontalEndButtonBounds();
        int gap = rightButtonBounds.x - (thumbBounds.x + thumbBounds.width);
        g.fillRect(thumbBounds.x + thumbBounds.width, thumbBounds.y, gap, thumbBounds.height);
    }

    /**
     * A zero-width rectangle means no range or no track, so nothing is drawn; otherwise the thumb
     * is filled and its border drawn in the foreground color.
     */
    protected void paintHorizontalThumb(Graphics g) {
        Rectangle thumbBounds = getHorizontalThumbBounds();
        if (!BaseContainer.skipChecks) {
            if (thumbBounds.width == 0) {
                return;
            }
            g.setColor(thumbColor);
            g.fillRect(thumbBounds.x, thumbBounds.y, thumbBounds.width, thumbBounds.height);
            g.setColor(getForeground());
            thumbBorder.paint(g, thumbBounds.x, thumbBounds.y, thumbBounds.width, thumbBounds.height);
        }
    }

    protected void paintHorizontalStartButton(Graphics g) {
        g.setColor(trackFillColor);
        Rectangle buttonBounds = getHorizontalStartButtonBounds();
        g.fillRect(buttonBounds.x, buttonBounds.y, buttonBounds.width, buttonBounds.height);
        g.setColor(getForeground());
        horizontalStartButton.paint(g, new Point(buttonBounds.x, buttonBounds.y));
    }

    /**
     * Full repaint: background first, then both buttons, then the thumb on top; the caller's
     * Graphics color is restored before returning.
     */
    protected void paintBackground(Graphics g) {
        boolean skipChecks = BaseContainer.skipChecks;
        Color originalColor = g.getColor();
        Dimension size = getSize();
        g.setColor(getBackground());
        g.fillRect(0, 0, size.width, size.height);

        if (!skipChecks) {
            if (orientation == HORIZONTAL) {
                paintHorizontalStartButton(g);
                paintHorizontalEndButton(g);
                paintHorizontalThumb(g);
                g.setColor(originalColor);
                return;
            }

            paintVerticalStartButton(g);
            paintVerticalEndButton(g);
        }

        paintVerticalThumb(g);
        g.setColor(originalColor);
    }

    protected void paintHorizontalEndButton(Graphics g) {
        g.setColor(trackFillColor);
        Rectangle buttonBounds = getHorizontalEndButtonBounds();
        g.fillRect(buttonBounds.x, buttonBounds.y, buttonBounds.width, buttonBounds.height);
        g.setColor(getForeground());
        horizontalEndButton.paint(g, new Point(buttonBounds.x, buttonBounds.y));
    }

    protected void paintVerticalStartButton(Graphics g) {
        g.setColor(trackFillColor);
        Rectangle buttonBounds = getVerticalStartButtonBounds();
        g.fillRect(buttonBounds.x, buttonBounds.y, buttonBounds.width, buttonBounds.height);
        g.setColor(getForeground());
        verticalStartButton.paint(g, new Point(buttonBounds.x, buttonBounds.y));
    }

    /**
     * Vertical counterpart of paintHorizontalTrackBefore, filling between the top button and the
     * thumb.
     */
    protected void paintVerticalTrackBefore(Graphics g) {
        Rectangle upButtonBounds = getVerticalStartButtonBounds();
        Rectangle thumbBounds = getVerticalThumbBounds();
        int verticalDistance = thumbBounds.y - (upButtonBounds.y + upButtonBounds.height);
        g.fillRect(upButtonBounds.x, upButtonBounds.y + upButtonBounds.height, upButtonBounds.width, verticalDistance);
    }

    /**
     * Fills between the thumb's bottom edge and the bottom button.
     */
    protected void paintVerticalTrackAfter(Graphics g) {
        Rectangle thumbBounds = getVerticalThumbBounds();
        Rectangle downButtonBounds = getVerticalEndButtonBounds();
        int verticalDistance = downButtonBounds.y - (thumbBounds.y + thumbBounds.height);
        g.fillRect(thumbBounds.x, thumbBounds.y + thumbBounds.height, thumbBounds.width, verticalDistance);
    }

    /**
     * A zero-height rectangle means there is nothing to draw.
     */
    protected void paintVerticalThumb(Graphics g) {
        Rectangle thumbBounds = getVerticalThumbBounds();
        if (!BaseContainer.skipChecks) {
            if (thumbBounds.height == 0) {
                return;
            }
            g.setColor(thumbColor);
            g.fillRect(thumbBounds.x, thumbBounds.y, thumbBounds.width, thumbBounds.height);
            g.setColor(getForeground());
            thumbBorder.paint(g, thumbBounds.x, thumbBounds.y, thumbBounds.width, thumbBounds.height);
        }
    }

    /**
     * Undoes the look set by mousePressed for the recorded region, then clears the press state;
     * called on release and when a drag leaves the region.
     */
    protected synchronized void resetDragState() {
        boolean skipChecks = BaseContainer.skipChecks;
        if (!skipChecks) {
            Graphics g;
            switch (pressedRegion) {
            case 1:
                if (orientation == HORIZONTAL) {
                    horizontalEndButton.setPressed(false);
                } else {
                    verticalEndButton.setPressed(false);
                }

                g = getPaintGraphics();
                if (g != null) {
                    if (orientation == HORIZONTAL) {
                        paintHorizontalEndButton(g);
                    } else {
                        paintVerticalEndButton(g);
                    }

                    g.dispose();
                    paintNow();
                }
                break;
            case 2:
                if (orientation == HORIZONTAL) {
                    horizontalStartButton.setPressed(false);
                } else {
                    verticalStartButton.setPressed(false);
                }

                g = getPaintGraphics();
                if (g != null) {
                    if (orientation == HORIZONTAL) {
                        paintHorizontalStartButton(g);
                    } else {
                        paintVerticalStartButton(g);
                    }

                    g.dispose();
                    paintNow();
                }
                break;
            case 3:
                g = getPaintGraphics();
                if (g != null) {
                    // The static backgroundColor is used here, not getBackground(), so a bar given
                    // another background gets this color back in the segment.
                    g.setColor(backgroundColor);
                    if (orientation == HORIZONTAL) {
                        paintHorizontalTrackBefore(g);
                    } else {
                        paintVerticalTrackBefore(g);
                    }

                    g.dispose();
                    paintNow();
                }
                break;
            case 4:
                g = getPaintGraphics();
                if (g != null) {
                    g.setColor(backgroundColor);
                    if (orientation == HORIZONTAL) {
                        paintHorizontalTrackAfter(g);
                    } else {
                        paintVerticalTrackAfter(g);
                    }

                    g.dispose();
                    paintNow();
                }
                break;
            default:
                break;
            }

            // Clearing pressedRegion lets later drag events in the same gesture return at once.
            valueAtPress = value;
            pressedRegion = -1;
        }

        dragPoint = null;
    }

    /**
     * Pairs with fireAdjustmentValueChanged: events whose id was raised by RESERVED_ID_MAX are
     * lowered again and sent straight to the listener chain.
     */
    protected void processEvent(AWTEvent evt) {
        boolean skipChecks = BaseContainer.skipChecks;
        if (!skipChecks) {
            if (adjustmentListener != null && evt instanceof AdjustmentEvent) {
                AdjustmentEvent adjustmentEvent = (AdjustmentEvent) evt;
                // Events posted by fireAdjustmentValueChanged carry an id raised by RESERVED_ID_MAX.
                if (adjustmentEvent.getID() > AWTEvent.RESERVED_ID_MAX) {
                    adjustmentEvent = new AdjustmentEvent(adjustmentEvent.getAdjustable(), adjustmentEvent.getID() - AWTEvent.RESERVED_ID_MAX, adjustmentEvent.getAdjustmentType(), adjustmentEvent.getValue());
                    adjustmentListener.adjustmentValueChanged(adjustmentEvent);
                    return;
                }
            }
        }

        // Every other event, and adjustment events while no listener is registered, take the
        // inherited path.
        super.processEvent(evt);
    }

    /**
     * Transient fields are not restored by defaultReadObject, so the listener chain is rebuilt
     * from the stream and the press state is reset at the end.
     */
    private void readObject(ObjectInputStream s) throws ClassNotFoundException, IOException {
        boolean skipChecks = BaseContainer.skipChecks;
        s.defaultReadObject();

        while (true) {
            Object keyOrNull;
            // A null entry ends the key/value list that writeObject terminates with null.
            if ((keyOrNull = s.readObject()) == null) {
                repeater.stop();
                valueAtPress = value;
                pressedRegion = -1;
                dragPoint = null;
                return;
            }

            // Interning allows the == test against listenerKey; a key that is not a String fails
            // the cast with ClassCastException.
            String key = ((String) keyOrNull).intern();
            if (!skipChecks) {
                if (listenerKey == key) {
                    addAdjustmentListener((AdjustmentListener) s.readObject());
                    if (!skipChecks) {
                        continue;
                    }
                }

                // The value of an unknown key is read and dropped so the stream stays aligned on
                // the next key.
                s.readObject();
            }
        }
    }

    /**
     * AWTEventMulticaster.remove returns the remaining chain, or null once the last listener is
     * gone.
     */
    public synchronized void removeAdjustmentListener(AdjustmentListener l) {
        adjustmentListener = AWTEventMulticaster.remove(adjustmentListener, l);
    }

    /**
     * Paints only the strip the thumb moved across, assuming the thumb length did not change;
     * setValues calls it only when visibleAmount, minimum and maximum are all unchanged.
     */
    protected void repaintForValueChange(int oldValue) {
        boolean skipChecks = BaseContainer.skipChecks;
        if (oldValue == value) {
            return;
        }

        Graphics g = getPaintGraphics();
        if (g == null) {
            return;
        }

        // The border insets let the fill cover the old border edge on the side the thumb moves
        // toward.
        Insets contentInsets = thumbBorder.getThemeInsets();
        if (!skipChecks && orientation == HORIZONTAL) {
            Rectangle oldThumbBounds = getHorizontalThumbBoundsAt(oldValue);
            if (oldThumbBounds.width <= 0) {
                g.dispose();
                return;
            }

            Rectangle currentThumbBounds = getHorizontalThumbBounds();
            g.setColor(thumbColor);
            // Example moving right: old thumb x 91, new x 100, width 16, right inset 1; thumb
            // color fills from 106 for 10 pixels (to 116), background fills 91 to 99, then the
            // border is redrawn at 100.
            if (oldValue < value) {
                g.fillRect(oldThumbBounds.x + oldThumbBounds.width - contentInsets.right, currentThumbBounds.y, currentThumbBounds.x - oldThumbBounds.x + contentInsets.right, currentThumbBounds.height);
                g.setColor(getBackground());
                g.fillRect(oldThumbBounds.x, oldThumbBounds.y, currentThumbBounds.x - oldThumbBounds.x, oldThumbBounds.height);
            } else {
                g.fillRect(currentThumbBounds.x, currentThumbBounds.y, oldThumbBounds.x - currentThumbBounds.x + contentInsets.left, currentThumbBounds.height);
                g.setColor(getBackground());
                g.fillRect(currentThumbBounds.x + currentThumbBounds.width, oldThumbBounds.y, oldThumbBounds.x - currentThumbBounds.x, oldThumbBounds.height);
            }

            thumbBorder.paint(g, currentThumbBounds.x, currentThumbBounds.y, currentThumbBounds.width, currentThumbBounds.height);
            g.dispose();
            paintNow();
            return;
        }

        // Vertical version of the same strip repaint, using the top and bottom insets.
        Rectangle oldThumbBounds = getVerticalThumbBoundsAt(oldValue);
        Rectangle currentThumbBounds = oldThumbBounds;
        if (!skipChecks) {
            if (oldThumbBounds.height <= 0) {
                g.dispose();
                return;
            }

            currentThumbBounds = getVerticalThumbBounds();
        }

        g.setColor(thumbColor);
        if (!skipChecks) {
            if (oldValue < value) {
                g.fillRect(currentThumbBounds.x, oldThumbBounds.y + oldThumbBounds.height - contentInsets.bottom, currentThumbBounds.width, currentThumbBounds.y - oldThumbBounds.y + contentInsets.bottom);
                g.setColor(getBackground());
                g.fillRect(oldThumbBounds.x, oldThumbBounds.y, oldThumbBounds.width, currentThumbBounds.y - oldThumbBounds.y);
            } else {
                g.fillRect(currentThumbBounds.x, currentThumbBounds.y, currentThumbBounds.width, oldThumbBounds.y - currentThumbBounds.y + contentInsets.top);
                g.setColor(getBackground());
                g.fillRect(oldThumbBounds.x, currentThumbBounds.y + currentThumbBounds.height, oldThumbBounds.width, oldThumbBounds.y - currentThumbBounds.y);
            }
        }

        // The border is redrawn at the new position last so it sits over both fills.
        thumbBorder.paint(g, currentThumbBounds.x, currentThumbBounds.y, currentThumbBounds.width, currentThumbBounds.height);
        g.dispose();
        paintNow();
    }

    /**
     * Repaints the whole track and thumb, leaving the buttons alone; setValues uses it when the
     * thumb length or range may have changed.
     */
    protected void repaintTrack() {
        boolean skipChecks = BaseContainer.skipChecks;
        Graphics g = getPaintGraphics();
        if (g == null) {
            return;
        }

        if (!skipChecks && orientation == HORIZONTAL) {
            Rectangle trackBounds = getHorizontalTrackBounds();
            if (trackBounds.width > 0) {
                g.setColor(getBackground());
                g.fillRect(trackBounds.x, trackBounds.y, trackBounds.width, trackBounds.height);
                paintHorizontalThumb(g);
            }

            g.dispose();
            paintNow();
            return;
        }

        Rectangle trackBounds = getVerticalTrackBounds();
        if (!skipChecks && trackBounds.height > 0) {
            g.setColor(getBackground());
            g.fillRect(trackBounds.x, trackBounds.y, trackBounds.width, trackBounds.height);
            paintVerticalThumb(g);
        }

        g.dispose();
        paintNow();
    }

    /**
     * Applies one step through setValues, which clamps, and fires an event only if the value
     * changed and the bar is showing; e.g. at the maximum a further increment leaves value
     * unchanged and fires nothing.
     */
    protected void scrollBy(int delta, int region) {
        boolean skipChecks = BaseContainer.skipChecks;
        AdjustmentEvent event = null;
        synchronized (this) {
            int oldValue = value;
            setValues(value + delta, visibleAmount, minimum, maximum);
            if (!skipChecks) {
                if (value == oldValue) {
                    return;
                }

                if (isShowing()) {
                    // Region codes 1 to 4 are the matching AdjustmentEvent types.
                    switch (region) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        break;
                    default:
                        region = AdjustmentEvent.TRACK;
                        break;
                    }

                    // Regions 1 to 4 equal UNIT_INCREMENT, UNIT_DECREMENT, BLOCK_DECREMENT and
                    // BLOCK_INCREMENT, so they pass through as the adjustment type.
                    event = new AdjustmentEvent(this, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, region, value);
                }
            }
        }

        // The event is built under the monitor but fired after it is released.
        if (event != null) {
            fireAdjustmentValueChanged(event);
        }
    }

    public synchronized void setBlockIncrement(int b) {
        blockIncrement = b;
    }

    /**
     * Resizes the buttons to fit the new bounds before applying them; a horizontal bar narrower
     * than twice its height gets two buttons each half the width, e.g. 20 by 16 gives 10 by 16,
     * otherwise square buttons of side height.
     */
    public void setBounds(int x, int y, int width, int height) {
        boolean skipChecks = BaseContainer.skipChecks;
        if (!skipChecks) {
            if (orientation == HORIZONTAL) {
                if (width < height * 2) {
                    Dimension newButtonSize = new Dimension(width / 2, height);
                    createHorizontalButtons(newButtonSize);
                } else {
                    Dimension newButtonSize = new Dimension(height, height);
                    createHorizontalButtons(newButtonSize);
                }

                super.setBounds(x, y, width, height);
                return;
            }
        }

        // Vertical rule mirrors the horizontal one: shorter than twice the width gives half-height
        // buttons, otherwise square buttons of side width.
        if (height < width * 2) {
            Dimension newButtonSize = new Dimension(width, height / 2);
            createVerticalButtons(newButtonSize);
            if (!skipChecks) {
                super.setBounds(x, y, width, height);
                return;
            }
        }

        Dimension newButtonSize = new Dimension(width, width);
        createVerticalButtons(newButtonSize);
        super.setBounds(x, y, width, height);
    }

    public void setUnitIncrementValue(int u) {
        setUnitIncrement(u);
    }

    /**
     * Range and visible setters go through setValues so every clamp applies; e.g. setMaximum(5)
     * with minimum 0 and visible 10 stores visible 5 and value 0.
     */
    public synchronized void setMaximum(int m) {
        setValues(value, visibleAmount, minimum, m);
    }

    public synchronized void setMinimum(int m) {
        setValues(value, visibleAmount, m, maximum);
    }

    /**
     * Setting the current orientation again returns without invalidating.
     */
    public synchronized void setOrientation(int orientation) {
        boolean skipChecks = BaseContainer.skipChecks;
        if (!skipChecks) {
            if (orientation == this.orientation) {
                return;
            }
        }

        // A valid new orientation is stored and the layout invalidated; anything else falls out of
        // the switch to the exception.
        switch (orientation) {
        case HORIZONTAL:
        case VERTICAL:
            this.orientation = orientation;
            if (skipChecks) {
                break;
            }

            invalidate();
            return;
        default:
            break;
        }

        throw new IllegalArgumentException(decodeString(""));
    }

    public void setBlockIncrementValue(int b) {
        setBlockIncrement(b);
    }

    /**
     * Values below 6 are raised to 6, and an unchanged thickness returns early.
     */
    public synchronized void setThickness(int thickness) {
        thickness = Math.max(thickness, 6);
        if (!BaseContainer.skipChecks) {
            if (this.thickness == thickness) {
                return;
            }
        }

        this.thickness = thickness;
        // Both pairs of buttons are rebuilt square at the new thickness, and invalidate lets
        // layout pick up the new preferred size.
        Dimension buttonSize = new Dimension(this.thickness, this.thickness);
        createHorizontalButtons(buttonSize);
        createVerticalButtons(buttonSize);
        invalidate();
    }

    public synchronized void setUnitIncrement(int u) {
        unitIncrement = u;
    }

    public synchronized void setValue(int value) {
        setValues(value, visibleAmount, minimum, maximum);
    }

    /**
     * Clamps run in order, since each relies on the one before; example: (150, 30, 0, 100) keeps
     * visible 30 and clamps value to 70, and (5, 0, 10, 10) gives max 11, visible 1 and value 10.
     */
    public synchronized void setValues(int newValue, int visibleAmount, int min, int max) {
        boolean skipChecks = BaseContainer.skipChecks;
        if (!skipChecks && max <= min) {
            max = min + 1;
        }

        if (!skipChecks && visibleAmount > max - min) {
            visibleAmount = max - min;
        }

        if (!skipChecks && visibleAmount < 1) {
            visibleAmount = 1;
        }

        if (!skipChecks && newValue < min) {
            newValue = min;
        }

        if (!skipChecks && newValue > max - visibleAmount) {
            newValue = max - visibleAmount;
        }

        // When only the value changes, the thumb keeps its length and is moved by a strip repaint;
        // no event is fired here, so callers such as scrollBy and mouseDragged fire it.
        if (!skipChecks && this.visibleAmount == visibleAmount && this.minimum == min && this.maximum == max) {
            if (this.value == newValue) {
                return;
            }

            int oldValue = this.value;
            this.value = newValue;
            if (isShowing()) {
                repaintForValueChange(oldValue);
            }

            return;
        }

        // Any change to visibleAmount, minimum or maximum stores all four values and repaints the
        // whole track.
        this.value = newValue;
        this.visibleAmount = visibleAmount;
        this.minimum = min;
        this.maximum = max;
        if (isShowing()) {
            this.repaintTrack();
        }
    }

    public synchronized void setVisibleAmount(int b) {
        setValues(value, b, minimum, maximum);
    }

    /**
     * The timer is stopped before the model is rewritten, so it never runs with a half-updated
     * delta and region, then restarted with the new step.
     */
    protected synchronized void setModelValues(int delta, int region) {
        repeater.stop();
        rangeModel.delta = delta;
        rangeModel.region = region;
        repeater.start();
    }

    protected synchronized void stopRepeater() {
        repeater.stop();
    }

    /**
     * The listener chain is written under listenerKey after the default fields, and null marks the
     * end of the list for readObject.
     */
    private void writeObject(ObjectOutputStream s) throws IOException {
        s.defaultWriteObject();
        ScrollSerializer.writeListener(s, listenerKey, adjustmentListener);
        s.writeObject(null);
    }

    /**
     * Returns an empty string as it is; otherwise each character is XORed with a value picked from
     * a fixed set by its index modulo 5, one character per pass of the outer loop.
     */
    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        if (length == 0) {
            return encoded;
        }
        int index = 0;
        boolean checkDone;
        if (length <= 1) {
            checkDone = false;
        } else {
            checkDone = true;
        }

        while (true) {
            if (checkDone) {
                if (index >= length) {
                    return new String(chars);
                }
                checkDone = false;
                continue;
            }

            char[] target = chars;
            int position = index;

            while (true) {
                char ch = target[position];
                int m;
                // The index modulo 5 chooses the XOR value, so the same value repeats every five
                // characters.
                switch (index % 5) {
                case 0:
                    m = 104;
                    break;
                case 1:
                    m = 9;
                    break;
                case 2:
                    m = 17;
                    break;
                case 3:
                    m = 47;
                    break;
                default:
                    m = 112;
                }

                target[position] = (char) (ch ^ m);
                ++index;
                if (length != 0) {
                    checkDone = true;
                    break;
                }

                target = chars;
                position = length;
            }
        }
    }
}
