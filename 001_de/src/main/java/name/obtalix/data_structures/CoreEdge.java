/*
 * Models an edge joining a set of source nodes to a set of target nodes, flagged directed or
 * undirected. Each instance takes a fresh id from a shared static counter when constructed, and
 * equality and hashing use only that id, so two edges over the same nodes stay distinct. The
 * static helpers take any Edge and do the node union, reversal and printing, and the instance
 * methods delegate to them so other Edge types can reuse the same logic.
 */
package name.obtalix.data_structures;

import java.util.Set;

public class CoreEdge implements Edge {

  /**
   * Shared by every CoreEdge and subclass; each construction reads the current value as its id and
   * then increments, so the first edge gets 0 and the next 1.
   */
  protected static long edgeCounter = 0;

  /**
   * Returns a new set holding the union of the from and to nodes, so an undirected edge built from
   * one set yields each node once.
   */
  public static Set<? extends Node> staticGetNodes(Edge edge) {
    Set<Node> nodes = new HashSet<>();
    for (Node node : edge.getFromNodes()) {
      if (!nodes.contains(node)) {
        nodes.add(node);
      }
    }
    for (Node node : edge.getToNodes()) {
      if (!nodes.contains(node)) {
        nodes.add(node);
      }
    }
    return nodes;
  }

  /**
   * The result is always a plain CoreEdge even for a CoreDirectedEdge input, keeps the directed
   * flag and gets a new id, so it never equals the edge it came from.
   */
  public static Edge staticGetReversedEdge(Edge edge) {
    Set<? extends Node> newFromNodes = DataStructures.copySet(edge.getToNodes());
    Set<? extends Node> newToNodes = DataStructures.copySet(edge.getFromNodes());
    return new CoreEdge(newFromNodes, newToNodes, edge.isDirected());
  }

  /**
   * Produces text such as ([a] -> [b]) for a directed edge or ([a] -- [b]) for an undirected one,
   * each side printed by its set's toString.
   */
  public static String staticToString(Edge edge) {
    String result = "";
    result += "(";
    result += edge.getFromNodes().toString() + " ";
    if (edge.isDirected()) {
      result += "->";
    } else {
      result += "--";
    }
    result += " " + edge.getToNodes().toString();
    result += ")";
    return result;
  }

  /** Used internally to identify an edge. Automatically incremented when a new edge is created. */
  protected long id;

  protected Set<? extends Node> fromNodes;

  protected int index;

  protected Set<? extends Node> toNodes;

  protected boolean directed;

  public CoreEdge(Node... nodes) {
    this(DataStructures.asSet(nodes));
  }

  /**
   * Stores the one set object as both fromNodes and toNodes, giving an undirected edge whose two
   * sides are identical.
   */
  public CoreEdge(Set<? extends Node> nodes) {
    this(nodes, nodes);
  }

  public CoreEdge(Set<? extends Node> fromNodes, Set<? extends Node> toNodes) {
    this(fromNodes, toNodes, false);
  }

  protected CoreEdge(Set<? extends Node> fromNodes, Set<? extends Node> toNodes, boolean directed) {
    this.fromNodes = fromNodes;
    this.toNodes = toNodes;
    this.directed = directed;
    this.id = edgeCounter++;
    // Starts at -1 until setIndex assigns a value; CoreGraph's getEdgeWithIndex matches edges on
    // this field.
    this.index = -1;
  }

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
    CoreEdge other = (CoreEdge) obj;
    // Only the id decides equality, so fromNodes, toNodes, directed and index are ignored and the
    // setters never change whether two edges are equal.
    if (id != other.id) {
      return false;
    }
    return true;
  }

  @Override
  public Set<? extends Node> getFromNodes() {
    return fromNodes;
  }

  @Override
  public int getIndex() {
    return index;
  }

  @Override
  public Set<? extends Node> getNodes() {
    return staticGetNodes(this);
  }

  @Override
  public Edge getReversedEdge() {
    return staticGetReversedEdge(this);
  }

  @Override
  public Set<? extends Node> getToNodes() {
    return toNodes;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Folds the 64-bit id into an int by xoring its high and low halves, matching equals, which
    // also looks only at id.
    result = prime * result + (int) (id ^ (id >>> 32));
    return result;
  }

  @Override
  public boolean isDirected() {
    return directed;
  }

  @Override
  public boolean isUndirected() {
    return !isDirected();
  }

  @Override
  public void setDirected(boolean directed) {
    this.directed = directed;

  }

  @Override
  public void setFromNodes(Set<? extends Node> fromNodes) {
    this.fromNodes = fromNodes;
  }

  @Override
  public void setIndex(int index) {
    this.index = index;
  }

  @Override
  public void setToNodes(Set<? extends Node> toNodes) {
    this.toNodes = toNodes;
  }

  @Override
  public String toString() {
    return staticToString(this);
  }
}
