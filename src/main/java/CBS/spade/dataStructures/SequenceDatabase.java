package CBS.spade.dataStructures;

import CBS.spade.idLists.IdListCreator;
import CBS.spade.idLists.IdList_Bitmap;
import CBS.spade.tools.EquivalenceClass;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A database of sequences with the vertical id-list of each item. A sequence's id is its index
 * in sequences.
 */
public class SequenceDatabase {
	public List<Sequence> sequences = new ArrayList<Sequence>();

	private final AbstractionCreator abstractionCreator;
	private final IdListCreator idListCreator;
	/** the id-list of every item, in ascending item order */
	private final Map<Item, IdList_Bitmap> itemIdLists = new TreeMap<Item, IdList_Bitmap>();
	private double minSupport;

	public SequenceDatabase(AbstractionCreator abstractionCreator, IdListCreator idListCreator) {
		this.abstractionCreator = abstractionCreator;
		this.idListCreator = idListCreator;
	}

	/**
	 * Adds the sequences of a file to those already here, one sequence a line: items are integers,
	 * the items of one itemset are separated by spaces, -1 ends an itemset and -2 the sequence,
	 * e.g. "3 5 -1 7 -1 -2". Blank lines are skipped. The id-lists are then made anew over all
	 * sequences, so that they follow a list that was cleared before.
	 */
	public void loadFile(String path, double minSupport) throws IOException {
		this.minSupport = minSupport;
		BufferedReader reader = new BufferedReader(new FileReader(path));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty())
					continue;
				Sequence sequence = new Sequence();
				Itemset itemset = new Itemset();
				for (String token : line.split("\\s+")) {
					if (token.equals("-2")) {
						break;
					} else if (token.equals("-1")) {
						sequence.addItemset(itemset);
						itemset = new Itemset();
					} else {
						itemset.addItem(new Item(Integer.parseInt(token)));
					}
				}
				sequences.add(sequence);
			}
		} finally {
			reader.close();
		}

		itemIdLists.clear();
		for (int sid = 0; sid < sequences.size(); sid++) {
			Sequence sequence = sequences.get(sid);
			for (int position = 0; position < sequence.size(); position++) {
				for (Item item : sequence.get(position).getItems()) {
					IdList_Bitmap idList = itemIdLists.get(item);
					if (idList == null) {
						idList = idListCreator.create();
						itemIdLists.put(item, idList);
					}
					idList.registerBit(sid, position);
				}
			}
		}
	}

	/**
	 * One equivalence class per item found in at least ceil(minSupport * size()) sequences, and
	 * at least one, in ascending item order. Its identifier is the 1-pattern of the item.
	 */
	public List<EquivalenceClass> frequentItems() {
		double minSupAbsolute = Math.max(1, Math.ceil(minSupport * size()));
		List<EquivalenceClass> frequentItems = new ArrayList<EquivalenceClass>();
		for (Map.Entry<Item, IdList_Bitmap> entry : itemIdLists.entrySet()) {
			IdList_Bitmap idList = entry.getValue();
			if (idList.getSupport() >= minSupAbsolute) {
				List<ItemAbstractionPair> elements = new ArrayList<ItemAbstractionPair>();
				elements.add(abstractionCreator.createPair(entry.getKey(), false));
				Pattern pattern = new Pattern(elements);
				pattern.setAppearingIn(idList.getAppearingIn());
				frequentItems.add(new EquivalenceClass(pattern, idList));
			}
		}
		return frequentItems;
	}

	/**
	 * Splits the sequences into ten consecutive parts in order: part i holds the positions
	 * i*n/10 up to (i+1)*n/10. With fewer than ten sequences some parts are empty.
	 */
	public List<List<Sequence>> createTenthsDataSets(List<Sequence> sequences) {
		List<List<Sequence>> tenths = new ArrayList<List<Sequence>>();
		int n = sequences.size();
		for (int i = 0; i < 10; i++) {
			tenths.add(new ArrayList<Sequence>(sequences.subList(i * n / 10, (i + 1) * n / 10)));
		}
		return tenths;
	}

	public List<Sequence> getSequences() {
		return sequences;
	}

	/** the number of sequences */
	public int size() {
		return sequences.size();
	}
}
