package de.daltato.informatik.st.pegasus.mental_model.entities.concepts.instances;

import de.daltato.informatik.st.pegasus.mental_model.Model;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.Concept;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.Name;

import java.util.Set;

/**
 * Something of a concept that is talked about: a single instance or a group of instances.
 * Equality is identity, so two instances alike in every value stay distinct.
 */
public interface Instance {

	public void addName(Name name);

	public MultipleInstance asMultipleInstance();

	public SingleInstance asSingleInstance();

	/**
	 * @return the concept of a single instance, or the members' common concept of a group
	 *         ({@code null} if they have none).
	 */
	public Concept getConcept();

	/**
	 * @return a new instance with the same names and values.
	 */
	public Instance getCopy(Model model);

	/**
	 * @return 1 for a single instance, the number of members for a group.
	 */
	public long getNumber();

	/**
	 * @return the concepts of the values, for a group those common to all members, e.g. {red,
	 *         medium} for a red medium sphere.
	 */
	public Set<Concept> getValueConcepts();

	public boolean hasName(Name name);

	/**
	 * @return whether a value is of the given concept, e.g. red for color; for a group, whether
	 *         each member has one.
	 */
	public boolean hasValue(Model model, Concept concept);

	/**
	 * @return whether the concept of this is the given one or one of its subconcepts.
	 */
	public boolean isOf(Model model, Concept concept);
}
