package CBS.spade.dataStructures;

import java.util.ArrayList;
import java.util.List;

/**
 * A sequence of itemsets. Two sequences with the same items in the same itemsets are equal,
 * whichever class or fold they come from; Rule and MyThread's conflict set depend on this.
 */
public class Sequence implements Comparable<Sequence> {
	private final List<Itemset> itemsets = new ArrayList<Itemset>();

	public void addItemset(Itemset itemset) {
		itemsets.add(itemset);
	}

	public Itemset get(int index) {
		return itemsets.get(index);
	}

	/** the number of itemsets */
	public int size() {
		return itemsets.size();
	}

	/**
	 * A deep copy: the copy's itemsets are new lists, so changing them leaves this sequence as it
	 * was. Items cannot change and are shared.
	 */
	public Sequence cloneSequence() {
		Sequence copy = new Sequence();
		for (Itemset itemset : itemsets) {
			Itemset itemsetCopy = new Itemset();
			for (Item item : itemset.getItems()) {
				itemsetCopy.addItem(item);
			}
			copy.addItemset(itemsetCopy);
		}
		return copy;
	}

	/**
	 * Removes the last itemset, which holds the class label, and returns the itemsets left.
	 */
	public List<Itemset> getRealItemsets() {
		itemsets.remove(itemsets.size() - 1);
		return itemsets;
	}

	/**
	 * The sequence as one line of the input format, e.g. (3)(7 9) gives "3 -1 7 9 -1 -2\n".
	 */
	public String itemsetsToS() {
		StringBuilder builder = new StringBuilder();
		for (Itemset itemset : itemsets) {
			for (Item item : itemset.getItems()) {
				builder.append(item).append(' ');
			}
			builder.append("-1 ");
		}
		return builder.append("-2\n").toString();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Sequence && itemsets.equals(((Sequence) obj).itemsets);
	}

	@Override
	public int hashCode() {
		return itemsets.hashCode();
	}

	// itemset by itemset
	@Override
	public int compareTo(Sequence other) {
		return Itemset.compareLists(itemsets, other.itemsets);
	}
}
