import java.lang.reflect.Field;

import org.microemu.MIDletBridge;
import org.microemu.app.util.MIDletThread;

/**
 * Opens MicroEmulator's phone window (org.microemu.app.Main) with the given arguments, after making
 * a thread that a MIDlet starts belong to that MIDlet, as on a phone. MicroEmulator 2.0.4 finds a
 * MIDlet's resources through the MIDlet that it marks current, which it does only when it calls
 * startApp; the loop thread that LPMidlet starts in its constructor could otherwise load the images
 * before that, and on Java 9 and later find none. Not part of the MIDlet suite.
 */
public final class EmulatorLauncher
{
	public static void main(String[] args) throws Exception
	{
		inheritMIDletContext();
		org.microemu.app.Main.main(args);
	}

	/**
	 * A thread that a MIDlet starts (MicroEmulator makes it a MIDletThread) takes the MIDlet context
	 * of the thread that creates it; the host's own threads, such as its event thread, take none.
	 */
	static void inheritMIDletContext() throws Exception
	{
		Field contexts = MIDletBridge.class.getDeclaredField("threadMIDletContexts");
		contexts.setAccessible(true);
		contexts.set(null, new InheritableThreadLocal<Object>()
		{
			protected Object childValue(Object context)
			{
				for (StackTraceElement caller : new Throwable().getStackTrace())
					if (caller.getClassName().equals(MIDletThread.class.getName()))
						return context;
				return null;
			}
		});
	}
}
