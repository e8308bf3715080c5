package CBS.spade.dataStructures;

/**
 * One item of the encoded data, an integer read from the sequence file. Items are equal and
 * ordered by their number.
 */
public class Item implements Comparable<Item> {
	private final int id;

	public Item(int id) {
		this.id = id;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Item && ((Item) obj).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}

	@Override
	public int compareTo(Item other) {
		return Integer.compare(id, other.id);
	}

	// the number as text, e.g. "12"; the label checks parse it back with Integer.parseInt
	@Override
	public String toString() {
		return Integer.toString(id);
	}
}
