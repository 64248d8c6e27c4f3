/*
 * Empty root class of the SequenceBase, SequenceChain and SequenceLink hierarchy.
 */
package app.sequence;

public class ObjectBase
{

}
