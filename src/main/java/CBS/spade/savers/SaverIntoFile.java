package CBS.spade.savers;

import java.io.FileWriter;
import java.io.IOException;

/**
 * Keeps the saved patterns like SaverIntoMemory, and writes them to a file when the run
 * finishes, one pattern a line, e.g. "3 -1 7 -1 #SUP: 4".
 */
public class SaverIntoFile extends SaverIntoMemory {
	private final String path;

	public SaverIntoFile(String path) {
		this.path = path;
	}

	@Override
	public void finish() throws IOException {
		FileWriter writer = new FileWriter(path);
		try {
			writer.write(super.print());
		} finally {
			writer.close();
		}
	}

	@Override
	public String print() {
		return " Patterns written to " + path;
	}
}
