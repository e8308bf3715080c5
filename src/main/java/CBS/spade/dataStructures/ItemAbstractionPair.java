package CBS.spade.dataStructures;

/**
 * One element of a pattern: an item with its qualitative abstraction, that is whether the item
 * stands in the same itemset as the element before it or in a later itemset.
 */
public class ItemAbstractionPair {
	private final Item item;
	private final boolean equalRelation;

	public ItemAbstractionPair(Item item, boolean equalRelation) {
		this.item = item;
		this.equalRelation = equalRelation;
	}

	public Item getItem() {
		return item;
	}

	/** true when the item stands in the same itemset as the element before it */
	public boolean hasEqualRelation() {
		return equalRelation;
	}
}
