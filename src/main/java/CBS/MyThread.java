/*
 * Runs one fold of a 10-fold cross validation for a sequence classifier, doing all of its work
 * from the constructor. The training data is every fold except the one at index count. It is split
 * by class label, and each class's sequences go through a text file into SPADE with that class's
 * relative support; the mined patterns become that class's rules. Antecedents found as often as
 * there are classes are gathered in the shared static set, removed from a copy of the rule lists,
 * and the set is then cleared. The filtered rules are tested on the held-out fold, and rule counts
 * and accuracy are stored in static arrays indexed by fold.
 */
package CBS;

import CBS.spade.AlgoSPADE;
import CBS.spade.candidatePatternsGeneration.CandidateGenerator;
import CBS.spade.candidatePatternsGeneration.CandidateGenerator_Qualitative;
import CBS.spade.dataStructures.AbstractionCreator;
import CBS.spade.dataStructures.AbstractionCreator_Qualitative;
import CBS.spade.dataStructures.Sequence;
import CBS.spade.dataStructures.SequenceDatabase;
import CBS.spade.idLists.IdListCreator;
import CBS.spade.idLists.IdListCreator_Bitmap;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

class MyThread {
	// HashSet to save the identical patterns in different classes.
	static HashSet<Rule> CSP_dup = new HashSet<Rule>(); //conflict set pattern
	List<List<Sequence>> tenthDataSets;
	PrintStream outResults = null;
	int maxLength;
	String conf;
	public String[] datasetsFiles;
	int classNum;
	ArrayList<ArrayList<Integer>> dataset;
	ArrayList<Object> allItems;
	int count;
	private final double[] frequencies;
	// one entry per fold of the 10-fold cross validation
	static double accuracyConf[] = new double[10];
	/**
	 * Indexed by the fold number count, so count must be 0 to 9 or the writes throw
	 * ArrayIndexOutOfBoundsException.
	 */
	static double accuracy[] = new double[10];
	static double fRules[] = new double[10];
	static double cfRules[] = new double[10];
	static double cRules[] = new double[10];
	
	// Constructor
	public MyThread(List<List<Sequence>> tenthDataSets, ArrayList<Object> allItems, String classNumStr,String inputFile,
			String outputFile1, String outputFile2, String outputFile3, String maxLengthStr, double[] frequencies,
			String datasetsName, String confValue, int count) throws IOException {
		super();
		this.tenthDataSets = tenthDataSets;
		this.classNum = Integer.parseInt(classNumStr);
		this.frequencies = frequencies;
		this.conf = confValue;
		this.maxLength = Integer.parseInt(maxLengthStr);
		this.allItems=allItems;
		this.count=count; 
		// The whole fold runs here, synchronously, before the constructor returns.
		run();
	}

