/*
 * Tests the die-pool roller by sending AWT action, item and window events straight to its
 * components and then reading its fields and output text. pressRoll triggers one roll, and
 * diceWritten counts the numbers in the result. One test overrides roll() with a fixed sequence of
 * faces so the grouped output can be compared exactly. The close test runs this class's main in a
 * separate JVM and expects it to exit with status 0.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class ORERollerTest {

	/**
	 * Presses Roll the way AWT delivers the click and returns what the output area then holds.
	 */
	static String pressRoll(ORERoller roller) {
		roller.button.dispatchEvent(new ActionEvent(roller.button, ActionEvent.ACTION_PERFORMED, "Roll"));
		return roller.output.getText();
	}

	/**
	 * Counts the dice written in a roll's output, e.g. "Matches: [7, 7]" and " 3  5 " hold four.
	 */
	static int diceWritten(String text) {
		int count = 0;
		// Each maximal run of digits counts once, so "10" is one die; the labels contain no
		// digits.
		Matcher m = Pattern.compile("\\d+").matcher(text);
		while (m.find()) {
			count++;
		}
		return count;
	}

	@Test
	public void startShowsPoolSizeChoiceRollButtonAndOutput() {
		ORERoller roller = new ORERoller();
		roller.start();

		assertTrue(roller.frame.isVisible());
		assertEquals(10, roller.diePoolSizeChoice.getItemCount());
		for (int i = 0; i < 10; i++) {
			assertEquals(String.valueOf(i + 1), roller.diePoolSizeChoice.getItem(i));
		}
		assertEquals("1", roller.diePoolSizeChoice.getSelectedItem());
		assertEquals(1, roller.diePoolSize);
		assertEquals("Roll", roller.button.getLabel());
		assertEquals(roller.frame, roller.output.getParent());
	}

	@Test
	public void choosingPoolSizeSetsDiceRolled() {
		ORERoller roller = new ORERoller();
		roller.start();

		roller.diePoolSizeChoice.select("10");
		roller.diePoolSizeChoice.dispatchEvent(new ItemEvent(roller.diePoolSizeChoice,
				ItemEvent.ITEM_STATE_CHANGED, "10", ItemEvent.SELECTED));

		assertEquals(10, roller.diePoolSize);
		assertEquals(10, diceWritten(pressRoll(roller)));
	}

	@Test
	public void rollWritesMatchesThenLooseDiceAndCarriesNothingOver() {
		ORERoller roller = new ORERoller();
		roller.start();
		roller.diePoolSize = 8;
		// Seeding stale text checks that a roll replaces the output rather than appending to it.
		roller.output.setText("old text");

		for (int n = 0; n < 2; n++) {
			String text = pressRoll(roller);
			// matches() must fit the whole string: bracketed groups of two or more faces, the
			// platform line separator, then each loose die padded with spaces.
			assertTrue(text, text.matches("Matches: (\\[\\d+(, \\d+)+\\])*" + System.lineSeparator()
					+ "Loose dice: ( \\d+ )*"));
			assertEquals(text, 8, diceWritten(text));
		}
	}

	@Test
	public void rollGroupsEqualFacesIntoMatches() {
		final int[] faces = { 7, 3, 7, 5, 10, 10, 10 };
		ORERoller roller = new ORERoller() {
			int next = 0;

			public int roll() {
				// With seven dice the sequence is read exactly once, so 7 and 10 repeat while 3
				// and 5 stay loose.
				return faces[next++ % faces.length];
			}
		};
		roller.start();
		roller.diePoolSize = 7;

		assertEquals("Matches: [7, 7][10, 10, 10]" + System.lineSeparator() + "Loose dice:  3  5 ",
				pressRoll(roller));
	}

	@Test
	public void rollGivesOnlyFacesOneToTen() {
		ORERoller roller = new ORERoller();
		// Size 11 lets faces index directly; slot 0 stays unused.
		boolean[] seen = new boolean[11];
		// Ten thousand draws make missing any one of ten faces vanishingly unlikely.
		for (int i = 0; i < 10000; i++) {
			int face = roller.roll();
			assertTrue("face " + face, face >= 1 && face <= 10);
			seen[face] = true;
		}
		for (int face = 1; face <= 10; face++) {
			assertTrue("face " + face + " never rolled", seen[face]);
		}
	}

	/**
	 * Started in a child JVM by closingWindowEndsProgram: opens the window as main does and closes it.
	 */
	public static void main(String[] args) {
		ORERoller roller = new ORERoller();
		roller.start();
		roller.frame.dispatchEvent(new WindowEvent(roller.frame, WindowEvent.WINDOW_CLOSING));
	}

	@Test
	public void closingWindowEndsProgram() throws Exception {
		Process child = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin"
				+ File.separator + "java", "-cp", System.getProperty("java.class.path"), "ORERollerTest")
				.inheritIO().start();

		boolean ended = child.waitFor(30, TimeUnit.SECONDS);
		// The child is killed if it is still running after the timeout; the assertion runs before
		// exitValue, which throws on an unfinished process.
		child.destroyForcibly();
		assertTrue("program still running", ended);
		assertEquals(0, child.exitValue());
	}
}
