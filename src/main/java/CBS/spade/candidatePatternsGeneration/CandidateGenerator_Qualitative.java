package CBS.spade.candidatePatternsGeneration;

import CBS.spade.dataStructures.AbstractionCreator_Qualitative;
import CBS.spade.dataStructures.ItemAbstractionPair;
import CBS.spade.dataStructures.Pattern;
import CBS.spade.tools.EquivalenceClass;

import java.util.ArrayList;
import java.util.List;

/**
 * The SPADE candidates for the qualitative abstraction. For a prefix P: P->a with P->b gives
 * P->a->b and, when a < b, P->(a b); P(a) with P->b gives P(a)->b; P(a) with P(b) gives P(a b)
 * when a < b. Calling it for both orders of a pair also gives P->b->a and P(b)->a.
 */
public class CandidateGenerator_Qualitative implements CandidateGenerator {
	private static final CandidateGenerator_Qualitative instance = new CandidateGenerator_Qualitative();

	private CandidateGenerator_Qualitative() {
	}

	public static CandidateGenerator_Qualitative getInstance() {
		return instance;
	}

	@Override
	public List<EquivalenceClass> generateCandidates(EquivalenceClass extended, EquivalenceClass other) {
		List<EquivalenceClass> candidates = new ArrayList<EquivalenceClass>();
		ItemAbstractionPair a = extended.getClassIdentifier().getLastElement();
		ItemAbstractionPair b = other.getClassIdentifier().getLastElement();
		// b in a later itemset than P: it can follow a in a later itemset
		if (!b.hasEqualRelation())
			candidates.add(createCandidate(extended, other, false));
		// a and b both after P, or both in P's last itemset: b can join a's itemset
		if (a.hasEqualRelation() == b.hasEqualRelation() && a.getItem().compareTo(b.getItem()) < 0)
			candidates.add(createCandidate(extended, other, true));
		return candidates;
	}

	private EquivalenceClass createCandidate(EquivalenceClass extended, EquivalenceClass other, boolean equalRelation) {
		Pattern pattern = extended.getClassIdentifier().extend(AbstractionCreator_Qualitative.getInstance()
				.createPair(other.getClassIdentifier().getLastElement().getItem(), equalRelation));
		return new EquivalenceClass(pattern, extended.getIdList().join(other.getIdList(), equalRelation));
	}
}
