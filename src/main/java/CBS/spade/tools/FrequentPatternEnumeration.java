package CBS.spade.tools;

import CBS.spade.candidatePatternsGeneration.CandidateGenerator;
import CBS.spade.savers.Saver;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the frequent patterns of SPADE by joining the members of each equivalence class, depth
 * first or level by level; both find the same patterns.
 */
public class FrequentPatternEnumeration {
	private final CandidateGenerator candidateGenerator;
	private final double minSupAbsolute;
	private final Saver saver;
	private final int maxLength;
	private int frequentPatterns = 0;

	public FrequentPatternEnumeration(CandidateGenerator candidateGenerator, double minSupAbsolute, Saver saver,
			int maxLength) {
		this.candidateGenerator = candidateGenerator;
		this.minSupAbsolute = minSupAbsolute;
		this.saver = saver;
		this.maxLength = maxLength;
	}

	/**
	 * Extends the members of root, and theirs in turn, while they reach minSupAbsolute and have
	 * at most maxLength elements. Nothing is printed pattern by pattern, whatever verbose is.
	 */
	public void execute(EquivalenceClass root, boolean dfs, boolean keepPatterns, boolean verbose) {
		if (dfs) {
			enumerate(root, true, keepPatterns);
			return;
		}
		List<EquivalenceClass> level = new ArrayList<EquivalenceClass>();
		level.add(root);
		while (!level.isEmpty()) {
			List<EquivalenceClass> nextLevel = new ArrayList<EquivalenceClass>();
			for (EquivalenceClass equivalenceClass : level) {
				enumerate(equivalenceClass, false, keepPatterns);
				nextLevel.addAll(equivalenceClass.getClassMembers());
			}
			level = nextLevel;
		}
	}

	/**
	 * Gives each member of the class its own members: the frequent candidates from joining it with
	 * every member, itself included. With dfs the member's class is enumerated right after.
	 */
	private void enumerate(EquivalenceClass equivalenceClass, boolean dfs, boolean keepPatterns) {
		List<EquivalenceClass> members = equivalenceClass.getClassMembers();
		for (EquivalenceClass member : members) {
			if (member.getClassIdentifier().size() >= maxLength)
				continue;
			for (EquivalenceClass other : members) {
				for (EquivalenceClass candidate : candidateGenerator.generateCandidates(member, other)) {
					if (candidate.getIdList().getSupport() >= minSupAbsolute) {
						candidate.getClassIdentifier().setAppearingIn(candidate.getIdList().getAppearingIn());
						member.addClassMember(candidate);
						frequentPatterns++;
						if (keepPatterns)
							saver.savePattern(candidate.getClassIdentifier());
					}
				}
			}
			MemoryLogger.getInstance().checkMemory();
			if (dfs)
				enumerate(member, true, keepPatterns);
		}
	}

	public void setFrequentPatterns(int frequentPatterns) {
		this.frequentPatterns = frequentPatterns;
	}

	public int getFrequentPatterns() {
		return frequentPatterns;
	}

	public Saver getSaver() {
		return saver;
	}
}
