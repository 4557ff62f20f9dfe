package de.daltato.informatik.st.pegasus.mental_model.entities;

import de.daltato.informatik.st.pegasus.mental_model.Model;
import de.daltato.informatik.st.pegasus.mental_model.relations.Relation;

import java.util.Set;

/**
 * Anything a model knows about: a concept, a pattern, an event... Its relations are kept by the
 * model, not by the entity.
 */
public interface Entity {

	/**
	 * Asked by the model before the relation is added.
	 * 
	 * @return {@code false} if the relation contradicts what the model already holds.
	 */
	public boolean acceptsRelation(Model model, Relation relation);

	public EntitySignature getEntitySignature();

	public EntityType getEntityType();

	/**
	 * @return a text naming this entity for people.
	 */
	public String getLabel();

	/**
	 * @return the relations of the model that contain this entity.
	 */
	public Set<Relation> getRelations(Model model);
}
