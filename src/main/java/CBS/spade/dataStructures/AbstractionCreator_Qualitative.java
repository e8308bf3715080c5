package CBS.spade.dataStructures;

/**
 * Qualitative abstraction: an element only tells whether it shares its itemset with the element
 * before it, not how far apart the itemsets are.
 */
public class AbstractionCreator_Qualitative implements AbstractionCreator {
	private static final AbstractionCreator_Qualitative instance = new AbstractionCreator_Qualitative();

	private AbstractionCreator_Qualitative() {
	}

	public static AbstractionCreator_Qualitative getInstance() {
		return instance;
	}

	@Override
	public ItemAbstractionPair createPair(Item item, boolean equalRelation) {
		return new ItemAbstractionPair(item, equalRelation);
	}
}
