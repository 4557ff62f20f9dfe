package de.daltato.informatik.st.pegasus.mental_model.references;

import de.daltato.informatik.st.pegasus.mental_model.Model;
import de.daltato.informatik.st.pegasus.mental_model.environment.Environment;
import de.daltato.informatik.st.pegasus.mental_model.meanings.Meanings;

/**
 * Something said that points to instances, e.g. "it" or "the white cube".
 */
public interface Reference {

	/**
	 * @return a meaning for each instance the reference points to among the values of the
	 *         environment's current context.
	 */
	public Meanings resolve(Model model, Environment environment);
}
