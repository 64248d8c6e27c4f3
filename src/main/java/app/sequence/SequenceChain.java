/*
 * Empty subclass of SequenceBase, itself extended by SequenceLink.
 */
package app.sequence;

public class SequenceChain extends SequenceBase
{

}
