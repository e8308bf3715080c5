package CBS.spade.dataStructures;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one itemset, in the order they were added. Itemsets are equal by their items.
 */
public class Itemset implements Comparable<Itemset> {
	private final List<Item> items = new ArrayList<Item>();

	public void addItem(Item item) {
		items.add(item);
	}

	public List<Item> getItems() {
		return items;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Itemset && items.equals(((Itemset) obj).items);
	}

	@Override
	public int hashCode() {
		return items.hashCode();
	}

	@Override
	public int compareTo(Itemset other) {
		return compareLists(items, other.items);
	}

	/**
	 * Compares two lists element by element; on a common start the shorter list comes first.
	 */
	static <T extends Comparable<T>> int compareLists(List<T> first, List<T> second) {
		for (int i = 0; i < first.size() && i < second.size(); i++) {
			int c = first.get(i).compareTo(second.get(i));
			if (c != 0)
				return c;
		}
		return Integer.compare(first.size(), second.size());
	}
}
