package app.ui.scroll;

import java.awt.AWTEvent;

// a tick of a RepeatTimer on its way to the event thread
class EventWrapper extends AWTEvent
{
  EventWrapper(Object source, RepeatTimer timer)
  {
    // An id past RESERVED_ID_MAX, so AWT takes it for none of its own event types.
    super(source, AWTEvent.RESERVED_ID_MAX + 1);
    this.timer = timer;
  }

  RepeatTimer getTimer()
  { return timer; }

  private final RepeatTimer timer;
}
