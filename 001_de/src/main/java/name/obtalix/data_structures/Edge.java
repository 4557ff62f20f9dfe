package name.obtalix.data_structures;

import java.util.Set;

/**
 * An edge of a Graph between a set of from-nodes and a set of to-nodes.
 */
public interface Edge {

  Set<? extends Node> getFromNodes();

  Set<? extends Node> getToNodes();

  /**
   * @return the from-nodes and to-nodes together
   */
  Set<? extends Node> getNodes();

  int getIndex();

  void setIndex(int index);

  /**
   * @return a new edge with from-nodes and to-nodes swapped
   */
  Edge getReversedEdge();

  boolean isDirected();

  boolean isUndirected();

  void setDirected(boolean directed);

  void setFromNodes(Set<? extends Node> fromNodes);

  void setToNodes(Set<? extends Node> toNodes);

}
