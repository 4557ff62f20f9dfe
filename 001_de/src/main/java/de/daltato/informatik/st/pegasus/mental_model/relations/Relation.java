package de.daltato.informatik.st.pegasus.mental_model.relations;

import de.daltato.informatik.st.pegasus.mental_model.entities.Entity;

import java.util.Set;

/**
 * A relation between entities, held by a model.
 */
public interface Relation extends Cloneable {

	/**
	 * @return a copy that can be changed without changing this relation.
	 */
	public Relation clone();

	public Set<? extends Entity> getEntities();

	/**
	 * @return the entities of this relation except the given one.
	 */
	public Set<? extends Entity> getOtherEntities(Entity entity);

	/**
	 * @return one of the constants of {@link de.daltato.informatik.st.pegasus.mental_model.Probability}, the very object given.
	 */
	public String getProbability();
}
