package CBS.spade.dataStructures;

/**
 * Creates the elements of patterns with their abstraction.
 */
public interface AbstractionCreator {
	/**
	 * @param item
	 *            the element's item
	 * @param equalRelation
	 *            true when the item stands in the same itemset as the element before it, false
	 *            when it stands in a later itemset (or is the first element)
	 */
	ItemAbstractionPair createPair(Item item, boolean equalRelation);
}
