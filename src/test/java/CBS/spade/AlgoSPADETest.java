/*
 * Loads a fixed four-sequence file through SequenceDatabase and mines it with AlgoSPADE, using the
 * qualitative abstraction and bitmap id-lists. It then checks the saved pattern lines, the derived
 * rules and the counts, for both depth-first and level-wise enumeration and under a length cap.
 */
package CBS.spade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import CBS.spade.candidatePatternsGeneration.CandidateGenerator_Qualitative;
import CBS.spade.dataStructures.AbstractionCreator_Qualitative;
import CBS.spade.dataStructures.SequenceDatabase;
import CBS.spade.idLists.IdListCreator_Bitmap;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Mines (1 2)(3), (1)(3)(2), (1 2)(3) and (4) at minimum support 0.5, that is 2 sequences. By
 * hand: 1, 2, 3 and 1->3 are in 3 sequences; 2->3, (1 2) and (1 2)->3 in 2; 4, 1->2 and 3->2 in
 * only 1.
 */
public class AlgoSPADETest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private AlgoSPADE mine(boolean dfs, int maxLength, File output) throws IOException {
		File input = folder.newFile();
		// The blank line is skipped by loadFile, so the database holds four sequences and support
		// 0.5 means ceil(0.5*4) = 2 sequences.
		Files.write(input.toPath(), Arrays.asList("1 2 -1 3 -1 -2", "1 -1 3 -1 2 -1 -2", "", "1 2 -1 3 -1 -2", "4 -1 -2"));
		SequenceDatabase database = new SequenceDatabase(AbstractionCreator_Qualitative.getInstance(),
				IdListCreator_Bitmap.getInstance());
		database.loadFile(input.getPath(), 0.5);
		AlgoSPADE algo = new AlgoSPADE(0.5, dfs, AbstractionCreator_Qualitative.getInstance(), maxLength);
		algo.runAlgorithm(database, CandidateGenerator_Qualitative.getInstance(), true, false, output.getPath());
		return algo;
	}

	private static Set<String> lines(File file) throws IOException {
		return new HashSet<String>(Files.readAllLines(file.toPath()));
	}

	@Test
	public void findsExactlyTheFrequentPatterns() throws IOException {
		// Both traversals must give the same sets; comparing sets makes the order in which lines
		// are written irrelevant.
		for (boolean dfs : new boolean[] { true, false }) {
			File output = folder.newFile();
			AlgoSPADE algo = mine(dfs, 3, output);
			assertEquals(new HashSet<String>(Arrays.asList("1 -1 #SUP: 3", "2 -1 #SUP: 3", "3 -1 #SUP: 3",
					"1 -1 3 -1 #SUP: 3", "2 -1 3 -1 #SUP: 2", "1 2 -1 #SUP: 2", "1 2 -1 3 -1 #SUP: 2")), lines(output));
			// a rule keeps one item an itemset, so (1 2)->3 becomes <1><2><3>
			Set<String> rules = new HashSet<String>();
			for (CBS.Rule rule : algo.rules) {
				rules.add(rule.antecedent.itemsetsToS().trim() + " len " + rule.lenth + " sup " + rule.support);
			}
			assertEquals(new HashSet<String>(Arrays.asList("1 -1 -2 len 1.0 sup 3.0", "2 -1 -2 len 1.0 sup 3.0",
					"3 -1 -2 len 1.0 sup 3.0", "1 -1 3 -1 -2 len 2.0 sup 3.0", "2 -1 3 -1 -2 len 2.0 sup 2.0",
					"1 -1 2 -1 -2 len 2.0 sup 2.0", "1 -1 2 -1 3 -1 -2 len 3.0 sup 2.0")), rules);
			// The count matches the seven saved lines above.
			assertTrue(algo.printStatistics().contains("Frequent sequences count : 7\n"));
		}
	}

	@Test
	public void maxLengthStopsTheEnumeration() throws IOException {
		File output = folder.newFile();
		// With maxLength 2, members of two elements are skipped by enumerate, so (1 2)->3, the
		// only frequent 3-pattern, is never generated and 6 remain.
		AlgoSPADE algo = mine(false, 2, output);
		assertEquals(6, algo.getNumberOfFrequentPatterns());
		assertEquals(new HashSet<String>(Arrays.asList("1 -1 #SUP: 3", "2 -1 #SUP: 3", "3 -1 #SUP: 3",
				"1 -1 3 -1 #SUP: 3", "2 -1 3 -1 #SUP: 2", "1 2 -1 #SUP: 2")), lines(output));
	}
}
