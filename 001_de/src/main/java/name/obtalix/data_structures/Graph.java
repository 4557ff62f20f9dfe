package name.obtalix.data_structures;

import java.util.List;
import java.util.Set;

/**
 * A graph of nodes and edges, directed or undirected.
 */
public interface Graph {

  void addEdge(Edge edge);

  void addEdges(Edge... edges);

  void addNode(Node node);

  void addNodes(Node... nodes);

  boolean allNodesMarked();

  Set<? extends Edge> getEdges();

  /**
   * @return the edges of the given graph that touch the node
   */
  Set<Edge> getEdgesOf(Graph graph, Node node);

  Edge getEdgeWithIndex(int index);

  Set<? extends Node> getNodes();

  List<? extends Node> getNodesWithIndices(List<Integer> indicesOfNodes);

  Node getNodeWithIndex(int index);

  /**
   * @return the edges that are instances of the class, with their nodes
   */
  Graph getSubgraphWithEdgesOf(Class<?> clazz);

  Graph getSubgraphWithNodesAndEdgesOf(Class<?> nodeClass, Class<?> edgeClass);

  Graph getSubgraphWithNodesOf(Class<?> clazz);

  boolean isEmpty();

  boolean isTree();

  void prepareVisit();

  /**
   * Unmarks every node (mark -1).
   */
  void resetMarks();

  /**
   * @return a new graph with the same nodes and each edge reversed
   */
  Graph reverseEdges();

}
