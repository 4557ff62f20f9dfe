/*
 * Checks Algorithms.calculateDistanceFromNodeToNode on four nodes joined by directed edges: it
 * must give the edge count of the shortest path, 0 from a node to itself, and -1 against the
 * direction or for a node outside the graph.
 */
package name.obtalix.algorithms;

import static org.junit.Assert.assertEquals;

import java.util.Set;

import name.obtalix.data_structures.CoreDirectedEdge;
import name.obtalix.data_structures.CoreGraph;
import name.obtalix.data_structures.Edge;
import name.obtalix.data_structures.Graph;
import name.obtalix.data_structures.HashSet;
import name.obtalix.data_structures.Node;

import org.junit.Test;

public class AlgorithmsTest {

  /** A node whose outgoing edges are the graph's edges that start at it. */
  private static class TestNode implements Node {
    /**
     * -1 means unmarked; isMarked depends on it.
     */
    private int mark = -1;

    /**
     * Every node has index 0 and setIndex does nothing, so nodes differ only by object identity.
     */
    @Override public int getIndex() { return 0; }
    @Override public void setIndex(int index) { }
    @Override public int getMark() { return mark; }
    @Override public boolean isMarked() { return mark != -1; }
    @Override public void setMark(int mark) { this.mark = mark; }
    @Override public void setVisited(boolean visited) { }

    @Override
    public Set<? extends Edge> getOutgoingEdges(Graph graph) {
      Set<Edge> edges = new HashSet<>();
      for (Edge edge : graph.getEdges()) {
        // A node's outgoing edges are found by scanning all the graph's edges on each call.
        if (edge.getFromNodes().contains(this)) {
          edges.add(edge);
        }
      }
      return edges;
    }
  }

  @Test
  public void distanceIsTheShortestDirectedPath() {
    Node a = new TestNode(), b = new TestNode(), c = new TestNode(), d = new TestNode(), outside = new TestNode();
    CoreGraph graph = new CoreGraph();
    graph.addNodes(a, b, c, d);
    graph.addEdges(new CoreDirectedEdge(a, b), new CoreDirectedEdge(b, c), new CoreDirectedEdge(c, d),
        new CoreDirectedEdge(a, c));

    // a, c, d takes 2 edges and beats a, b, c, d with 3.
    assertEquals(2, Algorithms.calculateDistanceFromNodeToNode(graph, a, d));
    assertEquals(1, Algorithms.calculateDistanceFromNodeToNode(graph, b, c));
    assertEquals(0, Algorithms.calculateDistanceFromNodeToNode(graph, c, c));
    // Edges are directed, and d has no outgoing edge.
    assertEquals(-1, Algorithms.calculateDistanceFromNodeToNode(graph, d, a));
    // outside was never added, so no path starts from it.
    assertEquals(-1, Algorithms.calculateDistanceFromNodeToNode(graph, outside, a));
  }

}
