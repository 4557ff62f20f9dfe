/*
 * Tests how each kind of reference resolves against a model of named shapes that the environment's
 * context has put into focus. Before each test, setup creates ten single instances and three
 * grouped instances, focusing each one right after it is created, so the focus order is sphere1 …
 * cylinder3, then spheres1, spheres2, cubes1. Each assertion builds a reference, resolves it
 * against the model and the environment, evaluates the result in the same environment, and
 * compares the instances it yields. Some tests open a nested context and close it again before
 * returning, and the expected results show the inner focus winning over the outer one.
 */
package de.daltato.informatik.st.pegasus.mental_model.references;

import de.daltato.informatik.st.pegasus.mental_model.AbstractModelTest;
import de.daltato.informatik.st.pegasus.mental_model.Model;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.Concept;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.Name;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.PropertyValuePair;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.instances.CoreMultipleInstance;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.instances.Instance;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.instances.MultipleInstance;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.instances.SingleInstance;
import de.daltato.informatik.st.pegasus.mental_model.environment.CoreEnvironment;
import de.daltato.informatik.st.pegasus.mental_model.environment.CoreValue;
import de.daltato.informatik.st.pegasus.mental_model.environment.Environment;
import de.daltato.informatik.st.pegasus.mental_model.quantities.abstract_quantities.MultipleQuantity;
import de.daltato.informatik.st.pegasus.mental_model.quantities.abstract_quantities.SingleQuantity;
import de.daltato.informatik.st.pegasus.mental_model.quantities.exact_quantities.ExactNumberQuantity;
import de.daltato.informatik.st.pegasus.mental_model.references.anaphoric_reference.DirectReference;
import de.daltato.informatik.st.pegasus.mental_model.references.anaphoric_reference.EveryOrdinalReference;
import de.daltato.informatik.st.pegasus.mental_model.references.anaphoric_reference.MultiplePronounReference;
import de.daltato.informatik.st.pegasus.mental_model.references.anaphoric_reference.NameReference;
import de.daltato.informatik.st.pegasus.mental_model.references.anaphoric_reference.OneReference;
import de.daltato.informatik.st.pegasus.mental_model.references.anaphoric_reference.OrdinalReference;
import de.daltato.informatik.st.pegasus.mental_model.references.anaphoric_reference.PossessivePronounReference;
import de.daltato.informatik.st.pegasus.mental_model.references.anaphoric_reference.PropertyReference;
import de.daltato.informatik.st.pegasus.mental_model.references.anaphoric_reference.SelfReference;
import de.daltato.informatik.st.pegasus.mental_model.references.anaphoric_reference.SinglePronounReference;
import de.daltato.informatik.st.pegasus.mental_model.references.anaphoric_reference.SuchReference;
import de.daltato.informatik.st.pegasus.mental_model.references.anaphoric_reference.TheFirstNReference;
import de.daltato.informatik.st.pegasus.mental_model.references.anaphoric_reference.TheLastNReference;

import name.obtalix.data_structures.ArrayList;
import name.obtalix.data_structures.DataStructures;
import name.obtalix.data_structures.HashSet;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Inherits the model and the concepts (sphere, cube, cone, cylinder, color, size, the color and
 * size values) from the base test; this class adds only the instances and the environment.
 */
public class ReferenceTest extends AbstractModelTest {
	/**
	 * Created fresh in setup; its current context holds the focus order that ordinal,
	 * first/last-N, pronoun and one references read.
	 */
	protected Environment environment;
	protected SingleInstance sphere1;
	protected SingleInstance sphere2;
	protected SingleInstance sphere3;
	protected SingleInstance cube1;
	protected SingleInstance cube2;
	protected SingleInstance cone1;
	protected SingleInstance cylinder1;
	protected SingleInstance cylinder2;
	protected SingleInstance cylinder3;
	/**
	 * Grouped instances whose members are anonymous and never focused on their own; only the group
	 * as a whole is put into focus.
	 */
	protected MultipleInstance spheres1;
	protected MultipleInstance spheres2;
	protected MultipleInstance cubes1;
	protected MultipleInstance cones1;
	/**
	 * Reassigned before each assertion; only the most recent reference is resolved.
	 */
	protected Reference reference;
	protected SingleInstance cube3;

