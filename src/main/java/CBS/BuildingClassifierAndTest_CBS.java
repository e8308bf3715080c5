/*
 * Predicts a class for each test sequence from per-class rule lists and reports the share
 * predicted correctly. For every sequence, score_array keeps each class's rules whose antecedent
 * the sequence covers and sums them with total_score. findMaxAndGetClassLabel turns the best class
 * index into an item id, which ComputeCorrectNum compares with the label stored in the sequence.
 * classNum comes from the int constructor, and allRules needs at least classNum lists, in class
 * order.
 */
package CBS;

import CBS.spade.dataStructures.Item;
import CBS.spade.dataStructures.Sequence;

import java.util.ArrayList;
import java.util.List;

public class BuildingClassifierAndTest_CBS {
	public String[] classLabel;//class label
	public int classNum;

	public BuildingClassifierAndTest_CBS(int classNum) {
		classLabel = new String[classNum];
		for (int i = 0; i < classLabel.length; i++) {
			classLabel[i] = "Class" + Integer.toString(i + 1);
		}
		this.classNum = classNum;
	}

	public BuildingClassifierAndTest_CBS() {
	}

	//scoreFunction selects one of the different score functions used for comparison tests
	public double total_score(List<Rule> rulesInOneClass,
			int scoreFunction) {
		// An empty rule list, or a code outside 1 to 7, gives 0.0.
		double score = 0.00;

		if (scoreFunction == 1) { // 1.function 1: only length
			for (Rule a : rulesInOneClass) {
				score += a.lenth;
			}

			return score;
		} else if (scoreFunction == 2) { // 2.function 2: only support
			for (Rule a : rulesInOneClass) {
				score += a.support;
			}

			return score;
		} else if (scoreFunction == 3) { // 3.function 3:length*confidence
			for (Rule a : rulesInOneClass) {
				score += a.lenth * a.confidence;
			}

			return score;
		} else if (scoreFunction == 4) {// 4.function 4: only confidence

			for (Rule a : rulesInOneClass) {
				score += a.confidence;
			}

			return score;
		} else if (scoreFunction == 5) {// 5.function 5: 1/class_count

			for (Rule a : rulesInOneClass) {
				score += 1 / a.class_count;
			}

			return score;
		} else if (scoreFunction == 6) {// 6.function 6:(length*confidence)/class_count

			for (Rule a : rulesInOneClass) {
				score += a.lenth * a.confidence / a.class_count;
			}

			return score;
		} else if (scoreFunction == 7) {// 7.function 7:length/class_count

			for (Rule a : rulesInOneClass) {
				score += a.lenth / a.class_count;
			}

			return score;
		}

		return score;

	}

	public ArrayList<Rule> findRulesForGivenSequence(List<Rule> rulesInOneClass,Sequence seq) {
		ArrayList<Rule> findedRules = new ArrayList<Rule>();

		for (Rule ru : rulesInOneClass) {
			if (sequenceCoverRule(seq, ru)) {
				findedRules.add(ru);
			}
		}

		return findedRules;
	}

	public double[] score_array(ArrayList<ArrayList<Rule>> allRules,Sequence sequence) {
		double[] score_array = new double[classNum];
		// Fixed to 1, so a class scores the summed lengths of its covering rules; for example,
		// rules of length 2 and 3 give 5.
		int scoreFunction = 1;
		
		
		
		for (int i = 0; i < classNum; i++) {

			score_array[i] = total_score(
					findRulesForGivenSequence(allRules.get(i),sequence), scoreFunction);
			
		}
		
		
		return score_array;
	}

	public int findMaxAndGetClassLabel(double[] score_array, int allitemsSize) {
		// find the maximun in an array
		double max = score_array[0];
		int index = 0;
		
		for (int i = 1; i < score_array.length; i++)

		{
			if (score_array[i] > max) {
				max = score_array[i];
				index = i;

			}
		}

		

		// Class labels are taken to fill the last classNum places of the item list, so with 12
		// items and 3 classes, index 1 maps to item id 10. Ties keep the lowest index, since only
		// a strictly greater score replaces max.
		return allitemsSize - classNum + index;
	}

	public int ComputeCorrectNum(List<Sequence> testData,ArrayList<ArrayList<Rule>> allRules,
			ArrayList<Object> allItems) {
		int count = 0;

		for (int i = 0; i < testData.size(); i++) {
			

			// The true label is the first item of the sequence's last itemset, read as an integer
			// item id.
			if (Integer.parseInt(testData.get(i).get(testData.get(i).size() - 1).getItems().get(0).toString()) == 
					findMaxAndGetClassLabel(score_array(allRules, testData.get(i)),allItems.size())) 
			{

				count++;
			}

		}
		return count;
	}

	protected double testClassification(List<Sequence> testData,ArrayList<ArrayList<Rule>> allRules,ArrayList<Object> allItems) {

		if (testData == null) {
			System.out.println("ERROR: No test data");
			return 0.00;
		}

		int size = testData.size();

		int correctNum = ComputeCorrectNum(testData, allRules, allItems);
		// 45 correct out of 50 gives 90.0; an empty list gives NaN because the division is done in
		// double.
		double accuracy = correctNum * 100.00 / size;

		return accuracy;
	}


	/**
	 * Matches the first item of each antecedent itemset, in order, against the first items of ever
	 * later itemsets of the sequence. In <a><b><a><c>, antecedent <a><c> matches at 0 and 3, but
	 * <c><a> finds no a after 3 and fails. An empty antecedent counts as covered.
	 */
	boolean sequenceCoverRule(Sequence oneSequence, Rule r) {
		int count = 0;
		int occurTimes = 0;
		int firstOccur = 0;
		for (int i = 0; i < r.antecedent.size(); i++) {
			count++;
			// occurTimes below i means the previous element was not found, since each step adds at
			// most one match.
			if (occurTimes < i) {
				// the rest of the antecedent are not in oneSequence, return
				// false
				return false;
			}
			// scan the oneSequence
			for (int j = firstOccur; j < oneSequence.size(); j++) {
				Item sItem = oneSequence.get(j).getItems().get(0);
				if (sItem.equals(r.antecedent.get(i).getItems().get(0))) {
					occurTimes++;
					// count is always 1 here, since reaching step i means every earlier step
					// matched and reset it, so firstOccur moves past each match.
					if (count == 1) {
						// when occurTimes is first time increase, note the
						// firstOccur pointer
						firstOccur = j + 1;
						count = 0;
					}
					break;
				}
			}
		}
		if (r.antecedent.size() != occurTimes) {
			// the sequence does not cover rule, return false
			return false;
		}
		// the sequence covers rule, return true
		return true;
	}

}
