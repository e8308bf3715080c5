package CBS.spade;

import CBS.Rule;
import CBS.spade.candidatePatternsGeneration.CandidateGenerator;
import CBS.spade.dataStructures.AbstractionCreator;
import CBS.spade.dataStructures.Itemset;
import CBS.spade.dataStructures.Pattern;
import CBS.spade.dataStructures.Sequence;
import CBS.spade.dataStructures.SequenceDatabase;
import CBS.spade.savers.Saver;
import CBS.spade.savers.SaverIntoFile;
import CBS.spade.savers.SaverIntoMemory;
import CBS.spade.tools.EquivalenceClass;
import CBS.spade.tools.FrequentPatternEnumeration;
import CBS.spade.tools.MemoryLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This is an implementation of the SPADE algorithm for sequential pattern
 * mining.
 */

public class AlgoSPADE {

	/** Minimum support relative to the number of sequences */
	protected double minSup;

	/** Minimum support specified by the number of sequences */
	protected double minSupAbsolute;

	/** A boolean indicating if we use a depth first search **/
	protected boolean dfs;

	/**
	 * Object for writing output to file or storing in memory
	 **/
	Saver saver = null;

	/** start time of the latest execution */
	protected long start;

	/** end time of the latest execution */
	protected long end;

	/** a list containing all frequent items **/
	protected List<EquivalenceClass> frequentItems;

	// 上述变量是算法运行需要用到的一些参数

	/** chosen abstraction creator **/
	private AbstractionCreator abstractionCreator;

	/** Count total number of frequent patterns */
	private int numberOfFrequentPatterns;

	int maxLength = 0;

	/**
	 * Filled by runSPADE and never reset, so a second run on the same instance appends to it.
	 */
	public ArrayList<Rule> rules = new ArrayList<Rule>();

	/**
	 * Constructor
	 * 
	 * @param relative_support
	 *            minimum support
	 * @param dfs
	 *            true depth-first search enumeration strategy, false breadth-first
	 *            search
	 * @param abstractionCreator
	 *            abstraction type: quantitative - exact item intervals; qualitative
	 *            (IncSPAM strategy)
	 * @param maxLength
	 *            maximum pattern length
	 */
	public AlgoSPADE(double relative_support, boolean dfs, AbstractionCreator abstractionCreator, int maxLength)
	{
		this.minSup = relative_support;
		this.abstractionCreator = abstractionCreator;
		this.dfs = dfs;
		this.maxLength = maxLength;
	}

	/**
	 * Main method of the algorithm
	 * 
	 * @param database        sequential database with vertical layout
	 * @param candidateGenerator       candidate generator
	 * @param keepPatterns    if pattern should be stored
	 * @param verbose         if verbosity is turned on
	 * @param outputFilePath  output path for the result or null if the result was
	 *                        to be saved in memory
	 */
	public void runAlgorithm(SequenceDatabase database, CandidateGenerator candidateGenerator, boolean keepPatterns,
			boolean verbose, String outputFilePath) throws IOException
	{
		// initialize the saver if the results should be stored in memory or in file
		if (outputFilePath == null)
		{
			saver = new SaverIntoMemory();
		} else
		{
			saver = new SaverIntoFile(outputFilePath);
		}
		// 注意这里的最小支持度
		minSupAbsolute = Math.ceil(database.size() * minSup);
		// A support of 0 or an empty database gives 0 here, so at least one sequence is always
		// required.
		if (minSupAbsolute == 0)
		{ // protection
			minSupAbsolute = 1;
		}

		// reset maximum
		MemoryLogger.getInstance().reset();

		// save the start time and execute the algorithm
		start = System.currentTimeMillis();
		// The cast loses nothing, because ceil has already made minSupAbsolute a whole number.
		runSPADE(database, candidateGenerator, (long) minSupAbsolute, dfs, keepPatterns, verbose);
		// save the end time
		end = System.currentTimeMillis();
		
		// end is taken before this call, so the time spent finishing the saver is not counted in
		// getRunningTime.
		saver.finish();
	}

