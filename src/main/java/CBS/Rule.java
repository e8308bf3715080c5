/*
 * Holds a mined pattern as a rule with its length and support; two rules are equal, and hash
 * alike, exactly when their antecedent sequences are equal.
 */
package CBS;

import CBS.spade.dataStructures.Sequence;

public class Rule
{
    public double lenth = 0.0;
    public double support = 0.0;
    public double confidence = 0.0;
    public int class_count;
    public Sequence antecedent;
   
    public Rule(Sequence sequenceAntonio,double size,double sup)
    {
    	antecedent=sequenceAntonio;
    	this.lenth=size;
    	this.support=sup;	
    }   
    
    @Override//通过antecedent来比较
    public boolean equals(Object obj) {
    	return this.antecedent.equals(((Rule)obj).antecedent);
    }
    
    @Override
    public int hashCode(){
    	return this.antecedent.hashCode();
    }
}
