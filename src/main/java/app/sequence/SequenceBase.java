/*
 * Empty class adding nothing to ObjectBase; SequenceChain extends it.
 */
package app.sequence;

public class SequenceBase extends app.sequence.ObjectBase
{

}