	public void run() throws IOException {
		DataConversionsCBS data = new DataConversionsCBS(classNum);
		BuildingClassifierAndTest_CBS buildClassifier = new BuildingClassifierAndTest_CBS(classNum);
		ArrayList<ArrayList<Rule>> allRules = new ArrayList<ArrayList<Rule>>();
		//get all the rules of all classes together first
		ArrayList<Rule> allRulesTogether=new ArrayList<Rule>();

		// 当前的10-cv训练集
		List<Sequence> trainData = getTrainingData(tenthDataSets, count);
		ArrayList<List<Sequence>> mineDatas = new ArrayList<List<Sequence>>();

		int[] rulesInClasses = new int[classNum];
		int[] OriginalRulesInClasses = new int[classNum];

		boolean savePatterns = true;
		boolean printResult = true;
		boolean depthFirstSearch = false;
		// static factory methods chaining
		AbstractionCreator abstractionCreator = AbstractionCreator_Qualitative.getInstance(); // or "quantitative"
		IdListCreator idListCreator = IdListCreator_Bitmap.getInstance(); // or "FatBitmap"
		CandidateGenerator candidateGenerator = CandidateGenerator_Qualitative.getInstance();

		for (int i = 0; i < classNum; i++) {
			allRules.add(new ArrayList<Rule>());
			// 需要将每次挖掘的数据集的结果写入文件中
			List<Sequence> mineData = getDataset(trainData, data.classLabel[i],allItems);// 得到当前i类别的挖掘数据集
			mineDatas.add(mineData);
			SequenceDatabase sequenceDatabase = new SequenceDatabase(abstractionCreator, idListCreator);

			// Relative support. AlgoSPADE turns it into ceil(sequences × support), at least 1; for
			// example, 45 sequences at 0.1 give ceil(4.5) = 5.
			double support = frequencies[i];
			AlgoSPADE algo = new AlgoSPADE(support, depthFirstSearch, abstractionCreator, maxLength);
			
			
			//write mineData to file
			String path="minedata_CBS.txt";
			// Every class writes the same fixed file name and reads it straight back, so classes
			// must be handled one after another.
			writeToFile(mineData,path);

			sequenceDatabase.loadFile(path, support);
			// A null output path keeps patterns in memory, and algo.rules is filled from them with
			// the patterns no longer than maxLength.
			algo.runAlgorithm(sequenceDatabase, candidateGenerator, savePatterns, printResult,null);
			/*mined patterns*/
			allRules.get(i).addAll(algo.rules);
			allRulesTogether.addAll(algo.rules);
		}
		
		ArrayList<ArrayList<Rule>> allRules_f=new ArrayList<ArrayList<Rule>>();
		// The copy gets new inner lists that share the Rule objects, so filter removes rules only
		// from allRules_f, and allRules keeps the unfiltered counts read below.
		copyTwoArrayList(allRules_f,allRules);
		getCSP_dup(allRulesTogether,classNum);
		filter(allRules_f);
		System.out.println("Duplicate patterns of fold"+count+": "+CSP_dup.size());
		// The set is static and shared by all instances, so it must be cleared here, or one fold's
		// conflicts would also be removed from the next fold's rules.
		CSP_dup.clear();
		
		for(int i=0;i<classNum;i++) {
			rulesInClasses[i]=allRules_f.get(i).size();
			// These are += on static arrays, so running the same fold twice adds its counts twice.
			fRules[count] +=rulesInClasses[i];
			
			OriginalRulesInClasses[i]=allRules.get(i).size();
			cRules[count] +=OriginalRulesInClasses[i];
		}
		
		
		// Scored only on the held-out fold, using the filtered rules.
		accuracy[count] = buildClassifier.testClassification(tenthDataSets.get(count), allRules_f, allItems);
		
		for(int i=0;i<classNum;i++) {
			System.out.println("NO. of rules of class"+i+": "+rulesInClasses[i]);
		}
		System.out.println("Accuracy of fold"+count+":"+accuracy[count]);	
		System.gc();
	}
	
