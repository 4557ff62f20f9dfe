/*
 * Checks the query methods of Concept against one shared model, covering three relations: part-of
 * ("belongs to" and "has"), the subconcept hierarchy, and opposites, plus one property lookup.
 * Every query takes the model as an argument, so the expected sets and flags describe that model's
 * structure. Direct queries return only links stated on the concept itself. The closed queries add
 * parts of parts and carry parts down from a whole to its subconcepts. Each thereAre... flag is
 * expected to agree with whether the matching set is empty.
 */
package de.daltato.informatik.st.pegasus.mental_model.entities;

import de.daltato.informatik.st.pegasus.mental_model.AbstractModelTest;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.Concept;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.CoreSlot;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.Slot;
import de.daltato.informatik.st.pegasus.mental_model.quantities.abstract_quantities.SingleQuantity;
import de.daltato.informatik.st.pegasus.mental_model.quantities.exact_quantities.ExactNumberQuantity;
import de.daltato.informatik.st.pegasus.mental_model.quantities.relative_quantities.SeveralQuantity;

import name.obtalix.data_structures.HashSet;

import org.junit.Assert;
import org.junit.Test;

/**
 * Adds no state of its own: model and every concept used here, such as cube, person or vehicle,
 * are members inherited from AbstractModelTest.
 */
public class ConceptTest extends AbstractModelTest {
    /**
     * getBestMatchingProperty takes a value concept and returns the property of cube that the
     * value fits. The same cube gives different answers per value: red maps to color and medium to
     * size.
     */
    @Test
    public void testGetBestMatchingProperty() {
        Assert.assertEquals(cube.getBestMatchingProperty(model, red), color);
        Assert.assertEquals(cube.getBestMatchingProperty(model, medium), size);
    }

