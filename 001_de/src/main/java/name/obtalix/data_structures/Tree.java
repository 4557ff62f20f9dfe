package name.obtalix.data_structures;

/**
 * A graph with a root node.
 */
public interface Tree {

  Node getRootNode();

}
