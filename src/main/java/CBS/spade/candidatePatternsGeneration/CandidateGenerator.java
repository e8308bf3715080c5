package CBS.spade.candidatePatternsGeneration;

import CBS.spade.tools.EquivalenceClass;

import java.util.List;

/**
 * Generates the candidate patterns of SPADE from two members of one equivalence class.
 */
public interface CandidateGenerator {
	/**
	 * The candidates that extend the pattern of extended by the last element of other, each with
	 * the id-list joined from the two; both patterns share the same prefix.
	 */
	List<EquivalenceClass> generateCandidates(EquivalenceClass extended, EquivalenceClass other);
}
