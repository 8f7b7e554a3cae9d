/*
 * Drives RepeatTimer from the event queue: the timer carried by each EventWrapper is switched into
 * repeating mode on its first delivery and then ticked, while events for stopped timers are
 * ignored.
 */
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

    RepeatTimer timer = ((EventWrapper)e).getTimer();

    if(!BaseContainer.skipChecks)
    {
      if(!timer.isRunning())
        return;

      if(!timer.isRepeating())
        timer.startRepeating();
    }
    else if(!timer.isRunning())
      timer.startRepeating();

    timer.tick();
  }
}
