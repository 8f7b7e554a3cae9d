package app.ui.scroll;

import java.io.Serializable;

/** Auto-repeat timer: ticks after initialDelay, then every repeatDelay, each via the EventRelay. */
class RepeatTimer implements Runnable, Serializable {
    /**
     * One relay, shared by every timer, is the source of all tick events.
     */
    private static final EventRelay relay = new EventRelay();

    protected int initialDelay, repeatDelay;
    protected ScrollModel model;
    private transient Thread thread;
    private transient boolean repeating;

    RepeatTimer(int initialDelay, int repeatDelay, ScrollModel model) {
        this.initialDelay = initialDelay;
        this.repeatDelay = repeatDelay;
        this.model = model;
    }

    synchronized void start() {
        // The old thread sees thread != me and returns, so only one thread ticks.
        stop();
        repeating = false;
        thread = new Thread(this, "scroll repeat");
        thread.setDaemon(true);
        thread.start();
    }

    synchronized void stop() {
        if (thread != null) {
            // Interrupting wakes the thread out of sleep or wait, and run ends.
            thread.interrupt();
        }
        thread = null;
    }

    /** Whether it runs; ticks that arrive after stop() are dropped. */
    synchronized boolean isRunning() {
        return thread != null;
    }

    /** Whether the first tick has been taken, so that the next come repeatDelay apart. */
    synchronized boolean isRepeating() {
        return repeating;
    }

    synchronized void startRepeating() {
        repeating = true;
    }

    /** A tick, on the event thread: one repeat of the model; stops when it is done. */
    void tick() {
        if (!model.repeat()) {
            stop();
        }
        synchronized (this) {
            // Lets run go on to its next sleep once this tick is handled.
            notifyAll();
        }
    }

    public void run() {
        Thread me = Thread.currentThread();
        try {
            while (true) {
                // initialDelay before the first tick, repeatDelay once startRepeating has been
                // called.
                Thread.sleep(isRepeating() ? repeatDelay : initialDelay);
                synchronized (this) {
                    // A stopped or replaced timer posts nothing more.
                    if (thread != me) {
                        return;
                    }
                    EventDispatcher.post(new EventWrapper(relay, this));
                    // Waits until tick has handled this one on the event thread, so ticks never
                    // pile up in the queue.
                    wait();
                }
            }
        }
        catch (InterruptedException e) {
            // stopped
        }
    }
}
