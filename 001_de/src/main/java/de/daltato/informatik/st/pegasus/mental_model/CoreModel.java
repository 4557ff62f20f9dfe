package de.daltato.informatik.st.pegasus.mental_model;

import de.daltato.informatik.st.pegasus.mental_model.entities.Entity;
import de.daltato.informatik.st.pegasus.mental_model.relations.Relation;

import java.util.LinkedHashSet;
import java.util.Set;

import name.obtalix.data_structures.CoreGraph;
import name.obtalix.data_structures.Graph;
import name.obtalix.debug.Validator;

/**
 * Keeps the relations in the order they were added. A relation is added only if each of its
 * entities accepts it.
 */
public class CoreModel extends CoreOntology implements Model {

	protected Set<Relation> relations = new LinkedHashSet<Relation>();

	@Override
	public void addRelation(Relation relation) {
		for (Entity entity : relation.getEntities())
			Validator.check(entity.acceptsRelation(this, relation),
					"The relation ##0 contradicts the model at ##1.", relation, entity);
		relations.add(relation);
	}

	@Override
	public Set<Relation> getRelations() {
		return relations;
	}

	/**
	 * Relations with probability NEVER are left out: they state that there is no such link.
	 */
	@Override
	public Graph getSubgraphWithEdgesOf(Class<?> relationClass) {
		CoreGraph graph = new CoreGraph();
		for (Relation relation : relations)
			if (relation.getProbability() != Probability.NEVER)
				graph.addEdge(relation);
		return graph.getSubgraphWithEdgesOf(relationClass);
	}
}