	/**
	 * Method to find sequential patterns
	 * 
	 * @param database     sequential database with vertical layout
	 * @param candidateGenerator    candidate generator
	 * @param minSupportCount  minimum support count
	 * @param dfs          true depth-first search enumeration strategy, false
	 *                     breadth-first search
	 * @param keepPatterns if pattern should be stored
	 * @param verbose      if verbosity is turned on
	 */
	protected void runSPADE(SequenceDatabase database, CandidateGenerator candidateGenerator, long minSupportCount,
			boolean dfs, boolean keepPatterns, boolean verbose)
	{
		// get frequent 1-patterns
		frequentItems = database.frequentItems();

		// return frequent 1-patterns.
		Collection<Pattern> size1sequences = getPatterns(frequentItems);

		if (keepPatterns)
		{
			for (final Pattern atom : size1sequences)
			{
				atom.avgInterval = 1;
				saver.savePattern(atom);
			}
		}

		// Only this method's reference is dropped; the caller's database object is unaffected.
		database = null;

		// create a parent class for enumeration
		EquivalenceClass rootClass = new EquivalenceClass(null);

		// add frequent items for extension (prefix 1-patterns)
		for (final EquivalenceClass atom : frequentItems)
		{
			rootClass.addClassMember(atom);
		}

		// --- enumerate frequent patterns (depth-first search or breadth-first search)
		FrequentPatternEnumeration frequentPatternEnumeration = new FrequentPatternEnumeration(candidateGenerator,
				minSupAbsolute, saver, this.maxLength);
		frequentPatternEnumeration.setFrequentPatterns(frequentItems.size());
		frequentPatternEnumeration.execute(rootClass, dfs, keepPatterns, verbose);

		// save the count of frequent patterns
		numberOfFrequentPatterns = frequentPatternEnumeration.getFrequentPatterns();
		// Rules are read back from the enumeration's saver after it finishes. When keepPatterns is
		// true, they include the 1-patterns saved above.
		List<List<Pattern>> patLists = frequentPatternEnumeration.getSaver().getPatterns().levels;// 所有模式
		
		for (List<Pattern> patList : patLists) {
			for (Pattern pattern : patList) {
				// Patterns longer than maxLength are dropped here even if the enumeration produced
				// them.
				if (pattern.size() <= maxLength)
				{
					// Support is the absolute number of sequences containing the pattern, taken as
					// the set bits of its appearing-in set. The length is the pattern size.
					Rule p = new Rule(changePatternToSequence(pattern), pattern.size(),
							pattern.getAppearingIn().cardinality());
					// all rules (sequential patterns) without filter
					rules.add(p);
				}
			}
		}
		
		// check the memory usage (again) for statistics
		MemoryLogger.getInstance().checkMemory();
	}

	/**
	 * Each pattern element becomes its own one-item itemset. Only the item is kept; the
	 * abstraction is not carried over.
	 */
	private Sequence changePatternToSequence(Pattern pattern) {
		Sequence s = new Sequence();
		for (int i = 0; i < pattern.getElements().size(); i++) {
			s.addItemset(new Itemset());

			s.get(i).addItem(pattern.getElements().get(i).getItem());
		}

		return s;
	}

	private Set<Integer> getIds(BitSet bs) {
		Set<Integer> set = new HashSet<Integer>();
		// Example: a BitSet with bits 1 and 4 set gives {1, 4}.
		for (int i = bs.nextSetBit(0); i >= 0; i = bs.nextSetBit(i + 1)) {
			set.add(i);
		}
		return set;
	}

	/**
	 * Create a collection of patterns by extracting the pattern from equivalence
	 * classes
	 * 
	 * @param equivalenceClasses
	 * @return Collection<Pattern> containing frequent 1-sequences(patterns)
	 */
	private Collection<Pattern> getPatterns(List<EquivalenceClass> equivalenceClasses)
	{
		ArrayList<Pattern> patterns = new ArrayList<>();
		for (EquivalenceClass equivalenceClass : equivalenceClasses)
		{
			Pattern frequentPattern = equivalenceClass.getClassIdentifier();
			patterns.add(frequentPattern);
		}
		return patterns;
	}

	/**
	 * Method to print statistics of the algorithm execution
	 * 
	 * @return string describing stats
	 */
	public String printStatistics()
	{
		final StringBuilder r = new StringBuilder(200);
		r.append("=============  Algorithm - STATISTICS =============\n Total time ~ ");
		r.append(getRunningTime());
		r.append(" ms\n");
		r.append(" Frequent sequences count : ");
		r.append(numberOfFrequentPatterns);
		r.append('\n');
		r.append(" Max memory (mb):");
		r.append(MemoryLogger.getInstance().getMaxMemory());
		r.append('\n');
		// saver is set by runAlgorithm and nulled by clear. Statistics therefore need a run, and
		// no clear since that run.
		r.append(saver.print());
		r.append("\n===================================================\n");
		return r.toString();
	}

	/** Get number of frequent patterns **/
	public int getNumberOfFrequentPatterns()
	{
		return numberOfFrequentPatterns;
	}

	/**
	 * Method to get the running time
	 * 
	 * @return running time
	 */
	public long getRunningTime()
	{
		return end - start;
	}

	/**
	 * Method to get the minimum support
	 * 
	 * @return minimum support as an absolute value
	 */
	public double getMinSupRelative()
	{
		return minSupAbsolute;
	}

	/**
	 * Method to clear data on the algorithm
	 */
	public void clear()
	{
		// frequentItems is assigned only by runSPADE, so this needs an earlier run.
		frequentItems.clear();
		abstractionCreator = null;
		if (saver != null)
		{
			saver.clear();
			saver = null;
		}
	}

}
