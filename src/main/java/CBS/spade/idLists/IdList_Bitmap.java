package CBS.spade.idLists;

import java.util.BitSet;
import java.util.Map;
import java.util.TreeMap;

/**
 * The vertical id-list of a pattern: for each sequence id that contains the pattern, a BitSet of
 * the itemset positions where the pattern's last element occurs. Sequences without an occurrence
 * have no entry, so the number of entries is the support.
 */
public class IdList_Bitmap {
	private final Map<Integer, BitSet> positions = new TreeMap<Integer, BitSet>();

	/** notes an occurrence in sequence sid at itemset position itemsetPosition */
	public void registerBit(int sid, int itemsetPosition) {
		BitSet bits = positions.get(sid);
		if (bits == null) {
			bits = new BitSet();
			positions.put(sid, bits);
		}
		bits.set(itemsetPosition);
	}

	/**
	 * Joins this id-list of P->a (or P(a)) with the id-list of P->b (or P(b)) that the new
	 * element comes from. Temporal join (equalRelation false): keeps the occurrences of b in a
	 * strictly later itemset than the first occurrence of a, giving P->a->b. Equality join
	 * (equalRelation true): keeps the itemset positions where a and b both occur, giving P(a b).
	 */
	public IdList_Bitmap join(IdList_Bitmap other, boolean equalRelation) {
		IdList_Bitmap result = new IdList_Bitmap();
		for (Map.Entry<Integer, BitSet> entry : positions.entrySet()) {
			BitSet otherBits = other.positions.get(entry.getKey());
			if (otherBits == null)
				continue;
			BitSet bits = (BitSet) otherBits.clone();
			if (equalRelation)
				bits.and(entry.getValue());
			else
				bits.clear(0, entry.getValue().nextSetBit(0) + 1);
			// an empty BitSet means no occurrence, so it gets no entry
			if (!bits.isEmpty())
				result.positions.put(entry.getKey(), bits);
		}
		return result;
	}

	/** the number of sequences that contain the pattern */
	public int getSupport() {
		return positions.size();
	}

	/** the ids of the sequences that contain the pattern */
	public BitSet getAppearingIn() {
		BitSet sids = new BitSet();
		for (int sid : positions.keySet()) {
			sids.set(sid);
		}
		return sids;
	}
}
