package CBS;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.StringTokenizer;

/**
 * Reads one file per class in which blank lines separate records and only the first token of each
 * line counts. It shuffles the records, keeps the first ti tenths, encodes items as indices into
 * allUsedItems and writes them as "id -1 ... classId -1 -2".
 */
public class DataConversionsCBS {
	/**
	 * 0 means no limit on records per file.
	 */
	int lineCount = 0;
	public String[] classLabel;
	public String[] datasetsFiles;
	
	private String outFilename= ""; 
	
	private final String outFilename_A= "";

	int recordsOfClass = 0;

	PrintStream outResults = null;
	PrintStream outRulesStream = null; // rules
	PrintStream outSystem = System.out;

	public ArrayList<Object> allItems = new ArrayList<Object>(); // for classify
	/**
	 * Items of the kept records in first-seen order, then the class labels last; written ids are
	 * indices into this list.
	 */
	ArrayList<Object> allUsedItems = new ArrayList<Object>(); // for 10 fold cross validation
	
	/** The i-th element holds the items of the i-th record */
	private final ArrayList<ArrayList<Object>> translations = new ArrayList<ArrayList<Object>>();
	
	ArrayList<ArrayList<Integer>> dataConversions = new ArrayList<ArrayList<Integer>>(); // not used for now 

	public ArrayList<ArrayList<Integer>> dataset = new ArrayList<ArrayList<Integer>>(); // [[1,1,2,1,2],[0,1,2],[2,1,2,1,2,1,1]] converted data, can be used for print to file  

	ArrayList<String> data = new ArrayList<String>(); // the original data line by line

	/**
	 * Initialize a new DataConversions with class labels only
	 */
	public DataConversionsCBS(int classNum) {
		classLabel = new String[classNum];
		for (int i = 0; i < classLabel.length; i++) {
			classLabel[i] = "Class" + Integer.toString(i + 1);

		}
	}

