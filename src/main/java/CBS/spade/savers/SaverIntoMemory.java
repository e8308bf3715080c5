/*
 * Collects each saved pattern into a PatternLevels grouped by element count, and prints them
 * shortest level first, with support taken from the cardinality of each pattern's appearingIn set.
 */
package CBS.spade.savers;

import CBS.spade.dataStructures.Pattern;

import java.io.IOException;
import java.util.List;

/**
 * Keeps the saved patterns in memory.
 */
public class SaverIntoMemory implements Saver {
	private PatternLevels patterns = new PatternLevels();

	@Override
	public void savePattern(Pattern pattern) {
		patterns.add(pattern);
	}

	@Override
	public void finish() throws IOException {
	}

	@Override
	public void clear() {
		// Replaces the levels rather than emptying them, so a PatternLevels already returned by
		// getPatterns keeps its patterns.
		patterns = new PatternLevels();
	}

	/** every pattern as a line, shortest first, e.g. "3 -1 7 -1 #SUP: 4" */
	@Override
	public String print() {
		StringBuilder builder = new StringBuilder();
		for (List<Pattern> level : patterns.levels) {
			for (Pattern pattern : level) {
				builder.append(pattern).append(" #SUP: ").append(pattern.getAppearingIn().cardinality()).append('\n');
			}
		}
		return builder.toString();
	}

	@Override
	public PatternLevels getPatterns() {
		return patterns;
	}
}
