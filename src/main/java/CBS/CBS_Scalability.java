/*
 * Measures how CBS scales with data size by repeating ten-fold cross-validation on growing shares
 * of the shuffled data, one tenth more per pass. Each pass rewrites the sequence file from the
 * class files, loads it and splits it, and builds one MyThread per fold. It prints averaged
 * accuracy, rule counts and runtime from MyThread's static arrays, then resets them.
 */
package CBS;

import CBS.spade.dataStructures.AbstractionCreator;
import CBS.spade.dataStructures.AbstractionCreator_Qualitative;
import CBS.spade.dataStructures.Sequence;
import CBS.spade.dataStructures.SequenceDatabase;
import CBS.spade.idLists.IdListCreator;
import CBS.spade.idLists.IdListCreator_Bitmap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CBS_Scalability {
	ArrayList<Rule> rules = new ArrayList<Rule>(); 

	static ArrayList<Object> allItems;

	public static void main(String[] args) throws IOException {
		
		AbstractionCreator abstractionCreator = AbstractionCreator_Qualitative.getInstance();
		IdListCreator idListCreator = IdListCreator_Bitmap.getInstance();
		SequenceDatabase sequenceDatabase = new SequenceDatabase(abstractionCreator,idListCreator);
		
		// m tenths of the data are used; 10 fold cross validation on them
		for (int m = 1; m <= 10; m++) {
			// Emptied before loading, since the database lives across all ten passes.
			sequenceDatabase.sequences.clear();
			
			// The file named by args[7] is rewritten on every pass before loadFile reads it.
			DataConversionsCBS data = new DataConversionsCBS(args[0], args[1],args[7],m);
			setAllItems(data.allUsedItems);
			System.out.println("The number of data objects: "+data.dataset.size());
			
			sequenceDatabase.loadFile(args[7], 0);
			List<List<Sequence>> tenthDataSets = sequenceDatabase.createTenthsDataSets(sequenceDatabase.getSequences());

			// One threshold per class from args[6]; unlisted classes keep 0.0, and a count
			// mismatch prints the error once per listed value.
			double[] frequencies = new double[Integer.parseInt(args[0])];
			for (int i = 0; i < args[6].split(",").length; i++) {
				frequencies[i] = Double.parseDouble(args[6].split(",")[i]);
				if (args[6].split(",").length != Integer.parseInt(args[0])) {
					System.out.println("ERROR: the args[6]!");
				}
				System.out.println("CBS         Frequency threshold"
						+ Integer.toString(i + 1) + ": "
						+ Double.parseDouble(args[6].split(",")[i]));
			}
			
			System.out.println("Max length of sequencial patterns:"
					+ Integer.parseInt(args[5]));
			System.out.println("No confidence threshold, no interestingness threshold.");

			long timeStart = System.currentTimeMillis();
			
			// run rule generation and classification for each fold
			MyThread[] t = new MyThread[10];

			for (int i = 0; i < 10; i++) {
				t[i] = new MyThread(tenthDataSets, allItems, args[0],args[1],args[2],args[3],args[4],args[5],
						frequencies, args[7],args[8],i);

			}

			// Only the ten MyThread constructions fall inside this timing.
			long timeEnd = System.currentTimeMillis();
			// output results
            double[] accuracy=MyThread.accuracy;
			double sum = 0;
			for (int i = 0; i < 10; i++) {
				sum += accuracy[i];
			}
			System.out.println("Average accuracy 10 fold cross validation:"+ sum/10+ "%");
						
			double[] rulesCount=MyThread.cRules;
			double sumr = 0;
			for (int i = 0; i < 10; i++) {
				sumr += rulesCount[i];
			}
			System.out.println("Average Number of original rules:"	+ sumr/10);

			double[] frulesCount=MyThread.fRules;
			double sumfr = 0;
			for (int i = 0; i < 10; i++) {
				sumfr += frulesCount[i];
			}
			System.out.println("Average Number of rules after filter(only filter):"	+ sumfr/10);
			
			// For 130500 ms this prints 130.5s or 2m 10s 500 ms.
			System.out.println("Runtime:"
					+ (timeEnd - timeStart) / 1000f
					+ "s   or  "
					+ (timeEnd - timeStart) / 60000
					+ "m "
					+ (timeEnd - timeStart) % 60000 / 1000
					+ "s "
					+ (timeEnd - timeStart) % 1000 + " ms");

			// reset the arrays to 0 for the next parameter test
			MyThread.accuracy = new double[10];
			// New zeroed arrays stop the next, larger pass from reading this pass's fold values.
			MyThread.accuracyConf= new double[10];
			MyThread.cRules = new double[10];
			MyThread.cfRules = new double[10]; 
			MyThread.fRules = new double[10];
			
			System.out
					.println("-------------------------------- end ------------------------------------\n");

		}

	}


	/**
	 * @param items the allItems to set
	 */
	public static void setAllItems(ArrayList<Object> items) {
		allItems = items;
	}
	
}
