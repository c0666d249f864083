/*
 * Declares one predicate method that answers true or false for a given ParamSet.
 */
package jeus.jms.common.event;

public interface Evaluator {
	public boolean evaluate(ParamSet paramSet);
}
