package app.ui.scroll;

import java.awt.AWTEvent;

// a tick of an ActionHandler on its way to the event thread
class EventWrapper extends AWTEvent
{
  EventWrapper(Object source, ActionHandler handler)
  {
    super(source, AWTEvent.RESERVED_ID_MAX + 1);
    this.handler = handler;
  }

  ActionHandler getHandler()
  { return handler; }

  private final ActionHandler handler;
}
