package de.daltato.informatik.st.pegasus.mental_model;

import de.daltato.informatik.st.pegasus.mental_model.relations.Relation;

import java.util.Set;

/**
 * An ontology that also holds every relation between its entities; the entities store none.
 */
public interface Model extends Ontology {

	/**
	 * Adds the relation if every entity of it accepts it; otherwise reports an error.
	 */
	public void addRelation(Relation relation);

	/**
	 * @return the relations in the order they were added.
	 */
	public Set<Relation> getRelations();
}