	@Test
	public void directReferenceCombinedConditionsTest() {
		// cube2 is the only focused single cube that is white, so one match is expected; the white
		// members of cubes1 are not single-instance matches.
		this.reference = new DirectReference(this.cube, new HashSet<Concept>(this.white));
		Assert.assertEquals(new ArrayList<Instance>(this.cube2), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances());

		// Adding medium still selects only cube2 (white, medium); the property set acts as an AND
		// of conditions.
		this.reference = new DirectReference(this.cube, new HashSet<Concept>(this.white, this.medium));
		Assert.assertEquals(new ArrayList<Instance>(this.cube2), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances());

		// With a multiple quantity the conditions apply to groups: cubes1 has two white members,
		// while each sphere group has at least one non-white member.
		this.reference = new DirectReference(new MultipleQuantity(), new HashSet<Concept>(this.white));
		Assert.assertEquals(new ArrayList<Instance>(this.cubes1), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances());

		// spheres1 (purple, purple) and spheres2 (green, purple, yellow) have only medium members,
		// but cubes1 has a small member, so it drops out. The expected order puts spheres2 before
		// spheres1, which is the reverse of focus order, and assertEquals checks that order.
		this.reference = new DirectReference(new MultipleQuantity(), new HashSet<Concept>(this.medium));
		Assert.assertEquals(new ArrayList<Instance>(this.spheres2, this.spheres1), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances());

		// spheres2 has green and yellow members, so only spheres1 satisfies both purple and
		// medium.
		this.reference = new DirectReference(new MultipleQuantity(), new HashSet<Concept>(this.purple, this.medium));
		Assert.assertEquals(new ArrayList<Instance>(this.spheres1), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances());

	}

