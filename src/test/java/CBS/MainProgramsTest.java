package CBS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs both programs through main on three classes of twelve equal records each: "a b", "b a" and
 * "a c". With maximum length 2 every class mines its three patterns (a, b, a->b and so on), so a
 * fold has 9 rules; only <a> is found in all three classes, so 6 stay after the filter, and the
 * order of the remaining rules tells every class apart.
 */
public class MainProgramsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String[] args() throws IOException {
		String[][] records = { { "a", "b" }, { "b", "a" }, { "a", "c" } };
		List<String> files = new ArrayList<String>();
		for (int c = 0; c < records.length; c++) {
			File file = folder.newFile("class" + c + ".txt");
			FileWriter writer = new FileWriter(file);
			for (int r = 0; r < 12; r++) {
				writer.write(records[c][0] + "\n" + records[c][1] + "\n\n");
			}
			writer.close();
			files.add(file.getPath());
		}
		return new String[] { "3", String.join(",", files), "o1", "o2", "o3", "2", "0.5,0.5,0.5",
				new File(folder.getRoot(), "encoded.txt").getPath(), "0.5" };
	}

	private interface Program {
		void main(String[] args) throws IOException;
	}

	/** what the program prints to System.out */
	private static String capture(Program program, String[] args) throws IOException {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes));
		try {
			program.main(args);
		} finally {
			System.setOut(out);
		}
		return bytes.toString();
	}

	private static int count(String text, String regex) {
		Matcher matcher = java.util.regex.Pattern.compile(regex, java.util.regex.Pattern.MULTILINE).matcher(text);
		int n = 0;
		while (matcher.find())
			n++;
		return n;
	}

	private static void assertFullDataPass(String out) {
		assertEquals(10, count(out, "^Duplicate patterns of fold\\d: 1$"));
		assertEquals(30, count(out, "^NO. of rules of class\\d: 2$"));
		assertEquals(10, count(out, "^Accuracy of fold\\d:100.0$"));
		assertTrue(out.contains("Average accuracy 10 fold cross validation:100.0%\n"
				+ "Average Number of original rules:9.0\n"
				+ "Average Number of rules after filter(only filter):6.0\n"));
	}

	@Test
	public void runnerCrossValidatesAllRecords() throws IOException {
		String out = capture(CBS_Runner::main, args());
		assertTrue(out.startsWith("The number of data objects: 36\n"));
		assertFullDataPass(out);
	}

	@Test
	public void scalabilityRepeatsOnGrowingShares() throws IOException {
		String out = capture(CBS_Scalability::main, args());
		StringBuilder sizes = new StringBuilder();
		Matcher matcher = java.util.regex.Pattern.compile("The number of data objects: (\\d+)").matcher(out);
		while (matcher.find())
			sizes.append(matcher.group(1)).append(' ');
		assertEquals("3 7 10 14 18 21 25 28 32 36 ", sizes.toString());
		assertFullDataPass(out.substring(out.lastIndexOf("The number of data objects")));
	}
}