	//将要挖掘的数据集写到文件里
	private void writeToFile(List<Sequence> mineData , String filepath) {
		// Each sequence's itemsetsToS text is appended as is, and the file is overwritten. An
		// IOException is only printed, so run carries on and loads whatever the file then holds.
		StringBuilder builder=new StringBuilder();
		//write sequence into file according to the file system of spmf
		for(int i=0;i<mineData.size();i++) builder.append(mineData.get(i).itemsetsToS());
		
		FileWriter fw;
		try {
			fw = new FileWriter(filepath);
			fw.write(builder.toString());
            fw.flush();
            fw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}	
		
	
	//从allRules中去除冲突集中的序列模式
	void filter(ArrayList<ArrayList<Rule>> allRules) {
		for(int i=0;i<allRules.size();i++) {
			for(int j=0;j<allRules.get(i).size();j++) {
				if(CSP_dup.contains(allRules.get(i).get(j))) {
					allRules.get(i).remove(j);
					// Steps back after a removal so the element shifted into position j is not
					// skipped. Rule.equals compares antecedents, so every rule whose antecedent is
					// in the set is removed from every class.
					j--;
				}
			}
		}
	}
	
	// 生成挖掘数据集
	static List<Sequence> getTrainingData(List<List<Sequence>> tenthDataSets, int testNum) {
		// 当前的10-cv训练集
		List<Sequence> trainData = new ArrayList<Sequence>();
		for (int i = 0; i < tenthDataSets.size(); i++) {
			// If testNum is outside the fold range, every fold ends up in the training data.
			if (i != testNum)
				trainData.addAll(tenthDataSets.get(i));
		}
		return trainData;
	}

	/**
	 * Construct dataset D^C, which is the set of sequences that contain class label
	 * <c> in their last itemset
	 * 
	 * @param trainData
	 *            training dataset
	 * @param className
	 *            class label c
	 * @param allItems
	 *            all items, used to look up the index of the class label
	 * @return D^C
	 */
	static List<Sequence> getDataset(List<Sequence> trainData, String className, ArrayList<Object> allItems) {
		List<Sequence> data = new ArrayList<Sequence>();
		for (int i = 0; i < trainData.size(); i++) {
			Sequence original = trainData.get(i);
			Sequence copy = original.cloneSequence();
			// A sequence belongs to the class when the first item of its last itemset, read as an
			// integer, equals the class label's index in allItems. A label missing from allItems
			// gives index -1.
			if (Integer.parseInt(copy.get(copy.size() - 1).getItems().get(0).toString()) == allItems.indexOf(className)) {

				copy.getRealItemsets();
				data.add(copy);
			}
		}

		return data;
	}
	
	//target是要返回的list，
	void copyTwoArrayList(ArrayList<ArrayList<Rule>> target,ArrayList<ArrayList<Rule>> source) {
		for(int i=0;i<source.size();i++) {
			ArrayList<Rule> c = new ArrayList<>(source.get(i));
			target.add(c);
		}
	}
		
	// a rule is a conflict when its antecedent appears classNumber-1 more times after it
	static HashSet<Rule> getCSP_dup1(ArrayList<Rule> allRulesTogether,int classNumber){
		// Rule i joins the set when exactly classNumber-1 later rules have an antecedent that
		// compareTo reports as equal. With 3 classes, only the first of three equal antecedents
		// qualifies. Every pair is compared, so the work grows with the square of the rule count.
		for(int i=0;i<allRulesTogether.size();i++) {
			int count=0;
			Sequence antecedent=allRulesTogether.get(i).antecedent;
			for(int j=i+1;j<allRulesTogether.size();j++) {
				if(antecedent.compareTo(allRulesTogether.get(j).antecedent)==0)
					count++;
			}
			if(count==(classNumber-1))
				CSP_dup.add(allRulesTogether.get(i));
		}
		return CSP_dup;
	}
	
	
	static HashSet<Rule> getCSP_dup(ArrayList<Rule> allRulesTogether,int classNumber){
		//a map that counts how often each antecedent occurs over all classes
		HashMap<Sequence, Integer> seqCounter = new HashMap<Sequence, Integer>();
		// Occurrences are counted per rule, not per class, using Sequence's equals and hashCode.
		// When a count reaches classNumber, the current rule is added. With 3 classes, an
		// antecedent mined once in each class is added on its third sighting, while one mined in
		// only two classes stays.
		for (int i=0;i<allRulesTogether.size();i++) {
			Sequence antecedent=allRulesTogether.get(i).antecedent;
			if(seqCounter.containsKey(antecedent)) {
				int count = seqCounter.get(antecedent);
				count++;
				seqCounter.put(antecedent, count);
			}else
				seqCounter.put(antecedent, 1);
			if (seqCounter.get(antecedent)==classNumber) {
				CSP_dup.add(allRulesTogether.get(i));
			}
		}
		return CSP_dup;
	}
	
	/**
	 * Matches the first item of each itemset in order: each antecedent element must be found after
	 * the previous match. For the sequence <a><c><b>, antecedent <a><b> finds a at 0 and b at 2
	 * and returns true. Antecedent <b><a> finds b at 2 but no a after it and returns false. An
	 * empty antecedent returns true.
	 */
	boolean sequenceCoverRule(Sequence oneSequence, Rule rule) {
		int count = 0;
		int occurTimes = 0;
		int firstOccur=0;
		for (int i = 0; i < rule.antecedent.size(); i++) {
			count++;
			// Fewer matches than elements so far means an earlier element was not found, so the
			// check stops here.
			if(occurTimes<i) return false;
			for(int j=firstOccur;j<oneSequence.size();j++) {
				if(!oneSequence.get(j).getItems().get(0).equals(rule.antecedent.get(i).getItems().get(0))) continue;
				else {
					occurTimes++;
					if(count==1) {
						// count is always 1 at this point, so every match moves the search start
						// just past the matched position.
						firstOccur=j+1;
						count=0;
					}
					break;
				}
			}
		}
		if(rule.antecedent.size()!=occurTimes)
			return false;
		else return true;
	}
}
