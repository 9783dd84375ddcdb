import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;
import org.microemu.device.ui.CommandUI;

/**
 * Drives LPMidlet as a phone does: MicroEmulator's headless host installs the built MIDlet suite
 * jar and starts it, keys are pressed through the host's display, and the results are read off the
 * real canvas. The host loads the MIDlet with its own class loader, so the canvas is read by name.
 */
public class LearnPunjabiIT
{
	static final int UP = Canvas.UP, DOWN = Canvas.DOWN, LEFT = Canvas.LEFT, RIGHT = Canvas.RIGHT, FIRE = Canvas.FIRE;
	static final int STATE_IMAGEINTRO = 0, STATE_MENU = 1, STATE_IMAGEINTROVOWELS = 2, STATE_TEST = 3,
			STATE_MESSAGE = 5, STATE_SPLASH = 10;

	interface Step { void run() throws Exception; }

	DisplayAccess display;
	Canvas canvas;

	@Before
	public void startAtMenu() throws Exception
	{
		if (running() && state() != STATE_MENU)
			onHost(() -> call(MIDletBridge.getCurrentMIDlet(), "GameExit"));
		if (MIDletBridge.getCurrentMIDlet() == null)
		{
			EmulatorLauncher.inheritMIDletContext();
			Headless.main(new String[] {"--rms", "memory", System.getProperty("midlet.jar")});
		}
		else if (!running())
		{
			// After an exit the host shows its launcher, where the user selects the suite and presses Start.
			waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof Launcher
					&& MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent() != null);
			display = MIDletBridge.getMIDletAccess().getDisplayAccess();
			pressSoftKey();
		}
		waitFor(() -> running() && state() == STATE_MENU);
		assertEquals(STATE_MENU, state());
	}

	/** Waits, 10 s at most, for the condition; it may throw while the host is between MIDlets. */
	static void waitFor(Callable<Boolean> condition) throws Exception
	{
		for (int i = 0; i < 200; i++)
		{
			try { if (condition.call()) return; } catch (RuntimeException between) {}
			Thread.sleep(50);
		}
	}

	/** Whether the host runs LPMidlet and shows its canvas; takes the host's display and canvas. */
	boolean running()
	{
		MIDlet midlet = MIDletBridge.getCurrentMIDlet();
		display = midlet == null ? null : MIDletBridge.getMIDletAccess().getDisplayAccess();
		canvas = display != null && display.getCurrent() instanceof Canvas ? (Canvas) display.getCurrent() : null;
		return canvas != null && midlet.getClass().getName().equals("LPMidlet");
	}

	static Field field(Object o, String name) throws Exception
	{
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	static Object get(Object o, String name) throws Exception { return field(o, name).get(o); }
	static void set(Object o, String name, Object value) throws Exception { field(o, name).set(o, value); }

	static Object call(Object o, String name, Object... args) throws Exception
	{
		for (Method m : o.getClass().getMethods())
			if (m.getName().equals(name))
				return m.invoke(o, args);
		throw new NoSuchMethodException(name);
	}

	int state() throws Exception { return number("screenState"); }
	int number(String field) throws Exception { return (Integer) get(canvas, field); }
	String text(String field) throws Exception { return (String) get(canvas, field); }

	/** Runs the step on the host's event thread, after all that is queued there, and waits for it. */
	void onHost(final Step step) throws Exception
	{
		final CountDownLatch done = new CountDownLatch(1);
		final AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		display.getDisplay().callSerially(() -> {
			try { step.run(); } catch (Throwable t) { failure.set(t); }
			done.countDown();
		});
		assertTrue("host did not answer", done.await(10, TimeUnit.SECONDS));
		if (failure.get() instanceof Exception) throw (Exception) failure.get();
		if (failure.get() != null) throw (Error) failure.get();
	}

	void press(int... actions) throws Exception
	{
		for (int action : actions)
			display.keyPressed(canvas.getKeyCode(action));
		onHost(() -> {});
	}

	/** The command of the only soft key on screen. */
	Command softKey()
	{
		return ((CommandUI) display.getCurrentUI().getCommandsUI().get(0)).getCommand();
	}

	/** Presses the soft key, on the host's event thread as a phone does. */
	void pressSoftKey() throws Exception
	{
		onHost(() -> display.commandAction(softKey(), display.getCurrent()));
	}

	Graphics screen()
	{
		return Image.createImage(canvas.getWidth(), canvas.getHeight()).getGraphics();
	}

	/** A full redraw of the current screen, as after showNotify; a broken screen throws here. */
	void paints() throws Exception
	{
		onHost(() -> {
			call(canvas, "markDirty");
			call(canvas, "paint", screen());
		});
	}

	void open(int entry) throws Exception
	{
		press(UP, UP, UP, UP, UP, UP, UP);
		for (int i = 0; i < entry; i++)
			press(DOWN);
		press(FIRE);
	}

	void waitUntilDestroyed() throws Exception
	{
		waitFor(() -> !running());
		assertFalse("the host still runs the MIDlet", running());
	}

	@Test
	public void startShowsSplashThenMenu() throws Exception
	{
		assertNotNull(get(canvas, "logoImage"));
		onHost(() -> call(canvas, "drawSplash", screen()));
		Object renderer = get(canvas, "renderer");
		assertNotNull(get(renderer, "logo"));
		assertNotNull(((Object[]) get(renderer, "vowelImages"))[9]);
		paints();
		assertEquals("option", softKey().getLabel());
	}

	@Test
	public void mainMenuMovesOverEightEntries() throws Exception
	{
		press(UP, UP, UP, UP, UP, UP, UP, UP);
		assertEquals(0, number("selected"));
		for (int i = 1; i <= 7; i++)
		{
			press(DOWN);
			assertEquals(i, number("selected"));
		}
		press(DOWN, LEFT, RIGHT);
		assertEquals(7, number("selected"));
		assertEquals(STATE_MENU, state());
		press(UP, UP, UP, UP, FIRE);
		assertEquals(STATE_IMAGEINTROVOWELS, state());
		press(UP);
	}

	/** Walks the pages of a message series, after checking BACK TO MENU from its first page. */
	void pages(int entry, String header, int count) throws Exception
	{
		open(entry);
		press(DOWN, FIRE);
		assertEquals(STATE_MENU, state());
		open(entry);
		for (int page = 1; page <= count; page++)
		{
			assertEquals(STATE_MESSAGE, state());
			assertEquals(header + page + " OF " + count, text("headerText"));
			paints();
			press(DOWN);
			assertEquals(page < count ? 1 : 0, number("selected"));
			press(UP, FIRE);
		}
		assertEquals(STATE_MENU, state());
	}

	@Test
	public void introductionPages() throws Exception
	{
		pages(0, "INTRODUCTION ", 5);
	}

	/** Steps RIGHT over every entry and past the last, then LEFT past the first, then UP. */
	void browse(int entry, int screen, int count) throws Exception
	{
		open(entry);
		assertEquals(screen, state());
		assertEquals(0, number("browseIndex"));
		for (int i = 1; i <= count; i++)
		{
			paints();
			press(RIGHT);
			assertEquals(i % count, number("browseIndex"));
		}
		press(LEFT);
		assertEquals(count - 1, number("browseIndex"));
		press(UP);
		assertEquals(STATE_MENU, state());
	}

	@Test
	public void browseAlphabet() throws Exception
	{
		browse(1, STATE_IMAGEINTRO, 40);
	}

	@Test
	public void browseVowels() throws Exception
	{
		browse(3, STATE_IMAGEINTROVOWELS, 10);
	}

	/**
	 * Answers every question, right and wrong in turn, checking that each name is asked once and
	 * that the decoys stand at their fixed offsets, wrapped at the end of the list.
	 */
	void quiz(int entry, String[] names, int[] offsets) throws Exception
	{
		int count = names.length;
		open(entry);
		press(DOWN, DOWN, DOWN, FIRE);
		assertEquals(STATE_MENU, state());
		open(entry);
		Set<Integer> asked = new HashSet<Integer>();
		int right = 0;
		for (int q = 0; q < count; q++)
		{
			assertEquals(STATE_TEST, state());
			assertTrue(text("questionPrompt").startsWith("QUESTION " + (q + 1) + " OF " + count + "#"));
			int letter = ((int[]) get(canvas, "questionOrder"))[number("questionIndex")];
			assertTrue("asked twice: " + letter, asked.add(letter));
			int correct = number("correctAnswer");
			String[] answers = {text("answer1"), text("answer2"), text("answer3")};
			for (int k = 0; k < 3; k++)
				assertEquals(names[k == correct - 1 ? letter : (letter + offsets[k]) % count], answers[k]);
			assertEquals(3, new HashSet<String>(Arrays.asList(answers)).size());
			paints();
			boolean answerRight = q % 2 == 0;
			int row = answerRight ? correct - 1 : correct % 3;
			for (int k = 0; k < row; k++)
				press(DOWN);
			press(FIRE);
			if (answerRight)
			{
				right++;
				assertTrue(text("questionPrompt").endsWith("#- CORRECT -"));
			}
			else
			{
				assertTrue(text("questionPrompt").endsWith("#WRONG - ANSWER BELOW"));
				assertEquals(names[letter], text("answer1"));
			}
			paints();
			assertEquals("NEXT QUESTION", text(number("selected") == 0 ? "answer1" : "answer2"));
			press(FIRE);
		}
		assertEquals("END OF TEST", text("headerText"));
		assertEquals("YOU CORRECTLY ANSWERED " + right + " FROM " + count + " QUESTIONS.", text("bodyText"));
		paints();
		press(FIRE);
		assertEquals(STATE_MENU, state());
	}

	@Test
	public void alphabetTest() throws Exception
	{
		quiz(2, PunjabiAlphabet.consonantNames, new int[] {5, 10, 15});
	}

	@Test
	public void vowelsTest() throws Exception
	{
		quiz(4, PunjabiAlphabet.vowelNames, new int[] {3, 6, 8});
	}

	@Test
	public void whereNextPages() throws Exception
	{
		pages(5, "WHERE NEXT - ", 3);
	}

	@Test
	public void helpAndInfo() throws Exception
	{
		open(6);
		assertEquals("HELP AND INFO", text("headerText"));
		paints();
		assertEquals("BACK TO MENU", text("firstOption"));
		press(FIRE);
		assertEquals(STATE_MENU, state());
	}

	@Test
	public void exitAsksThenEnds() throws Exception
	{
		open(7);
		assertEquals("EXIT", text("headerText"));
		paints();
		press(DOWN, FIRE);
		assertEquals(STATE_MENU, state());
		open(7);
		Canvas ended = canvas;
		Thread loop = (Thread) get(canvas, "thread");
		display.keyPressed(canvas.getKeyCode(FIRE));
		waitUntilDestroyed();
		assertEquals(Boolean.FALSE, get(ended, "running"));
		// A loop caught in serviceRepaints as the host hides the canvas ends when the host stops it, after 5 s.
		loop.join(15000);
		assertFalse(loop.isAlive());
	}

	@Test
	public void optionKeySelectsOrExits() throws Exception
	{
		open(2);
		for (int k = 1; k < number("correctAnswer"); k++)
			press(DOWN);
		pressSoftKey();
		assertTrue(text("questionPrompt").endsWith("#- CORRECT -"));
		pressSoftKey();
		assertEquals(1, number("questionIndex"));
		press(DOWN, DOWN, DOWN, FIRE);
		open(6);
		pressSoftKey();
		assertEquals(STATE_MENU, state());

		// The splash lasts only while the images load, so it is held by stopping the loop first.
		Thread loop = (Thread) get(canvas, "thread");
		set(canvas, "running", false);
		loop.join(5000);
		set(canvas, "screenState", STATE_SPLASH);
		pressSoftKey();
		waitUntilDestroyed();
	}

	@Test
	public void pauseAndResumeRedraws() throws Exception
	{
		open(6);
		MIDletAccess access = MIDletBridge.getMIDletAccess();
		access.pauseApp();
		display.setCurrent(new Form("paused"));
		onHost(() -> {});
		assertNotSame(canvas, display.getCurrent());
		// bodyY is set only when drawScreen lays the message screen out again.
		set(canvas, "bodyY", -1);
		access.startApp();
		waitFor(() -> display.getCurrent() == canvas && number("bodyY") != -1);
		assertSame(canvas, display.getCurrent());
		assertNotEquals(-1, number("bodyY"));
		press(FIRE);
	}

	/** Collects the glyphs that drawWrappedText draws, a line per y, a character per 6 px. */
	static final class Page extends Graphics
	{
		final Map<Image, Character> glyphs = new HashMap<Image, Character>();
		final TreeMap<Integer, StringBuilder> lines = new TreeMap<Integer, StringBuilder>();

		Page(PunjabiImages images)
		{
			for (int i = 0; i < 26; i++)
				glyphs.put(images.letterImages[i], (char) ('A' + i));
			for (int i = 0; i < 10; i++)
				glyphs.put(images.digitImages[i], (char) ('0' + i));
			glyphs.put(images.symbolImages[0], '-');
			glyphs.put(images.symbolImages[1], '.');
		}

		public void drawImage(Image img, int x, int y, int anchor)
		{
			StringBuilder line = lines.computeIfAbsent(y, k -> new StringBuilder());
			while (line.length() < x / 6)
				line.append(' ');
			line.append(glyphs.get(img));
		}
	}

	String wrap(PunjabiImages images, String s, int w)
	{
		Page page = new Page(images);
		int y = images.drawWrappedText(page, s, 0, 0, w, false);
		assertEquals(page.lines.size() * 7, y);
		StringBuilder all = new StringBuilder();
		for (StringBuilder line : page.lines.values())
			all.append(all.length() > 0 ? "|" : "").append(line);
		return all.toString();
	}

	@Test
	public void wrappedTextBreaks() throws Exception
	{
		PunjabiImages images = new PunjabiImages();
		assertTrue(images.loadImages());
		assertEquals("ONE TWO|THREE", wrap(images, "one two three", 48));
		assertEquals("AB|CD", wrap(images, "AB#CD", 120));
		assertEquals("A|WWW.SAMPLESOFT.EXAMP|LE", wrap(images, "A#WWW.SAMPLESOFT.EXAMPLE", 120));
	}
}
