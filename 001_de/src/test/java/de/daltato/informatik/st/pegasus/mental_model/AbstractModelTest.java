/*
 * Builds the concept model that the mental model tests share. Before each test, setup makes a new
 * CoreModel and 35 concepts, then links them in three passes: direct superconcepts, concepts that
 * belong to others with a quantity, and one pair of opposites. Every link call takes the model, so
 * the model must exist before any link is added. The nested runner keeps JUnit's checks on @After
 * and @Test methods but skips the @Before check, which would otherwise reject the Model that setup
 * returns.
 */
package de.daltato.informatik.st.pegasus.mental_model;

import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.Concept;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.CoreConcept;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.CoreConceptSignature;
import de.daltato.informatik.st.pegasus.mental_model.quantities.abstract_quantities.SingleQuantity;
import de.daltato.informatik.st.pegasus.mental_model.quantities.exact_quantities.ExactNumberQuantity;
import de.daltato.informatik.st.pegasus.mental_model.quantities.relative_quantities.SeveralQuantity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.model.InitializationError;

/**
 * The model the mental model tests share: people, buildings, vehicles, colors, sizes and bodies.
 * Its setup returns the model, so that a subclass can extend it; JUnit 4 refuses a non-void
 * {@code @Before} method, hence the runner.
 */
@RunWith(AbstractModelTest.Runner.class)
public abstract class AbstractModelTest {

	/**
	 * JUnit's runner without the check that {@code @Before} methods are void.
	 */
	public static class Runner extends BlockJUnit4ClassRunner {

		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}

		@Override
		@SuppressWarnings("deprecation")
		protected void validateInstanceMethods(List<Throwable> errors) {
			// The flag false checks @After methods as instance methods; @Before methods get no
			// check here at all.
			validatePublicVoidNoArgMethods(After.class, false, errors);
			validateTestMethods(errors);
			// Without this, a subclass with no @Test method would still load and run nothing, with
			// no error.
			if (computeTestMethods().isEmpty())
				errors.add(new Exception("No runnable methods"));
		}
	}

	/**
	 * Replaced by setup before each test; subclasses pass it to every link call they add.
	 */
	protected Model model;
	protected Concept person, name, owner, building, house, floor, room, door, window, machine,
			movable, vehicle, car, truck, wheel, steeringWheel, trailer, number, color, black, white,
			red, blue, green, yellow, purple, size, small, medium, big, body, cube, sphere, cone,
			cylinder;

	/**
	 * Each call builds a new concept from a signature holding only the given name.
	 */
	private static Concept concept(String name) {
		return new CoreConcept(new CoreConceptSignature(name));
	}

	@Before
	public Model setup() {
		model = new CoreModel();
		person = concept("person");
		name = concept("name");
		owner = concept("owner");
		building = concept("building");
		house = concept("house");
		floor = concept("floor");
		room = concept("room");
		door = concept("door");
		window = concept("window");
		machine = concept("machine");
		movable = concept("movable");
		vehicle = concept("vehicle");
		car = concept("car");
		truck = concept("truck");
		wheel = concept("wheel");
		steeringWheel = concept("steering wheel");
		trailer = concept("trailer");
		number = concept("number");
		color = concept("color");
		black = concept("black");
		white = concept("white");
		red = concept("red");
		blue = concept("blue");
		green = concept("green");
		yellow = concept("yellow");
		purple = concept("purple");
		size = concept("size");
		small = concept("small");
		medium = concept("medium");
		big = concept("big");
		body = concept("body");
		cube = concept("cube");
		sphere = concept("sphere");
		cone = concept("cone");
		cylinder = concept("cylinder");

		// Vehicle has two direct superconcepts, machine and movable, so car reaches machine in two
		// steps (car, vehicle, machine), the distance DistanceToSuperconceptTest expects.
		owner.addDirectSuperconceptOfThisConcept(model, person);
		house.addDirectSuperconceptOfThisConcept(model, building);
		vehicle.addDirectSuperconceptOfThisConcept(model, machine);
		vehicle.addDirectSuperconceptOfThisConcept(model, movable);
		car.addDirectSuperconceptOfThisConcept(model, vehicle);
		truck.addDirectSuperconceptOfThisConcept(model, vehicle);
		for (Concept c : new Concept[] { black, white, red, blue, green, yellow, purple })
			c.addDirectSuperconceptOfThisConcept(model, color);
		for (Concept c : new Concept[] { small, medium, big })
			c.addDirectSuperconceptOfThisConcept(model, size);
		for (Concept c : new Concept[] { cube, sphere, cone, cylinder })
			c.addDirectSuperconceptOfThisConcept(model, body);

		// The quantity states how many of the owned concept one owner holds: SingleQuantity for
		// one, SeveralQuantity for a variable count.
		person.addConceptDirectlyBelongingToThisConcept(model, name, new SingleQuantity());
		building.addConceptDirectlyBelongingToThisConcept(model, floor, new SeveralQuantity());
		// before room has door: a concept may not be given to an owner that has it already
		building.addConceptDirectlyBelongingToThisConcept(model, door, new SeveralQuantity());
		floor.addConceptDirectlyBelongingToThisConcept(model, room, new SeveralQuantity());
		room.addConceptDirectlyBelongingToThisConcept(model, door, new SeveralQuantity());
		room.addConceptDirectlyBelongingToThisConcept(model, window, new SeveralQuantity());
		machine.addConceptDirectlyBelongingToThisConcept(model, owner, new SingleQuantity());
		// Exact counts are longs: each vehicle has 4 wheels and 1 steering wheel, and car and
		// truck get them through vehicle.
		vehicle.addConceptDirectlyBelongingToThisConcept(model, wheel, new ExactNumberQuantity(4L));
		vehicle.addConceptDirectlyBelongingToThisConcept(model, steeringWheel, new ExactNumberQuantity(1L));
		truck.addConceptDirectlyBelongingToThisConcept(model, trailer, new SingleQuantity());
		wheel.addConceptDirectlyBelongingToThisConcept(model, number, new SingleQuantity());
		body.addConceptDirectlyBelongingToThisConcept(model, color, new SingleQuantity());
		body.addConceptDirectlyBelongingToThisConcept(model, size, new SingleQuantity());

		// Black and white are the only opposite pair; the other colors have none.
		black.addOppositeConceptOfThisConcept(model, white);
		// Returned so that a subclass overriding setup can call it first and add to the same
		// model.
		return model;
	}
}
