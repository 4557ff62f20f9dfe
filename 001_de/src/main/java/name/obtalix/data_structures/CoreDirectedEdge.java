/*
 * Edge that is always directed, built from one node pair or two node sets through CoreEdge's
 * protected three-argument constructor.
 */
package name.obtalix.data_structures;

import java.util.Set;

public class CoreDirectedEdge extends CoreEdge {

  public CoreDirectedEdge(Node fromNode, Node toNode) {
    this(new HashSet<Node>(fromNode), new HashSet<Node>(toNode));
  }

  public CoreDirectedEdge(Set<? extends Node> fromNodes, Set<? extends Node> toNodes) {
    super(fromNodes, toNodes, true);
  }

}
