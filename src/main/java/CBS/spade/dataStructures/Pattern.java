package CBS.spade.dataStructures;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

/**
 * A sequential pattern: its elements in order, and the ids of the sequences that contain it.
 */
public class Pattern {
	private final List<ItemAbstractionPair> elements;
	private BitSet appearingIn = new BitSet();
	public float avgInterval;

	public Pattern(List<ItemAbstractionPair> elements) {
		this.elements = elements;
	}

	/**
	 * A new pattern made of this one's elements followed by the given element.
	 */
	public Pattern extend(ItemAbstractionPair element) {
		List<ItemAbstractionPair> newElements = new ArrayList<ItemAbstractionPair>(elements);
		newElements.add(element);
		return new Pattern(newElements);
	}

	public List<ItemAbstractionPair> getElements() {
		return elements;
	}

	public ItemAbstractionPair getLastElement() {
		return elements.get(elements.size() - 1);
	}

	/** the number of elements */
	public int size() {
		return elements.size();
	}

	/** the ids of the sequences that contain this pattern; its cardinality is the support */
	public BitSet getAppearingIn() {
		return appearingIn;
	}

	public void setAppearingIn(BitSet appearingIn) {
		this.appearingIn = appearingIn;
	}

	/**
	 * The itemsets in the input format, e.g. 3 then (5 7) gives "3 -1 5 7 -1".
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < elements.size(); i++) {
			if (i > 0)
				builder.append(elements.get(i).hasEqualRelation() ? " " : " -1 ");
			builder.append(elements.get(i).getItem());
		}
		return builder.append(" -1").toString();
	}
}
