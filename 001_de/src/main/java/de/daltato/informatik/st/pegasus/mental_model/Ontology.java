package de.daltato.informatik.st.pegasus.mental_model;

import de.daltato.informatik.st.pegasus.mental_model.entities.Entity;
import de.daltato.informatik.st.pegasus.mental_model.entities.EntitySignature;

import java.util.List;

/**
 * A registry of entities, looked up by their signatures.
 */
public interface Ontology {

	public void addEntity(Entity entity);

	/**
	 * @return the entities in the order they were added.
	 */
	public List<Entity> getEntities();

	/**
	 * @return the first entity whose signature equals the given one, or {@code null}.
	 */
	public Entity getEntity(EntitySignature entitySignature);

	public boolean hasEntity(EntitySignature entitySignature);
}