    /**
     * Covers part-of queries in several forms: direct sets, closed sets, both directions of each,
     * emptiness flags and pairwise checks. It ends with the slots behind the direct parts. Direct
     * results list only links stated on a concept. The closed results also include parts of parts
     * and parts inherited from superconcepts.
     */
    @Test
    public void testHasBelongsToRelation() {
        //getConceptsDirectlyBelongingToThisConcept
        Assert.assertEquals(person.getConceptsDirectlyBelongingToThisConcept(model),
                new HashSet<Concept>(new Concept[]{
                        name
                }));
        // name is a leaf with no parts, so the direct set is expected to be empty rather than
        // null.
        Assert.assertEquals(name.getConceptsDirectlyBelongingToThisConcept(model),
                new HashSet<Concept>(new Concept[]{}));
        // Inheritance is left out of direct queries: owner gets nothing here although it is a
        // subconcept of person.
        Assert.assertEquals(owner.getConceptsDirectlyBelongingToThisConcept(model),
                new HashSet<Concept>(new Concept[]{}));
        // door appears here and again under room, so a concept may be a direct part of more than
        // one whole.
        Assert.assertEquals(building.getConceptsDirectlyBelongingToThisConcept(model),
                new HashSet<Concept>(new Concept[]{
                        floor,
                        door
                }));
        // house has no parts stated on itself, yet its closed set further down equals building's.
        Assert.assertEquals(house.getConceptsDirectlyBelongingToThisConcept(model),
                new HashSet<Concept>(new Concept[]{}));
        Assert.assertEquals(floor.getConceptsDirectlyBelongingToThisConcept(model),
                new HashSet<Concept>(new Concept[]{
                        room
                }));
        Assert.assertEquals(room.getConceptsDirectlyBelongingToThisConcept(model),
                new HashSet<Concept>(new Concept[]{
                        door,
                        window
                }));
        Assert.assertEquals(window.getConceptsDirectlyBelongingToThisConcept(model),
                new HashSet<Concept>(new Concept[]{}));
        Assert.assertEquals(door.getConceptsDirectlyBelongingToThisConcept(model),
                new HashSet<Concept>(new Concept[]{}));
        Assert.assertEquals(machine.getConceptsDirectlyBelongingToThisConcept(model),
                new HashSet<Concept>(new Concept[]{
                        owner
                }));
        Assert.assertEquals(vehicle.getConceptsDirectlyBelongingToThisConcept(model),
                new HashSet<Concept>(new Concept[]{
                        wheel,
                        steeringWheel
                }));
        // car is a subconcept of vehicle, but like owner it shows no direct parts until the closed
        // query.
        Assert.assertEquals(car.getConceptsDirectlyBelongingToThisConcept(model),
                new HashSet<Concept>(new Concept[]{}));
        Assert.assertEquals(truck.getConceptsDirectlyBelongingToThisConcept(model),
                new HashSet<Concept>(new Concept[]{
                        trailer
                }));
        // wheel holding number makes a two-level part chain below vehicle, which vehicle's closed
        // query picks up.
        Assert.assertEquals(wheel.getConceptsDirectlyBelongingToThisConcept(model),
                new HashSet<Concept>(new Concept[]{
                        number
                }));
        Assert.assertEquals(steeringWheel.getConceptsDirectlyBelongingToThisConcept(model),
                new HashSet<Concept>(new Concept[]{}));
        Assert.assertEquals(trailer.getConceptsDirectlyBelongingToThisConcept(model),
                new HashSet<Concept>(new Concept[]{}));
        //getConceptsThisConceptDirectlyBelongsTo
        Assert.assertEquals(person.getConceptsThisConceptDirectlyBelongsTo(model),
                new HashSet<Concept>(new Concept[]{}));
        // Only the whole that states the part is returned here; owner, which inherits name, shows
        // up only in the closed query.
        Assert.assertEquals(name.getConceptsThisConceptDirectlyBelongsTo(model),
                new HashSet<Concept>(new Concept[]{
                        person
                }));
        Assert.assertEquals(owner.getConceptsThisConceptDirectlyBelongsTo(model),
                new HashSet<Concept>(new Concept[]{
                        machine
                }));
        Assert.assertEquals(building.getConceptsThisConceptDirectlyBelongsTo(model),
                new HashSet<Concept>(new Concept[]{}));
        Assert.assertEquals(house.getConceptsThisConceptDirectlyBelongsTo(model),
                new HashSet<Concept>(new Concept[]{}));
        Assert.assertEquals(floor.getConceptsThisConceptDirectlyBelongsTo(model),
                new HashSet<Concept>(new Concept[]{
                        building
                }));
        Assert.assertEquals(room.getConceptsThisConceptDirectlyBelongsTo(model),
                new HashSet<Concept>(new Concept[]{
                        floor
                }));
        // This is the reverse view of the double link above, so door has two direct wholes.
        Assert.assertEquals(door.getConceptsThisConceptDirectlyBelongsTo(model),
                new HashSet<Concept>(new Concept[]{
                        room,
                        building
                }));
        Assert.assertEquals(window.getConceptsThisConceptDirectlyBelongsTo(model),
                new HashSet<Concept>(new Concept[]{
                        room
                }));
        Assert.assertEquals(machine.getConceptsThisConceptDirectlyBelongsTo(model),
                new HashSet<Concept>(new Concept[]{}));
        Assert.assertEquals(vehicle.getConceptsThisConceptDirectlyBelongsTo(model),
                new HashSet<Concept>(new Concept[]{}));
        Assert.assertEquals(car.getConceptsThisConceptDirectlyBelongsTo(model),
                new HashSet<Concept>(new Concept[]{}));
        Assert.assertEquals(truck.getConceptsThisConceptDirectlyBelongsTo(model),
                new HashSet<Concept>(new Concept[]{}));
        // Only vehicle, where the part is stated, is returned; its subconcepts car and truck
        // appear only in the closed query.
        Assert.assertEquals(wheel.getConceptsThisConceptDirectlyBelongsTo(model),
                new HashSet<Concept>(new Concept[]{
                        vehicle
                }));
        Assert.assertEquals(steeringWheel.getConceptsThisConceptDirectlyBelongsTo(model),
                new HashSet<Concept>(new Concept[]{
                        vehicle
                }));
        Assert.assertEquals(trailer.getConceptsThisConceptDirectlyBelongsTo(model),
                new HashSet<Concept>(new Concept[]{
                        truck
                }));
        //thereAreConceptsDirectlyBelongingToThisConcept
        Assert.assertTrue(person.thereAreConceptsDirectlyBelongingToThisConcept(model));
        // Each flag in this block should equal the emptiness of the matching direct set above. For
        // example, name's set is empty so the flag is false, while person's set holds name so it
        // is true.
        Assert.assertTrue(!name.thereAreConceptsDirectlyBelongingToThisConcept(model));
        Assert.assertTrue(!owner.thereAreConceptsDirectlyBelongingToThisConcept(model));
        Assert.assertTrue(building.thereAreConceptsDirectlyBelongingToThisConcept(model));
        Assert.assertTrue(!house.thereAreConceptsDirectlyBelongingToThisConcept(model));
        Assert.assertTrue(floor.thereAreConceptsDirectlyBelongingToThisConcept(model));
        Assert.assertTrue(room.thereAreConceptsDirectlyBelongingToThisConcept(model));
        Assert.assertTrue(!door.thereAreConceptsDirectlyBelongingToThisConcept(model));
        Assert.assertTrue(!window.thereAreConceptsDirectlyBelongingToThisConcept(model));
        Assert.assertTrue(machine.thereAreConceptsDirectlyBelongingToThisConcept(model));
        Assert.assertTrue(vehicle.thereAreConceptsDirectlyBelongingToThisConcept(model));
        Assert.assertTrue(!car.thereAreConceptsDirectlyBelongingToThisConcept(model));
        Assert.assertTrue(truck.thereAreConceptsDirectlyBelongingToThisConcept(model));
        Assert.assertTrue(wheel.thereAreConceptsDirectlyBelongingToThisConcept(model));
        Assert.assertTrue(!steeringWheel.thereAreConceptsDirectlyBelongingToThisConcept(model));
        Assert.assertTrue(!trailer.thereAreConceptsDirectlyBelongingToThisConcept(model));
        //thereAreConceptsThisConceptDirectlyBelongsTo
        Assert.assertTrue(!person.thereAreConceptsThisConceptDirectlyBelongsTo(model));
        // The upward direction follows the same rule: name belongs to person so the flag is true,
        // and person belongs to nothing so it is false.
        Assert.assertTrue(name.thereAreConceptsThisConceptDirectlyBelongsTo(model));
        Assert.assertTrue(owner.thereAreConceptsThisConceptDirectlyBelongsTo(model));
        Assert.assertTrue(!building.thereAreConceptsThisConceptDirectlyBelongsTo(model));
        Assert.assertTrue(!house.thereAreConceptsThisConceptDirectlyBelongsTo(model));
        Assert.assertTrue(floor.thereAreConceptsThisConceptDirectlyBelongsTo(model));
        Assert.assertTrue(room.thereAreConceptsThisConceptDirectlyBelongsTo(model));
        Assert.assertTrue(door.thereAreConceptsThisConceptDirectlyBelongsTo(model));
        Assert.assertTrue(window.thereAreConceptsThisConceptDirectlyBelongsTo(model));
        Assert.assertTrue(!machine.thereAreConceptsThisConceptDirectlyBelongsTo(model));
        Assert.assertTrue(!vehicle.thereAreConceptsThisConceptDirectlyBelongsTo(model));
        Assert.assertTrue(!car.thereAreConceptsThisConceptDirectlyBelongsTo(model));
        Assert.assertTrue(!truck.thereAreConceptsThisConceptDirectlyBelongsTo(model));
        Assert.assertTrue(wheel.thereAreConceptsThisConceptDirectlyBelongsTo(model));
        Assert.assertTrue(steeringWheel.thereAreConceptsThisConceptDirectlyBelongsTo(model));
        Assert.assertTrue(trailer.thereAreConceptsThisConceptDirectlyBelongsTo(model));
        //directlyBelongsTo, directlyHas
        Assert.assertTrue(name.directlyBelongsTo(model, person));
        // These pairwise checks restate single members of the direct sets; door passes for both
        // building and room.
        Assert.assertTrue(floor.directlyBelongsTo(model, building));
        Assert.assertTrue(room.directlyBelongsTo(model, floor));
        Assert.assertTrue(door.directlyBelongsTo(model, building));
        Assert.assertTrue(door.directlyBelongsTo(model, room));
        Assert.assertTrue(owner.directlyBelongsTo(model, machine));
        Assert.assertTrue(wheel.directlyBelongsTo(model, vehicle));
        Assert.assertTrue(steeringWheel.directlyBelongsTo(model, vehicle));
        Assert.assertTrue(trailer.directlyBelongsTo(model, truck));
        // directlyHas reads the same link from the whole's side: person directly has name exactly
        // when name directly belongs to person.
        Assert.assertTrue(person.directlyHas(model, name));
        Assert.assertTrue(building.directlyHas(model, floor));
        Assert.assertTrue(floor.directlyHas(model, room));
        Assert.assertTrue(building.directlyHas(model, door));
        Assert.assertTrue(room.directlyHas(model, door));
        Assert.assertTrue(machine.directlyHas(model, owner));
        Assert.assertTrue(vehicle.directlyHas(model, wheel));
        Assert.assertTrue(vehicle.directlyHas(model, steeringWheel));
        Assert.assertTrue(truck.directlyHas(model, trailer));
        // Direct links are not passed down the hierarchy. wheel is stated on vehicle only, so the
        // check against car fails even though car.has(model, wheel) holds further down.
        Assert.assertTrue(!wheel.directlyBelongsTo(model, car));
        Assert.assertTrue(!steeringWheel.directlyBelongsTo(model, car));
        // car is not a part of owner. The link runs the other way: owner is a part that car has
        // through inheritance.
        Assert.assertTrue(!car.directlyBelongsTo(model, owner));
        Assert.assertTrue(!name.directlyHas(model, person));
        Assert.assertTrue(!owner.directlyHas(model, car));
        // This is the direct counterpart of the closed check car.has(model, wheel): false here,
        // true there.
        Assert.assertTrue(!car.directlyHas(model, wheel));
        Assert.assertTrue(!car.directlyHas(model, steeringWheel));

        //getConceptsBelongingToThisConcept
        Assert.assertEquals(person.getConceptsBelongingToThisConcept(model),
                new HashSet<Concept>(new Concept[]{
                        name
                }));
        // Closing over an empty set of direct parts stays empty.
        Assert.assertEquals(name.getConceptsBelongingToThisConcept(model),
                new HashSet<Concept>(new Concept[]{}));
        // owner has no parts of its own but inherits name from its superconcept person. The
        // closure follows the hierarchy down from a whole to its subconcepts.
        Assert.assertEquals(owner.getConceptsBelongingToThisConcept(model),
                new HashSet<Concept>(new Concept[]{
                        name
                }));
        // Trace for building: floor and door are direct, room comes through floor, then window and
        // door again through room. door is reached twice but held once, so the set has four
        // members.
        Assert.assertEquals(building.getConceptsBelongingToThisConcept(model),
                new HashSet<Concept>(new Concept[]{
                        floor,
                        room,
                        window,
                        door
                }));
        // house states no parts of its own, yet its closed set holds the same four members as
        // building's.
        Assert.assertEquals(house.getConceptsBelongingToThisConcept(model),
                new HashSet<Concept>(new Concept[]{
                        floor,
                        room,
                        window,
                        door
                }));
        // floor gets room directly, then window and door through room.
        Assert.assertEquals(floor.getConceptsBelongingToThisConcept(model),
                new HashSet<Concept>(new Concept[]{
                        room,
                        window,
                        door
                }));
        Assert.assertEquals(room.getConceptsBelongingToThisConcept(model),
                new HashSet<Concept>(new Concept[]{
                        door,
                        window
                }));
        // Leaves of the part chain return an empty closed set.
        Assert.assertEquals(door.getConceptsBelongingToThisConcept(model),
                new HashSet<Concept>(new Concept[]{}));
        Assert.assertEquals(window.getConceptsBelongingToThisConcept(model),
                new HashSet<Concept>(new Concept[]{}));
        // machine reaches name through owner, which inherits it from person. Part links and
        // hierarchy links combine in one closure.
        Assert.assertEquals(machine.getConceptsBelongingToThisConcept(model),
                new HashSet<Concept>(new Concept[]{
                        owner,
                        name
                }));
        // vehicle gets owner and name from its superconcept machine, plus its own two parts,
        // plus number through wheel. movable contributes nothing.
        Assert.assertEquals(vehicle.getConceptsBelongingToThisConcept(model),
                new HashSet<Concept>(new Concept[]{
                        owner,
                        name,
                        wheel,
                        steeringWheel,
                        number
                }));
        // car adds nothing of its own, so its closed set is exactly vehicle's five members.
        Assert.assertEquals(car.getConceptsBelongingToThisConcept(model),
                new HashSet<Concept>(new Concept[]{
                        owner,
                        name,
                        wheel,
                        steeringWheel,
                        number
                }));
        // truck adds trailer, stated on itself, to vehicle's five members, for six in all.
        Assert.assertEquals(truck.getConceptsBelongingToThisConcept(model),
                new HashSet<Concept>(new Concept[]{
                        owner,
                        name,
                        wheel,
                        steeringWheel,
                        number,
                        trailer
                }));
        // wheel has number directly and nothing below it.
        Assert.assertEquals(wheel.getConceptsBelongingToThisConcept(model),
                new HashSet<Concept>(new Concept[]{
                        number
                }));
        Assert.assertEquals(steeringWheel.getConceptsBelongingToThisConcept(model),
                new HashSet<Concept>(new Concept[]{}));
        Assert.assertEquals(trailer.getConceptsBelongingToThisConcept(model),
                new HashSet<Concept>(new Concept[]{}));
        //getConceptsThisConceptBelongsTo
        Assert.assertEquals(person.getConceptsThisConceptBelongsTo(model),
                new HashSet<Concept>(new Concept[]{}));
        // name also belongs to owner, because owner is a subconcept of person. This direction
        // must mirror the closures asserted above.
        Assert.assertEquals(name.getConceptsThisConceptBelongsTo(model),
                new HashSet<Concept>(new Concept[]{
                        person,
                        owner
                }));
        // owner is a part of machine. Each subconcept of machine (vehicle, then car and truck
        // under vehicle) also counts as a whole of owner, which gives four.
        Assert.assertEquals(owner.getConceptsThisConceptBelongsTo(model),
                new HashSet<Concept>(new Concept[]{
                        machine,
                        vehicle,
                        car,
                        truck
                }));
        // building is a top-level whole, so nothing contains it.
        Assert.assertEquals(building.getConceptsThisConceptBelongsTo(model),
                new HashSet<Concept>(new Concept[]{}));
        Assert.assertEquals(house.getConceptsThisConceptBelongsTo(model),
                new HashSet<Concept>(new Concept[]{}));
        // floor belongs to building directly, and to house, whose closed parts include floor.
        Assert.assertEquals(floor.getConceptsThisConceptBelongsTo(model),
                new HashSet<Concept>(new Concept[]{
                        building,
                        house
                }));
        // room's wholes are floor plus every whole of floor: 1 + 2 = 3.
        Assert.assertEquals(room.getConceptsThisConceptBelongsTo(model),
                new HashSet<Concept>(new Concept[]{
                        floor,
                        house,
                        building
                }));
        // door starts with room and building directly. Climbing from room adds floor, house and
        // building again, so building is listed once and the set holds four.
        Assert.assertEquals(door.getConceptsThisConceptBelongsTo(model),
                new HashSet<Concept>(new Concept[]{
                        room,
                        floor,
                        house,
                        building
                }));
        Assert.assertEquals(window.getConceptsThisConceptBelongsTo(model),
                new HashSet<Concept>(new Concept[]{
                        room,
                        floor,
                        house,
                        building
                }));
        Assert.assertEquals(machine.getConceptsThisConceptBelongsTo(model),
                new HashSet<Concept>(new Concept[]{}));
        Assert.assertEquals(vehicle.getConceptsThisConceptBelongsTo(model),
                new HashSet<Concept>(new Concept[]{}));
        Assert.assertEquals(car.getConceptsThisConceptBelongsTo(model),
                new HashSet<Concept>(new Concept[]{}));
        Assert.assertEquals(truck.getConceptsThisConceptBelongsTo(model),
                new HashSet<Concept>(new Concept[]{}));
        // The wholes of wheel spread down from vehicle to car and truck, not up to machine or
        // movable, because those superconcepts do not have the part.
        Assert.assertEquals(wheel.getConceptsThisConceptBelongsTo(model),
                new HashSet<Concept>(new Concept[]{
                        vehicle,
                        car,
                        truck
                }));
        Assert.assertEquals(steeringWheel.getConceptsThisConceptBelongsTo(model),
                new HashSet<Concept>(new Concept[]{
                        vehicle,
                        car,
                        truck
                }));
        // trailer is stated on truck, which has no subconcepts, so truck is its only whole.
        Assert.assertEquals(trailer.getConceptsThisConceptBelongsTo(model),
                new HashSet<Concept>(new Concept[]{
                        truck
                }));
        //thereAreConceptsBelongingToThisConcept
        Assert.assertTrue(person.thereAreConceptsBelongingToThisConcept(model));
        // owner is true here but false in the direct flag block, only because of the name it
        // inherits.
        Assert.assertTrue(owner.thereAreConceptsBelongingToThisConcept(model));
        Assert.assertTrue(building.thereAreConceptsBelongingToThisConcept(model));
        // house follows the same pattern: the direct flag is false, the closed flag is true.
        Assert.assertTrue(house.thereAreConceptsBelongingToThisConcept(model));
        Assert.assertTrue(floor.thereAreConceptsBelongingToThisConcept(model));
        Assert.assertTrue(room.thereAreConceptsBelongingToThisConcept(model));
        Assert.assertTrue(!door.thereAreConceptsBelongingToThisConcept(model));
        Assert.assertTrue(!window.thereAreConceptsBelongingToThisConcept(model));
        Assert.assertTrue(machine.thereAreConceptsBelongingToThisConcept(model));
        Assert.assertTrue(vehicle.thereAreConceptsBelongingToThisConcept(model));
        // car also turns true once inherited parts count.
        Assert.assertTrue(car.thereAreConceptsBelongingToThisConcept(model));
        Assert.assertTrue(truck.thereAreConceptsBelongingToThisConcept(model));
        Assert.assertTrue(wheel.thereAreConceptsBelongingToThisConcept(model));
        Assert.assertTrue(!steeringWheel.thereAreConceptsBelongingToThisConcept(model));
        Assert.assertTrue(!trailer.thereAreConceptsBelongingToThisConcept(model));
        //thereAreConceptsThisConceptBelongsTo
        Assert.assertTrue(!person.thereAreConceptsThisConceptBelongsTo(model));
        Assert.assertTrue(owner.thereAreConceptsThisConceptBelongsTo(model));
        Assert.assertTrue(!building.thereAreConceptsThisConceptBelongsTo(model));
        Assert.assertTrue(!house.thereAreConceptsThisConceptBelongsTo(model));
        Assert.assertTrue(floor.thereAreConceptsThisConceptBelongsTo(model));
        Assert.assertTrue(room.thereAreConceptsThisConceptBelongsTo(model));
        // door, window, room and floor all sit inside building, so each has at least one whole.
        Assert.assertTrue(door.thereAreConceptsThisConceptBelongsTo(model));
        Assert.assertTrue(window.thereAreConceptsThisConceptBelongsTo(model));
        Assert.assertTrue(!machine.thereAreConceptsThisConceptBelongsTo(model));
        Assert.assertTrue(!vehicle.thereAreConceptsThisConceptBelongsTo(model));
        Assert.assertTrue(!car.thereAreConceptsThisConceptBelongsTo(model));
        Assert.assertTrue(!truck.thereAreConceptsThisConceptBelongsTo(model));
        Assert.assertTrue(wheel.thereAreConceptsThisConceptBelongsTo(model));
        Assert.assertTrue(steeringWheel.thereAreConceptsThisConceptBelongsTo(model));
        Assert.assertTrue(trailer.thereAreConceptsThisConceptBelongsTo(model));
        //belongsTo, has
        Assert.assertTrue(name.belongsTo(model, person));
        // door is not stated on house, yet belongsTo holds through the closure that gives house
        // its parts.
        Assert.assertTrue(door.belongsTo(model, house));
        Assert.assertTrue(door.belongsTo(model, building));
        Assert.assertTrue(window.belongsTo(model, building));
        // room reaches house and building only through floor.
        Assert.assertTrue(room.belongsTo(model, house));
        Assert.assertTrue(room.belongsTo(model, building));
        Assert.assertTrue(owner.belongsTo(model, machine));
        Assert.assertTrue(wheel.belongsTo(model, vehicle));
        Assert.assertTrue(steeringWheel.belongsTo(model, vehicle));
        Assert.assertTrue(trailer.belongsTo(model, truck));
        Assert.assertTrue(person.has(model, name));
        Assert.assertTrue(building.has(model, floor));
        Assert.assertTrue(building.has(model, room));
        Assert.assertTrue(building.has(model, window));
        Assert.assertTrue(building.has(model, door));
        Assert.assertTrue(machine.has(model, owner));
        // vehicle has owner only through its superconcept machine.
        Assert.assertTrue(vehicle.has(model, owner));
        Assert.assertTrue(vehicle.has(model, wheel));
        Assert.assertTrue(vehicle.has(model, steeringWheel));
        // car has owner from two hierarchy steps away, through vehicle and then machine.
        Assert.assertTrue(car.has(model, owner));
        Assert.assertTrue(car.has(model, wheel));
        Assert.assertTrue(car.has(model, steeringWheel));
        Assert.assertTrue(truck.has(model, owner));
        Assert.assertTrue(truck.has(model, wheel));
        Assert.assertTrue(truck.has(model, steeringWheel));
        Assert.assertTrue(truck.has(model, trailer));
        // From here on, reversed or unrelated pairs must fail. Part-of is not symmetric, so person
        // does not belong to its own part name.
        Assert.assertTrue(!person.belongsTo(model, name));
        Assert.assertTrue(!house.belongsTo(model, window));
        // wheel and owner are both reachable from vehicle, but neither is part of the other.
        Assert.assertTrue(!wheel.belongsTo(model, owner));
        // steeringWheel is stated on vehicle, and parts do not move up to the superconcept
        // machine.
        Assert.assertTrue(!steeringWheel.belongsTo(model, machine));
        Assert.assertTrue(!car.belongsTo(model, owner));
        Assert.assertTrue(!name.has(model, person));
        Assert.assertTrue(!door.has(model, house));
        Assert.assertTrue(!owner.has(model, car));
        // trailer is stated on truck only, so the sibling subconcept car does not have it.
        Assert.assertTrue(!car.has(model, trailer));
        // The superconcept vehicle does not have it either: parts go down the hierarchy, never up.
        Assert.assertTrue(!vehicle.has(model, trailer));
        //getSlots
        Assert.assertEquals(person.getSlots(model),
                new HashSet<Slot>(new Slot[]{
                        new CoreSlot(name, new SingleQuantity())
                }));
        // getSlots pairs each direct part with a quantity, matching the direct sets above.
        // person's one part name has a SingleQuantity, and building's two direct parts floor and
        // door each have a SeveralQuantity.
        Assert.assertEquals(building.getSlots(model),
                new HashSet<Slot>(new Slot[]{
                        new CoreSlot(floor, new SeveralQuantity()),
                        new CoreSlot(door, new SeveralQuantity())
                }));
        // Exact counts use ExactNumberQuantity with a long: four wheels and one steering wheel.
        // The expected slots are freshly built objects, so these checks pass only if CoreSlot and
        // the quantity types compare by value.
        Assert.assertEquals(vehicle.getSlots(model),
                new HashSet<Slot>(new Slot[]{
                        new CoreSlot(wheel, new ExactNumberQuantity(4L)),
                        new CoreSlot(steeringWheel, new ExactNumberQuantity(1L))
                }));
    }

