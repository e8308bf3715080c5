/*
 * Exercises SequenceDatabase and Sequence: loading lines and writing them back in the same format,
 * cloning and then stripping the trailing label itemset, and splitting a list into ten ordered
 * parts.
 */
package CBS.spade.dataStructures;

import static org.junit.Assert.assertEquals;

import CBS.spade.idLists.IdListCreator_Bitmap;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SequenceDatabaseTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private SequenceDatabase load(String... lines) throws IOException {
		File file = folder.newFile();
		Files.write(file.toPath(), Arrays.asList(lines));
		SequenceDatabase database = new SequenceDatabase(AbstractionCreator_Qualitative.getInstance(),
				IdListCreator_Bitmap.getInstance());
		database.loadFile(file.getPath(), 0);
		return database;
	}

	@Test
	public void loadedSequencesWriteBackTheirLines() throws IOException {
		// The empty line is skipped and trim removes the trailing space, so two sequences load and
		// both write back without it.
		SequenceDatabase database = load("3 -1 7 -1 12 -1 -2", "", "5 8 -1 2 -1 -2 ");
		assertEquals(2, database.size());
		assertEquals("3 -1 7 -1 12 -1 -2\n5 8 -1 2 -1 -2\n",
				database.sequences.get(0).itemsetsToS() + database.getSequences().get(1).itemsetsToS());
	}

	@Test
	public void labelIsRemovedFromTheCloneOnly() throws IOException {
		Sequence original = load("3 -1 7 -1 12 -1 -2").getSequences().get(0);
		Sequence copy = original.cloneSequence();
		// getRealItemsets drops the last itemset (12) from the copy only. The 9 added to the
		// copy's first itemset leaves the original unchanged, which shows cloneSequence made new
		// itemset lists.
		copy.getRealItemsets();
		copy.get(0).addItem(new Item(9));
		assertEquals("3 9 -1 7 -1 -2\n", copy.itemsetsToS());
		assertEquals("3 -1 7 -1 12 -1 -2\n", original.itemsetsToS());
	}

	@Test
	public void tenthsHoldEverySequenceOnceInOrder() throws IOException {
		// With 23, part 0 covers 0*23/10=0 up to 23/10=2. With 5, part 0 covers 0 up to 0, so it
		// is empty.
		for (int n : new int[] { 23, 5 }) {
			List<Sequence> sequences = new ArrayList<Sequence>();
			for (int i = 0; i < n; i++) {
				sequences.add(new Sequence());
			}
			List<List<Sequence>> tenths = load().createTenthsDataSets(sequences);
			assertEquals(10, tenths.size());
			List<Sequence> joined = new ArrayList<Sequence>();
			for (List<Sequence> tenth : tenths) {
				for (Sequence sequence : tenth) {
					assertEquals(sequences.get(joined.size()), sequence);
				}
				joined.addAll(tenth);
			}
			assertEquals(n, joined.size());
		}
	}
}