	/**
	 * Initialize a new DataConversions
	 */
	public DataConversionsCBS(String classNum, String in, String out,int ti) {
		classLabel = new String[Integer.parseInt(classNum)];
		for (int i = 0; i < classLabel.length; i++) {
			classLabel[i] = "Class" + Integer.toString(i + 1);
		}

		datasetsFiles = new String[Integer.parseInt(classNum)];
		// Only a message is printed; with fewer files than classes the loop below throws
		// ArrayIndexOutOfBoundsException.
		if (in.split(",").length < Integer.parseInt(classNum)) {
			System.out.println("ERROR: the args[0] is too big!");
		}

		for (int i = 0; i < datasetsFiles.length; i++) {
			datasetsFiles[i] = in.split(",")[i];
		}

		outFilename = out;

		// Create outputstream for file of results.
		try {
			outResults = new PrintStream(new FileOutputStream(new File(outFilename)));
		} catch (Exception e) {
			e.printStackTrace();
			outSystem.println("Cannot create results output file! Output on screen used.");
			outResults = System.out;
		}

		// Order matters: load, shuffle, select and encode, then write.
		loadDataGetTranslations();

		// randomly shuffle the data vector with a fixed seed
		randomSortData(data);

		// Integer division, e.g. 95 records with ti = 3 keeps 28.
		getUsedDatasetAnditems(data.size()*ti/10);// convert data according to the new items
		
		printToFile_A();
		
		try {
			if (outResults != System.out) {
				outResults.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			outSystem.println("Error while closing files.");
		}
	}


	/**
	 * Open the input files, collect the items of each record, load them.
	 */
	private void loadDataGetTranslations() {
		for(int i=0;i< classLabel.length;i++){
			recordsOfClass=0;			
			try{
				File file = new File(datasetsFiles[i]);
			
				BufferedReader fin = new BufferedReader(new FileReader(file));
			
			// Read data from the file; records are separated by empty lines.
			ArrayList<Object> translation = new ArrayList<Object>(); 
			String line = "";
			String tmp;
			// Counts the non-empty lines of the current record; blank lines with no record pending
			// emit nothing.
			int flag = 0;
			int lineC = 0;

			while ((((tmp = fin.readLine()) != null) || (flag > 0))
					&& ((lineC < lineCount) || (lineCount == 0))) {
				tmp = (tmp == null) ? "" : tmp.trim(); // get rid of space; the end acts as a blank line
				if (tmp.equals("")) {
					// A record is emitted when a blank line or the end of the file follows it.
					if (flag>0){
						flag = 0;						
						
						translation.add(classLabel[i]);
						recordsOfClass++;
						translations.add(translation);
		
						// The class label is the last token of each data line and the last element
						// of each translation.
						line += classLabel[i];
						data.add(line);
						line ="";
						lineC++;
						translation = new ArrayList<Object>();
					}else{
						flag = 0;
						translation = new ArrayList<Object>();
						line="";
					}
					
					continue; // an empty line ends the current record
				}else{
					
					
					// read the translations
					StringTokenizer st = new StringTokenizer(tmp);
					// Blank lines were handled above, so a token always exists; tokens after the
					// first are ignored.
					Object token = st.nextToken().trim();

					flag++;
					
					line =line+token+" ";

					// The translation drops duplicates, while the line keeps every token in order.
					if (!(translation.contains(token))) {
						translation.add(token);
					}

					if (!(allItems.contains(token))) {
						allItems.add(token);
					}
		
				}

			}
			fin.close();

			}catch (Exception e) {
				e.printStackTrace();
				outSystem.println("Error while reading input file! Exiting.");
				System.exit(1);
			}
		}
		

		for(int i=0;i< classLabel.length;i++){
			allItems.add(classLabel[i]);
		}

	}

	
	
	
	/**
	 * Encodes only the first lineNum shuffled records; a lineNum beyond the record count ends the
	 * program.
	 */
	private void getUsedDatasetAnditems(int lineNum){
		dataset.add(new ArrayList<Integer>());
		
		int lineC=0;
		try{
			// set used items
			while (lineC<=lineNum-1){
				String tmp = data.get(lineC);			
				String[] items = tmp.trim().split(" ");
				lineC++;
				// Stops before the trailing class label, so labels enter only below and take the
				// last classNum indices.
				for(int j=0;j<items.length-1;j++){
					if(!allUsedItems.contains(items[j])){
						allUsedItems.add(items[j]);
					}
				}
			
			}
			for(int i=0;i<classLabel.length;i++){
				allUsedItems.add(classLabel[i]);
			}

			// convert data based on allUsedItems
			lineC=0;
			while (lineC<=lineNum-1){
				String tmp = data.get(lineC);			
				String[] items = tmp.trim().split(" ");
				
				for(int j=0;j<items.length-1;j++){
					dataset.get(lineC).add(allUsedItems.indexOf(items[j]));
				}
				dataset.get(lineC).add(allUsedItems.indexOf(items[items.length-1])); // class label
			
				// One empty list is always kept ahead of the filled ones and removed after the
				// loop.
				dataset.add(new ArrayList<Integer>()); // prepare for the next data
				lineC++;
			}
	
		}catch (Exception e) {
			e.printStackTrace();
			outSystem.println("Error while reading input file! Exiting.");
			System.exit(1);
		}

     dataset.remove(dataset.size()-1); // remove the last one which is new []
	}

	static ArrayList<String> randomSortData(ArrayList<String> dataConversions) {
		// The fixed seed gives the same order on every run and for every ti.
		Collections.shuffle(dataConversions, new Random(20));


		return dataConversions;
	}

	private void printToFile_A() {

		for (int i = 0; i < dataset.size(); i++) {
			for (int j = 0; j < dataset.get(i).size(); j++) {

				if (j < dataset.get(i).size() - 1) {

					// Every item forms its own itemset ended by -1, and -2 closes the sequence,
					// e.g. [3,7,12] gives "3 -1 7 -1 12 -1 -2 ".
					outResults.print(dataset.get(i).get(j) + " " + "-1" + " ");
				} else {

					outResults.println(dataset.get(i).get(j) + " " + "-1 -2"+ " ");
				}

			}

		}

	}


	private void printToFile_SPMF() {

		for (int i = 0; i < dataset.size(); i++) {
			for (int j = 0; j < dataset.get(i).size(); j++) {

				if (j < dataset.get(i).size() - 1) {

					outResults.print(dataset.get(i).get(j) + " " + "-1" + " ");
				} else {

					outResults.println(dataset.get(i).get(j) + " " + "-2"+ " ");
				}

			}

		}
	}

	
}
