package com.ixtatec.game;

import com.ixtatec.game.interfaces.InterruptHandlerInterface;

/**
 * Should be extended by the concrete games, or through an already implemented
 * framework. Handles all the game thread logic.
 */
public abstract class InterruptHandler extends RecordStoreHandler implements Runnable,InterruptHandlerInterface
{
	/**
	 * running and gameLoopState are volatile because the game thread also reads them outside
	 * interruptLock.
	 */
	private volatile boolean running;
	private Thread gameThread;
	private byte[] joinLock;
	private byte[] interruptLock = new byte[0];
	private boolean redkeyExited;
	/**
	 * -1 means no pending interrupt. pause records the time only on the first call of an
	 * interrupt.
	 */
	private long interruptStartTime = -1;

	/**
	 * game is in normal running state
	 */
	private static final int RUNNING = 0;
	
	/**
	 * game has received an pause
	 */
	private static final int PAUSING = 1;
	/**
	 * game has received an pause. All interrupts have been handled an the 
	 * game is paused.
	 */
	private static final int PAUSED = 2;
	/**
	 * The game will be continued the frame after.
	 */
	private static final int QUICK_PAUSED = 3;
	
	/**
	 * RUNNING goes to PAUSING on pause, to PAUSED while the game thread waits, and back to RUNNING
	 * on resume. A resume that arrives while still PAUSING gives QUICK_PAUSED, which is handled
	 * without waiting.
	 */
	private volatile int gameLoopState = RUNNING;

	protected InterruptHandler()
	{
	}
	
	public final void updateInterrupts()
	{
		synchronized (interruptLock)
		{
			// Must run on the game thread. wait releases interruptLock so resume can take it and
			// notify.
			if(gameLoopState == PAUSING)
			{
				keyInterrupt(); // release all held keys
					
				gameLoopState = PAUSED;
					
				applicationInterrupt();
					
				try
				{
					// Any notify ends the wait; stop also calls resume, which wakes this thread.
					interruptLock.wait();
				}
				catch (Exception e)
				{
				}
					
				// The duration counts from the first pause call of this interrupt.
				applicationResumed(interruptStartTime,(System.currentTimeMillis()-interruptStartTime));
				// calculate how long the interrupt took and apply correct CPU-time calculation
				interruptStartTime = -1;
					
				soundRestored();					
			}
			else if(gameLoopState == QUICK_PAUSED)
			{
				keyInterrupt(); // release all held keys
				
				applicationInterrupt();
				
				applicationResumed(interruptStartTime,(System.currentTimeMillis()-interruptStartTime));
				// calculate how long the interrupt took and apply correct CPU-time calculation
				interruptStartTime = -1;
				
				soundRestored();

				gameLoopState = RUNNING;
			}
		}
	}
	
	/**
	 * Tells when was the game interrupted.
	 * 
	 * @return The system time (gotten via <code>System.currentTimeMillis()</code> when
	 * the game's run thread was interrupted, if it was; -1 otherwise.
	 */
	public long getPendingInterruptStartTime()
	{
		return interruptStartTime;
	}
	
	public abstract void soundInterrupt();
	public abstract void keyInterrupt();
	public abstract void soundRestored();

	protected abstract long getStartFrameTime();
	
	public final void start()
	{
		synchronized (interruptLock)
		{
			// A thread is created only if setRunning(true) came first; otherwise start acts as
			// resume.
			if (gameThread == null && running)
			{
				gameLoopState = RUNNING;

				gameThread = new Thread(this);
				gameThread.start();
			}
			else 
			{
				resume();
			}
		}
	}

	public final void resume()
	{
		synchronized (interruptLock)
		{
			if(gameLoopState == PAUSING)
			{
				// Nobody is waiting yet, so no notify is sent; the pending pause is still
				// processed once, without blocking.
				gameLoopState = QUICK_PAUSED;
			}
			else if(gameLoopState != QUICK_PAUSED)
			{
				gameLoopState = RUNNING;
				interruptLock.notifyAll();
			}
		}
	}

	public final void pause()
	{
		synchronized (interruptLock)
		{
			if (interruptStartTime == -1)
			{
				interruptStartTime =  System.currentTimeMillis();
			}

			// Make sure sound is interrupted in all kinds of different interrupts
			soundInterrupt();
			
			// Sound is interrupted on every pause. The state changes only while running and not
			// already PAUSED.
			if (running && gameLoopState != PAUSED)
			{
				gameLoopState = PAUSING;
			}
		}
	}
	
	public final void stop()
	{
		stop(false);
	}
	
	final void stop(boolean redkeyExit)
	{
		// running is cleared before waking the loop so it sees the stop. The join is skipped on
		// the game thread itself, which would otherwise wait on itself forever.
		redkeyExited = redkeyExit;
		running = false;
		resume();			
		
		if(Thread.currentThread() != gameThread) {
            try
            {
            	gameThread.join();
            }
            catch (Exception e)
            {
            }
		}
	}
	
	public final void destroy()
	{
		applicationStop(redkeyExited);
	}
	
	public abstract void applicationInterrupt();
	public abstract void applicationResumed(long st, long duration);
	public abstract void applicationStop(boolean red);
	
	public final void showNotify()
	{
		resume();
	}
	
	abstract void printToConsole(String msg);
	public final void hideNotify()
	{
		pause();
	}
	
	public boolean isRunning()
	{
		return running;
	}
	
	public void setRunning(boolean running)
	{
		this.running = running;
	}
	
	protected final Thread getGameThread() {
		return gameThread;
	}
	
	public final int getGameLoopState() {
		return gameLoopState;
	}
	
	public abstract void run();
}
