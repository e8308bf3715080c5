package CBS.spade.savers;

import CBS.spade.dataStructures.Pattern;

import java.io.IOException;

/**
 * Where the patterns that SPADE finds are saved.
 */
public interface Saver {
	void savePattern(Pattern pattern);

	/** called once after the last pattern is saved */
	void finish() throws IOException;

	void clear();

	/** the text that the algorithm's statistics show about the saved patterns */
	String print();

	PatternLevels getPatterns();
}
