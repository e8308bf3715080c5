package CBS.spade.tools;

/**
 * Records the peak memory that the JVM used during a run.
 */
public class MemoryLogger {
	private static final MemoryLogger instance = new MemoryLogger();

	/** the peak in megabytes */
	private double maxMemory = 0;

	public static MemoryLogger getInstance() {
		return instance;
	}

	public void reset() {
		maxMemory = 0;
	}

	public void checkMemory() {
		Runtime runtime = Runtime.getRuntime();
		double currentMemory = (runtime.totalMemory() - runtime.freeMemory()) / 1024d / 1024d;
		if (currentMemory > maxMemory)
			maxMemory = currentMemory;
	}

	public double getMaxMemory() {
		return maxMemory;
	}
}
