package app.ui.scroll;

import java.awt.AWTEvent;
import java.awt.Component;

class EventRelay extends Component
{
  EventRelay()
  { enableEvents(0); }

  protected void processEvent(AWTEvent e)
  {
    if(!BaseContainer.skipChecks && !(e instanceof EventWrapper))
      return;

    ActionHandler handler = ((EventWrapper)e).getHandler();

    if(!BaseContainer.skipChecks)
    {
      if(!handler.isReady())
        return;

      if(!handler.isPrepared())
        handler.reset();
    }
    else if(!handler.isReady())
      handler.reset();

    handler.dispatch();
  }
}
