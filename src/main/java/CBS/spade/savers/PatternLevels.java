package CBS.spade.savers;

import CBS.spade.dataStructures.Pattern;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved patterns grouped by their number of elements: levels.get(k) holds the patterns with k
 * elements, so level 0 stays empty.
 */
public class PatternLevels {
	public List<List<Pattern>> levels = new ArrayList<List<Pattern>>();

	public void add(Pattern pattern) {
		while (levels.size() <= pattern.size()) {
			levels.add(new ArrayList<Pattern>());
		}
		levels.get(pattern.size()).add(pattern);
	}
}