    /**
     * Covers the subconcept hierarchy in the same pattern: direct sets, flags and pairwise checks,
     * then their closed forms, then the number of upward steps to a superconcept.
     */
    @Test
    public void testHierarchyRelation() {
        //getDirectSuperconceptsOfThisConcept, getDirectSubconceptsOfThisConcept
        Assert.assertEquals(owner.getDirectSuperconceptsOfThisConcept(model),
                new HashSet<Concept>(new Concept[]{
                        person
                }));
        // vehicle has two direct superconcepts, so the hierarchy allows several parents and is not
        // a tree.
        Assert.assertEquals(vehicle.getDirectSuperconceptsOfThisConcept(model),
                new HashSet<Concept>(new Concept[]{
                        machine,
                        movable
                }));
        // Only vehicle is listed here; machine and movable appear in car's closed set further
        // down.
        Assert.assertEquals(car.getDirectSuperconceptsOfThisConcept(model),
                new HashSet<Concept>(new Concept[]{
                        vehicle
                }));
        Assert.assertEquals(truck.getDirectSuperconceptsOfThisConcept(model),
                new HashSet<Concept>(new Concept[]{
                        vehicle
                }));
        Assert.assertEquals(person.getDirectSubconceptsOfThisConcept(model),
                new HashSet<Concept>(new Concept[]{
                        owner
                }));
        // Direct subconcepts stop one level down, so car and truck are left out.
        Assert.assertEquals(machine.getDirectSubconceptsOfThisConcept(model),
                new HashSet<Concept>(new Concept[]{
                        vehicle
                }));
        Assert.assertEquals(vehicle.getDirectSubconceptsOfThisConcept(model),
                new HashSet<Concept>(new Concept[]{
                        car,
                        truck
                }));
        //thereAreDirectSuperconceptsOfThisConcept, thereAreDirectSubconceptsOfThisConcept
        Assert.assertFalse(person.thereAreDirectSuperconceptsOfThisConcept(model));
        Assert.assertTrue(person.thereAreDirectSubconceptsOfThisConcept(model));
        Assert.assertTrue(owner.thereAreDirectSuperconceptsOfThisConcept(model));
        Assert.assertFalse(owner.thereAreDirectSubconceptsOfThisConcept(model));
        Assert.assertFalse(machine.thereAreDirectSuperconceptsOfThisConcept(model));
        Assert.assertTrue(machine.thereAreDirectSubconceptsOfThisConcept(model));
        Assert.assertTrue(vehicle.thereAreDirectSuperconceptsOfThisConcept(model));
        Assert.assertTrue(vehicle.thereAreDirectSubconceptsOfThisConcept(model));
        Assert.assertTrue(car.thereAreDirectSuperconceptsOfThisConcept(model));
        Assert.assertFalse(car.thereAreDirectSubconceptsOfThisConcept(model));
        Assert.assertTrue(truck.thereAreDirectSuperconceptsOfThisConcept(model));
        Assert.assertFalse(truck.thereAreDirectSubconceptsOfThisConcept(model));
        //isDirectSuperconceptOf, isDirectSubconceptOf
        Assert.assertTrue(person.isDirectSuperconceptOf(model, owner));
        Assert.assertFalse(person.isDirectSubconceptOf(model, owner));
        Assert.assertFalse(owner.isDirectSuperconceptOf(model, person));
        Assert.assertTrue(owner.isDirectSubconceptOf(model, person));
        Assert.assertTrue(machine.isDirectSuperconceptOf(model, vehicle));
        Assert.assertFalse(machine.isDirectSubconceptOf(model, vehicle));
        Assert.assertFalse(vehicle.isDirectSuperconceptOf(model, machine));
        Assert.assertTrue(vehicle.isDirectSubconceptOf(model, machine));
        Assert.assertTrue(vehicle.isDirectSuperconceptOf(model, car));
        Assert.assertFalse(vehicle.isDirectSubconceptOf(model, car));
        Assert.assertFalse(car.isDirectSuperconceptOf(model, vehicle));
        Assert.assertTrue(car.isDirectSubconceptOf(model, vehicle));
        Assert.assertTrue(vehicle.isDirectSuperconceptOf(model, truck));
        Assert.assertFalse(vehicle.isDirectSubconceptOf(model, truck));
        Assert.assertFalse(truck.isDirectSuperconceptOf(model, vehicle));
        Assert.assertTrue(truck.isDirectSubconceptOf(model, vehicle));
        //getSuperconceptsOfThisConcept, getSubconceptsOfThisConcept
        Assert.assertEquals(owner.getSuperconceptsOfThisConcept(model),
                new HashSet<Concept>(new Concept[]{
                        person
                }));
        // machine and movable have no superconcepts, so their closed superconcept sets are empty.
        Assert.assertEquals(machine.getSuperconceptsOfThisConcept(model),
                new HashSet<Concept>(new Concept[]{}));
        Assert.assertEquals(movable.getSuperconceptsOfThisConcept(model),
                new HashSet<Concept>(new Concept[]{}));
        Assert.assertEquals(vehicle.getSuperconceptsOfThisConcept(model),
                new HashSet<Concept>(new Concept[]{
                        machine,
                        movable
                }));
        // car climbs to vehicle, then along both of vehicle's parents, which gives three members.
        Assert.assertEquals(car.getSuperconceptsOfThisConcept(model),
                new HashSet<Concept>(new Concept[]{
                        vehicle,
                        machine,
                        movable
                }));
        Assert.assertEquals(truck.getSuperconceptsOfThisConcept(model), new HashSet<Concept>(new Concept[]{
                vehicle,
                machine,
                movable
        }));
        Assert.assertEquals(person.getSubconceptsOfThisConcept(model),
                new HashSet<Concept>(new Concept[]{
                        owner
                }));
        // Closed subconcepts reach two levels down: vehicle first, then car and truck.
        Assert.assertEquals(machine.getSubconceptsOfThisConcept(model),
                new HashSet<Concept>(new Concept[]{
                        vehicle,
                        car,
                        truck
                }));
        // movable, the second parent of vehicle, gets the same three subconcepts as machine.
        Assert.assertEquals(movable.getSubconceptsOfThisConcept(model),
                new HashSet<Concept>(new Concept[]{
                        vehicle,
                        car,
                        truck
                }));
        Assert.assertEquals(vehicle.getSubconceptsOfThisConcept(model),
                new HashSet<Concept>(new Concept[]{
                        car,
                        truck
                }));
        //thereAreSuperconceptsOfThisConcept, thereAreSubconceptsOfThisConcept
        Assert.assertTrue(!person.thereAreSuperconceptsOfThisConcept(model));
        // These flags agree with the closed sets above. They also match the direct flags, because
        // any concept with a superconcept has a direct one.
        Assert.assertTrue(person.thereAreSubconceptsOfThisConcept(model));
        Assert.assertTrue(owner.thereAreSuperconceptsOfThisConcept(model));
        Assert.assertTrue(!owner.thereAreSubconceptsOfThisConcept(model));
        Assert.assertTrue(!machine.thereAreSuperconceptsOfThisConcept(model));
        Assert.assertTrue(machine.thereAreSubconceptsOfThisConcept(model));
        Assert.assertTrue(vehicle.thereAreSuperconceptsOfThisConcept(model));
        Assert.assertTrue(vehicle.thereAreSubconceptsOfThisConcept(model));
        Assert.assertTrue(car.thereAreSuperconceptsOfThisConcept(model));
        Assert.assertTrue(!car.thereAreSubconceptsOfThisConcept(model));
        Assert.assertTrue(truck.thereAreSuperconceptsOfThisConcept(model));
        Assert.assertTrue(!truck.thereAreSubconceptsOfThisConcept(model));
        //isSuperconceptOf, isSubconceptOf
        Assert.assertTrue(machine.isSuperconceptOf(model, vehicle));
        Assert.assertTrue(!machine.isSubconceptOf(model, vehicle));
        Assert.assertTrue(!vehicle.isSuperconceptOf(model, machine));
        Assert.assertTrue(vehicle.isSubconceptOf(model, machine));
        // machine is not a direct superconcept of car, yet the closed check holds through vehicle.
        Assert.assertTrue(machine.isSuperconceptOf(model, car));
        Assert.assertTrue(!machine.isSubconceptOf(model, car));
        Assert.assertTrue(!car.isSuperconceptOf(model, machine));
        Assert.assertTrue(car.isSubconceptOf(model, machine));
        Assert.assertTrue(machine.isSuperconceptOf(model, truck));
        Assert.assertTrue(!machine.isSubconceptOf(model, truck));
        Assert.assertTrue(!truck.isSuperconceptOf(model, machine));
        Assert.assertTrue(truck.isSubconceptOf(model, machine));
        Assert.assertTrue(vehicle.isSuperconceptOf(model, car));
        Assert.assertTrue(!vehicle.isSubconceptOf(model, car));
        Assert.assertTrue(!car.isSuperconceptOf(model, vehicle));
        Assert.assertTrue(car.isSubconceptOf(model, vehicle));
        Assert.assertTrue(vehicle.isSuperconceptOf(model, truck));
        Assert.assertTrue(!vehicle.isSubconceptOf(model, truck));
        Assert.assertTrue(!truck.isSuperconceptOf(model, vehicle));
        Assert.assertTrue(truck.isSubconceptOf(model, vehicle));
        //distanceToSuperconcept
        Assert.assertTrue(person.distanceToSuperconcept(model, truck) == -1);
        // Distance counts upward steps in the hierarchy, and a concept is zero steps from itself.
        Assert.assertTrue(person.distanceToSuperconcept(model, person) == 0);
        // -1 marks a target that cannot be reached going upward: owner lies below person, and
        // truck, as above, is unrelated.
        Assert.assertTrue(person.distanceToSuperconcept(model, owner) == -1);
        Assert.assertTrue(owner.distanceToSuperconcept(model, person) == 1);
        Assert.assertTrue(car.distanceToSuperconcept(model, vehicle) == 1);
        // car to vehicle is one step and vehicle to machine one more, so the distance is 2.
        Assert.assertTrue(car.distanceToSuperconcept(model, machine) == 2);
        // movable, reached through vehicle's other parent, is also two steps away.
        Assert.assertTrue(car.distanceToSuperconcept(model, movable) == 2);
        Assert.assertTrue(truck.distanceToSuperconcept(model, machine) == 2);
    }

    /**
     * Checks the opposite relation on colour concepts in the shared model.
     */
    @Test
    public void testOppositeRelation() {
        //getOppositeConceptsOfThisConcept
        Assert.assertEquals(black.getOppositeConceptsOfThisConcept(model),
                new HashSet<Concept>(new Concept[]{
                        white
                }));
        // The relation is expected to be symmetric, so white's set mirrors black's.
        Assert.assertEquals(white.getOppositeConceptsOfThisConcept(model),
                new HashSet<Concept>(new Concept[]{
                        black
                }));
        //thereAreOppositeConceptsOfThisConcept
        Assert.assertTrue(black.thereAreOppositeConceptsOfThisConcept(model));
        Assert.assertTrue(white.thereAreOppositeConceptsOfThisConcept(model));
        //isTheOppositeOf
        Assert.assertTrue(black.isTheOppositeOf(model, white));
        Assert.assertTrue(white.isTheOppositeOf(model, black));
        // Being two distinct colours does not make concepts opposites, so red and blue fail, as do
        // blue and black.
        Assert.assertTrue(!red.isTheOppositeOf(model, blue));
        Assert.assertTrue(!blue.isTheOppositeOf(model, black));
    }
}
