package de.daltato.informatik.st.pegasus.mental_model.entities;

import de.daltato.informatik.st.pegasus.mental_model.AbstractModelTest;
import de.daltato.informatik.st.pegasus.mental_model.Probability;

import org.junit.Assert;
import org.junit.Test;

public class DistanceToSuperconceptTest extends AbstractModelTest {

	/** A NEVER link says car is no building, so no distance leads along it. */
	@Test
	public void neverHierarchyLinksAreNoPath() {
		car.addDirectSuperconceptOfThisConcept(model, building, Probability.NEVER);
		Assert.assertFalse(car.isSubconceptOf(model, building));
		Assert.assertEquals(-1, car.distanceToSuperconcept(model, building));
		Assert.assertEquals(2, car.distanceToSuperconcept(model, machine));
	}
}
