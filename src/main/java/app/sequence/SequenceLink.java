/*
 * Empty leaf of the ObjectBase to SequenceChain class hierarchy.
 */
package app.sequence;

public class SequenceLink extends SequenceChain
{

}
