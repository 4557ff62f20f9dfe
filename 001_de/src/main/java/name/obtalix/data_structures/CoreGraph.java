/*
 * Holds a graph as a set of nodes and a set of edges, optionally treated as a tree with a root
 * node. Nearly every operation is a static helper that works on any Graph through its interface,
 * and the instance methods simply pass this to it. The subgraph and reverse helpers build a new
 * CoreGraph that shares the same node objects and, for subgraphs, the same edge objects. For a
 * tree, setIsTree(true) must be called before the first node is added, because only that first
 * addition sets the root.
 */
package name.obtalix.data_structures;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import name.obtalix.Strings;
import name.obtalix.debug.Validator;

public class CoreGraph implements Graph, Tree {

  /**
   * Adds the edges one at a time in array order, so a duplicate stops the run at the check in
   * addEdge and leaves earlier edges added.
   */
  public static void staticAddEdges(Graph graph, Edge[] edges) {
    for (Edge edge : edges) {
      graph.addEdge(edge);
    }
  }

  public static void staticAddNodes(Graph graph, Node[] nodes) {
    for (Node node : nodes) {
      graph.addNode(node);
    }
  }

  public static boolean staticAllNodesMarked(Graph graph) {
    for (Node node : graph.getNodes()) {
      if (!node.isMarked()) {
        return false;
      }
    }
    return true;
  }

  /**
   * Scans every edge of the given graph and keeps those touching the node on either side, so the
   * cost grows with the edge count.
   */
  public static Set<Edge> staticGetEdgesOf(Graph graph, Node node) {
    Set<Edge> edges = new HashSet<>();
    for (Edge edge : graph.getEdges()) {
      if (edge.getNodes().contains(node)) {
        edges.add(edge);
      }
    }
    return edges;
  }

  public static Edge staticGetEdgeWithIndex(Graph graph, int index) {
    for (Edge edge : graph.getEdges()) {
      if (edge.getIndex() == index) {
        return edge;
      }
    }
    return null;
  }

  /**
   * Returns nodes in the order of the index list; an index with no matching node puts null at that
   * position.
   */
  public static List<? extends Node> staticGetNodesWithIndices(Graph graph, List<Integer> indicesOfNodes) {
    List<Node> nodes = new ArrayList<>();
    for (Integer index : indicesOfNodes) {
      nodes.add(graph.getNodeWithIndex(index));
    }
    return nodes;
  }

  /**
   * Linear scan that returns the first match in the node set's iteration order, or null when no
   * node has that index.
   */
  public static Node staticGetNodeWithIndex(Graph graph, int index) {
    for (Node node : graph.getNodes()) {
      if (node.getIndex() == index) {
        return node;
      }
    }
    return null;
  }

  /**
   * Keeps the edges that are instances of clazz, then adds every node those edges touch, so nodes
   * of any type enter and isolated nodes are dropped.
   */
  public static Graph staticGetSubgraphWithEdgesOf(Graph graph, Class<?> clazz) {
    CoreGraph subgraph = new CoreGraph();
    for (Edge edge : graph.getEdges()) {
      if (clazz.isInstance(edge)) {
        subgraph.addEdge(edge);
      }
    }
    for (Edge edge : subgraph.getEdges()) {
      for (Node node : edge.getNodes()) {
        if (!subgraph.getNodes().contains(node)) {
          subgraph.addNode(node);
        }
      }
    }
    return subgraph;
  }

  /**
   * Filters nodes first, then keeps only edges of edgeClass whose nodes all passed; an edge from
   * an accepted node to a rejected one is left out.
   */
  public static Graph staticGetSubgraphWithNodesAndEdgesOf(Graph graph, Class<?> nodeClass, Class<?> edgeClass) {
    CoreGraph subgraph = new CoreGraph();
    for (Node node : graph.getNodes()) {
      if (nodeClass.isInstance(node)) {
        subgraph.addNode(node);
      }
    }
    for (Edge edge : graph.getEdges()) {
      if (edgeClass.isInstance(edge)) {
        if (subgraph.getNodes().containsAll(edge.getNodes())) {
          subgraph.addEdge(edge);
        }
      }
    }
    return subgraph;
  }

  /**
   * Like the method above but accepts an edge of any class as long as all of its nodes were kept.
   */
  public static Graph staticGetSubgraphWithNodesOf(Graph graph, Class<?> clazz) {
    CoreGraph subgraph = new CoreGraph();
    for (Node node : graph.getNodes()) {
      if (clazz.isInstance(node)) {
        subgraph.addNode(node);
      }
    }
    for (Edge edge : graph.getEdges()) {
      if (subgraph.getNodes().containsAll(edge.getNodes())) {
        subgraph.addEdge(edge);
      }
    }
    return subgraph;
  }

