/*
 * Runs once after a delay and posts an empty Message to the given Handler, so code waiting on that
 * Handler's thread learns the time has run out.
 */
package uk.co.zalbezo.androidconsumersearch.util;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;

/***
 * Timer task, used to callback once time has elapsed.
 *
 */

public class TimeoutTask extends TimerTask
{
    private final Handler handler;

    public TimeoutTask(final Handler handler)
    {
        this.handler = handler;
    }

    @Override
    public void run()
    {
        LogFactory.d("TimeoutTask::Timeout");
        handler.sendMessage(new Message());
    }

    public void startTimer(long msDelay)
    {
        // Each call starts a new Timer with its own thread; a TimerTask can be scheduled only
        // once, so a second startTimer on the same task throws IllegalStateException.
        final Timer timer = new Timer();
        timer.schedule(this, msDelay);
    }
}
