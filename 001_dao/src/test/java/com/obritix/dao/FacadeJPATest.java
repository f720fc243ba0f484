/*
 * Checks that FacadeJPA hands back one shared instance whatever unit name is passed, and that
 * switching persistence units closes the old factory. An unknown unit leaves no factory, switching
 * back opens a new one, and shutdown closes it. The test ends by calling getInstance again so a
 * factory is open for later tests.
 */
package com.obritix.dao;

import static org.junit.Assert.*;

import javax.persistence.EntityManagerFactory;

import org.junit.Test;

public class FacadeJPATest {

    @Test
    public void oneInstanceSwitchesUnitsAndShutsDown() {
        FacadeJPA facade = FacadeJPA.getInstance("example");
        assertSame(facade, FacadeJPA.getInstance("other"));
        EntityManagerFactory example = facade.getEntityManagerFactory();
        assertTrue(example.isOpen());

        facade.setPersitenceUnit("missing");
        assertNull(facade.getEntityManagerFactory());
        assertFalse(example.isOpen());

        facade.setPersitenceUnit("example");
        EntityManagerFactory reopened = facade.getEntityManagerFactory();
        assertTrue(reopened.isOpen());

        facade.shutdown();
        assertNull(facade.getEntityManagerFactory());
        assertFalse(reopened.isOpen());

        // getInstance opens the unit again after shutdown, which the other tests rely on.
        assertSame(facade, FacadeJPA.getInstance("example"));
        assertNotNull(facade.getEntityManagerFactory());
    }
}
