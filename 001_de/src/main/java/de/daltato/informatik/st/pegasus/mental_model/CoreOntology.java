package de.daltato.informatik.st.pegasus.mental_model;

import de.daltato.informatik.st.pegasus.mental_model.entities.Entity;
import de.daltato.informatik.st.pegasus.mental_model.entities.EntitySignature;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the entities in a list. It does not reject duplicates: anonymous entities have signatures
 * equal only to themselves, and callers check named ones.
 */
public class CoreOntology implements Ontology {

	protected List<Entity> entities = new ArrayList<Entity>();

	public CoreOntology() {
	}

	@Override
	public void addEntity(Entity entity) {
		entities.add(entity);
	}

	@Override
	public List<Entity> getEntities() {
		return entities;
	}

	@Override
	public Entity getEntity(EntitySignature entitySignature) {
		for (Entity entity : entities)
			if (entitySignature.equals(entity.getEntitySignature()))
				return entity;
		return null;
	}

	@Override
	public boolean hasEntity(EntitySignature entitySignature) {
		return getEntity(entitySignature) != null;
	}
}
