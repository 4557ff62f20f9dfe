package name.obtalix.data_structures;

import java.util.Set;

/**
 * A node of a Graph. Algorithms mark nodes with an int; -1 means unmarked.
 */
public interface Node {

  int getIndex();

  void setIndex(int index);

  int getMark();

  boolean isMarked();

  void setMark(int mark);

  void setVisited(boolean visited);

  /**
   * @return the edges of the graph that lead away from this node
   */
  Set<? extends Edge> getOutgoingEdges(Graph graph);

}