	@Test
	public void directReferenceConceptTest() {
		// cone1 is the only cone, so the default quantity yields just that instance.
		this.reference = new DirectReference(this.cone);
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.cone1), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances()));

		// A single quantity yields every focused single sphere, listed from the last focused back
		// to the first.
		this.reference = new DirectReference(this.sphere, new SingleQuantity());
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.sphere3, this.sphere2, this.sphere1), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances()));

		this.reference = new DirectReference(this.cube);
		// Expects only the three single cubes, with no member of cubes1, so a DirectReference
		// built from just a concept behaves like a single quantity here.
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.cube3, this.cube2, this.cube1), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances()));
	}

	@Test
	public void directReferenceConditionTest() {
		// TODO write test for directReference with a given condition
	}

	@Test
	public void directReferencePropertiesTest() {
		// Green singles in focus order are sphere2 then cylinder1; the expected list is newest
		// first. The green member of spheres2 is not counted.
		this.reference = new DirectReference(new SingleQuantity(), new HashSet<>(this.green));
		Assert.assertEquals(new ArrayList<Instance>(this.cylinder1, this.sphere2), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances());

		// Small singles are sphere3, cube1 and cylinder3. The small member of cubes1 is excluded,
		// so a property-only reference also selects single instances.
		this.reference = new DirectReference(new HashSet<>(this.small));
		Assert.assertEquals(new ArrayList<Instance>(this.cylinder3, this.cube1, this.sphere3), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances());

		// Only cone1 and cylinder2 were created as big.
		this.reference = new DirectReference(new HashSet<>(this.big));
		Assert.assertEquals(new ArrayList<Instance>(this.cylinder2, this.cone1), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances());

		// blue AND small: sphere3 and cylinder3 qualify; cube1 is small but black.
		this.reference = new DirectReference(new HashSet<>(this.blue, this.small));
		Assert.assertEquals(new ArrayList<Instance>(this.cylinder3, this.sphere3), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances());
	}

	@Test
	public void directReferenceQuantityTest() {
		// test multiple
		this.reference = new DirectReference(new MultipleQuantity());
		// All three groups match when only a multiple quantity is given.
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.spheres1, this.spheres2, this.cubes1), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances()));

		this.reference = new DirectReference(new ExactNumberQuantity(2));
		// ExactNumberQuantity(2) keeps groups with exactly two members: spheres1 and cubes1
		// qualify, while spheres2 has three and is excluded.
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.spheres1, this.cubes1), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances()));
	}

	@Test
	public void firstNReferenceTest() {
		// not empty
		this.reference = new TheFirstNReference(1);
		// The first focused item overall is sphere1, so N = 1 yields it directly rather than
		// wrapped in a group.
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.sphere1), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances()));
		this.reference = new TheFirstNReference(2);
		// For N = 2 the result is one multiple instance, which the test unwraps with get(0) and
		// asMultipleInstance to compare its members.
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.sphere1, this.sphere2), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances().get(0).asMultipleInstance().getInstances()));
		// Restricting to cubes and N = 4 has to reach past the three single cubes into the group
		// cubes1.
		this.reference = new TheFirstNReference(this.cube, 4);

		// Expects cube1, cube2, cube3 plus the first member of cubes1, so members of a focused
		// group count as cube candidates, in member order, after the singles.
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.cube1, this.cube2, this.cube3, this.cubes1.getInstancesAsValues().get(0).getInstance().asSingleInstance()), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances().get(0).asMultipleInstance().getInstances()));
	}

	@Test
	public void lastNReferenceTest() {
		// not empty
		this.reference = new TheLastNReference(1);
		// The last thing focused in setup is cubes1, so N = 1 yields that group.
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.cubes1), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances()));
		this.reference = new TheLastNReference(3);
		// The last three focused items are cubes1, spheres2 and spheres1. They come back wrapped
		// in one multiple instance whose members are those three groups.
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.cubes1, this.spheres1, this.spheres2), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances().get(0).asMultipleInstance().getInstances()));
		// The two most recently focused cubes are the two members of cubes1, which was focused
		// after every single cube.
		this.reference = new TheLastNReference(this.cube, 2);

		// Compares against cubes1's own members, not against the group cubes1 itself.
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.cubes1.asMultipleInstance().getInstances()), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances().get(0).asMultipleInstance().getInstances()));

		this.reference = new TheLastNReference(this.cylinder, 1);
		// cylinder3 is the last focused cylinder, so it is the result for N = 1.
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.cylinder3), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances()));
	}

	@Test
	public void nameReferenceTest() {
		// not empty
		this.reference = new NameReference(new Name("sphere2"));
		// Names added through newInstance are found as single instances.
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.sphere2), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances()));
		this.reference = new NameReference(new Name("spheres1"));
		// Names attached later with addName on a group are found the same way.
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.spheres1), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances()));

		// empty
		this.reference = new NameReference(new Name("spheres4"));
		// No instance carries this name, so resolution yields an empty list rather than failing.
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<Instance>(), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances()));
	}

	@Test
	public void oneReferenceTest() {
		// cube1 is the only black instance in the model.
		this.reference = new OneReference(new SingleQuantity(), new HashSet<>(this.black));
		Assert.assertEquals(new ArrayList<Instance>(this.cube1), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances());

		// The newly opened context focuses only spheres2, so the next lookup is driven by that
		// focus.
		this.environment.newOpenContext();
		this.environment.currentContext().focusOn(new CoreValue(this.spheres2));
		this.reference = new OneReference(new SingleQuantity(), new HashSet<>(this.green));
		// Green instances include sphere2, cylinder1 and a member of spheres2. The expected answer
		// is sphere2, so "one" takes its concept (sphere) from the focused group and picks a
		// focused single sphere rather than the group's member or the more recent cylinder1.
		Assert.assertEquals(new ArrayList<Instance>(this.sphere2), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances());

		// Closes the context opened above so the environment's nesting stays balanced.
		this.environment.closeContext();
	}

	@Test
	public void ordinalReferenceTest() {
		// Ordinal 2 over single instances in focus order (sphere1, sphere2, …) gives sphere2.
		this.reference = new OrdinalReference(2);
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.sphere2), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances()));
		// Groups were focused as spheres1, spheres2, cubes1, so the third group is cubes1.
		this.reference = new OrdinalReference(new MultipleQuantity(), 3);
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.cubes1), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances()));
		// The first single cube focused was cube1.
		this.reference = new OrdinalReference(this.cube, 1);
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.cube1), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances()));
		// The second group of spheres in focus order is spheres2.
		this.reference = new OrdinalReference(this.sphere, new MultipleQuantity(), 2);
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.spheres2), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances()));
		// The inner reference selects medium spheres; in focus order that is sphere1 then sphere2,
		// so the second one is sphere2.
		this.reference = new OrdinalReference(new DirectReference(this.sphere, new HashSet<>(this.medium)), 2);
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.sphere2), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances()));
		// Green singles in focus order are sphere2 then cylinder1, so the second is cylinder1; the
		// ordinal runs in focus order even though DirectReference lists them newest first.
		this.reference = new OrdinalReference(new DirectReference(new HashSet<>(this.green)), 2);
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.cylinder1), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances()));
		this.reference = new EveryOrdinalReference(2);
		// Every second single in focus order: sphere1, sphere2, sphere3, cube1, cube2, cube3,
		// cone1, cylinder1, cylinder2, cylinder3 gives positions 2, 4, 6, 8, 10, that is sphere2,
		// cube1, cube3, cylinder1, cylinder3.
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.sphere2, this.cube1, this.cube3, this.cylinder1, this.cylinder3), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances()));

	}

	@Test
	public void possessivePronounTest() {
		// With a single quantity the possessor is the most recently focused single instance,
		// cylinder3, so its color value is expected.
		this.reference = new PossessivePronounReference(new SingleQuantity(), new DirectReference(this.color));
		// getValue reads the value stored for a property through the model; getInstance unwraps it
		// for comparison.
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.cylinder3.getValue(this.model, this.color).getInstance()), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances()));
		// With a multiple quantity the possessor is the most recently focused group, cubes1.
		this.reference = new PossessivePronounReference(new MultipleQuantity(), new DirectReference(this.size));
		// Expects one multiple instance holding the size value of each cubes1 member. The result
		// is unwrapped through get(0).getInstance() instead of getInstances().
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.cubes1.getInstancesAsValues().get(0).getInstance().asSingleInstance().getValue(this.model, this.size).getInstance(), this.cubes1.getInstancesAsValues().get(1).getInstance().asSingleInstance().getValue(this.model, this.size).getInstance()), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).get(0).getInstance().asMultipleInstance().getInstances()));


	}

	@Test
	public void pronounReferenceTest() {
		this.reference = new SinglePronounReference();
		// With no nested context every focused single instance is a candidate, listed here newest
		// first.
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.cylinder3, this.cylinder2, this.cylinder1, this.cone1, this.cube3,
						this.cube2, this.cube1, this.sphere3, this.sphere2, this.sphere1),
				this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances()));
		this.reference = new MultiplePronounReference();
		// Likewise every focused group is a candidate for a plural pronoun.
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.cubes1, this.spheres2, this.spheres1),
				this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances()));

		// if context is changed the inner contexts are checked first
		this.environment.newRestrictedContext(new CoreValue(this.sphere2));
		this.environment.currentContext().focusOn(new CoreValue(this.spheres1));
		this.reference = new SinglePronounReference();
		// Only sphere2 is expected, so the outer contexts' singles are not reached once the inner
		// one has a match.
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.sphere2),
				this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances()));
		this.reference = new MultiplePronounReference();
		// The plural pronoun likewise stops at spheres1 in the inner context.
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.spheres1),
				this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances()));

		// Closing the restricted context returns the environment to the setup focus.
		this.environment.closeContext();
	}

	@Test
	public void propertyReferenceTest() {
		// The owner reference yields cone1, and the property reference then reads its color.
		this.reference = new PropertyReference(new DirectReference(this.cone, new SingleQuantity()), new DirectReference(this.color));
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.cone1.getValue(this.model, this.color).getInstance()), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances()));

		// cube1 is the only small single cube, so its color is expected.
		this.reference = new PropertyReference(new DirectReference(this.cube, new SingleQuantity(), new HashSet<>(this.small)), new DirectReference(this.color));
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.cube1.getValue(this.model, this.color).getInstance()), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances()));

		// The owner is the group cubes1, so the result is one multiple instance holding the size
		// of each member. The expected list gives member 1 before member 0, which equalCollections
		// accepts here.
		this.reference = new PropertyReference(new DirectReference(this.cube, new MultipleQuantity()), new DirectReference(this.size));
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.cubes1.getInstancesAsValues().get(1).getInstance().asSingleInstance().getValue(this.model, this.size).getInstance(), this.cubes1.getInstancesAsValues().get(0).getInstance().asSingleInstance().getValue(this.model, this.size).getInstance()), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances().get(0).asMultipleInstance().getInstances()));

		// The second cylinder in focus order is cylinder2, whose color is read.
		this.reference = new PropertyReference(new OrdinalReference(this.cylinder, new SingleQuantity(), 2), new DirectReference(this.color));
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.cylinder2.getValue(this.model, this.color).getInstance()), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances()));

		// A property reference built from a value set (small) rather than a property filters the
		// owner's members: of the two white cubes in cubes1 only member 1 is small.
		this.reference = new PropertyReference(new DirectReference(this.cube, new MultipleQuantity(), new HashSet<Concept>(this.white)), new DirectReference(new HashSet<Concept>(this.small)));
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.cubes1.getInstancesAsValues().get(1).getInstance()), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances()));

		// The second medium sphere is sphere2, so its color is expected.
		this.reference = new PropertyReference(new OrdinalReference(new DirectReference(this.sphere, new HashSet<Concept>(this.medium)), 2), new DirectReference(this.color));
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.sphere2.getValue(this.model, this.color).getInstance()), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances()));

		// The first two spheres are sphere1 and sphere2, and their colors come back inside one
		// multiple instance.
		this.reference = new PropertyReference(new TheFirstNReference(this.sphere, 2), new DirectReference(this.color));
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.sphere2.getValue(this.model, this.color).getInstance(), this.sphere1.getValue(this.model, this.color).getInstance()), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances().get(0).asMultipleInstance().getInstances()));

		// The owner is spheres2; the inner ordinal picks the first purple member, which is member
		// 1 (members are green, purple, yellow).
		this.reference = new PropertyReference(new OrdinalReference(this.sphere, new MultipleQuantity(), 2), new OrdinalReference(new DirectReference(new HashSet<Concept>(this.purple)), 1));
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<Instance>(this.spheres2.getInstancesAsValues().get(1).getInstance().asSingleInstance()), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances()));

		// Nested property references: cubes1 (both white), then its first member, then that
		// member's size.
		this.reference = new PropertyReference(new PropertyReference(new DirectReference(this.cube, new MultipleQuantity(), new HashSet<Concept>(this.white)), new OrdinalReference(1)), new DirectReference(this.size));
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.cubes1.getInstancesAsValues().get(0).getInstance().asSingleInstance().getValue(this.model, this.size).getInstance()), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances()));

		// The second sphere group is spheres2, its third member (index 2) is the yellow sphere,
		// and its color is expected.
		this.reference = new PropertyReference(new PropertyReference(new OrdinalReference(this.sphere, new MultipleQuantity(), 2), new OrdinalReference(3)), new DirectReference(this.color));
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.spheres2.getInstancesAsValues().get(2).getInstance().asSingleInstance().getValue(this.model, this.color).getInstance()), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances()));

		// A plain property on a group yields the color of each of spheres2's three members,
		// wrapped in one multiple instance.
		this.reference = new PropertyReference(new OrdinalReference(this.sphere, new MultipleQuantity(), 2), new DirectReference(this.color));
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.spheres2.getInstancesAsValues().get(0).getInstance().asSingleInstance().getValue(this.model, this.color).getInstance(), this.spheres2.getInstancesAsValues().get(1).getInstance().asSingleInstance().getValue(this.model, this.color).getInstance(), this.spheres2.getInstancesAsValues().get(2).getInstance().asSingleInstance().getValue(this.model, this.color).getInstance()), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances().get(0).asMultipleInstance().getInstances()));

		// First-N applied to a group selects its first two members (indices 0 and 1).
		this.reference = new PropertyReference(new OrdinalReference(this.sphere, new MultipleQuantity(), 2), new TheFirstNReference(2));
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.spheres2.getInstancesAsValues().get(0).getInstance(), this.spheres2.getInstancesAsValues().get(1).getInstance()), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances().get(0).asMultipleInstance().getInstances()));

		// Last-N selects the final two members, indices 2 and 1, and returns them wrapped in a
		// multiple instance.
		this.reference = new PropertyReference(new OrdinalReference(this.sphere, new MultipleQuantity(), 2), new TheLastNReference(2));
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.spheres2.getInstancesAsValues().get(2).getInstance(), this.spheres2.getInstancesAsValues().get(1).getInstance()), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances().get(0).asMultipleInstance().getInstances()));
	}

	@Test
	public void selfReferenceTest() {
		// "itself" with a single quantity resolves to the last focused single instance, cylinder3.
		this.reference = new SelfReference(new SingleQuantity());
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.cylinder3), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances()));
		// With a multiple quantity it resolves to the last focused group, cubes1.
		this.reference = new SelfReference(new MultipleQuantity());
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.cubes1), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances()));
	}

	@Override
	@Before
	public Model setup() {
		// Runs first so that the model and concepts used below exist before any instance is
		// created.
		super.setup();
		this.environment = new CoreEnvironment();
		// Each instance is focused right after it is created, so the context's focus order equals
		// creation order; the ordinal, first-N, last-N and pronoun expectations depend on this
		// order.
		this.sphere1 = this.sphere.newInstance(model,
				new Name("sphere1"),
				new PropertyValuePair(model,this.color, this.red),
				new PropertyValuePair(model,this.size, this.medium));
		this.environment.currentContext().focusOn(new CoreValue(this.sphere1));
		this.sphere2 = this.sphere.newInstance(model,
				new Name("sphere2"),
				new PropertyValuePair(model,this.color, this.green),
				new PropertyValuePair(model,this.size, this.medium));
		this.environment.currentContext().focusOn(new CoreValue(this.sphere2));
		this.sphere3 = this.sphere.newInstance(model,
				new Name("sphere3"),
				new PropertyValuePair(model,this.color, this.blue),
				new PropertyValuePair(model,this.size, this.small));
		this.environment.currentContext().focusOn(new CoreValue(this.sphere3));

		this.cube1 = this.cube.newInstance(model,
				new Name("cube1"),
				new PropertyValuePair(model,this.color, this.black),
				new PropertyValuePair(model,this.size, this.small));
		this.environment.currentContext().focusOn(new CoreValue(this.cube1));
		this.cube2 = this.cube.newInstance(model,
				new Name("cube2"),
				new PropertyValuePair(model,this.color, this.white),
				new PropertyValuePair(model,this.size, this.medium));
		this.environment.currentContext().focusOn(new CoreValue(this.cube2));
		this.cube3 = this.cube.newInstance(model,
				new Name("cube3"),
				new PropertyValuePair(model,this.color, this.purple),
				new PropertyValuePair(model,this.size, this.medium));
		this.environment.currentContext().focusOn(new CoreValue(this.cube3));

		this.cone1 = this.cone.newInstance(model,
				new Name("cone1"),
				new PropertyValuePair(model,this.color, this.yellow),
				new PropertyValuePair(model,this.size, this.big));
		this.environment.currentContext().focusOn(new CoreValue(this.cone1));

		this.cylinder1 = this.cylinder.newInstance(model,
				new Name("cylinder1"),
				new PropertyValuePair(model,this.color, this.green),
				new PropertyValuePair(model,this.size, this.medium));
		this.environment.currentContext().focusOn(new CoreValue(this.cylinder1));
		this.cylinder2 = this.cylinder.newInstance(model,
				new Name("cylinder2"),
				new PropertyValuePair(model,this.color, this.red),
				new PropertyValuePair(model,this.size, this.big));
		this.environment.currentContext().focusOn(new CoreValue(this.cylinder2));
		this.cylinder3 = this.cylinder.newInstance(model,
				new Name("cylinder3"),
				new PropertyValuePair(model,this.color, this.blue),
				new PropertyValuePair(model,this.size, this.small));
		this.environment.currentContext().focusOn(new CoreValue(this.cylinder3));

		// Both members are purple and medium, so spheres1 matches purple and medium as a group
		// while its members are never focused singly.
		this.spheres1 = new CoreMultipleInstance(model,
				sphere.newInstance(this.model, new PropertyValuePair(model,this.color, this.purple), new PropertyValuePair(model,this.size, this.medium)),
				sphere.newInstance(this.model, new PropertyValuePair(model,this.color, this.purple), new PropertyValuePair(model,this.size, this.medium)));
		this.spheres1.addName(new Name("spheres1"));
		this.environment.currentContext().focusOn(new CoreValue(this.spheres1));
		// distractor with purple spheres1

		this.spheres2 = new CoreMultipleInstance(this.model,
				sphere.newInstance(this.model, new PropertyValuePair(model,this.color, this.green), new PropertyValuePair(model,this.size, this.medium)),
				sphere.newInstance(this.model, new PropertyValuePair(model,this.color, this.purple), new PropertyValuePair(model,this.size, this.medium)),
				sphere.newInstance(this.model, new PropertyValuePair(model,this.color, this.yellow), new PropertyValuePair(model,this.size, this.medium)));
		this.spheres2.addName(new Name("spheres2"));
		this.environment.currentContext().focusOn(new CoreValue(this.spheres2));

		// One medium and one small member let tests tell size filters apart within a single group.
		this.cubes1 = new CoreMultipleInstance(this.model,
				cube.newInstance(this.model,new PropertyValuePair(model,this.color, this.white), new PropertyValuePair(model,this.size, this.medium)),
				cube.newInstance(this.model, new PropertyValuePair(model,this.color, this.white), new PropertyValuePair(model,this.size, this.small)));
		this.cubes1.addName(new Name("cubes1"));
		// cubes1 is focused last, which makes it the answer to last-N, self and possessive
		// lookups.
		this.environment.currentContext().focusOn(new CoreValue(this.cubes1));

		// The returned model is the same one the tests read through this.model.
		return this.model;
	}

	@Test
	public void suchReferenceTest() {
		// a sphere with the same properties as the green medium cylinder1
		this.environment.newOpenContext(new CoreValue(this.cylinder1));
		this.reference = new SuchReference(this.sphere, new SingleQuantity());
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.sphere2), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances()));
		this.environment.closeContext();
		// a cube with the same properties as the purple medium spheres1
		this.environment.newOpenContext(new CoreValue(this.spheres1));
		this.reference = new SuchReference(this.cube, new SingleQuantity());
		// cube3 is purple and medium, while cube2 is medium but white and cube1 is black and
		// small, so only cube3 shares both properties.
		Assert.assertTrue(DataStructures.equalCollections(new ArrayList<>(this.cube3), this.reference.resolve(this.model, this.environment).evaluateAll(this.environment).getInstances()));
		this.environment.closeContext();
	}




}