  /**
   * Counts only nodes, so a graph with edges but no nodes would still report empty.
   */
  public static boolean staticIsEmpty(Graph graph) {
    if (graph.getNodes().size() == 0) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Clears the visited flag on every node, which a traversal needs so that flags left by an
   * earlier run do not make it skip nodes.
   */
  public static void staticPrepareVisit(Graph graph) {
    for (Node node : graph.getNodes()) {
      node.setVisited(false);
    }
  }

  public static void staticResetMarks(Graph graph) {
    for (Node node : graph.getNodes()) {
      node.setMark(-1);
    }
  }

  /**
   * The new graph shares the node objects but holds freshly built reversed edges with new ids, and
   * it is never marked as a tree.
   */
  public static Graph staticReverseEdges(Graph graph) {
    Graph newGraph = new CoreGraph();
    newGraph.addNodes(graph.getNodes().toArray(new Node[0]));
    for (Edge edge : graph.getEdges()) {
      newGraph.addEdge(edge.getReversedEdge());
    }
    return newGraph;
  }

  /**
   * Numbers nodes from 1 in the order the node set yields them, so three nodes get 1, 2 and 3.
   */
  public static void staticSetNodeIndices(Graph graph) {
    int i = 1;
    for (Node node : graph.getNodes()) {
      node.setIndex(i);
      i++;
    }
  }

  /**
   * Prints each node on its own line followed by its outgoing edges, each indented by one tab, as
   * Node.getOutgoingEdges reports them for this graph.
   */
  public static String staticToString(Graph graph) {
    String result = "";
    for (Node currentNode : graph.getNodes()) {
      result += currentNode.toString() + "\n";
      for (Edge edge : currentNode.getOutgoingEdges(graph)) {
        result += Strings.getTabs(1) + edge.toString() + "\n";
      }
    }
    return result;
  }

  protected Set<Node> nodes = new HashSet<>();

  protected Set<Edge> edges = new HashSet<>();

  /**
   * Off by default; while false, addNode never records a root.
   */
  protected boolean isTree = false;

  protected Node rootNode;

  @Override
  public void addEdge(Edge edge) {
    // Duplicates are judged by edge equals, which for CoreEdge means the same id, so a second edge
    // over the same nodes is still accepted.
    Validator.check(!this.getEdges().contains(edge), "A single edge can only be added once to a graph!");
    edges.add(edge);
  }

  @Override
  public void addEdges(Edge... edges) {
    staticAddEdges(this, edges);
  }

  @Override
  public void addNode(Node node) {
    Validator.check(!this.getNodes().contains(node), "A single node can only be added once to a graph!");
    // The root is set only when a node is added to an empty graph already flagged as a tree; nodes
    // added before setIsTree(true) never become root.
    if (isTree() && isEmpty()) {
      this.rootNode = node;
    }
    this.nodes.add(node);
  }

  @Override
  public void addNodes(Node... nodes) {
    staticAddNodes(this, nodes);
  }

  @Override
  public boolean allNodesMarked() {
    return staticAllNodesMarked(this);
  }

  /**
   * Compares node sets, edge sets, tree flag and root, so two graphs holding the same objects are
   * equal.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    CoreGraph other = (CoreGraph) obj;
    if (edges == null) {
      if (other.edges != null) {
        return false;
      }
    } else if (!edges.equals(other.edges)) {
      return false;
    }
    if (isTree != other.isTree) {
      return false;
    }
    if (nodes == null) {
      if (other.nodes != null) {
        return false;
      }
    } else if (!nodes.equals(other.nodes)) {
      return false;
    }
    if (rootNode == null) {
      if (other.rootNode != null) {
        return false;
      }
    } else if (!rootNode.equals(other.rootNode)) {
      return false;
    }
    return true;
  }

  @Override
  public Set<? extends Edge> getEdges() {
    return edges;
  }

  @Override
  public Set<Edge> getEdgesOf(Graph graph, Node node) {
    return staticGetEdgesOf(graph, node);
  }

  @Override
  public Edge getEdgeWithIndex(int index) {
    return staticGetEdgeWithIndex(this, index);
  }

  @Override
  public Set<? extends Node> getNodes() {
    return nodes;
  }

  @Override
  public List<? extends Node> getNodesWithIndices(List<Integer> indicesOfNodes) {
    return staticGetNodesWithIndices(this, indicesOfNodes);
  }

  /**
   * Returns the first node with that index of all.
   */
  @Override
  public Node getNodeWithIndex(int index) {
    return staticGetNodeWithIndex(this, index);
  }

  @Override
  public Node getRootNode() {
    // Both checks must pass, but the root can still be null if every node was added before the
    // graph was flagged as a tree.
    Validator.check(isTree(), "Only trees have a root node. This instance is not a tree!");
    Validator.check(!isEmpty(), "This tree is empty!");
    return this.rootNode;
  }

  @Override
  public Graph getSubgraphWithEdgesOf(Class<?> clazz) {
    return staticGetSubgraphWithEdgesOf(this, clazz);
  }

  @Override
  public Graph getSubgraphWithNodesAndEdgesOf(Class<?> nodeClass, Class<?> edgeClass) {
    return staticGetSubgraphWithNodesAndEdgesOf(this, nodeClass, edgeClass);
  }

  @Override
  public Graph getSubgraphWithNodesOf(Class<?> clazz) {
    return staticGetSubgraphWithNodesOf(this, clazz);
  }

  /**
   * Built from the current node and edge sets, so the value changes whenever the graph changes; a
   * graph must not be altered while it is a key in a hashed collection.
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((edges == null) ? 0 : edges.hashCode());
    result = prime * result + (isTree ? 1231 : 1237);
    result = prime * result + ((nodes == null) ? 0 : nodes.hashCode());
    result = prime * result + ((rootNode == null) ? 0 : rootNode.hashCode());
    return result;
  }

  @Override
  public boolean isEmpty() {
    return staticIsEmpty(this);
  }

  @Override
  public boolean isTree() {
    return isTree;
  }

  @Override
  public void prepareVisit() {
    staticPrepareVisit(this);
  }

  @Override
  public void resetMarks() {
    staticResetMarks(this);
  }

  @Override
  public Graph reverseEdges() {
    return staticReverseEdges(this);
  }

  public void setIsTree(boolean isTree) {
    this.isTree = isTree;
  }

  @Override
  public String toString() {
    return staticToString(this);
  }

}
