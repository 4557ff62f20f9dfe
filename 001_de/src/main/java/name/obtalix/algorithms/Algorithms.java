package name.obtalix.algorithms;

import name.obtalix.data_structures.ArrayQueue;
import name.obtalix.data_structures.Edge;
import name.obtalix.data_structures.Graph;
import name.obtalix.data_structures.Node;

/**
 * Graph algorithms.
 */
public final class Algorithms {

  private Algorithms() {
  }

  /**
   * Breadth-first search along the directed edges, from their from-nodes to their to-nodes. Marks
   * each reached node of the graph with its distance, so the marks of the graph change.
   *
   * @return the number of edges on a shortest path; 0 for the same node; -1 if there is no path or
   *         fromNode is not in the graph
   */
  public static int calculateDistanceFromNodeToNode(Graph graph, Node fromNode, Node toNode) {
    if (!graph.getNodes().contains(fromNode)) {
      return -1;
    }
    graph.resetMarks();
    fromNode.setMark(0);
    ArrayQueue<Node> queue = new ArrayQueue<>();
    queue.enqueue(fromNode);
    while (!queue.isEmpty()) {
      Node node = queue.dequeue();
      if (node.equals(toNode)) {
        return node.getMark();
      }
      for (Edge edge : node.getOutgoingEdges(graph)) {
        for (Node nextNode : edge.getToNodes()) {
          if (!nextNode.isMarked()) {
            nextNode.setMark(node.getMark() + 1);
            queue.enqueue(nextNode);
          }
        }
      }
    }
    return -1;
  }

}
