package de.daltato.informatik.st.pegasus.mental_model.entities;

import de.daltato.informatik.st.pegasus.mental_model.Model;
import de.daltato.informatik.st.pegasus.mental_model.relations.Relation;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Base of all entities. Equality is identity. The constructor only stores the signature, because a
 * subclass has not set its own fields yet when it runs.
 */
public class CoreEntity implements Entity {

	protected EntitySignature entitySignature;

	public CoreEntity(EntitySignature entitySignature) {
		this.entitySignature = entitySignature;
	}

	/**
	 * Accepts every relation; subclasses with rules override this.
	 */
	@Override
	public boolean acceptsRelation(Model model, Relation relation) {
		return true;
	}

	/**
	 * @return the other entities of this entity's relations of the given class.
	 */
	public Set<? extends Entity> getEntitiesBeingRelatedToByRelation(Model model,
			Class<? extends Relation> relationClass) {
		Set<Entity> entities = new LinkedHashSet<Entity>();
		for (Relation relation : getRelations(model, relationClass))
			entities.addAll(relation.getOtherEntities(this));
		return entities;
	}

	@Override
	public EntitySignature getEntitySignature() {
		return entitySignature;
	}

	/**
	 * @return {@code null}: a plain entity is of no particular type.
	 */
	@Override
	public EntityType getEntityType() {
		return null;
	}

	@Override
	public String getLabel() {
		return String.valueOf(entitySignature);
	}

	@Override
	public Set<Relation> getRelations(Model model) {
		return getRelations(model, Relation.class);
	}

	/**
	 * @return the model's relations of the given class that contain this entity, in the order the
	 *         model added them.
	 */
	public Set<Relation> getRelations(Model model, Class<? extends Relation> relationClass) {
		Set<Relation> relations = new LinkedHashSet<Relation>();
		for (Relation relation : model.getRelations())
			if (relationClass.isInstance(relation) && relation.getEntities().contains(this))
				relations.add(relation);
		return relations;
	}

	/**
	 * @return the model's relations that contain both this entity and the given one.
	 */
	public Set<Relation> getRelationsTo(Model model, Entity entity) {
		Set<Relation> relations = new LinkedHashSet<Relation>();
		for (Relation relation : getRelations(model))
			if (relation.getEntities().contains(entity))
				relations.add(relation);
		return relations;
	}
}
