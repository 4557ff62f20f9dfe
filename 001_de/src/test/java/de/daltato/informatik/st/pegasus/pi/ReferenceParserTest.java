/*
 * Checks that Reference.parse turns a dotted path with optional bracketed integer indices into the
 * same Reference that the varargs constructor builds from the same parts in order.
 */
package de.daltato.informatik.st.pegasus.pi;

import de.daltato.informatik.st.pegasus.pi.interpreter.Reference;

import org.junit.Assert;

public class ReferenceParserTest {

    @org.junit.Test
    public void testParser1() throws Exception {
        Reference parsedReference = Reference.parse("test");
        Assert.assertEquals(new Reference("test"), parsedReference);
    }

    @org.junit.Test
    public void testParser2() throws Exception {
        Reference parsedReference = Reference.parse("test.test2");
        Assert.assertEquals(new Reference("test", "test2"), parsedReference);
    }

    @org.junit.Test
    public void testParser3() throws Exception {
        Reference parsedReference = Reference.parse("test[1]");
        Assert.assertEquals(new Reference("test", 1), parsedReference);
    }

    @org.junit.Test
    public void testParser4() throws Exception {
        Reference parsedReference = Reference.parse("test[2].test2");
        // An index sits between its name and the next name, so "test[2].test2" becomes the
        // arguments "test", 2, "test2".
        Assert.assertEquals(new Reference("test", 2, "test2"), parsedReference);
    }

    @org.junit.Test
    public void testParser5() throws Exception {
        Reference parsedReference = Reference.parse("test[2].test2[3].test3");
        // Each further index and name extends the sequence in the same way, here to five
        // arguments.
        Assert.assertEquals(new Reference("test", 2, "test2", 3, "test3"), parsedReference);
    }


}
